/*
 * Declares the binding type for the fragment_diagnosis_online_devices layout: its three id-bearing
 * views, one bindable flag mNoDevice and static factories that inflate or bind the layout. A
 * caller gets an instance from inflate or bind, sets the flag through setNoDevice and reads views
 * such as rvDeviceList or refreshLayout from the public fields.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.belvirex.qiaoanzhilian.R;

public abstract class FragmentDiagnosisOnlineDevicesBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivNoDevice;
    @NonNull
    public final com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDeviceList;
    /**
     * Read by getNoDevice and by the subclass while binding; setNoDevice is the path that also
     * marks the binding dirty and requests a rebind.
     */
    @Bindable
    public boolean mNoDevice;
    public FragmentDiagnosisOnlineDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivNoDevice
        , com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView rvDeviceList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNoDevice = ivNoDevice;
        this.refreshLayout = refreshLayout;
        this.rvDeviceList = rvDeviceList;
    }
    public abstract void setNoDevice(boolean NoDevice);
    public boolean getNoDevice() {
        return mNoDevice;
    }

    /**
     * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() and
     * forward to the deprecated overloads that take one.
     */
    @NonNull
    public static FragmentDiagnosisOnlineDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiagnosisOnlineDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
     * view itself.
     */
    @NonNull
    @Deprecated
    public static FragmentDiagnosisOnlineDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentDiagnosisOnlineDevicesBinding>inflateInternal(inflater, R.layout.fragment_diagnosis_online_devices, null, false, component);
    }
    @NonNull
    @Deprecated
    public static FragmentDiagnosisOnlineDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentDiagnosisOnlineDevicesBinding>inflateInternal(inflater, R.layout.fragment_diagnosis_online_devices, root, attachToRoot, component);
    }
    /**
     * Wraps a view already inflated from fragment_diagnosis_online_devices; the cast assumes the
     * view came from that layout.
     */
    public static FragmentDiagnosisOnlineDevicesBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDiagnosisOnlineDevicesBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (FragmentDiagnosisOnlineDevicesBinding)bind(component, view, R.layout.fragment_diagnosis_online_devices);
    }
}
