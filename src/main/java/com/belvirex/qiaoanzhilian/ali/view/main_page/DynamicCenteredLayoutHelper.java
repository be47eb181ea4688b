/*
 * Centers the items of a horizontal RecyclerView when fewer than three are shown, by setting equal
 * left and right padding from the measured content width. The constructor reads a 12dp spacing and
 * installs a horizontal LinearLayoutManager plus a decoration that puts that spacing only before
 * non-first items. It then posts a first padding pass, attaches the adapter, and registers an
 * observer that reposts width measurement and padding on every data change. Item width comes from
 * the first attached child, from a 100dp fallback, or from updateItemWidth.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;

import io.reactivex.rxjava3.annotations.NonNull;

/**
 * 动态居中布局管理器 根据实际内容宽度动态调整padding（当宽度小于总数时）
 */
public class DynamicCenteredLayoutHelper {

    private RecyclerView recyclerView;
    private NewAddDeviceAdapter adapter;
    private static final int MAX_VISIBLE_ITEMS = 3;
    private int itemWidth = 0;
    private int itemSpacing = 0; // 默认间距，需要根据实际布局调整

    public DynamicCenteredLayoutHelper(RecyclerView recyclerView, NewAddDeviceAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        // Spacing must be read before setupLayout, because the decoration captures the value once
        // when it is created.
        this.itemSpacing = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
        setupLayout();
        setupDataObserver();
    }

    /**
     * 计算并应用padding
     */
    private void calculateAndApplyPadding() {
        // An empty adapter always clears the padding, even before the view has a width.
        int itemCount = adapter.getItemCount();
        if (itemCount == 0) {
            recyclerView.setPadding(0, 0, 0, 0);
            return;
        }

        // 如果itemWidth未计算，尝试计算
        if (itemWidth == 0) {
            // Only needed when no width is known yet, e.g. on the first posted pass; the observer
            // callbacks remeasure before calling in.
            calculateItemWidth();
        }

        // 获取RecyclerView的宽度
        int recyclerViewWidth = recyclerView.getWidth();
        // Returns with the padding left as it was. The next data change posts another attempt, or
        // updateItemWidth can trigger one.
        if (recyclerViewWidth == 0) {
            // RecyclerView还未布局完成，不处理
            return;
        }

        // 判断是否需要居中
        if (itemCount < MAX_VISIBLE_ITEMS) {
            // 计算内容的实际宽度
            int contentWidth = itemCount * itemWidth + Math.max(0, (itemCount - 1)) * itemSpacing;

            // 如果内容宽度小于RecyclerView宽度，则添加padding居中
            if (contentWidth < recyclerViewWidth) {
                // Example: width 1080 and two 300px items with a 36px gap give content 636 and
                // padding 222 on each side. Integer division drops an odd leftover pixel.
                int padding = (recyclerViewWidth - contentWidth) / 2;
                recyclerView.setPadding(padding, 0, padding, 0);
            } else {
                // 内容超过显示宽度，不需要居中
                recyclerView.setPadding(0, 0, 0, 0);
            }
        } else {
            // 显示3个或更多，不需要居中
            recyclerView.setPadding(0, 0, 0,0);
        }

        // 请求重新布局
        recyclerView.requestLayout();
    }

    /**
     * 计算item宽度
     */
    private void calculateItemWidth() {
        // Assumes every item has the first child's width, since only child 0 is measured.
        if (recyclerView.getChildCount() > 0) {
            View child = recyclerView.getChildAt(0);
            if (child != null) {
                itemWidth = child.getWidth();
                return;
            }
        }

        // 如果没有子视图，使用默认值
        if (itemWidth == 0) {
            // The fallback applies only while no width has been measured or set.
            itemWidth = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_100);
        }
    }

    /**
     * 设置数据观察者，监听数据变化
     */
    private void setupDataObserver() {
        // Every change type runs the same two steps, posted so they happen in a later main-thread
        // message and the changed children can be laid out before being measured.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                recyclerView.post(() -> {
                    calculateItemWidth();
                    calculateAndApplyPadding();
                });
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                recyclerView.post(() -> {
                    calculateItemWidth();
                    calculateAndApplyPadding();
                });
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                recyclerView.post(() -> {
                    calculateItemWidth();
                    calculateAndApplyPadding();
                });
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                recyclerView.post(() -> {
                    calculateItemWidth();
                    calculateAndApplyPadding();
                });
            }
        });
    }

    /**
     * 设置布局
     */
    private void setupLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                recyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        );

        recyclerView.setLayoutManager(layoutManager);
        // Later changes to itemSpacing would not reach this decoration, because it keeps its own
        // copy.
        recyclerView.addItemDecoration(new HorizontalSpacingItemDecoration(itemSpacing));

        // 延迟计算padding，等待布局完成
        recyclerView.post(() -> calculateAndApplyPadding());

        // 设置适配器
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新item宽度并重新计算padding
     */
    public void updateItemWidth(int width) {
        // A width set here is replaced whenever a data change remeasures from an attached first
        // child.
        this.itemWidth = width;
        calculateAndApplyPadding();
    }

    /**
     * 动态间距装饰器 只在item之间添加间距，不影响首尾item与padding的关系
     */
    public static class HorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public HorizontalSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(
                @NonNull Rect outRect,
                @NonNull View view,
                @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            // Only adapter position 0 gets a zero left offset. No right offset is added, so the
            // first and last items sit exactly at the padding edges.
            int position = parent.getChildAdapterPosition(view);

            // 如果不是第一个item，添加左侧间距
            if (position != 0) {
                outRect.left = spacing;
            } else {
                outRect.left = 0;
            }
            // 不添加右侧间距，避免影响最后一个item
            outRect.right = 0;
        }
    }
}
