/*
 * Lets the user drag this layout's children with a finger and reports taps on them. Dragging is
 * off until setEnableDrag turns it on. While it is on, the layout takes every touch from its
 * children. ACTION_DOWN picks the child under the finger, each ACTION_MOVE shifts that child, and
 * ACTION_UP checks whether the gesture was a tap. The gesture's state lives in currentChild and
 * the first and last finger coordinates, which are set on down and read by the later events.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The FrameLayout form of ConfigurableRelativeLayout holding the players' small monitor windows:
 * while drag is enabled it takes the touches, lets the finger move the child under it (kept inside
 * the layout), and reports a tap (under 5 px of travel) with the index of the child tapped.
 */
public class ConfigurableFrameLayout extends FrameLayout {

    public interface OnChildClickListener {
        void onChildClick(int index);
    }

    /**
     * While false, onInterceptTouchEvent lets touches reach the children and onTouchEvent falls
     * back to FrameLayout's own handling.
     */
    private boolean isEnableDrag = false;
    private OnChildClickListener onChildClickListener;
    private View currentChild;
    private int lastX;
    private int lastY;
    private int firstX;
    private int firstY;

    public ConfigurableFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ConfigurableFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The top-most visible child under (x, y), or null. */
    @Nullable
    private View childAt(float x, float y) {
        // Scans from the last child because later children draw on top. getLeft and its kin
        // include offsetLeftAndRight shifts, so a dragged child is hit where it now sits.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnableDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnableDrag) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = firstX = x;
                lastY = firstY = y;
                currentChild = childAt(x, y);
                // Returning false here ends the gesture for this view, so a down on empty space
                // produces no moves or clicks.
                return currentChild != null;
            case MotionEvent.ACTION_MOVE:
                if (currentChild != null) {
                    // Each step is clamped so the child stays inside this layout.
                    int dx = Math.max(-currentChild.getLeft(), Math.min(x - lastX, getWidth() - currentChild.getRight()));
                    int dy = Math.max(-currentChild.getTop(), Math.min(y - lastY, getHeight() - currentChild.getBottom()));
                    // For example, a child at left 10 and right 110 in a 300 px layout, moved by a
                    // finger -30 px, gets dx = max(-10, min(-30, 190)) = -10 and stops at the
                    // edge.
                    currentChild.offsetLeftAndRight(dx);
                    currentChild.offsetTopAndBottom(dy);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View clicked = currentChild;
                currentChild = null;
                // Only the down and up points are compared, not the path. A down at (100,100) and
                // an up at (103,98) differ by 3 and 2, so it counts as a tap even after a drag out
                // and back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && clicked != null && Math.abs(firstX - x) < 5 && Math.abs(firstY - y) < 5
                        && onChildClickListener != null) {
                    onChildClickListener.onChildClick(indexOfChild(clicked));
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setEnableDrag(boolean enableDrag) {
        isEnableDrag = enableDrag;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }
}
