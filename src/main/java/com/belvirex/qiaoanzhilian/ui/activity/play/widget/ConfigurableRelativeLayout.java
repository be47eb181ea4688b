/*
 * A RelativeLayout whose children can be dragged by touch and tapped while drag mode is on. After
 * each layout pass it records a rect for each child, built from the child's left and top margins
 * and its size. Touch-down hit-tests those rects to pick a child. Moves shift that child within
 * the parent's bounds and write its new position back into its margins. A tap with almost no
 * travel reports the picked child to a listener. When drag is off, touches are neither intercepted
 * nor handled here.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public class ConfigurableRelativeLayout extends RelativeLayout {

    private static final String TAG = ConfigurableRelativeLayout.class.getSimpleName();

    /**
     * Rects are in this layout's coordinates; existing entries are reused and updated rather than
     * replaced.
     */
    private HashMap<View, RectF> mChildViewRects;//所有的子view X Y
    /**
     * Semi-transparent 300 by 300 image view created hidden at construction.
     */
    private ImageView mInterpolationImageView;//插值图

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; while null, move events change
     * nothing.
     */
    private View mCurrentChildView;//当前触摸到的view
    /**
     * lastX and lastY are updated after each applied move, so each move offset is the step since
     * the previous event.
     */
    private int lastX;//触摸到X
    private int lastY;//触摸到Y
    /**
     * firstX and firstY keep the ACTION_DOWN position for the click-distance check on ACTION_UP.
     */
    private int firstX;//触摸到X
    private int firstY;//触摸到Y

    /**
     * Off by default; this one flag controls both interception and drag handling.
     */
    private boolean isEnableDrag = false;

    /**
     * Receives the picked child, not this layout, as the clicked view.
     */
    private View.OnClickListener onChildClickListener;

    public ConfigurableRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public ConfigurableRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigurableRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The map must exist before any layout pass calls initChildViewRect.
        init();
        initInterpolationView();
    }

    private void init() {
        mChildViewRects = new HashMap<>();
    }

    /**
     * 初始化所有的子view X Y
     */
    private void initChildViewRect() {
        // Example: a child with margins 20 and 40 and a laid-out size of 100 by 50 gets the rect
        // (20, 40, 120, 90).
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RelativeLayout.LayoutParams params = (LayoutParams) child.getLayoutParams();
            RectF rectF = mChildViewRects.get(child);
            if (rectF == null) {
                rectF = new RectF();
            }
            rectF.set(params.leftMargin, params.topMargin, params.leftMargin + child.getWidth(), params.topMargin + child.getHeight());
            mChildViewRects.put(child, rectF);
        }
    }

    /**
     * 初始化插值图
     */
    private void initInterpolationView() {
        mInterpolationImageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(0, 0);
        layoutParams.height = 300;
        layoutParams.width = 300;
        mInterpolationImageView.setLayoutParams(layoutParams);
        mInterpolationImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mInterpolationImageView.setAlpha(0.5f);
        mInterpolationImageView.setVisibility(View.GONE);
        // Added during construction, so children inflated from XML come after it in child order
        // and are drawn above it.
        addView(mInterpolationImageView);
    }

    /**
     * 通过XY来获取不同的子view.
     *
     * @param x 横坐标
     * @param y 纵坐标
     * @return 当前子view
     */
    @Nullable
    private View viewInXY(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            RectF rectF = mChildViewRects.get(child);
            // A child added since the last layout pass has no rect yet, so it cannot be picked.
            if (child.getVisibility() == View.VISIBLE && rectF != null && rectF.contains(x, y)) {
                return child;
            }
        }
        return null;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The super result is ignored; returning true while drag is on takes the gesture from the
        // children, so their own click listeners do not fire.
        super.onInterceptTouchEvent(ev);
        Log.v(TAG, "isEnableDrag1:" + isEnableDrag);
        return isEnableDrag;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The rects are rebuilt after every layout pass from the margins, which dragging keeps
        // up to date.
        initChildViewRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.v(TAG, "isEnableDrag:" + isEnableDrag);
        if (!isEnableDrag) {
            // With drag off, the base RelativeLayout handling is used.
            return super.onTouchEvent(event);
        }
        // Coordinates are truncated to whole pixels for the offset arithmetic.
        int mX = (int) event.getX();
        int mY = (int) event.getY();


        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = mX;
                firstX = mX;
                firstY = mY;
                lastY = mY;
                // Hit-testing runs from the last child down and skips hidden children, so where
                // children overlap the one drawn on top wins.
                mCurrentChildView = viewInXY(event.getX(), event.getY());
                if (mCurrentChildView == null) {
                    // Returning false on ACTION_DOWN declines the gesture, so its later events are
                    // not delivered here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = mX - lastX;
                int offsetY = mY - lastY;
                Log.v(TAG, "offsetX:" + offsetX);
                Log.v(TAG, "offsetY:" + offsetY);
                if (mCurrentChildView != null) {
                    // Each step is clamped so the child's edge stops at the matching bound. For
                    // example, with a child left of 10 and offsetX of -15, offsetX
                    // becomes -10 and the child lands at 0.
                    if (offsetX < 0) {
                        if (mCurrentChildView.getLeft() + offsetX < 0) {
                            offsetX = -mCurrentChildView.getLeft();
                        }
                    }
                    if (offsetY < 0) {
                        if (mCurrentChildView.getTop() + offsetY < 0) {
                            offsetY = -mCurrentChildView.getTop();
                        }
                    }
                    if (offsetX > 0) {
                        if (mCurrentChildView.getRight() + offsetX > getWidth()) {
                            offsetX = getWidth() - mCurrentChildView.getRight();
                        }
                    }
                    if (offsetY > 0) {
                        if (mCurrentChildView.getBottom() + offsetY > getHeight()) {
                            offsetY = getHeight() - mCurrentChildView.getBottom();
                        }
                    }
                    Log.v(TAG, "offsetX:" + offsetX);
                    Log.v(TAG, "offsetY:" + offsetY);
                    // If the child has no stored rect, a new one is used for this step only.
                    RectF rectF = mChildViewRects.get(mCurrentChildView);
                    Log.v(TAG, "rectF:" + rectF);
                    if (rectF == null) {
                        rectF = new RectF();
                    }
                    rectF.left = mCurrentChildView.getLeft() + offsetX;
                    rectF.top = mCurrentChildView.getTop() + offsetY;
                    rectF.right = mCurrentChildView.getRight() + offsetX;
                    rectF.bottom = mCurrentChildView.getBottom() + offsetY;
                    Log.v(TAG, "rectF1:" + rectF);
                    // Laying the child out directly moves it at once, without waiting for a layout
                    // pass.
                    mCurrentChildView.layout((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                    RelativeLayout.LayoutParams params = (LayoutParams) mCurrentChildView.getLayoutParams();
                    // Writing the margins keeps the child in its dragged position when a later
                    // onLayout rebuilds the rects.
                    params.leftMargin = (int) rectF.left;
                    params.topMargin = (int) rectF.top;
                    // Updated only after a move is applied, so steps are measured from the last
                    // applied position.
                    lastX = mX;
                    lastY = mY;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mCurrentChildView = null;
                break;
            case MotionEvent.ACTION_UP:
                // The view is captured before the field is cleared, so the listener still receives
                // it.
                View clickedView = mCurrentChildView;
                mCurrentChildView = null;
                // Only travel under 5 px on both axes counts as a click; CANCEL fires no click.
                if (Math.abs(firstX - event.getX()) < 5 && Math.abs(firstY - event.getY()) < 5 && onChildClickListener != null) {
                    Log.v(TAG, "performClick");
                    onChildClickListener.onClick(clickedView);
                }
                break;
        }
        // With drag on, this returns true and consumes the event.
        return isEnableDrag;
    }

    /**
     * Read on every touch event, so a change applies from the next event.
     */
    public void setEnableDrag(boolean enableDrag) {
        isEnableDrag = enableDrag;
    }

    public void setOnChildClickListener(OnClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }
}
