/*
 * Gives typed access to activity_lock_door_ling_setting, a layout bound with no view fields or
 * variables, through static inflate and bind methods.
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
 * Binding for R.layout.activity_lock_door_ling_setting: the views with ids that its screen uses.
 */
public abstract class ActivityLockDoorLingSettingBinding extends ViewDataBinding {
  /**
   * Hands the local field count to ViewDataBinding, and no views are kept here.
   */
  protected ActivityLockDoorLingSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLockDoorLingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, and root only supplies layout parameters unless attachToRoot is
    // true.
    return ViewDataBinding.<ActivityLockDoorLingSettingBinding>inflateInternal(inflater, R.layout.activity_lock_door_ling_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockDoorLingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  public static ActivityLockDoorLingSettingBinding bind(@NonNull View view) {
    // The view must already be the root of an activity_lock_door_ling_setting layout.
    return (ActivityLockDoorLingSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_door_ling_setting);
  }
}
