/*
 * Declares the typed handle for the navigation bar layout: nine view references fixed at
 * construction, plus six boolean flags that drive how the bar looks. Callers get an instance
 * through an inflate or bind factory, which hands the layout resource to the data binding runtime.
 * They then push state through the abstract setters, which a concrete subclass implements. The
 * getters only read back the last value stored in the matching field.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public abstract class LayoutNavigationBarBinding extends ViewDataBinding {
  /**
   * View references are assigned once in the constructor and never reassigned, so a holder of this
   * binding can keep these references for its whole lifetime.
   */
  @NonNull
  public final Group groupCapacity;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCapacity;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatTextView tvCapacity;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Bindable state fields, written by the subclass setters, which also mark the binding dirty and
   * request a rebind; assigning a field directly skips both steps, so the views would not update.
   */
  @Bindable
  public boolean mLandscape;

  @Bindable
  public boolean mLocalMode;

  @Bindable
  public boolean mPlayback;

  @Bindable
  public boolean mSelfDevice;

  @Bindable
  public boolean mShowNotification;

  @Bindable
  public boolean mShowSwitch;

  public LayoutNavigationBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupCapacity, AppCompatImageView ivArrow, AppCompatImageView ivBack,
      AppCompatImageView ivCapacity, AppCompatImageView ivNotification,
      AppCompatImageView ivSetting, AppCompatImageView ivShare, AppCompatTextView tvCapacity,
      AppCompatTextView tvTitle) {
    // Only the root view and the local field count go to the base class; every other argument is
    // simply stored in its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupCapacity = groupCapacity;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivCapacity = ivCapacity;
    this.ivNotification = ivNotification;
    this.ivSetting = ivSetting;
    this.ivShare = ivShare;
    this.tvCapacity = tvCapacity;
    this.tvTitle = tvTitle;
  }

  /**
   * Each setter is abstract so the subclass can record which flag changed before it schedules a
   * rebind.
   */
  public abstract void setLandscape(boolean Landscape);

  /**
   * Returns the stored value, which the views may not show yet if a rebind is still pending.
   */
  public boolean getLandscape() {
    return mLandscape;
  }

  public abstract void setLocalMode(boolean LocalMode);

  public boolean getLocalMode() {
    return mLocalMode;
  }

  public abstract void setPlayback(boolean Playback);

  public boolean getPlayback() {
    return mPlayback;
  }

  public abstract void setSelfDevice(boolean SelfDevice);

  public boolean getSelfDevice() {
    return mSelfDevice;
  }

  public abstract void setShowNotification(boolean ShowNotification);

  public boolean getShowNotification() {
    return mShowNotification;
  }

  public abstract void setShowSwitch(boolean ShowSwitch);

  public boolean getShowSwitch() {
    return mShowSwitch;
  }

  /**
   * Inflates with the default binding component; root and attachToRoot have the same meaning as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static LayoutNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component variant; the parented inflate overloads end here, and the parentless ones
   * end in its twin below.
   */
  @Deprecated
  @NonNull
  public static LayoutNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNavigationBarBinding>inflateInternal(inflater, R.layout.layout_navigation_bar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static LayoutNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutNavigationBarBinding>inflateInternal(inflater, R.layout.layout_navigation_bar, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated, using the default component, and returns it cast
   * to this type.
   */
  public static LayoutNavigationBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNavigationBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutNavigationBarBinding)bind(component, view, R.layout.layout_navigation_bar);
  }
}
