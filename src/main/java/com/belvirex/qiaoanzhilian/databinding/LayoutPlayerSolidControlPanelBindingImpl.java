/*
 * Binds four boolean flags onto a player control panel: pause, fast playback, view enabled and
 * playback state. The flags enable or disable its buttons and mark the pause/play button selected.
 * Each setter stores its value, ORs one bit into mDirtyFlags under the object lock and requests a
 * rebind. executeBindings later takes and clears those bits in one step and updates only the views
 * whose inputs changed. Bit 0x10 means a full refresh and is set from the constructor, so the
 * first pass applies every binding.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;

public class LayoutPlayerSolidControlPanelBindingImpl extends LayoutPlayerSolidControlPanelBinding {

    /**
     * No included sub-layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views located by id rather than by binding tag: view_privacy lands in slot 13, the one
        // view whose tag the constructor leaves alone.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_privacy, 13);
    }
    /**
     * Pending-change bits: 0x1 isPause, 0x2 isPlayBackFast, 0x4 viewEnable, 0x8 playBackState and
     * 0x10 full refresh. Bits 0x20 to 0x100 are set only on the local copy in executeBindings.
     * Starting at -1 keeps hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public LayoutPlayerSolidControlPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 14 is the slot count, covering indices 0 to 13 used below.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 14, sIncludes, sViewsWithIds));
    }
    private LayoutPlayerSolidControlPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not index order. A wrong index here
        // would bind the wrong view or throw ClassCastException.
        super(bindingComponent, roots[0]
            , 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPanelItemView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPanelItemView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPanelItemView) bindings[13]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPanelItemView) bindings[3]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPanelItemView) bindings[1]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPanelItemView) bindings[4]
            );
        // Clears the tags mapBindings used to find these views; the id-mapped slot 13 is skipped.
        this.ivCapture.setTag(null);
        this.ivFullScreen.setTag(null);
        this.ivPauseOrPlay.setTag(null);
        this.ivRecord.setTag(null);
        this.ivSound.setTag(null);
        this.tvQuality.setTag(null);
        this.viewCapture.setTag(null);
        this.viewCard.setTag(null);
        this.viewFullscreen.setTag(null);
        this.viewLive.setTag(null);
        this.viewRecord.setTag(null);
        this.viewSound.setTag(null);
        this.viewVolume.setTag(null);
        setRootTag(roots);
        // Schedules a full first bind, so every view gets its bound state even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR. 0x10 alone makes every mask in executeBindings match, so any
                // per-variable bits already set add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings zeroes the flags, and again after any
            // setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids match those each setter passes to notifyPropertyChanged. The value is unboxed, so
        // null throws NullPointerException and a non-Boolean throws ClassCastException.
        if (69 == variableId) {
            setIsPause((boolean) variable);
        }
        else if (73 == variableId) {
            setIsPlayBackFast((boolean) variable);
        }
        else if (196 == variableId) {
            setViewEnable((boolean) variable);
        }
        else if (115 == variableId) {
            setPlayBackState((boolean) variable);
        }
        else {
            // Unknown ids change nothing and are reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPause(boolean IsPause) {
        // All four setters follow this pattern: store the field, set its own bit under the lock,
        // notify observers, then request a rebind. Several calls before the rebind runs merge into
        // one pass.
        this.mIsPause = IsPause;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setIsPlayBackFast(boolean IsPlayBackFast) {
        this.mIsPlayBackFast = IsPlayBackFast;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setViewEnable(boolean ViewEnable) {
        this.mViewEnable = ViewEnable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(196);
        super.requestRebind();
    }
    @Override
    public void setPlayBackState(boolean PlayBackState) {
        this.mPlayBackState = PlayBackState;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound (local field count 0), so nothing outside the setters
        // dirties this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter running meanwhile sets its bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isPause = mIsPause;
        boolean isPlayBackFast = mIsPlayBackFast;
        boolean viewEnable = mViewEnable;
        boolean playBackState = mPlayBackState;
        boolean viewEnableNotPlayBackFast = false;
        boolean viewEnablePlayBackState = false;

        // 0x1e covers every input except isPause. The nested checks record which side of
        // viewEnable was taken. 0x40/0x20 is for the sound pair, whose inputs are 0x16, and
        // 0x100/0x80 is for the pause button, whose inputs are 0x1c.
        if ((dirtyFlags & 0x1eL) != 0) {
                if ((dirtyFlags & 0x16L) != 0) {
                    if(viewEnable) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if(viewEnable) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }

        // Read only when viewEnable is true and a sound input changed.
        if ((dirtyFlags & 0x40L) != 0) {
            // read !isPlayBackFast
            viewEnableNotPlayBackFast = !isPlayBackFast;
        }
        // sound controls are only enabled when the view is enabled and playback is not fast
        if ((dirtyFlags & 0x16L) == 0 || !viewEnable) {
            viewEnableNotPlayBackFast = false;
        }

        // Example: setPlayBackState(true) with viewEnable false sets only 0x8. Mask 0x1c matches
        // but 0x14 does not, so the eight general views are untouched and ivPauseOrPlay becomes
        // disabled.
        if ((dirtyFlags & 0x1cL) != 0) {
            // read viewEnable ? playBackState : false
            viewEnablePlayBackState = viewEnable ? playBackState : false;
        }
        // 0x14 means viewEnable changed or a full refresh is due; these eight views follow
        // viewEnable directly.
        if ((dirtyFlags & 0x14L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivCapture, viewEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivFullScreen, viewEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivRecord, viewEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvQuality, viewEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.viewCapture, viewEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.viewFullscreen, viewEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.viewRecord, viewEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.viewVolume, viewEnable);
        }
        // The selected state tracks isPause alone, and enablement is set separately below, so the
        // button can be selected yet disabled.
        if ((dirtyFlags & 0x11L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivPauseOrPlay, isPause);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivPauseOrPlay, viewEnablePlayBackState);
        }
        // 0x16 means isPlayBackFast or viewEnable changed, or a full refresh is due.
        if ((dirtyFlags & 0x16L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivSound, viewEnableNotPlayBackFast);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.viewSound, viewEnableNotPlayBackFast);
        }
    }
}
