/*
 * Declares the search-device screen's handles: six views, the included title binding, and one
 * bindable Integer, showView. Callers set showView through the abstract setter and read it back
 * through getShowView. The concrete subclass finds the views in the tree and implements the
 * setter, while the constructor only stores what it is given.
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
 * Binding for R.layout.activity_search_device: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivitySearchDeviceBinding extends ViewDataBinding {
  /**
   * This is null until a setter runs, so unboxing it to int without a check throws
   * NullPointerException.
   */
  @Bindable
  protected Integer mShowView;

  @NonNull
  public final android.widget.ImageView emptyIv;

  @NonNull
  public final android.widget.TextView emptyTv;

  @NonNull
  public final android.widget.ImageView loadingIv;

  @NonNull
  public final android.widget.TextView nameEt;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvNameList;

  @NonNull
  public final android.widget.TextView searchTv;

  /**
   * A binding of the included title layout, not a View; its own fields reach the title's views.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding titleLayout;

  /**
   * Arguments must match the field order. ImageView and TextView parameters sit side by side, so
   * two of the same type could be swapped and still compile.
   */
  protected ActivitySearchDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView emptyIv,
      android.widget.TextView emptyTv,
      android.widget.ImageView loadingIv,
      android.widget.TextView nameEt,
      androidx.recyclerview.widget.RecyclerView rvNameList,
      android.widget.TextView searchTv,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.loadingIv = loadingIv;
    this.nameEt = nameEt;
    this.rvNameList = rvNameList;
    this.searchTv = searchTv;
    this.titleLayout = titleLayout;
  }

  /**
   * ActivitySearchDeviceBindingImpl stores the value, sets its dirty bit, notifies observers of
   * BR.showView and requests a rebind.
   */
  public abstract void setShowView(@Nullable Integer showView);

  @Nullable
  public Integer getShowView() {
    return mShowView;
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates with the default component, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return ViewDataBinding.<ActivitySearchDeviceBinding>inflateInternal(inflater, R.layout.activity_search_device, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null, the root's layout_ attributes are ignored; pass the parent when
    // it is known.
    return inflate(inflater, null, false);
  }

  public static ActivitySearchDeviceBinding bind(@NonNull View view) {
    // Casts the object the library creates for this layout id.
    return (ActivitySearchDeviceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_search_device);
  }
}
