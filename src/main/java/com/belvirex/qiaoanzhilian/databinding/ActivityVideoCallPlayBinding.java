/*
 * Declares the fifteen id views and six nullable Boolean variables of the activity_video_call_play
 * layout, with factories that inflate the layout or wrap an existing root. Each variable has a
 * protected field read by its getter, while its setter is abstract.
 * ActivityVideoCallPlayBindingImpl's setters store the value, mark the binding dirty and announce
 * the change by its BR id. The views are fixed at construction, but the variables can change at
 * any time.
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
 * Binding for R.layout.activity_video_call_play: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityVideoCallPlayBinding extends ViewDataBinding {
  @Bindable
  protected Boolean mIntercom;

  @Bindable
  protected Boolean mIsCamera;

  @Bindable
  protected Boolean mIsOpenSound;

  @Bindable
  protected Boolean mIsShowPtz;

  @Bindable
  protected Boolean mLiveEnable;

  @Bindable
  protected Boolean mOutOffTraffic;

  @NonNull
  public final android.widget.ImageView imgClosePtz;

  @NonNull
  public final android.widget.LinearLayout linCamera;

  @NonNull
  public final android.widget.LinearLayout linHangUp;

  @NonNull
  public final android.widget.LinearLayout linPtzControl;

  @NonNull
  public final android.widget.LinearLayout linSoft;

  @NonNull
  public final android.widget.LinearLayout linSound;

  @NonNull
  public final android.widget.LinearLayout linSwitchCamera;

  @NonNull
  public final android.widget.LinearLayout linVoiceIntercom;

  @NonNull
  public final com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView steeringWheelView;

  @NonNull
  public final android.widget.TextView surfaceviewText;

  @NonNull
  public final android.widget.TextView tvCameraStates;

  @NonNull
  public final android.widget.TextView tvMicrophoneStates;

  @NonNull
  public final android.widget.TextView tvRechargeTraffic;

  @NonNull
  public final android.widget.TextView tvSpeakerStates;

  @NonNull
  public final com.belvirex.p2p.view.SoftMonitor videoCallSoftMonitor;

  /**
   * Takes the views in the same order as slots 1 to 15, which the implementation passes in.
   */
  protected ActivityVideoCallPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgClosePtz,
      android.widget.LinearLayout linCamera,
      android.widget.LinearLayout linHangUp,
      android.widget.LinearLayout linPtzControl,
      android.widget.LinearLayout linSoft,
      android.widget.LinearLayout linSound,
      android.widget.LinearLayout linSwitchCamera,
      android.widget.LinearLayout linVoiceIntercom,
      com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView steeringWheelView,
      android.widget.TextView surfaceviewText,
      android.widget.TextView tvCameraStates,
      android.widget.TextView tvMicrophoneStates,
      android.widget.TextView tvRechargeTraffic,
      android.widget.TextView tvSpeakerStates,
      com.belvirex.p2p.view.SoftMonitor videoCallSoftMonitor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClosePtz = imgClosePtz;
    this.linCamera = linCamera;
    this.linHangUp = linHangUp;
    this.linPtzControl = linPtzControl;
    this.linSoft = linSoft;
    this.linSound = linSound;
    this.linSwitchCamera = linSwitchCamera;
    this.linVoiceIntercom = linVoiceIntercom;
    this.steeringWheelView = steeringWheelView;
    this.surfaceviewText = surfaceviewText;
    this.tvCameraStates = tvCameraStates;
    this.tvMicrophoneStates = tvMicrophoneStates;
    this.tvRechargeTraffic = tvRechargeTraffic;
    this.tvSpeakerStates = tvSpeakerStates;
    this.videoCallSoftMonitor = videoCallSoftMonitor;
  }

  /**
   * Implementations store the value so that getIntercom returns it; null is accepted and returned
   * unchanged.
   */
  public abstract void setIntercom(@Nullable Boolean intercom);

  @Nullable
  public Boolean getIntercom() {
    // Returns null until a value is set, so callers that unbox it must check first.
    return mIntercom;
  }

  /**
   * Reached directly or through setVariable with BR.isCamera.
   */
  public abstract void setIsCamera(@Nullable Boolean isCamera);

  @Nullable
  public Boolean getIsCamera() {
    return mIsCamera;
  }

  /**
   * Reached directly or through setVariable with BR.isOpenSound.
   */
  public abstract void setIsOpenSound(@Nullable Boolean isOpenSound);

  @Nullable
  public Boolean getIsOpenSound() {
    return mIsOpenSound;
  }

  /**
   * As with the other setters, a new value changes no view by itself, because the implementation's
   * binding pass binds no expressions.
   */
  public abstract void setIsShowPtz(@Nullable Boolean isShowPtz);

  @Nullable
  public Boolean getIsShowPtz() {
    return mIsShowPtz;
  }

  /**
   * Reached directly or through setVariable with BR.liveEnable.
   */
  public abstract void setLiveEnable(@Nullable Boolean liveEnable);

  @Nullable
  public Boolean getLiveEnable() {
    return mLiveEnable;
  }

  /**
   * Accepts null, and the getter then returns null as well.
   */
  public abstract void setOutOffTraffic(@Nullable Boolean outOffTraffic);

  @Nullable
  public Boolean getOutOffTraffic() {
    return mOutOffTraffic;
  }

  @NonNull
  public static ActivityVideoCallPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Shared inflate path with the default component, which selects the implementation class.
    return ViewDataBinding.<ActivityVideoCallPlayBinding>inflateInternal(inflater, R.layout.activity_video_call_play, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoCallPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  public static ActivityVideoCallPlayBinding bind(@NonNull View view) {
    // The view must already be the root of activity_video_call_play.
    return (ActivityVideoCallPlayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_call_play);
  }
}
