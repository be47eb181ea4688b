/*
 * Holds typed references to the views of the fragment_qr_code_error layout, including the nested
 * title binding include3. It also holds two bindable variables: a toolbar model and the QR-code
 * add-device view model. Both variables are written only by abstract setters, which a subclass
 * implements; the getters return the stored fields and may return null. The static inflate and
 * bind overloads use R.layout.fragment_qr_code_error, and DataBindingUtil's default component when
 * none is supplied.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel;

public abstract class FragmentQrCodeErrorBinding extends ViewDataBinding {
  @Bindable
  public ToolbarViewModel mToolBar;

  @Bindable
  public AddByQrCodeViewModel mViewModel;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView getQrCodeFail;

  @NonNull
  public final ImageView imageView;

  /**
   * This is the binding of the included title layout rather than a plain view.
   * FragmentQrCodeErrorBindingImpl passes the toolbar model and the lifecycle owner on to it.
   */
  @NonNull
  public final TitleIncludeNewBinding include3;

  @NonNull
  public final TextView retryBtn;

  /**
   * Arguments arrive in a different order from the field declarations, with the root
   * ConstraintLayout last; each one is stored as given.
   */
  public FragmentQrCodeErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView getQrCodeFail, ImageView imageView, TitleIncludeNewBinding include3,
      TextView retryBtn, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getQrCodeFail = getQrCodeFail;
    this.imageView = imageView;
    this.include3 = include3;
    this.retryBtn = retryBtn;
    this.root = root;
  }

  /**
   * Accepts null. The subclass then passes null on to the included title binding as well.
   */
  public abstract void setToolBar(@Nullable ToolbarViewModel toolbar);

  @Nullable
  public ToolbarViewModel getToolBar() {
    return mToolBar;
  }

  public abstract void setViewModel(@Nullable AddByQrCodeViewModel ViewModel);

  @Nullable
  public AddByQrCodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentQrCodeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentQrCodeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQrCodeErrorBinding>inflateInternal(inflater, R.layout.fragment_qr_code_error, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQrCodeErrorBinding>inflateInternal(inflater, R.layout.fragment_qr_code_error, null, false, component);
  }

  /**
   * Attaches to an already inflated fragment_qr_code_error tree, using the default component.
   */
  public static FragmentQrCodeErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrCodeErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQrCodeErrorBinding)bind(component, view, R.layout.fragment_qr_code_error);
  }
}
