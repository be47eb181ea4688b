/*
 * Holds typed references to the tab strip and pager of the activity_test layout. Its factories
 * either inflate the layout or wrap a root that is already inflated. ActivityTestBindingImpl fills
 * the fields from the view tree it maps.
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
 * Binding for R.layout.activity_test: the views with ids that its screen uses.
 */
public abstract class ActivityTestBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.tabs.TabLayout mTabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 mViewPager;

  protected ActivityTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout mTabLayout,
      androidx.viewpager2.widget.ViewPager2 mViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mTabLayout = mTabLayout;
    this.mViewPager = mViewPager;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates through the library's shared path with the app's default binding component, which
    // chooses the implementation class for this layout id.
    return ViewDataBinding.<ActivityTestBinding>inflateInternal(inflater, R.layout.activity_test, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must place the returned root view itself.
    return inflate(inflater, null, false);
  }

  public static ActivityTestBinding bind(@NonNull View view) {
    // The view must be the root of an activity_test tree; the base result is cast to this type.
    return (ActivityTestBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_test);
  }
}
