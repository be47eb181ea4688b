/*
 * Exposes the activity_video_call layout: an included title bar as a nested binding, two list
 * views and two text views. Its factories either inflate the layout or wrap an existing root.
 * ActivityVideoCallBindingImpl maps the tree and fills these final fields once, in its
 * constructor.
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
 * Binding for R.layout.activity_video_call: the views with ids that its screen uses.
 */
public abstract class ActivityVideoCallBinding extends ViewDataBinding {
  /**
   * Binding of the included title_include_white layout, refreshed together with this one.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding layoutHead;

  @NonNull
  public final android.widget.ListView listviewAccounts1;

  @NonNull
  public final android.widget.ListView listviewAccounts2;

  @NonNull
  public final android.widget.TextView tvModify1;

  @NonNull
  public final android.widget.TextView tvModify2;

  protected ActivityVideoCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding layoutHead,
      android.widget.ListView listviewAccounts1,
      android.widget.ListView listviewAccounts2,
      android.widget.TextView tvModify1,
      android.widget.TextView tvModify2) {
    // Each field is set once here and never reassigned, so it refers to the view found when the
    // tree was mapped.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHead = layoutHead;
    this.listviewAccounts1 = listviewAccounts1;
    this.listviewAccounts2 = listviewAccounts2;
    this.tvModify1 = tvModify1;
    this.tvModify2 = tvModify2;
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component chooses the implementation for this layout.
    return ViewDataBinding.<ActivityVideoCallBinding>inflateInternal(inflater, R.layout.activity_video_call, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller must add the returned root.
    return inflate(inflater, null, false);
  }

  public static ActivityVideoCallBinding bind(@NonNull View view) {
    return (ActivityVideoCallBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_video_call);
  }
}
