/*
 * Binds the player control panel layout to Java code. It holds a final reference to each view the
 * layout exposes, plus bindable flags and one int that layout expressions read. Callers get an
 * instance through inflate, which builds the views from R.layout.layout_player_control_panel, or
 * through bind, which wraps a view already inflated from that layout. Both routes go through
 * ViewDataBinding and return a concrete subclass. State goes in only through the abstract setters,
 * and the get methods read back the m-prefixed fields.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

/**
 * The class is abstract because a subclass supplies the setters, so callers hold this type and get
 * it from inflate or bind rather than from the constructor.
 */
public abstract class LayoutPlayerControlPanelBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it points at the same view
   * object for the whole life of the binding.
   */
  @NonNull
  public final AppCompatImageView fastPlayLand;

  /**
   * Flow is a ConstraintLayout helper that lays out the views named by its referenced ids in a row
   * or in wrapped lines. To change which views it arranges, change those ids, not this field.
   */
  @NonNull
  public final Flow itemFlow;

  @NonNull
  public final AppCompatImageView ivCapture;

  @NonNull
  public final AppCompatImageView ivCaptureCard;

  @NonNull
  public final AppCompatImageView ivCaptureLand;

  @NonNull
  public final AppCompatImageView ivFourPictures;

  @NonNull
  public final AppCompatImageView ivFullScreen;

  @NonNull
  public final AppCompatImageView ivFullScreenLand;

  @NonNull
  public final AppCompatImageView ivFullScreenThree;

  @NonNull
  public final AppCompatImageView ivPauseLand;

  @NonNull
  public final AppCompatImageView ivPauseOrPlay;

  @NonNull
  public final AppCompatImageView ivPtz;

  @NonNull
  public final AppCompatImageView ivRecord;

  @NonNull
  public final AppCompatImageView ivRecordCard;

  @NonNull
  public final AppCompatImageView ivRecordLand;

  @NonNull
  public final AppCompatImageView ivReply;

  @NonNull
  public final AppCompatImageView ivSound;

  @NonNull
  public final AppCompatImageView ivSoundLand;

  @NonNull
  public final AppCompatImageView ivSoundThree;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final AppCompatImageView ivVoiceIntercom;

  @NonNull
  public final AppCompatImageView ivWindowSwitchLand;

  /**
   * This is a second Flow helper next to itemFlow; each one arranges only the views its own
   * referenced ids name.
   */
  @NonNull
  public final Flow landControl;

  @NonNull
  public final ConstraintLayout layoutCardLandController;

  @NonNull
  public final ConstraintLayout layoutController;

  @NonNull
  public final LinearLayout layoutRecordTime;

  @NonNull
  public final AppCompatImageView smallWindowIcon;

  @NonNull
  public final AppCompatTextView tvMultipleLand;

  @NonNull
  public final AppCompatTextView tvQuality;

  @NonNull
  public final AppCompatTextView tvRecordTime;

  @NonNull
  public final AppCompatTextView tvVolume;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewBackgroundThree;

  @NonNull
  public final View viewMargin;

  @NonNull
  public final View viewRecordMargin;

  @Bindable
  public boolean mCardPlay;

  @Bindable
  public boolean mConfigShowNewFourPic;

  @Bindable
  public boolean mEnableSoundClick;

  @Bindable
  public boolean mFloatMenu;

  @Bindable
  public boolean mFourSelected;

  @Bindable
  public boolean mFullScreen;

  @Bindable
  public boolean mHasIntercom;

  @Bindable
  public boolean mIsPause;

  @Bindable
  public boolean mIsPlayBackFast;

  @Bindable
  public boolean mIsShutdown;

  @Bindable
  public boolean mLiveEnable;

  /**
   * This is the only int variable; getMonitorSize returns 0 until setMonitorSize has been called.
   */
  @Bindable
  public int mMonitorSize;

  @Bindable
  public boolean mPlayBackState;

  @Bindable
  public boolean mPtzShow;

  @Bindable
  public boolean mShowPanel;

  @Bindable
  public boolean mSmallHideShow;

  @Bindable
  public boolean mSupportFastPlayback;

  @Bindable
  public boolean mSupportFastPlaybackMultipleList;

  @Bindable
  public boolean mSupportFourPicture;

  @Bindable
  public boolean mSupportPause;

  @Bindable
  public boolean mSupportReply;

  @Bindable
  public boolean mSupportVolume;

  @Bindable
  public boolean mTwoPlusTwoMode;

  /**
   * The constructor receives views already found in the inflated hierarchy and only stores them;
   * it does no lookups, checks or binding of its own.
   */
  public LayoutPlayerControlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView fastPlayLand, Flow itemFlow, AppCompatImageView ivCapture,
      AppCompatImageView ivCaptureCard, AppCompatImageView ivCaptureLand,
      AppCompatImageView ivFourPictures, AppCompatImageView ivFullScreen,
      AppCompatImageView ivFullScreenLand, AppCompatImageView ivFullScreenThree,
      AppCompatImageView ivPauseLand, AppCompatImageView ivPauseOrPlay, AppCompatImageView ivPtz,
      AppCompatImageView ivRecord, AppCompatImageView ivRecordCard, AppCompatImageView ivRecordLand,
      AppCompatImageView ivReply, AppCompatImageView ivSound, AppCompatImageView ivSoundLand,
      AppCompatImageView ivSoundThree, AppCompatImageView ivSwitch,
      AppCompatImageView ivVoiceIntercom, AppCompatImageView ivWindowSwitchLand, Flow landControl,
      ConstraintLayout layoutCardLandController, ConstraintLayout layoutController,
      LinearLayout layoutRecordTime, AppCompatImageView smallWindowIcon,
      AppCompatTextView tvMultipleLand, AppCompatTextView tvQuality, AppCompatTextView tvRecordTime,
      AppCompatTextView tvVolume, View viewBackground, View viewBackgroundThree, View viewMargin,
      View viewRecordMargin) {
    // ViewDataBinding keeps the binding component and the root view, and uses _localFieldCount to
    // size its storage for observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.fastPlayLand = fastPlayLand;
    this.itemFlow = itemFlow;
    this.ivCapture = ivCapture;
    this.ivCaptureCard = ivCaptureCard;
    this.ivCaptureLand = ivCaptureLand;
    this.ivFourPictures = ivFourPictures;
    this.ivFullScreen = ivFullScreen;
    this.ivFullScreenLand = ivFullScreenLand;
    this.ivFullScreenThree = ivFullScreenThree;
    this.ivPauseLand = ivPauseLand;
    this.ivPauseOrPlay = ivPauseOrPlay;
    this.ivPtz = ivPtz;
    this.ivRecord = ivRecord;
    this.ivRecordCard = ivRecordCard;
    this.ivRecordLand = ivRecordLand;
    this.ivReply = ivReply;
    this.ivSound = ivSound;
    this.ivSoundLand = ivSoundLand;
    this.ivSoundThree = ivSoundThree;
    this.ivSwitch = ivSwitch;
    this.ivVoiceIntercom = ivVoiceIntercom;
    this.ivWindowSwitchLand = ivWindowSwitchLand;
    this.landControl = landControl;
    this.layoutCardLandController = layoutCardLandController;
    this.layoutController = layoutController;
    this.layoutRecordTime = layoutRecordTime;
    this.smallWindowIcon = smallWindowIcon;
    this.tvMultipleLand = tvMultipleLand;
    this.tvQuality = tvQuality;
    this.tvRecordTime = tvRecordTime;
    this.tvVolume = tvVolume;
    this.viewBackground = viewBackground;
    this.viewBackgroundThree = viewBackgroundThree;
    this.viewMargin = viewMargin;
    this.viewRecordMargin = viewRecordMargin;
  }

  /**
   * The setters are abstract, so storing the value into the matching m field and any rebinding are
   * left to the subclass. Assigning a public m field directly skips that work.
   */
  public abstract void setCardPlay(boolean cardPlay);

  public abstract void setConfigShowNewFourPic(boolean configShowNewFourPic);

  public abstract void setEnableSoundClick(boolean enableSoundClick);

  public abstract void setFloatMenu(boolean floatMenu);

  public abstract void setFourSelected(boolean fourSelected);

  public abstract void setFullScreen(boolean fullScreen);

  public abstract void setHasIntercom(boolean hasIntercom);

  public abstract void setIsPause(boolean isPause);

  public abstract void setIsPlayBackFast(boolean isPlayBackFast);

  public abstract void setIsShutdown(boolean isShutdown);

  public abstract void setLiveEnable(boolean liveEnable);

  public abstract void setMonitorSize(int monitorSize);

  public abstract void setPlayBackState(boolean playBackState);

  public abstract void setPtzShow(boolean ptzShow);

  public abstract void setShowPanel(boolean showPanel);

  public abstract void setSmallHideShow(boolean smallHideShow);

  public abstract void setSupportFastPlayback(boolean supportFastPlayback);

  public abstract void setSupportFastPlaybackMultipleList(boolean supportFastPlaybackMultipleList);

  public abstract void setSupportFourPicture(boolean supportFourPicture);

  public abstract void setSupportPause(boolean supportPause);

  public abstract void setSupportReply(boolean supportReply);

  public abstract void setSupportVolume(boolean supportVolume);

  public abstract void setTwoPlusTwoMode(boolean twoPlusTwoMode);

  /**
   * The get methods only read the fields, returning the last value a setter stored or the default
   * if none has run.
   */
  public boolean getCardPlay() {
    return mCardPlay;
  }

  public boolean getConfigShowNewFourPic() {
    return mConfigShowNewFourPic;
  }

  public boolean getEnableSoundClick() {
    return mEnableSoundClick;
  }

  public boolean getFloatMenu() {
    return mFloatMenu;
  }

  public boolean getFourSelected() {
    return mFourSelected;
  }

  public boolean getFullScreen() {
    return mFullScreen;
  }

  public boolean getHasIntercom() {
    return mHasIntercom;
  }

  public boolean getIsPause() {
    return mIsPause;
  }

  public boolean getIsPlayBackFast() {
    return mIsPlayBackFast;
  }

  public boolean getIsShutdown() {
    return mIsShutdown;
  }

  public boolean getLiveEnable() {
    return mLiveEnable;
  }

  public int getMonitorSize() {
    return mMonitorSize;
  }

  public boolean getPlayBackState() {
    return mPlayBackState;
  }

  public boolean getPtzShow() {
    return mPtzShow;
  }

  public boolean getShowPanel() {
    return mShowPanel;
  }

  public boolean getSmallHideShow() {
    return mSmallHideShow;
  }

  public boolean getSupportFastPlayback() {
    return mSupportFastPlayback;
  }

  public boolean getSupportFastPlaybackMultipleList() {
    return mSupportFastPlaybackMultipleList;
  }

  public boolean getSupportFourPicture() {
    return mSupportFourPicture;
  }

  public boolean getSupportPause() {
    return mSupportPause;
  }

  public boolean getSupportReply() {
    return mSupportReply;
  }

  public boolean getSupportVolume() {
    return mSupportVolume;
  }

  public boolean getTwoPlusTwoMode() {
    return mTwoPlusTwoMode;
  }

  /**
   * Inflates a detached panel: with no parent and attachToRoot false, the root has no parent and
   * the caller must add it to a container. The default component comes from
   * DataBindingUtil.getDefaultComponent.
   */
  @NonNull
  public static LayoutPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * When a parent is given, it supplies layout parameters for the root. With attachToRoot true,
   * the root is also added to that parent.
   */
  @NonNull
  public static LayoutPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload takes the binding component explicitly. The non-deprecated inflate
   * methods pass DataBindingUtil's default here, so every inflate path ends in inflateInternal
   * with this layout id.
   */
  @Deprecated
  @NonNull
  public static LayoutPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (LayoutPlayerControlPanelBinding)inflateInternal(inflater, R.layout.layout_player_control_panel, null, false, _bindingComponent);
  }

  /**
   * inflateInternal inflates R.layout.layout_player_control_panel and returns the binding created
   * for it, which is cast back to this abstract type.
   */
  @Deprecated
  @NonNull
  public static LayoutPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (LayoutPlayerControlPanelBinding)inflateInternal(inflater, R.layout.layout_player_control_panel, root, attachToRoot, _bindingComponent);
  }

  /**
   * Wraps a view already inflated from layout_player_control_panel without inflating again. The
   * view must come from that layout, because the layout id passed along decides which binding is
   * built.
   */
  public static LayoutPlayerControlPanelBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the component, the view and this layout id to ViewDataBinding's static bind; bind(View)
   * supplies the default component.
   */
  @Deprecated
  public static LayoutPlayerControlPanelBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (LayoutPlayerControlPanelBinding)bind(_bindingComponent, view, R.layout.layout_player_control_panel);
  }
}
