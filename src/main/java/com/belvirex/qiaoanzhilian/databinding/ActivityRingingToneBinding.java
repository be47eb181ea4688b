/*
 * Declares the typed view fields and the voiceNum variable of the ringing-tone screen, plus static
 * factories that inflate or bind its layout. The concrete subclass supplies setVoiceNum and the
 * rebinding logic.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.qiaoanzhilian.R;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class ActivityRingingToneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final EnterItemView linRingtype;

  @NonNull
  public final IndicatorSeekBar sbVolume;

  @NonNull
  public final View vVolumeMax;

  @NonNull
  public final View vVolumeSmall;

  /**
   * Holds the value returned by getVoiceNum; writing it directly instead of through setVoiceNum
   * sets no dirty bit, so the views do not change.
   */
  @Bindable
  public int mVoiceNum;

  /**
   * Holds the binding of the included white title layout rather than a plain View.
   */
  @NonNull
  public final TitleIncludeWhiteBinding viewTitle;

  /**
   * Each field is assigned once here from views the subclass has already mapped; _localFieldCount
   * tells the base class how many observed fields to track.
   */
  public ActivityRingingToneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2,
      EnterItemView linRingtype, IndicatorSeekBar sbVolume, View vVolumeMax, View vVolumeSmall,
      TitleIncludeWhiteBinding viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
    this.appCompatImageView2 = appCompatImageView2;
    this.linRingtype = linRingtype;
    this.sbVolume = sbVolume;
    this.vVolumeMax = vVolumeMax;
    this.vVolumeSmall = vVolumeSmall;
    this.viewTitle = viewTitle;
  }

  /**
   * Declared only; the subclass in this document stores the value, marks it dirty and requests a
   * rebind.
   */
  public abstract void setVoiceNum(int voiceNum);

  public int getVoiceNum() {
    return mVoiceNum;
  }

  @NonNull
  public static ActivityRingingToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRingingToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRingingToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_ringing_tone and returns the binding for its root; with
    // attachToRoot false the view is not added to root.
    return ViewDataBinding.<ActivityRingingToneBinding>inflateInternal(inflater, R.layout.activity_ringing_tone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRingingToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag give a detached view with no layout params taken from
    // a parent.
    return ViewDataBinding.<ActivityRingingToneBinding>inflateInternal(inflater, R.layout.activity_ringing_tone, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast fails unless that view came from
   * activity_ringing_tone.
   */
  public static ActivityRingingToneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRingingToneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRingingToneBinding)bind(component, view, R.layout.activity_ringing_tone);
  }
}
