/*
 * Factories for R.layout.activity_lock_power_manager: inflate creates a new view tree, and bind
 * wraps one that is already inflated. Both use the default binding component. The concrete state
 * lives in ActivityLockPowerManagerBindingImpl.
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
 * Binding for R.layout.activity_lock_power_manager: the views with ids that its screen uses.
 */
public abstract class ActivityLockPowerManagerBinding extends ViewDataBinding {
  protected ActivityLockPowerManagerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLockPowerManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root contributes only layout params and the view remains detached.
    return ViewDataBinding.<ActivityLockPowerManagerBinding>inflateInternal(inflater, R.layout.activity_lock_power_manager, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockPowerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the caller to add getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  public static ActivityLockPowerManagerBinding bind(@NonNull View view) {
    // The layout id decides which binding is built, so the cast assumes a view from this layout.
    return (ActivityLockPowerManagerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_power_manager);
  }
}
