/*
 * Typed entry point for the fragment_qr_code_clicked layout, with two untyped variables (a tool
 * bar and a view model) and no exposed views. The static inflate and bind methods build an
 * instance for that layout through the default component. The subclass implements the setters,
 * which write the protected fields that the getters return.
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
 * Binding for R.layout.fragment_qr_code_clicked: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class QrCodeBinding extends ViewDataBinding {
  @Bindable
  protected Object mToolBar;

  /**
   * Typed as Object, so any value is accepted. The subclass's pass reads it only when it is an
   * AddByQrCodeViewModel and treats anything else as null.
   */
  @Bindable
  protected Object mViewModel;

  protected QrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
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
  public static QrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<QrCodeBinding>inflateInternal(inflater, R.layout.fragment_qr_code_clicked, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QrCodeBinding bind(@NonNull View view) {
    return (QrCodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_qr_code_clicked);
  }
}
