/*
 * Wires the password layout's text field and confirm view to the view model through one click
 * callback. The constructor keeps the EditText (slot 1) and the clickable TextView (slot 2) and
 * builds a listener with source id 1; the first pass, forced by invalidateAll, attaches it. A
 * click reads the field's text at that moment.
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
 * Binds fragment_change_weblive_pwd: the confirm button (binding_2) hands the password typed in binding_1 to the
 * view model; the variables are kept for the screen.
 */
public class ChangeWebLivePwdBindingImpl extends ChangeWebLivePwdBinding implements com.belvirex.qiaoanzhilian.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Private because the layout gives it no id; the click handler reads its text.
     */
    private final android.widget.EditText mboundView1;
    private final android.widget.TextView mboundView2;
    /**
     * Created once and reused; it forwards clicks to _internalCallbackOnClick on this binding with
     * source id 1.
     */
    private final android.view.View.OnClickListener mCallback1;

    public ChangeWebLivePwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, text field and confirm view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChangeWebLivePwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the first pass has a listener to attach.
        mCallback1 = new com.belvirex.qiaoanzhilian.generated.callback.OnClickListener(this, 1);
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
        if (BR.toolBar == variableId) {
            setToolBar((Object) variable);
            return true;
        }
        if (BR.viewModel == variableId) {
            setViewModel((Object) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setToolBar(@Nullable Object ToolBar) {
        this.mToolBar = ToolBar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.toolBar);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable Object ViewModel) {
        // The stored object must be a ChangeWebLivePwdViewModel or null, since the click handler
        // casts it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copied and cleared under the lock, so a setter running meanwhile raises a bit that
            // the next pass sees.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Attaching only on a dirty pass is enough: a later view model needs no new listener,
            // because the callback reads mViewModel at click time.
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is not checked, as this binding has one callback; the field is read on each
        // click, so the latest view model receives it.
        com.belvirex.qiaoanzhilian.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel viewModel =
                (com.belvirex.qiaoanzhilian.ui.activity.web_guard.change_pwd.ChangeWebLivePwdViewModel) mViewModel;
        // With no view model the click is dropped; otherwise the EditText's current text, possibly
        // empty, is passed on.
        if (viewModel != null) viewModel.onConfirmClick(mboundView1.getText().toString());
    }
}
