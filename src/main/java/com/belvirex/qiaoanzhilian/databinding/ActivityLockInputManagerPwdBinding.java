/*
 * Typed access to activity_lock_input_manager_pwd, with no view fields or variables declared. The
 * static methods inflate the layout or bind an existing root.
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
 * Binding for R.layout.activity_lock_input_manager_pwd: the views with ids that its screen uses.
 */
public abstract class ActivityLockInputManagerPwdBinding extends ViewDataBinding {
  /**
   * Only the local field count goes to ViewDataBinding.
   */
  protected ActivityLockInputManagerPwdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLockInputManagerPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. root gives layout parameters, and it is the parent only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityLockInputManagerPwdBinding>inflateInternal(inflater, R.layout.activity_lock_input_manager_pwd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockInputManagerPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  public static ActivityLockInputManagerPwdBinding bind(@NonNull View view) {
    // The view must be the root of an activity_lock_input_manager_pwd layout.
    return (ActivityLockInputManagerPwdBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_input_manager_pwd);
  }
}
