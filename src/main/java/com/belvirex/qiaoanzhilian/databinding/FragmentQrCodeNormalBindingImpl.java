/*
 * Binds a QR-code screen layout to an AddByQrCodeViewModel and a ToolbarViewModel, and forwards
 * four view clicks to view-model methods. Setting a variable or changing one of the view model's
 * observable fields sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits and reapplies only the views that depend on them. The toolbar model is
 * passed down to the included title binding, which is invalidated, rebound and given the lifecycle
 * owner along with this one. mDirtyFlags is shared state and is only read or written under a lock
 * on this binding.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentQrCodeNormalBindingImpl extends FragmentQrCodeNormalBinding implements com.belvirex.qiaoanzhilian.generated.callback.OnClickListener.Listener {

    /**
     * Describes one included layout, title_include_new, hung off the root (index 0) and stored in
     * binding slot 5.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of the two views that have no expressions to binding slots 6 and 7, so
     * mapBindings can find them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"title_include_new"},
            new int[] {5},
            new int[] {com.belvirex.qiaoanzhilian.R.layout.title_include_new});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.qr_code_tips, 6);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.qr_code_scan_img, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener is built with this binding and an id from 1 to 4, and _internalCallbackOnClick
     * switches on that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public FragmentQrCodeNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: the root in slot 0, the bound views in slots 1 to 4,
        // the include in slot 5 and the two id-only views in slots 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentQrCodeNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, 0 through 6, that onFieldChange handles; the casts
        // pair each binding slot with the matching view field of the parent class.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[3]
            , (com.belvirex.qiaoanzhilian.databinding.TitleIncludeNewBinding) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.alreadyHearCameraOnlineTips.setTag(null);
        // Links the included title binding to this one so that it is rebound when this binding
        // executes.
        setContainedBinding(this.include2);
        this.ivQrCode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextStopBtn.setTag(null);
        this.webOpenNoCorrectlyTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.belvirex.qiaoanzhilian.generated.callback.OnClickListener(this, 4);
        mCallback11 = new com.belvirex.qiaoanzhilian.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.belvirex.qiaoanzhilian.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.belvirex.qiaoanzhilian.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-rebind bit, so
        // the first executeBindings attaches the listeners and applies every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit; each value test in executeBindings also includes
                // it.
                mDirtyFlags = 0x80L;
        }
        // Also marks the included title binding dirty, so a full rebind refreshes the toolbar
        // views too.
        include2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are clear.
        if (include2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, and a wrong-typed value for id 193 or 197 throws
        // ClassCastException at the cast.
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

    @Override
    public void setToolBar(@Nullable com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel ToolBar) {
        // Slot 2 now watches the new toolbar model, so its property changes reach onChangeToolBar;
        // bit 0x4 reaches only include2.setToolBar.
        updateRegistration(2, ToolBar);
        this.mToolBar = ToolBar;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(193);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel ViewModel) {
        // Slot 6 watches the view model itself; bit 0x40 is part of every view-model mask, so a
        // new model rereads all four of its fields.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding receives the same owner so that its observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.include2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; returning true means a bit
        // was set and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNextBg((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelQrcodeBitmap((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 2 :
                return onChangeToolBar((com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelTips((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTipsDrawableLeft((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onChangeInclude2((com.belvirex.qiaoanzhilian.databinding.TitleIncludeNewBinding) object, fieldId);
            case 6 :
                return onChangeViewModel((com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNextBg(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelNextBg, int fieldId) {
        // Only fieldId 0 marks the flag; a change reported with any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQrcodeBitmap(androidx.databinding.ObservableField<android.graphics.Bitmap> ViewModelQrcodeBitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolBar(com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel ToolBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTips(androidx.databinding.ObservableField<java.lang.String> ViewModelTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTipsDrawableLeft(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelTipsDrawableLeft, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclude2(com.belvirex.qiaoanzhilian.databinding.TitleIncludeNewBinding Include2, int fieldId) {
        // Bit 0x20 is set here, but no mask in executeBindings includes it, so it causes no view
        // update on its own.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock, so a change made during the pass sets
        // fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTipsGet = null;
        android.graphics.drawable.Drawable viewModelTipsDrawableLeftGet = null;
        com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel toolBar = mToolBar;
        android.graphics.Bitmap viewModelQrcodeBitmapGet = null;
        boolean viewModelNextBgGetBoolean = false;
        com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelNextBg = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelTipsDrawableLeft = null;
        java.lang.Boolean viewModelNextBgGet = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelQrcodeBitmap = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTips = null;

        // 0xc8 combines the full-rebind, view-model and tips bits. For example, tips.set() sets
        // 0x8; 0x8 & 0xc8 is nonzero, so the text is reread, while 0x8 & 0xd0 is zero, so the
        // drawable is left alone.
        if ((dirtyFlags & 0xc8L) != 0) {


                if (viewModel != null) {
                    // read viewModel.tips
                    viewModelTips = viewModel.tips;
                }
                // Re-points slot 3 at whatever tips field the current model holds; with a null
                // model the variable is null and the text is later set to null.
                updateRegistration(3, viewModelTips);


                if (viewModelTips != null) {
                    // read viewModel.tips.get()
                    viewModelTipsGet = viewModelTips.get();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.tipsDrawableLeft
                    viewModelTipsDrawableLeft = viewModel.tipsDrawableLeft;
                }
                updateRegistration(4, viewModelTipsDrawableLeft);


                if (viewModelTipsDrawableLeft != null) {
                    // read viewModel.tipsDrawableLeft.get()
                    viewModelTipsDrawableLeftGet = viewModelTipsDrawableLeft.get();
                }
        }
        if ((dirtyFlags & 0xc1L) != 0) {


                if (viewModel != null) {
                    // read viewModel.nextBg
                    viewModelNextBg = viewModel.nextBg;
                }
                updateRegistration(0, viewModelNextBg);


                // A null model or a null field value leaves viewModelNextBgGet null, and safeUnbox
                // turns that into false for setSelectBg.
                if (viewModelNextBg != null) {
                    // read viewModel.nextBg.get()
                    viewModelNextBgGet = viewModelNextBg.get();
                }


                // read ViewModelNextBgGetBoolean
                viewModelNextBgGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNextBgGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {


                if (viewModel != null) {
                    // read viewModel.qrcodeBitmap
                    viewModelQrcodeBitmap = viewModel.qrcodeBitmap;
                }
                updateRegistration(1, viewModelQrcodeBitmap);


                if (viewModelQrcodeBitmap != null) {
                    // read viewModel.qrcodeBitmap.get()
                    viewModelQrcodeBitmapGet = viewModelQrcodeBitmap.get();
                }
        }
        // Listeners are only attached on a full rebind because the callback objects never change;
        // they read mViewModel when clicked.
        if ((dirtyFlags & 0x80L) != 0) {

            this.alreadyHearCameraOnlineTips.setOnClickListener(mCallback12);
            this.ivQrCode.setOnClickListener(mCallback10);
            this.nextStopBtn.setOnClickListener(mCallback13);
            this.webOpenNoCorrectlyTv.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.alreadyHearCameraOnlineTips, viewModelTipsGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewDataBinding.setDrawableLeftBitmap(this.alreadyHearCameraOnlineTips, viewModelTipsDrawableLeftGet);
        }
        // Only the full-rebind bit or the toolBar bit (0x84) pushes the toolbar model into the
        // include.
        if ((dirtyFlags & 0x84L) != 0) {

            this.include2.setToolBar(toolBar);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.belvirex.qiaoanzhilian.databinding.viewadapter.image.ViewAdapter.setImageBitmap(this.ivQrCode, viewModelQrcodeBitmapGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewDataBinding.setSelectBg(this.nextStopBtn, viewModelNextBgGetBoolean);
        }
        // Runs the include's own pending bindings after its toolbar was set above, so it renders
        // the new value in the same pass.
        executeBindingsOn(include2);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel viewModel = mViewModel;



        // Id 1 is the QR image, 2 webOpenNoCorrectlyTv, 3 alreadyHearCameraOnlineTips and 4
        // nextStopBtn; if no view model is set, the click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onQrcodeClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHearNothingClick();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onHearClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.nextStopBtnClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
