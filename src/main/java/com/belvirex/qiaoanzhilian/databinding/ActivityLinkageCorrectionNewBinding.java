/*
 * Holds typed references for the linkage-correction layout: the title include binding, several
 * text, image and layout views, three JaVideoMonitor and three MYVideoMonitor views, and a Boolean
 * liveEnable variable. A subclass fills every field from its slot array through the protected
 * constructor and implements setLiveEnable; getLiveEnable just returns the stored value. The
 * static inflate methods create the view tree from R.layout.activity_linkage_correction_new, and
 * bind wraps an existing one, both through the default binding component.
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
 * Binding for R.layout.activity_linkage_correction_new: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityLinkageCorrectionNewBinding extends ViewDataBinding {
  /**
   * Null until setLiveEnable runs; a caller must check it before unboxing.
   */
  @Bindable
  protected Boolean mLiveEnable;

  @NonNull
  public final android.widget.TextView confirmTv;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.TextView gun1Tv;

  @NonNull
  public final android.widget.TextView gun2Tv;

  @NonNull
  public final android.widget.ImageView gunSquareIv;

  /**
   * Typed as a plain View, unlike gunSquareIv, which is an ImageView, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final android.view.View gunSquareIv2;

  @NonNull
  public final android.widget.ImageView ivPlayerThumb;

  @NonNull
  public final android.widget.ImageView ivPlayerThumb2;

  /**
   * First of three JaVideoMonitor fields; jaSoftMonitor2 and jaSoftMonitor3 have the same type and
   * are filled the same way.
   */
  @NonNull
  public final com.belvirex.jp2p.camera.JaVideoMonitor jaSoftMonitor;

  @NonNull
  public final com.belvirex.jp2p.camera.JaVideoMonitor jaSoftMonitor2;

  @NonNull
  public final com.belvirex.jp2p.camera.JaVideoMonitor jaSoftMonitor3;

  /**
   * A child binding rather than a view; its views are reached through it.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding layoutHead;

  @NonNull
  public final android.widget.LinearLayout linLiveContent;

  @NonNull
  public final android.widget.LinearLayout linLiveContent2;

  @NonNull
  public final android.widget.ImageView linkageCorrectionLoadingIv;

  @NonNull
  public final android.widget.LinearLayout loadingLayout;

  @NonNull
  public final android.widget.TextView progressBarTv;

  /**
   * First of three MYVideoMonitor fields, held alongside the JaVideoMonitor set above.
   */
  @NonNull
  public final com.belvirex.androidmysdk.live.view.MYVideoMonitor softMonitor;

  @NonNull
  public final com.belvirex.androidmysdk.live.view.MYVideoMonitor softMonitor2;

  @NonNull
  public final com.belvirex.androidmysdk.live.view.MYVideoMonitor softMonitor3;

  @NonNull
  public final android.widget.TextView viewLinkageGuidanceTv;

  /**
   * The parameters follow the alphabetical field order, and each one is stored in the field of the
   * same name; _localFieldCount is passed straight to the base class.
   */
  protected ActivityLinkageCorrectionNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView confirmTv,
      android.widget.LinearLayout contentLayout,
      android.widget.TextView gun1Tv,
      android.widget.TextView gun2Tv,
      android.widget.ImageView gunSquareIv,
      android.view.View gunSquareIv2,
      android.widget.ImageView ivPlayerThumb,
      android.widget.ImageView ivPlayerThumb2,
      com.belvirex.jp2p.camera.JaVideoMonitor jaSoftMonitor,
      com.belvirex.jp2p.camera.JaVideoMonitor jaSoftMonitor2,
      com.belvirex.jp2p.camera.JaVideoMonitor jaSoftMonitor3,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding layoutHead,
      android.widget.LinearLayout linLiveContent,
      android.widget.LinearLayout linLiveContent2,
      android.widget.ImageView linkageCorrectionLoadingIv,
      android.widget.LinearLayout loadingLayout,
      android.widget.TextView progressBarTv,
      com.belvirex.androidmysdk.live.view.MYVideoMonitor softMonitor,
      com.belvirex.androidmysdk.live.view.MYVideoMonitor softMonitor2,
      com.belvirex.androidmysdk.live.view.MYVideoMonitor softMonitor3,
      android.widget.TextView viewLinkageGuidanceTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmTv = confirmTv;
    this.contentLayout = contentLayout;
    this.gun1Tv = gun1Tv;
    this.gun2Tv = gun2Tv;
    this.gunSquareIv = gunSquareIv;
    this.gunSquareIv2 = gunSquareIv2;
    this.ivPlayerThumb = ivPlayerThumb;
    this.ivPlayerThumb2 = ivPlayerThumb2;
    this.jaSoftMonitor = jaSoftMonitor;
    this.jaSoftMonitor2 = jaSoftMonitor2;
    this.jaSoftMonitor3 = jaSoftMonitor3;
    this.layoutHead = layoutHead;
    this.linLiveContent = linLiveContent;
    this.linLiveContent2 = linLiveContent2;
    this.linkageCorrectionLoadingIv = linkageCorrectionLoadingIv;
    this.loadingLayout = loadingLayout;
    this.progressBarTv = progressBarTv;
    this.softMonitor = softMonitor;
    this.softMonitor2 = softMonitor2;
    this.softMonitor3 = softMonitor3;
    this.viewLinkageGuidanceTv = viewLinkageGuidanceTv;
  }

  /**
   * Abstract so that the subclass can mark itself dirty, notify observers and request a rebind
   * along with storing the value.
   */
  public abstract void setLiveEnable(@Nullable Boolean liveEnable);

  @Nullable
  public Boolean getLiveEnable() {
    return mLiveEnable;
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root; when false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityLinkageCorrectionNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityLinkageCorrectionNewBinding>inflateInternal(inflater, R.layout.activity_linkage_correction_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A shortcut with no parent, so the view comes back detached.
   */
  @NonNull
  public static ActivityLinkageCorrectionNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view passed in should be the root of activity_linkage_correction_new; the result is cast
   * to this type.
   */
  public static ActivityLinkageCorrectionNewBinding bind(@NonNull View view) {
    return (ActivityLinkageCorrectionNewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_linkage_correction_new);
  }
}
