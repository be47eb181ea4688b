/*
 * Exposes the diagnosis screen's fifteen views with ids as final fields, from a title bar and a
 * waiting image to six code text views. It also holds one bindable Integer, status, which the
 * subclass turns into view visibility. The constructor sets each field once from the slots its
 * subclass maps. The static inflate and bind methods make or attach a binding for
 * activity_diagnotic_process with the default binding component.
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
 * Binding for R.layout.activity_diagnotic_process: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityDiagnoticProcessBinding extends ViewDataBinding {
  /**
   * Boxed so it can be null; the subclass unboxes null as 0 when it applies the value.
   */
  @Bindable
  protected Integer mStatus;

  @NonNull
  public final android.view.View bgDuration;

  @NonNull
  public final android.widget.ImageView ivWaiting;

  @NonNull
  public final com.belvirex.lib_common_ui.view.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView tvCloseDiagnosis;

  @NonNull
  public final android.widget.TextView tvDiagnosisTip;

  @NonNull
  public final android.widget.TextView tvIllustrateDetail;

  @NonNull
  public final android.widget.TextView tvOpenDiagnosis;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvWaitingTips;

  @NonNull
  public final android.widget.TextView tvCode1;

  @NonNull
  public final android.widget.TextView tvCode2;

  @NonNull
  public final android.widget.TextView tvCode3;

  @NonNull
  public final android.widget.TextView tvCode4;

  @NonNull
  public final android.widget.TextView tvCode5;

  @NonNull
  public final android.widget.TextView tvCode6;

  /**
   * Fifteen view parameters follow the count, and their order must match the slot order the
   * subclass casts.
   */
  protected ActivityDiagnoticProcessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View bgDuration,
      android.widget.ImageView ivWaiting,
      com.belvirex.lib_common_ui.view.TitleBar titleBar,
      android.widget.TextView tvCloseDiagnosis,
      android.widget.TextView tvDiagnosisTip,
      android.widget.TextView tvIllustrateDetail,
      android.widget.TextView tvOpenDiagnosis,
      android.widget.TextView tvTime,
      android.widget.TextView tvWaitingTips,
      android.widget.TextView tvCode1,
      android.widget.TextView tvCode2,
      android.widget.TextView tvCode3,
      android.widget.TextView tvCode4,
      android.widget.TextView tvCode5,
      android.widget.TextView tvCode6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgDuration = bgDuration;
    this.ivWaiting = ivWaiting;
    this.titleBar = titleBar;
    this.tvCloseDiagnosis = tvCloseDiagnosis;
    this.tvDiagnosisTip = tvDiagnosisTip;
    this.tvIllustrateDetail = tvIllustrateDetail;
    this.tvOpenDiagnosis = tvOpenDiagnosis;
    this.tvTime = tvTime;
    this.tvWaitingTips = tvWaitingTips;
    this.tvCode1 = tvCode1;
    this.tvCode2 = tvCode2;
    this.tvCode3 = tvCode3;
    this.tvCode4 = tvCode4;
    this.tvCode5 = tvCode5;
    this.tvCode6 = tvCode6;
  }

  /**
   * The subclass stores the value, raises its dirty flag, notifies BR.status observers and
   * schedules a pass. Visibility changes only when that pass runs.
   */
  public abstract void setStatus(@Nullable Integer status);

  @Nullable
  public Integer getStatus() {
    // Returns the stored value as is, possibly null, not the 0 that the views were set from.
    return mStatus;
  }

  @NonNull
  public static ActivityDiagnoticProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityDiagnoticProcessBinding>inflateInternal(inflater, R.layout.activity_diagnotic_process, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDiagnoticProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return an unattached root for the caller to place.
    return inflate(inflater, null, false);
  }

  public static ActivityDiagnoticProcessBinding bind(@NonNull View view) {
    // bind serves a view already inflated from activity_diagnotic_process.
    return (ActivityDiagnoticProcessBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_diagnotic_process);
  }
}
