/*
 * Binds the layout R.layout.layout_live_bottom_view to code. It keeps one public final reference
 * per view handed to the constructor, plus a set of @Bindable boolean flags and one int that
 * describe what the bottom bar shows. Callers get an instance through the static inflate or bind
 * methods, which pass this layout id to ViewDataBinding, and then push state in through the
 * setters. Getters read the flag fields directly, while the setters are abstract, so the concrete
 * subclass decides how a new value reaches the views.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.belvirex.qiaoanzhilian.R;

/**
 * Abstract because every setter is abstract. The instance returned by inflate or bind is a
 * concrete subclass, so callers depend on this type rather than constructing it.
 */
public abstract class LayoutLiveBottomViewBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public boolean mEnableLive;
    @Bindable
    public boolean mHasPromotion;
    @Bindable
    public boolean mIntercom;
    @Bindable
    public boolean mOnePlusTwoMode;
    @Bindable
    public boolean mPtzShow;
    @Bindable
    public boolean mShowAICornerMarker;
    @Bindable
    public boolean mShowCloud;
    @Bindable
    public boolean mShowCruiseSet;
    @Bindable
    public boolean mShowIndicator;
    @Bindable
    public boolean mShowInterCom;
    @Bindable
    public boolean mShowLocationMap;
    @Bindable
    public boolean mShowMessage;
    @Bindable
    public boolean mShowPlayback;
    @Bindable
    public boolean mShowPreset;
    @Bindable
    public boolean mShowSdPlayback;
    @Bindable
    public boolean mShowVoiceReplyMode;
    @Bindable
    public boolean mShowWorkMode;
    @Bindable
    public boolean mTwoPlusTwoMode;
    /**
     * The only non-boolean binding value. Like any int field it starts at 0 until setViewStyle is
     * called, and no range is checked here.
     */
    @Bindable
    public int mViewStyle;

    /**
     * Receives the views in a fixed positional order. Many parameters share a type, so swapping
     * two arguments of the same type still compiles but wires the wrong view to a field.
     */
    public LayoutLiveBottomViewBinding(
         java.lang.Object _bindingComponent,
         View _root,
         final int localFieldCount
        ,final android.view.View indicator
        ,final android.widget.LinearLayout indicatorLayout
        ,final androidx.appcompat.widget.AppCompatImageView ivCloudActivity
        ,final androidx.appcompat.widget.AppCompatImageView ivMessageActivity
        ,final androidx.appcompat.widget.AppCompatImageView ivVoiceIntercom
        ,final androidx.constraintlayout.widget.ConstraintLayout linCloudPlayback
        ,final androidx.constraintlayout.widget.ConstraintLayout linMessage
        ,final android.widget.LinearLayout linVoiceIntercom
        ,final androidx.appcompat.widget.AppCompatTextView tvCardPlayback
        ,final com.belvirex.lib_common_ui.view.VerticalTextImgView tvCloud
        ,final androidx.appcompat.widget.AppCompatTextView tvCloudPlayback
        ,final androidx.appcompat.widget.AppCompatTextView tvCruiseSetMobile
        ,final androidx.appcompat.widget.AppCompatTextView tvLocationMapMobile
        ,final androidx.appcompat.widget.AppCompatTextView tvMessage
        ,final androidx.appcompat.widget.AppCompatTextView tvPlayback
        ,final androidx.appcompat.widget.AppCompatTextView tvPresetMobile
        ,final androidx.appcompat.widget.AppCompatTextView tvVoiceIntercomMobile
        ,final androidx.appcompat.widget.AppCompatTextView tvVoiceReplyModeMobile
        ,final androidx.appcompat.widget.AppCompatTextView tvWorkingModeMobile
        ,final androidx.constraintlayout.widget.ConstraintLayout vclMessage
        ,final android.widget.HorizontalScrollView viewHorizontal
        ,final android.widget.LinearLayout viewPtz
        ,final androidx.constraintlayout.helper.widget.Flow viewStyle1
        ,final androidx.appcompat.widget.AppCompatImageView vivCloudActivity
        ,final androidx.appcompat.widget.AppCompatImageView vivMessageActivity
        ,final com.belvirex.lib_common_ui.view.VerticalTextImgView vtvCameraSwitch
        ,final androidx.constraintlayout.widget.ConstraintLayout vtvCloud
        ,final com.belvirex.lib_common_ui.view.VerticalTextImgView vtvCruiseSet
        ,final com.belvirex.lib_common_ui.view.VerticalTextImgView vtvMessage
        ,final com.belvirex.lib_common_ui.view.VerticalTextImgView vtvPreset
        ,final com.belvirex.lib_common_ui.view.VerticalTextImgView sdPlayback
        ,final com.belvirex.lib_common_ui.view.VerticalTextImgView wipers
        ) {
            // The super call must come first in Java. It hands the binding component, the root
            // view and the count of locally observed fields to ViewDataBinding before any view
            // field is assigned.
            super(_bindingComponent, _root, localFieldCount);
        this.indicator = indicator;
        this.indicatorLayout = indicatorLayout;
        this.ivCloudActivity = ivCloudActivity;
        this.ivMessageActivity = ivMessageActivity;
        this.ivVoiceIntercom = ivVoiceIntercom;
        this.linCloudPlayback = linCloudPlayback;
        this.linMessage = linMessage;
        this.linVoiceIntercom = linVoiceIntercom;
        this.tvCardPlayback = tvCardPlayback;
        this.tvCloud = tvCloud;
        this.tvCloudPlayback = tvCloudPlayback;
        // Several parameter names carry a Mobile suffix that the field names drop; for example
        // tvCruiseSetMobile is stored as tvCruiseSet. Trace a view by its field name.
        this.tvCruiseSet = tvCruiseSetMobile;
        this.tvLocationMap = tvLocationMapMobile;
        this.tvMessage = tvMessage;
        this.tvPlayback = tvPlayback;
        this.tvPreset = tvPresetMobile;
        this.tvVoiceIntercom = tvVoiceIntercomMobile;
        this.tvVoiceReplyMode = tvVoiceReplyModeMobile;
        this.tvWorkingMode = tvWorkingModeMobile;
        this.vclMessage = vclMessage;
        this.viewHorizontal = viewHorizontal;
        this.viewPtz = viewPtz;
        this.viewStyle1 = viewStyle1;
        this.vivCloudActivity = vivCloudActivity;
        this.vivMessageActivity = vivMessageActivity;
        this.vtvCameraSwitch = vtvCameraSwitch;
        this.vtvCloud = vtvCloud;
        this.vtvCruiseSet = vtvCruiseSet;
        this.vtvMessage = vtvMessage;
        this.vtvPreset = vtvPreset;
        // The parameter sdPlayback is stored under a different name, vtvSdPlayback, which is the
        // name callers must use.
        this.vtvSdPlayback = sdPlayback;
        this.wipers = wipers;
    }
    //getters
    public boolean getEnableLive() {
        // Returns the stored value with no defaulting, so before any setter runs every boolean
        // getter here returns false.
        return mEnableLive;
    }

    public boolean getHasPromotion() {
        return mHasPromotion;
    }

    public boolean getIntercom() {
        return mIntercom;
    }

    public boolean getOnePlusTwoMode() {
        return mOnePlusTwoMode;
    }

    public boolean getPtzShow() {
        return mPtzShow;
    }

    public boolean getShowAICornerMarker() {
        return mShowAICornerMarker;
    }

    public boolean getShowCloud() {
        return mShowCloud;
    }

    public boolean getShowCruiseSet() {
        return mShowCruiseSet;
    }

    public boolean getShowIndicator() {
        return mShowIndicator;
    }

    public boolean getShowInterCom() {
        return mShowInterCom;
    }

    public boolean getShowLocationMap() {
        return mShowLocationMap;
    }

    public boolean getShowMessage() {
        return mShowMessage;
    }

    public boolean getShowPlayback() {
        return mShowPlayback;
    }

    public boolean getShowPreset() {
        return mShowPreset;
    }

    public boolean getShowSdPlayback() {
        return mShowSdPlayback;
    }

    public boolean getShowVoiceReplyMode() {
        return mShowVoiceReplyMode;
    }

    public boolean getShowWorkMode() {
        return mShowWorkMode;
    }

    public boolean getTwoPlusTwoMode() {
        return mTwoPlusTwoMode;
    }

    /**
     * Returns the raw int unchanged. Nothing in this class gives meaning to particular values, so
     * their interpretation lies with whoever calls setViewStyle.
     */
    public int getViewStyle() {
        return mViewStyle;
    }

    //setters
    public abstract void setEnableLive(boolean value);
    /**
     * Every setter is abstract, so what a call does, such as storing the value or refreshing
     * views, is defined only by the subclass that inflate or bind returns.
     */
    public abstract void setHasPromotion(boolean value);
    public abstract void setIntercom(boolean value);
    public abstract void setOnePlusTwoMode(boolean value);
    public abstract void setPtzShow(boolean value);
    public abstract void setShowAICornerMarker(boolean value);
    public abstract void setShowCloud(boolean value);
    public abstract void setShowCruiseSet(boolean value);
    public abstract void setShowIndicator(boolean value);
    public abstract void setShowInterCom(boolean value);
    public abstract void setShowLocationMap(boolean value);
    public abstract void setShowMessage(boolean value);
    public abstract void setShowPlayback(boolean value);
    public abstract void setShowPreset(boolean value);
    public abstract void setShowSdPlayback(boolean value);
    public abstract void setShowVoiceReplyMode(boolean value);
    public abstract void setShowWorkMode(boolean value);
    public abstract void setTwoPlusTwoMode(boolean value);
    public abstract void setViewStyle(int value);



    //static methods
    @Deprecated
    public static @NonNull
    com.belvirex.qiaoanzhilian.databinding.LayoutLiveBottomViewBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // Inflates this layout id through ViewDataBinding.inflateInternal. The root and
        // attachToRoot arguments are passed through unchanged, so whether the new views join root
        // is the caller's choice.
        return androidx.databinding.ViewDataBinding.<LayoutLiveBottomViewBinding>inflateInternal(inflater, R.layout.layout_live_bottom_view, root, attachToRoot, component);
    }

    public static @NonNull
    com.belvirex.qiaoanzhilian.databinding.LayoutLiveBottomViewBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Non-deprecated form: supplies DataBindingUtil.getDefaultComponent() as the component and
        // forwards to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static @NonNull
    com.belvirex.qiaoanzhilian.databinding.LayoutLiveBottomViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Chains through the deprecated two-argument overload. For example, inflate(inflater) ends
        // in inflateInternal(inflater, layout, null, false, defaultComponent), so there is no
        // parent and nothing is attached. The caller must add the root view to a hierarchy itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static @NonNull
    com.belvirex.qiaoanzhilian.databinding.LayoutLiveBottomViewBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable java.lang.Object component) {
        // Same as the four-argument overload, but with root fixed to null and attachToRoot fixed
        // to false.
        return androidx.databinding.ViewDataBinding.<LayoutLiveBottomViewBinding>inflateInternal(inflater, R.layout.layout_live_bottom_view, null, false, component);
    }

    @Deprecated
    public static
    com.belvirex.qiaoanzhilian.databinding.LayoutLiveBottomViewBinding bind(@NonNull android.view.View view,
      @Nullable java.lang.Object component) {
        // Binds views that already exist instead of inflating them. The cast assumes the view came
        // from layout_live_bottom_view, since that is the layout id passed to
        // ViewDataBinding.bind.
        return (LayoutLiveBottomViewBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.layout_live_bottom_view);
    }

    public static
    com.belvirex.qiaoanzhilian.databinding.LayoutLiveBottomViewBinding bind(@NonNull android.view.View view) {
        // Entry point for an existing view that avoids the deprecated overload; it forwards with
        // the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public final android.view.View indicator;
    @NonNull
    public final android.widget.LinearLayout indicatorLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCloudActivity;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivMessageActivity;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivVoiceIntercom;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout linCloudPlayback;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout linMessage;
    @NonNull
    public final android.widget.LinearLayout linVoiceIntercom;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCardPlayback;
    @NonNull
    public final com.belvirex.lib_common_ui.view.VerticalTextImgView tvCloud;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCloudPlayback;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCruiseSet;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvLocationMap;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMessage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPlayback;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPreset;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvVoiceIntercom;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvVoiceReplyMode;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvWorkingMode;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vclMessage;
    @NonNull
    public final android.widget.HorizontalScrollView viewHorizontal;
    @NonNull
    public final android.widget.LinearLayout viewPtz;
    /**
     * Typed as a ConstraintLayout Flow helper, which arranges the views it references rather than
     * drawing content of its own.
     */
    @NonNull
    public final androidx.constraintlayout.helper.widget.Flow viewStyle1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView vivCloudActivity;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView vivMessageActivity;
    @NonNull
    public final com.belvirex.lib_common_ui.view.VerticalTextImgView vtvCameraSwitch;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout vtvCloud;
    @NonNull
    public final com.belvirex.lib_common_ui.view.VerticalTextImgView vtvCruiseSet;
    @NonNull
    public final com.belvirex.lib_common_ui.view.VerticalTextImgView vtvMessage;
    @NonNull
    public final com.belvirex.lib_common_ui.view.VerticalTextImgView vtvPreset;
    /**
     * Filled from the constructor parameter named sdPlayback, unlike most fields whose parameter
     * shares their name.
     */
    @NonNull
    public final com.belvirex.lib_common_ui.view.VerticalTextImgView vtvSdPlayback;
    /**
     * Last view reference; like the others it is set once in the constructor and cannot be
     * replaced afterwards.
     */
    @NonNull
    public final com.belvirex.lib_common_ui.view.VerticalTextImgView wipers;
}
