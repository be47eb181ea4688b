/*
 * Holds the combo details screen's tab strip, view pager and included white title binding in final
 * fields, which the constructor sets once from the slots its subclass maps. The static inflate and
 * bind methods make or attach a binding for activity_combo_details using the default binding
 * component.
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
 * Binding for R.layout.activity_combo_details: the views with ids that its screen uses.
 */
public abstract class ActivityComboDetailsBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding titleInclude;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  protected ActivityComboDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout tabLayout,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding titleInclude,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleInclude = titleInclude;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityComboDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates the layout through data binding and returns the binding made for
    // its root; attachToRoot decides whether that root is added to the given parent.
    return ViewDataBinding.<ActivityComboDetailsBinding>inflateInternal(inflater, R.layout.activity_combo_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityComboDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the caller adds the returned root to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  public static ActivityComboDetailsBinding bind(@NonNull View view) {
    return (ActivityComboDetailsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_combo_details);
  }
}
