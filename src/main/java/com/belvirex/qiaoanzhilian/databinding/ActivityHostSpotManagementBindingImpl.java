/*
 * Binds a layout with a LinearLayout root, an included white title bar, two text fields that have
 * ids only, and one text view whose enabled and selected states both follow a single boolean.
 * setInSelect, or setVariable with id 37, stores the boolean, sets dirty bit 0x2 and requests a
 * rebind. executeBindings later takes and clears the dirty bits under the lock and pushes the
 * value to tvAddToGroup. The included title binding is invalidated, checked for pending work,
 * given the lifecycle owner and executed together with this binding.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.qiaoanzhilian.R;

@SuppressWarnings("deprecation")
public class ActivityHostSpotManagementBindingImpl extends ActivityHostSpotManagementBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots match the count passed to mapBindings; the title include is placed in slot 2
        // under the root in slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"title_include_white"},
            new int[] {2},
            new int[] {R.layout.title_include_white});
        sViewsWithIds = new android.util.SparseIntArray();
        // These two fields get slots 3 and 4 only so they can be found by id; no expression writes
        // to them.
        sViewsWithIds.put(R.id.editText_name, 3);
        sViewsWithIds.put(R.id.editText_pass, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityHostSpotManagementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityHostSpotManagementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the title binding, which onFieldChange receives as local
        // field 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes the included title binding a child of this one, so it is driven by this binding's
        // passes.
        setContainedBinding(this.title);
        this.tvAddToGroup.setTag(null);
        setRootTag(root);
        // Sets the dirty state so the first pass writes the initial inSelect value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full refresh; because executeBindings tests 0x6, it forces
                // tvAddToGroup to be written even if inSelect was never set.
                mDirtyFlags = 0x4L;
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
        // Work still queued in the included title also counts as pending here.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            // The cast unboxes the value, so a null value for id 37 throws; any other id returns
            // false and leaves state unchanged.
            setInSelect((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInSelect(boolean InSelect) {
        this.mInSelect = InSelect;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding Title, int fieldId) {
        // Only fieldId 0 marks bit 0x1. That bit is outside the 0x6 mask, so the next pass
        // executes only the title.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so a setter called during the pass sets fresh
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean inSelect = mInSelect;
        // For example, after setInSelect(true) the flags are 0x2 and the view is updated; after
        // only a title change they are 0x1 and this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvAddToGroup, inSelect);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.tvAddToGroup, inSelect);
        }
        // Runs on every pass, whichever bits were set.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): inSelect
        flag 2 (0x4L): null
    flag mapping end*/
}
