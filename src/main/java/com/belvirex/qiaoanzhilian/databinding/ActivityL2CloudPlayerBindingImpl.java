/*
 * Builds the concrete binding for the cloud player layout. mapBindings fills a twenty-slot array
 * from the view ids, and the constructor casts slots 1 to 19 into the parent's fields. Each
 * variable setter stores its value, sets the single dirty bit, notifies listeners of that property
 * and schedules a rebind. setVariable routes generic calls to these setters by BR id. The bind
 * pass only clears the bit, so the stored values are available through the getters and property
 * listeners but are never written into views here.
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
 * Maps the views of activity_l2_cloud_player by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivityL2CloudPlayerBindingImpl extends ActivityL2CloudPlayerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings treats every slot as a plain view.
        sIncludes = null;
        // Slot 0 is kept for the root; the ids map to slots 1 through 19 in the order the parent's
        // constructor takes its views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cloudIjkVideoView, 1);
        sViewsWithIds.put(R.id.collectionTv, 2);
        sViewsWithIds.put(R.id.downloadTv, 3);
        sViewsWithIds.put(R.id.hud_view, 4);
        sViewsWithIds.put(R.id.iv_close_full_screen, 5);
        sViewsWithIds.put(R.id.iv_full_screen, 6);
        sViewsWithIds.put(R.id.ivPlaceholder, 7);
        sViewsWithIds.put(R.id.iv_replay, 8);
        sViewsWithIds.put(R.id.ivVideoPlay, 9);
        sViewsWithIds.put(R.id.iv_voice, 10);
        sViewsWithIds.put(R.id.lin_controller, 11);
        sViewsWithIds.put(R.id.linLive, 12);
        sViewsWithIds.put(R.id.return_back, 13);
        sViewsWithIds.put(R.id.sb_time, 14);
        sViewsWithIds.put(R.id.shotTv, 15);
        sViewsWithIds.put(R.id.title_include, 16);
        sViewsWithIds.put(R.id.tv_duration, 17);
        sViewsWithIds.put(R.id.tv_title, 18);
        sViewsWithIds.put(R.id.tv_video_position, 19);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityL2CloudPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 20 must exceed the highest slot, 19, or mapBindings would have no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityL2CloudPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since the binding watches no observable field in this layout.
        super(bindingComponent, root, 0
            , (com.raldatro.lib_video.ijk.IjkVideoView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TableLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.SeekBar) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root so a later bind on it finds this object.
        setRootTag(root);
        // Resets the all-ones start value to the single bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 is used by this class.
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
        // With no included layouts, this object's own flag is the only source of pending work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids are compared one at a time. The cast throws ClassCastException if a caller passes a
        // value of another type, for example a String for fullScreen.
        if (BR.fullScreen == variableId) {
            setFullScreen((Boolean) variable);
            return true;
        }
        if (BR.isFavorite == variableId) {
            setIsFavorite((Boolean) variable);
            return true;
        }
        if (BR.isSelfDevice == variableId) {
            // Any object is accepted here because the variable is typed Object.
            setIsSelfDevice((Object) variable);
            return true;
        }
        if (BR.showMediaController == variableId) {
            setShowMediaController((Boolean) variable);
            return true;
        }
        // Unknown ids return false, so the caller can tell the variable was not handled.
        return false;
    }

    @Override
    public void setFullScreen(@Nullable Boolean FullScreen) {
        // The value is stored before the flag is set and listeners are notified, so a listener
        // calling getFullScreen sees the new value.
        this.mFullScreen = FullScreen;
        synchronized(this) {
            // ORing keeps the bit set if it already is. For example, setFullScreen(true) leaves
            // mDirtyFlags at 0x1, and hasPendingBindings returns true until the next pass clears
            // it.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that fullScreen changed.
        notifyPropertyChanged(BR.fullScreen);
        // Schedules a bind pass through the base class.
        super.requestRebind();
    }

    @Override
    public void setIsFavorite(@Nullable Boolean IsFavorite) {
        // Same store, flag, notify and rebind order as setFullScreen.
        this.mIsFavorite = IsFavorite;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFavorite);
        super.requestRebind();
    }

    @Override
    public void setIsSelfDevice(@Nullable Object IsSelfDevice) {
        // Stored without any type check, matching the Object type of the field.
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelfDevice);
        super.requestRebind();
    }

    @Override
    public void setShowMediaController(@Nullable Boolean ShowMediaController) {
        // Same store, flag, notify and rebind order as the other setters.
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showMediaController);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id because no field is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is updated from the variables here.
            mDirtyFlags = 0;
        }
    }
}
