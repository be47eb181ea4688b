package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * The playback page's scroll view: the player above, the event list or time axis below. The user
 * scrolls it only in event-list mode and while it intercepts (portrait); the page scrolls it by
 * code in either mode. Once scrolled maxDis or more it counts as scrolled to the top (the list
 * reaches the title bar) and tells its listener each time that changes.
 */
public class CustomScrollView2 extends NestedScrollView {
    public interface ScrollToTopListener {
        void onScrollToTopListener(boolean isScrollToTop);
    }

    private boolean eventList;
    private boolean intercept = true;
    private int maxDis;
    private boolean scrolledToTop;
    private ScrollToTopListener scrollToTopListener;

    public CustomScrollView2(Context context) {
        this(context, null);
    }

    public CustomScrollView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventList(boolean eventList) {
        this.eventList = eventList;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setMaxDis(int maxDis) {
        this.maxDis = maxDis;
    }

    public void setOnScrollToTopListener(ScrollToTopListener listener) {
        this.scrollToTopListener = listener;
    }

    /** Scrolls back to the start, where the player shows. */
    public void scrollToTop() {
        smoothScrollTo(0, 0);
    }

    /** Scrolls by code, whatever the mode. */
    public void smoothScrollTo2(int x, int y) {
        smoothScrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return eventList && intercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return eventList && intercept && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean toTop = t >= maxDis;
        if (toTop != scrolledToTop) {
            scrolledToTop = toTop;
            if (scrollToTopListener != null) {
                scrollToTopListener.onScrollToTopListener(toTop);
            }
        }
    }
}
