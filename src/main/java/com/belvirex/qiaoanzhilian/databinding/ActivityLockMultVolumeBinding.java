/*
 * Ways to obtain a binding for R.layout.activity_lock_mult_volume: inflate creates the views, and
 * bind wraps views inflated earlier. Both go through the default component.
 * ActivityLockMultVolumeBindingImpl supplies the concrete behaviour.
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
 * Binding for R.layout.activity_lock_mult_volume: the views with ids that its screen uses.
 */
public abstract class ActivityLockMultVolumeBinding extends ViewDataBinding {
  protected ActivityLockMultVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLockMultVolumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only lends layout params and the view is not added to it.
    return ViewDataBinding.<ActivityLockMultVolumeBinding>inflateInternal(inflater, R.layout.activity_lock_mult_volume, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockMultVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityLockMultVolumeBinding bind(@NonNull View view) {
    // The cast is valid only for a view inflated from this layout id.
    return (ActivityLockMultVolumeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_mult_volume);
  }
}
