/*
 * Implements the face remark binding, where only isEdit drives a view: the visibility of
 * tvNewRemark is set from its inverse on each binding pass. setIsEdit sets dirty bit 0x4, notifies
 * id 51 and requests a rebind, while setEnableDelete and setNetworkError only store their value.
 * executeBindings takes and clears the mask under the lock and updates tvNewRemark when the isEdit
 * bit or the full-rebind bit is set. The constructor calls invalidateAll, so that first pass
 * always runs.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;

public class ActivityFaceRemarkBindingImpl extends ActivityFaceRemarkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 come from view ids; slots 0 and 1, the root ConstraintLayout and
        // tvNewRemark, are absent from this map.
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.iv_face, 3);
        sViewsWithIds.put(R.id.tv_tip, 4);
        sViewsWithIds.put(R.id.rv_face, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFaceRemarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 to 5, matching the highest index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFaceRemarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.belvirex.lib_common_ui.view.CircleImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.belvirex.lib_common_ui.view.TitleBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Tags on the root and tvNewRemark are reset to null once both are held in fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNewRemark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; it lies inside mask 0xc, so the first pass sets
                // tvNewRemark's visibility.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Each matched id goes to its typed setter; the cast unboxes, so a null value throws
        // instead of being stored.
        if (13 == variableId) {
            setEnableDelete((boolean) variable);
        }
        else if (108 == variableId) {
            setNetworkError((boolean) variable);
        }
        else if (51 == variableId) {
            setIsEdit((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnableDelete(boolean EnableDelete) {
        // Stores only, with no dirty bit and no rebind, since executeBindings never reads this
        // flag.
        this.mEnableDelete = EnableDelete;
    }
    @Override
    public void setIsEdit(boolean IsEdit) {
        this.mIsEdit = IsEdit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setNetworkError(boolean NetworkError) {
        // Stores only, with no dirty bit and no rebind, since executeBindings never reads this
        // flag.
        this.mNetworkError = NetworkError;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroed under the lock, so a setIsEdit call arriving after this snapshot schedules a
            // fresh pass.
            mDirtyFlags = 0;
        }
        boolean isEdit = false;
        boolean isEditInverseBooleanValue = false;

        isEdit = mIsEdit;
        // 0xc is the isEdit bit 0x4 or the full-rebind bit 0x8. Example: setIsEdit(true) leaves
        // mask 0x4, and 0x4 & 0xc is nonzero, so false is handed to ViewAdapter.isVisible for
        // tvNewRemark.
        if ((dirtyFlags & 0xcL) != 0) {
            // the "new remark" entry is shown only outside edit mode
            isEditInverseBooleanValue = !(isEdit);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvNewRemark, isEditInverseBooleanValue);
        }
    }
    // 0x4: isEdit, 0x8: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
