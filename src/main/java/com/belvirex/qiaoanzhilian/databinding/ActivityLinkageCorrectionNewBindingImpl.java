/*
 * Builds the linkage-correction binding from an inflated tree of 22 slots. The static tables map
 * the root, one title include and twenty id-bearing views to slots, and the private constructor
 * casts each slot to its field type. liveEnable and invalidateAll share one dirty bit that
 * requests a rebind. Each pass clears that bit and then runs the title binding, whose pending
 * state also counts toward hasPendingBindings.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.BR;
import com.belvirex.qiaoanzhilian.R;

/**
 * Maps the views of activity_linkage_correction_new by their ids and binds its included layouts. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivityLinkageCorrectionNewBindingImpl extends ActivityLinkageCorrectionNewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 12 is the title include; the id-mapped views fill slots 1-11
        // and 13-21, so no slot is used twice.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0,
            new String[] {"title_include_white"},
            new int[] {12},
            new int[] {R.layout.title_include_white});
        // Ids in snake case map to camel-case fields through their slot; for example,
        // R.id.confirm_tv goes to slot 1, which the constructor casts to TextView and passes as
        // confirmTv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirm_tv, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.gun1Tv, 3);
        sViewsWithIds.put(R.id.gun2Tv, 4);
        sViewsWithIds.put(R.id.gun_square_iv, 5);
        // Slot 6 is cast to a plain View in the constructor, matching the field type of
        // gunSquareIv2.
        sViewsWithIds.put(R.id.gunSquareIv2, 6);
        sViewsWithIds.put(R.id.iv_player_thumb, 7);
        sViewsWithIds.put(R.id.iv_player_thumb2, 8);
        sViewsWithIds.put(R.id.jaSoftMonitor, 9);
        sViewsWithIds.put(R.id.jaSoftMonitor2, 10);
        sViewsWithIds.put(R.id.jaSoftMonitor3, 11);
        sViewsWithIds.put(R.id.lin_live_content, 13);
        sViewsWithIds.put(R.id.lin_live_content2, 14);
        sViewsWithIds.put(R.id.linkage_correction_loading_iv, 15);
        sViewsWithIds.put(R.id.loading_layout, 16);
        sViewsWithIds.put(R.id.progress_bar_tv, 17);
        sViewsWithIds.put(R.id.soft_monitor, 18);
        sViewsWithIds.put(R.id.soft_monitor2, 19);
        sViewsWithIds.put(R.id.soft_monitor3, 20);
        sViewsWithIds.put(R.id.view_linkage_guidance_tv, 21);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLinkageCorrectionNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the 22-slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityLinkageCorrectionNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices and casts must line up with the tables above; for example, slot 18
        // becomes softMonitor as an MYVideoMonitor.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.belvirex.jp2p.camera.JaVideoMonitor) bindings[9]
            , (com.belvirex.jp2p.camera.JaVideoMonitor) bindings[10]
            , (com.belvirex.jp2p.camera.JaVideoMonitor) bindings[11]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.belvirex.androidmysdk.live.view.MYVideoMonitor) bindings[18]
            , (com.belvirex.androidmysdk.live.view.MYVideoMonitor) bindings[19]
            , (com.belvirex.androidmysdk.live.view.MYVideoMonitor) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // Links the title binding as a child so that it is handled with this one.
        setContainedBinding(this.layoutHead);
        ((View) bindings[0]).setTag(null);
        // Tags root so that bind on the same view later finds this binding.
        setRootTag(root);
        // Forces the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones start value with the one bit this layout tracks.
            mDirtyFlags = 0x1L;
        }
        // Invalidates the title binding too.
        layoutHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.liveEnable is handled; other ids return false. A value that is not a Boolean
        // fails at the cast with ClassCastException.
        if (BR.liveEnable == variableId) {
            setLiveEnable((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLiveEnable(@Nullable Boolean LiveEnable) {
        // Stores the value, sets the dirty bit under the lock, notifies listeners of
        // BR.liveEnable, and then schedules the rebind, in that order.
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.liveEnable);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the title binding the same lifecycle owner.
        layoutHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets its own bits and then runs the title binding; no view here is updated from
            // mLiveEnable during the pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutHead);
    }
}
