/*
 * Typed entry point for the title_include_white_new layout, which exposes no views and holds no
 * variables. The static inflate overloads and bind create or wrap an instance for that layout
 * using the default component.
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
 * Binding for R.layout.title_include_white_new: the views with ids that its screen uses.
 */
public abstract class TitleIncludeWhiteNewBinding extends ViewDataBinding {
  protected TitleIncludeWhiteNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static TitleIncludeWhiteNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<TitleIncludeWhiteNewBinding>inflateInternal(inflater, R.layout.title_include_white_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleIncludeWhiteNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and no attach, so the inflated view is returned without a parent.
    return inflate(inflater, null, false);
  }

  public static TitleIncludeWhiteNewBinding bind(@NonNull View view) {
    // The view must come from title_include_white_new, the layout id passed along with it.
    return (TitleIncludeWhiteNewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.title_include_white_new);
  }
}
