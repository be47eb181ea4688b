/*
 * Declares typed view handles and three boolean bindable properties for the four-picture layout,
 * plus static factories that inflate the layout or wrap one already inflated. Callers get an
 * instance through inflate or bind. The concrete subclass supplies the setters, each of which
 * stores its value in the matching field and requests a rebind, while the getters here only read
 * those fields. Every view handle is final and assigned once in the constructor.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;

public abstract class ActivityFourPictureBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCtrl;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatTextView guideGotIt;

  @NonNull
  public final AppCompatImageView guideIv;

  @NonNull
  public final RelativeLayout guideLayout;

  @NonNull
  public final AppCompatTextView guideTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChooseDev;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RecyclerView rvFourPicture;

  @NonNull
  public final TextView tvChooseDev;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final View viewBg;

  /**
   * The page flags and the device-selection background flag start false until a setter or
   * setVariable writes them; the bound views pick them up on the next bind.
   */
  @Bindable
  public boolean mHasNextPage;

  @Bindable
  public boolean mShowSelDevBg;

  @Bindable
  public boolean mHasPrePage;

  /**
   * Receives views that the subclass has already located in the inflated tree; the local field
   * count goes to ViewDataBinding for tracking observable fields.
   */
  public ActivityFourPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCtrl, ConstraintLayout clRoot, AppCompatTextView guideGotIt,
      AppCompatImageView guideIv, RelativeLayout guideLayout, AppCompatTextView guideTv,
      ImageView ivBack, ImageView ivChooseDev, ImageView ivLeft, ImageView ivPic, ImageView ivRight,
      RecyclerView rvFourPicture, TextView tvChooseDev, TextView tvPic, View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCtrl = clCtrl;
    this.clRoot = clRoot;
    this.guideGotIt = guideGotIt;
    this.guideIv = guideIv;
    this.guideLayout = guideLayout;
    this.guideTv = guideTv;
    this.ivBack = ivBack;
    this.ivChooseDev = ivChooseDev;
    this.ivLeft = ivLeft;
    this.ivPic = ivPic;
    this.ivRight = ivRight;
    this.rvFourPicture = rvFourPicture;
    this.tvChooseDev = tvChooseDev;
    this.tvPic = tvPic;
    this.viewBg = viewBg;
  }

  /**
   * The getter below only reads mHasNextPage, so an implementation must store the value there for
   * it to be seen.
   */
  public abstract void setHasNextPage(boolean hasNextPage);

  public boolean getHasNextPage() {
    return mHasNextPage;
  }

  public abstract void setShowSelDevBg(boolean showSelDevBg);

  public boolean getShowSelDevBg() {
    return mShowSelDevBg;
  }

  public abstract void setHasPrePage(boolean hasPrePage);

  public boolean getHasPrePage() {
    return mHasPrePage;
  }

  @NonNull
  public static ActivityFourPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; with attachToRoot true the inflated layout is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFourPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFourPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean the returned root stays detached.
    return ViewDataBinding.<ActivityFourPictureBinding>inflateInternal(inflater, R.layout.activity_four_picture, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFourPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFourPictureBinding>inflateInternal(inflater, R.layout.activity_four_picture, root, attachToRoot, component);
  }

  public static ActivityFourPictureBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_four_picture instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFourPictureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding class.
    return (ActivityFourPictureBinding)bind(component, view, R.layout.activity_four_picture);
  }
}
