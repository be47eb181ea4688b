/*
 * Declares the handle for fragment_days_electric_change: two BarChart views from the
 * MPAndroidChart library and two TextViews, passed in by the subclass and exposed as final fields.
 * The layout has no variables, so callers work with the views directly after inflate or bind.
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
 * Binding for R.layout.fragment_days_electric_change: the views with ids that its screen uses.
 */
public abstract class FragmentDaysElectricChangeBinding extends ViewDataBinding {
  /**
   * Filled with data from code; no expression in the layout feeds it.
   */
  @NonNull
  public final com.github.mikephil.charting.charts.BarChart dayLevelBarChart;

  @NonNull
  public final android.widget.TextView tvNoBatteryData;

  @NonNull
  public final android.widget.TextView tvNoWakeupData;

  @NonNull
  public final com.github.mikephil.charting.charts.BarChart wakeUpTimeBarChart;

  /**
   * Arguments are stored in the order given; the subclass passes slots 1 to 4 in that order.
   */
  protected FragmentDaysElectricChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.github.mikephil.charting.charts.BarChart dayLevelBarChart,
      android.widget.TextView tvNoBatteryData,
      android.widget.TextView tvNoWakeupData,
      com.github.mikephil.charting.charts.BarChart wakeUpTimeBarChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayLevelBarChart = dayLevelBarChart;
    this.tvNoBatteryData = tvNoBatteryData;
    this.tvNoWakeupData = tvNoWakeupData;
    this.wakeUpTimeBarChart = wakeUpTimeBarChart;
  }

  @NonNull
  public static FragmentDaysElectricChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates through the default component; with attachToRoot true the new tree is added to
    // root.
    return ViewDataBinding.<FragmentDaysElectricChangeBinding>inflateInternal(inflater, R.layout.fragment_days_electric_change, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDaysElectricChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent view.
    return inflate(inflater, null, false);
  }

  public static FragmentDaysElectricChangeBinding bind(@NonNull View view) {
    return (FragmentDaysElectricChangeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_days_electric_change);
  }
}
