/*
 * Gives the add-grouping screen typed references to five views of activity_add_grouping and one
 * bindable Boolean, input. A subclass fills the final fields through the protected constructor and
 * implements setInput. The static inflate and bind methods are how an instance is obtained, either
 * by inflating the layout or by wrapping a root view that has already been inflated.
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
 * Binding for R.layout.activity_add_grouping: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityAddGroupingBinding extends ViewDataBinding {
  /**
   * Backs getInput and is read nowhere else in this class, so getInput returns whatever the
   * subclass's setInput last stored, or null before any call.
   */
  @Bindable
  protected Boolean mInput;

  @NonNull
  public final android.widget.ImageView deleteIv;

  @NonNull
  public final android.widget.EditText etGroupingName;

  @NonNull
  public final android.widget.GridView gridView;

  /**
   * This is the binding of the included title layout, not a View, so the title's own views are
   * reached through it.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding title;

  @NonNull
  public final android.widget.TextView tvAdded;

  protected ActivityAddGroupingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView deleteIv,
      android.widget.EditText etGroupingName,
      android.widget.GridView gridView,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding title,
      android.widget.TextView tvAdded) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIv = deleteIv;
    this.etGroupingName = etGroupingName;
    this.gridView = gridView;
    this.title = title;
    this.tvAdded = tvAdded;
  }

  /**
   * The subclass stores the value, sets the dirty bit, notifies observers and asks for a rebind.
   */
  public abstract void setInput(@Nullable Boolean input);

  @Nullable
  public Boolean getInput() {
    return mInput;
  }

  @NonNull
  public static ActivityAddGroupingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // parameters and the returned root is not added to it.
    return ViewDataBinding.<ActivityAddGroupingBinding>inflateInternal(inflater, R.layout.activity_add_grouping, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddGroupingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout parameters from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  public static ActivityAddGroupingBinding bind(@NonNull View view) {
    // The cast holds only when view is the root of an inflated activity_add_grouping layout.
    return (ActivityAddGroupingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_add_grouping);
  }
}
