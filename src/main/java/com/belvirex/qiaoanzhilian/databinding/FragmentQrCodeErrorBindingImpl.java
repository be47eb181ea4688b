/*
 * Concrete binding for fragment_qr_code_error. It tracks three observable slots (view model,
 * toolbar and the included title binding) with one bit each in a dirty mask, plus a fourth bit
 * that only invalidateAll sets. Setters and change callbacks set bits and request a rebind.
 * executeBindings then takes the mask, passes the toolbar to include3 and, on a full invalidation,
 * installs the retry click listener. A click on retryBtn comes back through
 * _internalCallbackOnClick, which forwards it to the current view model.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public class FragmentQrCodeErrorBindingImpl extends FragmentQrCodeErrorBinding implements com.belvirex.qiaoanzhilian.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 5 binding slots. The title_include_new layout sits inside slot 0 and
        // fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"title_include_new"},
            new int[] {2},
            new int[] {com.belvirex.qiaoanzhilian.R.layout.title_include_new});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.get_qr_code_fail, 4);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentQrCodeErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentQrCodeErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots: 0 is the view model, 1 is the toolbar and 2 is
        // include3, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.belvirex.qiaoanzhilian.databinding.TitleIncludeNewBinding) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Registers include3 as a child binding so that it follows this binding's rebind and
        // lifecycle handling.
        setContainedBinding(include3);
        this.retryBtn.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.belvirex.qiaoanzhilian.generated.callback.OnClickListener(this, 1);
        // Field initialisers have already set the mask to all ones by this point; this call
        // replaces that with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full invalidation. executeBindings treats it as a change to the
                // toolbar too, because it tests 0xa.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated as well, so its views are rewritten on the next
        // pass.
        include3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included title binding also counts as pending here.
        if (include3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 193 selects the toolbar and 197 the view model; any other id is rejected with false.
        if (193 == variableId) {
            setToolBar((com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel) variable);
        }
        else if (197 == variableId) {
            setViewModel((com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setToolBar(@Nullable com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel Toolbar) {
        // Moves the observer in slot 1 to the new toolbar. Its later changes then reach
        // onFieldChange with localFieldId 1.
        updateRegistration(1, Toolbar);
        this.mToolBar = Toolbar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the toolBar property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(193);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }

    /**
     * The included binding gets the same lifecycle owner, so any LiveData it observes follows this
     * fragment's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot outside 0 to 2 reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel) object, fieldId);
            case 1 :
                return onChangeToolBar((com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel) object, fieldId);
            case 2 :
                return onChangeInclude3((com.belvirex.qiaoanzhilian.databinding.TitleIncludeNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel ViewModel, int fieldId) {
        // fieldId 0 is the library's id for a change of the whole object. A change to a single
        // property of the view model sets no bit, because no expression here reads one.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolBar(com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude3(com.belvirex.qiaoanzhilian.databinding.TitleIncludeNewBinding Include3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so bits set while the views are being
            // updated stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel toolBar = mToolBar;

        // 0xa is 0x2 (toolbar changed) plus 0x8 (full invalidation). For example, after setToolBar
        // alone the mask is 0x2, 0x2 & 0xa is nonzero, and include3 gets the new toolbar.
        if ((dirtyFlags & 0xaL) != 0) {

            include3.setToolBar(toolBar);
        }
        // Only a full invalidation reinstalls the listener; setting the variables never touches
        // it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.retryBtn.setOnClickListener(mCallback6);
        }
        // Runs the included binding's pending work within the same pass.
        executeBindingsOn(include3);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read when the click happens, not when the listener is bound, so a view
        // model set later still gets the click.
        com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, the click is dropped.
        if (viewModelJavaLangObjectNull) {



            viewModel.onWebPageCantOpenClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): toolBar
        flag 2 (0x4L): include3
        flag 3 (0x8L): null
    flag mapping end*/
}
