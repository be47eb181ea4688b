/*
 * Holds the views with ids of the fill-light setting layout, and the binding of its included
 * title, as public final fields. The protected constructor sets them once from values a subclass
 * passes in. No bindable variables are declared, so nothing in this class reads or writes data.
 * The static inflate and bind methods create or find the binding through ViewDataBinding and
 * DataBindingUtil, using the default component and R.layout.activity_fill_light_setting.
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
 * Binding for R.layout.activity_fill_light_setting: its views with ids. ActivityFillLightSettingBindingImpl fills them in.
 */
public abstract class ActivityFillLightSettingBinding extends ViewDataBinding {
  /**
   * The three containers are typed as ConstraintLayout, so callers can use its methods on them
   * without a cast.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFillLightModeAuto;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFillLightModeClose;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFillLightModeDetect;

  /**
   * Three distinct ImageView fields, named after the view ids as they stand in the layout.
   */
  @NonNull
  public final android.widget.ImageView imageView2;

  @NonNull
  public final android.widget.ImageView imageView21;

  @NonNull
  public final android.widget.ImageView imageView211;

  /**
   * The binding of the included title layout, not a view; its views are reached through it.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding include2;

  /**
   * These AppCompatImageView fields come in Day and Night pairs, and each one is a separate view.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBadCase1Day;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBadCase1Night;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBadCase2Day;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBadCase2Night;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivGoodDay;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivGoodNight;

  @NonNull
  public final android.widget.TextView tvAttention;

  @NonNull
  public final android.widget.TextView tvAttention1;

  @NonNull
  public final android.widget.TextView tvAttention2;

  @NonNull
  public final android.widget.TextView tvAttentionTips;

  @NonNull
  public final android.widget.TextView tvBlackLightModeTimeOpenDes;

  @NonNull
  public final android.widget.TextView tvFillLightModeAuto;

  @NonNull
  public final android.widget.TextView tvFillLightModeAutoDes;

  @NonNull
  public final android.widget.TextView tvFillLightModeClose;

  @NonNull
  public final android.widget.TextView tvFillLightModeCloseDes;

  @NonNull
  public final android.widget.TextView tvFillLightModeTimeOpen;

  @NonNull
  public final android.widget.TextView tvGoodCompare;

  @NonNull
  public final android.widget.TextView tvGoodDay;

  /**
   * The only AppCompatTextView among the text fields; the others are plain TextView.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMode2;

  @NonNull
  public final android.widget.TextView txNightVisionCase2;

  @NonNull
  public final android.widget.TextView txNightVisionCase3;

  @NonNull
  public final android.widget.TextView txNightVisionNoNormCompare;

  @NonNull
  public final android.widget.TextView txNightVisionNoNormCompare2;

  /**
   * Thirty views and bindings arrive in field order. A subclass must keep that order: there are
   * runs of the same type, so a swapped argument still compiles.
   */
  protected ActivityFillLightSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clFillLightModeAuto,
      androidx.constraintlayout.widget.ConstraintLayout clFillLightModeClose,
      androidx.constraintlayout.widget.ConstraintLayout clFillLightModeDetect,
      android.widget.ImageView imageView2,
      android.widget.ImageView imageView21,
      android.widget.ImageView imageView211,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding include2,
      androidx.appcompat.widget.AppCompatImageView ivBadCase1Day,
      androidx.appcompat.widget.AppCompatImageView ivBadCase1Night,
      androidx.appcompat.widget.AppCompatImageView ivBadCase2Day,
      androidx.appcompat.widget.AppCompatImageView ivBadCase2Night,
      androidx.appcompat.widget.AppCompatImageView ivGoodDay,
      androidx.appcompat.widget.AppCompatImageView ivGoodNight,
      android.widget.TextView tvAttention,
      android.widget.TextView tvAttention1,
      android.widget.TextView tvAttention2,
      android.widget.TextView tvAttentionTips,
      android.widget.TextView tvBlackLightModeTimeOpenDes,
      android.widget.TextView tvFillLightModeAuto,
      android.widget.TextView tvFillLightModeAutoDes,
      android.widget.TextView tvFillLightModeClose,
      android.widget.TextView tvFillLightModeCloseDes,
      android.widget.TextView tvFillLightModeTimeOpen,
      android.widget.TextView tvGoodCompare,
      android.widget.TextView tvGoodDay,
      androidx.appcompat.widget.AppCompatTextView tvMode2,
      android.widget.TextView txNightVisionCase2,
      android.widget.TextView txNightVisionCase3,
      android.widget.TextView txNightVisionNoNormCompare,
      android.widget.TextView txNightVisionNoNormCompare2) {
    // _localFieldCount is passed to the base class unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.clFillLightModeAuto = clFillLightModeAuto;
    this.clFillLightModeClose = clFillLightModeClose;
    this.clFillLightModeDetect = clFillLightModeDetect;
    this.imageView2 = imageView2;
    this.imageView21 = imageView21;
    this.imageView211 = imageView211;
    this.include2 = include2;
    this.ivBadCase1Day = ivBadCase1Day;
    this.ivBadCase1Night = ivBadCase1Night;
    this.ivBadCase2Day = ivBadCase2Day;
    this.ivBadCase2Night = ivBadCase2Night;
    this.ivGoodDay = ivGoodDay;
    this.ivGoodNight = ivGoodNight;
    this.tvAttention = tvAttention;
    this.tvAttention1 = tvAttention1;
    this.tvAttention2 = tvAttention2;
    this.tvAttentionTips = tvAttentionTips;
    this.tvBlackLightModeTimeOpenDes = tvBlackLightModeTimeOpenDes;
    this.tvFillLightModeAuto = tvFillLightModeAuto;
    this.tvFillLightModeAutoDes = tvFillLightModeAutoDes;
    this.tvFillLightModeClose = tvFillLightModeClose;
    this.tvFillLightModeCloseDes = tvFillLightModeCloseDes;
    this.tvFillLightModeTimeOpen = tvFillLightModeTimeOpen;
    this.tvGoodCompare = tvGoodCompare;
    this.tvGoodDay = tvGoodDay;
    this.tvMode2 = tvMode2;
    this.txNightVisionCase2 = txNightVisionCase2;
    this.txNightVisionCase3 = txNightVisionCase3;
    this.txNightVisionNoNormCompare = txNightVisionNoNormCompare;
    this.txNightVisionNoNormCompare2 = txNightVisionNoNormCompare2;
  }

  @NonNull
  public static ActivityFillLightSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates the layout and maps its views in one step with the default component; attachToRoot
    // decides whether the result is added to root.
    return ViewDataBinding.<ActivityFillLightSettingBinding>inflateInternal(inflater, R.layout.activity_fill_light_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFillLightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  /**
   * The cast assumes the library returns this layout's binding.
   */
  public static ActivityFillLightSettingBinding bind(@NonNull View view) {
    // The view must be the root of a activity_fill_light_setting layout.
    return (ActivityFillLightSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_fill_light_setting);
  }
}
