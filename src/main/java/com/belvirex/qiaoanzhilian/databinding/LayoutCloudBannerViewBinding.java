/*
 * Holds the views of the cloud banner layout and four boolean flags that choose which banner
 * sections are visible. Callers obtain an instance from an inflate overload or from bind, and each
 * of these ends in ViewDataBinding with R.layout.layout_cloud_banner_view. The concrete subclass
 * supplies every view through the constructor. Flags are read back through plain getters. Writes
 * go through abstract setters, so the subclass can mark the change and schedule a rebind.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public abstract class LayoutCloudBannerViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRenewNow;

  @NonNull
  public final AppCompatImageView ivRenewNow;

  @NonNull
  public final ConstraintLayout linAiAudioTranscription;

  @NonNull
  public final ConstraintLayout linAiBg;

  @NonNull
  public final ConstraintLayout linAiVoiceAssistantBg;

  @NonNull
  public final ConstraintLayout linCloudBg;

  @NonNull
  public final LinearLayout llExpiredTimer;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvAiAudioTranscriptionBuy;

  @NonNull
  public final AppCompatTextView tvAiAudioTranscriptionContent;

  @NonNull
  public final AppCompatTextView tvAiAudioTranscriptionTitle;

  @NonNull
  public final AppCompatTextView tvAiContent;

  @NonNull
  public final AppCompatTextView tvAiRenewNow;

  @NonNull
  public final AppCompatTextView tvAiTitle;

  @NonNull
  public final AppCompatTextView tvAiVoiceAssistantContent;

  @NonNull
  public final AppCompatTextView tvAiVoiceAssistantRenewNow;

  @NonNull
  public final AppCompatTextView tvAiVoiceAssistantTitle;

  @NonNull
  public final AppCompatTextView tvCloudContent;

  @NonNull
  public final AppCompatTextView tvCloudeTitle;

  @NonNull
  public final AppCompatTextView tvExpire;

  @NonNull
  public final AppCompatTextView tvRenew;

  @NonNull
  public final AppCompatTextView tvRenewNow;

  @NonNull
  public final AppCompatTextView tvTime1;

  @NonNull
  public final AppCompatTextView tvTime2;

  @NonNull
  public final AppCompatTextView tvTime3;

  @NonNull
  public final AppCompatTextView tvTime4;

  @NonNull
  public final AppCompatTextView tvTime5;

  @NonNull
  public final AppCompatTextView tvTime6;

  @NonNull
  public final AppCompatTextView tvTime7;

  /**
   * The four flags are public, but assigning one directly skips the setter. In
   * LayoutCloudBannerViewBindingImpl that means no dirty bit is set and no rebind is requested, so
   * the matching section keeps its old visibility.
   */
  @Bindable
  public boolean mShowAi;

  @Bindable
  public boolean mShowAiAudio;

  @Bindable
  public boolean mShowAiVoiceAssistant;

  @Bindable
  public boolean mShowCloud;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0. Each view arrives already cast from the binding array and is stored once, because
   * the fields are final.
   */
  public LayoutCloudBannerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRenewNow, AppCompatImageView ivRenewNow,
      ConstraintLayout linAiAudioTranscription, ConstraintLayout linAiBg,
      ConstraintLayout linAiVoiceAssistantBg, ConstraintLayout linCloudBg,
      LinearLayout llExpiredTimer, HorizontalScrollView scrollView,
      AppCompatTextView tvAiAudioTranscriptionBuy, AppCompatTextView tvAiAudioTranscriptionContent,
      AppCompatTextView tvAiAudioTranscriptionTitle, AppCompatTextView tvAiContent,
      AppCompatTextView tvAiRenewNow, AppCompatTextView tvAiTitle,
      AppCompatTextView tvAiVoiceAssistantContent, AppCompatTextView tvAiVoiceAssistantRenewNow,
      AppCompatTextView tvAiVoiceAssistantTitle, AppCompatTextView tvCloudContent,
      AppCompatTextView tvCloudeTitle, AppCompatTextView tvExpire, AppCompatTextView tvRenew,
      AppCompatTextView tvRenewNow, AppCompatTextView tvTime1, AppCompatTextView tvTime2,
      AppCompatTextView tvTime3, AppCompatTextView tvTime4, AppCompatTextView tvTime5,
      AppCompatTextView tvTime6, AppCompatTextView tvTime7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRenewNow = clRenewNow;
    this.ivRenewNow = ivRenewNow;
    this.linAiAudioTranscription = linAiAudioTranscription;
    this.linAiBg = linAiBg;
    this.linAiVoiceAssistantBg = linAiVoiceAssistantBg;
    this.linCloudBg = linCloudBg;
    this.llExpiredTimer = llExpiredTimer;
    this.scrollView = scrollView;
    this.tvAiAudioTranscriptionBuy = tvAiAudioTranscriptionBuy;
    this.tvAiAudioTranscriptionContent = tvAiAudioTranscriptionContent;
    this.tvAiAudioTranscriptionTitle = tvAiAudioTranscriptionTitle;
    this.tvAiContent = tvAiContent;
    this.tvAiRenewNow = tvAiRenewNow;
    this.tvAiTitle = tvAiTitle;
    this.tvAiVoiceAssistantContent = tvAiVoiceAssistantContent;
    this.tvAiVoiceAssistantRenewNow = tvAiVoiceAssistantRenewNow;
    this.tvAiVoiceAssistantTitle = tvAiVoiceAssistantTitle;
    this.tvCloudContent = tvCloudContent;
    this.tvCloudeTitle = tvCloudeTitle;
    this.tvExpire = tvExpire;
    this.tvRenew = tvRenew;
    this.tvRenewNow = tvRenewNow;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTime3 = tvTime3;
    this.tvTime4 = tvTime4;
    this.tvTime5 = tvTime5;
    this.tvTime6 = tvTime6;
    this.tvTime7 = tvTime7;
  }

  /**
   * The implementation stores the value, sets one dirty bit and requests a rebind. getShowAi
   * returns the new value at once, even before the view's visibility has been updated.
   */
  public abstract void setShowAi(boolean ShowAi);

  public boolean getShowAi() {
    return mShowAi;
  }

  public abstract void setShowAiAudio(boolean ShowAiAudio);

  public boolean getShowAiAudio() {
    return mShowAiAudio;
  }

  public abstract void setShowAiVoiceAssistant(boolean ShowAiVoiceAssistant);

  public boolean getShowAiVoiceAssistant() {
    return mShowAiVoiceAssistant;
  }

  public abstract void setShowCloud(boolean ShowCloud);

  public boolean getShowCloud() {
    return mShowCloud;
  }

  /**
   * Inflates with no parent, so the root view is not attached and the root's parent layout
   * parameters are not applied. It uses the default DataBindingComponent.
   */
  @NonNull
  public static LayoutCloudBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated hierarchy is added to root. When it is false, root
   * only supplies layout parameters.
   */
  @NonNull
  public static LayoutCloudBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as Object and passed unchanged to inflateInternal together with this
   * class's layout resource.
   */
  @Deprecated
  @NonNull
  public static LayoutCloudBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCloudBannerViewBinding>inflateInternal(inflater, R.layout.layout_cloud_banner_view, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument overload with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static LayoutCloudBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCloudBannerViewBinding>inflateInternal(inflater, R.layout.layout_cloud_banner_view, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one. The view is expected to
   * be the root of the cloud banner layout.
   */
  public static LayoutCloudBannerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCloudBannerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding result to this layout's type.
    return (LayoutCloudBannerViewBinding)bind(component, view, R.layout.layout_cloud_banner_view);
  }
}
