/*
 * Declares the binding type for fragment_face_take, which exposes no views beyond the root.
 * inflate builds a new view tree together with its binding, and bind attaches a binding to a root
 * that is already inflated.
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
 * Binding for R.layout.fragment_face_take: the views with ids that its screen uses.
 */
public abstract class FragmentFaceTakeBinding extends ViewDataBinding {
  protected FragmentFaceTakeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFaceTakeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true, the new tree is added to
    // root.
    return ViewDataBinding.<FragmentFaceTakeBinding>inflateInternal(inflater, R.layout.fragment_face_take, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFaceTakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * The view must be the root of this layout, since the result is cast to this type.
   */
  public static FragmentFaceTakeBinding bind(@NonNull View view) {
    return (FragmentFaceTakeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_face_take);
  }
}
