/*
 * Declares the binding type for activity_buy_twecall_layout with three static entry points: two
 * inflate a fresh layout, and bind wraps a view already inflated from it. The layout exposes no
 * view with an id and no variable, so the type has no fields.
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
 * Binding for R.layout.activity_buy_twecall_layout: the views with ids that its screen uses.
 */
public abstract class ActivityBuyTwecallLayoutBinding extends ViewDataBinding {
  protected ActivityBuyTwecallLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityBuyTwecallLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityBuyTwecallLayoutBinding>inflateInternal(inflater, R.layout.activity_buy_twecall_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBuyTwecallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller places the root view itself.
    return inflate(inflater, null, false);
  }

  public static ActivityBuyTwecallLayoutBinding bind(@NonNull View view) {
    // The view must be the root of an activity_buy_twecall_layout layout.
    return (ActivityBuyTwecallLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_buy_twecall_layout);
  }
}
