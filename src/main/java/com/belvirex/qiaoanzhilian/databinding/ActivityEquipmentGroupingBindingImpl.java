/*
 * Binds the grouping screen's two booleans to five views: input sets the visibility of a delete
 * icon and both the enabled and selected state of an add label, and isSelectGroup sets the
 * visibility of a group list and its label. Setters mark one dirty bit each and request a rebind.
 * executeBindings then updates only the group of views whose input changed. No child bindings or
 * observable fields are tracked.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class ActivityEquipmentGroupingBindingImpl extends ActivityEquipmentGroupingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts; four views with ids but no expressions take slots 5 to 8, while
        // bound views in slots 1 to 4 are found by tag.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_include, 5);
        sViewsWithIds.put(R.id.title_tv, 6);
        sViewsWithIds.put(R.id.function_tv, 7);
        sViewsWithIds.put(R.id.et_groupingName, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEquipmentGroupingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-entry array, slot 0 being the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityEquipmentGroupingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed and onFieldChange never reports a change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.EditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags that marked the bound views for mapBindings; views located by id need no
        // clearing.
        this.deleteIv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlGroups.setTag(null);
        this.tvAdded.setTag(null);
        this.tvSelectGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of both masks in executeBindings, so one pass updates all five
                // views.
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
        // Unknown ids return false; the cast unboxes the value, so passing null throws.
        boolean variableSet = true;
        if (39 == variableId) {
            setInput((boolean) variable);
        }
        else if (84 == variableId) {
            setIsSelectGroup((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInput(boolean Input) {

        // Stores the value, sets bit 0x1 under the lock, notifies with the same id setVariable
        // uses, then schedules a rebind.
        this.mInput = Input;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setIsSelectGroup(boolean IsSelectGroup) {

        this.mIsSelectGroup = IsSelectGroup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together keeps a setter called during the pass from being
        // lost; it sets a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean mInput = this.mInput;
        boolean mIsSelectGroup = this.mIsSelectGroup;

        // Mask 0x5 is input or invalidate-all; all three calls get the same value, so the delete
        // icon and the add label always change together.
        if ((dirtyFlags & 0x5L) != 0) {

            ViewAdapter.isVisible(this.deleteIv, mInput);
            CustomBindAdapter.viewSetEnable(this.tvAdded, mInput);
            ViewAdapter.isSelectedCommand(this.tvAdded, mInput);
        }
        // Mask 0x6 is isSelectGroup or invalidate-all; calling only setIsSelectGroup sets 0x2, so
        // this block runs and the input block above is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.isVisible(this.rlGroups, mIsSelectGroup);
            ViewAdapter.isVisible(this.tvSelectGroup, mIsSelectGroup);
        }
    }
    /**
     * All bits start set, but the constructor's invalidateAll replaces them with 0x4 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): input
        flag 1 (0x2L): isSelectGroup
    flag mapping end*/
}
