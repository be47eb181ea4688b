/*
 * Maps fragment_days_electric_change into a five-slot array, with the root at 0 and the two charts
 * and two text views at 1 to 4, which it casts and hands to the base class. Its dirty state is one
 * bit set by invalidateAll at construction and cleared by each pass; setVariable and onFieldChange
 * accept nothing.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

/**
 * Maps the views of fragment_days_electric_change by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags.
 */
public class FragmentDaysElectricChangeBindingImpl extends FragmentDaysElectricChangeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot; the constructor's casts rely on slots 1 and 4 holding
        // BarChart views and 2 and 3 holding TextViews.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dayLevelBarChart, 1);
        sViewsWithIds.put(R.id.tvNoBatteryData, 2);
        sViewsWithIds.put(R.id.tvNoWakeupData, 3);
        sViewsWithIds.put(R.id.wakeUpTimeBarChart, 4);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDaysElectricChangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers the root and the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDaysElectricChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.BarChart) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.github.mikephil.charting.charts.BarChart) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Requests the first pass; until it runs hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
