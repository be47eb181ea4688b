/*
 * Declares the binding type for activity_belvirex_login_activity with three static entry points:
 * two inflate a fresh layout, and bind wraps a view already inflated from it. The layout has no
 * view with an id and no variable, so the type holds no fields.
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
 * Binding for R.layout.activity_belvirex_login_activity: the views with ids that its screen uses.
 */
public abstract class ActivityBelvirexLoginActivityBinding extends ViewDataBinding {
  protected ActivityBelvirexLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityBelvirexLoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityBelvirexLoginActivityBinding>inflateInternal(inflater, R.layout.activity_belvirex_login_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBelvirexLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the caller adds the root view itself.
    return inflate(inflater, null, false);
  }

  public static ActivityBelvirexLoginActivityBinding bind(@NonNull View view) {
    // The view must be the root of a layout inflated from activity_belvirex_login_activity.
    return (ActivityBelvirexLoginActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_belvirex_login_activity);
  }
}
