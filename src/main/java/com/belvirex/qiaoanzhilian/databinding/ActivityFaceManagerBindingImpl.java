/*
 * Concrete binding for activity_face_manager that turns the four flags into visibility and
 * selection state for nine views through ViewAdapter. Setters store a flag, set its bit in
 * mDirtyFlags under the binding's lock and request a rebind. executeBindings snapshots and clears
 * those bits, then derives combined values such as isEdit && !networkError for ivClose and !isEdit
 * && !noData && !networkError for ivEdit, calling the adapter only for views whose inputs changed.
 * No setter sets bits 0x20 to 0x400; they are added to the local copy during a pass to record
 * which branch of each conditional is live, so only the operands that branch needs are computed.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public class ActivityFaceManagerBindingImpl extends ActivityFaceManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ID-only views fill slots 10 to 18; slots 0 to 9 hold the root and the nine tagged views
        // that receive values, which gives the 19 slots requested from mapBindings.
        sViewsWithIds.put(R.id.title_bar, 10);
        sViewsWithIds.put(R.id.ll_top, 11);
        sViewsWithIds.put(R.id.tv_known, 12);
        sViewsWithIds.put(R.id.tv_unknown, 13);
        sViewsWithIds.put(R.id.rv_face, 14);
        sViewsWithIds.put(R.id.ll_unknow_face, 15);
        sViewsWithIds.put(R.id.rv_unknow_face, 16);
        sViewsWithIds.put(R.id.barrier, 17);
        sViewsWithIds.put(R.id.refresh_page_tv, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFaceManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityFaceManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.belvirex.lib_common_ui.view.TitleBar) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        this.ivClose.setTag(null);
        this.ivEdit.setTag(null);
        this.ivNoData.setTag(null);
        this.layoutDelete.setTag(null);
        this.loadFailPageLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refresh.setTag(null);
        this.tvAddFace.setTag(null);
        this.tvAll.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside every mask that executeBindings tests (0x14, 0x1e, 0x1a, 0x11,
                // 0x18, 0x12), so the next pass recomputes and pushes every value.
                mDirtyFlags = 0x10L;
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
        // An unmatched id returns false and changes nothing; a null value for a matched id throws
        // NullPointerException when it is unboxed.
        if (13 == variableId) {
            setEnableDelete((boolean) variable);
        }
        else if (108 == variableId) {
            setNetworkError((boolean) variable);
        }
        else if (109 == variableId) {
            setNoData((boolean) variable);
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
        this.mEnableDelete = EnableDelete;
        synchronized(this) {
            // Bit 0x1 appears only in mask 0x11, so changing EnableDelete re-runs just the
            // isSelectedCommand call on layoutDelete.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setNetworkError(boolean NetworkError) {
        this.mNetworkError = NetworkError;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    @Override
    public void setNoData(boolean NoData) {
        this.mNoData = NoData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setIsEdit(boolean IsEdit) {
        this.mIsEdit = IsEdit;
        synchronized(this) {
            // Bit 0x8 lies in masks 0x1e, 0x1a and 0x18, so switching edit mode refreshes ivClose,
            // ivEdit, the visibility of layoutDelete, tvAddFace and tvAll.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are copied and zeroed together under the lock, a setter that runs
        // during this pass sets bits for the next pass rather than having them cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enableDelete = mEnableDelete;
        boolean networkError = mNetworkError;
        boolean noData = mNoData;
        boolean isEdit = mIsEdit;
        boolean ivCloseIsEditNetworkError = false;
        boolean ivEditVisible = false;
        boolean isEditNetworkError = false;
        boolean editButtonVisible = false;
        boolean tvAddFaceNoDataNoData = false;
        boolean noDataNoDataNoData = false;

        if ((dirtyFlags & 0x14L) != 0) {
                // read !NoData
                noDataNoDataNoData = !noData;
        }
        if ((dirtyFlags & 0x1eL) != 0) {


            // Records which side of isEdit ? !networkError : false is live: 0x40 when editing, so
            // !networkError is computed below, and 0x20 otherwise, in which case ivClose simply
            // gets false.
            if ((dirtyFlags & 0x1aL) != 0) {
                if(isEdit) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }



                // read !IsEdit
                editButtonVisible = !isEdit;
            // editButtonVisible has just been set to !isEdit; when it is true, 0x400 is set so
            // that !noData is evaluated below even if the no-data bit itself is clear.
            if((dirtyFlags & 0x1eL) != 0) {
                if(editButtonVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // Evaluated only when the edit branch of the ivClose expression is live; otherwise
        // isEditNetworkError keeps its false default.
        if ((dirtyFlags & 0x40L) != 0) {
                // read !NetworkError
                isEditNetworkError = !networkError;
        }
        if ((dirtyFlags & 0x400L) != 0) {
                // read !NoData
                noDataNoDataNoData = !noData;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // read IsEdit ? !NetworkError : false
                ivCloseIsEditNetworkError = (isEdit) ? (isEditNetworkError) : (false);
        }
        // Example: isEdit false and noData false give editButtonVisible true, then bit 0x400, then
        // !noData true, so this condition is true and bit 0x100 is set for the next step.
        if ((dirtyFlags & 0x1eL) != 0) {
                // read !IsEdit ? !NoData : false
                tvAddFaceNoDataNoData = (editButtonVisible) ? (noDataNoDataNoData) : (false);
            if((dirtyFlags & 0x1eL) != 0) {
                if(tvAddFaceNoDataNoData) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // The same !networkError value also feeds ivEdit; it is computed here when the first two
        // conditions passed, which covers the non-edit case where 0x40 was never set.
        if ((dirtyFlags & 0x100L) != 0) {
                // read !NetworkError
                isEditNetworkError = !networkError;
        }
        // Continuing the example, networkError false makes ivEditVisible true; networkError true,
        // edit mode on, or noData true each yield false.
        if ((dirtyFlags & 0x1eL) != 0) {
                // read (!IsEdit ? !NoData : false) ? !NetworkError : false
                ivEditVisible = (tvAddFaceNoDataNoData) ? (isEditNetworkError) : (false);
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivClose, ivCloseIsEditNetworkError);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivEdit, ivEditVisible);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivNoData, noData);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.refresh, noDataNoDataNoData);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvTips, noData);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // layoutDelete takes two inputs, with enableDelete driving isSelectedCommand here and
            // edit mode driving its visibility below, and each is refreshed only when its own bit
            // changes.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.layoutDelete, enableDelete);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // tvAddFace receives the inverse of what layoutDelete and tvAll receive, because
            // editButtonVisible is !isEdit.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.layoutDelete, isEdit);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvAddFace, editButtonVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvAll, isEdit);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.loadFailPageLayout, networkError);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): EnableDelete
        flag 1 (0x2L): NetworkError
        flag 2 (0x4L): NoData
        flag 3 (0x8L): IsEdit
        flag 4 (0x10L): null
        flag 5 (0x20L): IsEdit ? !NetworkError : false, IsEdit false
        flag 6 (0x40L): IsEdit ? !NetworkError : false, IsEdit true
        flag 7 (0x80L): (!IsEdit ? !NoData : false) ? !NetworkError : false, condition false
        flag 8 (0x100L): (!IsEdit ? !NoData : false) ? !NetworkError : false, condition true
        flag 9 (0x200L): !IsEdit ? !NoData : false, !IsEdit false
        flag 10 (0x400L): !IsEdit ? !NoData : false, !IsEdit true
    flag mapping end*/
}
