/*
 * Holds typed references to the views of the fragment_mine layout and one bindable flag,
 * showManagerCenter. It also offers the static ways to get a binding. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.fragment_mine, and DataBindingUtil's default
 * component is used when none is passed. bind wraps a view tree that already exists instead.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.anythink.banner.api.ATBannerView;
import com.belvirex.lib_common_ui.OnlineCustomView;
import com.belvirex.qiaoanzhilian.R;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ATBannerView bannerAd;

  @NonNull
  public final ATBannerView bannerAd2;

  @NonNull
  public final FrameLayout bannerAdContainer;

  @NonNull
  public final FrameLayout llPersonalInformationNew;

  @NonNull
  public final LinearLayoutCompat llRoot;

  @NonNull
  public final OnlineCustomView ocOnlineCustomer;

  @NonNull
  public final AppCompatTextView tvTest;

  @NonNull
  public final AppCompatImageView viewBg;

  /**
   * Holds the last value a subclass setter stored. getShowManagerCenter reads it directly, so it
   * reports false until a setter has run.
   */
  @Bindable
  public boolean mShowManagerCenter;

  /**
   * A subclass calls this after it has found each view. _localFieldCount tells the base class how
   * many observable slots to track, and each view argument is kept as given.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ATBannerView bannerAd, ATBannerView bannerAd2, FrameLayout bannerAdContainer,
      FrameLayout llPersonalInformationNew, LinearLayoutCompat llRoot,
      OnlineCustomView ocOnlineCustomer, AppCompatTextView tvTest, AppCompatImageView viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAd = bannerAd;
    this.bannerAd2 = bannerAd2;
    this.bannerAdContainer = bannerAdContainer;
    this.llPersonalInformationNew = llPersonalInformationNew;
    this.llRoot = llRoot;
    this.ocOnlineCustomer = ocOnlineCustomer;
    this.tvTest = tvTest;
    this.viewBg = viewBg;
  }

  /**
   * Subclasses decide what storing the flag does; the getter below only reports the field.
   */
  public abstract void setShowManagerCenter(boolean showManagerCenter);

  public boolean getShowManagerCenter() {
    return mShowManagerCenter;
  }

  /**
   * When attachToRoot is true, the inflated tree is added to root. root may be null, and then
   * nothing is attached.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is never attached to a container.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_mine rather than inflating a new one.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
