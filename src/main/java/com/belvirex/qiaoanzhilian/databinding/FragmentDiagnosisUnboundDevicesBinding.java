/*
 * Declares the binding type for the fragment_diagnosis_unbound_devices layout. It holds eleven
 * id-bearing views and three bindable flags, mNoDevice, mScanning and mWifiNotConnect, each with a
 * getter and an abstract setter. Static factories inflate or bind the layout. A caller gets an
 * instance from inflate or bind, changes the flags through the setters and reads views such as
 * rvDeviceList, scanView or refreshLayout straight from the public fields.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.belvirex.qiaoanzhilian.R;

public abstract class FragmentDiagnosisUnboundDevicesBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivNoDevice;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivNoWifiDevice;
    @NonNull
    public final com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDeviceList;
    @NonNull
    public final com.belvirex.qiaoanzhilian.ali.diagnosis.tools.ScannerDeviceView scanView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNoDevice;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNoWifiDevice;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNoWifiTips;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvOpenWifi;
    /**
     * viewBg and viewBgNoWifi are typed as plain View, so only generic View properties such as
     * visibility can be set on them through this binding.
     */
    @NonNull
    public final View viewBg;
    @NonNull
    public final View viewBgNoWifi;
    @Bindable
    public boolean mNoDevice;
    @Bindable
    public boolean mScanning;
    @Bindable
    public boolean mWifiNotConnect;
    /**
     * Only stores the views it is given, already cast by the caller; _localFieldCount tells
     * ViewDataBinding how many observable fields to track.
     */
    public FragmentDiagnosisUnboundDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivNoDevice
        , androidx.appcompat.widget.AppCompatImageView ivNoWifiDevice
        , com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView rvDeviceList
        , com.belvirex.qiaoanzhilian.ali.diagnosis.tools.ScannerDeviceView scanView
        , androidx.appcompat.widget.AppCompatTextView tvNoDevice
        , androidx.appcompat.widget.AppCompatTextView tvNoWifiDevice
        , androidx.appcompat.widget.AppCompatTextView tvNoWifiTips
        , androidx.appcompat.widget.AppCompatTextView tvOpenWifi
        , View viewBg
        , View viewBgNoWifi
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNoDevice = ivNoDevice;
        this.ivNoWifiDevice = ivNoWifiDevice;
        this.refreshLayout = refreshLayout;
        this.rvDeviceList = rvDeviceList;
        this.scanView = scanView;
        this.tvNoDevice = tvNoDevice;
        this.tvNoWifiDevice = tvNoWifiDevice;
        this.tvNoWifiTips = tvNoWifiTips;
        this.tvOpenWifi = tvOpenWifi;
        this.viewBg = viewBg;
        this.viewBgNoWifi = viewBgNoWifi;
    }
    /**
     * The setters are abstract, so the concrete binding decides how a change is recorded and
     * applied to the views.
     */
    public abstract void setNoDevice(boolean NoDevice);
    public boolean getNoDevice() {
        return mNoDevice;
    }
    public abstract void setScanning(boolean Scanning);
    public boolean getScanning() {
        return mScanning;
    }
    public abstract void setWifiNotConnect(boolean WifiNotConnect);
    public boolean getWifiNotConnect() {
        return mWifiNotConnect;
    }

    /**
     * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() and
     * forward to the deprecated overloads that take one.
     */
    @NonNull
    public static FragmentDiagnosisUnboundDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDiagnosisUnboundDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
     * view itself.
     */
    @NonNull
    @Deprecated
    public static FragmentDiagnosisUnboundDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentDiagnosisUnboundDevicesBinding>inflateInternal(inflater, R.layout.fragment_diagnosis_unbound_devices, null, false, component);
    }
    @NonNull
    @Deprecated
    public static FragmentDiagnosisUnboundDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentDiagnosisUnboundDevicesBinding>inflateInternal(inflater, R.layout.fragment_diagnosis_unbound_devices, root, attachToRoot, component);
    }
    /**
     * Wraps a view already inflated from fragment_diagnosis_unbound_devices; the cast assumes the
     * view came from that layout.
     */
    public static FragmentDiagnosisUnboundDevicesBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDiagnosisUnboundDevicesBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (FragmentDiagnosisUnboundDevicesBinding)bind(component, view, R.layout.fragment_diagnosis_unbound_devices);
    }
}
