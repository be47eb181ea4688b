/*
 * Declares the binding type for fragment_hours_electric_change, which exposes two LineCharts and
 * two TextViews by their ids. inflate creates the view tree and its binding, and bind wraps a root
 * that is already inflated. The concrete subclass supplies the four views to the constructor,
 * which stores them once in final fields.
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
 * Binding for R.layout.fragment_hours_electric_change: the views with ids that its screen uses.
 */
public abstract class FragmentHoursElectricChangeBinding extends ViewDataBinding {
  /**
   * Both charts and both TextViews are non-null final references, fixed for the life of the
   * binding.
   */
  @NonNull
  public final com.github.mikephil.charting.charts.LineChart dayLevelLineChart;

  @NonNull
  public final android.widget.TextView tvNoBatteryData;

  @NonNull
  public final android.widget.TextView tvNoWakeupData;

  @NonNull
  public final com.github.mikephil.charting.charts.LineChart wakeUpTimeLineChart;

  /**
   * The subclass passes the views in this parameter order, taken from its slots 1 to 4. Swapping
   * two arguments of the same type would bind the wrong view without any error.
   */
  protected FragmentHoursElectricChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.github.mikephil.charting.charts.LineChart dayLevelLineChart,
      android.widget.TextView tvNoBatteryData,
      android.widget.TextView tvNoWakeupData,
      com.github.mikephil.charting.charts.LineChart wakeUpTimeLineChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayLevelLineChart = dayLevelLineChart;
    this.tvNoBatteryData = tvNoBatteryData;
    this.tvNoWakeupData = tvNoWakeupData;
    this.wakeUpTimeLineChart = wakeUpTimeLineChart;
  }

  @NonNull
  public static FragmentHoursElectricChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true, the new tree is added to
    // root.
    return ViewDataBinding.<FragmentHoursElectricChangeBinding>inflateInternal(inflater, R.layout.fragment_hours_electric_change, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHoursElectricChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * The view must be the root of this layout, since the result is cast to this type.
   */
  public static FragmentHoursElectricChangeBinding bind(@NonNull View view) {
    return (FragmentHoursElectricChangeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_hours_electric_change);
  }
}
