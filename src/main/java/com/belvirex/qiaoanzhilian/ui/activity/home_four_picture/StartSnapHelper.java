/*
 * Picks where a scroll or fling of the grid comes to rest so that one item sits flush with the
 * list's start. The snap machinery inherited from LinearSnapHelper asks findSnapView which item to
 * settle on and calculateDistanceToFinalSnap how far to move. Both methods read positions through
 * an OrientationHelper that getHelper caches per axis.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the four-picture grid so that an item's start edge lines up with the list's start: the
 * first item that is at least half in view, or the next one when it is mostly out.
 */
public class StartSnapHelper extends LinearSnapHelper {
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 is the horizontal distance and index 1 the vertical one; an axis that cannot
        // scroll stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHelper(layoutManager, true);
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getHelper(layoutManager, false);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.getChildCount() == 0) {
            return null;
        }
        OrientationHelper helper = getHelper(layoutManager, layoutManager.canScrollHorizontally());
        View first = null;
        int firstStart = Integer.MAX_VALUE;
        // Child index order need not match screen order, so the item nearest the start is the one
        // with the smallest decorated start.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int start = helper.getDecoratedStart(child);
            if (start < firstStart) {
                firstStart = start;
                first = child;
            }
        }
        if (first == null) {
            return null;
        }
        int visible = helper.getDecoratedEnd(first) - helper.getStartAfterPadding();
        // Half visible counts as in view: an item 200 px long whose end is 100 px past the padded
        // start gives 100 * 2 >= 200 and is kept; at 99 px the next item is chosen.
        if (visible * 2 >= helper.getDecoratedMeasurement(first)) {
            return first;
        }
        // Mostly scrolled out: the item right after it.
        View next = null;
        int nextStart = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int start = helper.getDecoratedStart(child);
            // Strictly greater than firstStart, so other spans of the first item's row, which
            // share its start, are skipped.
            if (start > firstStart && start < nextStart) {
                nextStart = start;
                next = child;
            }
        }
        // With no later item laid out, the first item is returned rather than null.
        return next != null ? next : first;
    }

    private OrientationHelper getHelper(RecyclerView.LayoutManager layoutManager, boolean horizontal) {
        if (horizontal) {
            // Rebuilt when the cached helper belongs to another layout manager, because its
            // measurements are read from that manager.
            if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
                horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            return horizontalHelper;
        }
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
