/*
 * Gives activity_real_name_authentication a typed binding with no view fields and no variables.
 * The factories inflate the layout or bind an existing root through the default
 * DataBindingComponent, and the constructor passes its arguments up unchanged.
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
 * Binding for R.layout.activity_real_name_authentication: the views with ids that its screen uses.
 */
public abstract class ActivityRealNameAuthenticationBinding extends ViewDataBinding {
  protected ActivityRealNameAuthenticationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityRealNameAuthenticationBinding>inflateInternal(inflater, R.layout.activity_real_name_authentication, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityRealNameAuthenticationBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_real_name_authentication layout, whose
    // layout tag identifies it.
    return (ActivityRealNameAuthenticationBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_real_name_authentication);
  }
}
