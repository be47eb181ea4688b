/*
 * Declares references to the nineteen views of the event feedback layout: one emoji-filtering edit
 * text, two image views, one list, one title bar, eight text views and six plain views. It
 * declares no bindable variables, so it holds no state beyond these references. The constructor
 * stores each view it is given. The inflate and bind overloads all target the layout
 * activity_intelligent_event_feedback. Those without a component argument pass DataBindingUtil's
 * default component to the deprecated forms that take one.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.view.NotContainsEmojiEditText;
import com.belvirex.lib_common_ui.view.TitleBar;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.weight.NonScrollableRecyclerView;

@SuppressWarnings("deprecation")
public abstract class ActivityIntelligentEventFeedbackBinding extends ViewDataBinding {
    /**
     * Typed as the library's own edit text rather than a plain EditText, so callers reach its
     * subclass API without a cast.
     */
    @NonNull
    public final NotContainsEmojiEditText etDescription;
    @NonNull
    public final AppCompatImageView ivAiSel;
    @NonNull
    public final AppCompatImageView ivAlgorithmicSel;
    /**
     * Declared with its concrete list type, so no cast is needed when configuring it.
     */
    @NonNull
    public final NonScrollableRecyclerView rvMedia;
    @NonNull
    public final TitleBar titleBar;
    /**
     * Plain View references; nothing in this class changes them.
     */
    @NonNull
    public final View topBg;
    @NonNull
    public final AppCompatTextView tvAiProblem;
    @NonNull
    public final AppCompatTextView tvAlgorithmicProblem;
    @NonNull
    public final AppCompatTextView tvFontCount;
    @NonNull
    public final AppCompatTextView tvImagesCount;
    @NonNull
    public final AppCompatTextView tvPicture;
    @NonNull
    public final AppCompatTextView tvProblemDescription;
    @NonNull
    public final AppCompatTextView tvProblemType;
    @NonNull
    public final AppCompatTextView tvSubmit;
    @NonNull
    public final View viewBgDescription;
    @NonNull
    public final View viewBgPicture;
    @NonNull
    public final View viewCenterSpace;
    @NonNull
    public final View viewPictureBottom;
    @NonNull
    public final View viewTopSpace;

    /**
     * Each parameter is stored as given, in the same order as the fields. The caller must pass
     * views in exactly this order: swapping two of the same type still compiles but binds the
     * wrong view.
     */
    public ActivityIntelligentEventFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        NotContainsEmojiEditText etDescription, AppCompatImageView ivAiSel,
        AppCompatImageView ivAlgorithmicSel, NonScrollableRecyclerView rvMedia, TitleBar titleBar,
        View topBg, AppCompatTextView tvAiProblem, AppCompatTextView tvAlgorithmicProblem,
        AppCompatTextView tvFontCount, AppCompatTextView tvImagesCount, AppCompatTextView tvPicture,
        AppCompatTextView tvProblemDescription, AppCompatTextView tvProblemType,
        AppCompatTextView tvSubmit, View viewBgDescription, View viewBgPicture,
        View viewCenterSpace, View viewPictureBottom, View viewTopSpace) {
            // _localFieldCount goes to ViewDataBinding, which sizes its field observer tracking
            // from it.
            super(_bindingComponent, _root, _localFieldCount);
            this.etDescription = etDescription;
            this.ivAiSel = ivAiSel;
            this.ivAlgorithmicSel = ivAlgorithmicSel;
            this.rvMedia = rvMedia;
            this.titleBar = titleBar;
            this.topBg = topBg;
            this.tvAiProblem = tvAiProblem;
            this.tvAlgorithmicProblem = tvAlgorithmicProblem;
            this.tvFontCount = tvFontCount;
            this.tvImagesCount = tvImagesCount;
            this.tvPicture = tvPicture;
            this.tvProblemDescription = tvProblemDescription;
            this.tvProblemType = tvProblemType;
            this.tvSubmit = tvSubmit;
            this.viewBgDescription = viewBgDescription;
            this.viewBgPicture = viewBgPicture;
            this.viewCenterSpace = viewCenterSpace;
            this.viewPictureBottom = viewPictureBottom;
            this.viewTopSpace = viewTopSpace;
    }

    @NonNull
    public static ActivityIntelligentEventFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntelligentEventFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIntelligentEventFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the inflated root is returned unattached.
        return ViewDataBinding.<ActivityIntelligentEventFeedbackBinding>inflateInternal(inflater, R.layout.activity_intelligent_event_feedback, null, false, component);
    }
    @NonNull
    @Deprecated
    public static ActivityIntelligentEventFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both arguments reach inflateInternal unchanged, together with this layout id.
        return ViewDataBinding.<ActivityIntelligentEventFeedbackBinding>inflateInternal(inflater, R.layout.activity_intelligent_event_feedback, root, attachToRoot, component);
    }
    public static ActivityIntelligentEventFeedbackBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityIntelligentEventFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from this layout.
        return (ActivityIntelligentEventFeedbackBinding)bind(component, view, R.layout.activity_intelligent_event_feedback);
    }
}
