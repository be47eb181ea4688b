/*
 * Concrete binding for activity_face_know that pushes the network-error and no-data flags onto
 * four views through ViewAdapter.isVisible. The constructor locates the views once with
 * mapBindings, clears their binding tags and calls invalidateAll. Each setter stores its flag,
 * sets its bit in mDirtyFlags and requests a rebind; executeBindings later consumes the bits and
 * updates only the views whose inputs changed. mDirtyFlags is read and written only inside blocks
 * synchronized on the binding.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public class ActivityFaceKnowBindingImpl extends ActivityFaceKnowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up only by ID take slots 5 to 9 of the bindings array. Slots 0 to 4 hold
        // the root, refresh, ivNoData, tvTips and loadFailPageLayout, which are found by their
        // binding tags, so mapBindings is asked for 10 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.rv_face, 6);
        sViewsWithIds.put(R.id.tv_manager, 7);
        sViewsWithIds.put(R.id.barrier, 8);
        sViewsWithIds.put(R.id.refresh_page_tv, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFaceKnowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFaceKnowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.belvirex.lib_common_ui.view.TitleBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The tags that mapBindings used to find the views that receive values are cleared once
        // each view has been captured.
        this.ivNoData.setTag(null);
        this.loadFailPageLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refresh.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit and falls inside both masks tested in executeBindings
                // (0x6 and 0x5), so the next pass refreshes all four views; this assignment
                // replaces any pending bits instead of adding to them.
                mDirtyFlags = 0x4L;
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
        // An unmatched id leaves the state untouched and returns false; a null value with a
        // matched id throws NullPointerException when it is unboxed to boolean.
        if (108 == variableId) {
            setNetworkError((boolean) variable);
        }
        else if (109 == variableId) {
            setNoData((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNetworkError(boolean NetworkError) {
        this.mNetworkError = NetworkError;
        synchronized(this) {
            // Bit 0x1 lies only in mask 0x5, so a change to NetworkError updates
            // loadFailPageLayout alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    @Override
    public void setNoData(boolean NoData) {
        this.mNoData = NoData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Because the flags are copied and zeroed together under the lock, a setter called during
        // this pass sets fresh bits for the next pass instead of having them cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean networkError = mNetworkError;
        boolean noData = mNoData;
        boolean noDataNoDataNoData = false;

        // Example: setNoData(true) leaves flags 0x2; 0x2 & 0x6 is nonzero, so ivNoData and tvTips
        // receive true and refresh receives false, while 0x2 & 0x5 is zero and loadFailPageLayout
        // is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
                // read !NoData
                noDataNoDataNoData = !noData;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivNoData, noData);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.refresh, noDataNoDataNoData);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvTips, noData);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.loadFailPageLayout, networkError);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): NetworkError
        flag 1 (0x2L): NoData
        flag 2 (0x4L): null
    flag mapping end*/
}
