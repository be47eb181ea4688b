/*
 * Gives typed access to the play_back_transition_head layout. It holds five id-bearing views as
 * final fields and three Boolean variables. The static inflate methods and bind build an instance
 * for that layout through the default binding component. The subclass implements the abstract
 * setters, which write the protected fields that the plain getters return.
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
 * Binding for R.layout.play_back_transition_head: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class PlayBackTransitionHeadBinding extends ViewDataBinding {
  /**
   * Stays null until setHasData is called, so a caller that unboxes getHasData() must check for
   * null first.
   */
  @Bindable
  protected Boolean mHasData;

  @Bindable
  protected Boolean mShowBanner;

  @Bindable
  protected Boolean mShowCloud;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBellCloudLiveShow;

  @NonNull
  public final android.widget.LinearLayout linCloudBg;

  @NonNull
  public final android.widget.TextView tvCloudContent;

  @NonNull
  public final android.widget.TextView tvCloudeTitle;

  @NonNull
  public final android.widget.TextView tvFreeCollection;

  /**
   * Only a subclass calls this, passing the views it found in the inflated tree. The local field
   * count tells the base class how many observables it may watch.
   */
  protected PlayBackTransitionHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clBellCloudLiveShow,
      android.widget.LinearLayout linCloudBg,
      android.widget.TextView tvCloudContent,
      android.widget.TextView tvCloudeTitle,
      android.widget.TextView tvFreeCollection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBellCloudLiveShow = clBellCloudLiveShow;
    this.linCloudBg = linCloudBg;
    this.tvCloudContent = tvCloudContent;
    this.tvCloudeTitle = tvCloudeTitle;
    this.tvFreeCollection = tvFreeCollection;
  }

  /**
   * The subclass stores the value in mHasData, marks itself dirty and schedules a pass. A null
   * value is allowed and kept.
   */
  public abstract void setHasData(@Nullable Boolean hasData);

  @Nullable
  public Boolean getHasData() {
    return mHasData;
  }

  public abstract void setShowBanner(@Nullable Boolean showBanner);

  @Nullable
  public Boolean getShowBanner() {
    return mShowBanner;
  }

  public abstract void setShowCloud(@Nullable Boolean showCloud);

  @Nullable
  public Boolean getShowCloud() {
    return mShowCloud;
  }

  /**
   * With attachToRoot false, root only supplies layout params. With a null root those params are
   * dropped as well.
   */
  @NonNull
  public static PlayBackTransitionHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<PlayBackTransitionHeadBinding>inflateInternal(inflater, R.layout.play_back_transition_head, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayBackTransitionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Wraps a view that was already inflated from play_back_transition_head, passing that layout id
   * along with it.
   */
  public static PlayBackTransitionHeadBinding bind(@NonNull View view) {
    return (PlayBackTransitionHeadBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.play_back_transition_head);
  }
}
