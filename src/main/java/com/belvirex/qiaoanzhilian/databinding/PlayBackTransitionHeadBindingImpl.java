/*
 * Finds the five id-bearing views of play_back_transition_head and stores the three Boolean
 * variables. Each setter writes its field, sets dirty bit 0x1, notifies property listeners and
 * requests a rebind. The scheduled executeBindings then only resets the flags, because no view
 * reads a variable. No observable is registered, so field-change callbacks are ignored.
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
 * Maps the views of play_back_transition_head by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class PlayBackTransitionHeadBindingImpl extends PlayBackTransitionHeadBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the array has six entries and the constructor casts slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clBellCloudLiveShow, 1);
        sViewsWithIds.put(R.id.lin_cloud_bg, 2);
        sViewsWithIds.put(R.id.tv_cloud_content, 3);
        sViewsWithIds.put(R.id.tv_cloude_title, 4);
        sViewsWithIds.put(R.id.tv_free_collection, 5);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PlayBackTransitionHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlayBackTransitionHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is bound. If an id names a view of
        // another type, the cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // The root's mapping tag has just been cleared. This stores the binding on the root so
        // that a later bind() on it returns this instance.
        setRootTag(root);
        // Leaves bit 0x1 set so that a first pass is scheduled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x1 is the only bit this binding uses.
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
        // Returns true only for the three known ids, and false tells the caller this layout lacks
        // the variable. A non-Boolean value for a known id throws ClassCastException, while null
        // passes the cast.
        if (BR.hasData == variableId) {
            setHasData((Boolean) variable);
            return true;
        }
        if (BR.showBanner == variableId) {
            setShowBanner((Boolean) variable);
            return true;
        }
        if (BR.showCloud == variableId) {
            setShowCloud((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHasData(@Nullable Boolean HasData) {
        // The value is stored as given, null included. notifyPropertyChanged then tells callbacks
        // registered on this binding about BR.hasData.
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasData);
        super.requestRebind();
    }

    @Override
    public void setShowBanner(@Nullable Boolean ShowBanner) {
        this.mShowBanner = ShowBanner;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showBanner);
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
        // Always false: with 0 local fields no observable is ever watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zero makes hasPendingBindings report false until a setter or invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
