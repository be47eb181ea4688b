/*
 * Maps the grouping-settings layout into thirteen slots and keeps one bound boolean applied to the
 * view in slot 1. setVariable or setIsEditSort stores the value, sets bit 0x1 and asks for a
 * rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears both bits under the
 * lock, then calls ViewAdapter.isVisible if either was set. Every other view is only found and
 * cast here.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.BR;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

/**
 * Binds the grouping settings layout: isEditSort (set while two or more groups can be reordered)
 * shows the edit-sort button. The other views are set by GroupingSettingsActivity.
 */
public class ActivityGroupingSettingsBindingImpl extends ActivityGroupingSettingsBinding {

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 has no entry because imgEditSort carries an expression, so mapBindings finds it
        // by its binding tag; slot 0 is the root.
        sViewsWithIds.put(R.id.title_include, 2);
        sViewsWithIds.put(R.id.return_back, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.img_cancel, 5);
        sViewsWithIds.put(R.id.img_confirm, 6);
        sViewsWithIds.put(R.id.ll, 7);
        sViewsWithIds.put(R.id.rv_groups_name_list, 8);
        sViewsWithIds.put(R.id.group_offline, 9);
        sViewsWithIds.put(R.id.tv_grouping_name, 10);
        sViewsWithIds.put(R.id.tv_offline_device_count, 11);
        sViewsWithIds.put(R.id.rl_add_groups, 12);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityGroupingSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots and no included layouts, so null is passed as the include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivityGroupingSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0, matching onFieldChange always returning false. The casts follow
        // the parent's parameter order rather than slot order, so slot 9 is passed first.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        // Clears the tag that located this view, as the next line does for the root.
        this.imgEditSort.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is "everything"; 0x1 is isEditSort.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.isEditSort == variableId) {
            // The cast unboxes the value, so a null or non-Boolean variable throws instead of
            // returning false.
            setIsEditSort((boolean) variable);
            return true;
        }
        return false;
    }

    public void setIsEditSort(boolean IsEditSort) {
        this.mIsEditSort = IsEditSort;
        synchronized(this) {
            // OR keeps an earlier 0x2 from invalidateAll until the next pass consumes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEditSort);
        // The view changes only when executeBindings later runs, not during this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and resetting together under the lock means a setter that runs after this
            // point sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With setIsEditSort(true) alone, dirtyFlags is 0x1; after invalidateAll it is 0x2. Both
        // 0x1 & 0x3 and 0x2 & 0x3 are nonzero, so either way isVisible receives the current
        // mIsEditSort.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.isVisible(this.imgEditSort, mIsEditSort);
        }
    }
}
