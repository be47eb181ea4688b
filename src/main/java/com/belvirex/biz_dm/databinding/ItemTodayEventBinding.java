/*
 * Abstract data-binding class for one event row. The four @Bindable variables are read through the
 * getters here, and a subclass writes them through the abstract setters. The seven view fields are
 * stored once in the constructor and never change afterwards. inflate builds a new row from
 * R.layout.item_today_event, while bind attaches to a view already inflated from that layout; both
 * go through the data-binding default component.
 */
package com.belvirex.biz_dm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.biz_dm.R;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;

/**
 * Binding for R.layout.item_today_event, one event row of DoorbellEventAdapter: the event, its
 * favourite state and the device flags drive the row; the adapter sets the icon, the thumbnail
 * and the clicks.
 */
public abstract class ItemTodayEventBinding extends ViewDataBinding {
  @Bindable
  protected CloudThumbnailListRsp.EventImageInfo mEventBean;

  @Bindable
  protected boolean mIsFavorite;

  @Bindable
  protected boolean mIsLockDevice;

  /**
   * A Boolean rather than a boolean, so it can be null, unlike the two boolean flags, which start
   * as false.
   */
  @Bindable
  protected Boolean mIsSelfDevice;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout linEvent;

  /**
   * The views arrive already found in _root and are kept as final fields. _localFieldCount is
   * passed to the base class unchanged.
   */
  protected ItemTodayEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCheck, ImageView ivCollection, ImageView ivDelete, ImageView ivDownload,
      ImageView ivThumb, ImageView ivType, LinearLayout linEvent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.ivCollection = ivCollection;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivThumb = ivThumb;
    this.ivType = ivType;
    this.linEvent = linEvent;
  }

  public abstract void setEventBean(@Nullable CloudThumbnailListRsp.EventImageInfo eventBean);

  /**
   * Null until setEventBean has stored an event.
   */
  @Nullable
  public CloudThumbnailListRsp.EventImageInfo getEventBean() {
    return mEventBean;
  }

  public abstract void setIsFavorite(boolean isFavorite);

  public boolean getIsFavorite() {
    return mIsFavorite;
  }

  public abstract void setIsLockDevice(boolean isLockDevice);

  public boolean getIsLockDevice() {
    return mIsLockDevice;
  }

  public abstract void setIsSelfDevice(@Nullable Boolean isSelfDevice);

  @Nullable
  public Boolean getIsSelfDevice() {
    return mIsSelfDevice;
  }

  @NonNull
  public static ItemTodayEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so any binding component set through DataBindingUtil also
    // applies to this row.
    return ViewDataBinding.<ItemTodayEventBinding>inflateInternal(inflater, R.layout.item_today_event, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTodayEventBinding bind(@NonNull View view) {
    // The cast is needed because the base class's bind returns a plain ViewDataBinding.
    return (ItemTodayEventBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_today_event);
  }
}
