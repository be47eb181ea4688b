/*
 * Declares the view fields and bindable variables of the main device-list layout, plus the static
 * ways to get a binding for it. Each public inflate overload funnels into one of two deprecated
 * overloads, which both call ViewDataBinding.inflateInternal with
 * R.layout.activity_main_device_list_layout. bind does the same lookup for a view that is already
 * inflated. Being abstract, the class leaves the variable setters to a subclass, which also fills
 * the view fields through the constructor.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belvirex.lib_common_ui.view.CustomRadioButton;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.HomeTabLayout;

public abstract class ActivityMainDeviceListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout conTitle;

  @NonNull
  public final CardView flBottom;

  @NonNull
  public final AppCompatImageView imgFourPic;

  @NonNull
  public final AppCompatImageView imgMessage;

  @NonNull
  public final AppCompatImageView imgMore;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final RadioButton radioButtonDiscover;

  @NonNull
  public final RadioButton radioButtonHome;

  @NonNull
  public final CustomRadioButton radioButtonMine;

  @NonNull
  public final CustomRadioButton radioButtonMsg;

  @NonNull
  public final RadioGroup radioGroupMain;

  @NonNull
  public final HomeTabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvHome;

  @NonNull
  public final ImageView viewBg;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  public int mCurrentIndex;

  @Bindable
  public boolean mIsShowBottomTab;

  @Bindable
  public boolean mSupportNewUi;

  /**
   * Views arrive in this exact parameter order and are each stored once in a final field without a
   * null check; _localFieldCount tells the base class how many observable fields to track.
   */
  public ActivityMainDeviceListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout conTitle, CardView flBottom,
      AppCompatImageView imgFourPic, AppCompatImageView imgMessage, AppCompatImageView imgMore,
      AppCompatImageView imgSearch, LinearLayout linTitle, RadioButton radioButtonDiscover,
      RadioButton radioButtonHome, CustomRadioButton radioButtonMine,
      CustomRadioButton radioButtonMsg, RadioGroup radioGroupMain, HomeTabLayout tabLayout,
      AppCompatTextView tvHome, ImageView viewBg, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conTitle = conTitle;
    this.flBottom = flBottom;
    this.imgFourPic = imgFourPic;
    this.imgMessage = imgMessage;
    this.imgMore = imgMore;
    this.imgSearch = imgSearch;
    this.linTitle = linTitle;
    this.radioButtonDiscover = radioButtonDiscover;
    this.radioButtonHome = radioButtonHome;
    this.radioButtonMine = radioButtonMine;
    this.radioButtonMsg = radioButtonMsg;
    this.radioGroupMain = radioGroupMain;
    this.tabLayout = tabLayout;
    this.tvHome = tvHome;
    this.viewBg = viewBg;
    this.viewPager = viewPager;
  }

  /**
   * getCurrentIndex returns whatever mCurrentIndex last held, which is 0 until something assigns
   * it.
   */
  public abstract void setCurrentIndex(int currentIndex);

  public int getCurrentIndex() {
    return this.mCurrentIndex;
  }

  public abstract void setIsShowBottomTab(boolean isShowBottomTab);

  public boolean getIsShowBottomTab() {
    return this.mIsShowBottomTab;
  }

  public abstract void setSupportNewUi(boolean supportNewUi);

  public boolean getSupportNewUi() {
    return this.mSupportNewUi;
  }

  @NonNull
  public static ActivityMainDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default DataBindingComponent DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The cast holds only because inflateInternal is given this class's own layout id.
    return (ActivityMainDeviceListLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main_device_list_layout, null, false, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityMainDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // root may be null; with attachToRoot true the new view is added to root and the binding still
    // points at the inflated layout.
    return (ActivityMainDeviceListLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main_device_list_layout, root, attachToRoot, _bindingComponent);
  }

  public static ActivityMainDeviceListLayoutBinding bind(@NonNull View view) {
    // The view must be the root of activity_main_device_list_layout, since the lookup below is
    // made with that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainDeviceListLayoutBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Uses ViewDataBinding's static bind helper and casts the result to this type.
    return (ActivityMainDeviceListLayoutBinding)bind(_bindingComponent, view, R.layout.activity_main_device_list_layout);
  }
}
