/*
 * Gives the rest-time selection screen a binding type with no view handles or variables. It only
 * supplies factories that inflate the layout or wrap an already inflated root, so callers reach
 * views through getRoot().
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
 * Binding for R.layout.activity_screen_rest_time_selection: the views with ids that its screen uses.
 */
public abstract class ActivityScreenRestTimeSelectionBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the layout exposes none to code; the subclass supplies the
   * observed-field count.
   */
  protected ActivityScreenRestTimeSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityScreenRestTimeSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return ViewDataBinding.<ActivityScreenRestTimeSelectionBinding>inflateInternal(inflater, R.layout.activity_screen_rest_time_selection, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScreenRestTimeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  public static ActivityScreenRestTimeSelectionBinding bind(@NonNull View view) {
    // Casts whatever class the library maps this layout id to.
    return (ActivityScreenRestTimeSelectionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_screen_rest_time_selection);
  }
}
