/*
 * Vertical slide-to-unlock control. Each move re-lays the inflated TextView handle with its top
 * pinned at paddingDimen and its bottom following the finger, so the handle stretches rather than
 * slides. On release, a handle whose bottom is within endDimen of the container's bottom is
 * animated to full length and reported as unlocked through OnSlideVerListener; otherwise it is
 * animated back to originDimen and reset. The touch listener, actionUp and the animator share
 * isUnLocked, actionUping, layoutToBottom and lastY. ACTION_DOWN must open each gesture, because
 * it re-arms the per-gesture flags and sets the baseline lastY.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.OnSlideVerListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SlideVerView extends RelativeLayout {

    private static final Log log = LogFactory.getLog(SlideVerView.class);

    private TextView tv;
    private RelativeLayout rlRoot;
    private View rootView;
    /**
     * Held in dp until the constructor converts it. paddingDimen is the gap at the top and bottom
     * of the track, and originDimen is the handle's resting height.
     */
    private int paddingDimen = 2;
    private int originDimen = 56;
    private int lastY;
    /**
     * Set when the animation reaches the bottom limit. While it is true, actionUp and later
     * animation frames do nothing until resetLockStatus clears it.
     */
    private boolean isUnLocked = false;
    private OnSlideVerListener onLockListener;

    private int slideSize;
    /**
     * actionUping stops successive MOVE events past the bottom edge from calling actionUp again;
     * ACTION_UP calls actionUp without checking it. layoutToBottom limits the full-length layout
     * to once per gesture.
     */
    private boolean actionUping;
    private boolean layoutToBottom = true;

    private float moveLastX;
    private float moveLastY;

    private static final long MIN_MOVE_INTERVAL = 100;

    public SlideVerView(Context context) {
        this(context, null);
    }

    public SlideVerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideVerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = View.inflate(context, R.layout.view_slide_ver, this);

        rlRoot = findViewById(R.id.rl_root);
        tv = findViewById(R.id.tv);
        // endDimen already holds 10 here even though it is declared further down, because field
        // initializers run before the constructor body.
        endDimen = dip2px(context, endDimen);
        paddingDimen = dip2px(context, paddingDimen);
        originDimen = dip2px(context, originDimen);

        initView();
    }

    private void actionUp(View mview) {
        if(isUnLocked){
            return;
        }
        actionUping = true;
        // bottomValue is the travel from the resting bottom to the limit, used to scale a 300 ms
        // full sweep. With height 300, padding 6 and origin 168, bottomValue is 126 and
        // bottomValue2 is 294.
        int bottomValue = getHeight() - paddingDimen - originDimen;
        int bottomValue2 = getHeight() - paddingDimen ;
        android.util.Log.i("testtest0", "view.getBottom():"+mview.getBottom()+",getHeight():"+getHeight()+",result:"+(mview.getBottom() > getHeight() - endDimen ));
        if (mview.getBottom() > getHeight() - endDimen) {
            int oldTime = 300;
            int oldHei = bottomValue2 - mview.getBottom();
            // Time is proportional to the distance left: a bottom of 290 gives (294 - 290) * 300 /
            // 126 = 9 ms.
            int newTime = oldHei * oldTime / bottomValue;
            android.util.Log.d("testtest1", "view.getTop():" + mview.getTop() + ",view.getBottom():" + mview.getBottom() + ",duration:" + newTime);
            animSlide(mview, mview.getBottom(), getHeight() - paddingDimen, newTime);
        } else {
            // Time is proportional to how far the handle was pulled: a bottom of 237 gives (237 -
            // 6 - 168) * 300 / 126 = 150 ms. The status is reset at once, not when the animation
            // ends.
            int duration = (mview.getBottom() - paddingDimen - originDimen) * 300 / bottomValue;
            android.util.Log.w("testtest2", "view.getTop():" + mview.getTop() + ",getHeight() - view.getHeight():" + (getHeight() - mview.getHeight()) + ",duration:" + duration);
            animSlide(mview, mview.getBottom(), originDimen + paddingDimen, duration);
            resetLockStatus(false);
        }
    }

    /**
     * Pixel distance from the container's bottom within which a release counts as reaching the
     * end.
     */
    private int endDimen = 10;

    private void animSlide(final View view, int from, int to, int duration) {
        // Frames between the two ends do not move the view. Only a value equal to the bottom limit
        // or to the resting bottom changes the layout, yet every frame reports isUnLocked to the
        // listener.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.removeAllListeners();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int viewBottom = (int) animation.getAnimatedValue();
                android.util.Log.e("testtest3", "viewBottom:" + viewBottom + ",getHeight() - paddingDimen :" + (getHeight() - paddingDimen));
                // After unlocking, the remaining frames are ignored, so the listener hears true
                // only once.
                if (isUnLocked) {
                    return;
                }
                if (viewBottom == getHeight() - paddingDimen) {
                    //表示完成解锁
                    isUnLocked = true;
                    view.layout(view.getLeft(), paddingDimen, view.getRight(), getHeight() - paddingDimen);
                } else if (viewBottom == originDimen + paddingDimen) {
                    isUnLocked = false;
                    view.layout(view.getLeft(), paddingDimen, view.getRight(), originDimen + paddingDimen);
                }
                if (onLockListener != null) {
                    onLockListener.locked(isUnLocked);
                }
            }
        });
        // A bottom past the limit or below the resting size yields a negative duration, which is
        // clamped to zero.
        valueAnimator.setDuration(duration < 0 ? 0 : duration);
        valueAnimator.start();
    }

    private void initView() {
        tv.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                android.util.Log.e("testtest10", "view.x:" + v.getX() + ",view.y:" + v.getY() + "," +
                        "getX:" + event.getX() + ",getY:" + event.getY() + "," +
                        "rootView.x:" + rootView.getX() + ",rootView.y:" + rootView.getY());

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // event.getY is relative to the handle. Once the finger passes the track's
                        // bottom edge, the first such move is treated as a release.
                        if (event.getY() > rootView.getHeight() - paddingDimen) {
                            if (!actionUping) {
                                actionUp(v);
                            }
                            return true;
                        }
                        int mTop = v.getTop();
                        int mBottom = v.getBottom();
                        android.util.Log.d("testtest5", "event.getRawY():" + event.getRawY() + ",event.getY():" + event.getY() + ",mTop:" + mTop + ",mBottom:" + mBottom + ",view.getHeight:" + v.getHeight() + ",getHeight:" + getHeight() + ",paddingDimen:" + paddingDimen + ",rootView.getY():" + rootView.getY());
                        // A handle laid out above the top padding is treated as sitting at the
                        // padded top with its own height.
                        if (mTop < 0 + paddingDimen) {
                            mTop = 0 + paddingDimen;
                            mBottom = v.getHeight() + paddingDimen;
                        }
                        //保证范围处于 控件内
                        if (event.getY() < paddingDimen) {
                            // With the finger above the top padding, the handle stays pinned at
                            // its current height and the move is dropped.
                            v.layout(v.getLeft(), paddingDimen, v.getRight(), v.getHeight() + paddingDimen);
                            return true;
                        }
                        // Past the bottom limit, the handle is laid out at full length once per
                        // gesture and further moves are swallowed.
                        if (event.getY() > getHeight() - paddingDimen || mBottom > getHeight() - paddingDimen) {
                            android.util.Log.d("testtest55", "event.getY():" + event.getY() + ",Topvalue:" + (getHeight() - paddingDimen - v.getHeight()) + ",Bottomvalue:" + (getHeight() - paddingDimen));
                            if (layoutToBottom) {
                                v.layout(v.getLeft(), paddingDimen,
                                        v.getRight(), getHeight() - paddingDimen);
                                layoutToBottom = false;
                            }
                            return true;
                        }

                        if (mBottom > getHeight() - paddingDimen) {
                            int historySize = event.getHistorySize();
                            int j = 0;
                            float maxVaildY = 0;
                            while (j < historySize) {
                                if (event.getHistoricalY(j) <= getHeight()) {
                                    maxVaildY = event.getHistoricalY(j);
                                    android.util.Log.e("testtest66", "event.getHistoricalY," + j + "," + event.getHistoricalY(j));
                                    j++;
                                } else {
                                    break;
                                }
                            }
                            android.util.Log.e("testtest66", "maxVaildY:" + maxVaildY);

                            mBottom = getHeight() - paddingDimen;
                            mTop = 0 + paddingDimen;
                        }


                        // Finger movement since the previous applied event, in screen pixels.
                        // lastY 500 and rawY 520 grow a bottom of 200 to 220, capped at
                        // getHeight() - paddingDimen.
                        slideSize = (int) (event.getRawY() - lastY);
                        android.util.Log.e("testtest6", "mTop:" + mTop + ",mBottom:" + mBottom + ",view.getHeight:" + v.getHeight() + ",getHeight:" + getHeight() + ",slideSize:" + slideSize);
                        if (mBottom + slideSize > getHeight() - paddingDimen) {
                            v.layout(v.getLeft(), paddingDimen,
                                    v.getRight(), getHeight() - paddingDimen);
                            android.util.Log.e("testtest8", "l:" + v.getLeft() + ",t:" + (getHeight() - paddingDimen - v.getHeight()) + ",r:" + v.getRight() + ",b:" + (getHeight() - paddingDimen));
                        } else {
                            v.layout(v.getLeft(), paddingDimen,
                                    v.getRight(), mBottom + slideSize);
                            android.util.Log.e("testtest88", "l:" + v.getLeft() + ",t:" + (mTop + slideSize) + ",r:" + v.getRight() + ",b:" + (mBottom + slideSize));

                        }
                        // Early returns above skip this update, so after one of them the next
                        // delta spans every event since the last applied move.
                        lastY = (int) event.getRawY();
                        android.util.Log.w("testtest", "lastY:" + lastY);
                        break;
                    case MotionEvent.ACTION_UP:
                        actionUp(v);
                        break;
                    case MotionEvent.ACTION_DOWN:


                        // Switches to the dragging look; resetLockStatus restores the hint text
                        // and idle backgrounds.
                        actionUping = false;
                        layoutToBottom = true;
                        tv.setText("");
                        tv.setBackground(getResources().getDrawable(R.drawable.bg_r70_0199fb));
                        rlRoot.setBackground(getResources().getDrawable(R.drawable.bg_r70_b3ffffff));

                        lastY = (int) event.getRawY();
                        break;
                }
                // Consuming every event keeps MOVE and UP coming to this listener for the whole
                // gesture.
                return true;
            }
        });
    }

    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 2 dp at density 2.75 is 5.5 +
        // 0.5, giving 6.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // View.inflate with this as parent returns this view, so only this view's own visibility
        // changes reach the check, not its ancestors'. INVISIBLE leaves the state unchanged.
        if (changedView == rootView) {
            if (visibility == View.GONE || visibility == View.VISIBLE) {
                android.util.Log.e("testtest111", "onVisibilityChanged resetLockStatus");
                resetLockStatus(false);
            }
        }
    }

    /**
     * 重置
     */
    public void resetLockStatus(boolean reset) {
        // Clearing the flag lets actionUp and the animator respond again. With reset true, the
        // handle is also laid out from the top at its current height.
        isUnLocked = false;
        tv.setText(getResources().getString(R.string.lock_slide_ver));
        tv.setBackground(getResources().getDrawable(R.drawable.bg_r70_b3ffffff));
        rlRoot.setBackground(null);
        if (reset) {
            tv.layout(tv.getLeft(), 0, tv.getRight(), tv.getHeight());
        }
    }

    public void setOnLockListener(OnSlideVerListener onLockListener) {
        this.onLockListener = onLockListener;
    }
}
