/*
 * Declares typed handles for the hotspot-connection layout and the factories that produce them:
 * one included title binding and three TextViews. The concrete subclass finds these objects in the
 * inflated tree and passes them to the protected constructor, which only stores them.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

/**
 * Binding for R.layout.activity_scan_connect_device_hotspot: the views with ids that its screen uses.
 */
public abstract class ActivityScanConnectDeviceHotspotBinding extends ViewDataBinding {
  /**
   * This holds the binding object of the included title layout rather than a View; reach the
   * title's own views through that binding's fields.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding includeTitle;

  @NonNull
  public final android.widget.TextView txJoin;

  @NonNull
  public final android.widget.TextView wifiDesc;

  @NonNull
  public final android.widget.TextView wifiHintTv1;

  /**
   * The arguments must arrive in the same order as the fields. Three of them are TextViews, so
   * swapping two would still compile and would silently cross the handles.
   */
  protected ActivityScanConnectDeviceHotspotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding includeTitle,
      android.widget.TextView txJoin,
      android.widget.TextView wifiDesc,
      android.widget.TextView wifiHintTv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitle = includeTitle;
    this.txJoin = txJoin;
    this.wifiDesc = wifiDesc;
    this.wifiHintTv1 = wifiHintTv1;
  }

  @NonNull
  public static ActivityScanConnectDeviceHotspotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates through the data binding library with the default component, which stays null
    // unless DataBindingUtil.setDefaultComponent was called.
    return ViewDataBinding.<ActivityScanConnectDeviceHotspotBinding>inflateInternal(inflater, R.layout.activity_scan_connect_device_hotspot, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanConnectDeviceHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout root's layout_ attributes; use the
    // three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  public static ActivityScanConnectDeviceHotspotBinding bind(@NonNull View view) {
    // The result of the library's lookup by layout id is cast to this type.
    return (ActivityScanConnectDeviceHotspotBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_scan_connect_device_hotspot);
  }
}
