/*
 * Declares the binding for the host spot management layout. Four views with ids are exposed as
 * final fields, and each is assigned once through the constructor. One bindable boolean,
 * mInSelect, is written by a concrete subclass through setInSelect and read back with getInSelect.
 * The static inflate and bind methods pass layout creation or attachment to the data binding
 * runtime with its default component, which returns the concrete binding for this layout.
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
 * Binding for R.layout.activity_host_spot_management: its views with ids and the variables its expressions read. ActivityHostSpotManagementBindingImpl fills them in.
 */
public abstract class ActivityHostSpotManagementBinding extends ViewDataBinding {
  /**
   * Backing value for the layout's inSelect variable; as a Java field default it reads false until
   * a subclass setter stores a value.
   */
  @Bindable
  protected boolean mInSelect;

  @NonNull
  public final android.widget.EditText editTextName;

  @NonNull
  public final android.widget.EditText editTextPass;

  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding title;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAddToGroup;

  protected ActivityHostSpotManagementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText editTextName,
      android.widget.EditText editTextPass,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding title,
      androidx.appcompat.widget.AppCompatTextView tvAddToGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextName = editTextName;
    this.editTextPass = editTextPass;
    this.title = title;
    this.tvAddToGroup = tvAddToGroup;
  }

  public abstract void setInSelect(boolean inSelect);

  public boolean getInSelect() {
    return mInSelect;
  }

  @NonNull
  public static ActivityHostSpotManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal creates the view tree and its binding in one step. attachToRoot decides
    // whether the new root is added to root or whether root only supplies layout parameters.
    return ViewDataBinding.<ActivityHostSpotManagementBinding>inflateInternal(inflater, R.layout.activity_host_spot_management, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHostSpotManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the inflated root detached, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  public static ActivityHostSpotManagementBinding bind(@NonNull View view) {
    // The view must be the root of a activity_host_spot_management layout.
    return (ActivityHostSpotManagementBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_host_spot_management);
  }
}
