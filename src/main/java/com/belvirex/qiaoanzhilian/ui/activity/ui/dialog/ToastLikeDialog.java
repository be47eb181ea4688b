/*
 * Shows a dialog styled like a toast, placed at the bottom of the screen, with an icon, a title
 * and a tappable action text. A tap on out_rect dismisses it, while taps on the cl_bg content are
 * swallowed. A tap on the action text passes the dialog to OnReactiveListener.onAction. A back
 * press runs the default Dialog handling and then calls onBack. lazyDismiss schedules an automatic
 * close, and updateTips swaps the icon and title and toggles the action text after creation.
 */
package com.belvirex.qiaoanzhilian.ui.activity.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.belvirex.qiaoanzhilian.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public class ToastLikeDialog extends Dialog {

    private final Context context;

    /**
     * A delay of 3000 ms, that is three seconds, used by lazyDismiss before it closes the dialog.
     */
    public static final int TOAST_LONG = 3_000;
    private static final byte SHOW_VIDEO_DIALOG = 0x23;
    private final OnReactiveListener listener;

    private TextView mTvTitle, clickAction;

    private ImageView ivIcon;
    private final String title;
    private final String content;
    private final int picId;
    private int showTime = TOAST_LONG;

    /**
     * The meg argument becomes the title shown in appCompatTextView, and the title argument
     * becomes the action text. The listener must be non-null, because the action click and
     * onBackPressed call it without a check.
     */
    public ToastLikeDialog(@NonNull Context context, String meg, String title, @DrawableRes int iconId, OnReactiveListener listener) {
        super(context, R.style.ToastLikeDialogTheme);
        this.context = context;
        this.listener = listener;
        this.title = meg;
        this.content = title;
        this.picId = iconId;
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.toast_like_dialog_up, null);
        setContentView(inflate);
        inflate.findViewById(R.id.out_rect).setOnClickListener(v -> {
            dismiss();
        });
        // Consume clicks on the content so they don't dismiss the dialog
        inflate.findViewById(R.id.cl_bg).setOnClickListener(v -> {

        });
        clickAction = inflate.findViewById(R.id.tv_click_view);
        clickAction.setText(content);
        clickAction.setOnClickListener(v -> {
            listener.onAction(ToastLikeDialog.this);
        });
        mTvTitle = inflate.findViewById(R.id.appCompatTextView);
        mTvTitle.setText(title);
        ivIcon = inflate.findViewById(R.id.appCompatImageViewIcon);
        ivIcon.setImageResource(picId);
        QMUIConstraintLayout shadowCl = inflate.findViewById(R.id.cl_bg);
        shadowCl.setShadowColor(ContextCompat.getColor(context, R.color.C_7A_7A_7A));
        shadowCl.setShadowElevation(4);
        // The window spans the full width, wraps its height and is anchored to the bottom, so it
        // sits where a toast would.
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * This reads the live view text, so it reflects any later updateTips call.
     */
    public String getTitleString() {
        return mTvTitle.getText().toString();
    }

    /**
     * A close is scheduled only if the dialog is showing when this is called. When the callback
     * runs, it checks again that the dialog is showing. For an Activity context, it also skips the
     * dismiss if the activity is finishing or destroyed. Any exception is printed rather than
     * rethrown. A second call schedules a second callback, which finds the dialog already gone.
     */
    public void lazyDismiss() {
        if (isShowing() && mTvTitle != null) {
            mTvTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isShowing()) {
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    dismiss();
                                }
                            } else {
                                dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, TOAST_LONG);
        }
    }

    @Override
    public void onBackPressed() {
        // The default Dialog back handling runs first, and the listener is notified afterwards.
        super.onBackPressed();
        listener.onBack();
    }

    public void setShowTime(int mShowTime) {
        this.showTime = mShowTime;
    }

    public void showDialog() {
        show();
    }

    /**
     * This requires init to have run, which the constructor ensures. Passing true for isHide
     * removes the action text from the layout with GONE, and false shows it again.
     */
    public void updateTips(@DrawableRes int iconNumber,@StringRes int tipsStringId,boolean isHide){
        mTvTitle.setText(tipsStringId);
        ivIcon.setImageResource(iconNumber);
        clickAction.setVisibility(isHide?View.GONE:View.VISIBLE);
    }
    public interface OnReactiveListener {
        void onAction(ToastLikeDialog dialog);

        void onBack();
    }


}
