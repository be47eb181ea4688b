/*
 * Maps three boolean variables to the visibility of ten views. Each setter stores its value, sets
 * its own dirty bit under the lock and requests a rebind. executeBindings then takes and clears
 * all bits and reapplies only the groups whose masks contain a set bit. A full invalidation (bit
 * 0x8) is in every mask, so the first pass after construction applies every rule.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.BR;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

/**
 * Binds the unbound-devices layout of the diagnosis, as the offline-devices layout is bound: the
 * flags wifiNotConnect, scanning and noDevice drive the visibility of the no-Wi-Fi group, the
 * scanner, and the device list versus its empty state.
 */
public class FragmentDiagnosisUnboundDevicesBindingImpl extends FragmentDiagnosisUnboundDevicesBinding {

    /**
     * Read by mapBindings so that views found by their id land in fixed slots of the bindings
     * array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id and no expression: the refresh layout and the page background.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 12);
        sViewsWithIds.put(R.id.view_bg, 13);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Collects the layout's views into a 14-slot array, with slot 0 the root and slots 1 to 13 the
     * other views, then hands it to the private constructor.
     */
    public FragmentDiagnosisUnboundDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private FragmentDiagnosisUnboundDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the base class in this argument order, so each index must match the slot
        // mapBindings filled or the cast throws ClassCastException. The 0 means no observable
        // fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.belvirex.qiaoanzhilian.ali.diagnosis.tools.ScannerDeviceView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[2]
            );
        // Each view's binding tag is cleared once mapBindings has found the view.
        this.ivNoDevice.setTag(null);
        this.ivNoWifiDevice.setTag(null);
        ((View) bindings[0]).setTag(null);
        // The base class has no field for slot 7, so this binding keeps its own reference in order
        // to drive that view's visibility.
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rvDeviceList.setTag(null);
        this.scanView.setTag(null);
        this.tvNoDevice.setTag(null);
        this.tvNoWifiDevice.setTag(null);
        this.tvNoWifiTips.setTag(null);
        this.tvOpenWifi.setTag(null);
        this.viewBgNoWifi.setTag(null);
        // Attaches this binding to the root view so that a later lookup on the root finds it.
        setRootTag(root);
        // Marks everything dirty so the first pass applies all three visibility groups even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is "everything"; 0x1 is wifiNotConnect, 0x2 scanning, 0x4 noDevice.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass clears the bits, and true again after
            // any setter runs.
            return mDirtyFlags != 0;
        }
    }

    /**
     * Routes a value by its BR id. A null value fails the unboxing cast with NullPointerException,
     * and a non-Boolean value fails it with ClassCastException. Unknown ids return false so the
     * caller knows the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.wifiNotConnect == variableId) {
            setWifiNotConnect((boolean) variable);
        } else if (BR.scanning == variableId) {
            setScanning((boolean) variable);
        } else if (BR.noDevice == variableId) {
            setNoDevice((boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 0x1 is in all three masks (0xd, 0x9, 0xb), so a change of wifiNotConnect reapplies every
     * bound view.
     */
    public void setWifiNotConnect(boolean WifiNotConnect) {
        this.mWifiNotConnect = WifiNotConnect;
        // Setters only OR in their bit, so several calls made before the rebind runs merge into a
        // single pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.wifiNotConnect);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is only in the scanner mask 0xb. For example, with flags 0x2 the checks give 0x2 &
     * 0xd = 0, 0x2 & 0x9 = 0 and 0x2 & 0xb = 2, so only scanView is touched.
     */
    public void setScanning(boolean Scanning) {
        this.mScanning = Scanning;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.scanning);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is only in 0xd, so a change of noDevice reapplies just the list and its empty-state
     * views.
     */
    public void setNoDevice(boolean NoDevice) {
        this.mNoDevice = NoDevice;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.noDevice);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the bits under the lock lets setters on other threads add bits for
        // the next pass without any bit being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read after the bits are cleared. A setter that runs in between sets its
        // bit again, so its value is reapplied in a later pass.
        boolean wifiNotConnect = mWifiNotConnect;
        boolean scanning = mScanning;
        boolean noDevice = mNoDevice;
        // The list and the empty-state views show only while Wi-Fi is connected, and they exclude
        // each other.
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: with wifiNotConnect false and noDevice true, the image, the slot-7 text and
            // tvNoDevice show and the list hides. With wifiNotConnect true, all four hide whatever
            // noDevice is.
            ViewAdapter.isVisible(this.ivNoDevice, !wifiNotConnect && noDevice);
            ViewAdapter.isVisible(this.mboundView7, !wifiNotConnect && noDevice);
            ViewAdapter.isVisible(this.rvDeviceList, !wifiNotConnect && !noDevice);
            ViewAdapter.isVisible(this.tvNoDevice, !wifiNotConnect && noDevice);
        }
        // The no-Wi-Fi group follows its flag directly.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewAdapter.isVisible(this.ivNoWifiDevice, wifiNotConnect);
            ViewAdapter.isVisible(this.tvNoWifiDevice, wifiNotConnect);
            ViewAdapter.isVisible(this.tvNoWifiTips, wifiNotConnect);
            ViewAdapter.isVisible(this.tvOpenWifi, wifiNotConnect);
            ViewAdapter.isVisible(this.viewBgNoWifi, wifiNotConnect);
        }
        // The scanner shows only while scanning with Wi-Fi connected.
        if ((dirtyFlags & 0xbL) != 0) {
            // With wifiNotConnect true the scanner hides even while scanning is true.
            ViewAdapter.isVisible(this.scanView, !wifiNotConnect && scanning);
        }
    }
}
