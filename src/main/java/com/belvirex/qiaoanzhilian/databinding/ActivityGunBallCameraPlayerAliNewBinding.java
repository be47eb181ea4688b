/*
 * Holds the state behind the gun-and-ball camera player screen: twenty-two @Bindable booleans and
 * ninety-two final view references, all of the views fixed once by the protected constructor. Each
 * boolean is read straight from its field through a concrete getter. Each write goes through an
 * abstract setter that a subclass must supply. Callers obtain instances through the two inflate
 * overloads and bind rather than the constructor, since the class is abstract. All three resolve
 * the layout by its R.layout id and the default binding component.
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
 * Binding for R.layout.activity_gun_ball_camera_player_ali_new: its views with ids and the variables its expressions read. ActivityGunBallCameraPlayerAliNewBindingImpl fills them in.
 */
public abstract class ActivityGunBallCameraPlayerAliNewBinding extends ViewDataBinding {
  @Bindable
  protected boolean mIntercom;

  /**
   * Because the field keeps its Is prefix, the property is isSelfDevice and the getter is
   * getIsSelfDevice. The same holds for every mIs field below.
   */
  @Bindable
  protected boolean mIsSelfDevice;

  /**
   * Independent of mIsSelfDevice: nothing here links the two, so any combination of values can
   * reach the layout.
   */
  @Bindable
  protected boolean mIsShareHasVoicePermissions;

  /**
   * mSmallPtzShow and mPtzShow further down are separate properties with separate BR ids; setting
   * one leaves the other as it was.
   */
  @Bindable
  protected boolean mSmallPtzShow;

  @Bindable
  protected boolean mIsOpenSound;

  /**
   * The lower-case b is kept in the property name smallWindowsbtn and in getSmallWindowsbtn, so
   * the layout must refer to it with that casing.
   */
  @Bindable
  protected boolean mSmallWindowsbtn;

  /**
   * mBallFullScreen and mFullScreen are distinct flags and can hold different values at once.
   */
  @Bindable
  protected boolean mBallFullScreen;

  @Bindable
  protected boolean mPtzShow;

  @Bindable
  protected boolean mShowMediaController;

  /**
   * Distinct from mSmallWindowsbtn above, with its own BR id.
   */
  @Bindable
  protected boolean mSmallWindowsStatus;

  @Bindable
  protected boolean mFullScreen;

  @Bindable
  protected boolean mIsMessageNotice;

  /**
   * mVolumeSelected and mPtzSelected further down are separate booleans, each with its own setter.
   */
  @Bindable
  protected boolean mVolumeSelected;

  @Bindable
  protected boolean mRecording;

  @Bindable
  protected boolean mPtzSelected;

  @Bindable
  protected boolean mLiveEnable;

  @Bindable
  protected boolean mShowBitRate;

  /**
   * The property name is isShowLoading, taken from the field.
   */
  @Bindable
  protected boolean mIsShowLoading;

  @Bindable
  protected boolean mSupportVolume;

  @Bindable
  protected boolean mIsOemLogo;

  @Bindable
  protected boolean mIsLocal;

  /**
   * This is the last bindable field. The fields after it are view references only and hold no
   * value of their own.
   */
  @Bindable
  protected boolean mIsShutdown;

  /**
   * The view fields are declared, passed and assigned in the same alphabetical order. Each is
   * final and set exactly once, by the constructor.
   */
  @NonNull
  public final com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView aliLiveGun1Textureview;

  /**
   * Same type as aliLiveGun1Textureview, so the constructor tells the two apart only by argument
   * position.
   */
  @NonNull
  public final com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView aliLiveTextureview;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBottom;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView closeIv;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout configLive;

  /**
   * configLive and configLiveGun2 share a type and differ only by position and name.
   */
  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout configLiveGun2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintTitleLan;

  /**
   * A QMUIFrameLayout from the QMUI library, unlike framePowerOnPrompt below, which is a platform
   * FrameLayout.
   */
  @NonNull
  public final com.qmuiteam.qmui.layout.QMUIFrameLayout flCameraSwitch;

  @NonNull
  public final android.widget.FrameLayout framePowerOnPrompt;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgBallBg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgFenestruleHide;

  /**
   * imgFenestruleHide and imgFenestruleHide1 are two separate image views.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgFenestruleHide1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgGunBg;

  /**
   * Four image views of the same type, one per name from imgPtzBottom to imgPtzTop.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgPtzBottom;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgPtzLeft;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgPtzRight;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgPtzTop;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCaptureLand;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCardPlayback;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCloseFullScreen;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCloudPlayback;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivDeviceSetting;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivFullScreen;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivMessage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivMessageNotification;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPreset;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPtz;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivRecordLand;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSoundLand;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivVoiceIntercom;

  /**
   * A second view separate from ivVoiceIntercom, with the same type.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivVoiceIntercom1;

  @NonNull
  public final android.widget.LinearLayout linCardPlayback;

  @NonNull
  public final android.widget.LinearLayout linCloudPlayback;

  @NonNull
  public final android.widget.LinearLayout linCruiseSet;

  @NonNull
  public final android.widget.LinearLayout linLiveMenu;

  @NonNull
  public final android.widget.LinearLayout linMessage;

  /**
   * The lin prefix does not fix the type: linOffLine and linVideoController are
   * LinearLayoutCompat, linVolume is a ConstraintLayout, and linSteerImage is an
   * AppCompatImageView.
   */
  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat linOffLine;

  @NonNull
  public final android.widget.LinearLayout linPreset;

  @NonNull
  public final android.widget.LinearLayout linRecordTime;

  /**
   * linRecordTime and linRecordtime differ only in the case of one letter. Each holds the view
   * passed in its own parameter position.
   */
  @NonNull
  public final android.widget.LinearLayout linRecordtime;

  @NonNull
  public final android.widget.LinearLayout linSteer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView linSteerImage;

  @NonNull
  public final androidx.appcompat.widget.LinearLayoutCompat linVideoController;

  @NonNull
  public final android.widget.LinearLayout linVoiceIntercom;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout linVolume;

  @NonNull
  public final android.widget.RelativeLayout liveMonitorLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView offLineHelpTv;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView offlineTimeTv;

  /**
   * playBtnLayout, playBtnLayout1 and playBtnLayout2 are three separate frames, matched in number
   * by tvPlayBtn, tvPlayBtn1 and tvPlayBtn2.
   */
  @NonNull
  public final android.widget.FrameLayout playBtnLayout;

  @NonNull
  public final android.widget.FrameLayout playBtnLayout1;

  @NonNull
  public final android.widget.FrameLayout playBtnLayout2;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.SmallPtzPositionView ptzPositionView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView returnBack;

  @NonNull
  public final android.widget.RelativeLayout rlBallPtzControl;

  /**
   * rlLiveGun1 and rlLiveGun2 are two separate layouts of the same type.
   */
  @NonNull
  public final android.widget.RelativeLayout rlLiveGun1;

  @NonNull
  public final android.widget.RelativeLayout rlLiveGun2;

  @NonNull
  public final android.widget.RelativeLayout rlSetVolume1;

  @NonNull
  public final android.widget.RelativeLayout rlSetVolume2;

  /**
   * sbRadio and sbSpeaker are IndicatorSeekBar widgets from the warkiz library; this class
   * attaches no listener to them.
   */
  @NonNull
  public final com.warkiz.widget.IndicatorSeekBar sbRadio;

  @NonNull
  public final com.warkiz.widget.IndicatorSeekBar sbSpeaker;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView smallWindowIcon;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView steeringWheelView;

  /**
   * SteeringWheelViewLand is a type of its own, not SteeringWheelView, so code written for one
   * field does not apply to the other unchanged.
   */
  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand steeringWheelViewLand;

  /**
   * titleInclude is a plain ConstraintLayout, not a nested binding like title in the group-details
   * binding, so it has no binding fields of its own.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout titleInclude;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCameraSwitch;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCameraSwitchTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCardPlayback;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCloudPlayback;

  /**
   * Despite the tv prefix this is an AppCompatImageView, so only ImageView methods apply to it.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView tvDeviceShare;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMessage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPlayBtn;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPlayBtn1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPlayBtn2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPowerOnPrompt;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPreset;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvQuality;

  /**
   * tvQuality and tvQualityFake are separate text views.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvQualityFake;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRadio;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRadioValue;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRate1;

  /**
   * tvRate1 and tvRate2 are separate text views, as are tvTitle and tvTitle1 below.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRate2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRecordTime;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSpeaker;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSpeakerValue;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSteer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvVoiceIntercom;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvVolume;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView txBitRate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView txPackageName;

  /**
   * The last view field; txBitRate, txPackageName and txPlaybackMultiple use a tx prefix but are
   * the same AppCompatTextView type as the tv fields.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView txPlaybackMultiple;

  /**
   * The 92 views are positional, and dozens share AppCompatTextView or AppCompatImageView. A
   * swapped argument therefore compiles and silently binds the wrong view, so callers must keep
   * this exact order.
   */
  protected ActivityGunBallCameraPlayerAliNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView aliLiveGun1Textureview,
      com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView aliLiveTextureview,
      androidx.constraintlayout.widget.ConstraintLayout clBottom,
      androidx.appcompat.widget.AppCompatImageView closeIv,
      com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout configLive,
      com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout configLiveGun2,
      androidx.constraintlayout.widget.ConstraintLayout constraintTitleLan,
      com.qmuiteam.qmui.layout.QMUIFrameLayout flCameraSwitch,
      android.widget.FrameLayout framePowerOnPrompt,
      androidx.appcompat.widget.AppCompatImageView imgBallBg,
      androidx.appcompat.widget.AppCompatImageView imgFenestruleHide,
      androidx.appcompat.widget.AppCompatImageView imgFenestruleHide1,
      androidx.appcompat.widget.AppCompatImageView imgGunBg,
      androidx.appcompat.widget.AppCompatImageView imgPtzBottom,
      androidx.appcompat.widget.AppCompatImageView imgPtzLeft,
      androidx.appcompat.widget.AppCompatImageView imgPtzRight,
      androidx.appcompat.widget.AppCompatImageView imgPtzTop,
      androidx.appcompat.widget.AppCompatImageView ivCaptureLand,
      androidx.appcompat.widget.AppCompatImageView ivCardPlayback,
      androidx.appcompat.widget.AppCompatImageView ivCloseFullScreen,
      androidx.appcompat.widget.AppCompatImageView ivCloudPlayback,
      androidx.appcompat.widget.AppCompatImageView ivDeviceSetting,
      androidx.appcompat.widget.AppCompatImageView ivFullScreen,
      androidx.appcompat.widget.AppCompatImageView ivMessage,
      androidx.appcompat.widget.AppCompatImageView ivMessageNotification,
      androidx.appcompat.widget.AppCompatImageView ivPreset,
      androidx.appcompat.widget.AppCompatImageView ivPtz,
      androidx.appcompat.widget.AppCompatImageView ivRecordLand,
      androidx.appcompat.widget.AppCompatImageView ivSoundLand,
      androidx.appcompat.widget.AppCompatImageView ivVoiceIntercom,
      androidx.appcompat.widget.AppCompatImageView ivVoiceIntercom1,
      android.widget.LinearLayout linCardPlayback,
      android.widget.LinearLayout linCloudPlayback,
      android.widget.LinearLayout linCruiseSet,
      android.widget.LinearLayout linLiveMenu,
      android.widget.LinearLayout linMessage,
      androidx.appcompat.widget.LinearLayoutCompat linOffLine,
      android.widget.LinearLayout linPreset,
      android.widget.LinearLayout linRecordTime,
      android.widget.LinearLayout linRecordtime,
      android.widget.LinearLayout linSteer,
      androidx.appcompat.widget.AppCompatImageView linSteerImage,
      androidx.appcompat.widget.LinearLayoutCompat linVideoController,
      android.widget.LinearLayout linVoiceIntercom,
      androidx.constraintlayout.widget.ConstraintLayout linVolume,
      android.widget.RelativeLayout liveMonitorLayout,
      androidx.appcompat.widget.AppCompatTextView offLineHelpTv,
      androidx.appcompat.widget.AppCompatTextView offlineTimeTv,
      android.widget.FrameLayout playBtnLayout,
      android.widget.FrameLayout playBtnLayout1,
      android.widget.FrameLayout playBtnLayout2,
      com.belvirex.qiaoanzhilian.ui.activity.play.SmallPtzPositionView ptzPositionView,
      androidx.appcompat.widget.AppCompatImageView returnBack,
      android.widget.RelativeLayout rlBallPtzControl,
      android.widget.RelativeLayout rlLiveGun1,
      android.widget.RelativeLayout rlLiveGun2,
      android.widget.RelativeLayout rlSetVolume1,
      android.widget.RelativeLayout rlSetVolume2,
      com.warkiz.widget.IndicatorSeekBar sbRadio,
      com.warkiz.widget.IndicatorSeekBar sbSpeaker,
      androidx.appcompat.widget.AppCompatImageView smallWindowIcon,
      com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView steeringWheelView,
      com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand steeringWheelViewLand,
      androidx.constraintlayout.widget.ConstraintLayout titleInclude,
      androidx.appcompat.widget.AppCompatTextView tvCameraSwitch,
      androidx.appcompat.widget.AppCompatTextView tvCameraSwitchTitle,
      androidx.appcompat.widget.AppCompatTextView tvCardPlayback,
      androidx.appcompat.widget.AppCompatTextView tvCloudPlayback,
      androidx.appcompat.widget.AppCompatImageView tvDeviceShare,
      androidx.appcompat.widget.AppCompatTextView tvMessage,
      androidx.appcompat.widget.AppCompatTextView tvPlayBtn,
      androidx.appcompat.widget.AppCompatTextView tvPlayBtn1,
      androidx.appcompat.widget.AppCompatTextView tvPlayBtn2,
      androidx.appcompat.widget.AppCompatTextView tvPowerOnPrompt,
      androidx.appcompat.widget.AppCompatTextView tvPreset,
      androidx.appcompat.widget.AppCompatTextView tvQuality,
      androidx.appcompat.widget.AppCompatTextView tvQualityFake,
      androidx.appcompat.widget.AppCompatTextView tvRadio,
      androidx.appcompat.widget.AppCompatTextView tvRadioValue,
      androidx.appcompat.widget.AppCompatTextView tvRate1,
      androidx.appcompat.widget.AppCompatTextView tvRate2,
      androidx.appcompat.widget.AppCompatTextView tvRecordTime,
      androidx.appcompat.widget.AppCompatTextView tvSpeaker,
      androidx.appcompat.widget.AppCompatTextView tvSpeakerValue,
      androidx.appcompat.widget.AppCompatTextView tvSteer,
      androidx.appcompat.widget.AppCompatTextView tvTitle,
      androidx.appcompat.widget.AppCompatTextView tvTitle1,
      androidx.appcompat.widget.AppCompatTextView tvVoiceIntercom,
      androidx.appcompat.widget.AppCompatTextView tvVolume,
      androidx.appcompat.widget.AppCompatTextView txBitRate,
      androidx.appcompat.widget.AppCompatTextView txPackageName,
      androidx.appcompat.widget.AppCompatTextView txPlaybackMultiple) {
    // super runs first, then each line copies a parameter into the field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.aliLiveGun1Textureview = aliLiveGun1Textureview;
    this.aliLiveTextureview = aliLiveTextureview;
    this.clBottom = clBottom;
    this.closeIv = closeIv;
    this.configLive = configLive;
    this.configLiveGun2 = configLiveGun2;
    this.constraintTitleLan = constraintTitleLan;
    this.flCameraSwitch = flCameraSwitch;
    this.framePowerOnPrompt = framePowerOnPrompt;
    this.imgBallBg = imgBallBg;
    this.imgFenestruleHide = imgFenestruleHide;
    this.imgFenestruleHide1 = imgFenestruleHide1;
    this.imgGunBg = imgGunBg;
    this.imgPtzBottom = imgPtzBottom;
    this.imgPtzLeft = imgPtzLeft;
    this.imgPtzRight = imgPtzRight;
    this.imgPtzTop = imgPtzTop;
    this.ivCaptureLand = ivCaptureLand;
    this.ivCardPlayback = ivCardPlayback;
    this.ivCloseFullScreen = ivCloseFullScreen;
    this.ivCloudPlayback = ivCloudPlayback;
    this.ivDeviceSetting = ivDeviceSetting;
    this.ivFullScreen = ivFullScreen;
    this.ivMessage = ivMessage;
    this.ivMessageNotification = ivMessageNotification;
    this.ivPreset = ivPreset;
    this.ivPtz = ivPtz;
    this.ivRecordLand = ivRecordLand;
    this.ivSoundLand = ivSoundLand;
    this.ivVoiceIntercom = ivVoiceIntercom;
    this.ivVoiceIntercom1 = ivVoiceIntercom1;
    this.linCardPlayback = linCardPlayback;
    this.linCloudPlayback = linCloudPlayback;
    this.linCruiseSet = linCruiseSet;
    this.linLiveMenu = linLiveMenu;
    this.linMessage = linMessage;
    this.linOffLine = linOffLine;
    this.linPreset = linPreset;
    this.linRecordTime = linRecordTime;
    this.linRecordtime = linRecordtime;
    this.linSteer = linSteer;
    this.linSteerImage = linSteerImage;
    this.linVideoController = linVideoController;
    this.linVoiceIntercom = linVoiceIntercom;
    this.linVolume = linVolume;
    this.liveMonitorLayout = liveMonitorLayout;
    this.offLineHelpTv = offLineHelpTv;
    this.offlineTimeTv = offlineTimeTv;
    this.playBtnLayout = playBtnLayout;
    this.playBtnLayout1 = playBtnLayout1;
    this.playBtnLayout2 = playBtnLayout2;
    this.ptzPositionView = ptzPositionView;
    this.returnBack = returnBack;
    this.rlBallPtzControl = rlBallPtzControl;
    this.rlLiveGun1 = rlLiveGun1;
    this.rlLiveGun2 = rlLiveGun2;
    this.rlSetVolume1 = rlSetVolume1;
    this.rlSetVolume2 = rlSetVolume2;
    this.sbRadio = sbRadio;
    this.sbSpeaker = sbSpeaker;
    this.smallWindowIcon = smallWindowIcon;
    this.steeringWheelView = steeringWheelView;
    this.steeringWheelViewLand = steeringWheelViewLand;
    this.titleInclude = titleInclude;
    this.tvCameraSwitch = tvCameraSwitch;
    this.tvCameraSwitchTitle = tvCameraSwitchTitle;
    this.tvCardPlayback = tvCardPlayback;
    this.tvCloudPlayback = tvCloudPlayback;
    this.tvDeviceShare = tvDeviceShare;
    this.tvMessage = tvMessage;
    this.tvPlayBtn = tvPlayBtn;
    this.tvPlayBtn1 = tvPlayBtn1;
    this.tvPlayBtn2 = tvPlayBtn2;
    this.tvPowerOnPrompt = tvPowerOnPrompt;
    this.tvPreset = tvPreset;
    this.tvQuality = tvQuality;
    this.tvQualityFake = tvQualityFake;
    this.tvRadio = tvRadio;
    this.tvRadioValue = tvRadioValue;
    this.tvRate1 = tvRate1;
    this.tvRate2 = tvRate2;
    this.tvRecordTime = tvRecordTime;
    this.tvSpeaker = tvSpeaker;
    this.tvSpeakerValue = tvSpeakerValue;
    this.tvSteer = tvSteer;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvVoiceIntercom = tvVoiceIntercom;
    this.tvVolume = tvVolume;
    this.txBitRate = txBitRate;
    this.txPackageName = txPackageName;
    this.txPlaybackMultiple = txPlaybackMultiple;
  }

  /**
   * Only the setter is abstract; the getter below reads the field directly.
   */
  public abstract void setIntercom(boolean intercom);

  public boolean getIntercom() {
    // Returns the last value stored in mIntercom, or false if none has been.
    return mIntercom;
  }

  public abstract void setIsSelfDevice(boolean isSelfDevice);

  public boolean getIsSelfDevice() {
    return mIsSelfDevice;
  }

  public abstract void setIsShareHasVoicePermissions(boolean isShareHasVoicePermissions);

  public boolean getIsShareHasVoicePermissions() {
    return mIsShareHasVoicePermissions;
  }

  public abstract void setSmallPtzShow(boolean smallPtzShow);

  public boolean getSmallPtzShow() {
    return mSmallPtzShow;
  }

  public abstract void setIsOpenSound(boolean isOpenSound);

  public boolean getIsOpenSound() {
    // Returns the stored field as is, not the state of any view.
    return mIsOpenSound;
  }

  public abstract void setSmallWindowsbtn(boolean smallWindowsbtn);

  public boolean getSmallWindowsbtn() {
    return mSmallWindowsbtn;
  }

  public abstract void setBallFullScreen(boolean ballFullScreen);

  public boolean getBallFullScreen() {
    return mBallFullScreen;
  }

  public abstract void setPtzShow(boolean ptzShow);

  public boolean getPtzShow() {
    return mPtzShow;
  }

  public abstract void setShowMediaController(boolean showMediaController);

  public boolean getShowMediaController() {
    return mShowMediaController;
  }

  public abstract void setSmallWindowsStatus(boolean smallWindowsStatus);

  public boolean getSmallWindowsStatus() {
    return mSmallWindowsStatus;
  }

  public abstract void setFullScreen(boolean fullScreen);

  public boolean getFullScreen() {
    return mFullScreen;
  }

  public abstract void setIsMessageNotice(boolean isMessageNotice);

  public boolean getIsMessageNotice() {
    return mIsMessageNotice;
  }

  public abstract void setVolumeSelected(boolean volumeSelected);

  public boolean getVolumeSelected() {
    return mVolumeSelected;
  }

  public abstract void setRecording(boolean recording);

  public boolean getRecording() {
    // Returns mRecording as last stored; this class never writes it.
    return mRecording;
  }

  public abstract void setPtzSelected(boolean ptzSelected);

  public boolean getPtzSelected() {
    return mPtzSelected;
  }

  public abstract void setLiveEnable(boolean liveEnable);

  public boolean getLiveEnable() {
    return mLiveEnable;
  }

  public abstract void setShowBitRate(boolean showBitRate);

  public boolean getShowBitRate() {
    return mShowBitRate;
  }

  public abstract void setIsShowLoading(boolean isShowLoading);

  public boolean getIsShowLoading() {
    return mIsShowLoading;
  }

  public abstract void setSupportVolume(boolean supportVolume);

  public boolean getSupportVolume() {
    return mSupportVolume;
  }

  public abstract void setIsOemLogo(boolean isOemLogo);

  public boolean getIsOemLogo() {
    return mIsOemLogo;
  }

  public abstract void setIsLocal(boolean isLocal);

  public boolean getIsLocal() {
    return mIsLocal;
  }

  public abstract void setIsShutdown(boolean isShutdown);

  public boolean getIsShutdown() {
    // The last getter. Like the others, it returns only the stored field and changes nothing.
    return mIsShutdown;
  }

  @NonNull
  public static ActivityGunBallCameraPlayerAliNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates this layout id and returns the binding for its root. The explicit
    // type argument lets the result be returned without a cast.
    return ViewDataBinding.<ActivityGunBallCameraPlayerAliNewBinding>inflateInternal(inflater, R.layout.activity_gun_ball_camera_player_ali_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGunBallCameraPlayerAliNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with false returns the view unattached, and its XML layout parameters are not
    // applied against a parent.
    return inflate(inflater, null, false);
  }

  public static ActivityGunBallCameraPlayerAliNewBinding bind(@NonNull View view) {
    // The view must be the root of a activity_gun_ball_camera_player_ali_new layout.
    return (ActivityGunBallCameraPlayerAliNewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_gun_ball_camera_player_ali_new);
  }
}
