/*
 * Declares the views and four bindable booleans of the intercom and PTZ control panel, along with
 * static factories that inflate or bind its layout. The setters are abstract and implemented by
 * the generated subclass, which records each value and schedules a rebind; the getters here only
 * read the stored fields. Every inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.layout_intercom_ptz_control_panel. The overloads without a component pass
 * DataBindingUtil's default one.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView;

public abstract class LayoutIntercomPtzControlPanelBinding extends ViewDataBinding {

    /**
     * These are public and written by the subclass setters. Assigning one directly sets no dirty
     * bit, so the views do not change until a setter or invalidateAll marks that group dirty.
     */
    @Bindable
    public boolean mLiveEnable;

    @Bindable
    public boolean mShowPtz;

    @Bindable
    public boolean mSmallPtz;

    @Bindable
    public boolean mSupportPtz;

    /**
     * Each view reference is set once, in the constructor, from the views the subclass casts out
     * of its bindings array.
     */
    @NonNull
    public final AppCompatImageView ivVoiceIntercom;

    @NonNull
    public final LinearLayout linSteer;

    @NonNull
    public final AppCompatImageView linSteerImage;

    @NonNull
    public final LinearLayout linVideoCall;

    @NonNull
    public final LinearLayout linVoiceIntercom;

    @NonNull
    public final SteeringWheelView ptzWheelView;

    @NonNull
    public final AppCompatTextView tvCameraSwitch;

    @NonNull
    public final AppCompatTextView tvSteer;

    @NonNull
    public final AppCompatTextView tvVoiceIntercom;

    @NonNull
    public final TextView tvWipers;

    @NonNull
    public final AppCompatTextView tvZoomSet;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks; the subclass passes
     * 0.
     */
    public LayoutIntercomPtzControlPanelBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView ivVoiceIntercom, LinearLayout linSteer,
        AppCompatImageView linSteerImage, LinearLayout linVideoCall, LinearLayout linVoiceIntercom,
        SteeringWheelView ptzWheelView, AppCompatTextView tvCameraSwitch, AppCompatTextView tvSteer,
        AppCompatTextView tvVoiceIntercom, TextView tvWipers, AppCompatTextView tvZoomSet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivVoiceIntercom = ivVoiceIntercom;
        this.linSteer = linSteer;
        this.linSteerImage = linSteerImage;
        this.linVideoCall = linVideoCall;
        this.linVoiceIntercom = linVoiceIntercom;
        this.ptzWheelView = ptzWheelView;
        this.tvCameraSwitch = tvCameraSwitch;
        this.tvSteer = tvSteer;
        this.tvVoiceIntercom = tvVoiceIntercom;
        this.tvWipers = tvWipers;
        this.tvZoomSet = tvZoomSet;
    }

    public abstract void setLiveEnable(boolean liveEnable);

    public abstract void setShowPtz(boolean showPtz);

    public abstract void setSmallPtz(boolean smallPtz);

    public abstract void setSupportPtz(boolean supportPtz);

    /**
     * Returns the last stored value, which the views may not show yet while a rebind is still
     * pending.
     */
    public boolean getLiveEnable() {
        return mLiveEnable;
    }

    public boolean getShowPtz() {
        return mShowPtz;
    }

    public boolean getSmallPtz() {
        return mSmallPtz;
    }

    public boolean getSupportPtz() {
        return mSupportPtz;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the caller must add the returned root
     * view to a hierarchy itself.
     */
    @NonNull
    public static LayoutIntercomPtzControlPanelBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the panel is added to root during inflation; with false, root only
     * supplies layout params.
     */
    @NonNull
    public static LayoutIntercomPtzControlPanelBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The deprecated overloads take the binding component as an untyped Object. The non-deprecated
     * ones fill it in from DataBindingUtil.getDefaultComponent().
     */
    @Deprecated
    @NonNull
    public static LayoutIntercomPtzControlPanelBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component
    ) {
        return ViewDataBinding.<LayoutIntercomPtzControlPanelBinding>inflateInternal(inflater, R.layout.layout_intercom_ptz_control_panel, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutIntercomPtzControlPanelBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component
    ) {
        return ViewDataBinding.<LayoutIntercomPtzControlPanelBinding>inflateInternal(inflater, R.layout.layout_intercom_ptz_control_panel, null, false, component);
    }

    /**
     * Binds a view that already holds the panel layout instead of inflating a new one.
     */
    public static LayoutIntercomPtzControlPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutIntercomPtzControlPanelBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (LayoutIntercomPtzControlPanelBinding)bind(component, view, R.layout.layout_intercom_ptz_control_panel);
    }
}
