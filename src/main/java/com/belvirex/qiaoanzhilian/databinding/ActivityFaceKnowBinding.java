/*
 * Typed handle on the activity_face_know layout: nine child views held as non-null final fields,
 * plus two bindable flags for network error and no data, whose abstract setters let the concrete
 * binding turn a change into a rebind. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_face_know, using the default
 * component unless one is passed in. The getters only read the fields, so change the flags through
 * the setters rather than the public fields, or the views are not refreshed.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.TitleBar;
import com.belvirex.qiaoanzhilian.R;

public abstract class ActivityFaceKnowBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView ivNoData;

  @NonNull
  public final LinearLayout loadFailPageLayout;

  @NonNull
  public final SuperSwipeRefreshLayout refresh;

  @NonNull
  public final AppCompatTextView refreshPageTv;

  @NonNull
  public final RecyclerView rvFace;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvManager;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Public and writable, but assigning it directly skips the dirty marking that setNetworkError
   * performs, so the views keep their old state until a later pass covers this flag's bit.
   */
  @Bindable
  public boolean mNetworkError;

  @Bindable
  public boolean mNoData;

  /**
   * The views are stored exactly as passed; the subclass decides which mapped view feeds each
   * parameter, and _localFieldCount is the number of observed fields it tracks.
   */
  public ActivityFaceKnowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, AppCompatImageView ivNoData, LinearLayout loadFailPageLayout,
      SuperSwipeRefreshLayout refresh, AppCompatTextView refreshPageTv, RecyclerView rvFace,
      TitleBar titleBar, AppCompatTextView tvManager, AppCompatTextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.ivNoData = ivNoData;
    this.loadFailPageLayout = loadFailPageLayout;
    this.refresh = refresh;
    this.refreshPageTv = refreshPageTv;
    this.rvFace = rvFace;
    this.titleBar = titleBar;
    this.tvManager = tvManager;
    this.tvTips = tvTips;
  }

  public abstract void setNetworkError(boolean NetworkError);

  public boolean getNetworkError() {
    return mNetworkError;
  }

  public abstract void setNoData(boolean NoData);

  public boolean getNoData() {
    return mNoData;
  }

  @NonNull
  public static ActivityFaceKnowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent this goes through the component overload, which passes a null root and
    // attachToRoot false, so the caller must attach the returned root itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFaceKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads are the only ones that forward a caller-supplied component instead
    // of the default one.
    return ViewDataBinding.<ActivityFaceKnowBinding>inflateInternal(inflater, R.layout.activity_face_know, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFaceKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceKnowBinding>inflateInternal(inflater, R.layout.activity_face_know, null, false, component);
  }

  /**
   * Wraps an already inflated activity_face_know root instead of inflating a new one, resolving
   * the default component first.
   */
  public static ActivityFaceKnowBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceKnowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFaceKnowBinding)bind(component, view, R.layout.activity_face_know);
  }
}
