package com.belvirex.qiaoanzhilian.ui.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of camera hotspots on the select-camera-AP page (activity_ap_set_wifi): a RecyclerView
 * that the layout sizes (no height cap is set by any caller).
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
