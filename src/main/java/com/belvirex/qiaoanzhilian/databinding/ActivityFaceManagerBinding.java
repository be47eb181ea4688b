/*
 * Typed handle on the activity_face_manager layout: eighteen child views as non-null final fields
 * and four bindable flags (delete enabled, network error, no data, edit mode) that a concrete
 * subclass maps onto view state. Each flag has an abstract setter, which the subclass uses to mark
 * the flag dirty and schedule a rebind, and a plain getter that only reads the field. The inflate
 * overloads all reach ViewDataBinding.inflateInternal with R.layout.activity_face_manager, and the
 * bind overloads attach to an existing root of that layout. The variants that take no component
 * fall back to DataBindingUtil's default.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.TitleBar;
import com.belvirex.qiaoanzhilian.R;

public abstract class ActivityFaceManagerBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivNoData;

  @NonNull
  public final AppCompatTextView layoutDelete;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final NestedScrollView llUnknowFace;

  @NonNull
  public final LinearLayout loadFailPageLayout;

  @NonNull
  public final SuperSwipeRefreshLayout refresh;

  @NonNull
  public final AppCompatTextView refreshPageTv;

  @NonNull
  public final RecyclerView rvFace;

  @NonNull
  public final RecyclerView rvUnknowFace;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAddFace;

  @NonNull
  public final AppCompatTextView tvAll;

  @NonNull
  public final AppCompatTextView tvKnown;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvUnknown;

  /**
   * Like the other three flags, this field is public and writable, but only its setter marks it
   * dirty; a direct write takes effect only when a later pass happens to cover its bit.
   */
  @Bindable
  public boolean mEnableDelete;

  @Bindable
  public boolean mNetworkError;

  @Bindable
  public boolean mNoData;

  @Bindable
  public boolean mIsEdit;

  /**
   * The views are stored in parameter order, and the subclass chooses which mapped view feeds each
   * parameter, so any change to the parameter order must be matched there.
   */
  public ActivityFaceManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, AppCompatImageView ivClose, AppCompatImageView ivEdit,
      AppCompatImageView ivNoData, AppCompatTextView layoutDelete, LinearLayout llTop,
      NestedScrollView llUnknowFace, LinearLayout loadFailPageLayout,
      SuperSwipeRefreshLayout refresh, AppCompatTextView refreshPageTv, RecyclerView rvFace,
      RecyclerView rvUnknowFace, TitleBar titleBar, AppCompatTextView tvAddFace,
      AppCompatTextView tvAll, AppCompatTextView tvKnown, AppCompatTextView tvTips,
      AppCompatTextView tvUnknown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.ivClose = ivClose;
    this.ivEdit = ivEdit;
    this.ivNoData = ivNoData;
    this.layoutDelete = layoutDelete;
    this.llTop = llTop;
    this.llUnknowFace = llUnknowFace;
    this.loadFailPageLayout = loadFailPageLayout;
    this.refresh = refresh;
    this.refreshPageTv = refreshPageTv;
    this.rvFace = rvFace;
    this.rvUnknowFace = rvUnknowFace;
    this.titleBar = titleBar;
    this.tvAddFace = tvAddFace;
    this.tvAll = tvAll;
    this.tvKnown = tvKnown;
    this.tvTips = tvTips;
    this.tvUnknown = tvUnknown;
  }

  /**
   * Abstract so the concrete binding can record which input changed before it rebinds;
   * getEnableDelete only returns the last stored value.
   */
  public abstract void setEnableDelete(boolean EnableDelete);

  public boolean getEnableDelete() {
    return mEnableDelete;
  }

  public abstract void setNetworkError(boolean NetworkError);

  public boolean getNetworkError() {
    return mNetworkError;
  }

  public abstract void setNoData(boolean NoData);

  public boolean getNoData() {
    return mNoData;
  }

  public abstract void setIsEdit(boolean IsEdit);

  public boolean getIsEdit() {
    return mIsEdit;
  }

  @NonNull
  public static ActivityFaceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches inflateInternal through the component overload with a null parent and attachToRoot
    // false, so the root comes back detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFaceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Only this overload and the two-argument component overload pass a caller-chosen component
    // through to inflateInternal.
    return ViewDataBinding.<ActivityFaceManagerBinding>inflateInternal(inflater, R.layout.activity_face_manager, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFaceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceManagerBinding>inflateInternal(inflater, R.layout.activity_face_manager, null, false, component);
  }

  /**
   * Wraps an already inflated activity_face_manager root rather than inflating a new one.
   */
  public static ActivityFaceManagerBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFaceManagerBinding)bind(component, view, R.layout.activity_face_manager);
  }
}
