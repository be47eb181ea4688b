/*
 * Holds the views of the activity_add_device_to_grouping layout: the device list, its refresh
 * container, the empty-state layout, the included title binding and tvAddToGroup, plus one
 * bindable boolean, mInSelect. Instances come from the static bind and inflate overloads, which
 * default the binding component and pass R.layout.activity_add_device_to_grouping to
 * ViewDataBinding. The setter for mInSelect is abstract so the subclass can mark the value dirty
 * and rebind the views that depend on it.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;

public abstract class ActivityAddDeviceToGroupingBinding extends ViewDataBinding {
  @Bindable
  public boolean mInSelect;

  @NonNull
  public final LinearLayout linNoDevice;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final SuperSwipeRefreshLayout swipeRefreshDeviceList;

  @NonNull
  public final TitleIncludeWhiteBinding title;

  @NonNull
  public final AppCompatTextView tvAddToGroup;

  /**
   * Stores the views passed in by the subclass; no lookup or null check happens here.
   */
  public ActivityAddDeviceToGroupingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linNoDevice, RecyclerView rvDeviceList,
      SuperSwipeRefreshLayout swipeRefreshDeviceList, TitleIncludeWhiteBinding title,
      AppCompatTextView tvAddToGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linNoDevice = linNoDevice;
    this.rvDeviceList = rvDeviceList;
    this.swipeRefreshDeviceList = swipeRefreshDeviceList;
    this.title = title;
    this.tvAddToGroup = tvAddToGroup;
  }

  public static ActivityAddDeviceToGroupingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddDeviceToGroupingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the last value set, or false before any setInSelect call.
   */
  public boolean getInSelect() {
    return mInSelect;
  }

  /**
   * Implementations record the value, flag it dirty and request a rebind;
   * ActivityAddDeviceToGroupingBindingImpl also notifies property id 37.
   */
  public abstract void setInSelect(boolean InSelect);

  @Deprecated
  public static ActivityAddDeviceToGroupingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddDeviceToGroupingBinding)bind(component, view, R.layout.activity_add_device_to_grouping);
  }

  @Deprecated
  @NonNull
  public static ActivityAddDeviceToGroupingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddDeviceToGroupingBinding)inflateInternal(inflater, R.layout.activity_add_device_to_grouping, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the same as passing null and false to the
   * four-argument overload.
   */
  @NonNull
  public static ActivityAddDeviceToGroupingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddDeviceToGroupingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAddDeviceToGroupingBinding)inflateInternal(inflater, R.layout.activity_add_device_to_grouping, null, false, component);
  }
}
