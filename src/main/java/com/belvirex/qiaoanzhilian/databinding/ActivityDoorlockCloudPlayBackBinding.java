/*
 * Holds typed references to the views of R.layout.activity_doorlock_cloud_play_back and three
 * nullable Boolean screen variables. The static inflate and bind methods build an instance through
 * the data binding library with DataBindingUtil's default component.
 * ActivityDoorlockCloudPlayBackBindingImpl casts the found views into the constructor and
 * implements the three setters. Each setter stores into a protected field that the matching getter
 * reads back, so every getter returns null until its setter has run.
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
 * Binding for R.layout.activity_doorlock_cloud_play_back: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityDoorlockCloudPlayBackBinding extends ViewDataBinding {
  /**
   * Backing field for getFullScreen, written only by setFullScreen; it stays null until set, so
   * callers that unbox it to boolean must check for null first.
   */
  @Bindable
  protected Boolean mFullScreen;

  /**
   * Backing field for getHasData; null until setHasData runs, like the other variables here.
   */
  @Bindable
  protected Boolean mHasData;

  /**
   * Backing field for getShowMediaController; null until setShowMediaController runs.
   */
  @Bindable
  protected Boolean mShowMediaController;

  @NonNull
  public final android.widget.ImageView checkAllIv;

  @NonNull
  public final android.widget.TextView checkAllTv;

  /**
   * The screen has two player views, this one and cloudIjkVideoView1, each with its own wrapping
   * LinearLayout and its own thumb view.
   */
  @NonNull
  public final com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView;

  @NonNull
  public final com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView1;

  @NonNull
  public final android.widget.LinearLayout cloudIjkVideoView1Layout;

  @NonNull
  public final android.widget.LinearLayout cloudIjkVideoViewLayout;

  @NonNull
  public final android.widget.LinearLayout datePickerLayout;

  @NonNull
  public final android.widget.TextView datePickerTv;

  @NonNull
  public final android.widget.LinearLayout deleteLayout;

  /**
   * Typed as TableLayout, so code that reads hudView gets table rows rather than a plain View.
   */
  @NonNull
  public final android.widget.TableLayout hudView;

  @NonNull
  public final android.view.View ijkVideoViewThumb;

  @NonNull
  public final android.view.View ijkVideoViewThumb1;

  @NonNull
  public final android.widget.ImageView ivFullScreen;

  @NonNull
  public final android.widget.ImageView ivPlaceholder;

  @NonNull
  public final android.widget.ImageView ivReplay;

  @NonNull
  public final android.widget.ImageView ivScreen;

  @NonNull
  public final android.widget.ImageView ivVideoPlay;

  @NonNull
  public final android.widget.ImageView ivVoice;

  @NonNull
  public final android.view.View layoutScreen;

  @NonNull
  public final android.widget.LinearLayout linController;

  @NonNull
  public final android.widget.LinearLayout linLive;

  @NonNull
  public final android.widget.TextView lockDownTv;

  @NonNull
  public final android.widget.TextView lockUpTv;

  @NonNull
  public final android.widget.ImageView nextDayIv;

  @NonNull
  public final android.widget.ImageView preDayIv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcyEvent;

  @NonNull
  public final com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.RelativeLayout rlCloudLiveShow;

  @NonNull
  public final android.widget.SeekBar sbTime;

  @NonNull
  public final android.widget.LinearLayout selectAllLayout;

  @NonNull
  public final android.widget.TextView selectCancalTv;

  @NonNull
  public final android.widget.TextView selectDeleteTv;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTitle1;

  @NonNull
  public final android.widget.TextView tvVideoPosition;

  /**
   * Takes each view already found in the inflated hierarchy, in the same order the subclass casts
   * them out of its bindings array. _localFieldCount is the number of observable fields the
   * binding tracks; the subclass passes 0.
   */
  protected ActivityDoorlockCloudPlayBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView checkAllIv,
      android.widget.TextView checkAllTv,
      com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView,
      com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView1,
      android.widget.LinearLayout cloudIjkVideoView1Layout,
      android.widget.LinearLayout cloudIjkVideoViewLayout,
      android.widget.LinearLayout datePickerLayout,
      android.widget.TextView datePickerTv,
      android.widget.LinearLayout deleteLayout,
      android.widget.TableLayout hudView,
      android.view.View ijkVideoViewThumb,
      android.view.View ijkVideoViewThumb1,
      android.widget.ImageView ivFullScreen,
      android.widget.ImageView ivPlaceholder,
      android.widget.ImageView ivReplay,
      android.widget.ImageView ivScreen,
      android.widget.ImageView ivVideoPlay,
      android.widget.ImageView ivVoice,
      android.view.View layoutScreen,
      android.widget.LinearLayout linController,
      android.widget.LinearLayout linLive,
      android.widget.TextView lockDownTv,
      android.widget.TextView lockUpTv,
      android.widget.ImageView nextDayIv,
      android.widget.ImageView preDayIv,
      androidx.recyclerview.widget.RecyclerView rcyEvent,
      com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout,
      android.widget.RelativeLayout rlCloudLiveShow,
      android.widget.SeekBar sbTime,
      android.widget.LinearLayout selectAllLayout,
      android.widget.TextView selectCancalTv,
      android.widget.TextView selectDeleteTv,
      android.widget.TextView tvDuration,
      android.widget.TextView tvTitle,
      android.widget.TextView tvTitle1,
      android.widget.TextView tvVideoPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    // The view fields are final, so each is set once here and refers to the same view for the life
    // of the binding.
    this.checkAllIv = checkAllIv;
    this.checkAllTv = checkAllTv;
    this.cloudIjkVideoView = cloudIjkVideoView;
    this.cloudIjkVideoView1 = cloudIjkVideoView1;
    this.cloudIjkVideoView1Layout = cloudIjkVideoView1Layout;
    this.cloudIjkVideoViewLayout = cloudIjkVideoViewLayout;
    this.datePickerLayout = datePickerLayout;
    this.datePickerTv = datePickerTv;
    this.deleteLayout = deleteLayout;
    this.hudView = hudView;
    this.ijkVideoViewThumb = ijkVideoViewThumb;
    this.ijkVideoViewThumb1 = ijkVideoViewThumb1;
    this.ivFullScreen = ivFullScreen;
    this.ivPlaceholder = ivPlaceholder;
    this.ivReplay = ivReplay;
    this.ivScreen = ivScreen;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVoice = ivVoice;
    this.layoutScreen = layoutScreen;
    this.linController = linController;
    this.linLive = linLive;
    this.lockDownTv = lockDownTv;
    this.lockUpTv = lockUpTv;
    this.nextDayIv = nextDayIv;
    this.preDayIv = preDayIv;
    this.rcyEvent = rcyEvent;
    this.refreshLayout = refreshLayout;
    this.rlCloudLiveShow = rlCloudLiveShow;
    this.sbTime = sbTime;
    this.selectAllLayout = selectAllLayout;
    this.selectCancalTv = selectCancalTv;
    this.selectDeleteTv = selectDeleteTv;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvVideoPosition = tvVideoPosition;
  }

  /**
   * The implementation also marks the binding dirty, notifies listeners of BR.fullScreen and
   * requests a rebind; null is accepted.
   */
  public abstract void setFullScreen(@Nullable Boolean fullScreen);

  @Nullable
  public Boolean getFullScreen() {
    // Returns whatever was last passed to setFullScreen, including null, with no default applied.
    return mFullScreen;
  }

  /**
   * Same contract as setFullScreen, for BR.hasData.
   */
  public abstract void setHasData(@Nullable Boolean hasData);

  @Nullable
  public Boolean getHasData() {
    return mHasData;
  }

  /**
   * Same contract as setFullScreen, for BR.showMediaController.
   */
  public abstract void setShowMediaController(@Nullable Boolean showMediaController);

  @Nullable
  public Boolean getShowMediaController() {
    return mShowMediaController;
  }

  @NonNull
  public static ActivityDoorlockCloudPlayBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With a null root, LayoutInflater
    // cannot resolve the layout params of the XML root.
    return ViewDataBinding.<ActivityDoorlockCloudPlayBackBinding>inflateInternal(inflater, R.layout.activity_doorlock_cloud_play_back, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDoorlockCloudPlayBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must place getRoot() itself, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  public static ActivityDoorlockCloudPlayBackBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout. The tag that the binding sets on the root
    // lets the library find or create the binding for it, and the cast narrows the result to this
    // type.
    return (ActivityDoorlockCloudPlayBackBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_doorlock_cloud_play_back);
  }
}
