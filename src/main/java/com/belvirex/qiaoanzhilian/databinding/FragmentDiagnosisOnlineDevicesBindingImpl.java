/*
 * Drives the online-devices layout from one flag, noDevice. setNoDevice stores the flag, marks bit
 * 0x1 and requests a rebind. executeBindings takes and clears the dirty bits under the instance
 * lock and passes visibility values to ViewAdapter.isVisible. noDevice true gives true to the
 * empty-state image and text and false to the list; noDevice false gives the reverse.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class FragmentDiagnosisOnlineDevicesBindingImpl extends FragmentDiagnosisOnlineDevicesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // refreshLayout is found by id into slot 4 of a 5-slot array; mapBindings fills slots 0 to
        // 3 from the layout's binding tags.
        sViewsWithIds.put(R.id.refreshLayout, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView3 has no public field; it gets the same visibility value as ivNoDevice.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDiagnosisOnlineDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDiagnosisOnlineDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.ivNoDevice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rvDeviceList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Dirty bits: 0x1 is noDevice and 0x2 is a full refresh. mDirtyFlags starts with every bit
     * set, and the constructor's call here narrows it to 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 110 belongs to this layout, and any other id returns false. The unboxing cast
        // throws NullPointerException on a null variable.
        if (110 == variableId) {
            setNoDevice((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The flag is stored before bit 0x1 is set under the lock, so the pass requested next reads
     * the new value.
     */
    public void setNoDevice(boolean NoDevice) {
        this.mNoDevice = NoDevice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the local field count is 0), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a concurrent setNoDevice sets a
        // fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean noDevice = mNoDevice;
        boolean noDeviceNoDeviceBooleanFalse = false;

        // 0x3 means noDevice changed or a full refresh was requested. noDevice true gives false to
        // rvDeviceList and true to ivNoDevice and mboundView3, so exactly one of the two groups
        // receives true.
        if ((dirtyFlags & 0x3L) != 0) {
                noDeviceNoDeviceBooleanFalse = (noDevice) == (false);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.isVisible(this.ivNoDevice, noDevice);
            ViewAdapter.isVisible(this.mboundView3, noDevice);
            ViewAdapter.isVisible(this.rvDeviceList, noDeviceNoDeviceBooleanFalse);
        }
    }
}
