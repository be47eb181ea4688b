/*
 * Declares the popup's views as final fields and the nullable position variable that
 * PopupEventScreenBindingImpl applies to them. Callers get an instance through inflate or bind,
 * which both use the default binding component and the popup_event_screen layout; bind expects a
 * view already inflated from that layout. setPosition is abstract so the concrete class can mark
 * itself dirty and schedule a rebind, while getPosition only reads the stored value.
 */
package com.belvirex.lib_common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.R;

/**
 * Binding for R.layout.popup_event_screen, the event type filter that EventScreenPopup shows. The
 * position variable is the selected event code; the item with that code is shown selected.
 */
public abstract class PopupEventScreenBinding extends ViewDataBinding {
  @Bindable
  protected Integer mPosition;

  @NonNull
  public final LinearLayout linEventType1;

  @NonNull
  public final LinearLayout linEventType2;

  @NonNull
  public final LinearLayout linEventType3;

  @NonNull
  public final LinearLayout linEventType4;

  @NonNull
  public final LinearLayout linEventTypeFace;

  @NonNull
  public final LinearLayout linEventTypeMove;

  @NonNull
  public final LinearLayout linEventTypePackage;

  @NonNull
  public final LinearLayout linEventTypePerson;

  @NonNull
  public final LinearLayout linEventTypePet;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final View vTouchOutside;

  /**
   * The argument order is the order in which the Impl passes its mapped slots, not slot order:
   * linEventType4 comes from slot 9 and linEventTypeFace from slot 4, for example.
   */
  protected PopupEventScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linEventType1, LinearLayout linEventType2, LinearLayout linEventType3,
      LinearLayout linEventType4, LinearLayout linEventTypeFace, LinearLayout linEventTypeMove,
      LinearLayout linEventTypePackage, LinearLayout linEventTypePerson,
      LinearLayout linEventTypePet, ScrollView scrollContent, View vTouchOutside) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linEventType1 = linEventType1;
    this.linEventType2 = linEventType2;
    this.linEventType3 = linEventType3;
    this.linEventType4 = linEventType4;
    this.linEventTypeFace = linEventTypeFace;
    this.linEventTypeMove = linEventTypeMove;
    this.linEventTypePackage = linEventTypePackage;
    this.linEventTypePerson = linEventTypePerson;
    this.linEventTypePet = linEventTypePet;
    this.scrollContent = scrollContent;
    this.vTouchOutside = vTouchOutside;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static PopupEventScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PopupEventScreenBinding>inflateInternal(inflater, R.layout.popup_event_screen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from popup_event_screen; the layout id passed decides
   * which binding type is built.
   */
  public static PopupEventScreenBinding bind(@NonNull View view) {
    return (PopupEventScreenBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.popup_event_screen);
  }
}
