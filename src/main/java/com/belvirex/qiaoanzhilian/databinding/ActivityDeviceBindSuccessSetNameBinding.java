/*
 * Gives the device naming screen's six views with ids as final fields, plus one bindable Boolean,
 * input, whose setter is left to the subclass and whose getter returns the stored value. The
 * static inflate and bind methods make or attach a binding for
 * activity_device_bind_success_set_name with the default binding component.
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
 * Binding for R.layout.activity_device_bind_success_set_name: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityDeviceBindSuccessSetNameBinding extends ViewDataBinding {
  /**
   * Null until setInput runs; the subclass setter is what writes it.
   */
  @Bindable
  protected Boolean mInput;

  @NonNull
  public final android.widget.ImageView deleteIv;

  @NonNull
  public final android.widget.EditText etDeviceName;

  @NonNull
  public final android.widget.GridView gridView;

  @NonNull
  public final android.view.View returnBack;

  @NonNull
  public final android.widget.TextView titleTv;

  @NonNull
  public final android.widget.TextView tvDone;

  protected ActivityDeviceBindSuccessSetNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView deleteIv,
      android.widget.EditText etDeviceName,
      android.widget.GridView gridView,
      android.view.View returnBack,
      android.widget.TextView titleTv,
      android.widget.TextView tvDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIv = deleteIv;
    this.etDeviceName = etDeviceName;
    this.gridView = gridView;
    this.returnBack = returnBack;
    this.titleTv = titleTv;
    this.tvDone = tvDone;
  }

  /**
   * The subclass stores the value, raises its dirty flag, notifies observers of BR.input and
   * schedules a pass.
   */
  public abstract void setInput(@Nullable Boolean input);

  @Nullable
  public Boolean getInput() {
    return mInput;
  }

  @NonNull
  public static ActivityDeviceBindSuccessSetNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id ties this call to activity_device_bind_success_set_name, and the explicit type
    // argument returns the binding typed as this class.
    return ViewDataBinding.<ActivityDeviceBindSuccessSetNameBinding>inflateInternal(inflater, R.layout.activity_device_bind_success_set_name, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceBindSuccessSetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDeviceBindSuccessSetNameBinding bind(@NonNull View view) {
    // The view must come from this layout for the cast to hold.
    return (ActivityDeviceBindSuccessSetNameBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_device_bind_success_set_name);
  }
}
