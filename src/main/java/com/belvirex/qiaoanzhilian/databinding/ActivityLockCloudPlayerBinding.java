/*
 * Holds typed references to the views of the lock cloud-player layout: two IjkVideoView players, a
 * CircleProgress, playback controls and buttons, a seek bar with time labels, and text fields for
 * name, time and alarm type. It also holds one Boolean variable, showMediaController. A subclass
 * fills every field from its slot array through the protected constructor and implements
 * setShowMediaController, while getShowMediaController returns the stored value. inflate builds
 * the views from R.layout.activity_lock_cloud_player, and bind wraps views already built from it;
 * both use the default binding component.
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
 * Binding for R.layout.activity_lock_cloud_player: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityLockCloudPlayerBinding extends ViewDataBinding {
  /**
   * Null until setShowMediaController is called; the getter returns it unchanged, so a caller must
   * check for null before unboxing.
   */
  @Bindable
  protected Boolean mShowMediaController;

  @NonNull
  public final com.belvirex.lib_common_ui.view.CircleProgress cameraPlayerCircleProgress;

  /**
   * First of two IjkVideoView fields; cloudIjkVideoView2 has the same type, and each has its own
   * field to be reached by.
   */
  @NonNull
  public final com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView;

  @NonNull
  public final com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView2;

  @NonNull
  public final android.widget.ImageView downloadIv;

  /**
   * Held as a TableLayout, so table-specific calls are available without a cast.
   */
  @NonNull
  public final android.widget.TableLayout hudView;

  @NonNull
  public final android.widget.ImageView imgBg1;

  @NonNull
  public final android.widget.ImageView imgBg2;

  @NonNull
  public final android.widget.ImageView ivCloudPlayNext;

  @NonNull
  public final android.widget.ImageView ivCloudPlayPrevious;

  @NonNull
  public final android.widget.ImageView ivPlayerOrPause;

  @NonNull
  public final android.widget.ImageView ivReplay;

  @NonNull
  public final android.widget.ImageView ivVoice;

  @NonNull
  public final android.widget.LinearLayout linController;

  /**
   * lineIjk1 and lineIjk2 are plain View fields, so only View methods apply to them.
   */
  @NonNull
  public final android.view.View lineIjk1;

  @NonNull
  public final android.view.View lineIjk2;

  @NonNull
  public final android.widget.LinearLayout msgDetailLayout;

  @NonNull
  public final android.widget.RelativeLayout rlCloudLiveShow;

  /**
   * A platform SeekBar, unlike the IndicatorSeekBar type used in other layouts here; tvDuration
   * and tvVideoPosition are separate TextView fields next to it.
   */
  @NonNull
  public final android.widget.SeekBar sbTime;

  @NonNull
  public final android.widget.ImageView snapshotIv;

  @NonNull
  public final android.widget.TextView titleTv;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvVideoPosition;

  @NonNull
  public final android.widget.TextView txAlarmType;

  @NonNull
  public final android.widget.TextView txName;

  @NonNull
  public final android.widget.TextView txTime;

  protected ActivityLockCloudPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.belvirex.lib_common_ui.view.CircleProgress cameraPlayerCircleProgress,
      com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView,
      com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView2,
      android.widget.ImageView downloadIv,
      android.widget.TableLayout hudView,
      android.widget.ImageView imgBg1,
      android.widget.ImageView imgBg2,
      android.widget.ImageView ivCloudPlayNext,
      android.widget.ImageView ivCloudPlayPrevious,
      android.widget.ImageView ivPlayerOrPause,
      android.widget.ImageView ivReplay,
      android.widget.ImageView ivVoice,
      android.widget.LinearLayout linController,
      android.view.View lineIjk1,
      android.view.View lineIjk2,
      android.widget.LinearLayout msgDetailLayout,
      android.widget.RelativeLayout rlCloudLiveShow,
      android.widget.SeekBar sbTime,
      android.widget.ImageView snapshotIv,
      android.widget.TextView titleTv,
      android.widget.TextView tvDuration,
      android.widget.TextView tvVideoPosition,
      android.widget.TextView txAlarmType,
      android.widget.TextView txName,
      android.widget.TextView txTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPlayerCircleProgress = cameraPlayerCircleProgress;
    this.cloudIjkVideoView = cloudIjkVideoView;
    this.cloudIjkVideoView2 = cloudIjkVideoView2;
    this.downloadIv = downloadIv;
    this.hudView = hudView;
    this.imgBg1 = imgBg1;
    this.imgBg2 = imgBg2;
    this.ivCloudPlayNext = ivCloudPlayNext;
    this.ivCloudPlayPrevious = ivCloudPlayPrevious;
    this.ivPlayerOrPause = ivPlayerOrPause;
    this.ivReplay = ivReplay;
    this.ivVoice = ivVoice;
    this.linController = linController;
    this.lineIjk1 = lineIjk1;
    this.lineIjk2 = lineIjk2;
    this.msgDetailLayout = msgDetailLayout;
    this.rlCloudLiveShow = rlCloudLiveShow;
    this.sbTime = sbTime;
    this.snapshotIv = snapshotIv;
    this.titleTv = titleTv;
    this.tvDuration = tvDuration;
    this.tvVideoPosition = tvVideoPosition;
    this.txAlarmType = txAlarmType;
    this.txName = txName;
    this.txTime = txTime;
  }

  /**
   * Abstract so that the subclass decides how storing the value marks the binding for a rebind.
   */
  public abstract void setShowMediaController(@Nullable Boolean showMediaController);

  @Nullable
  public Boolean getShowMediaController() {
    return mShowMediaController;
  }

  /**
   * Inflates with the default component; when attachToRoot is false, root only lends layout
   * parameters and the caller attaches the view.
   */
  @NonNull
  public static ActivityLockCloudPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityLockCloudPlayerBinding>inflateInternal(inflater, R.layout.activity_lock_cloud_player, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to passing a null root and false, so the result is detached.
   */
  @NonNull
  public static ActivityLockCloudPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Expects the root view of activity_lock_cloud_player and casts the result to this type.
   */
  public static ActivityLockCloudPlayerBinding bind(@NonNull View view) {
    return (ActivityLockCloudPlayerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_cloud_player);
  }
}
