/*
 * Gives the add-lock-device screen a binding for activity_add_lock_device that exposes no views as
 * fields and no variables, only its root. The static inflate and bind methods create it from a
 * LayoutInflater or from an already inflated root view, using the default binding component.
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
 * Binding for R.layout.activity_add_lock_device: the views with ids that its screen uses.
 */
public abstract class ActivityAddLockDeviceBinding extends ViewDataBinding {
  /**
   * Takes no views: the subclass passes only the component, the root and a field count.
   */
  protected ActivityAddLockDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAddLockDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ActivityAddLockDeviceBinding>inflateInternal(inflater, R.layout.activity_add_lock_device, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddLockDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root view gets no layout parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  public static ActivityAddLockDeviceBinding bind(@NonNull View view) {
    // view must be the root of an activity_add_lock_device layout.
    return (ActivityAddLockDeviceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_add_lock_device);
  }
}
