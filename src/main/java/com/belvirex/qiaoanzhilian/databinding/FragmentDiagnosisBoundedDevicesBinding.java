/*
 * Declares a handle for fragment_diagnosis_bounded_devices with no views or variables of its own,
 * so callers get only the root through the base class. Its static helpers inflate or bind the
 * layout with the default component.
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
 * Binding for R.layout.fragment_diagnosis_bounded_devices: the views with ids that its screen uses.
 */
public abstract class FragmentDiagnosisBoundedDevicesBinding extends ViewDataBinding {
  protected FragmentDiagnosisBoundedDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDiagnosisBoundedDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A true attachToRoot adds the inflated tree to root.
    return ViewDataBinding.<FragmentDiagnosisBoundedDevicesBinding>inflateInternal(inflater, R.layout.fragment_diagnosis_bounded_devices, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDiagnosisBoundedDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  public static FragmentDiagnosisBoundedDevicesBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout; the layout id picks the binding class.
    return (FragmentDiagnosisBoundedDevicesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_diagnosis_bounded_devices);
  }
}
