/*
 * Gives the lock code-entry screen a binding for activity_add_lock_input_code that exposes only
 * its root, with no view fields and no variables. The static inflate and bind methods build it
 * from a LayoutInflater or from an already inflated root view, through the default binding
 * component.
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
 * Binding for R.layout.activity_add_lock_input_code: the views with ids that its screen uses.
 */
public abstract class ActivityAddLockInputCodeBinding extends ViewDataBinding {
  /**
   * Takes only the component, the root and a field count, since the layout exposes no views.
   */
  protected ActivityAddLockInputCodeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAddLockInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root lends layout parameters but the inflated view is not added to
    // it.
    return ViewDataBinding.<ActivityAddLockInputCodeBinding>inflateInternal(inflater, R.layout.activity_add_lock_input_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddLockInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are applied to the root until it is attached.
    return inflate(inflater, null, false);
  }

  public static ActivityAddLockInputCodeBinding bind(@NonNull View view) {
    // The cast holds only for the root of an activity_add_lock_input_code layout.
    return (ActivityAddLockInputCodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_add_lock_input_code);
  }
}
