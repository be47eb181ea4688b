/*
 * ActivityDoorlockCloudPlayBackBindingImpl walks the layout once through mapBindings.
 * sViewsWithIds gives each id'd view a fixed slot from 1 to 36 in a 37-slot array, with slot 0 for
 * the root, and the constructor casts each slot into the base class fields. One dirty bit records
 * that any of the three variables changed: each setter sets it, notifies property listeners and
 * requests a rebind. executeBindings only clears that bit, because no view reads the variables, so
 * setting them leaves every view unchanged.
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
 * Maps the views of activity_doorlock_cloud_play_back by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivityDoorlockCloudPlayBackBindingImpl extends ActivityDoorlockCloudPlayBackBinding {
    /**
     * Null because this layout pulls in no included layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots must match the casts in the private constructor. For example, R.id.hud_view maps
        // to 10, and bindings[10] is cast to TableLayout and becomes hudView. Adding a view needs
        // a new slot here, a matching cast, and a larger array size than 37.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkAllIv, 1);
        sViewsWithIds.put(R.id.checkAllTv, 2);
        sViewsWithIds.put(R.id.cloudIjkVideoView, 3);
        sViewsWithIds.put(R.id.cloudIjkVideoView1, 4);
        sViewsWithIds.put(R.id.cloudIjkVideoView1Layout, 5);
        sViewsWithIds.put(R.id.cloudIjkVideoViewLayout, 6);
        sViewsWithIds.put(R.id.datePickerLayout, 7);
        sViewsWithIds.put(R.id.datePickerTv, 8);
        sViewsWithIds.put(R.id.deleteLayout, 9);
        sViewsWithIds.put(R.id.hud_view, 10);
        sViewsWithIds.put(R.id.ijkVideoViewThumb, 11);
        sViewsWithIds.put(R.id.ijkVideoViewThumb1, 12);
        sViewsWithIds.put(R.id.iv_full_screen, 13);
        sViewsWithIds.put(R.id.ivPlaceholder, 14);
        sViewsWithIds.put(R.id.iv_replay, 15);
        sViewsWithIds.put(R.id.ivScreen, 16);
        sViewsWithIds.put(R.id.ivVideoPlay, 17);
        sViewsWithIds.put(R.id.iv_voice, 18);
        sViewsWithIds.put(R.id.layoutScreen, 19);
        sViewsWithIds.put(R.id.lin_controller, 20);
        sViewsWithIds.put(R.id.linLive, 21);
        sViewsWithIds.put(R.id.lockDownTv, 22);
        sViewsWithIds.put(R.id.lockUpTv, 23);
        sViewsWithIds.put(R.id.next_day_iv, 24);
        sViewsWithIds.put(R.id.preDayIv, 25);
        sViewsWithIds.put(R.id.rcyEvent, 26);
        sViewsWithIds.put(R.id.refreshLayout, 27);
        sViewsWithIds.put(R.id.rl_cloud_live_show, 28);
        sViewsWithIds.put(R.id.sb_time, 29);
        sViewsWithIds.put(R.id.selectAllLayout, 30);
        sViewsWithIds.put(R.id.selectCancalTv, 31);
        sViewsWithIds.put(R.id.selectDeleteTv, 32);
        sViewsWithIds.put(R.id.tv_duration, 33);
        sViewsWithIds.put(R.id.tv_title, 34);
        sViewsWithIds.put(R.id.tv_title1, 35);
        sViewsWithIds.put(R.id.tv_video_position, 36);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDoorlockCloudPlayBackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the array size: slot 0 for the root plus the 36 id'd views in slots 1 to 36.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityDoorlockCloudPlayBackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable field is tracked; onFieldChange
        // relies on this.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.raldatro.lib_video.ijk.IjkVideoView) bindings[3]
            , (com.raldatro.lib_video.ijk.IjkVideoView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TableLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.SeekBar) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that later lookups of the binding for that view
        // return this instance.
        setRootTag(root);
        // Sets the dirty bit so that the first pass runs and hasPendingBindings reports true until
        // it does.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones initial value with the single bit that the setters use.
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass instead of running it now, so several changes in a row share one
        // executeBindings call.
        requestRebind();
    }

    /**
     * True from construction until the first pass, and again after any setter until the next pass
     * clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags is read and written only while holding this object's lock, in every
            // method here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Lets generic code set a variable by its BR id. A value that is not a Boolean throws
        // ClassCastException at the cast, and null is passed through.
        if (BR.fullScreen == variableId) {
            setFullScreen((Boolean) variable);
            return true;
        }
        if (BR.hasData == variableId) {
            setHasData((Boolean) variable);
            return true;
        }
        if (BR.showMediaController == variableId) {
            setShowMediaController((Boolean) variable);
            return true;
        }
        // An id this layout does not declare returns false, so a caller can tell that the variable
        // is not part of this layout.
        return false;
    }

    @Override
    public void setFullScreen(@Nullable Boolean FullScreen) {
        // The field is stored before the dirty bit is set, so the pass that the rebind request
        // triggers sees the new value.
        this.mFullScreen = FullScreen;
        synchronized(this) {
            // All three setters OR in the same bit 0x1, so a pass cannot tell which variable
            // changed; here that makes no difference because the pass reads none of them.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks about BR.fullScreen even when the new value
        // equals the old one, since no comparison is made.
        notifyPropertyChanged(BR.fullScreen);
        super.requestRebind();
    }

    @Override
    public void setHasData(@Nullable Boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasData);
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
        // No observable field is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass. Afterwards hasPendingBindings returns false
            // until a setter or invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
