/*
 * Typed entry point for the title_include_play layout, which exposes no views and holds no
 * variables. The static inflate overloads create an instance from the layout with the default
 * component, and bind wraps a view already inflated from it.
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
 * Binding for R.layout.title_include_play: the views with ids that its screen uses.
 */
public abstract class TitleIncludePlayBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 local fields, since the layout has nothing observable.
   */
  protected TitleIncludePlayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, root only supplies layout params. The one-argument overload passes
   * null, so those params are not applied.
   */
  @NonNull
  public static TitleIncludePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<TitleIncludePlayBinding>inflateInternal(inflater, R.layout.title_include_play, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleIncludePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TitleIncludePlayBinding bind(@NonNull View view) {
    return (TitleIncludePlayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.title_include_play);
  }
}
