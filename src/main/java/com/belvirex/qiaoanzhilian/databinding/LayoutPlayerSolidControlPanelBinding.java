/*
 * Binds the solid-style player control panel layout. It keeps final references to that layout's
 * views, several of them SolidPanelItemView items, plus bindable flags that layout expressions
 * read. Instances come from inflate, which builds the views from
 * R.layout.layout_player_solid_control_panel, or from bind on a view already inflated from it. The
 * abstract setters push flag values in, and the get methods read the stored fields back.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPanelItemView;

/**
 * Like the other panel binding, this class is abstract: a subclass supplies the setters, and
 * callers use inflate or bind rather than the constructor.
 */
public abstract class LayoutPlayerSolidControlPanelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCapture;

  @NonNull
  public final AppCompatImageView ivFullScreen;

  @NonNull
  public final AppCompatImageView ivPauseOrPlay;

  @NonNull
  public final AppCompatImageView ivRecord;

  @NonNull
  public final AppCompatImageView ivSound;

  @NonNull
  public final AppCompatTextView tvQuality;

  /**
   * These items are typed as SolidPanelItemView, so callers reach them with that type and need no
   * cast from View.
   */
  @NonNull
  public final SolidPanelItemView viewCapture;

  @NonNull
  public final ConstraintLayout viewCard;

  @NonNull
  public final SolidPanelItemView viewFullscreen;

  @NonNull
  public final ConstraintLayout viewLive;

  @NonNull
  public final SolidPanelItemView viewPrivacy;

  @NonNull
  public final SolidPanelItemView viewRecord;

  @NonNull
  public final SolidPanelItemView viewSound;

  @NonNull
  public final SolidPanelItemView viewVolume;

  /**
   * The flags stay false until their setters run, and the get methods below return whatever value
   * was last stored.
   */
  @Bindable
  public boolean mIsPause;

  @Bindable
  public boolean mIsPlayBackFast;

  @Bindable
  public boolean mPlayBackState;

  @Bindable
  public boolean mViewEnable;

  /**
   * The constructor only stores the views it is given; finding each view in the inflated hierarchy
   * is left to the caller.
   */
  public LayoutPlayerSolidControlPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivCapture, AppCompatImageView ivFullScreen,
      AppCompatImageView ivPauseOrPlay, AppCompatImageView ivRecord, AppCompatImageView ivSound,
      AppCompatTextView tvQuality, SolidPanelItemView viewCapture, ConstraintLayout viewCard,
      SolidPanelItemView viewFullscreen, ConstraintLayout viewLive, SolidPanelItemView viewPrivacy,
      SolidPanelItemView viewRecord, SolidPanelItemView viewSound, SolidPanelItemView viewVolume) {
    // ViewDataBinding keeps the root view and uses _localFieldCount to size its tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCapture = ivCapture;
    this.ivFullScreen = ivFullScreen;
    this.ivPauseOrPlay = ivPauseOrPlay;
    this.ivRecord = ivRecord;
    this.ivSound = ivSound;
    this.tvQuality = tvQuality;
    this.viewCapture = viewCapture;
    this.viewCard = viewCard;
    this.viewFullscreen = viewFullscreen;
    this.viewLive = viewLive;
    this.viewPrivacy = viewPrivacy;
    this.viewRecord = viewRecord;
    this.viewSound = viewSound;
    this.viewVolume = viewVolume;
  }

  /**
   * A subclass implements these setters. Writing an m field directly skips anything the setter
   * does beyond storing the value.
   */
  public abstract void setIsPause(boolean isPause);

  public abstract void setIsPlayBackFast(boolean isPlayBackFast);

  public abstract void setPlayBackState(boolean playBackState);

  public abstract void setViewEnable(boolean viewEnable);

  public boolean getIsPause() {
    return mIsPause;
  }

  public boolean getIsPlayBackFast() {
    return mIsPlayBackFast;
  }

  public boolean getPlayBackState() {
    return mPlayBackState;
  }

  public boolean getViewEnable() {
    return mViewEnable;
  }

  /**
   * Creates a panel with no parent and attachToRoot false, so the caller must add the root to a
   * container. It uses DataBindingUtil's default component.
   */
  @NonNull
  public static LayoutPlayerSolidControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a parent to supply layout parameters and, if attachToRoot is true, adds the root to
   * that parent, again with the default component.
   */
  @NonNull
  public static LayoutPlayerSolidControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPlayerSolidControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (LayoutPlayerSolidControlPanelBinding)inflateInternal(inflater, R.layout.layout_player_solid_control_panel, null, false, _bindingComponent);
  }

  /**
   * Every inflate path ends here, calling inflateInternal with the solid panel layout id and
   * casting the result to this type.
   */
  @Deprecated
  @NonNull
  public static LayoutPlayerSolidControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (LayoutPlayerSolidControlPanelBinding)inflateInternal(inflater, R.layout.layout_player_solid_control_panel, root, attachToRoot, _bindingComponent);
  }

  /**
   * Binds an existing view inflated from layout_player_solid_control_panel instead of inflating a
   * new one.
   */
  public static LayoutPlayerSolidControlPanelBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the component, the view and this layout id to ViewDataBinding's static bind.
   */
  @Deprecated
  public static LayoutPlayerSolidControlPanelBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (LayoutPlayerSolidControlPanelBinding)bind(_bindingComponent, view, R.layout.layout_player_solid_control_panel);
  }
}
