/*
 * Drives the enabled and selected state of an event-filtering control panel from five boolean
 * variables. Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and derives two enable values,
 * playbackEnabled and liveEnabled. It writes them through CustomBindAdapter.viewSetEnable to two
 * groups of views and passes the fast-play flag to ViewAdapter.isSelectedCommand. The constructor
 * ends with invalidateAll so the first pass writes every group.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public class LayoutEventFilteringControlPanelBindingImpl extends LayoutEventFilteringControlPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are found by resource id and placed at slots 14 to 17 of
     * the bindings array; mapBindings fills slots 0 to 13 from the layout itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lin_date_pricker, 14);
        sViewsWithIds.put(R.id.next_day_iv, 15);
        sViewsWithIds.put(R.id.add_time_axis, 16);
        sViewsWithIds.put(R.id.fold_time_axis, 17);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView10;
    /**
     * mboundView10, mboundView3 and mboundView6 are not among the views passed to the superclass
     * constructor, so they are kept here. mboundView10 and mboundView3 follow playbackEnabled, and
     * mboundView6 follows liveEnabled.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView6;

    /**
     * mapBindings walks the root views and returns an 18-slot array, which the private constructor
     * casts slot by slot into the superclass parameters.
     */
    public LayoutEventFilteringControlPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 18, sIncludes, sViewsWithIds));
    }
    private LayoutEventFilteringControlPanelBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // Clears the tag of every view taken from slots 0 to 13; the id-mapped views at 14 to 17
        // are left untouched.
        this.datePickerLayout.setTag(null);
        this.datePickerTv.setTag(null);
        this.fastPlayLl.setTag(null);
        this.fastPlaybackImg.setTag(null);
        this.ivScreen.setTag(null);
        this.layoutMultiple.setTag(null);
        this.layoutScreen.setTag(null);
        this.linScreen.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.preDayIv.setTag(null);
        this.tvMultiple.setTag(null);
        this.tvScreen.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Sets only 0x20, which is inside all three masks used in executeBindings (0x25, 0x36, 0x28),
     * so the next pass recomputes and writes every view. The per-variable bits are 0x1
     * isPlaybackState, 0x2 liveEnable, 0x4 noVideoTime, 0x8 isPlayBackFast and 0x10 hasSdCard.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the 0x20 that invalidateAll leaves before the first
     * pass has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches each numeric variable id to the setter that passes the same id to
     * notifyPropertyChanged, and returns false for any other id without changing anything. The
     * cast unboxes, so a null value throws NullPointerException and a non-Boolean value throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (74 == variableId) {
            setIsPlaybackState((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (111 == variableId) {
            setNoVideoTime((boolean) variable);
        }
        else if (73 == variableId) {
            setIsPlayBackFast((boolean) variable);
        }
        else if (35 == variableId) {
            setHasSdCard((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter runs in the same order: store the field, set its bit under the lock, notify
     * listeners of its id, then request a rebind. Storing the same value again still sets the bit
     * and rebinds.
     */
    public void setIsPlaybackState(boolean IsPlaybackState) {
        this.mIsPlaybackState = IsPlaybackState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public void setNoVideoTime(boolean NoVideoTime) {
        this.mNoVideoTime = NoVideoTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    public void setIsPlayBackFast(boolean IsPlayBackFast) {
        this.mIsPlayBackFast = IsPlayBackFast;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    public void setHasSdCard(boolean HasSdCard) {
        this.mHasSdCard = HasSdCard;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Always false: the superclass was built with a local field count of 0, so there are no
     * observed fields to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A setter that runs during this pass sets its
        // bit again in mDirtyFlags and gets a pass of its own instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isPlaybackState = this.mIsPlaybackState;
        boolean liveEnable = this.mLiveEnable;
        boolean noVideoTime = this.mNoVideoTime;
        boolean isPlayBackFast = this.mIsPlayBackFast;
        boolean hasSdCard = this.mHasSdCard;
        boolean liveEnableNoVideoTime = false;
        boolean playbackEnabled = false;
        boolean liveEnabled = false;

        // Mask 0x25 covers isPlaybackState, noVideoTime and invalidateAll. Bit 0x200 records that
        // playback state is on, and it is the condition for computing playbackEnabled below.
        if ((dirtyFlags & 0x25L) != 0) {
            if(isPlaybackState) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0x36L) != 0) {
            if(liveEnable) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }

        if ((dirtyFlags & 0x200L) != 0) {
            // Combined with the reset at 213, playbackEnabled ends as isPlaybackState &&
            // !noVideoTime. For example, state true with noVideoTime false gives true, and state
            // true with noVideoTime true gives false.
            playbackEnabled = !noVideoTime;
        }
        if ((dirtyFlags & 0x36L) != 0) {
            // Under mask 0x36 (liveEnable, noVideoTime, hasSdCard, invalidateAll), this is
            // liveEnable || noVideoTime. For example, liveEnable false, noVideoTime true and
            // hasSdCard true enable the date controls; hasSdCard false disables them whatever the
            // other two are.
            liveEnableNoVideoTime = liveEnable ? true : noVideoTime;
            if(liveEnableNoVideoTime) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }

        // playback controls: only in playback state and when video time exists
        if ((dirtyFlags & 0x25L) == 0 || !isPlaybackState) {
            // This also runs when 0x25 is clean, but the result is then never applied, because the
            // playback group at 229 is written only under that same mask.
            playbackEnabled = false;
        }
        // date controls: need an SD card, and live enabled or no video time
        if ((dirtyFlags & 0x36L) != 0 && liveEnableNoVideoTime) {
            liveEnabled = hasSdCard;
        }

        // Pushes liveEnabled to the date-picker, day-arrow and screen views. When none of its
        // inputs changed, the block is skipped and those views keep their last state.
        if ((dirtyFlags & 0x36L) != 0) {
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.datePickerLayout, liveEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.datePickerTv, liveEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivScreen, liveEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.layoutScreen, liveEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView6, liveEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.preDayIv, liveEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvScreen, liveEnabled);
        }
        // Pushes playbackEnabled to the fast-play and multiple views. mboundView3 is in this group
        // and also in the selected-state group below.
        if ((dirtyFlags & 0x25L) != 0) {
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.fastPlayLl, playbackEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.fastPlaybackImg, playbackEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.layoutMultiple, playbackEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView10, playbackEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView3, playbackEnabled);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvMultiple, playbackEnabled);
        }
        // Mask 0x28 covers isPlayBackFast and invalidateAll. The selected state of the fast-play
        // image and mboundView3 is written apart from their enabled state, so it is updated even
        // while they are disabled.
        if ((dirtyFlags & 0x28L) != 0) {
                com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.fastPlaybackImg, isPlayBackFast);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.mboundView3, isPlayBackFast);
        }
    }
}
