/*
 * Builds the concrete binding for the intelligent details layout. mapBindings walks the inflated
 * tree and fills a ten-slot array, and the constructor casts those slots into the parent's fields.
 * The three included layouts are registered as contained bindings. Invalidation, pending checks,
 * lifecycle owners and bind passes are forwarded to them after this object's own one-bit dirty
 * state is handled. Since no variable or observed field exists here, a bind pass only clears that
 * bit and runs the children's passes.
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
 * Maps the views of activity_intelligent_details by their ids and binds its included layouts. No view of it is bound to an expression, so a pass only
 * clears the dirty flags.
 */
public class ActivityIntelligentDetailsBindingImpl extends ActivityIntelligentDetailsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root; 1, 3, 4, 6, 7 and 8 are views with ids; 2, 5 and 9 hold
        // included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The includes are declared inside slot 0, the root. The three arrays are parallel, so the
        // i-th tag goes to the i-th slot with the i-th layout; for example, load_fail_page fills
        // slot 5.
        sIncludes.setIncludes(0,
            new String[] {"error_common_page_layout", "load_fail_page", "title_include_white"},
            new int[] {2, 5, 9},
            new int[] {R.layout.error_common_page_layout, R.layout.load_fail_page, R.layout.title_include_white});
        // Maps each view id to the slot in which mapBindings stores that view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.iconIv, 3);
        sViewsWithIds.put(R.id.intelligentNameTv, 4);
        sViewsWithIds.put(R.id.packageUsageDetailsTv, 6);
        sViewsWithIds.put(R.id.questionIv, 7);
        sViewsWithIds.put(R.id.recycleView, 8);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityIntelligentDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings sizes its array with the same 10 as sIncludes, so every slot index used
        // above fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityIntelligentDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the parent's constructor parameters; a mismatch fails at the cast.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            , (ErrorCommonPageLayoutBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.belvirex.lib_common_ui.databinding.LoadFailPageBinding) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[9]
            );
        // Marks each included binding as owned by this one, so a rebind request from a child goes
        // through this parent.
        setContainedBinding(this.errorCommonLayout);
        setContainedBinding(this.networkErrorLayout);
        setContainedBinding(this.titleInclude);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so later bind or getBinding calls on it return this
        // object instead of building a new one.
        setRootTag(root);
        // Replaces the all-ones start value with the single invalidate bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is used, so assigning it rather than ORing is enough.
            mDirtyFlags = 0x1L;
        }
        // The children are invalidated too, so the next pass rebinds the whole tree.
        errorCommonLayout.invalidateAll();
        networkErrorLayout.invalidateAll();
        titleInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This object's own flag is checked first, under the lock. The children are then
            // checked outside it, in field order, stopping at the first with pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (errorCommonLayout.hasPendingBindings()) {
            return true;
        }
        if (networkErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is refused and the caller learns it was not handled.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        errorCommonLayout.setLifecycleOwner(lifecycleOwner);
        networkErrorLayout.setLifecycleOwner(lifecycleOwner);
        titleInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the children run, so an invalidateAll arriving during the
            // pass sets the bit again and gets a new pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending pass, in the same order as the fields.
        executeBindingsOn(errorCommonLayout);
        executeBindingsOn(networkErrorLayout);
        executeBindingsOn(titleInclude);
    }
}
