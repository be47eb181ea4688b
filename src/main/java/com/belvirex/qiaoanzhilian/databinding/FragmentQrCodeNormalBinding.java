/*
 * Holds typed references to the views of the fragment_qr_code_normal layout, including the nested
 * title binding include2. It also holds the same two bindable variables as the error screen: a
 * toolbar model and the QR-code add-device view model. Both are written only through abstract
 * setters that a subclass implements, and the getters return whatever was last stored, which may
 * be null. The static inflate overloads all resolve to R.layout.fragment_qr_code_normal through
 * ViewDataBinding.inflateInternal, with DataBindingUtil's default component when none is given.
 * bind wraps an existing view tree instead.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel;

public abstract class FragmentQrCodeNormalBinding extends ViewDataBinding {
  @NonNull
  public final TextView alreadyHearCameraOnlineTips;

  /**
   * This is the binding of the included title layout rather than a view, so it has its own
   * variables and its own pending work.
   */
  @NonNull
  public final TitleIncludeNewBinding include2;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView nextStopBtn;

  @NonNull
  public final ImageView qrCodeScanImg;

  @NonNull
  public final TextView qrCodeTips;

  @NonNull
  public final TextView webOpenNoCorrectlyTv;

  /**
   * Stays null until a subclass setter stores a value; getToolBar returns it as it is.
   */
  @Bindable
  public ToolbarViewModel mToolBar;

  @Bindable
  public AddByQrCodeViewModel mViewModel;

  /**
   * A subclass calls this once its views are found. _localFieldCount is the number of observable
   * slots, and each view argument is stored unchanged.
   */
  public FragmentQrCodeNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alreadyHearCameraOnlineTips, TitleIncludeNewBinding include2, ImageView ivQrCode,
      TextView nextStopBtn, ImageView qrCodeScanImg, TextView qrCodeTips,
      TextView webOpenNoCorrectlyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alreadyHearCameraOnlineTips = alreadyHearCameraOnlineTips;
    this.include2 = include2;
    this.ivQrCode = ivQrCode;
    this.nextStopBtn = nextStopBtn;
    this.qrCodeScanImg = qrCodeScanImg;
    this.qrCodeTips = qrCodeTips;
    this.webOpenNoCorrectlyTv = webOpenNoCorrectlyTv;
  }

  /**
   * Null is accepted; what the binding does with the value is left to the subclass.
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

  /**
   * When attachToRoot is true, the new tree is added to root. A null root means nothing is
   * attached.
   */
  @NonNull
  public static FragmentQrCodeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentQrCodeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null component is passed straight to inflateInternal, as are root and attachToRoot.
   */
  @NonNull
  @Deprecated
  public static FragmentQrCodeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQrCodeNormalBinding>inflateInternal(inflater, R.layout.fragment_qr_code_normal, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentQrCodeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQrCodeNormalBinding>inflateInternal(inflater, R.layout.fragment_qr_code_normal, null, false, component);
  }

  /**
   * Expects a view that was inflated from fragment_qr_code_normal and binds it with the default
   * component.
   */
  public static FragmentQrCodeNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrCodeNormalBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQrCodeNormalBinding)bind(component, view, R.layout.fragment_qr_code_normal);
  }
}
