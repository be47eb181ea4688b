/*
 * Gives typed access to the three id-bearing parts of the linkage-correction-finish layout (the
 * title include binding, an ImageView and a TextView) and to a Boolean status variable. The
 * subclass fills the fields through the constructor and provides setStatus. inflate and bind
 * create the binding or attach it to existing views, using the default component.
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
 * Binding for R.layout.activity_linkage_correction_finish: the views with ids that its screen uses, and the variables it sets.
 */
public abstract class ActivityLinkageCorrectionFinishBinding extends ViewDataBinding {
  /**
   * Null until setStatus is called; getStatus returns it unchanged, so a caller must check for
   * null before unboxing it.
   */
  @Bindable
  protected Boolean mStatus;

  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding layoutHead;

  @NonNull
  public final android.widget.ImageView linkageStatusIv;

  @NonNull
  public final android.widget.TextView linkageStatusTv;

  /**
   * Each argument is stored in the field of the same name, in parameter order, from the subclass's
   * slot array.
   */
  protected ActivityLinkageCorrectionFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding layoutHead,
      android.widget.ImageView linkageStatusIv,
      android.widget.TextView linkageStatusTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHead = layoutHead;
    this.linkageStatusIv = linkageStatusIv;
    this.linkageStatusTv = linkageStatusTv;
  }

  public abstract void setStatus(@Nullable Boolean status);

  @Nullable
  public Boolean getStatus() {
    return mStatus;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityLinkageCorrectionFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityLinkageCorrectionFinishBinding>inflateInternal(inflater, R.layout.activity_linkage_correction_finish, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, which gives a detached view.
   */
  @NonNull
  public static ActivityLinkageCorrectionFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Expects the root view of activity_linkage_correction_finish.
   */
  public static ActivityLinkageCorrectionFinishBinding bind(@NonNull View view) {
    return (ActivityLinkageCorrectionFinishBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_linkage_correction_finish);
  }
}
