/*
 * Entry points for R.layout.activity_lock_out_door_remaind: inflate produces a new view tree, and
 * bind adopts an existing one. Both rely on the default component.
 * ActivityLockOutDoorRemaindBindingImpl keeps the binding state.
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
 * Binding for R.layout.activity_lock_out_door_remaind: the views with ids that its screen uses.
 */
public abstract class ActivityLockOutDoorRemaindBinding extends ViewDataBinding {
  protected ActivityLockOutDoorRemaindBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLockOutDoorRemaindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If attachToRoot is false, root only provides layout params and does not receive the view.
    return ViewDataBinding.<ActivityLockOutDoorRemaindBinding>inflateInternal(inflater, R.layout.activity_lock_out_door_remaind, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockOutDoorRemaindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the caller has to insert getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  public static ActivityLockOutDoorRemaindBinding bind(@NonNull View view) {
    // The cast relies on the view having been inflated from this layout, whose id picks the class.
    return (ActivityLockOutDoorRemaindBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_out_door_remaind);
  }
}
