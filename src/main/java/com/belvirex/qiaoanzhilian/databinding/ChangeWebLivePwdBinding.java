/*
 * Declares the handle for fragment_change_weblive_pwd with no public views, only two untyped
 * variables, a toolbar and a view model, that the screen supplies. The abstract setters let the
 * implementing class record the change and rebind; the getters return what was stored.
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
 * Binding for R.layout.fragment_change_weblive_pwd: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ChangeWebLivePwdBinding extends ViewDataBinding {
  /**
   * Untyped Object; null until setToolBar is called.
   */
  @Bindable
  protected Object mToolBar;

  /**
   * Typed as Object here, but the click handler in the implementing class casts it to
   * ChangeWebLivePwdViewModel.
   */
  @Bindable
  protected Object mViewModel;

  protected ChangeWebLivePwdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setToolBar(@Nullable Object toolBar);

  @Nullable
  public Object getToolBar() {
    return mToolBar;
  }

  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChangeWebLivePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates through the default component; with attachToRoot true the new tree is added to
    // root.
    return ViewDataBinding.<ChangeWebLivePwdBinding>inflateInternal(inflater, R.layout.fragment_change_weblive_pwd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChangeWebLivePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChangeWebLivePwdBinding bind(@NonNull View view) {
    return (ChangeWebLivePwdBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_change_weblive_pwd);
  }
}
