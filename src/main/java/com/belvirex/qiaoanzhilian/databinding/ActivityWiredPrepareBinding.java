/*
 * Exposes the activity_wired_prepare layout: two text views and an included title bar as a nested
 * binding, plus factories that inflate the layout or wrap an existing root. The fields are final
 * and are set once, by the constructor, from the views passed in after the tree is mapped.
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
 * Binding for R.layout.activity_wired_prepare: the views with ids that its screen uses.
 */
public abstract class ActivityWiredPrepareBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView finishedStepTv;

  /**
   * This is a nested binding of the included title_include_white layout rather than a view.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding includeTitle;

  @NonNull
  public final android.widget.TextView nextStepTv;

  protected ActivityWiredPrepareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView finishedStepTv,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding includeTitle,
      android.widget.TextView nextStepTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finishedStepTv = finishedStepTv;
    this.includeTitle = includeTitle;
    this.nextStepTv = nextStepTv;
  }

  @NonNull
  public static ActivityWiredPrepareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component picks the implementation for this layout.
    return ViewDataBinding.<ActivityWiredPrepareBinding>inflateInternal(inflater, R.layout.activity_wired_prepare, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWiredPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  public static ActivityWiredPrepareBinding bind(@NonNull View view) {
    // Expects the root view of an activity_wired_prepare tree.
    return (ActivityWiredPrepareBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_wired_prepare);
  }
}
