/*
 * Declares the typed handle for banner_head_layout: the cloud background row and its three text
 * views are passed in by the subclass constructor, and two nullable Boolean flags are held for the
 * screen to set. Setters are left abstract so the implementing class can mark itself dirty and
 * notify listeners; the getters only read the stored fields.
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
 * Binding for R.layout.banner_head_layout: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class BannerHeadLayoutBinding extends ViewDataBinding {
  /**
   * Null until set; a Boolean, so callers must tell null apart from false.
   */
  @Bindable
  protected Boolean mShowBanner;

  @Bindable
  protected Boolean mShowCloud;

  @NonNull
  public final android.widget.LinearLayout linCloudBg;

  @NonNull
  public final android.widget.TextView tvCloudContent;

  @NonNull
  public final android.widget.TextView tvCloudeTitle;

  @NonNull
  public final android.widget.TextView tvFreeCollection;

  /**
   * The view arguments are taken in field order and stored once; the fields are final and never
   * reassigned.
   */
  protected BannerHeadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout linCloudBg,
      android.widget.TextView tvCloudContent,
      android.widget.TextView tvCloudeTitle,
      android.widget.TextView tvFreeCollection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linCloudBg = linCloudBg;
    this.tvCloudContent = tvCloudContent;
    this.tvCloudeTitle = tvCloudeTitle;
    this.tvFreeCollection = tvFreeCollection;
  }

  public abstract void setShowBanner(@Nullable Boolean showBanner);

  /**
   * Returns the last value passed to setShowBanner, or null before any call.
   */
  @Nullable
  public Boolean getShowBanner() {
    return mShowBanner;
  }

  public abstract void setShowCloud(@Nullable Boolean showCloud);

  @Nullable
  public Boolean getShowCloud() {
    return mShowCloud;
  }

  @NonNull
  public static BannerHeadLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; the layout id selects which binding class is built.
    return ViewDataBinding.<BannerHeadLayoutBinding>inflateInternal(inflater, R.layout.banner_head_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BannerHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BannerHeadLayoutBinding bind(@NonNull View view) {
    return (BannerHeadLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.banner_head_layout);
  }
}
