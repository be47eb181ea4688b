/*
 * Shows a view model's QR bitmap in an image view and its tips string in a text view, and keeps
 * both in step with the model's observable fields. setViewModel marks bit 0x4 and requests a
 * rebind. executeBindings then reads both fields, registers listeners on them in slots 0 and 1,
 * and pushes their values to the views. When a field later changes, onFieldChange sets that
 * field's bit so the next pass updates only its view.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belvirex.qiaoanzhilian.BR;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.image.ViewAdapter;

/**
 * Binds fragment_qr_code_clicked to the view model (an AddByQrCodeViewModel): the QR code the camera scans in
 * iv_qr_code (binding_1), the tips under it (binding_2). Dirty bits: 0x1 qrcodeBitmap, 0x2 tips, 0x4 viewModel,
 * 0x8 full rebind; the tool bar is kept for the screen.
 */
public class QrCodeBindingImpl extends QrCodeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map, so the two bound views are found by their binding tags and fill
        // slots 1 and 2 of a three-entry array.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private final ImageView ivQrCode;
    private final TextView tipsView;

    public QrCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QrCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches qrcodeBitmap and slot 1 watches tips.
        super(bindingComponent, root, 2
            );
        ((View) bindings[0]).setTag(null);
        ivQrCode = (ImageView) bindings[1];
        ivQrCode.setTag(null);
        tipsView = (TextView) bindings[2];
        tipsView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies in both masks 0xd and 0xe, so a full rebind runs both blocks of
            // executeBindings.
            mDirtyFlags = 0x8L;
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
            // Bit 0x1 is also the qrcodeBitmap bit, and mask 0xd includes it, so setting the tool
            // bar makes the next pass re-apply the bitmap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.toolBar);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable Object ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-field changes from slot 0 or 1 count, that is fieldId 0, which an
        // ObservableField sends on set. Example: a new tips value arrives on slot 1 and sets 0x2.
        // The next pass runs only the 0xe block, because 0x2 & 0xd is 0.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Null, or an object of any other type, becomes null here. That drops both registrations
        // and binds null to both views.
        AddByQrCodeViewModel viewModel = mViewModel instanceof AddByQrCodeViewModel ? (AddByQrCodeViewModel) mViewModel : null;
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<Bitmap> qrcodeBitmap = viewModel != null ? viewModel.qrcodeBitmap : null;
            // Registers on the current field and drops the listener held on any previous view
            // model's field.
            updateRegistration(0, qrcodeBitmap);
            ViewAdapter.setImageBitmap(ivQrCode, qrcodeBitmap != null ? qrcodeBitmap.get() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> tips = viewModel != null ? viewModel.tips : null;
            updateRegistration(1, tips);
            TextViewBindingAdapter.setText(tipsView, tips != null ? tips.get() : null);
        }
    }
}
