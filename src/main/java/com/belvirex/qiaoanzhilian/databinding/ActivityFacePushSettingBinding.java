/*
 * Declares the typed handle for the face push setting layout: one final field per view with an id,
 * two bindable flags for network error and empty data, and static factories that inflate or bind
 * that layout. Callers get an instance from inflate or bind, then drive the flags through
 * setNetworkError and setNoData, which the concrete subclass implements. The getters return the
 * same fields those setters write, so writing mNetworkError or mNoData directly skips the rebind
 * the setters request.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.TitleBar;
import com.belvirex.qiaoanzhilian.R;

public abstract class ActivityFacePushSettingBinding extends ViewDataBinding {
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
  public final AppCompatTextView tvAllClose;

  @NonNull
  public final AppCompatTextView tvAllOpen;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Stays false, the Java default for a boolean field, until setNetworkError or setVariable
   * assigns it.
   */
  @Bindable
  public boolean mNetworkError;

  @Bindable
  public boolean mNoData;

  /**
   * Each view reference is stored as passed; the subclass casts them out of its mapped bindings
   * array, so the argument order here must match the order of its casts.
   */
  public ActivityFacePushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivNoData, LinearLayout loadFailPageLayout,
      SuperSwipeRefreshLayout refresh, AppCompatTextView refreshPageTv, RecyclerView rvFace,
      TitleBar titleBar, AppCompatTextView tvAllClose, AppCompatTextView tvAllOpen,
      AppCompatTextView tvSave, AppCompatTextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNoData = ivNoData;
    this.loadFailPageLayout = loadFailPageLayout;
    this.refresh = refresh;
    this.refreshPageTv = refreshPageTv;
    this.rvFace = rvFace;
    this.titleBar = titleBar;
    this.tvAllClose = tvAllClose;
    this.tvAllOpen = tvAllOpen;
    this.tvSave = tvSave;
    this.tvTips = tvTips;
  }

  /**
   * The implementation stores the flag, sets its dirty bit and requests a rebind, so the matching
   * view is updated on the next binding pass.
   */
  public abstract void setNetworkError(boolean NetworkError);

  public boolean getNetworkError() {
    return mNetworkError;
  }

  public abstract void setNoData(boolean NoData);

  public boolean getNoData() {
    return mNoData;
  }

  @NonNull
  public static ActivityFacePushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default binding component, then the four-argument form inflates
    // R.layout.activity_face_push_setting into the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFacePushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFacePushSettingBinding>inflateInternal(inflater, R.layout.activity_face_push_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFacePushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller has to add the returned root
    // view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFacePushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFacePushSettingBinding>inflateInternal(inflater, R.layout.activity_face_push_setting, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static ActivityFacePushSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFacePushSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the inherited bind for this layout resource to this binding type.
    return (ActivityFacePushSettingBinding)bind(component, view, R.layout.activity_face_push_setting);
  }
}
