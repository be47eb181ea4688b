/*
 * Implements the details page binding by turning four booleans into the visibility of six views.
 * Each setter writes its field, sets one dirty bit (showTop 0x1, showSkeleton 0x2, hideBack 0x4,
 * netWorkError 0x8), notifies the property and requests a rebind; invalidateAll sets 0x10 for a
 * full refresh. executeBindings snapshots the bits, works out derived values only for the groups
 * those bits touch, and hands each result to ViewAdapter.isVisible. No fields are observed, so
 * only setter calls and invalidation cause work.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;

@SuppressWarnings("deprecation")
public class ActivityIntelligentDetailsH5BindingImpl extends ActivityIntelligentDetailsH5Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no expressions take slots 7 to 11, after the bound views.
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.iv_error, 8);
        sViewsWithIds.put(R.id.tv_error, 9);
        sViewsWithIds.put(R.id.tv_reload, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityIntelligentDetailsH5BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 is the root, 1 to 6 are the bound views and 7 to 11 are the views with
        // ids only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityIntelligentDetailsH5BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable objects are bound, so onFieldChange never has work.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.belvirex.lib_common_ui.view.SkeletonAnimWrapperView) bindings[5]
            , (View) bindings[2]
            , (View) bindings[1]
            , (android.webkit.WebView) bindings[3]
            );
        this.groupError.setTag(null);
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewSkeleton.setTag(null);
        this.viewTitle.setTag(null);
        this.viewTop.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // The first pass then sets the visibility of every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so a full refresh reaches each
                // view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Only this binding's own bits count; there is no included binding to check.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a null value for a known id throws on unboxing.
        if (160 == variableId) {
            setShowTop((boolean) variable);
        }
        else if (156 == variableId) {
            setShowSkeleton((boolean) variable);
        }
        else if (36 == variableId) {
            setHideBack((boolean) variable);
        }
        else if (107 == variableId) {
            setNetWorkError((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHideBack(boolean HideBack) {
        this.mHideBack = HideBack;
        synchronized(this) {
            // Bit 0x4 feeds the viewTop group (0x15) and the ivBack group (0x1c).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setNetWorkError(boolean NetWorkError) {
        this.mNetWorkError = NetWorkError;
        synchronized(this) {
            // Bit 0x8 feeds the ivBack, skeleton, groupError and webView updates.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    public void setShowSkeleton(boolean ShowSkeleton) {
        this.mShowSkeleton = ShowSkeleton;
        synchronized(this) {
            // Bit 0x2 feeds only the skeleton group (0x1a).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }

    @Override
    public void setShowTop(boolean ShowTop) {
        this.mShowTop = ShowTop;
        synchronized(this) {
            // Bit 0x1 feeds viewTop (0x15) and viewTitle (0x11).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(160);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because no fields are observed, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared together, so a setter running during the pass leaves its bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so every derived value in this pass uses the same inputs.
        boolean showTop = mShowTop;
        boolean showSkeleton = mShowSkeleton;
        boolean hideBack = mHideBack;
        boolean netWorkError = mNetWorkError;
        boolean viewTopVisible = false;
        boolean ivBackVisible = false;
        boolean viewSkeletonVisible = false;
        boolean hideBackNot = false;
        boolean netWorkErrorNot = false;

        // 0x1d covers showTop, hideBack, netWorkError and the full-refresh bit; a change to
        // showSkeleton alone skips this block.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if (hideBack) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            if ((dirtyFlags & 0x1cL) != 0) {

                    // read !hideBack
                    hideBackNot = !hideBack;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (hideBackNot) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
        }
        // 0x1a covers showSkeleton, netWorkError and full refresh; netWorkErrorNot is computed
        // here because the skeleton and webView updates both use it.
        if ((dirtyFlags & 0x1aL) != 0) {

                // read !netWorkError
                netWorkErrorNot = !netWorkError;
            if ((dirtyFlags & 0x1aL) != 0) {
                if (netWorkErrorNot) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        if ((dirtyFlags & 0x15L) != 0) {
                // read hideBack ? true : showTop
                viewTopVisible = (hideBack) ? true : showTop;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // read !hideBack ? true : netWorkError
                ivBackVisible = (hideBackNot) ? true : netWorkError;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // read !netWorkError ? showSkeleton : false
                viewSkeletonVisible = (netWorkErrorNot) ? showSkeleton : false;
        }

        if ((dirtyFlags & 0x18L) != 0) {
            // The error group and the web view are given opposite values from the same flag.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.groupError, netWorkError);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.webView, netWorkErrorNot);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivBack, ivBackVisible);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.viewSkeleton, viewSkeletonVisible);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // viewTitle follows showTop directly, whatever hideBack is.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.viewTitle, showTop);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // hideBack=true shows viewTop even when showTop is false, while viewTitle above stays
            // hidden.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.viewTop, viewTopVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showTop
        flag 1 (0x2L): showSkeleton
        flag 2 (0x4L): hideBack
        flag 3 (0x8L): netWorkError
        flag 4 (0x10L): null
    flag mapping end*/
}
