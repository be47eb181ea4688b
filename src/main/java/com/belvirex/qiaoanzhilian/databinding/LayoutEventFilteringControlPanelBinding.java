/*
 * Declares the views and five boolean flags of the event-filtering control panel layout, plus
 * static entry points that inflate or bind that layout through ViewDataBinding. The flags are
 * @Bindable and are read through plain getters. They are written only through abstract setters, so
 * the concrete binding decides how a change reaches the views. Every inflate and bind overload
 * ends in ViewDataBinding with R.layout.layout_event_filtering_control_panel, using the default
 * DataBindingComponent unless a component is passed.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public abstract class LayoutEventFilteringControlPanelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addTimeAxis;

  @NonNull
  public final LinearLayout datePickerLayout;

  @NonNull
  public final AppCompatTextView datePickerTv;

  @NonNull
  public final LinearLayout fastPlayLl;

  @NonNull
  public final AppCompatImageView fastPlaybackImg;

  @NonNull
  public final AppCompatImageView foldTimeAxis;

  @NonNull
  public final AppCompatImageView ivScreen;

  @NonNull
  public final LinearLayout layoutMultiple;

  @NonNull
  public final LinearLayout layoutScreen;

  @NonNull
  public final QMUILinearLayout linDatePricker;

  @NonNull
  public final LinearLayout linScreen;

  @NonNull
  public final AppCompatImageView nextDayIv;

  @NonNull
  public final AppCompatImageView preDayIv;

  @NonNull
  public final AppCompatTextView tvMultiple;

  @NonNull
  public final AppCompatTextView tvScreen;

  /**
   * Assigning one of these public flags directly runs none of its setter's logic. Only the setters
   * let the concrete binding react.
   */
  @Bindable
  public boolean mHasSdCard;

  @Bindable
  public boolean mIsPlayBackFast;

  @Bindable
  public boolean mIsPlaybackState;

  @Bindable
  public boolean mLiveEnable;

  @Bindable
  public boolean mNoVideoTime;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. Each
   * view is stored once in a final field.
   */
  public LayoutEventFilteringControlPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView addTimeAxis, LinearLayout datePickerLayout,
      AppCompatTextView datePickerTv, LinearLayout fastPlayLl, AppCompatImageView fastPlaybackImg,
      AppCompatImageView foldTimeAxis, AppCompatImageView ivScreen, LinearLayout layoutMultiple,
      LinearLayout layoutScreen, QMUILinearLayout linDatePricker, LinearLayout linScreen,
      AppCompatImageView nextDayIv, AppCompatImageView preDayIv, AppCompatTextView tvMultiple,
      AppCompatTextView tvScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTimeAxis = addTimeAxis;
    this.datePickerLayout = datePickerLayout;
    this.datePickerTv = datePickerTv;
    this.fastPlayLl = fastPlayLl;
    this.fastPlaybackImg = fastPlaybackImg;
    this.foldTimeAxis = foldTimeAxis;
    this.ivScreen = ivScreen;
    this.layoutMultiple = layoutMultiple;
    this.layoutScreen = layoutScreen;
    this.linDatePricker = linDatePricker;
    this.linScreen = linScreen;
    this.nextDayIv = nextDayIv;
    this.preDayIv = preDayIv;
    this.tvMultiple = tvMultiple;
    this.tvScreen = tvScreen;
  }

  /**
   * Abstract, so whether a change is observed and when the views update is decided by the concrete
   * binding. getHasSdCard only returns the stored field.
   */
  public abstract void setHasSdCard(boolean HasSdCard);

  public boolean getHasSdCard() {
    return mHasSdCard;
  }

  public abstract void setIsPlayBackFast(boolean IsPlayBackFast);

  public boolean getIsPlayBackFast() {
    return mIsPlayBackFast;
  }

  public abstract void setIsPlaybackState(boolean IsPlaybackState);

  public boolean getIsPlaybackState() {
    return mIsPlaybackState;
  }

  public abstract void setLiveEnable(boolean LiveEnable);

  public boolean getLiveEnable() {
    return mLiveEnable;
  }

  public abstract void setNoVideoTime(boolean NoVideoTime);

  public boolean getNoVideoTime() {
    return mNoVideoTime;
  }

  /**
   * Inflates with no parent, so the root is not attached, and uses the default
   * DataBindingComponent.
   */
  @NonNull
  public static LayoutEventFilteringControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the hierarchy is added to root. When it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static LayoutEventFilteringControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as Object straight to inflateInternal with this layout's resource.
   */
  @Deprecated
  @NonNull
  public static LayoutEventFilteringControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEventFilteringControlPanelBinding>inflateInternal(inflater, R.layout.layout_event_filtering_control_panel, root, attachToRoot, component);
  }

  /**
   * Equivalent to the four-argument overload with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static LayoutEventFilteringControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutEventFilteringControlPanelBinding>inflateInternal(inflater, R.layout.layout_event_filtering_control_panel, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static LayoutEventFilteringControlPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEventFilteringControlPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding result to this layout's type.
    return (LayoutEventFilteringControlPanelBinding)bind(component, view, R.layout.layout_event_filtering_control_panel);
  }
}
