/*
 * Binds the white title bar; with no variables it only looks up the back button and the title by
 * id and keeps one dirty bit, which executeBindings clears without touching a view. Construction
 * maps three slots, clears the root's marker tag, stores the binding on the root and requests the
 * first pass.
 */
package com.belvirex.lib_common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.belvirex.lib_common_ui.R;

public class TitleIncludeWhiteBindingImpl extends TitleIncludeWhiteBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both views are found by id: slot 1 is the back button, slot 2 the title.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.return_back, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
    }

    public TitleIncludeWhiteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 must equal the root plus the two views found by id; an id missing from the inflated
        // layout leaves its slot, and so its @NonNull field, null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private TitleIncludeWhiteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because bit 1 is the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings runs.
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
