/*
 * Declares the binding type for activity_cache_setting with three view references and the static
 * inflate and bind entry points. ActivityCacheSettingBindingImpl maps the views and passes them to
 * the protected constructor, which stores each one in a final field once. titleLayout is not a
 * view but the binding of an included title_include_white layout, so its own views are reached
 * through it.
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
 * Binding for R.layout.activity_cache_setting: the views with ids that its screen uses.
 */
public abstract class ActivityCacheSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View btnClearLogCache;

  @NonNull
  public final com.belvirex.lib_common_ui.view.SwitchItemView cacheSettingSwitch;

  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding titleLayout;

  /**
   * Parameters are positional: ActivityCacheSettingBindingImpl passes slots 1, 2 and 3 in this
   * order, so reordering them here needs the same change there.
   */
  protected ActivityCacheSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View btnClearLogCache,
      com.belvirex.lib_common_ui.view.SwitchItemView cacheSettingSwitch,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearLogCache = btnClearLogCache;
    this.cacheSettingSwitch = cacheSettingSwitch;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static ActivityCacheSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityCacheSettingBinding>inflateInternal(inflater, R.layout.activity_cache_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCacheSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller adds the root view itself.
    return inflate(inflater, null, false);
  }

  public static ActivityCacheSettingBinding bind(@NonNull View view) {
    return (ActivityCacheSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_cache_setting);
  }
}
