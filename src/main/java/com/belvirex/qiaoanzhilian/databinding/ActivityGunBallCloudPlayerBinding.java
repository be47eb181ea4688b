/*
 * Abstract data binding for the activity_gun_ball_cloud_player layout that holds two nullable
 * Boolean variables, fullScreen and showMediaController. The getters read protected fields, while
 * the setters are left to the generated subclass, which writes those fields and schedules a
 * rebind. The static inflate and bind methods build or attach the binding through the default
 * binding component, so callers never construct the subclass directly.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

/**
 * Binding for R.layout.activity_gun_ball_cloud_player: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityGunBallCloudPlayerBinding extends ViewDataBinding {
  /**
   * Protected so the subclass setters can store the value here before marking the binding dirty.
   */
  @Bindable
  protected Boolean mFullScreen;

  @Bindable
  protected Boolean mShowMediaController;

  protected ActivityGunBallCloudPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFullScreen(@Nullable Boolean fullScreen);

  @Nullable
  public Boolean getFullScreen() {
    return mFullScreen;
  }

  public abstract void setShowMediaController(@Nullable Boolean showMediaController);

  @Nullable
  public Boolean getShowMediaController() {
    return mShowMediaController;
  }

  @NonNull
  public static ActivityGunBallCloudPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so no custom binding adapters are supplied.
    return ViewDataBinding.<ActivityGunBallCloudPlayerBinding>inflateInternal(inflater, R.layout.activity_gun_ball_cloud_player, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGunBallCloudPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, leaving the caller to add the returned root view.
    return inflate(inflater, null, false);
  }

  public static ActivityGunBallCloudPlayerBinding bind(@NonNull View view) {
    // The view must be the root of this layout, because the generic bind result is cast to this
    // type.
    return (ActivityGunBallCloudPlayerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_gun_ball_cloud_player);
  }
}
