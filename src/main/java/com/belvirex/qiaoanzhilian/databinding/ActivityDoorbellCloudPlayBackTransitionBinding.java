/*
 * Declares the typed view fields and two variables of the cloud playback transition layout. Its
 * static inflate and bind factories produce the concrete binding through DataBindingUtil. A
 * subclass passes the eleven views to the constructor in order and implements both setters, while
 * the getters only read the protected fields.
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
 * Binding for R.layout.activity_doorbell_cloud_play_back_transition: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityDoorbellCloudPlayBackTransitionBinding extends ViewDataBinding {
  /**
   * Nullable, so it is null until set. Unboxing it to boolean before a value is set throws
   * NullPointerException.
   */
  @Bindable
  protected Boolean mIsMessageNotice;

  /**
   * Declared as Object, so the setter accepts a value of any type and callers must cast what the
   * getter returns.
   */
  @Bindable
  protected Object mIsSelfDevice;

  @NonNull
  public final android.widget.LinearLayout capacityLayout;

  @NonNull
  public final com.belvirex.calendar.datepicker.view.DatePickerViewSmall datePickerSmall;

  @NonNull
  public final android.widget.ImageView ivCapacity;

  @NonNull
  public final android.widget.ImageView ivDeviceSetting;

  @NonNull
  public final android.widget.ImageView ivMessageNotification;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rcyEvent;

  @NonNull
  public final com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout;

  @NonNull
  public final android.view.View returnBack;

  @NonNull
  public final android.widget.TextView tvCapacity;

  @NonNull
  public final android.widget.TextView tvDeviceShare;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Views arrive by position. Two views of the same type passed in swapped order compile, but each
   * field then holds the other view.
   */
  protected ActivityDoorbellCloudPlayBackTransitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout capacityLayout,
      com.belvirex.calendar.datepicker.view.DatePickerViewSmall datePickerSmall,
      android.widget.ImageView ivCapacity,
      android.widget.ImageView ivDeviceSetting,
      android.widget.ImageView ivMessageNotification,
      androidx.recyclerview.widget.RecyclerView rcyEvent,
      com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout refreshLayout,
      android.view.View returnBack,
      android.widget.TextView tvCapacity,
      android.widget.TextView tvDeviceShare,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.capacityLayout = capacityLayout;
    this.datePickerSmall = datePickerSmall;
    this.ivCapacity = ivCapacity;
    this.ivDeviceSetting = ivDeviceSetting;
    this.ivMessageNotification = ivMessageNotification;
    this.rcyEvent = rcyEvent;
    this.refreshLayout = refreshLayout;
    this.returnBack = returnBack;
    this.tvCapacity = tvCapacity;
    this.tvDeviceShare = tvDeviceShare;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the concrete binding decides how storing the value leads to a rebind. The getter
   * below reads the field directly without a lock.
   */
  public abstract void setIsMessageNotice(@Nullable Boolean isMessageNotice);

  @Nullable
  public Boolean getIsMessageNotice() {
    return mIsMessageNotice;
  }

  public abstract void setIsSelfDevice(@Nullable Object isSelfDevice);

  @Nullable
  public Object getIsSelfDevice() {
    return mIsSelfDevice;
  }

  @NonNull
  public static ActivityDoorbellCloudPlayBackTransitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates the layout with the default DataBindingComponent. With attachToRoot false, the
    // parent only supplies layout params and the caller adds the view.
    return ViewDataBinding.<ActivityDoorbellCloudPlayBackTransitionBinding>inflateInternal(inflater, R.layout.activity_doorbell_cloud_play_back_transition, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDoorbellCloudPlayBackTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach, so the layout params on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  public static ActivityDoorbellCloudPlayBackTransitionBinding bind(@NonNull View view) {
    // Builds a binding for an already inflated view using the default component, then casts the
    // result to this type.
    return (ActivityDoorbellCloudPlayBackTransitionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_doorbell_cloud_play_back_transition);
  }
}
