/*
 * Shows a one-line notification bar with a text, an action button and a close icon, and slides
 * itself out of view when either control is tapped. The text can come from an XML attribute, from
 * setNotifyText or from setInfo. setInfo also restyles the bar for a prompt status and installs a
 * NotifyClickListener that forwards taps to an OnEventListener. The close icon yields only
 * onDismiss, while the button yields onNotifyClick at once and onDismiss when the slide ends. With
 * setInfo, every dismissal therefore leads to showNext.
 */
package com.belvirex.lib_common_ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.util.CommonUtil;
import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.drawable.ShapeBuilder;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;

public class SmallNotifyView extends LinearLayout {
    private final Context context;
    private TextView tvSmallNotifyText;
    private TextView btnSmallNotify;
    private ImageView ivSmallNotifyClose;

    /**
     * Text read from the smallNotifyText attribute. It is null when the attribute is absent and is
     * applied only once, in init.
     */
    private String mText;
    /**
     * Null until setNotifyClickListener is called. Both click handlers check it, so taps before
     * then only animate the bar away.
     */
    private NotifyClickListener mOnNotifyListener;

    public SmallNotifyView(Context context) {
        this(context, null);
    }

    public SmallNotifyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallNotifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read before init because init puts mText into the text view.
        initTypeValue(context, attrs);
        init();
    }


    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_notify_view, this);

        tvSmallNotifyText = view.findViewById(R.id.tv_small_yellow_notify);
        btnSmallNotify = view.findViewById(R.id.btn_small_yellow_notify);
        ivSmallNotifyClose = view.findViewById(R.id.iv_small_yellow_notify_close);

        tvSmallNotifyText.setText(mText);

        ivSmallNotifyClose.setOnClickListener(v -> {
            // Slides the bar down by dp_45 over 300 ms and only then sets it GONE. translationY
            // stays at that offset afterwards. The close icon calls only the listener's onDismiss.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", context.getResources().getDimensionPixelOffset(R.dimen.dp_45)).setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    SmallNotifyView.this.setVisibility(View.GONE);
                    if (mOnNotifyListener != null) {
                        mOnNotifyListener.onDismiss();
                    }
                }
            });
            objectAnimator.start();
        });

        btnSmallNotify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNotifyListener != null) {
                    // Passes the view returned by inflate, which with this as root is the notify
                    // view itself, not the tapped button.
                    mOnNotifyListener.onNotifyClick(view);
                }
                // Same slide-down and hide as the close icon, started after the click callback has
                // returned.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(SmallNotifyView.this, "translationY", context.getResources().getDimensionPixelOffset(R.dimen.dp_45)).setDuration(300);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        SmallNotifyView.this.setVisibility(View.GONE);
                        if (mOnNotifyListener != null) {
                            mOnNotifyListener.onDismiss();
                        }
                    }
                });
                objectAnimator.start();
            }
        });
    }

    private void initTypeValue(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmallNotifyView);
        mText = typedArray.getString(R.styleable.SmallNotifyView_smallNotifyText);
        typedArray.recycle();
    }

    public ImageView getNotifyLeftIcon() {
        // Looked up in the inflated layout on each call rather than held in a field.
        return findViewById(R.id.icNotifyLeft);
    }

    /**
     * 设置通知的内容
     */
    public void setInfo(MarketingOperationPopUpInfoResp.CsPromptMessageInfo info, final OnEventListener listener) {
        // Status 1 selects the renewal look, with the left icon and no side margins. Any other
        // status selects the themed look, with the icon hidden and 10 dp margins on each side.
        setNotifyText(info.getCsPromptMessage());
        if (info.getPromptStatus() == 1) {
            //显示立即续费
            btnSmallNotify.setText(R.string.renew_now);
            setBackground(new ShapeBuilder().solid("#FFEFE3").build());
            setNotifyBtnBackground(new ShapeBuilder().solid("#ff3633").corner(16).build());
            setNotifyTextColor(Color.parseColor("#D37700"));
            getNotifyLeftIcon().setVisibility(VISIBLE);
            //显示左侧图标,重置view的边距
            if (getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) getLayoutParams()).leftMargin = 0;
                ((MarginLayoutParams) getLayoutParams()).rightMargin = 0;
            }
        } else {
            //显示查看详情
            btnSmallNotify.setText(R.string.get_detail);
            setBackground(new ShapeBuilder().solid(R.color.tip_bg).stroke(R.color.mainThemeColor, 1).corner(8).build());
            setNotifyBtnBackground(new ShapeBuilder().solid(R.color.mainThemeColor).corner(16).build());
            setNotifyTextColor(ResUtils.getColor(R.color.mainThemeColor));
            getNotifyLeftIcon().setVisibility(GONE);
            //隐藏左侧图标，重置view的边距
            if (getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) getLayoutParams()).leftMargin = CommonUtil.dp2px(getContext(), 10);
                ((MarginLayoutParams) getLayoutParams()).rightMargin = CommonUtil.dp2px(getContext(), 10);
            }
        }
        // Replaces any listener set earlier. Taps forward by status: 1 goes to toBuyCloud and 4 to
        // toBuyAi. Any other status forwards nothing, though the bar still slides away.
        setNotifyClickListener(new NotifyClickListener() {
            @Override
            public void onNotifyClick(View view) {
                if (info.getPromptStatus() == 1) {
                    listener.toBuyCloud();
                } else if (info.getPromptStatus() == 4) {
                    listener.toBuyAi();
                }
            }

            @Override
            public void onDismiss() {
                // Runs after either the close icon or the button animation ends, so the caller
                // moves on to the next queued message in both cases.
                listener.showNext();
            }
        });
    }

    /**
     * 设置按钮背景
     */
    public void setNotifyBtnBackground(Drawable drawable) {
        if (null != btnSmallNotify) {
            btnSmallNotify.setBackground(drawable);
        }
    }

    /**
     * 设置关闭弹窗以及点击事件监听
     */
    public void setNotifyClickListener(NotifyClickListener listener) {
        // Only one listener is kept. A later call replaces the earlier one, including the one
        // setInfo installs.
        mOnNotifyListener = listener;
    }

    /**
     * 设置通知文本
     */
    public void setNotifyText(String notify) {
        tvSmallNotifyText.setText(notify);
    }

    /**
     * 设置文本颜色
     */
    public void setNotifyTextColor(int color) {
        if (null != tvSmallNotifyText) {
            tvSmallNotifyText.setTextColor(color);
        }
    }

    public interface OnEventListener {
        /**
         * 显示队列中的下一条
         */
        void showNext();

        /**
         * 去购买AI套餐
         */
        void toBuyAi();

        /**
         * 去购买云存储套餐
         */
        void toBuyCloud();
    }

    /**
     * Used inside the view. setInfo adapts it onto the caller's OnEventListener.
     */
    public interface NotifyClickListener {
        /**
         * 通知消失
         */
        void onDismiss();

        /**
         * 通知点击
         */
        void onNotifyClick(View view);
    }
}
