/*
 * Describes the activity_video_call_setting layout, which exposes no view fields. Its factories
 * either inflate the layout or wrap an existing root, and ActivityVideoCallSettingBindingImpl is
 * the concrete instance.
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
 * Binding for R.layout.activity_video_call_setting: the views with ids that its screen uses.
 */
public abstract class ActivityVideoCallSettingBinding extends ViewDataBinding {
  /**
   * Takes no views, because nothing in this layout is reached through the binding.
   */
  protected ActivityVideoCallSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityVideoCallSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component picks the implementation for this layout.
    return ViewDataBinding.<ActivityVideoCallSettingBinding>inflateInternal(inflater, R.layout.activity_video_call_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoCallSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  public static ActivityVideoCallSettingBinding bind(@NonNull View view) {
    // Expects the root view of an activity_video_call_setting tree.
    return (ActivityVideoCallSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_call_setting);
  }
}
