/*
 * Static factories for R.layout.activity_lock_intelligent_algorithm: the inflate overloads create
 * a fresh view tree, and bind attaches a binding to a view that already exists. Both use the
 * default component. The state lives in ActivityLockIntelligentAlgorithmBindingImpl.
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
 * Binding for R.layout.activity_lock_intelligent_algorithm: the views with ids that its screen uses.
 */
public abstract class ActivityLockIntelligentAlgorithmBinding extends ViewDataBinding {
  protected ActivityLockIntelligentAlgorithmBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLockIntelligentAlgorithmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root is used only for layout params and the inflated view stays
    // detached.
    return ViewDataBinding.<ActivityLockIntelligentAlgorithmBinding>inflateInternal(inflater, R.layout.activity_lock_intelligent_algorithm, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLockIntelligentAlgorithmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the caller to place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  public static ActivityLockIntelligentAlgorithmBinding bind(@NonNull View view) {
    // The layout id tells the library which binding to build, and the cast assumes the view really
    // came from that layout.
    return (ActivityLockIntelligentAlgorithmBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lock_intelligent_algorithm);
  }
}
