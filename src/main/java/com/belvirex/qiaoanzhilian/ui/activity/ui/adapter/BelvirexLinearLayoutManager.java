package com.belvirex.qiaoanzhilian.ui.activity.ui.adapter;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a list changed without notifying its adapter in time:
 * RecyclerView's "inconsistency detected" IndexOutOfBoundsException is logged, not thrown.
 */
public class BelvirexLinearLayoutManager extends LinearLayoutManager {

    public BelvirexLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("BelvirexLinearLayoutManager", "inconsistent list while laying out", e);
        }
    }
}
