/*
 * Builds the device naming binding from an inflated tree. mapBindings fills a seven-slot array
 * from the id table alone, and the constructor casts slots 1 to 6 to the parent's fields. The
 * input variable reaches setInput either directly or by its BR id through setVariable. Each change
 * raises the one dirty bit and schedules a pass that clears it.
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
 * Maps the views of activity_device_bind_success_set_name by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivityDeviceBindSuccessSetNameBindingImpl extends ActivityDeviceBindSuccessSetNameBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets a null include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete_iv, 1);
        sViewsWithIds.put(R.id.etDeviceName, 2);
        sViewsWithIds.put(R.id.grid_view, 3);
        sViewsWithIds.put(R.id.return_back, 4);
        sViewsWithIds.put(R.id.title_tv, 5);
        sViewsWithIds.put(R.id.tvDone, 6);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDeviceBindSuccessSetNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six views with ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceBindSuccessSetNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.GridView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // BR.input is the only id this binding takes. Any other id returns false, so the caller
        // can tell the layout has no such variable. A value that is neither a Boolean nor null
        // fails the cast.
        if (BR.input == variableId) {
            setInput((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setInput(@Nullable Boolean Input) {
        this.mInput = Input;
        synchronized(this) {
            // The flag is raised under the same lock that executeBindings clears it with, so a set
            // that races a pass leaves the bit for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers registered on this binding for BR.input hear the change before the pass is
        // scheduled.
        notifyPropertyChanged(BR.input);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
