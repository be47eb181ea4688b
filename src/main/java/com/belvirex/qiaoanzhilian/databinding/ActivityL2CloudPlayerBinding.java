/*
 * Declares the binding for the cloud player layout, with nineteen views with ids as final fields
 * and four bindable variables: fullScreen, isFavorite, isSelfDevice and showMediaController. The
 * views are an IjkVideoView, a TableLayout, a SeekBar, image views, text views, two LinearLayouts
 * and one plain View, each assigned once by the constructor. A subclass stores each variable
 * through its abstract setter. The matching getter returns the stored value, which is null until
 * set. Inflate and bind go through the data binding runtime with its default component.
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
 * Binding for R.layout.activity_l2_cloud_player: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityL2CloudPlayerBinding extends ViewDataBinding {
  /**
   * Boxed Boolean, so null is a third state besides true and false; readers must check for null
   * before unboxing.
   */
  @Bindable
  protected Boolean mFullScreen;

  @Bindable
  protected Boolean mIsFavorite;

  /**
   * Typed Object rather than Boolean, so any value can be stored and callers must cast what
   * getIsSelfDevice returns.
   */
  @Bindable
  protected Object mIsSelfDevice;

  @Bindable
  protected Boolean mShowMediaController;

  /**
   * Video view type from an external library; this binding only holds the reference.
   */
  @NonNull
  public final com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView;

  @NonNull
  public final android.widget.TextView collectionTv;

  @NonNull
  public final android.widget.TextView downloadTv;

  @NonNull
  public final android.widget.TableLayout hudView;

  @NonNull
  public final android.widget.ImageView ivCloseFullScreen;

  @NonNull
  public final android.widget.ImageView ivFullScreen;

  @NonNull
  public final android.widget.ImageView ivPlaceholder;

  @NonNull
  public final android.widget.ImageView ivReplay;

  @NonNull
  public final android.widget.ImageView ivVideoPlay;

  @NonNull
  public final android.widget.ImageView ivVoice;

  @NonNull
  public final android.widget.LinearLayout linController;

  @NonNull
  public final android.widget.LinearLayout linLive;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View returnBack;

  @NonNull
  public final android.widget.SeekBar sbTime;

  @NonNull
  public final android.widget.TextView shotTv;

  /**
   * A plain TextView, so no child binding is reached through it.
   */
  @NonNull
  public final android.widget.TextView titleInclude;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvVideoPosition;

  protected ActivityL2CloudPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView,
      android.widget.TextView collectionTv,
      android.widget.TextView downloadTv,
      android.widget.TableLayout hudView,
      android.widget.ImageView ivCloseFullScreen,
      android.widget.ImageView ivFullScreen,
      android.widget.ImageView ivPlaceholder,
      android.widget.ImageView ivReplay,
      android.widget.ImageView ivVideoPlay,
      android.widget.ImageView ivVoice,
      android.widget.LinearLayout linController,
      android.widget.LinearLayout linLive,
      android.view.View returnBack,
      android.widget.SeekBar sbTime,
      android.widget.TextView shotTv,
      android.widget.TextView titleInclude,
      android.widget.TextView tvDuration,
      android.widget.TextView tvTitle,
      android.widget.TextView tvVideoPosition) {
    // Each view is assigned once here and never replaced, which is why the fields are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudIjkVideoView = cloudIjkVideoView;
    this.collectionTv = collectionTv;
    this.downloadTv = downloadTv;
    this.hudView = hudView;
    this.ivCloseFullScreen = ivCloseFullScreen;
    this.ivFullScreen = ivFullScreen;
    this.ivPlaceholder = ivPlaceholder;
    this.ivReplay = ivReplay;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVoice = ivVoice;
    this.linController = linController;
    this.linLive = linLive;
    this.returnBack = returnBack;
    this.sbTime = sbTime;
    this.shotTv = shotTv;
    this.titleInclude = titleInclude;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvVideoPosition = tvVideoPosition;
  }

  /**
   * The subclass stores the value, marks itself dirty, notifies listeners and schedules a rebind.
   */
  public abstract void setFullScreen(@Nullable Boolean fullScreen);

  @Nullable
  public Boolean getFullScreen() {
    return mFullScreen;
  }

  public abstract void setIsFavorite(@Nullable Boolean isFavorite);

  @Nullable
  public Boolean getIsFavorite() {
    return mIsFavorite;
  }

  public abstract void setIsSelfDevice(@Nullable Object isSelfDevice);

  /**
   * Returns whatever object was stored, with no type check.
   */
  @Nullable
  public Object getIsSelfDevice() {
    return mIsSelfDevice;
  }

  public abstract void setShowMediaController(@Nullable Boolean showMediaController);

  @Nullable
  public Boolean getShowMediaController() {
    return mShowMediaController;
  }

  @NonNull
  public static ActivityL2CloudPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityL2CloudPlayerBinding>inflateInternal(inflater, R.layout.activity_l2_cloud_player, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityL2CloudPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false keep the root detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  public static ActivityL2CloudPlayerBinding bind(@NonNull View view) {
    // The cast requires view to be the root of an activity_l2_cloud_player layout.
    return (ActivityL2CloudPlayerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_l2_cloud_player);
  }
}
