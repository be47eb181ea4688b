/*
 * Declares the binding type for activity_camera_live_player: 35 final view references, ten
 * bindable variables with getters, and the static inflate and bind entry points.
 * ActivityCameraLivePlayerBindingImpl maps the views and hands them to the protected constructor
 * in parameter order. A concrete subclass must implement each abstract setter. The getters read
 * the protected fields directly, so they return whatever was last stored, or false and 0 before
 * any store.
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
 * Binding for R.layout.activity_camera_live_player: its views with ids and the variables its expressions read. ActivityCameraLivePlayerBindingImpl fills them in.
 */
public abstract class ActivityCameraLivePlayerBinding extends ViewDataBinding {
  /**
   * Protected so a subclass setter can store into it directly; getTwoPlusTwoMode below reads it as
   * it is.
   */
  @Bindable
  protected boolean mTwoPlusTwoMode;

  @Bindable
  protected boolean mLiveEnable;

  /**
   * The only int variable of the ten; it reads 0 until a value is stored.
   */
  @Bindable
  protected int mMonitorSize;

  @Bindable
  protected boolean mConfigShowFourPics;

  @Bindable
  protected boolean mShowSmallNotify;

  @Bindable
  protected boolean mShowMediaController;

  @Bindable
  protected boolean mPtzShow2;

  @Bindable
  protected boolean mOnePlusTwoMode;

  @Bindable
  protected boolean mFullScreen;

  @Bindable
  protected boolean mShowAi;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.CloudBannerView bannerView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout centerView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraint;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.player.widgets.PlayerControlPanel controlPanel;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureView fourPictureView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView guideIv;

  @NonNull
  public final android.widget.RelativeLayout guideLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView guideTv1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgCloseVolume;

  @NonNull
  public final android.widget.RelativeLayout innerContent;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.player.widgets.IntercomPtzControlPanel intercomPtzPanel;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.player.widgets.monitor.MultiMonitorView multiMonitor;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.player.widgets.NavigationBar navigationBar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rlVolume;

  /**
   * Both seek bars are IndicatorSeekBar from the com.warkiz.widget library rather than the
   * platform SeekBar, so their listener and progress calls follow that library.
   */
  @NonNull
  public final com.warkiz.widget.IndicatorSeekBar sbRadio;

  @NonNull
  public final com.warkiz.widget.IndicatorSeekBar sbSpeaker;

  @NonNull
  public final com.belvirex.lib_common_ui.view.SmallNotifyView smallNotifyView;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPlayerControlPanel solidControlPanel;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraStatusView statusView;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView steeringWheelView2;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand steeringWheelViewLand;

  @NonNull
  public final com.belvirex.lib_common_ui.view.CustomScrollView svMultiMonitor;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvGuideZoom2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvKnow;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvQualityFake;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRadio;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRadioValue;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSpeaker;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSpeakerValue;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.jartc.BottomPanel viewBottom;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView zoomGuideIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView zoomGuideIcon2;

  @NonNull
  public final android.widget.RelativeLayout zoomGuideLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView zoomKnowTv;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomRuleView zoomRuleView;

  /**
   * Parameters are positional and follow the field order, which is alphabetical by id name. The
   * subclass must pass views in exactly this order, since swapping two arguments of the same type
   * would still compile and store the wrong view.
   */
  protected ActivityCameraLivePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.belvirex.qiaoanzhilian.ui.activity.play.CloudBannerView bannerView,
      androidx.constraintlayout.widget.ConstraintLayout centerView,
      androidx.constraintlayout.widget.ConstraintLayout constraint,
      com.belvirex.qiaoanzhilian.ui.player.widgets.PlayerControlPanel controlPanel,
      com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureView fourPictureView,
      androidx.appcompat.widget.AppCompatImageView guideIv,
      android.widget.RelativeLayout guideLayout,
      androidx.appcompat.widget.AppCompatTextView guideTv1,
      androidx.appcompat.widget.AppCompatImageView imgCloseVolume,
      android.widget.RelativeLayout innerContent,
      com.belvirex.qiaoanzhilian.ui.player.widgets.IntercomPtzControlPanel intercomPtzPanel,
      com.belvirex.qiaoanzhilian.ui.player.widgets.monitor.MultiMonitorView multiMonitor,
      com.belvirex.qiaoanzhilian.ui.player.widgets.NavigationBar navigationBar,
      androidx.constraintlayout.widget.ConstraintLayout rlVolume,
      com.warkiz.widget.IndicatorSeekBar sbRadio,
      com.warkiz.widget.IndicatorSeekBar sbSpeaker,
      com.belvirex.lib_common_ui.view.SmallNotifyView smallNotifyView,
      com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPlayerControlPanel solidControlPanel,
      com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraStatusView statusView,
      com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView steeringWheelView2,
      com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand steeringWheelViewLand,
      com.belvirex.lib_common_ui.view.CustomScrollView svMultiMonitor,
      androidx.appcompat.widget.AppCompatTextView tvGuideZoom2,
      androidx.appcompat.widget.AppCompatTextView tvKnow,
      androidx.appcompat.widget.AppCompatTextView tvQualityFake,
      androidx.appcompat.widget.AppCompatTextView tvRadio,
      androidx.appcompat.widget.AppCompatTextView tvRadioValue,
      androidx.appcompat.widget.AppCompatTextView tvSpeaker,
      androidx.appcompat.widget.AppCompatTextView tvSpeakerValue,
      com.belvirex.qiaoanzhilian.ui.activity.jartc.BottomPanel viewBottom,
      androidx.appcompat.widget.AppCompatImageView zoomGuideIcon,
      androidx.appcompat.widget.AppCompatImageView zoomGuideIcon2,
      android.widget.RelativeLayout zoomGuideLayout,
      androidx.appcompat.widget.AppCompatTextView zoomKnowTv,
      com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomRuleView zoomRuleView) {
    // _localFieldCount passes straight through to ViewDataBinding, which sizes its tracking of
    // observable fields by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.centerView = centerView;
    this.constraint = constraint;
    this.controlPanel = controlPanel;
    this.fourPictureView = fourPictureView;
    this.guideIv = guideIv;
    this.guideLayout = guideLayout;
    this.guideTv1 = guideTv1;
    this.imgCloseVolume = imgCloseVolume;
    this.innerContent = innerContent;
    this.intercomPtzPanel = intercomPtzPanel;
    this.multiMonitor = multiMonitor;
    this.navigationBar = navigationBar;
    this.rlVolume = rlVolume;
    this.sbRadio = sbRadio;
    this.sbSpeaker = sbSpeaker;
    this.smallNotifyView = smallNotifyView;
    this.solidControlPanel = solidControlPanel;
    this.statusView = statusView;
    this.steeringWheelView2 = steeringWheelView2;
    this.steeringWheelViewLand = steeringWheelViewLand;
    this.svMultiMonitor = svMultiMonitor;
    this.tvGuideZoom2 = tvGuideZoom2;
    this.tvKnow = tvKnow;
    this.tvQualityFake = tvQualityFake;
    this.tvRadio = tvRadio;
    this.tvRadioValue = tvRadioValue;
    this.tvSpeaker = tvSpeaker;
    this.tvSpeakerValue = tvSpeakerValue;
    this.viewBottom = viewBottom;
    this.zoomGuideIcon = zoomGuideIcon;
    this.zoomGuideIcon2 = zoomGuideIcon2;
    this.zoomGuideLayout = zoomGuideLayout;
    this.zoomKnowTv = zoomKnowTv;
    // Each field is assigned exactly once here. A null argument would break the @NonNull promise
    // of the field, and nothing here checks for it.
    this.zoomRuleView = zoomRuleView;
  }

  /**
   * Each variable has an abstract setter followed by a getter of the same name; a concrete
   * subclass must implement all ten setters.
   */
  public abstract void setTwoPlusTwoMode(boolean twoPlusTwoMode);

  /**
   * Reads the field with no dirty check and no rebind; it is false if nothing has stored to it
   * yet.
   */
  public boolean getTwoPlusTwoMode() {
    return mTwoPlusTwoMode;
  }

  public abstract void setLiveEnable(boolean liveEnable);

  public boolean getLiveEnable() {
    return mLiveEnable;
  }

  public abstract void setMonitorSize(int monitorSize);

  /**
   * 0 before any store; the getter checks no range.
   */
  public int getMonitorSize() {
    return mMonitorSize;
  }

  public abstract void setConfigShowFourPics(boolean configShowFourPics);

  public boolean getConfigShowFourPics() {
    return mConfigShowFourPics;
  }

  public abstract void setShowSmallNotify(boolean showSmallNotify);

  public boolean getShowSmallNotify() {
    return mShowSmallNotify;
  }

  /**
   * showMediaController and fullScreen also appear on the cloud video player binding, where the
   * setters take a nullable Boolean. Here both are primitive, so null cannot be passed.
   */
  public abstract void setShowMediaController(boolean showMediaController);

  public boolean getShowMediaController() {
    return mShowMediaController;
  }

  public abstract void setPtzShow2(boolean ptzShow2);

  public boolean getPtzShow2() {
    return mPtzShow2;
  }

  /**
   * onePlusTwoMode and twoPlusTwoMode are separate fields, and nothing in this class keeps both
   * from being true.
   */
  public abstract void setOnePlusTwoMode(boolean onePlusTwoMode);

  public boolean getOnePlusTwoMode() {
    return mOnePlusTwoMode;
  }

  public abstract void setFullScreen(boolean fullScreen);

  public boolean getFullScreen() {
    return mFullScreen;
  }

  public abstract void setShowAi(boolean showAi);

  public boolean getShowAi() {
    return mShowAi;
  }

  /**
   * Inflates with the default DataBindingComponent; when attachToRoot is true, the root is added
   * to the given parent.
   */
  @NonNull
  public static ActivityCameraLivePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityCameraLivePlayerBinding>inflateInternal(inflater, R.layout.activity_camera_live_player, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCameraLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and not attached, so the caller adds the root view itself.
    return inflate(inflater, null, false);
  }

  public static ActivityCameraLivePlayerBinding bind(@NonNull View view) {
    // The view must be the root of a activity_camera_live_player layout.
    return (ActivityCameraLivePlayerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_camera_live_player);
  }
}
