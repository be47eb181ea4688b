/*
 * Declares the binding type for R.layout.activity_gbt_setting with no view fields and no
 * variables. It offers only the root, through the base class, and the static inflate and bind
 * entry points.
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
 * Binding for R.layout.activity_gbt_setting: the views with ids that its screen uses.
 */
public abstract class ActivityGbtSettingBinding extends ViewDataBinding {
  /**
   * Takes only what the base class needs, since there are no views to store.
   */
  protected ActivityGbtSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityGbtSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityGbtSettingBinding>inflateInternal(inflater, R.layout.activity_gbt_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGbtSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static ActivityGbtSettingBinding bind(@NonNull View view) {
    // The view has to be the root of an activity_gbt_setting layout for the cast to hold.
    return (ActivityGbtSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_gbt_setting);
  }
}
