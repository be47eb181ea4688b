/*
 * Holds the views of the intelligent-event feedback screen, found once when the binding is built,
 * and runs an empty bind cycle because no variable feeds any view. The static table maps each view
 * id to a slot in the array that mapBindings fills. The private constructor casts those slots into
 * the superclass fields and keeps slot 0 as the root ConstraintLayout. Dirty state is one bit that
 * invalidateAll sets and executeBindings clears.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;

public class ActivityIntelligentEventFeedbackBindingImpl extends ActivityIntelligentEventFeedbackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included here, so only view ids are mapped.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run 1 to 19 with no gaps and slot 0 is kept for the root, which is why mapBindings
        // is asked for 20 slots; a new view id needs the next free slot and a larger count.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.top_bg, 2);
        sViewsWithIds.put(R.id.tv_problem_type, 3);
        sViewsWithIds.put(R.id.iv_algorithmic_sel, 4);
        sViewsWithIds.put(R.id.tv_algorithmic_problem, 5);
        sViewsWithIds.put(R.id.iv_ai_sel, 6);
        sViewsWithIds.put(R.id.tv_ai_problem, 7);
        sViewsWithIds.put(R.id.view_top_space, 8);
        sViewsWithIds.put(R.id.view_bg_description, 9);
        sViewsWithIds.put(R.id.tv_problem_description, 10);
        sViewsWithIds.put(R.id.et_description, 11);
        sViewsWithIds.put(R.id.tv_font_count, 12);
        sViewsWithIds.put(R.id.view_center_space, 13);
        sViewsWithIds.put(R.id.view_bg_picture, 14);
        sViewsWithIds.put(R.id.tv_picture, 15);
        sViewsWithIds.put(R.id.rv_media, 16);
        sViewsWithIds.put(R.id.tv_images_count, 17);
        sViewsWithIds.put(R.id.view_picture_bottom, 18);
        sViewsWithIds.put(R.id.tv_submit, 19);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityIntelligentEventFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array indexed by the slot
        // numbers above, which the private constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityIntelligentEventFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields, which matches onFieldChange handling none. The
        // casts must follow the superclass constructor's parameter order: slot 11, the description
        // edit text, comes first.
        super(bindingComponent, root, 0
            , (com.belvirex.lib_common_ui.view.NotContainsEmojiEditText) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.belvirex.qiaoanzhilian.ali.weight.NonScrollableRecyclerView) bindings[16]
            , (com.belvirex.lib_common_ui.view.TitleBar) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping is done; setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer left every bit set, and invalidateAll narrows that to 0x1 before
        // requesting the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, so any non-zero value means a bind is
                // pending.
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports it as set without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the pending bit; no view is written here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
