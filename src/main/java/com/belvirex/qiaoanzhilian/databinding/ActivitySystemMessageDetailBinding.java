/*
 * Holds typed references to the views of the system message detail layout: nine TextViews (three
 * of them named as buttons), three ImageViews, two LinearLayouts, one RelativeLayout and one plain
 * View. Factories inflate the layout or bind an existing root. No variables are declared, so code
 * sets these views directly through the fields.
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
 * Binding for R.layout.activity_system_message_detail: its views with ids. ActivitySystemMessageDetailBindingImpl fills them in.
 */
public abstract class ActivitySystemMessageDetailBinding extends ViewDataBinding {
  /**
   * This is a TextView, not a Button, so only TextView methods are available through this field.
   */
  @NonNull
  public final android.widget.TextView btnAccept;

  /**
   * Also a TextView; click handling depends on whatever listener is attached to it.
   */
  @NonNull
  public final android.widget.TextView btnQuit;

  @NonNull
  public final android.widget.TextView btnReject;

  /**
   * An ImageView; this class sets no drawable on it.
   */
  @NonNull
  public final android.widget.ImageView imgCancel;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.LinearLayout llAction;

  @NonNull
  public final android.widget.LinearLayout llDevState;

  @NonNull
  public final android.widget.ImageView returnBack;

  /**
   * Typed as a RelativeLayout; its children are reached through their own fields here, not through
   * this container.
   */
  @NonNull
  public final android.widget.RelativeLayout rlTitle;

  @NonNull
  public final android.widget.TextView titleTv;

  @NonNull
  public final android.widget.TextView tvDevName;

  @NonNull
  public final android.widget.TextView tvDevState;

  @NonNull
  public final android.widget.TextView tvMsgDate;

  @NonNull
  public final android.widget.TextView tvMsgTitle;

  @NonNull
  public final android.widget.TextView tvTip;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final android.view.View viewSpace;

  /**
   * The arguments must match the field order. Several neighbouring parameters share the TextView
   * type, so a swap would compile and cross the handles.
   */
  protected ActivitySystemMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnAccept,
      android.widget.TextView btnQuit,
      android.widget.TextView btnReject,
      android.widget.ImageView imgCancel,
      android.widget.ImageView ivHead,
      android.widget.LinearLayout llAction,
      android.widget.LinearLayout llDevState,
      android.widget.ImageView returnBack,
      android.widget.RelativeLayout rlTitle,
      android.widget.TextView titleTv,
      android.widget.TextView tvDevName,
      android.widget.TextView tvDevState,
      android.widget.TextView tvMsgDate,
      android.widget.TextView tvMsgTitle,
      android.widget.TextView tvTip,
      android.view.View viewSpace) {
    // The base constructor runs before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnQuit = btnQuit;
    this.btnReject = btnReject;
    this.imgCancel = imgCancel;
    this.ivHead = ivHead;
    this.llAction = llAction;
    this.llDevState = llDevState;
    this.returnBack = returnBack;
    this.rlTitle = rlTitle;
    this.titleTv = titleTv;
    this.tvDevName = tvDevName;
    this.tvDevState = tvDevState;
    this.tvMsgDate = tvMsgDate;
    this.tvMsgTitle = tvMsgTitle;
    this.tvTip = tvTip;
    this.viewSpace = viewSpace;
  }

  @NonNull
  public static ActivitySystemMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which stays null unless set through
    // DataBindingUtil.setDefaultComponent.
    return ViewDataBinding.<ActivitySystemMessageDetailBinding>inflateInternal(inflater, R.layout.activity_system_message_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySystemMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout_ attributes are ignored because no parent is given.
    return inflate(inflater, null, false);
  }

  /**
   * Casts the object the library creates for this layout id.
   */
  public static ActivitySystemMessageDetailBinding bind(@NonNull View view) {
    // The view must be the root of a activity_system_message_detail layout.
    return (ActivitySystemMessageDetailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_system_message_detail);
  }
}
