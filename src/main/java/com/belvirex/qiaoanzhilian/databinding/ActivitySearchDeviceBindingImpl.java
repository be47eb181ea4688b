/*
 * Locates the search-device views by id in one walk of the tree, wires in the included title
 * binding, and shares one dirty bit among invalidateAll, setShowView and executeBindings. A
 * setShowView call, made directly or via setVariable with BR.showView, stores the value, sets the
 * bit, notifies property observers and schedules a pass. The pass clears the bit and runs the
 * title binding's pass, without writing showView to any view.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.BR;
import com.belvirex.qiaoanzhilian.R;

/**
 * Maps the views of activity_search_device by their ids and binds its included layouts. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivitySearchDeviceBindingImpl extends ActivitySearchDeviceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight slots: 0 the root, 1 to 6 the id'd views listed below, and 7 the title
        // include. The count must match the 8 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Maps the title_include_white include under the root to slot 7, where it is stored as a
        // binding.
        sIncludes.setIncludes(0,
            new String[] {"title_include_white"},
            new int[] {7},
            new int[] {R.layout.title_include_white});
        // Each id maps to the slot index the private constructor casts from; the order follows the
        // constructor's parameter order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyIv, 1);
        sViewsWithIds.put(R.id.emptyTv, 2);
        sViewsWithIds.put(R.id.loading_iv, 3);
        sViewsWithIds.put(R.id.nameEt, 4);
        sViewsWithIds.put(R.id.rvNameList, 5);
        sViewsWithIds.put(R.id.searchTv, 6);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySearchDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySearchDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observed-field slot in the base class; onFieldChange returns false, so it
        // never causes a rebind.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[7]
            );
        // Routes the title binding's rebind requests through this binding.
        setContainedBinding(this.titleLayout);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty bit to 0x1, invalidates the title and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The title is invalidated too, so the next pass refreshes it as well.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty title binding alone is enough to report pending work.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.showView is recognised; any other id returns false and changes nothing.
        if (BR.showView == variableId) {
            // The cast throws ClassCastException for a non-Integer value, while null passes
            // through and is stored.
            setShowView((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setShowView(@Nullable Integer ShowView) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mShowView = ShowView;
        synchronized(this) {
            // The OR keeps any other bit; with only one flag in use, it amounts to setting 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Observers registered for BR.showView hear of the change even though no view reads it
        // here.
        notifyPropertyChanged(BR.showView);
        // requestRebind schedules a pass for the next frame, or defers it while a lifecycle owner
        // is set but not yet started.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding follows the same lifecycle owner.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observed field exists to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bit is cleared first, so a rebind requested during the pass is not lost.
            mDirtyFlags = 0;
        }
        // Runs the title's pending bindings after this binding's own.
        executeBindingsOn(titleLayout);
    }
}
