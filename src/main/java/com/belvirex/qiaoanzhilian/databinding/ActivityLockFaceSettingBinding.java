/*
 * Exposes activity_lock_face_setting as a typed binding with no view fields or variables. inflate
 * builds the layout, and bind adopts an existing root.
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
 * Binding for R.layout.activity_lock_face_setting: the views with ids that its screen uses.
 */
public abstract class ActivityLockFaceSettingBinding extends ViewDataBinding {
  /**
   * Passes the local field count up and stores nothing else.
   */
  protected ActivityLockFaceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLockFaceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates with the default component, and attachToRoot decides whether the new view is added
    // to root.
    return ViewDataBinding.<ActivityLockFaceSettingBinding>inflateInternal(inflater, R.layout.activity_lock_face_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockFaceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // There is neither a parent nor attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  public static ActivityLockFaceSettingBinding bind(@NonNull View view) {
    // The view must be the root of an activity_lock_face_setting layout.
    return (ActivityLockFaceSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_face_setting);
  }
}
