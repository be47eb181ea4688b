package com.belvirex.lib_common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.R;

/**
 * Binding for R.layout.load_fail_page, the page a screen shows when loading failed: the
 * layout and its refresh button. It has no variables; the screens show it and handle the click.
 */
public abstract class LoadFailPageBinding extends ViewDataBinding {
  @NonNull
  public final View loadFailPageLayout;

  @NonNull
  public final TextView refreshPageTv;

  protected LoadFailPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View loadFailPageLayout, TextView refreshPageTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadFailPageLayout = loadFailPageLayout;
    this.refreshPageTv = refreshPageTv;
  }

  @NonNull
  public static LoadFailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LoadFailPageBinding>inflateInternal(inflater, R.layout.load_fail_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LoadFailPageBinding bind(@NonNull View view) {
    return (LoadFailPageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.load_fail_page);
  }
}
