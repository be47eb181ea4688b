package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps the time grid's RecyclerView. In edit mode a finger dragged over the grid reports each
 * cell it enters: a neighbouring cell through onSlidingPosition, and a jump over several cells of
 * the same row through onSlidingRangePosition (the skipped cells and the new one). Outside edit
 * mode the touches go to the grid as usual (it scrolls, taps stay taps).
 */
public class SlidingCheckLayout extends FrameLayout {

    public interface OnSlidingPositionListener {
        void onSlidingPosition(int position);

        void onSlidingRangePosition(int begin, int end);
    }

    private OnSlidingPositionListener mListener;
    private boolean isEdit;
    private int mLastPosition = RecyclerView.NO_POSITION;
    private float mDownX;
    private float mDownY;
    private boolean mSliding;

    public SlidingCheckLayout(Context context) {
        super(context);
    }

    public SlidingCheckLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingCheckLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSlidingPositionListener(OnSlidingPositionListener listener) {
        mListener = listener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEdit) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSliding = false;
                mLastPosition = positionAt(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A tap stays with the cell (it toggles itself); a drag is taken over here.
                if (positionAt(ev.getX(), ev.getY()) != mLastPosition
                        || Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mSliding = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The cell the drag started on is toggled too, as a tap would have.
                    if (mListener != null && mLastPosition != RecyclerView.NO_POSITION) {
                        mListener.onSlidingPosition(mLastPosition);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEdit || !mSliding) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                slideTo(positionAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSliding = false;
                mLastPosition = RecyclerView.NO_POSITION;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    /** Reports the cell a drag has moved onto (once per cell entered). */
    void slideTo(int position) {
        if (position == RecyclerView.NO_POSITION || position == mLastPosition || mListener == null) {
            return;
        }
        int last = mLastPosition;
        mLastPosition = position;
        int span = spanCount();
        if (last != RecyclerView.NO_POSITION && Math.abs(position - last) > 1 && last / span == position / span) {
            // A fast drag along a row skipped cells: those and the new one are toggled, the cell
            // already toggled is not.
            if (position > last) {
                mListener.onSlidingRangePosition(last + 1, position);
            } else {
                mListener.onSlidingRangePosition(position, last - 1);
            }
        } else {
            mListener.onSlidingPosition(position);
        }
    }

    private int spanCount() {
        RecyclerView recyclerView = findRecyclerView();
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        }
        return 1;
    }

    /** The adapter position of the grid cell under (x, y), in this layout's coordinates. */
    private int positionAt(float x, float y) {
        RecyclerView recyclerView = findRecyclerView();
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        View child = recyclerView.findChildViewUnder(x - recyclerView.getLeft(), y - recyclerView.getTop());
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    private RecyclerView findRecyclerView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) getChildAt(i);
            }
        }
        return null;
    }
}
