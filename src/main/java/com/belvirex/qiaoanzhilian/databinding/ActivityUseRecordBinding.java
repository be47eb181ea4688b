/*
 * Exposes the included title bar of the activity_use_record layout as its own binding, along with
 * its tab strip and pager. Its factories either inflate the layout or wrap an existing root, and
 * ActivityUseRecordBindingImpl supplies the instances.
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
 * Binding for R.layout.activity_use_record: the views with ids that its screen uses.
 */
public abstract class ActivityUseRecordBinding extends ViewDataBinding {
  /**
   * This is a nested binding for the included title_include_white layout, not a plain view; the
   * outer binding drives its passes.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding rlTitle;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  protected ActivityUseRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding rlTitle,
      com.google.android.material.tabs.TabLayout tabLayout,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTitle = rlTitle;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityUseRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component to pick the implementation for this layout id.
    return ViewDataBinding.<ActivityUseRecordBinding>inflateInternal(inflater, R.layout.activity_use_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  public static ActivityUseRecordBinding bind(@NonNull View view) {
    // Wraps a view that is already the root of activity_use_record.
    return (ActivityUseRecordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_use_record);
  }
}
