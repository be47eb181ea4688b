package com.belvirex.lib_common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.R;

/**
 * Binding for R.layout.title_include_white, the white title bar that screens include: a back
 * button and a title. It has no variables; the screens set the title and the back click.
 */
public abstract class TitleIncludeWhiteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView returnBack;

  @NonNull
  public final TextView titleTv;

  protected TitleIncludeWhiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView returnBack, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.returnBack = returnBack;
    this.titleTv = titleTv;
  }

  @NonNull
  public static TitleIncludeWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TitleIncludeWhiteBinding>inflateInternal(inflater, R.layout.title_include_white, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TitleIncludeWhiteBinding bind(@NonNull View view) {
    return (TitleIncludeWhiteBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.title_include_white);
  }
}
