/*
 * Builds the hotspot screen binding by walking the inflated view tree once and placing each needed
 * object into an array slot by index. Those slots are then handed to the parent constructor. A
 * single dirty bit records whether a pass is due: invalidateAll sets it and schedules a rebind,
 * and executeBindings clears it. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also pass the call on to the included title binding, which keeps parent and
 * child in step.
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
 * Maps the views of activity_scan_connect_device_hotspot by their ids and binds its included layouts. No view of it is bound to an expression, so a pass only
 * clears the dirty flags.
 */
public class ActivityScanConnectDeviceHotspotBindingImpl extends ActivityScanConnectDeviceHotspotBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots: 0 is the root, 1 the included title, and 2 to 4 the TextViews.
        // This count must equal the 5 passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Tells mapBindings that the title_include_white include found under slot 0, the root,
        // goes into slot 1 as a binding of that layout rather than as a View.
        sIncludes.setIncludes(0,
            new String[] {"title_include_white"},
            new int[] {1},
            new int[] {R.layout.title_include_white});
        // Ids found during the walk map to their slot indexes; these are the numbers the private
        // constructor casts from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txJoin, 2);
        sViewsWithIds.put(R.id.wifi_desc, 3);
        sViewsWithIds.put(R.id.wifi_hint_tv1, 4);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityScanConnectDeviceHotspotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityScanConnectDeviceHotspotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves room for one observed field in the base class; onFieldChange below returns
        // false, so nothing observed there triggers a rebind.
        super(bindingComponent, root, 1
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Links the title binding to this one, so the title's rebind requests are routed through
        // this binding instead of running on their own.
        setContainedBinding(this.includeTitle);
        ((View) bindings[0]).setTag(null);
        // Tags the root view with this binding so a later lookup from the root finds it.
        setRootTag(root);
        // Replaces the all-ones start value with bit 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this layout uses, so any non-zero value means a pass is
            // pending.
            mDirtyFlags = 0x1L;
        }
        // Also marks the title dirty so the next pass refreshes it along with this binding.
        includeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding is clean, a dirty title binding still counts as pending work.
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id because the layout declares no variables, so setting one this
        // way does nothing.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding gets the same lifecycle owner, so its lifecycle-aware updates follow
        // the same owner as this binding.
        includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bit is cleared under the lock before any work, so a rebind requested during the
            // pass sets it again rather than being lost.
            mDirtyFlags = 0;
        }
        // Runs the title binding's pending pass in the same frame, right after this binding's own.
        executeBindingsOn(includeTitle);
    }
}
