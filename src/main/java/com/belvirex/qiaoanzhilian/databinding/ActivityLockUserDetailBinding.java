/*
 * Entry points for R.layout.activity_lock_user_detail: inflate creates the view tree, and bind
 * wraps one already inflated. Both use the default component. ActivityLockUserDetailBindingImpl
 * holds the concrete state.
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
 * Binding for R.layout.activity_lock_user_detail: the views with ids that its screen uses.
 */
public abstract class ActivityLockUserDetailBinding extends ViewDataBinding {
  protected ActivityLockUserDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLockUserDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout params and the view is not added.
    return ViewDataBinding.<ActivityLockUserDetailBinding>inflateInternal(inflater, R.layout.activity_lock_user_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the caller has to attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityLockUserDetailBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from this layout, since its id selects the class.
    return (ActivityLockUserDetailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_user_detail);
  }
}
