/*
 * Declares the view references and three bindable booleans of the time-line control panel layout,
 * and leaves the setters to a concrete subclass. The constructor only stores the views it is
 * handed. The static inflate and bind methods hand layout_time_line_control_panel to
 * ViewDataBinding, which builds the concrete instance and supplies those views. Overloads without
 * a component use DataBindingUtil's default component.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;

public abstract class LayoutTimeLineControlPanelBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView addTimeAxis;
    @NonNull
    public final AppCompatImageView foldTimeAxis;
    @NonNull
    public final FrameLayout rlTimeAxis;

    /**
     * These fields are written by the subclass setters and read back by the plain getters below;
     * assigning a field directly skips the setter and its rebind.
     */
    @Bindable
    public boolean mFullScreen;
    @Bindable
    public boolean mIsEventListMode;
    @Bindable
    public boolean mShowMediaController;
    @NonNull
    public final NewTimeRuleView timeRuleViewLand;
    @NonNull
    public final NewTimeRuleView timeRuleViewPort;
    @NonNull
    public final TextView tvAiAudioTranscription;
    @NonNull
    public final AppCompatTextView tvScanTime;
    @NonNull
    public final AppCompatTextView tvScanTimeLand;

    /**
     * Views arrive already located and are stored as given, with no checks.
     */
    public LayoutTimeLineControlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView addTimeAxis, AppCompatImageView foldTimeAxis, FrameLayout rlTimeAxis, NewTimeRuleView timeRuleViewLand, NewTimeRuleView timeRuleViewPort, TextView tvAiAudioTranscription, AppCompatTextView tvScanTime, AppCompatTextView tvScanTimeLand) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addTimeAxis = addTimeAxis;
        this.foldTimeAxis = foldTimeAxis;
        this.rlTimeAxis = rlTimeAxis;
        this.timeRuleViewLand = timeRuleViewLand;
        this.timeRuleViewPort = timeRuleViewPort;
        this.tvAiAudioTranscription = tvAiAudioTranscription;
        this.tvScanTime = tvScanTime;
        this.tvScanTimeLand = tvScanTimeLand;
    }

    /**
     * Abstract, so the subclass decides how each flag is recorded and applied to the views.
     */
    public abstract void setFullScreen(boolean FullScreen);
    public abstract void setIsEventListMode(boolean IsEventListMode);
    public abstract void setShowMediaController(boolean ShowMediaController);

    public boolean getFullScreen() {
        return mFullScreen;
    }

    public boolean getIsEventListMode() {
        return mIsEventListMode;
    }

    public boolean getShowMediaController() {
        return mShowMediaController;
    }

    /**
     * attachToRoot true adds the inflated panel to root; root may be null.
     */
    @NonNull
    public static LayoutTimeLineControlPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component is passed through untyped; the non-deprecated overloads supply the default
     * one.
     */
    @Deprecated
    @NonNull
    public static LayoutTimeLineControlPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTimeLineControlPanelBinding>inflateInternal(inflater, R.layout.layout_time_line_control_panel, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutTimeLineControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutTimeLineControlPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutTimeLineControlPanelBinding>inflateInternal(inflater, R.layout.layout_time_line_control_panel, null, false, component);
    }
    /**
     * Binds a view already inflated from layout_time_line_control_panel instead of inflating a new
     * one.
     */
    public static LayoutTimeLineControlPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutTimeLineControlPanelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the inherited bind returns a general ViewDataBinding.
        return (LayoutTimeLineControlPanelBinding)bind(component, view, R.layout.layout_time_line_control_panel);
    }
}
