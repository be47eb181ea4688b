/*
 * Gives typed access to the title_include_new layout. It holds an image view and a text view as
 * final fields, plus one untyped tool bar variable. Instances come from the static inflate and
 * bind methods using the default component. The subclass implements setToolBar, which writes the
 * field that getToolBar returns.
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
 * Binding for R.layout.title_include_new: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class TitleIncludeNewBinding extends ViewDataBinding {
  /**
   * Untyped, and null until setToolBar is called. Only getToolBar reads it back.
   */
  @Bindable
  protected Object mToolBar;

  @NonNull
  public final android.widget.ImageView returnBack;

  @NonNull
  public final android.widget.TextView titleTv;

  /**
   * The subclass passes the views it mapped from the inflated tree, and they are assigned once
   * here.
   */
  protected TitleIncludeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView returnBack,
      android.widget.TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.returnBack = returnBack;
    this.titleTv = titleTv;
  }

  public abstract void setToolBar(@Nullable Object toolBar);

  @Nullable
  public Object getToolBar() {
    return mToolBar;
  }

  @NonNull
  public static TitleIncludeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<TitleIncludeNewBinding>inflateInternal(inflater, R.layout.title_include_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleIncludeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TitleIncludeNewBinding bind(@NonNull View view) {
    return (TitleIncludeNewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.title_include_new);
  }
}
