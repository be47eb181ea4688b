package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-down-to-refresh and push-up-to-load-more around one content view. The header (set by
 * setHeaderView) slides in from the top, the footer from the bottom; the listeners are told the
 * distance, whether a release would trigger, and the trigger itself. A RecyclerView scroll target
 * also loads more by itself when it is scrolled to its end (onLoadMore(true)).
 */
public class SuperSwipeRefreshLayout extends FrameLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);

        /** The header has gone back after a refresh ended. */
        default void onRefreshHeadAnimationComplete() {
        }
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore(boolean isAutoLoad);

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_TRIGGER_DP = 64;

    private View mHeaderView;
    private View mFooterView;
    private View mScrollTarget;
    private OnPullRefreshListener mPullListener;
    private OnPushLoadMoreListener mPushListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /** The page is loading its data: no new refresh or load-more starts meanwhile. */
    private boolean mIsLoading;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mTargetScrollWithLayout = true;
    /** The page says its content is at its top: only then may a pull start. */
    private boolean mChildAtTop = true;
    private final int mTouchSlop;
    private float mDownY;
    /** +1 while pulling down, -1 while pushing up, 0 otherwise. */
    private int mDragMode;
    private int mOffset;
    private Boolean mLastEnable;

    public SuperSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    public void setHeaderView(View view) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            view.setVisibility(INVISIBLE);
        }
    }

    public void setFooterView(View view) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            view.setVisibility(INVISIBLE);
        }
    }

    /** Whether the content moves with the header and footer (true) or stays put under them. */
    /** Whether the page's content is at its top (a pull to refresh starts only then). */
    public void setChildAlreadyScrollToTop(boolean atTop) {
        mChildAtTop = atTop;
    }

    public void setTargetScrollWithLayout(boolean withLayout) {
        mTargetScrollWithLayout = withLayout;
    }

    /** The view whose scroll position decides whether a drag refreshes or loads more. */
    public void setScrollTargetView(View view) {
        mScrollTarget = view;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && canLoadMore()) {
                        mLoadingMore = true;
                        mPushListener.onLoadMore(true);
                    }
                }
            });
        }
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** true shows the header in its refreshing place (without calling onRefresh); false hides it. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing) {
            moveTo(triggerDistance(mHeaderView));
        } else if (mDragMode == 0 && mOffset > 0) {
            moveTo(0);
            if (mPullListener != null) {
                mPullListener.onRefreshHeadAnimationComplete();
            }
        }
    }

    /** true shows the footer in its loading place; false ends loading and hides it. */
    public void setLoadMore(boolean loadMore) {
        mLoadingMore = loadMore;
        if (loadMore) {
            moveTo(-triggerDistance(mFooterView));
        } else if (mDragMode == 0 && mOffset < 0) {
            moveTo(0);
        }
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public void setLoadMoreComplete() {
        setLoadMore(false);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mPushListener != null && !mLoadingMore && !mRefreshing && !mIsLoading;
    }

    private View target() {
        if (mScrollTarget != null) {
            return mScrollTarget;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private int triggerDistance(View v) {
        int h = v == null ? 0 : v.getHeight();
        return h > 0 ? h : (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        detectDrag(ev);
        return mDragMode != 0;
    }

    /** On a down, notes where it started; on a move, starts a pull or a push where one is allowed. */
    private void detectDrag(MotionEvent ev) {
        View target = target();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragMode = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragMode == 0) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mEnableRefresh && mPullListener != null && !mRefreshing && !mLoadingMore && !mIsLoading
                    && mChildAtTop && (target == null || !target.canScrollVertically(-1))) {
                mDragMode = 1;
            } else if (dy < -mTouchSlop && canLoadMore() && (target == null || !target.canScrollVertically(1))) {
                mDragMode = -1;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that no child takes come here directly; they may still start a drag.
        detectDrag(ev);
        if (mDragMode == 0) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int distance = (int) ((ev.getY() - mDownY) * DRAG_RATE);
                if (mDragMode > 0) {
                    distance = Math.max(0, distance);
                    moveTo(distance);
                    mPullListener.onPullDistance(distance);
                    notifyEnable(distance >= triggerDistance(mHeaderView));
                } else {
                    distance = Math.min(0, distance);
                    moveTo(distance);
                    mPushListener.onPushDistance(-distance);
                    notifyEnable(-distance >= triggerDistance(mFooterView));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = mDragMode;
                mDragMode = 0;
                boolean trigger = Boolean.TRUE.equals(mLastEnable) && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mLastEnable = null;
                if (mode > 0 && trigger) {
                    setRefreshing(true);
                    mPullListener.onRefresh();
                } else if (mode < 0 && trigger) {
                    setLoadMore(true);
                    mPushListener.onLoadMore(false);
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void notifyEnable(boolean enable) {
        if (mLastEnable == null || mLastEnable != enable) {
            mLastEnable = enable;
            if (mDragMode > 0) {
                mPullListener.onPullEnable(enable);
            } else {
                mPushListener.onPushEnable(enable);
            }
        }
    }

    /** Places header, footer and content for an offset: positive pulls down, negative pushes up. */
    private void moveTo(int offset) {
        mOffset = offset;
        if (mHeaderView != null) {
            mHeaderView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            mHeaderView.setTranslationY(offset - mHeaderView.getHeight());
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            mFooterView.setTranslationY(offset + mFooterView.getHeight());
        }
        View content = content();
        if (content != null && mTargetScrollWithLayout) {
            content.setTranslationY(offset);
        }
    }
}
