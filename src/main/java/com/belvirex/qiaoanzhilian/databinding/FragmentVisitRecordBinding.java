/*
 * Declares the binding type for fragment_visit_record, which exposes nine views by their ids: a
 * selector body with an icon, an arrow and a device-name text, a refresh layout with a
 * RecyclerView, and an empty-state group with its image and text. inflate creates the tree and its
 * binding, and bind wraps a root that is already inflated. The constructor assigns each reference
 * once into a final field.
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
 * Binding for R.layout.fragment_visit_record: its views with ids. FragmentVisitRecordBindingImpl fills them in.
 */
public abstract class FragmentVisitRecordBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clSelectBody;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgArrow;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgIcon;

  /**
   * Image of the empty state, kept separate from the Group that controls its visibility.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView mNoDataImgV;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group mNoDataLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView mNoDataTV;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mRecyclerView;

  @NonNull
  public final com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout mRefreshLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDeviceName;

  /**
   * The subclass must pass the views in this parameter order. Several share a type, so swapped
   * arguments would compile and bind the wrong view.
   */
  protected FragmentVisitRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clSelectBody,
      androidx.appcompat.widget.AppCompatImageView imgArrow,
      androidx.appcompat.widget.AppCompatImageView imgIcon,
      androidx.appcompat.widget.AppCompatImageView mNoDataImgV,
      androidx.constraintlayout.widget.Group mNoDataLayout,
      androidx.appcompat.widget.AppCompatTextView mNoDataTV,
      androidx.recyclerview.widget.RecyclerView mRecyclerView,
      com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout mRefreshLayout,
      androidx.appcompat.widget.AppCompatTextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSelectBody = clSelectBody;
    this.imgArrow = imgArrow;
    this.imgIcon = imgIcon;
    this.mNoDataImgV = mNoDataImgV;
    this.mNoDataLayout = mNoDataLayout;
    this.mNoDataTV = mNoDataTV;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.tvDeviceName = tvDeviceName;
  }

  @NonNull
  public static FragmentVisitRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true, the new tree is added to
    // root.
    return ViewDataBinding.<FragmentVisitRecordBinding>inflateInternal(inflater, R.layout.fragment_visit_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVisitRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * Uses the default component and casts the result to this type.
   */
  public static FragmentVisitRecordBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_visit_record layout.
    return (FragmentVisitRecordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_visit_record);
  }
}
