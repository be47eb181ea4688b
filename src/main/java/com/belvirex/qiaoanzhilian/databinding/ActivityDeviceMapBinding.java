/*
 * Exposes the device map screen's eight views with ids, among them a WebView, as final fields set
 * once by the constructor from the slots its subclass maps. The static inflate and bind methods
 * make or attach a binding for activity_device_map with the default binding component.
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
 * Binding for R.layout.activity_device_map: the views with ids that its screen uses.
 */
public abstract class ActivityDeviceMapBinding extends ViewDataBinding {
  @NonNull
  public final android.webkit.WebView mMapWebView;

  @NonNull
  public final android.view.View returnBack;

  @NonNull
  public final android.widget.RelativeLayout rlBottomView;

  @NonNull
  public final android.widget.RelativeLayout rlLocation;

  @NonNull
  public final android.widget.RelativeLayout rlNavigation;

  @NonNull
  public final android.widget.RelativeLayout rlToolbar;

  @NonNull
  public final android.widget.TextView tvDistance;

  @NonNull
  public final android.widget.TextView tvLocationDetail;

  /**
   * The parameter order must match the slot order the subclass casts, since each argument is taken
   * by position.
   */
  protected ActivityDeviceMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.webkit.WebView mMapWebView,
      android.view.View returnBack,
      android.widget.RelativeLayout rlBottomView,
      android.widget.RelativeLayout rlLocation,
      android.widget.RelativeLayout rlNavigation,
      android.widget.RelativeLayout rlToolbar,
      android.widget.TextView tvDistance,
      android.widget.TextView tvLocationDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mMapWebView = mMapWebView;
    this.returnBack = returnBack;
    this.rlBottomView = rlBottomView;
    this.rlLocation = rlLocation;
    this.rlNavigation = rlNavigation;
    this.rlToolbar = rlToolbar;
    this.tvDistance = tvDistance;
    this.tvLocationDetail = tvLocationDetail;
  }

  @NonNull
  public static ActivityDeviceMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated root to the given parent; false uses the parent, if any,
    // only for layout parameters.
    return ViewDataBinding.<ActivityDeviceMapBinding>inflateInternal(inflater, R.layout.activity_device_map, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back unattached and no parent layout parameters
    // are applied.
    return inflate(inflater, null, false);
  }

  public static ActivityDeviceMapBinding bind(@NonNull View view) {
    // bind works on a view already inflated from activity_device_map, such as one set with
    // setContentView.
    return (ActivityDeviceMapBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_device_map);
  }
}
