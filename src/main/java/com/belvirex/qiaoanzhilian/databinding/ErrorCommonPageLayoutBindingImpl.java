/*
 * Builds the error page binding from a two-slot map in which the root is itself a named field. It
 * marks itself dirty at construction, reports pending work until a pass runs, and the pass only
 * clears that bit; setVariable accepts no id.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

/**
 * Maps the views of error_common_page_layout (its root and the message text) by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags.
 */
public class ErrorCommonPageLayoutBindingImpl extends ErrorCommonPageLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the message view needs an id entry; the root always takes slot 0.
        sViewsWithIds.put(R.id.error_msg_tv, 1);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ErrorCommonPageLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout and the message TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ErrorCommonPageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // The root's tag is cleared through its field, since slot 0 is also errorCommonLayout.
        this.errorCommonLayout.setTag(null);
        setRootTag(root);
        // Leaves bit 0 set, so hasPendingBindings is true until executeBindings runs.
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
        return false;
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
