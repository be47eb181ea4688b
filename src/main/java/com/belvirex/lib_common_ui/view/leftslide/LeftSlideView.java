/*
 * Lays out a content child across the full width and a menu child just past the right edge. The
 * menu is revealed by scrolling this view's content horizontally between 0 and the menu's width. A
 * sideways drag is caught in onInterceptTouchEvent, or in onTouchEvent when no child takes the
 * touch; the row then follows the finger and, on release, settles through an OverScroller
 * animation driven by computeScroll. Every open or close goes through setOpen. Children must be
 * added with addContentView and addMenuView, as measuring and layout use only those two.
 */
package com.belvirex.lib_common_ui.view.leftslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left under the finger to show its menu (a delete button) at its right.
 * The content fills the row; the menu sits past its right edge. Released past half the menu's
 * width it opens, else it closes; the listener hears each change. Sliding can be switched off.
 */
public class LeftSlideView extends ViewGroup {
    public interface OnDelViewStatusChangeLister {
        void onStatusChange(boolean open);
    }

    private View contentView;
    private View menuView;
    private RecyclerView recyclerView;
    private OnDelViewStatusChangeLister statusChangeLister;
    /**
     * Checked first by both touch handlers; when false, touches go to the children and the default
     * view handling.
     */
    private boolean touchEnabled = true;
    /**
     * The state last reported to the listener, used to drop repeated reports.
     */
    private boolean open;
    private final OverScroller scroller;
    private final int touchSlop;
    /**
     * Where the gesture started, for telling a sideways drag from a vertical scroll.
     */
    private float downX;
    private float downY;
    /**
     * The finger's previous x; each move scrolls by the difference from it.
     */
    private float lastX;
    /**
     * Set once a sideways drag is taken over and cleared when the finger lifts.
     */
    private boolean dragging;

    public LeftSlideView(Context context) {
        this(context, null);
    }

    public LeftSlideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addContentView(View view) {
        contentView = view;
        addView(view);
    }

    public void addMenuView(View view) {
        menuView = view;
        addView(view);
    }

    /** The list the row is in: it must not scroll while the row is dragged sideways. */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setStatusChangeLister(OnDelViewStatusChangeLister lister) {
        this.statusChangeLister = lister;
    }

    /** Switches sliding on or off; off also closes the row at once. */
    public void setOnTouch(boolean enabled) {
        touchEnabled = enabled;
        if (!enabled) {
            resetDelStatus2();
        }
    }

    /** Slides the row open, showing the menu. */
    protected void openMenu() {
        // The target is the menu's measured width, which is 0 until the row has been measured.
        smoothTo(menuWidth());
        setOpen(true);
    }

    /** Slides the row closed. */
    public void resetDelStatus() {
        smoothTo(0);
        setOpen(false);
    }

    /** Closes the row at once, without sliding. */
    public void resetDelStatus2() {
        // Any running slide is stopped first; otherwise computeScroll would keep moving the row
        // after the jump to 0.
        scroller.forceFinished(true);
        scrollTo(0, 0);
        setOpen(false);
    }

    private int menuWidth() {
        // The full scroll range; it is 0 with no menu, which keeps the row from moving at all.
        return menuView == null ? 0 : menuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (contentView != null) {
            // The content always takes the whole given width; its height sets the row's height
            // unless the parent fixes one.
            measureChild(contentView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = contentView.getMeasuredHeight();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (menuView != null) {
            // The menu may be at most as wide as the row and is forced to the row's height, so it
            // lines up with the content.
            measureChild(menuView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (contentView != null) {
            // Children are placed in this view's own coordinates, and the menu starts at x =
            // width, off screen until the view scrolls. E.g. with width 1080 and a 200 px menu,
            // the menu spans 1080 to 1280 and is fully shown at scrollX 200.
            contentView.layout(0, 0, width, b - t);
        }
        if (menuView != null) {
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded here as well as in onTouchEvent, since a clickable
                // child may consume the down event, and then it never reaches onTouchEvent.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move counts as sideways only past the touch slop and when horizontal travel
                // exceeds vertical. E.g. with a 24 px slop, dx 30 against dy 10 intercepts, while
                // dx 30 against dy 40 leaves the gesture to the list. Returning true sends the
                // child a cancel and routes the rest of the gesture to onTouchEvent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        // Disallowing interception on the list, or on the direct parent when none was set, keeps
        // it from taking over the gesture as a vertical scroll mid-drag; the request lasts until
        // the gesture ends.
        ViewGroup parent = recyclerView != null ? recyclerView : (ViewGroup) getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            // With sliding off, the row handles any touch that reaches it as a plain ViewGroup.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Returning true on down makes the rest of a touch that no child took arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the slop is checked here, not the direction, since no child is competing
                // for the gesture.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX by the same amount, clamped to 0
                    // through the menu width. E.g. scrollX 50, lastX 300 and a move to 260 give
                    // 90.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The row opens when released past half the menu: with a 200 px menu, scrollX
                    // 101 opens and 100 closes.
                    boolean toOpen = getScrollX() > menuWidth() / 2;
                    smoothTo(toOpen ? menuWidth() : 0);
                    setOpen(toOpen);
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return true;
        }
    }

    private void smoothTo(int x) {
        scroller.forceFinished(true);
        // Slides from the current scroll to x over 200 ms; a slide already running is stopped
        // first so two animations never overlap.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        // Requests a frame, whose draw calls computeScroll to step the scroller.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current x and requests another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private void setOpen(boolean open) {
        // Only real changes reach the listener, so a repeated close, or an open after an open,
        // reports nothing.
        if (this.open != open) {
            this.open = open;
            if (statusChangeLister != null) {
                statusChangeLister.onStatusChange(open);
            }
        }
    }
}
