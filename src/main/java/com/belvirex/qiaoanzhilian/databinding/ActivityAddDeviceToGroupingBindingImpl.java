/*
 * Binds activity_add_device_to_grouping: it finds six view slots with mapBindings, keeps the
 * included title binding in step, and pushes inSelect into tvAddToGroup. State lives in
 * mDirtyFlags, where 0x1 marks a title change, 0x2 a new inSelect value and 0x4 a full
 * invalidation. Setting inSelect, directly or through setVariable, sets its bit and schedules a
 * rebind. executeBindings then takes and clears the flags under the lock and reapplies only what
 * the bits call for.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class ActivityAddDeviceToGroupingBindingImpl extends ActivityAddDeviceToGroupingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, holds the title_include_white include, bound into slot 2; the root and
        // tvAddToGroup in slot 1 have no id entry, and the other slots come from the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"title_include_white"},
            new int[] {2},
            new int[] {R.layout.title_include_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_device_list, 3);
        sViewsWithIds.put(R.id.rv_device_list, 4);
        sViewsWithIds.put(R.id.lin_no_device, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddDeviceToGroupingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAddDeviceToGroupingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[3]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddToGroup.setTag(null);
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask tested in executeBindings, so the first pass after
                // construction always applies inSelect, which starts as false, to tvAddToGroup.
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
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 37 is the id of the inSelect variable
        if (37 == variableId) {
            // The cast unboxes to boolean, so a null variable throws NullPointerException; any id
            // other than 37 leaves the binding unchanged and returns false.
            setInSelect((Boolean) variable);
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
            // The bit is set before notifyPropertyChanged and requestRebind, so the rebind they
            // trigger sees 0x2 and reapplies the value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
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
        // field id 0 means all properties changed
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean inSelect = mInSelect;
        // Example: after only a title change dirtyFlags is 0x1, and 0x1 & 0x6 = 0, so tvAddToGroup
        // is left alone. After setInSelect(true) it is 0x2, and 0x2 & 0x6 = 0x2, so both adapter
        // methods receive true.
        if ((dirtyFlags & 0x6L) != 0) {
            CustomBindAdapter.viewSetEnable(this.tvAddToGroup, inSelect);
            ViewAdapter.isSelectedCommand(this.tvAddToGroup, inSelect);
        }
        // Called on every pass, whether or not bit 0x1 is set.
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
