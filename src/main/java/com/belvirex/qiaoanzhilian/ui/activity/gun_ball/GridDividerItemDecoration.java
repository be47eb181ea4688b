/*
 * Draws solid-colour lines between the cells of a RecyclerView laid out by a GridLayoutManager.
 * getItemOffsets reserves dividerSizePx on the right and bottom of each cell, and onDraw paints
 * rectangles into those gaps using the child views' current bounds. Both methods cast the layout
 * manager to GridLayoutManager, so attaching this decoration to any other layout manager throws
 * ClassCastException.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mDividerSize;
    private final Paint mPaint = new Paint();

    /**
     * 初始化分隔线颜色和 size.
     *
     * @param color        分割线颜色
     * @param dividerSizePx 分割线 size（px）
     */
    public GridDividerItemDecoration(int color, int dividerSizePx) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mDividerSize = dividerSizePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取Item在数据中的位置
        int position = parent.getChildAdapterPosition(view);
        //获取一个横排中有几个Item
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        //分割线的粗细
        int dividerSize = mDividerSize;
        //分割线的一半
        int halfDividerSize = dividerSize / 2;

        // Each cell starts with a gap on its right and bottom only, and left and top stay 0, so
        // neighbouring cells never double the gap.
        outRect.set(0, 0, dividerSize, dividerSize);

        // With spanCount 3 the rightmost column is positions 2, 5, 8 and so on, where (position +
        // 1) is a multiple of 3, so no right gap is needed.
        if ((position + 1) % spanCount == 0) { //最右列
            outRect.right = 0;
        }
        if (position % spanCount == 0) { //最左列
            outRect.left = 0;
        }
        if (position < spanCount) { //第一行
            outRect.top = 0;
        }

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        //一共多少个Item
        int childCount = parent.getChildCount();
        //一个横排有多少个Item
        GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
        int spanCount = layoutManager.getSpanCount();
        //分割线的一半
        int halfDividerSize = mDividerSize / 2;

        // The child index i, not the adapter position, decides the column and row here, so these
        // checks match getItemOffsets when the first attached child sits in column 0.
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            if ((i + 1) % spanCount != 0) { //最右列不画右分割线
                // The right line fills the gap from the view's right edge and extends half a
                // divider above and below, so it meets the horizontal lines at the cell corners.
                float startX = view.getRight();
                float startY = view.getTop() - halfDividerSize;
                float endX = startX + mDividerSize;
                float endY = view.getBottom() + halfDividerSize;
                canvas.drawRect(startX, startY, endX, endY, mPaint);
            }
            // Example with 7 children and spanCount 3: (7 - 1) / 3 = 2, so rows 0 and 1 get a bottom
            // line and index 6 does not.
            if (i / spanCount < (childCount - 1) / spanCount) { //最后一行不画下分割线
                float startX = view.getLeft() - halfDividerSize;
                float startY = view.getBottom();
                float endX = view.getRight() + halfDividerSize;
                float endY = startY + mDividerSize;
                canvas.drawRect(startX, startY, endX, endY, mPaint);
            }

        }

    }
}
