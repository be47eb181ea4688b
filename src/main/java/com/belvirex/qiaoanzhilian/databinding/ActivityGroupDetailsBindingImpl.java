/*
 * Builds the concrete group-details binding. The static tables tell mapBindings which of nine
 * slots each view with an id fills, and that slot 5 holds the included title layout. The
 * constructor then hands those slots to the parent fields. This layout binds no variables and
 * observes no fields, so its own dirty state is a single bit. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings also forward to the nested title binding, so the include
 * is refreshed along with its host.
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
 * Maps the views of activity_group_details by their ids and binds its included layouts. No view of it is bound to an expression, so a pass only
 * clears the dirty flags.
 */
public class ActivityGroupDetailsBindingImpl extends ActivityGroupDetailsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine is the slot count, the same size passed to mapBindings. setIncludes on slot 0, the
        // root, places its title_include_white include in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"title_include_white"},
            new int[] {5},
            new int[] {R.layout.title_include_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linAddDevicesToThisGroup, 1);
        sViewsWithIds.put(R.id.rlGroupsName, 2);
        sViewsWithIds.put(R.id.rv_device_list, 3);
        sViewsWithIds.put(R.id.swipe_refresh_device_list, 4);
        sViewsWithIds.put(R.id.tvDeleteGroup, 6);
        sViewsWithIds.put(R.id.tv_device_count, 7);
        sViewsWithIds.put(R.id.tvGropName, 8);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityGroupDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the nine-entry array: index 0 is
        // the root, and 1 to 8 go to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityGroupDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[4]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Registers title as this binding's child, so a rebind the include requests is passed up
        // to this binding.
        setContainedBinding(this.title);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the view can be mapped back to it later.
        setRootTag(root);
        // Schedules the first pass. This call replaces the all-ones starting flag value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass pending only in the include still counts as pending for the whole screen.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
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
        // Runs the include's pending bindings within this pass, after this binding's own flag is
        // cleared.
        executeBindingsOn(title);
    }
}
