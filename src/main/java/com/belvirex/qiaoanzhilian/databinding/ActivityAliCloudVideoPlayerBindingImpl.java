/*
 * Ties the views of activity_ali_cloud_video_player to typed fields. The constructor walks the
 * inflated tree once and places each view that has an id in an array slot, using the index table
 * below. It then hands the slots to the superclass. Two Boolean variables can be set directly or
 * by id through setVariable. Each set marks the single dirty bit, notifies property listeners and
 * requests a rebind, and that pass only clears the bit.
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
 * Maps the views of activity_ali_cloud_video_player by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivityAliCloudVideoPlayerBindingImpl extends ActivityAliCloudVideoPlayerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index table for mapBindings: ids get slots 1 through 23 and slot 0 is the root. Each
        // number must match a bindings[n] cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cloudCurrentTime, 1);
        sViewsWithIds.put(R.id.cloud_play_voice, 2);
        sViewsWithIds.put(R.id.cloudPlayerTextureview, 3);
        sViewsWithIds.put(R.id.cloudProgress, 4);
        sViewsWithIds.put(R.id.cloudTimeAll, 5);
        sViewsWithIds.put(R.id.iv_close_full_screen, 6);
        sViewsWithIds.put(R.id.iv_cloud_play_next, 7);
        sViewsWithIds.put(R.id.iv_cloud_play_next_land, 8);
        sViewsWithIds.put(R.id.iv_cloud_play_previous, 9);
        sViewsWithIds.put(R.id.iv_cloud_play_previous_land, 10);
        sViewsWithIds.put(R.id.iv_full_screen, 11);
        sViewsWithIds.put(R.id.iv_land_download, 12);
        sViewsWithIds.put(R.id.iv_land_screenshot, 13);
        sViewsWithIds.put(R.id.iv_player_or_pause, 14);
        sViewsWithIds.put(R.id.iv_player_or_pause_land, 15);
        sViewsWithIds.put(R.id.lin_controller, 16);
        sViewsWithIds.put(R.id.ll_default_cloud_button, 17);
        sViewsWithIds.put(R.id.return_back, 18);
        sViewsWithIds.put(R.id.rl_port_download, 19);
        sViewsWithIds.put(R.id.rl_shotscreen, 20);
        sViewsWithIds.put(R.id.rl_title, 21);
        sViewsWithIds.put(R.id.title_tv, 22);
        sViewsWithIds.put(R.id.txPackageName, 23);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAliCloudVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots: the root plus the 23 ids above. No included layout is bound, so sIncludes is
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityAliCloudVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, so onFieldChange always returns
        // false. A view of another type under one of these ids would fail its cast here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[3]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding as the root view's tag so that a later lookup on that view returns
        // it.
        setRootTag(root);
        // Replaces the all-ones initial flags with bit 0x1, the only bit in use, so the first pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Known ids return true after storing the value and other ids return false, so a caller
        // can tell that a variable this layout lacks was ignored. Only a Boolean or null passes
        // the cast; any other type throws ClassCastException.
        if (BR.fullScreen == variableId) {
            setFullScreen((Boolean) variable);
            return true;
        }
        if (BR.showMediaController == variableId) {
            setShowMediaController((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFullScreen(@Nullable Boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners added with addOnPropertyChangedCallback hear of the change now, before the
        // rebind pass runs.
        notifyPropertyChanged(BR.fullScreen);
        super.requestRebind();
    }

    @Override
    public void setShowMediaController(@Nullable Boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showMediaController);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads a variable, so the pass only resets the flags, and hasPendingBindings
            // then turns false.
            mDirtyFlags = 0;
        }
    }
}
