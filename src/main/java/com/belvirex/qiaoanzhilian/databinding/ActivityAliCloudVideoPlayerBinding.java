/*
 * Gives the cloud video player screen typed references to 23 views of
 * activity_ali_cloud_video_player and two bindable Booleans, fullScreen and showMediaController.
 * Three controls come as pairs with a Land twin: play or pause, next and previous. Alongside them
 * are a SeekBar with two time TextViews, full-screen open and close ImageViews, download and
 * screenshot views, and an AliZoomableTextureView. A subclass fills the final fields through the
 * protected constructor and implements both setters; inflate and bind are how instances are made.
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
 * Binding for R.layout.activity_ali_cloud_video_player: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityAliCloudVideoPlayerBinding extends ViewDataBinding {
  /**
   * Backs getFullScreen. This class never writes it, so its value comes from the subclass's
   * setFullScreen and is null before that.
   */
  @Bindable
  protected Boolean mFullScreen;

  /**
   * Backs getShowMediaController. This class never writes it, so it holds whatever the subclass's
   * setter stores, or null before that.
   */
  @Bindable
  protected Boolean mShowMediaController;

  @NonNull
  public final android.widget.TextView cloudCurrentTime;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View cloudPlayVoice;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView cloudPlayerTextureview;

  @NonNull
  public final android.widget.SeekBar cloudProgress;

  @NonNull
  public final android.widget.TextView cloudTimeAll;

  @NonNull
  public final android.widget.ImageView ivCloseFullScreen;

  @NonNull
  public final android.widget.ImageView ivCloudPlayNext;

  /**
   * The landscape twin of ivCloudPlayNext. Both are non-null fields, so a state change applied to
   * one control has to be applied to its twin as well.
   */
  @NonNull
  public final android.widget.ImageView ivCloudPlayNextLand;

  @NonNull
  public final android.widget.ImageView ivCloudPlayPrevious;

  /**
   * The landscape twin of ivCloudPlayPrevious, kept in step with it in the same way.
   */
  @NonNull
  public final android.widget.ImageView ivCloudPlayPreviousLand;

  @NonNull
  public final android.widget.ImageView ivFullScreen;

  @NonNull
  public final android.widget.ImageView ivLandDownload;

  @NonNull
  public final android.widget.ImageView ivLandScreenshot;

  @NonNull
  public final android.widget.ImageView ivPlayerOrPause;

  /**
   * The landscape twin of ivPlayerOrPause. Both exist at once, so a play or pause icon change must
   * reach both.
   */
  @NonNull
  public final android.widget.ImageView ivPlayerOrPauseLand;

  @NonNull
  public final android.widget.LinearLayout linController;

  /**
   * Despite the ll prefix this is a TextView, not a LinearLayout.
   */
  @NonNull
  public final android.widget.TextView llDefaultCloudButton;

  /**
   * Typed as plain View, like cloudPlayVoice.
   */
  @NonNull
  public final android.view.View returnBack;

  @NonNull
  public final android.widget.RelativeLayout rlPortDownload;

  @NonNull
  public final android.widget.RelativeLayout rlShotscreen;

  /**
   * A TextView despite the rl prefix, unlike rlPortDownload and rlShotscreen, which are
   * RelativeLayouts.
   */
  @NonNull
  public final android.widget.TextView rlTitle;

  @NonNull
  public final android.widget.TextView titleTv;

  @NonNull
  public final android.widget.TextView txPackageName;

  /**
   * Parameters run in the same alphabetical order as the fields. Many share a type, so two views
   * passed in swapped order would still compile and then land in the wrong fields.
   */
  protected ActivityAliCloudVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cloudCurrentTime,
      android.view.View cloudPlayVoice,
      com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView cloudPlayerTextureview,
      android.widget.SeekBar cloudProgress,
      android.widget.TextView cloudTimeAll,
      android.widget.ImageView ivCloseFullScreen,
      android.widget.ImageView ivCloudPlayNext,
      android.widget.ImageView ivCloudPlayNextLand,
      android.widget.ImageView ivCloudPlayPrevious,
      android.widget.ImageView ivCloudPlayPreviousLand,
      android.widget.ImageView ivFullScreen,
      android.widget.ImageView ivLandDownload,
      android.widget.ImageView ivLandScreenshot,
      android.widget.ImageView ivPlayerOrPause,
      android.widget.ImageView ivPlayerOrPauseLand,
      android.widget.LinearLayout linController,
      android.widget.TextView llDefaultCloudButton,
      android.view.View returnBack,
      android.widget.RelativeLayout rlPortDownload,
      android.widget.RelativeLayout rlShotscreen,
      android.widget.TextView rlTitle,
      android.widget.TextView titleTv,
      android.widget.TextView txPackageName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudCurrentTime = cloudCurrentTime;
    this.cloudPlayVoice = cloudPlayVoice;
    this.cloudPlayerTextureview = cloudPlayerTextureview;
    this.cloudProgress = cloudProgress;
    this.cloudTimeAll = cloudTimeAll;
    this.ivCloseFullScreen = ivCloseFullScreen;
    this.ivCloudPlayNext = ivCloudPlayNext;
    this.ivCloudPlayNextLand = ivCloudPlayNextLand;
    this.ivCloudPlayPrevious = ivCloudPlayPrevious;
    this.ivCloudPlayPreviousLand = ivCloudPlayPreviousLand;
    this.ivFullScreen = ivFullScreen;
    this.ivLandDownload = ivLandDownload;
    this.ivLandScreenshot = ivLandScreenshot;
    this.ivPlayerOrPause = ivPlayerOrPause;
    this.ivPlayerOrPauseLand = ivPlayerOrPauseLand;
    this.linController = linController;
    this.llDefaultCloudButton = llDefaultCloudButton;
    this.returnBack = returnBack;
    this.rlPortDownload = rlPortDownload;
    this.rlShotscreen = rlShotscreen;
    this.rlTitle = rlTitle;
    this.titleTv = titleTv;
    this.txPackageName = txPackageName;
  }

  /**
   * getFullScreen reads mFullScreen, so it reflects this setter only if the subclass stores the
   * value into that field.
   */
  public abstract void setFullScreen(@Nullable Boolean fullScreen);

  /**
   * A nullable Boolean, so callers must check for null before unboxing.
   */
  @Nullable
  public Boolean getFullScreen() {
    return mFullScreen;
  }

  /**
   * As with setFullScreen, getShowMediaController reflects the value only if the implementation
   * stores it in mShowMediaController.
   */
  public abstract void setShowMediaController(@Nullable Boolean showMediaController);

  /**
   * It may be null, and unboxing it straight into a boolean would throw NullPointerException.
   */
  @Nullable
  public Boolean getShowMediaController() {
    return mShowMediaController;
  }

  @NonNull
  public static ActivityAliCloudVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates through the default binding component; with attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityAliCloudVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_ali_cloud_video_player, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAliCloudVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout parameters until it is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityAliCloudVideoPlayerBinding bind(@NonNull View view) {
    // view must be the root of an activity_ali_cloud_video_player layout for the cast to hold.
    return (ActivityAliCloudVideoPlayerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_ali_cloud_video_player);
  }
}
