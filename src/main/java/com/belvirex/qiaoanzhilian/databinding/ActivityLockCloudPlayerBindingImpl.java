/*
 * Ties activity_lock_cloud_player's 25 id views to the base class and tracks one dirty bit for its
 * sole variable, showMediaController. The public constructor has mapBindings fill a 26-slot array,
 * with the root in slot 0, and the private one casts each slot to its view type and passes them up
 * in order. Setting the variable or calling invalidateAll sets bit 0 and schedules a rebind, and
 * hasPendingBindings reports that bit until a binding pass zeroes it.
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
 * Maps the views of activity_lock_cloud_player by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivityLockCloudPlayerBindingImpl extends ActivityLockCloudPlayerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the slot of each id in the bindings array, from 1 to 25; for example R.id.sb_time maps
     * to 18, so bindings[18] becomes the SeekBar argument below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_player_circle_progress, 1);
        sViewsWithIds.put(R.id.cloudIjkVideoView, 2);
        sViewsWithIds.put(R.id.cloudIjkVideoView2, 3);
        sViewsWithIds.put(R.id.downloadIv, 4);
        sViewsWithIds.put(R.id.hud_view, 5);
        sViewsWithIds.put(R.id.img_bg1, 6);
        sViewsWithIds.put(R.id.img_bg2, 7);
        sViewsWithIds.put(R.id.iv_cloud_play_next, 8);
        sViewsWithIds.put(R.id.iv_cloud_play_previous, 9);
        sViewsWithIds.put(R.id.iv_player_or_pause, 10);
        sViewsWithIds.put(R.id.iv_replay, 11);
        sViewsWithIds.put(R.id.iv_voice, 12);
        sViewsWithIds.put(R.id.lin_controller, 13);
        sViewsWithIds.put(R.id.line_ijk1, 14);
        sViewsWithIds.put(R.id.line_ijk2, 15);
        sViewsWithIds.put(R.id.msgDetailLayout, 16);
        sViewsWithIds.put(R.id.rl_cloud_live_show, 17);
        sViewsWithIds.put(R.id.sb_time, 18);
        sViewsWithIds.put(R.id.snapshotIv, 19);
        sViewsWithIds.put(R.id.title_tv, 20);
        sViewsWithIds.put(R.id.tv_duration, 21);
        sViewsWithIds.put(R.id.tv_video_position, 22);
        sViewsWithIds.put(R.id.tx_alarm_type, 23);
        sViewsWithIds.put(R.id.tx_name, 24);
        sViewsWithIds.put(R.id.tx_time, 25);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLockCloudPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 26 slots are slot 0 for the root plus the 25 entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityLockCloudPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable objects are watched, which is why onFieldChange has nothing to
        // do. Each cast must match the layout's view type, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.belvirex.lib_common_ui.view.CircleProgress) bindings[1]
            , (com.raldatro.lib_video.ijk.IjkVideoView) bindings[2]
            , (com.raldatro.lib_video.ijk.IjkVideoView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TableLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Overwrites the all-ones initial mask with bit 0 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning is enough here because bit 0 is the only flag in use. The lock guards the mask
        // against calls from other threads.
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
        // Only the showMediaController id is taken, and other ids return false. A value that is
        // not a Boolean throws ClassCastException, while null is stored as it is.
        if (BR.showMediaController == variableId) {
            setShowMediaController((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setShowMediaController(@Nullable Boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this BR id hear of the change before the rebind is requested.
        notifyPropertyChanged(BR.showMediaController);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no watched objects, there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // After this, hasPendingBindings returns false until the next setter or invalidateAll
        // call.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
