/*
 * Finds the five id-bearing views of view_event_message_guide and stores the confirm and content
 * strings. Both setters set the single dirty bit 0x1, notify listeners and request a rebind.
 * Because no view is bound to either string, executeBindings only clears the flags and the strings
 * stay available through the getters.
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
 * Maps the views of view_event_message_guide by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ViewEventMessageGuideBindingImpl extends ViewEventMessageGuideBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the four image ids and tvNext to slots 1 to 5. Slot 0 is the root, hence the
        // six-entry array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgGuide1, 1);
        sViewsWithIds.put(R.id.imgGuide2, 2);
        sViewsWithIds.put(R.id.imgGuide3, 3);
        sViewsWithIds.put(R.id.imgGuide4, 4);
        sViewsWithIds.put(R.id.tvNext, 5);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewEventMessageGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewEventMessageGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes its id names a view of the stated type. A different type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules the first pass.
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
        // A value that is not a String throws ClassCastException. Null passes the cast and is
        // stored.
        if (BR.confirm == variableId) {
            setConfirm((String) variable);
            return true;
        }
        if (BR.content == variableId) {
            setContent((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setConfirm(@Nullable String Confirm) {
        this.mConfirm = Confirm;
        synchronized(this) {
            // Both setters share bit 0x1, so a pass that runs after both are set covers both
            // values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.confirm);
        super.requestRebind();
    }

    @Override
    public void setContent(@Nullable String Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing was ever registered with updateRegistration.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zero makes hasPendingBindings false until a setter or invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
