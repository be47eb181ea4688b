/*
 * Fills the banner header binding from a five-slot view map and stores the two display flags.
 * Either setter, called directly or through setVariable, saves the value, raises dirty bit 0,
 * notifies property observers and requests a rebind; the pass then only clears that bit, since no
 * view reads the flags.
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
 * Maps the views of banner_head_layout by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class BannerHeadLayoutBindingImpl extends BannerHeadLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 take the cloud row and its three text views by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_cloud_bg, 1);
        sViewsWithIds.put(R.id.tv_cloud_content, 2);
        sViewsWithIds.put(R.id.tv_cloude_title, 3);
        sViewsWithIds.put(R.id.tv_free_collection, 4);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BannerHeadLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BannerHeadLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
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
        // Matches the BR ids of the two flags; the value is cast to Boolean, so a non-Boolean
        // object throws ClassCastException, while null passes through.
        if (BR.showBanner == variableId) {
            setShowBanner((Boolean) variable);
            return true;
        }
        if (BR.showCloud == variableId) {
            setShowCloud((Boolean) variable);
            return true;
        }
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout.
        return false;
    }

    @Override
    public void setShowBanner(@Nullable Boolean ShowBanner) {
        this.mShowBanner = ShowBanner;
        synchronized(this) {
            // Both flags share bit 0; setting either marks the whole binding dirty.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.showBanner are told after the field changes, so they read the new value.
        notifyPropertyChanged(BR.showBanner);
        // Setting the same value twice still dirties the binding and schedules a pass; nothing
        // compares old and new.
        super.requestRebind();
    }

    @Override
    public void setShowCloud(@Nullable Boolean ShowCloud) {
        this.mShowCloud = ShowCloud;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showCloud);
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
