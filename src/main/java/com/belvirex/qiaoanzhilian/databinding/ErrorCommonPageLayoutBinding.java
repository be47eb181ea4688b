/*
 * Declares the handle for the shared error page: the root LinearLayout and the message TextView
 * are handed in by the subclass and exposed as final fields, and the static helpers inflate or
 * bind error_common_page_layout with the default component.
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
 * Binding for R.layout.error_common_page_layout: the views with ids that its screen uses.
 */
public abstract class ErrorCommonPageLayoutBinding extends ViewDataBinding {
  /**
   * The layout's root view itself, not a child; the implementing class passes slot 0 here.
   */
  @NonNull
  public final android.widget.LinearLayout errorCommonLayout;

  /**
   * Exposed so the message can be set from code; no variable feeds it.
   */
  @NonNull
  public final android.widget.TextView errorMsgTv;

  protected ErrorCommonPageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout errorCommonLayout,
      android.widget.TextView errorMsgTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorCommonLayout = errorCommonLayout;
    this.errorMsgTv = errorMsgTv;
  }

  @NonNull
  public static ErrorCommonPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root leaves the root view's layout parameters unresolved against a parent.
    return ViewDataBinding.<ErrorCommonPageLayoutBinding>inflateInternal(inflater, R.layout.error_common_page_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ErrorCommonPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and detached.
    return inflate(inflater, null, false);
  }

  public static ErrorCommonPageLayoutBinding bind(@NonNull View view) {
    return (ErrorCommonPageLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.error_common_page_layout);
  }
}
