/*
 * Exposes the views of activity_mine_intelligent as final fields and offers static factories that
 * either inflate the layout or attach to a view that already holds it. Both paths use the default
 * DataBindingComponent and return the concrete subclass the binding library picks for this layout.
 * The constructor only stores what that subclass hands in.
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
 * Binding for R.layout.activity_mine_intelligent: the views with ids that its screen uses.
 */
public abstract class ActivityMineIntelligentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout mineIntelligentErrorLayout;

  /**
   * This is the binding object of an included layout, not a plain view, so its own views are
   * reached through it; the Impl keeps it in step with this binding.
   */
  @NonNull
  public final com.belvirex.lib_common_ui.databinding.LoadFailPageBinding networkErrorLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleView;

  @NonNull
  public final com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding titleInclude;

  protected ActivityMineIntelligentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout mineIntelligentErrorLayout,
      com.belvirex.lib_common_ui.databinding.LoadFailPageBinding networkErrorLayout,
      androidx.recyclerview.widget.RecyclerView recycleView,
      com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding titleInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mineIntelligentErrorLayout = mineIntelligentErrorLayout;
    this.networkErrorLayout = networkErrorLayout;
    this.recycleView = recycleView;
    this.titleInclude = titleInclude;
  }

  @NonNull
  public static ActivityMineIntelligentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityMineIntelligentBinding>inflateInternal(inflater, R.layout.activity_mine_intelligent, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMineIntelligentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the returned root is detached and gets no layout params from a
    // parent, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  public static ActivityMineIntelligentBinding bind(@NonNull View view) {
    return (ActivityMineIntelligentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_mine_intelligent);
  }
}
