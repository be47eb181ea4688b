/*
 * Gives typed access to the QR-code add layout: the static helpers inflate fragment_add_by_qr_code
 * or wrap a view that is already inflated, each with the default binding component.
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
 * Binding for R.layout.fragment_add_by_qr_code: the views with ids that its screen uses.
 */
public abstract class AddByQrCodeBinding extends ViewDataBinding {
  protected AddByQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AddByQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a null root, the top view's layout parameters are not resolved against a parent.
    return ViewDataBinding.<AddByQrCodeBinding>inflateInternal(inflater, R.layout.fragment_add_by_qr_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddByQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller adds the root view itself.
    return inflate(inflater, null, false);
  }

  public static AddByQrCodeBinding bind(@NonNull View view) {
    // Binds an existing view as this layout's root, using the layout id to pick the binding class.
    return (AddByQrCodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_add_by_qr_code);
  }
}
