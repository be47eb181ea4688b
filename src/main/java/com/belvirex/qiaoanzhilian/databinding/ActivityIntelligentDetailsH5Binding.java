/*
 * Declares the view references and four bindable booleans for a page built around a WebView, with
 * top views, a back image, an error group, a progress bar and a skeleton view. Each setter is
 * abstract and is implemented by a subclass that stores the value, marks it dirty and requests a
 * rebind; the getters read the stored fields directly. The static inflate and bind overloads all
 * resolve to the layout activity_intelligent_details_h5. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.view.SkeletonAnimWrapperView;
import com.belvirex.qiaoanzhilian.R;

@SuppressWarnings("deprecation")
public abstract class ActivityIntelligentDetailsH5Binding extends ViewDataBinding {
    /**
     * View fields are final and assigned once in the constructor, so each stays the same object
     * for the binding's lifetime.
     */
    @NonNull
    public final Group groupError;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivError;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView tvError;
    @NonNull
    public final AppCompatTextView tvReload;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final SkeletonAnimWrapperView viewSkeleton;
    @NonNull
    public final View viewTitle;
    @NonNull
    public final View viewTop;
    @NonNull
    public final WebView webView;
    /**
     * Written by the concrete setter before it marks dirty state; reading it gives the last value
     * set, or false until then.
     */
    @Bindable
    public boolean mHideBack;
    @Bindable
    public boolean mNetWorkError;
    @Bindable
    public boolean mShowSkeleton;
    @Bindable
    public boolean mShowTop;

    /**
     * The views arrive already located by the subclass; _localFieldCount tells the base class how
     * many observable fields to track.
     */
    public ActivityIntelligentDetailsH5Binding(Object _bindingComponent, View _root, int _localFieldCount,
        Group groupError, AppCompatImageView ivBack, AppCompatImageView ivError,
        ProgressBar progressBar, AppCompatTextView tvError, AppCompatTextView tvReload,
        AppCompatTextView tvTitle, SkeletonAnimWrapperView viewSkeleton, View viewTitle,
        View viewTop, WebView webView) {
            super(_bindingComponent, _root, _localFieldCount);
            this.groupError = groupError;
            this.ivBack = ivBack;
            this.ivError = ivError;
            this.progressBar = progressBar;
            this.tvError = tvError;
            this.tvReload = tvReload;
            this.tvTitle = tvTitle;
            this.viewSkeleton = viewSkeleton;
            this.viewTitle = viewTitle;
            this.viewTop = viewTop;
            this.webView = webView;
    }
    /**
     * The concrete class stores the value, sets its dirty bit, notifies the property id and
     * requests a rebind.
     */
    public abstract void setHideBack(boolean HideBack);
    public boolean getHideBack() {
        return mHideBack;
    }

    public abstract void setNetWorkError(boolean NetWorkError);
    public boolean getNetWorkError() {
        return mNetWorkError;
    }

    public abstract void setShowSkeleton(boolean ShowSkeleton);
    public boolean getShowSkeleton() {
        return mShowSkeleton;
    }

    public abstract void setShowTop(boolean ShowTop);
    public boolean getShowTop() {
        return mShowTop;
    }

    @NonNull
    public static ActivityIntelligentDetailsH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntelligentDetailsH5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIntelligentDetailsH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root is not added to any view
        // group.
        return ViewDataBinding.<ActivityIntelligentDetailsH5Binding>inflateInternal(inflater, R.layout.activity_intelligent_details_h5, null, false, component);
    }
    @NonNull
    @Deprecated
    public static ActivityIntelligentDetailsH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed through unchanged with this layout id.
        return ViewDataBinding.<ActivityIntelligentDetailsH5Binding>inflateInternal(inflater, R.layout.activity_intelligent_details_h5, root, attachToRoot, component);
    }
    /**
     * For a view already inflated from this layout; the default component is used.
     */
    public static ActivityIntelligentDetailsH5Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityIntelligentDetailsH5Binding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from this layout.
        return (ActivityIntelligentDetailsH5Binding)bind(component, view, R.layout.activity_intelligent_details_h5);
    }
}
