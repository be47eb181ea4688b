/*
 * Declares the binding type for the test play layout, which holds three SoftMonitor views and a
 * set of boolean flags plus one int used as bindable state. Each state value sits in a public
 * field with a concrete getter and an abstract setter, so the subclass decides what storing a
 * value does. The static inflate and bind methods create an instance for the activity_test_play
 * layout, either by inflating it or by attaching to a view that is already inflated. The overloads
 * without a component pass the default component from DataBindingUtil.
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

import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.R;

/**
 * Callers use this type; the concrete instance returned by inflate or bind is a subclass that
 * implements the setters.
 */
public abstract class ActivityTestPlayBinding extends ViewDataBinding {
  /**
   * First of the three monitor views. Each is set once in the constructor and is never null
   * according to its annotation.
   */
  @NonNull
  public final SoftMonitor softMonitor1;

  @NonNull
  public final SoftMonitor softMonitor2;

  @NonNull
  public final SoftMonitor softMonitor3;

  /**
   * State fields are public and writable, so assigning one directly skips the subclass setter and
   * whatever that setter does.
   */
  @Bindable
  public boolean mBallFullScreen;

  @Bindable
  public boolean mFourCameraFullScreen;

  @Bindable
  public boolean mFourSelected;

  @Bindable
  public boolean mFullScreen;

  @Bindable
  public boolean mIntercom;

  @Bindable
  public boolean mIsLocal;

  @Bindable
  public boolean mIsOpenSound;

  @Bindable
  public boolean mIsSelfDevice;

  @Bindable
  public boolean mIsShareHasVoicePermissions;

  @Bindable
  public boolean mIsShowZoom;

  @Bindable
  public boolean mIsSleep;

  @Bindable
  public boolean mLiveEnable;

  @Bindable
  public boolean mLowPowerDevice;

  @Bindable
  public boolean mPtzSelected;

  @Bindable
  public boolean mPtzShow;

  @Bindable
  public boolean mRecording;

  @Bindable
  public boolean mShowBitRate;

  @Bindable
  public boolean mShowMediaController;

  @Bindable
  public boolean mSmallPtzShow;

  @Bindable
  public boolean mSmallWindows;

  @Bindable
  public boolean mSupportVolume;

  @Bindable
  public boolean mSupportZoom;

  @Bindable
  public boolean mVolumeSelected;

  /**
   * The only non-boolean state; it defaults to 0 until setZoomNum or setVariable stores a value.
   */
  @Bindable
  public int mZoomNum;

  @Bindable
  public boolean mZoomResponse;

  /**
   * Passes the root and the count of observed local fields to ViewDataBinding, then keeps the
   * three monitor views the subclass has already looked up.
   */
  public ActivityTestPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SoftMonitor softMonitor1, SoftMonitor softMonitor2, SoftMonitor softMonitor3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.softMonitor1 = softMonitor1;
    this.softMonitor2 = softMonitor2;
    this.softMonitor3 = softMonitor3;
  }

  /**
   * Abstract, so each subclass chooses whether storing the value also marks bindings dirty; the
   * getter below only returns the field.
   */
  public abstract void setBallFullScreen(boolean ballFullScreen);

  public boolean getBallFullScreen() {
    return mBallFullScreen;
  }

  public abstract void setFourCameraFullScreen(boolean fourCameraFullScreen);

  public boolean getFourCameraFullScreen() {
    return mFourCameraFullScreen;
  }

  public abstract void setFourSelected(boolean fourSelected);

  public boolean getFourSelected() {
    return mFourSelected;
  }

  public abstract void setFullScreen(boolean fullScreen);

  public boolean getFullScreen() {
    return mFullScreen;
  }

  public abstract void setIntercom(boolean intercom);

  public boolean getIntercom() {
    return mIntercom;
  }

  public abstract void setIsLocal(boolean isLocal);

  public boolean getIsLocal() {
    return mIsLocal;
  }

  public abstract void setIsOpenSound(boolean isOpenSound);

  public boolean getIsOpenSound() {
    return mIsOpenSound;
  }

  public abstract void setIsSelfDevice(boolean isSelfDevice);

  public boolean getIsSelfDevice() {
    return mIsSelfDevice;
  }

  public abstract void setIsShareHasVoicePermissions(boolean isShareHasVoicePermissions);

  public boolean getIsShareHasVoicePermissions() {
    return mIsShareHasVoicePermissions;
  }

  public abstract void setIsShowZoom(boolean isShowZoom);

  public boolean getIsShowZoom() {
    return mIsShowZoom;
  }

  public abstract void setIsSleep(boolean isSleep);

  public boolean getIsSleep() {
    return mIsSleep;
  }

  public abstract void setLiveEnable(boolean liveEnable);

  public boolean getLiveEnable() {
    return mLiveEnable;
  }

  public abstract void setLowPowerDevice(boolean lowPowerDevice);

  public boolean getLowPowerDevice() {
    return mLowPowerDevice;
  }

  public abstract void setPtzSelected(boolean ptzSelected);

  public boolean getPtzSelected() {
    return mPtzSelected;
  }

  public abstract void setPtzShow(boolean ptzShow);

  public boolean getPtzShow() {
    return mPtzShow;
  }

  public abstract void setRecording(boolean recording);

  public boolean getRecording() {
    return mRecording;
  }

  public abstract void setShowBitRate(boolean showBitRate);

  public boolean getShowBitRate() {
    return mShowBitRate;
  }

  public abstract void setShowMediaController(boolean showMediaController);

  public boolean getShowMediaController() {
    return mShowMediaController;
  }

  public abstract void setSmallPtzShow(boolean smallPtzShow);

  public boolean getSmallPtzShow() {
    return mSmallPtzShow;
  }

  public abstract void setSmallWindows(boolean smallWindows);

  public boolean getSmallWindows() {
    return mSmallWindows;
  }

  public abstract void setSupportVolume(boolean supportVolume);

  public boolean getSupportVolume() {
    return mSupportVolume;
  }

  public abstract void setSupportZoom(boolean supportZoom);

  public boolean getSupportZoom() {
    return mSupportZoom;
  }

  public abstract void setVolumeSelected(boolean volumeSelected);

  public boolean getVolumeSelected() {
    return mVolumeSelected;
  }

  public abstract void setZoomNum(int zoomNum);

  public int getZoomNum() {
    return mZoomNum;
  }

  public abstract void setZoomResponse(boolean zoomResponse);

  public boolean getZoomResponse() {
    return mZoomResponse;
  }

  /**
   * Inflates the layout under root, attaching it only when attachToRoot is true, and binds it with
   * the default component.
   */
  @NonNull
  public static ActivityTestPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so the caller must add the returned root view to a
   * hierarchy.
   */
  @NonNull
  public static ActivityTestPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding typed as this class.
    return ViewDataBinding.<ActivityTestPlayBinding>inflateInternal(inflater, R.layout.activity_test_play, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTestPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same path as the overload above, but with a parent for layout params and an attach choice.
    return ViewDataBinding.<ActivityTestPlayBinding>inflateInternal(inflater, R.layout.activity_test_play, root, attachToRoot, component);
  }

  /**
   * Binds a view that was inflated from activity_test_play, using the default component.
   */
  public static ActivityTestPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for this layout id is of this type; a view from another
    // layout will not yield one.
    return (ActivityTestPlayBinding)bind(component, view, R.layout.activity_test_play);
  }
}
