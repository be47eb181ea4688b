/*
 * Binds the load-fail page for Android data binding. The constructor maps the root and the refresh
 * button into slots, stores the binding on the root and marks it dirty; executeBindings then only
 * clears the flag, since no view depends on data.
 */
package com.belvirex.lib_common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.belvirex.lib_common_ui.R;

public class LoadFailPageBindingImpl extends LoadFailPageBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root is slot 0 (the whole page); the refresh button is found by id in slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_page_tv, 1);
    }

    public LoadFailPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count, the root plus the one view found by id; null says the layout has no
        // includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private LoadFailPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // The marker tag on the root is cleared first, then setRootTag stores this binding on the
        // root view.
        this.loadFailPageLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings reports true while this bit is set, until executeBindings
                // resets it.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
