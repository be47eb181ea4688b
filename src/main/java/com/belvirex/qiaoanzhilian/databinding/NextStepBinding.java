/*
 * Holds the views of the fragment_next_step layout and two bindable view models, a
 * ToolbarViewModel and a NextStepViewModel, for a concrete subclass to bind. The static inflate
 * and bind methods pass that layout to ViewDataBinding, which builds the concrete binding and
 * supplies the view references to this constructor. Overloads without a component use
 * DataBindingUtil's default one. The view models are attached afterwards through the abstract
 * setters.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.next_step.NextStepViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel;

public abstract class NextStepBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout contentContainer;
    @NonNull
    public final TextView edPassword;
    @NonNull
    public final TextView edPasswordTips;
    @NonNull
    public final ImageView imageView;
    /**
     * Binding of an included title layout rather than a view, so the title's views are reached
     * through it.
     */
    @NonNull
    public final TitleIncludeNewBinding include2;
    @NonNull
    public final TextView modifyPassword;
    /**
     * Typed as a plain View, so only View members are available without a cast.
     */
    @NonNull
    public final View networkErrorContainer;
    @NonNull
    public final TextView nextStopBtn;
    @NonNull
    public final TextView webGuardFirstTipsTv;
    @NonNull
    public final TextView webOpenNoCorrectlyTv;

    /**
     * Both view models may be null and stay null until their setters run; the getters return them
     * as stored.
     */
    @Bindable
    public ToolbarViewModel mToolBar;
    @Bindable
    public NextStepViewModel mViewModel;

    /**
     * Stores each reference as given; the view models are not passed to the constructor.
     */
    public NextStepBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout contentContainer, TextView edPassword, TextView edPasswordTips, ImageView imageView, TitleIncludeNewBinding include2, TextView modifyPassword, View networkErrorContainer, TextView nextStopBtn, TextView webGuardFirstTipsTv, TextView webOpenNoCorrectlyTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.edPassword = edPassword;
        this.edPasswordTips = edPasswordTips;
        this.imageView = imageView;
        this.include2 = include2;
        this.modifyPassword = modifyPassword;
        this.networkErrorContainer = networkErrorContainer;
        this.nextStopBtn = nextStopBtn;
        this.webGuardFirstTipsTv = webGuardFirstTipsTv;
        this.webOpenNoCorrectlyTv = webOpenNoCorrectlyTv;
    }

    /**
     * Abstract and nullable: the subclass decides how a toolbar model, or its removal, is applied.
     */
    public abstract void setToolBar(@Nullable ToolbarViewModel ToolBar);
    @Nullable
    public ToolbarViewModel getToolBar() {
        return mToolBar;
    }

    public abstract void setViewModel(@Nullable NextStepViewModel ViewModel);
    @Nullable
    public NextStepViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NextStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component is passed through untyped; the non-deprecated overloads supply the default
     * one.
     */
    @Deprecated
    @NonNull
    public static NextStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NextStepBinding>inflateInternal(inflater, R.layout.fragment_next_step, root, attachToRoot, component);
    }
    @NonNull
    public static NextStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NextStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NextStepBinding>inflateInternal(inflater, R.layout.fragment_next_step, null, false, component);
    }
    /**
     * Wraps a view already inflated from fragment_next_step instead of inflating a new one.
     */
    public static NextStepBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NextStepBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the inherited bind returns a general ViewDataBinding.
        return (NextStepBinding)bind(component, view, R.layout.fragment_next_step);
    }
}
