/*
 * Gives typed access to view_event_message_guide. It holds four image views and a text view as
 * final fields, plus two String variables, confirm and content. Static inflate and bind methods
 * create instances for the layout through the default component. The subclass implements the
 * setters, which write the protected fields that the getters read.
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
 * Binding for R.layout.view_event_message_guide: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ViewEventMessageGuideBinding extends ViewDataBinding {
  /**
   * Null until setConfirm is called. Only getConfirm reads it back.
   */
  @Bindable
  protected String mConfirm;

  @Bindable
  protected String mContent;

  @NonNull
  public final android.widget.ImageView imgGuide1;

  @NonNull
  public final android.widget.ImageView imgGuide2;

  @NonNull
  public final android.widget.ImageView imgGuide3;

  @NonNull
  public final android.widget.ImageView imgGuide4;

  @NonNull
  public final android.widget.TextView tvNext;

  /**
   * The subclass passes the five views it mapped, in slot order 1 to 5.
   */
  protected ViewEventMessageGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgGuide1,
      android.widget.ImageView imgGuide2,
      android.widget.ImageView imgGuide3,
      android.widget.ImageView imgGuide4,
      android.widget.TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgGuide1 = imgGuide1;
    this.imgGuide2 = imgGuide2;
    this.imgGuide3 = imgGuide3;
    this.imgGuide4 = imgGuide4;
    this.tvNext = tvNext;
  }

  /**
   * The subclass stores the string, null included, marks the binding dirty and schedules a pass.
   */
  public abstract void setConfirm(@Nullable String confirm);

  @Nullable
  public String getConfirm() {
    return mConfirm;
  }

  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  @NonNull
  public static ViewEventMessageGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the view is added to root. The binding is returned either way.
    return ViewDataBinding.<ViewEventMessageGuideBinding>inflateInternal(inflater, R.layout.view_event_message_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewEventMessageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewEventMessageGuideBinding bind(@NonNull View view) {
    return (ViewEventMessageGuideBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_event_message_guide);
  }
}
