/*
 * Declares the typed view holder for the activity_add_device layout: each public final field keeps
 * one view, or the included title binding, found in the inflated hierarchy, and the static bind
 * and inflate methods are how callers get an instance. The short overloads fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those overloads
 * hand the layout id R.layout.activity_add_device to ViewDataBinding and cast the result back to
 * this type. The constructor does no lookup of its own; a subclass finds the views and passes them
 * in, so each field is set once and never reassigned.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding;
import com.belvirex.qiaoanzhilian.R;

public abstract class ActivityAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView dataDesc;

  @NonNull
  public final AppCompatImageView dataIcon;

  @NonNull
  public final AppCompatTextView dataTitle;

  @NonNull
  public final ConstraintLayout fourGLayout;

  @NonNull
  public final AppCompatImageView iconArrow1;

  @NonNull
  public final AppCompatImageView iconArrow2;

  @NonNull
  public final AppCompatImageView iconArrow3;

  @NonNull
  public final AppCompatImageView imgBleConnect;

  @NonNull
  public final AppCompatImageView imgvBlueLoading;

  @NonNull
  public final LinearLayout linSearchContent;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final RelativeLayout rlNoBluePermission;

  @NonNull
  public final AppCompatImageView searchImage;

  @NonNull
  public final RecyclerView searchRec;

  @NonNull
  public final RelativeLayout searchRl;

  @NonNull
  public final AppCompatTextView searchText;

  /**
   * Holds the binding of the included title layout rather than a plain View; the subclass
   * registers it as a contained binding so its pending bindings run together with this one's.
   */
  @NonNull
  public final TitleIncludeWhiteBinding titleLayout;

  @NonNull
  public final AppCompatTextView tvBleConnect;

  @NonNull
  public final AppCompatTextView tvSearchTip;

  @NonNull
  public final AppCompatTextView wifiDesc;

  @NonNull
  public final AppCompatImageView wifiIcon;

  @NonNull
  public final ConstraintLayout wifiLayout;

  @NonNull
  public final AppCompatTextView wifiTitle;

  @NonNull
  public final AppCompatTextView wiredDesc;

  @NonNull
  public final AppCompatImageView wiredIcon;

  @NonNull
  public final ConstraintLayout wiredLayout;

  @NonNull
  public final AppCompatTextView wiredTitle;

  public ActivityAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView dataDesc, AppCompatImageView dataIcon, AppCompatTextView dataTitle,
      ConstraintLayout fourGLayout, AppCompatImageView iconArrow1, AppCompatImageView iconArrow2,
      AppCompatImageView iconArrow3, AppCompatImageView imgBleConnect,
      AppCompatImageView imgvBlueLoading, LinearLayout linSearchContent, LinearLayout llLayout,
      RelativeLayout rlList, RelativeLayout rlNoBluePermission, AppCompatImageView searchImage,
      RecyclerView searchRec, RelativeLayout searchRl, AppCompatTextView searchText,
      TitleIncludeWhiteBinding titleLayout, AppCompatTextView tvBleConnect,
      AppCompatTextView tvSearchTip, AppCompatTextView wifiDesc, AppCompatImageView wifiIcon,
      ConstraintLayout wifiLayout, AppCompatTextView wifiTitle, AppCompatTextView wiredDesc,
      AppCompatImageView wiredIcon, ConstraintLayout wiredLayout, AppCompatTextView wiredTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataDesc = dataDesc;
    this.dataIcon = dataIcon;
    this.dataTitle = dataTitle;
    this.fourGLayout = fourGLayout;
    this.iconArrow1 = iconArrow1;
    this.iconArrow2 = iconArrow2;
    this.iconArrow3 = iconArrow3;
    this.imgBleConnect = imgBleConnect;
    this.imgvBlueLoading = imgvBlueLoading;
    this.linSearchContent = linSearchContent;
    this.llLayout = llLayout;
    this.rlList = rlList;
    this.rlNoBluePermission = rlNoBluePermission;
    this.searchImage = searchImage;
    this.searchRec = searchRec;
    this.searchRl = searchRl;
    this.searchText = searchText;
    this.titleLayout = titleLayout;
    this.tvBleConnect = tvBleConnect;
    this.tvSearchTip = tvSearchTip;
    this.wifiDesc = wifiDesc;
    this.wifiIcon = wifiIcon;
    this.wifiLayout = wifiLayout;
    this.wifiTitle = wifiTitle;
    this.wiredDesc = wiredDesc;
    this.wiredIcon = wiredIcon;
    this.wiredLayout = wiredLayout;
    this.wiredTitle = wiredTitle;
  }

  /**
   * Wraps a view that is already inflated, for example after setContentView; use inflate when the
   * activity_add_device hierarchy does not exist yet.
   */
  public static ActivityAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new hierarchy is added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed in the deprecated overloads; ViewDataBinding.bind returns the general
    // binding type, hence the cast.
    return (ActivityAddDeviceBinding)bind(component, view, R.layout.activity_add_device);
  }

  @Deprecated
  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddDeviceBinding)inflateInternal(inflater, R.layout.activity_add_device, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container and is
   * not attached; this matches the four-argument overload called with null and false.
   */
  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAddDeviceBinding)inflateInternal(inflater, R.layout.activity_add_device, null, false, component);
  }
}
