/*
 * Holds typed references to eight views of the activity_equipment_grouping layout and two bindable
 * booleans, input and isSelectGroup, whose setters a subclass must supply. The static inflate and
 * bind methods create a binding for that layout or attach one to an existing view. The overloads
 * without a component pass DataBindingUtil's default component.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;

public abstract class ActivityEquipmentGroupingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView deleteIv;

  @NonNull
  public final EditText etGroupingName;

  @NonNull
  public final AppCompatTextView functionTv;

  @NonNull
  public final RecyclerView rlGroups;

  @NonNull
  public final RelativeLayout titleInclude;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final AppCompatTextView tvAdded;

  @NonNull
  public final AppCompatTextView tvSelectGroup;

  /**
   * Current values returned by the getters; only the subclass setters write them and trigger a
   * rebind.
   */
  @Bindable
  public boolean mInput;

  @Bindable
  public boolean mIsSelectGroup;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the subclass tracks.
   */
  public ActivityEquipmentGroupingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView deleteIv, EditText etGroupingName,
      AppCompatTextView functionTv, RecyclerView rlGroups, RelativeLayout titleInclude,
      AppCompatTextView titleTv, AppCompatTextView tvAdded, AppCompatTextView tvSelectGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIv = deleteIv;
    this.etGroupingName = etGroupingName;
    this.functionTv = functionTv;
    this.rlGroups = rlGroups;
    this.titleInclude = titleInclude;
    this.titleTv = titleTv;
    this.tvAdded = tvAdded;
    this.tvSelectGroup = tvSelectGroup;
  }

  public abstract void setInput(boolean Input);

  public boolean getInput() {
    return this.mInput;
  }

  public abstract void setIsSelectGroup(boolean IsSelectGroup);

  public boolean getIsSelectGroup() {
    return this.mIsSelectGroup;
  }

  /**
   * Inflates the layout using root for its layout parameters; attachToRoot decides whether the new
   * view is added to root.
   */
  @NonNull
  public static ActivityEquipmentGroupingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEquipmentGroupingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_equipment_grouping, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the view is not attached to any container.
   */
  @NonNull
  public static ActivityEquipmentGroupingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEquipmentGroupingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEquipmentGroupingBinding>inflateInternal(inflater, R.layout.activity_equipment_grouping, null, false, component);
  }

  /**
   * Binds to a view already inflated from activity_equipment_grouping; the cast assumes the view
   * comes from that layout.
   */
  public static ActivityEquipmentGroupingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEquipmentGroupingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEquipmentGroupingBinding)bind(component, view, R.layout.activity_equipment_grouping);
  }
}
