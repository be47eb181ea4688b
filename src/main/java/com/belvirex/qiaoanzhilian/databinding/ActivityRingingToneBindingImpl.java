/*
 * Drives the ringing-tone screen: three text views are shown according to voiceNum, and an
 * included white title binding is kept in step with this one. setVoiceNum sets bit 0x2, a change
 * in the title binding sets 0x1 and invalidateAll sets 0x4. executeBindings clears the flags under
 * the lock, updates the text views only when 0x2 or 0x4 is set, and then lets the title binding
 * run its own pending work on every pass. Invalidation, pending-binding checks and the lifecycle
 * owner are all forwarded to that child.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public class ActivityRingingToneBindingImpl extends ActivityRingingToneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The 11-slot layout has one include: title_include_white sits under the root view at
        // index 0, and its binding goes into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0
                , new String[]{"title_include_white"}
                , new int[]{4}
                , new int[]{R.layout.title_include_white});
        // Lists the views found by id and their slots; slots 1 to 3 are the text views whose
        // visibility follows voiceNum.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appCompatImageView, 5);
        sViewsWithIds.put(R.id.v_volume_small, 6);
        sViewsWithIds.put(R.id.v_volume_max, 7);
        sViewsWithIds.put(R.id.sb_volume, 8);
        sViewsWithIds.put(R.id.appCompatImageView2, 9);
        sViewsWithIds.put(R.id.lin_ringtype, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // manager flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRingingToneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 matches the IncludedLayouts size, so slots 0 to 10 hold every bound view and the
        // include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityRingingToneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the included title binding, handled as field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (com.belvirex.lib_common_ui.view.EnterItemView) bindings[10]
                , (com.warkiz.widget.IndicatorSeekBar) bindings[8]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[6]
                , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        // Registers viewTitle as a child of this binding so its changes can reach onFieldChange.
        setContainedBinding(this.viewTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so the first pass redraws the title as well.
        viewTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the title counts as pending here even when this binding's own flags
        // are zero.
        if (viewTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 199 is the only id this binding accepts; any other id returns false and leaves the state
        // unchanged.
        if (199 == variableId) {
            setVoiceNum((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVoiceNum(int VoiceNum) {
        this.mVoiceNum = VoiceNum;
        synchronized (this) {
            // Bit 0x2 is the voiceNum bit tested by the 0x6 mask in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(199);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout uses the same lifecycle as this one.
        viewTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, viewTitle, is tracked; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewTitle(((com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) object), fieldId);
        }
        return false;
    }

    private boolean onChangeViewTitle(com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding ViewTitle, int fieldId) {
        // Only field id 0 of the title marks this binding dirty, using bit 0x1; that bit is
        // outside the 0x6 mask, so on its own it never redraws the text views, and any other field
        // id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int voiceNum = mVoiceNum;
        boolean isShowOpen = false;
        boolean isShowClose = false;
        boolean isShowAutomatic = false;
        // At most one of the three flags is true: one each for voiceNum 0, 1 and 2, and any other
        // value hides all three. For example, voiceNum 2 makes isShowAutomatic true, so
        // mboundView2 shows while mboundView1 and mboundView3 are hidden.
        if ((dirtyFlags & 0x6) != 0) {

            isShowAutomatic = (voiceNum) == (2);
            isShowOpen = (voiceNum) == (1);
            isShowClose = (voiceNum) == (0);
        }

        if ((dirtyFlags & 0x6) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView1, isShowClose);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView2, isShowAutomatic);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView3, isShowOpen);
        }
        // This call sits outside the 0x6 check, so the title binding gets its chance to update on
        // every pass, whatever bits were set.
        executeBindingsOn(viewTitle);
    }
}
