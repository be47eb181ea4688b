/*
 * Binds three boolean flags to the visibility of the offline-devices views: wifiNotConnect,
 * scanning and noDevice. Each setter stores its value, sets a dirty bit under the instance lock,
 * notifies listeners and asks for a rebind. executeBindings then takes and clears the bits and
 * recomputes only the visibility values whose inputs changed. The five wifi views follow
 * wifiNotConnect directly. scanView needs wifiNotConnect false and scanning true. The list and the
 * three empty-state views need wifiNotConnect false and are split by noDevice.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class FragmentDiagnosisOfflineDevicesBindingImpl extends FragmentDiagnosisOfflineDevicesBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only refreshLayout is located by its resource id, into slot 11 of the bindings array;
        // mapBindings fills the other slots from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView7 has no public field, so it is kept here; it gets the same visibility value as
     * ivNoDevice and tvNoDevice.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDiagnosisOfflineDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds a 12-slot array from root, and the private constructor casts each
        // slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDiagnosisOfflineDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local observable fields means nothing is registered for change tracking, which
        // is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.belvirex.qiaoanzhilian.ali.diagnosis.tools.ScannerDeviceView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[2]
            );
        // Each view's tag is cleared once the view has been stored, which frees the tag for other
        // uses.
        this.ivNoDevice.setTag(null);
        this.ivNoWifiDevice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rvDeviceList.setTag(null);
        this.scanView.setTag(null);
        this.tvNoDevice.setTag(null);
        this.tvNoWifiDevice.setTag(null);
        this.tvNoWifiTips.setTag(null);
        this.tvOpenWifi.setTag(null);
        this.viewBgNoWifi.setTag(null);
        // setRootTag links root to this binding; invalidateAll then schedules the first pass,
        // which applies the initial flag values.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Dirty bits: 0x1 is wifiNotConnect, 0x2 is scanning, 0x4 is noDevice and 0x8 is a full
     * refresh. Assigning 0x8 instead of OR-ing is enough, because 0x8 is part of every mask
     * executeBindings tests (0xb, 0xd, 0x9).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Routes a variable id to its typed setter and reports whether the id belongs to this
        // layout. The (boolean) cast unboxes, so a null variable throws NullPointerException and a
        // non-Boolean throws ClassCastException.
        if (201 == variableId) {
            setWifiNotConnect((boolean) variable);
        }
        else if (124 == variableId) {
            setScanning((boolean) variable);
        }
        else if (110 == variableId) {
            setNoDevice((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before the dirty bit is set, so the pass that requestRebind schedules
     * reads the new value; the bit is set under the same lock executeBindings uses.
     */
    public void setWifiNotConnect(boolean WifiNotConnect) {
        this.mWifiNotConnect = WifiNotConnect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }
    public void setScanning(boolean Scanning) {
        this.mScanning = Scanning;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(124);
        super.requestRebind();
    }
    public void setNoDevice(boolean NoDevice) {
        this.mNoDevice = NoDevice;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step; a setter that runs after this point sets
        // a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean wifiNotConnect = mWifiNotConnect;
        boolean scanning = mScanning;
        boolean noDevice = mNoDevice;
        boolean wifiNotConnectJavaLangObjectNullBoolean = false;
        boolean noDeviceNoDeviceBooleanFalse = false;
        boolean wifiNotConnectJavaLangObjectNullBoolean1 = false;
        boolean wifiNotConnectJavaLangObjectNullBooleanNoDeviceRvDeviceListAndroidVISIBLEAndroidGONE = false;
        boolean wifiNotConnectJavaLangObjectNullBooleanScanning = false;
        boolean wifiNotConnectJavaLangObjectNullBooleanNoDeviceMboundView7AndroidVISIBLEAndroidGONE = false;
        boolean wifiNotConnectJavaLangObjectNullBooleanNoDeviceTvNoDeviceAndroidVISIBLEAndroidGONE = false;
        boolean wifiNotConnectJavaLangObjectNullBooleanNoDeviceIvNoDeviceAndroidVISIBLEAndroidGONE = false;

        // 0xb is 0x1|0x2|0x8, the inputs of scanView's visibility, so the negated wifiNotConnect
        // is computed whenever any of them changed.
        if ((dirtyFlags & 0xbL) != 0) {
                wifiNotConnectJavaLangObjectNullBoolean = !wifiNotConnect;
            if((dirtyFlags & 0xbL) != 0) {
                if(wifiNotConnectJavaLangObjectNullBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // 0xd is 0x1|0x4|0x8, the inputs of the list and empty-state views. Whenever this block
        // runs it sets one of 0x80 or 0x40 and one of 0x20 or 0x10, so 0x80 or 0x20 is always set
        // afterwards.
        if ((dirtyFlags & 0xdL) != 0) {
            if((dirtyFlags & 0xdL) != 0) {
                if(noDevice) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                noDeviceNoDeviceBooleanFalse = (noDevice) == (false);
            if((dirtyFlags & 0xdL) != 0) {
                if(noDeviceNoDeviceBooleanFalse) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Because the 0xd block always leaves 0x80 or 0x20 set, this second negation of
        // wifiNotConnect is ready for the 0xd values computed below.
        if ((dirtyFlags & 0xa0L) != 0) {
                wifiNotConnectJavaLangObjectNullBoolean1 = !wifiNotConnect;
            if((dirtyFlags & 0xbL) != 0) {
                if(wifiNotConnectJavaLangObjectNullBoolean1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // Example: wifiNotConnect false and noDevice true give false for rvDeviceList and true for
        // ivNoDevice, tvNoDevice and mboundView7. If noDevice is false, those values swap. If
        // wifiNotConnect is true, all four are false.
        if ((dirtyFlags & 0xdL) != 0) {

                wifiNotConnectJavaLangObjectNullBooleanNoDeviceRvDeviceListAndroidVISIBLEAndroidGONE = ((wifiNotConnectJavaLangObjectNullBoolean1) && (noDeviceNoDeviceBooleanFalse)) ? true : false;
                wifiNotConnectJavaLangObjectNullBooleanNoDeviceMboundView7AndroidVISIBLEAndroidGONE = ((wifiNotConnectJavaLangObjectNullBoolean1) && (noDevice)) ? true : false;
                wifiNotConnectJavaLangObjectNullBooleanNoDeviceTvNoDeviceAndroidVISIBLEAndroidGONE = ((wifiNotConnectJavaLangObjectNullBoolean1) && (noDevice)) ? true : false;
                wifiNotConnectJavaLangObjectNullBooleanNoDeviceIvNoDeviceAndroidVISIBLEAndroidGONE = ((wifiNotConnectJavaLangObjectNullBoolean1) && (noDevice)) ? true : false;
        }
        if ((dirtyFlags & 0xbL) != 0) {

                // Example: wifiNotConnect false and scanning true give true. When only scanning
                // changes (bit 0x2), this value and scanView are the only ones recomputed.
                wifiNotConnectJavaLangObjectNullBooleanScanning = ((wifiNotConnectJavaLangObjectNullBoolean) && (scanning)) ? true : false;
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewAdapter.isVisible(this.ivNoDevice, wifiNotConnectJavaLangObjectNullBooleanNoDeviceIvNoDeviceAndroidVISIBLEAndroidGONE);
            ViewAdapter.isVisible(this.mboundView7, wifiNotConnectJavaLangObjectNullBooleanNoDeviceMboundView7AndroidVISIBLEAndroidGONE);
            ViewAdapter.isVisible(this.rvDeviceList, wifiNotConnectJavaLangObjectNullBooleanNoDeviceRvDeviceListAndroidVISIBLEAndroidGONE);
            ViewAdapter.isVisible(this.tvNoDevice, wifiNotConnectJavaLangObjectNullBooleanNoDeviceTvNoDeviceAndroidVISIBLEAndroidGONE);
        }
        // The five wifi views take wifiNotConnect unchanged. So when it is true they get true,
        // while the list, the empty-state views and scanView all get false.
        if ((dirtyFlags & 0x9L) != 0) {

            ViewAdapter.isVisible(this.ivNoWifiDevice, wifiNotConnect);
            ViewAdapter.isVisible(this.tvNoWifiDevice, wifiNotConnect);
            ViewAdapter.isVisible(this.tvNoWifiTips, wifiNotConnect);
            ViewAdapter.isVisible(this.tvOpenWifi, wifiNotConnect);
            ViewAdapter.isVisible(this.viewBgNoWifi, wifiNotConnect);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            ViewAdapter.isVisible(this.scanView, wifiNotConnectJavaLangObjectNullBooleanScanning);
        }
    }
}
