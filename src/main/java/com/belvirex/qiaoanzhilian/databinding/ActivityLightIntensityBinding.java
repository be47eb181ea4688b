/*
 * Holds typed references to the id-bearing views of the light-intensity layout and one Integer
 * variable, so a screen reads views as fields instead of looking each one up by id. A subclass
 * fills every field once, through the protected constructor, from an array built by walking the
 * inflated tree, and it supplies setPowerSavingMode. getPowerSavingMode only reads the stored
 * value back. The static inflate and bind methods are the entry points: inflate creates the views
 * from the layout, bind wraps views that already exist, and both use the default binding
 * component.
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
 * Binding for R.layout.activity_light_intensity: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityLightIntensityBinding extends ViewDataBinding {
  /**
   * Value last passed to setPowerSavingMode; it is null until a caller sets it, and the getter
   * returns it as is, so callers must check for null before unboxing it.
   */
  @Bindable
  protected Integer mPowerSavingMode;

  @NonNull
  public final com.warkiz.widget.IndicatorSeekBar bottomSbLighting;

  @NonNull
  public final com.belvirex.lib_common_ui.view.CheckItemView checkViewManualModel;

  @NonNull
  public final android.widget.ImageView imgTopBg;

  /**
   * A binding for the included title layout, not a view; the title's own views are reached through
   * it, and the subclass invalidates it and gives it the lifecycle owner together with this
   * binding.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding layoutHead;

  @NonNull
  public final android.widget.LinearLayout linBinocularDoorbellMode;

  @NonNull
  public final android.widget.LinearLayout linBottomModel;

  @NonNull
  public final android.widget.LinearLayout linIntelligentLightingMode;

  @NonNull
  public final com.belvirex.lib_common_ui.view.CheckItemView linIntelligentModel;

  @NonNull
  public final android.widget.LinearLayout linManualModel;

  @NonNull
  public final com.warkiz.widget.IndicatorSeekBar sbLighting;

  /**
   * One of three IndicatorSeekBar fields, with sbLighting and bottomSbLighting; each has a value
   * TextView field whose name shares its prefix.
   */
  @NonNull
  public final com.warkiz.widget.IndicatorSeekBar topSbLighting;

  @NonNull
  public final android.widget.TextView tvBottomLightingValue;

  @NonNull
  public final android.widget.TextView tvLightingValue;

  @NonNull
  public final android.widget.TextView tvTopLightingValue;

  protected ActivityLightIntensityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.warkiz.widget.IndicatorSeekBar bottomSbLighting,
      com.belvirex.lib_common_ui.view.CheckItemView checkViewManualModel,
      android.widget.ImageView imgTopBg,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding layoutHead,
      android.widget.LinearLayout linBinocularDoorbellMode,
      android.widget.LinearLayout linBottomModel,
      android.widget.LinearLayout linIntelligentLightingMode,
      com.belvirex.lib_common_ui.view.CheckItemView linIntelligentModel,
      android.widget.LinearLayout linManualModel,
      com.warkiz.widget.IndicatorSeekBar sbLighting,
      com.warkiz.widget.IndicatorSeekBar topSbLighting,
      android.widget.TextView tvBottomLightingValue,
      android.widget.TextView tvLightingValue,
      android.widget.TextView tvTopLightingValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSbLighting = bottomSbLighting;
    this.checkViewManualModel = checkViewManualModel;
    this.imgTopBg = imgTopBg;
    this.layoutHead = layoutHead;
    this.linBinocularDoorbellMode = linBinocularDoorbellMode;
    this.linBottomModel = linBottomModel;
    this.linIntelligentLightingMode = linIntelligentLightingMode;
    this.linIntelligentModel = linIntelligentModel;
    this.linManualModel = linManualModel;
    this.sbLighting = sbLighting;
    this.topSbLighting = topSbLighting;
    this.tvBottomLightingValue = tvBottomLightingValue;
    this.tvLightingValue = tvLightingValue;
    this.tvTopLightingValue = tvTopLightingValue;
  }

  /**
   * Abstract so that the subclass can also mark the binding dirty, notify observers and request a
   * rebind, not just store the value.
   */
  public abstract void setPowerSavingMode(@Nullable Integer powerSavingMode);

  @Nullable
  public Integer getPowerSavingMode() {
    return mPowerSavingMode;
  }

  /**
   * Inflates R.layout.activity_light_intensity; when attachToRoot is false, root only supplies
   * layout parameters and the caller adds the returned view itself.
   */
  @NonNull
  public static ActivityLightIntensityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityLightIntensityBinding>inflateInternal(inflater, R.layout.activity_light_intensity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent, so the returned root view is
   * detached and gets no parent layout parameters.
   */
  @NonNull
  public static ActivityLightIntensityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For a view already inflated from this layout; the view is expected to be the root of
   * activity_light_intensity, and the result is cast to this type.
   */
  public static ActivityLightIntensityBinding bind(@NonNull View view) {
    return (ActivityLightIntensityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_light_intensity);
  }
}
