/*
 * Declares the handle for the offline-device diagnosis layout: ten views, among them a
 * SuperSwipeRefreshLayout, a RecyclerView and a ScannerDeviceView, are passed in by the subclass
 * constructor and kept as final fields. Three primitive boolean flags hold the screen state; their
 * setters are abstract so the implementing class can mark itself dirty and rebind, while each
 * flag's get and is accessors both return the same stored field.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

/**
 * Binding for R.layout.fragment_diagnosis_offline_devices: its views with ids and the variables its expressions read. FragmentDiagnosisOfflineDevicesBindingImpl fills them in.
 */
public abstract class FragmentDiagnosisOfflineDevicesBinding extends ViewDataBinding {
  /**
   * A primitive, so it reads false until set; unlike the Boolean flags of the banner binding it
   * cannot be null.
   */
  @Bindable
  protected boolean mWifiNotConnect;

  /**
   * Defaults to false; only setScanning changes it from outside this class.
   */
  @Bindable
  protected boolean mScanning;

  @Bindable
  protected boolean mNoDevice;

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
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View viewBgNoWifi;

  /**
   * The ten views are stored in argument order; the caller must pass them in the order declared
   * here.
   */
  protected FragmentDiagnosisOfflineDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivNoDevice,
      androidx.appcompat.widget.AppCompatImageView ivNoWifiDevice,
      com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView rvDeviceList,
      com.belvirex.qiaoanzhilian.ali.diagnosis.tools.ScannerDeviceView scanView,
      androidx.appcompat.widget.AppCompatTextView tvNoDevice,
      androidx.appcompat.widget.AppCompatTextView tvNoWifiDevice,
      androidx.appcompat.widget.AppCompatTextView tvNoWifiTips,
      androidx.appcompat.widget.AppCompatTextView tvOpenWifi,
      android.view.View viewBgNoWifi) {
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
    this.viewBgNoWifi = viewBgNoWifi;
  }

  /**
   * Both getWifiNotConnect and isWifiNotConnect read the field this sets.
   */
  public abstract void setWifiNotConnect(boolean wifiNotConnect);

  /**
   * Same value as isWifiNotConnect; the two names let either accessor style find it.
   */
  public boolean getWifiNotConnect() {
    return mWifiNotConnect;
  }

  /** The screen reads the flag as isWifiNotConnect. */
  public boolean isWifiNotConnect() {
    return mWifiNotConnect;
  }

  public abstract void setScanning(boolean scanning);

  /**
   * Same value as isScanning.
   */
  public boolean getScanning() {
    return mScanning;
  }

  /** The screen reads the flag as isScanning. */
  public boolean isScanning() {
    return mScanning;
  }

  public abstract void setNoDevice(boolean noDevice);

  /**
   * Same value as isNoDevice.
   */
  public boolean getNoDevice() {
    return mNoDevice;
  }

  /** The screen reads the flag as isNoDevice. */
  public boolean isNoDevice() {
    return mNoDevice;
  }

  @NonNull
  public static FragmentDiagnosisOfflineDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates this layout through the default component; with attachToRoot true the new tree is
    // added to root.
    return ViewDataBinding.<FragmentDiagnosisOfflineDevicesBinding>inflateInternal(inflater, R.layout.fragment_diagnosis_offline_devices, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDiagnosisOfflineDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root view's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  public static FragmentDiagnosisOfflineDevicesBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_diagnosis_offline_devices layout.
    return (FragmentDiagnosisOfflineDevicesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_diagnosis_offline_devices);
  }
}
