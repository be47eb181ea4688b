/*
 * Declares typed handles to the views of the grouping settings layout, one bindable edit-sort
 * flag, and static factories that either inflate the layout or wrap a view that is already
 * inflated. The flag's setter is abstract, so the concrete subclass decides how a new value
 * reaches the views; the getter only reads the stored field. Each view handle is final and set
 * once in the constructor, and callers obtain instances only through inflate or bind.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;

public abstract class ActivityGroupingSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout groupOffline;

  @NonNull
  public final AppCompatImageView imgCancel;

  @NonNull
  public final AppCompatImageView imgConfirm;

  @NonNull
  public final AppCompatImageView imgEditSort;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final AppCompatImageView returnBack;

  @NonNull
  public final RelativeLayout rlAddGroups;

  @NonNull
  public final RecyclerView rvGroupsNameList;

  @NonNull
  public final RelativeLayout titleInclude;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final AppCompatTextView tvGroupingName;

  @NonNull
  public final AppCompatTextView tvOfflineDeviceCount;

  /**
   * Defaults to false; getIsEditSort returns whatever value was last stored in this field.
   */
  @Bindable
  public boolean mIsEditSort;

  /**
   * Receives views already located in the inflated tree, and each handle is stored once for the
   * life of the binding.
   */
  public ActivityGroupingSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout groupOffline, AppCompatImageView imgCancel,
      AppCompatImageView imgConfirm, AppCompatImageView imgEditSort, LinearLayout ll,
      AppCompatImageView returnBack, RelativeLayout rlAddGroups, RecyclerView rvGroupsNameList,
      RelativeLayout titleInclude, AppCompatTextView titleTv, AppCompatTextView tvGroupingName,
      AppCompatTextView tvOfflineDeviceCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupOffline = groupOffline;
    this.imgCancel = imgCancel;
    this.imgConfirm = imgConfirm;
    this.imgEditSort = imgEditSort;
    this.ll = ll;
    this.returnBack = returnBack;
    this.rlAddGroups = rlAddGroups;
    this.rvGroupsNameList = rvGroupsNameList;
    this.titleInclude = titleInclude;
    this.titleTv = titleTv;
    this.tvGroupingName = tvGroupingName;
    this.tvOfflineDeviceCount = tvOfflineDeviceCount;
  }

  /**
   * The concrete binding supplies the storing and rebinding logic, while the getter below reads
   * mIsEditSort directly.
   */
  public abstract void setIsEditSort(boolean isEditSort);

  public boolean getIsEditSort() {
    return mIsEditSort;
  }

  @NonNull
  public static ActivityGroupingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component; with attachToRoot true the inflated layout becomes a child of
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates activity_grouping_settings with no parent and no attachment.
    return ViewDataBinding.<ActivityGroupingSettingsBinding>inflateInternal(inflater, R.layout.activity_grouping_settings, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityGroupingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupingSettingsBinding>inflateInternal(inflater, R.layout.activity_grouping_settings, root, attachToRoot, component);
  }

  public static ActivityGroupingSettingsBinding bind(@NonNull View view) {
    // Wraps an existing view from activity_grouping_settings using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupingSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's layout maps to this binding type.
    return (ActivityGroupingSettingsBinding)bind(component, view, R.layout.activity_grouping_settings);
  }
}
