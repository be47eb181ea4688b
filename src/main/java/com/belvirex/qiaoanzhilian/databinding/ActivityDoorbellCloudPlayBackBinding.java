/*
 * Exposes the doorbell cloud playback screen's views with ids as 41 final fields, set once by the
 * constructor. It declares five bindable variables: fullScreen, hasData and showMediaController as
 * Boolean, and isOemLogo and isSelfDevice as Object. Each setter is abstract, while each getter
 * returns its stored field as is. The static inflate and bind methods make or attach a binding for
 * activity_doorbell_cloud_play_back with the default binding component.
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
 * Binding for R.layout.activity_doorbell_cloud_play_back: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityDoorbellCloudPlayBackBinding extends ViewDataBinding {
  /**
   * Null until something writes it. The getter does not unbox it, so a reader that needs a boolean
   * has to handle null itself.
   */
  @Bindable
  protected Boolean mFullScreen;

  /**
   * Same as fullScreen: boxed, null until written, and returned unchanged by getHasData.
   */
  @Bindable
  protected Boolean mHasData;

  /**
   * Typed Object, so any value can be stored and getIsOemLogo returns it without a cast; a reader
   * casts it to whatever type it expects.
   */
  @Bindable
  protected Object mIsOemLogo;

  /**
   * An Object like isOemLogo, returned unchanged and null until written.
   */
  @Bindable
  protected Object mIsSelfDevice;

  /**
   * A boxed Boolean that stays null until written.
   */
  @Bindable
  protected Boolean mShowMediaController;

  @NonNull
  public final android.widget.ImageView checkAllIv;

  @NonNull
  public final android.widget.TextView checkAllTv;

  /**
   * One of two video view fields of the same type; gunCloudIjkVideoView below is the other, filled
   * from its own argument.
   */
  @NonNull
  public final com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView;

  @NonNull
  public final android.view.View conBottomContent;

  @NonNull
  public final android.widget.LinearLayout datePickerLayout;

  @NonNull
  public final android.widget.TextView datePickerTv;

  @NonNull
  public final android.widget.LinearLayout deleteLayout;

  @NonNull
  public final com.raldatro.lib_video.ijk.IjkVideoView gunCloudIjkVideoView;

  @NonNull
  public final android.widget.TableLayout hudView;

  @NonNull
  public final android.widget.ImageView ivCloseFullScreen;

  @NonNull
  public final android.widget.ImageView ivDeviceSetting;

  @NonNull
  public final android.widget.ImageView ivFullScreen;

  @NonNull
  public final android.widget.ImageView ivGunPlaceholder;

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
  public final android.widget.LinearLayout linScreen;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableRelativeLayout lineIjk2;

  @NonNull
  public final android.widget.ImageView nextDayIv;

  @NonNull
  public final android.widget.ImageView preDayIv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcyEvent;

  @NonNull
  public final com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout;

  @NonNull
  public final android.view.View returnBack;

  @NonNull
  public final android.widget.SeekBar sbTime;

  @NonNull
  public final android.widget.TextView selectCancalTv;

  @NonNull
  public final android.widget.TextView selectDeleteTv;

  @NonNull
  public final android.widget.ImageView timeAlbumIv;

  @NonNull
  public final android.widget.LinearLayout timeAlbumLayout;

  @NonNull
  public final android.widget.TextView timeAlbumTv;

  /**
   * Despite its name, this is a plain TextView, not an included layout binding like the
   * titleInclude field of the combo details binding.
   */
  @NonNull
  public final android.widget.TextView titleInclude;

  @NonNull
  public final android.widget.TextView tvDeviceShare;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvFace;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvVideoPosition;

  @NonNull
  public final android.view.View viewLine;

  /**
   * The view arguments are taken by position, so a caller must pass the views in this parameter
   * order or fields end up holding the wrong views.
   */
  protected ActivityDoorbellCloudPlayBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView checkAllIv,
      android.widget.TextView checkAllTv,
      com.raldatro.lib_video.ijk.IjkVideoView cloudIjkVideoView,
      android.view.View conBottomContent,
      android.widget.LinearLayout datePickerLayout,
      android.widget.TextView datePickerTv,
      android.widget.LinearLayout deleteLayout,
      com.raldatro.lib_video.ijk.IjkVideoView gunCloudIjkVideoView,
      android.widget.TableLayout hudView,
      android.widget.ImageView ivCloseFullScreen,
      android.widget.ImageView ivDeviceSetting,
      android.widget.ImageView ivFullScreen,
      android.widget.ImageView ivGunPlaceholder,
      android.widget.ImageView ivPlaceholder,
      android.widget.ImageView ivReplay,
      android.widget.ImageView ivScreen,
      android.widget.ImageView ivVideoPlay,
      android.widget.ImageView ivVoice,
      android.view.View layoutScreen,
      android.widget.LinearLayout linController,
      android.widget.LinearLayout linLive,
      android.widget.LinearLayout linScreen,
      com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableRelativeLayout lineIjk2,
      android.widget.ImageView nextDayIv,
      android.widget.ImageView preDayIv,
      androidx.recyclerview.widget.RecyclerView rcyEvent,
      com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout,
      android.view.View returnBack,
      android.widget.SeekBar sbTime,
      android.widget.TextView selectCancalTv,
      android.widget.TextView selectDeleteTv,
      android.widget.ImageView timeAlbumIv,
      android.widget.LinearLayout timeAlbumLayout,
      android.widget.TextView timeAlbumTv,
      android.widget.TextView titleInclude,
      android.widget.TextView tvDeviceShare,
      android.widget.TextView tvDuration,
      android.widget.TextView tvFace,
      android.widget.TextView tvTitle,
      android.widget.TextView tvVideoPosition,
      android.view.View viewLine) {
    // ViewDataBinding's own state is set up first, as Java requires, and then each final field is
    // assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAllIv = checkAllIv;
    this.checkAllTv = checkAllTv;
    this.cloudIjkVideoView = cloudIjkVideoView;
    this.conBottomContent = conBottomContent;
    this.datePickerLayout = datePickerLayout;
    this.datePickerTv = datePickerTv;
    this.deleteLayout = deleteLayout;
    this.gunCloudIjkVideoView = gunCloudIjkVideoView;
    this.hudView = hudView;
    this.ivCloseFullScreen = ivCloseFullScreen;
    this.ivDeviceSetting = ivDeviceSetting;
    this.ivFullScreen = ivFullScreen;
    this.ivGunPlaceholder = ivGunPlaceholder;
    this.ivPlaceholder = ivPlaceholder;
    this.ivReplay = ivReplay;
    this.ivScreen = ivScreen;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVoice = ivVoice;
    this.layoutScreen = layoutScreen;
    this.linController = linController;
    this.linLive = linLive;
    this.linScreen = linScreen;
    this.lineIjk2 = lineIjk2;
    this.nextDayIv = nextDayIv;
    this.preDayIv = preDayIv;
    this.rcyEvent = rcyEvent;
    this.refreshLayout = refreshLayout;
    this.returnBack = returnBack;
    this.sbTime = sbTime;
    this.selectCancalTv = selectCancalTv;
    this.selectDeleteTv = selectDeleteTv;
    this.timeAlbumIv = timeAlbumIv;
    this.timeAlbumLayout = timeAlbumLayout;
    this.timeAlbumTv = timeAlbumTv;
    this.titleInclude = titleInclude;
    this.tvDeviceShare = tvDeviceShare;
    this.tvDuration = tvDuration;
    this.tvFace = tvFace;
    this.tvTitle = tvTitle;
    this.tvVideoPosition = tvVideoPosition;
    this.viewLine = viewLine;
  }

  /**
   * Abstract, so each concrete subclass supplies it; getFullScreen reads mFullScreen directly,
   * which stays null until something writes it.
   */
  public abstract void setFullScreen(@Nullable Boolean fullScreen);

  @Nullable
  public Boolean getFullScreen() {
    return mFullScreen;
  }

  /**
   * Paired with getHasData, which reads mHasData directly.
   */
  public abstract void setHasData(@Nullable Boolean hasData);

  @Nullable
  public Boolean getHasData() {
    return mHasData;
  }

  /**
   * Accepts any object; getIsOemLogo reads mIsOemLogo directly.
   */
  public abstract void setIsOemLogo(@Nullable Object isOemLogo);

  @Nullable
  public Object getIsOemLogo() {
    return mIsOemLogo;
  }

  /**
   * Like setIsOemLogo, any object is accepted, and getIsSelfDevice reads mIsSelfDevice directly.
   */
  public abstract void setIsSelfDevice(@Nullable Object isSelfDevice);

  @Nullable
  public Object getIsSelfDevice() {
    return mIsSelfDevice;
  }

  /**
   * getShowMediaController reads mShowMediaController, which is null before anything writes it.
   */
  public abstract void setShowMediaController(@Nullable Boolean showMediaController);

  @Nullable
  public Boolean getShowMediaController() {
    return mShowMediaController;
  }

  @NonNull
  public static ActivityDoorbellCloudPlayBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The explicit type argument returns the binding from inflateInternal typed as this class;
    // attachToRoot decides whether the root is added to the parent.
    return ViewDataBinding.<ActivityDoorbellCloudPlayBackBinding>inflateInternal(inflater, R.layout.activity_doorbell_cloud_play_back, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDoorbellCloudPlayBackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return an unattached root for the caller to place, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  public static ActivityDoorbellCloudPlayBackBinding bind(@NonNull View view) {
    // bind serves a view already inflated from this layout and casts the result to this class.
    return (ActivityDoorbellCloudPlayBackBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_doorbell_cloud_play_back);
  }
}
