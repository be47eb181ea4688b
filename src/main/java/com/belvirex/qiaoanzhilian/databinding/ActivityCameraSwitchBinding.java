/*
 * Declares the binding type for activity_camera_switch with four view references and the static
 * inflate and bind entry points. The constructor stores each reference in a final field once.
 * title is the binding of an included title_include_white layout rather than a view, so its views
 * are reached through it.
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
 * Binding for R.layout.activity_camera_switch: the views with ids that its screen uses.
 */
public abstract class ActivityCameraSwitchBinding extends ViewDataBinding {
  @NonNull
  public final com.belvirex.lib_common_ui.view.SwitchItemView cameraSwitch;

  @NonNull
  public final android.widget.RelativeLayout rlTimeSet;

  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding title;

  @NonNull
  public final android.view.View vCameraSwitch;

  /**
   * Parameters are positional, in the same order as the fields. A subclass that passed them in a
   * different order would fail to compile only where the types differ.
   */
  protected ActivityCameraSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.belvirex.lib_common_ui.view.SwitchItemView cameraSwitch,
      android.widget.RelativeLayout rlTimeSet,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding title,
      android.view.View vCameraSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraSwitch = cameraSwitch;
    this.rlTimeSet = rlTimeSet;
    this.title = title;
    this.vCameraSwitch = vCameraSwitch;
  }

  @NonNull
  public static ActivityCameraSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityCameraSwitchBinding>inflateInternal(inflater, R.layout.activity_camera_switch, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCameraSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller places the root view itself.
    return inflate(inflater, null, false);
  }

  public static ActivityCameraSwitchBinding bind(@NonNull View view) {
    // The view must be the root of an activity_camera_switch layout.
    return (ActivityCameraSwitchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_camera_switch);
  }
}
