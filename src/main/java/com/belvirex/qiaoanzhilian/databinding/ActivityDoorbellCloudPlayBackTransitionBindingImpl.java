/*
 * Wires the transition layout's views into its binding and tracks a single dirty bit. The public
 * constructor gathers the root and eleven views with ids into a 12-slot array. The private
 * constructor casts them into the superclass fields, tags the root and schedules a first pass.
 * Both setters, called directly or through setVariable, store the value, set the bit, notify
 * listeners and request a rebind, and executeBindings clears the bit that hasPendingBindings
 * reports.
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
 * Maps the views of activity_doorbell_cloud_play_back_transition by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivityDoorbellCloudPlayBackTransitionBindingImpl extends ActivityDoorbellCloudPlayBackTransitionBinding {
    /**
     * Null because no layouts are included here, so mapBindings builds no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id capacity_layout goes to slot 1 and becomes the LinearLayout
        // capacityLayout. Slot 0 is kept for the root, so the highest index of 11 gives the array
        // size of 12 below.
        sViewsWithIds.put(R.id.capacity_layout, 1);
        sViewsWithIds.put(R.id.date_picker_small, 2);
        sViewsWithIds.put(R.id.iv_capacity, 3);
        sViewsWithIds.put(R.id.ivDeviceSetting, 4);
        sViewsWithIds.put(R.id.ivMessageNotification, 5);
        sViewsWithIds.put(R.id.rcyEvent, 6);
        sViewsWithIds.put(R.id.refreshLayout, 7);
        sViewsWithIds.put(R.id.return_back, 8);
        sViewsWithIds.put(R.id.tv_capacity, 9);
        sViewsWithIds.put(R.id.tvDeviceShare, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDoorbellCloudPlayBackTransitionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slot 0 with root and each slot named in sViewsWithIds with its view. A
        // view missing from the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDoorbellCloudPlayBackTransitionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The casts follow the slot order of sViewsWithIds and throw
        // ClassCastException if a view's type differs.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.belvirex.calendar.datepicker.view.DatePickerViewSmall) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        ((View) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit covers both variables, so assigning 0x1 marks all work as pending.
            mDirtyFlags = 0x1L;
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

    /**
     * Returns false for any id other than isMessageNotice or isSelfDevice. A non-Boolean value for
     * isMessageNotice throws ClassCastException, and null is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.isMessageNotice == variableId) {
            setIsMessageNotice((Boolean) variable);
            return true;
        }
        if (BR.isSelfDevice == variableId) {
            setIsSelfDevice((Object) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the value, then sets the bit, then notifies, so observers of BR.isMessageNotice see
     * the stored value. A rebind that is already waiting absorbs this request.
     */
    @Override
    public void setIsMessageNotice(@Nullable Boolean IsMessageNotice) {
        this.mIsMessageNotice = IsMessageNotice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isMessageNotice);
        super.requestRebind();
    }

    @Override
    public void setIsSelfDevice(@Nullable Object IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelfDevice);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags, which makes hasPendingBindings false until the next setter call or
     * invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
