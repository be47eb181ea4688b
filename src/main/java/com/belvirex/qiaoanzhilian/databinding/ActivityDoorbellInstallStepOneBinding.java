/*
 * Declares the views and the step variable of the doorbell install step-one layout. Its static
 * factories inflate or bind that layout through DataBindingUtil with the default component. The
 * title comes in as a nested binding rather than a view. The subclass supplies every field through
 * the constructor and implements setStep.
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
 * Binding for R.layout.activity_doorbell_install_step_one: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityDoorbellInstallStepOneBinding extends ViewDataBinding {
  /**
   * Nullable Integer, so it is null until setStep runs. Unboxing it to int before then throws
   * NullPointerException.
   */
  @Bindable
  protected Integer mStep;

  /**
   * A child binding rather than a view. Its views are reached through its own fields, and its root
   * view through includeTitle.getRoot().
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding includeTitle;

  @NonNull
  public final android.widget.ImageView ivDoorBellGuideFirstStep;

  @NonNull
  public final android.widget.ImageView ivDoorBellGuideFourthStep;

  @NonNull
  public final android.widget.ImageView ivDoorBellGuideSecondStep;

  @NonNull
  public final android.widget.ImageView ivDoorBellGuideThirdStep;

  @NonNull
  public final android.widget.ImageView ivDoorBellGuideThirdStep1;

  @NonNull
  public final android.widget.ImageView ivDoorBellGuideThirdStep2;

  @NonNull
  public final android.widget.TextView nextStepTv;

  @NonNull
  public final android.widget.ScrollView scrollView;

  @NonNull
  public final android.widget.TextView tvText1;

  @NonNull
  public final android.widget.TextView tvText2;

  /**
   * Arguments are positional. Two ImageViews passed in swapped order compile, but each field then
   * holds the other view.
   */
  protected ActivityDoorbellInstallStepOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding includeTitle,
      android.widget.ImageView ivDoorBellGuideFirstStep,
      android.widget.ImageView ivDoorBellGuideFourthStep,
      android.widget.ImageView ivDoorBellGuideSecondStep,
      android.widget.ImageView ivDoorBellGuideThirdStep,
      android.widget.ImageView ivDoorBellGuideThirdStep1,
      android.widget.ImageView ivDoorBellGuideThirdStep2,
      android.widget.TextView nextStepTv,
      android.widget.ScrollView scrollView,
      android.widget.TextView tvText1,
      android.widget.TextView tvText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeTitle = includeTitle;
    this.ivDoorBellGuideFirstStep = ivDoorBellGuideFirstStep;
    this.ivDoorBellGuideFourthStep = ivDoorBellGuideFourthStep;
    this.ivDoorBellGuideSecondStep = ivDoorBellGuideSecondStep;
    this.ivDoorBellGuideThirdStep = ivDoorBellGuideThirdStep;
    this.ivDoorBellGuideThirdStep1 = ivDoorBellGuideThirdStep1;
    this.ivDoorBellGuideThirdStep2 = ivDoorBellGuideThirdStep2;
    this.nextStepTv = nextStepTv;
    this.scrollView = scrollView;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
  }

  /**
   * Abstract so that the concrete binding controls how a new step schedules a rebind. getStep
   * below returns the field without a lock.
   */
  public abstract void setStep(@Nullable Integer step);

  @Nullable
  public Integer getStep() {
    return mStep;
  }

  @NonNull
  public static ActivityDoorbellInstallStepOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityDoorbellInstallStepOneBinding>inflateInternal(inflater, R.layout.activity_doorbell_install_step_one, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDoorbellInstallStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the layout params on the XML root are dropped until the caller adds the view
    // to a parent.
    return inflate(inflater, null, false);
  }

  public static ActivityDoorbellInstallStepOneBinding bind(@NonNull View view) {
    // Creates the binding for an existing view from the default component, then casts it to this
    // type.
    return (ActivityDoorbellInstallStepOneBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_doorbell_install_step_one);
  }
}
