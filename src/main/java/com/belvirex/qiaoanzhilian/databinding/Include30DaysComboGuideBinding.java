/*
 * Declares the binding type for include_30_days_combo_guide, which exposes a single LinearLayout
 * by its id. inflate creates the tree and its binding, and bind wraps a root that is already
 * inflated.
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
 * Binding for R.layout.include_30_days_combo_guide: its views with ids. Include30DaysComboGuideBindingImpl fills them in.
 */
public abstract class Include30DaysComboGuideBinding extends ViewDataBinding {
  /**
   * Final, non-null reference set once in the constructor.
   */
  @NonNull
  public final android.widget.LinearLayout llUpdate30DaysCombo;

  /**
   * The subclass supplies the layout from its slots and the base class keeps the local field
   * count.
   */
  protected Include30DaysComboGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llUpdate30DaysCombo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llUpdate30DaysCombo = llUpdate30DaysCombo;
  }

  @NonNull
  public static Include30DaysComboGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true, the new tree is added to
    // root.
    return ViewDataBinding.<Include30DaysComboGuideBinding>inflateInternal(inflater, R.layout.include_30_days_combo_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Include30DaysComboGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * Uses the default component and casts the result to this type.
   */
  public static Include30DaysComboGuideBinding bind(@NonNull View view) {
    // The view must be the root of a include_30_days_combo_guide layout.
    return (Include30DaysComboGuideBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_30_days_combo_guide);
  }
}
