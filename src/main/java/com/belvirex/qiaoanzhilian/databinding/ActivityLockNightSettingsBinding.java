/*
 * Factories for a binding over R.layout.activity_lock_night_settings: inflate makes a new view
 * tree, and bind takes an existing one. Each uses the default binding component.
 * ActivityLockNightSettingsBindingImpl is the concrete subclass.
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
 * Binding for R.layout.activity_lock_night_settings: the views with ids that its screen uses.
 */
public abstract class ActivityLockNightSettingsBinding extends ViewDataBinding {
  protected ActivityLockNightSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLockNightSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the view is left
    // unattached.
    return ViewDataBinding.<ActivityLockNightSettingsBinding>inflateInternal(inflater, R.layout.activity_lock_night_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockNightSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves adding getRoot() to a hierarchy to the caller.
    return inflate(inflater, null, false);
  }

  public static ActivityLockNightSettingsBinding bind(@NonNull View view) {
    // The layout id selects the binding class, so the cast assumes the view was built from this
    // layout.
    return (ActivityLockNightSettingsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_night_settings);
  }
}
