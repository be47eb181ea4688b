/*
 * Gates touch scrolling with one flag. While scrollable is false, both touch hooks return false
 * without calling the parent, so no drag is intercepted and touches reach the children. Scrolling
 * by code is not gated.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/** A NestedScrollView whose scrolling by touch can be switched off (a player page in landscape). */
public class CustomScrollView extends NestedScrollView {
    private boolean scrollable = true;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is read on every touch event, so a change applies from the next event, even in the
     * middle of a gesture.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
