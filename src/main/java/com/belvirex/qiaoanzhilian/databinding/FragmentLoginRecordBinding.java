/*
 * Declares the binding type for fragment_login_record, which exposes two LinearLayouts and a
 * RecyclerView by their ids. inflate creates the tree and its binding, and bind wraps a root that
 * is already inflated. The fields are assigned once in the constructor from the views the subclass
 * supplies.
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
 * Binding for R.layout.fragment_login_record: the views with ids that its screen uses.
 */
public abstract class FragmentLoginRecordBinding extends ViewDataBinding {
  /**
   * Final, non-null references set once in the constructor.
   */
  @NonNull
  public final android.widget.LinearLayout linListview;

  @NonNull
  public final android.widget.LinearLayout linNoData;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listview;

  /**
   * The subclass passes the views in this order, taken from its slots 1 to 3.
   */
  protected FragmentLoginRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout linListview,
      android.widget.LinearLayout linNoData,
      androidx.recyclerview.widget.RecyclerView listview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linListview = linListview;
    this.linNoData = linNoData;
    this.listview = listview;
  }

  @NonNull
  public static FragmentLoginRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true, the new tree is added to
    // root.
    return ViewDataBinding.<FragmentLoginRecordBinding>inflateInternal(inflater, R.layout.fragment_login_record, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * The view must be the root of this layout, since the result is cast to this type.
   */
  public static FragmentLoginRecordBinding bind(@NonNull View view) {
    return (FragmentLoginRecordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_record);
  }
}
