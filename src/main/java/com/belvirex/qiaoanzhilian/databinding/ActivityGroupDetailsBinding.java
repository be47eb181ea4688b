/*
 * Gives typed access to the group-details layout through eight final view fields, filled once
 * through the protected constructor by a subclass. One of those fields is the nested binding of an
 * included title bar rather than a plain view. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with the default binding component. bind attaches to a root that
 * is already inflated, using the same layout id.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

/**
 * Binding for R.layout.activity_group_details: the views with ids that its screen uses.
 */
public abstract class ActivityGroupDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout linAddDevicesToThisGroup;

  @NonNull
  public final android.widget.TextView rlGroupsName;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDeviceList;

  @NonNull
  public final com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout swipeRefreshDeviceList;

  /**
   * title is a ViewDataBinding of the included white title layout, not a view, so its own views
   * are reached through its fields and it has its own rebind state.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding title;

  @NonNull
  public final android.widget.TextView tvDeleteGroup;

  @NonNull
  public final android.widget.TextView tvDeviceCount;

  @NonNull
  public final android.widget.TextView tvGropName;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged. The views are taken by position in
   * field order, so swapping two TextView arguments still compiles but wires the wrong views.
   */
  protected ActivityGroupDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout linAddDevicesToThisGroup,
      android.widget.TextView rlGroupsName,
      androidx.recyclerview.widget.RecyclerView rvDeviceList,
      com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout swipeRefreshDeviceList,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding title,
      android.widget.TextView tvDeleteGroup,
      android.widget.TextView tvDeviceCount,
      android.widget.TextView tvGropName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linAddDevicesToThisGroup = linAddDevicesToThisGroup;
    this.rlGroupsName = rlGroupsName;
    this.rvDeviceList = rvDeviceList;
    this.swipeRefreshDeviceList = swipeRefreshDeviceList;
    this.title = title;
    this.tvDeleteGroup = tvDeleteGroup;
    this.tvDeviceCount = tvDeviceCount;
    this.tvGropName = tvGropName;
  }

  @NonNull
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityGroupDetailsBinding>inflateInternal(inflater, R.layout.activity_group_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with attachToRoot false returns the layout detached, and the caller adds it, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  public static ActivityGroupDetailsBinding bind(@NonNull View view) {
    // The cast narrows the ViewDataBinding found for this layout id to this type.
    return (ActivityGroupDetailsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_group_details);
  }
}
