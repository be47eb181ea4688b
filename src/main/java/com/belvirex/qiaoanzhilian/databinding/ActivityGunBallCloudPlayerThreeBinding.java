/*
 * Declares the data-binding contract for the layout activity_gun_ball_cloud_player_three. It holds
 * public final references to that layout's views, ten @Bindable state fields that drive how those
 * views look, abstract setters for those fields, and static factories. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). A concrete
 * subclass supplies the views through the constructor and implements the setters, and the getters
 * read back the m-prefixed fields. Writing an m-field directly sets no dirty bit, so that write
 * alone does not refresh any view.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.view.CircleProgress;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout;
import com.raldatro.lib_video.ijk.IjkVideoView;

public abstract class ActivityGunBallCloudPlayerThreeBinding extends ViewDataBinding {
  @NonNull

  public final RelativeLayout bottomLayout;

  @NonNull

  public final ScrollView cameraScrollLayout;

  @NonNull

  public final CircleProgress circleProgress;

  @NonNull

  public final AppCompatImageView cowelfIv;

  @NonNull

  public final AppCompatImageView guideIv;

  @NonNull

  public final RelativeLayout guideLayout1;

  @NonNull

  public final AppCompatTextView guideTv1;

  @NonNull

  public final TableLayout hudView;

  /**
   * Of the four player views, only ijkVideoView4 has its visibility bound in the implementation.
   * It is shown when mChannelNum is 4 or more.
   */
  @NonNull

  public final IjkVideoView ijkVideoView;

  @NonNull

  public final IjkVideoView ijkVideoView2;

  @NonNull

  public final IjkVideoView ijkVideoView3;

  @NonNull

  public final IjkVideoView ijkVideoView4;

  /**
   * The visibility of these backgrounds follows !mIsPlay. imgBg4 also needs mChannelNum >= 4: with
   * channelNum 2 and nothing playing, imgBg2 and imgBg3 get true while imgBg4 gets false.
   */
  @NonNull

  public final AppCompatImageView imgBg2;

  @NonNull

  public final AppCompatImageView imgBg3;

  @NonNull

  public final AppCompatImageView imgBg4;

  /**
   * Both arrows have their visibility bound to !mIsTimeAlum, as do two unnamed image views in the
   * layout.
   */
  @NonNull

  public final AppCompatImageView ivCloudPlayNext;

  @NonNull

  public final AppCompatImageView ivCloudPlayPrevious;

  @NonNull

  public final AppCompatImageView ivPlayerOrPause;

  @NonNull

  public final AppCompatImageView ivPlayerOrPauseLand;

  @NonNull

  public final RelativeLayout linLiveContent2;

  @NonNull

  public final RelativeLayout lineIjk1;

  @NonNull

  public final ConfigurableFrameLayout lineIjk2;

  @NonNull

  public final AppCompatImageView returnBack;

  @NonNull

  public final RelativeLayout rlPlayer;

  @NonNull

  public final ConstraintLayout titleInclude;

  /**
   * All four name labels get one shared flag, true only when mChannelNum >= 4 and
   * mShowMediaController are both set.
   */
  @NonNull

  public final AppCompatTextView tvMonitorName;

  @NonNull

  public final AppCompatTextView tvMonitorName2;

  @NonNull

  public final AppCompatTextView tvMonitorName3;

  @NonNull

  public final AppCompatTextView tvMonitorName4;

  @NonNull

  public final AppCompatTextView tvTitle;

  /**
   * Only its comparison with 4 matters to the bindings: 3 hides the fourth player and the name
   * labels, while 4 or 40 shows them.
   */
  @Bindable
  public int mChannelNum;

  @Bindable
  public boolean mFullScreen;

  @Bindable
  public boolean mIsBackUp;

  @Bindable
  public boolean mIsCollect;

  @Bindable
  public boolean mIsDownloadEnable;

  @Bindable
  public boolean mIsPlay;

  @Bindable
  public boolean mIsSelfDevice;

  @Bindable
  public boolean mIsShowCollect;

  @Bindable
  public boolean mIsTimeAlum;

  @Bindable
  public boolean mShowMediaController;

  /**
   * Stores each view argument in the field of the same name, so the implementation's super call
   * must list its casts in exactly this order. _localFieldCount is the number of observable fields
   * the binding tracks.
   */
  public ActivityGunBallCloudPlayerThreeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomLayout, ScrollView cameraScrollLayout,
      CircleProgress circleProgress, AppCompatImageView cowelfIv, AppCompatImageView guideIv,
      RelativeLayout guideLayout1, AppCompatTextView guideTv1, TableLayout hudView,
      IjkVideoView ijkVideoView, IjkVideoView ijkVideoView2, IjkVideoView ijkVideoView3,
      IjkVideoView ijkVideoView4, AppCompatImageView imgBg2, AppCompatImageView imgBg3,
      AppCompatImageView imgBg4, AppCompatImageView ivCloudPlayNext,
      AppCompatImageView ivCloudPlayPrevious, AppCompatImageView ivPlayerOrPause,
      AppCompatImageView ivPlayerOrPauseLand, RelativeLayout linLiveContent2,
      RelativeLayout lineIjk1, ConfigurableFrameLayout lineIjk2, AppCompatImageView returnBack,
      RelativeLayout rlPlayer, ConstraintLayout titleInclude, AppCompatTextView tvMonitorName,
      AppCompatTextView tvMonitorName2, AppCompatTextView tvMonitorName3,
      AppCompatTextView tvMonitorName4, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.cameraScrollLayout = cameraScrollLayout;
    this.circleProgress = circleProgress;
    this.cowelfIv = cowelfIv;
    this.guideIv = guideIv;
    this.guideLayout1 = guideLayout1;
    this.guideTv1 = guideTv1;
    this.hudView = hudView;
    this.ijkVideoView = ijkVideoView;
    this.ijkVideoView2 = ijkVideoView2;
    this.ijkVideoView3 = ijkVideoView3;
    this.ijkVideoView4 = ijkVideoView4;
    this.imgBg2 = imgBg2;
    this.imgBg3 = imgBg3;
    this.imgBg4 = imgBg4;
    this.ivCloudPlayNext = ivCloudPlayNext;
    this.ivCloudPlayPrevious = ivCloudPlayPrevious;
    this.ivPlayerOrPause = ivPlayerOrPause;
    this.ivPlayerOrPauseLand = ivPlayerOrPauseLand;
    this.linLiveContent2 = linLiveContent2;
    this.lineIjk1 = lineIjk1;
    this.lineIjk2 = lineIjk2;
    this.returnBack = returnBack;
    this.rlPlayer = rlPlayer;
    this.titleInclude = titleInclude;
    this.tvMonitorName = tvMonitorName;
    this.tvMonitorName2 = tvMonitorName2;
    this.tvMonitorName3 = tvMonitorName3;
    this.tvMonitorName4 = tvMonitorName4;
    this.tvTitle = tvTitle;
  }

  public abstract void setIsBackUp(boolean isBackUp);

  /**
   * When root is non-null, LayoutInflater uses it for layout params, and with attachToRoot true it
   * also adds the inflated tree to it.
   */
  @Deprecated
  @NonNull
  public static ActivityGunBallCloudPlayerThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGunBallCloudPlayerThreeBinding>inflateInternal(inflater, R.layout.activity_gun_ball_cloud_player_three, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGunBallCloudPlayerThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGunBallCloudPlayerThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGunBallCloudPlayerThreeBinding>inflateInternal(inflater, R.layout.activity_gun_ball_cloud_player_three, null, false, component);
  }

  @NonNull
  public static ActivityGunBallCloudPlayerThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an inflated activity_gun_ball_cloud_player_three, since the result of
   * ViewDataBinding.bind is cast straight to this type.
   */
  @Deprecated
  public static ActivityGunBallCloudPlayerThreeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGunBallCloudPlayerThreeBinding)ViewDataBinding.bind(component, view, R.layout.activity_gun_ball_cloud_player_three);
  }

  public static ActivityGunBallCloudPlayerThreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * In the implementation, this value controls titleInclude directly. It also gates rlPlayer in
   * full screen and the name labels when there are four channels.
   */
  public abstract void setShowMediaController(boolean showMediaController);

  public abstract void setIsPlay(boolean isPlay);

  public abstract void setFullScreen(boolean fullScreen);

  public abstract void setIsDownloadEnable(boolean isDownloadEnable);

  public abstract void setIsCollect(boolean isCollect);

  public abstract void setIsShowCollect(boolean isShowCollect);

  public abstract void setChannelNum(int channelNum);

  public abstract void setIsSelfDevice(boolean isSelfDevice);

  public abstract void setIsTimeAlum(boolean isTimeAlum);

  /**
   * The getters return whatever was last stored, or the Java defaults 0 and false if nothing has
   * been set yet.
   */
  public int getChannelNum() {
    return mChannelNum;
  }

  public boolean getFullScreen() {
    return mFullScreen;
  }

  public boolean getIsBackUp() {
    return mIsBackUp;
  }

  public boolean getIsCollect() {
    return mIsCollect;
  }

  public boolean getIsDownloadEnable() {
    return mIsDownloadEnable;
  }

  public boolean getIsPlay() {
    return mIsPlay;
  }

  public boolean getIsSelfDevice() {
    return mIsSelfDevice;
  }

  public boolean getIsShowCollect() {
    return mIsShowCollect;
  }

  public boolean getIsTimeAlum() {
    return mIsTimeAlum;
  }

  public boolean getShowMediaController() {
    return mShowMediaController;
  }
}
