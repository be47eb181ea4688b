/*
 * Binds a set of player-state flags and a monitor count to the visibility, enabled state and
 * selected state of the buttons and panels in a video player control layout. Most setters store
 * their value, OR one bit into mDirtyFlags under the object lock, announce the property id and
 * request a rebind, and setVariable routes numeric property ids to those setters. executeBindings
 * later takes and clears the dirty words, combines the current values into derived conditions such
 * as full screen and panel shown, and pushes each result through ViewAdapter or CustomBindAdapter.
 * A view is updated only when an input of its expression, or the all-views bit set by
 * invalidateAll, is dirty, so other views keep their last state.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

/**
 * Concrete binding for the player control panel; the superclass holds the view fields and the
 * m-prefixed variable fields that the setters below write and executeBindings reads.
 */
public class LayoutPlayerControlPanelBindingImpl extends LayoutPlayerControlPanelBinding  {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that get fields but have no
     * expression updated in executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 30 to 35 follow the bound views at 0 to 29, so every view in the 36-slot array has
        // a distinct index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_record_time, 30);
        sViewsWithIds.put(R.id.view_background_three, 31);
        sViewsWithIds.put(R.id.view_margin, 32);
        sViewsWithIds.put(R.id.view_background, 33);
        sViewsWithIds.put(R.id.item_flow, 34);
        sViewsWithIds.put(R.id.land_control, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    /**
     * Public entry point: mapBindings walks the root views and fills a 36-element array, indices 0
     * to 35, which the private constructor unpacks.
     */
    public LayoutPlayerControlPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array; each index must match the view the superclass constructor expects
     * in that parameter position, or the cast fails or the wrong widget is bound.
     */
    private LayoutPlayerControlPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 0 passed after the root is the count of observed local fields, which agrees with
        // onFieldChange never reacting to a field.
        super(bindingComponent, roots[0]
            , 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[0]
            );
        // Clears the tag each bound view carried in the layout so it no longer stands in for this
        // binding's lookup.
        this.fastPlayLand.setTag(null);
        this.ivCapture.setTag(null);
        this.ivCaptureCard.setTag(null);
        this.ivCaptureLand.setTag(null);
        this.ivFourPictures.setTag(null);
        this.ivFullScreen.setTag(null);
        this.ivFullScreenLand.setTag(null);
        this.ivFullScreenThree.setTag(null);
        this.ivPauseLand.setTag(null);
        this.ivPauseOrPlay.setTag(null);
        this.ivPtz.setTag(null);
        this.ivRecord.setTag(null);
        this.ivRecordCard.setTag(null);
        this.ivRecordLand.setTag(null);
        this.ivReply.setTag(null);
        this.ivSound.setTag(null);
        this.ivSoundLand.setTag(null);
        this.ivSoundThree.setTag(null);
        this.ivSwitch.setTag(null);
        this.ivVoiceIntercom.setTag(null);
        this.ivWindowSwitchLand.setTag(null);
        this.layoutCardLandController.setTag(null);
        this.layoutController.setTag(null);
        this.layoutRecordTime.setTag(null);
        // This ConstraintLayout is kept in this class rather than passed to the superclass; only
        // executeBindings uses it, to toggle its visibility.
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.smallWindowIcon.setTag(null);
        this.tvMultipleLand.setTag(null);
        this.tvQuality.setTag(null);
        this.tvVolume.setTag(null);
        this.viewRecordMargin.setTag(null);
        // Links the root views to this binding before the first pass is scheduled.
        setRootTag(roots);
        // Marks everything dirty so the first pass sets every view from the current field values.
        invalidateAll();
    }

    /**
     * Forces a full rebind by writing the single all-views bit instead of setting each variable
     * bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800000 is part of every input mask in executeBindings, so with only this bit
                // set every derived value is computed and every view is updated; the branch bits
                // above it are left clear for the pass to fill in.
                mDirtyFlags = 0x800000L;
                mDirtyFlags_1 = 0x0L;
        }
        requestRebind();
    }

    /**
     * Reports pending work when any bit remains in either word; both are read under the lock that
     * setters and executeBindings also take.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by property id; returns false for an unknown id so the caller can tell the
     * variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (69 == variableId) {
            // The cast unboxes the Object, so a null value throws NullPointerException and a
            // non-Boolean throws ClassCastException; the same holds for every branch, and
            // setMonitorSize needs an Integer.
            setIsPause((boolean) variable);
        }
        else if (194 == variableId) {
            setTwoPlusTwoMode((boolean) variable);
        }
        else if (4 == variableId) {
            setCardPlay((boolean) variable);
        }
        else if (104 == variableId) {
            setMonitorSize((int) variable);
        }
        else if (178 == variableId) {
            setSupportFastPlayback((boolean) variable);
        }
        else if (166 == variableId) {
            setSmallHideShow((boolean) variable);
        }
        else if (23 == variableId) {
            setFourSelected((boolean) variable);
        }
        else if (17 == variableId) {
            setEnableSoundClick((boolean) variable);
        }
        else if (186 == variableId) {
            setSupportReply((boolean) variable);
        }
        else if (120 == variableId) {
            setPtzShow((boolean) variable);
        }
        else if (183 == variableId) {
            setSupportPause((boolean) variable);
        }
        else if (21 == variableId) {
            setFloatMenu((boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (180 == variableId) {
            setSupportFourPicture((boolean) variable);
        }
        else if (179 == variableId) {
            setSupportFastPlaybackMultipleList((boolean) variable);
        }
        else if (73 == variableId) {
            setIsPlayBackFast((boolean) variable);
        }
        else if (147 == variableId) {
            setShowPanel((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (31 == variableId) {
            setHasIntercom((boolean) variable);
        }
        else if (9 == variableId) {
            setConfigShowNewFourPic((boolean) variable);
        }
        else if (189 == variableId) {
            setSupportVolume((boolean) variable);
        }
        else if (94 == variableId) {
            setIsShutdown((boolean) variable);
        }
        else if (115 == variableId) {
            setPlayBackState((boolean) variable);
        }
        else {
            // Leaves the value unused and signals that no variable matched.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Pattern shared by most setters: store the field, set the variable's own dirty bit, notify
     * observers of the same id used in setVariable, then ask for a pass.
     */
    @Override
    public void setIsPause(boolean IsPause) {
        this.mIsPause = IsPause;
        // The lock keeps the read-modify-write of mDirtyFlags from losing a bit when
        // executeBindings copies and clears the word at the same time.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        // Flags accumulate until the next pass, so several setters called in a row are all handled
        // by whichever pass runs next.
        super.requestRebind();
    }
    @Override
    public void setTwoPlusTwoMode(boolean TwoPlusTwoMode) {
        this.mTwoPlusTwoMode = TwoPlusTwoMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }
    @Override
    public void setCardPlay(boolean CardPlay) {
        this.mCardPlay = CardPlay;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * The only int input; executeBindings tests it as greater than 1 and as equal to 3.
     */
    @Override
    public void setMonitorSize(int MonitorSize) {
        this.mMonitorSize = MonitorSize;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setSupportFastPlayback(boolean SupportFastPlayback) {
        this.mSupportFastPlayback = SupportFastPlayback;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    @Override
    public void setSmallHideShow(boolean SmallHideShow) {
        this.mSmallHideShow = SmallHideShow;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }
    @Override
    public void setFourSelected(boolean FourSelected) {
        this.mFourSelected = FourSelected;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setEnableSoundClick(boolean EnableSoundClick) {
        this.mEnableSoundClick = EnableSoundClick;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Takes bit 0x200; bit 0x100 is set by no setter here.
     */
    @Override
    public void setPtzShow(boolean PtzShow) {
        this.mPtzShow = PtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    @Override
    public void setSupportPause(boolean SupportPause) {
        this.mSupportPause = SupportPause;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }
    @Override
    public void setFloatMenu(boolean FloatMenu) {
        this.mFloatMenu = FloatMenu;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setSupportFourPicture(boolean SupportFourPicture) {
        this.mSupportFourPicture = SupportFourPicture;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(180);
        super.requestRebind();
    }
    @Override
    public void setSupportFastPlaybackMultipleList(boolean SupportFastPlaybackMultipleList) {
        this.mSupportFastPlaybackMultipleList = SupportFastPlaybackMultipleList;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }
    @Override
    public void setIsPlayBackFast(boolean IsPlayBackFast) {
        this.mIsPlayBackFast = IsPlayBackFast;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setShowPanel(boolean ShowPanel) {
        this.mShowPanel = ShowPanel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setHasIntercom(boolean HasIntercom) {
        this.mHasIntercom = HasIntercom;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setConfigShowNewFourPic(boolean ConfigShowNewFourPic) {
        this.mConfigShowNewFourPic = ConfigShowNewFourPic;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSupportVolume(boolean SupportVolume) {
        this.mSupportVolume = SupportVolume;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    /**
     * Stores the value only; it sets no dirty bit and requests no rebind, and executeBindings does
     * not read this field.
     */
    @Override
    public void setIsShutdown(boolean IsShutdown) {
        this.mIsShutdown = IsShutdown;
    }
    /**
     * Stores the value only, with no dirty bit or rebind request; executeBindings does not read
     * this field either.
     */
    @Override
    public void setSupportReply(boolean SupportReply) {
        this.mSupportReply = SupportReply;
    }
    /**
     * Bit 0x400000 sits just below the all-views bit 0x800000.
     */
    @Override
    public void setPlayBackState(boolean PlayBackState) {
        this.mPlayBackState = PlayBackState;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever marks the binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Low bits 0x1 to 0x800000 of dirtyFlags name changed inputs; higher dirtyFlags bits and the
     * local dirtyFlags_1 bits record which side of each condition was taken, so later steps know
     * which sub-results to compute, and the final blocks push values only to views whose input
     * mask is hit.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Copying and zeroing both words in one locked step means a setter that runs during this
        // pass sets its bit again and leaves work for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Fields are read into locals once; several of these locals are narrowed later in the
        // method, so the order of later steps decides which value each expression sees.
        boolean isPause = mIsPause;
        boolean twoPlusTwoMode = mTwoPlusTwoMode;
        boolean cardPlay = mCardPlay;
        int monitorSize = mMonitorSize;
        boolean supportFastPlayback = mSupportFastPlayback;
        boolean smallHideShow = mSmallHideShow;
        boolean fourSelected = mFourSelected;
        boolean enableSoundClick = mEnableSoundClick;
        boolean ptzShow = mPtzShow;
        boolean supportPause = mSupportPause;
        boolean floatMenu = mFloatMenu;
        boolean fullScreen = mFullScreen;
        boolean supportFourPicture = mSupportFourPicture;
        boolean supportFastPlaybackMultipleList = mSupportFastPlaybackMultipleList;
        boolean isPlayBackFast = mIsPlayBackFast;
        boolean showPanel = mShowPanel;
        boolean liveEnable = mLiveEnable;
        boolean hasIntercom = mHasIntercom;
        boolean configShowNewFourPic = mConfigShowNewFourPic;
        boolean supportVolume = mSupportVolume;
        boolean playBackState = mPlayBackState;
        // Defaults to hidden; only the supportFastPlayback branch below can turn it on.
        boolean fastPlayLandVisible = false;

        boolean cardPlayEqualsFalse;
        // Mask 0x800004 is cardPlay plus the all-views bit. Outside the mask the value is a false
        // placeholder that a later step either recomputes or does not read.
        if ((dirtyFlags & 0x800004L) != 0L) {
            cardPlayEqualsFalse = !cardPlay;
        } else {
            cardPlayEqualsFalse = false;
        }
        boolean monitorSizeGreaterThan1;
        // Mask covers twoPlusTwoMode and monitorSize. With monitorSize 4 the true bit 0x80000000
        // is set, which later triggers computing !twoPlusTwoMode; with 0 or 1 the false bit
        // 0x40000000 is set instead.
        if ((dirtyFlags & 0x80000aL) != 0L) {
            monitorSizeGreaterThan1 = monitorSize > 1;
            if (monitorSizeGreaterThan1) {
                dirtyFlags |= 0x80000000L;
            } else {
                dirtyFlags |= 0x40000000L;
            }
        } else {
            monitorSizeGreaterThan1 = false;
        }
        // Records supportFastPlayback's side in dirtyFlags_1; the true bit 0x80000000 is what
        // later allows !supportFastPlaybackMultipleList to be computed.
        if ((dirtyFlags & 0x804010L) != 0L) {
            if (supportFastPlayback) {
                dirtyFlags_1 |= 0x80000000L;
            } else {
                dirtyFlags_1 |= 0x40000000L;
            }
        }
        // Mask covers playBackState, liveEnable and supportPause, the inputs of the pause-related
        // expressions.
        if ((dirtyFlags & 0xc20400L) != 0L) {
            dirtyFlags |= supportPause ? 0x2000000000L : 0x1000000000L;
        }
        boolean fullScreenEqualsFalse;
        // Outer mask is the union of every input whose expression depends on fullScreen; each
        // inner block then records fullScreen's side for one expression family.
        if ((dirtyFlags & 0x9f3a6eL) != 0L) {
            if ((dirtyFlags & 0x811800L) != 0L) {
                dirtyFlags |= fullScreen ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0x851000L) != 0L) {
                dirtyFlags |= fullScreen ? 0x8000000L : 0x4000000L;
            }
            if ((dirtyFlags & 0x81106aL) != 0L) {
                dirtyFlags |= fullScreen ? 0x20000000L : 0x10000000L;
            }
            if ((dirtyFlags & 0x811200L) != 0L) {
                dirtyFlags |= fullScreen ? 0x8000000000000L : 0x4000000000000L;
            }
            if ((dirtyFlags & 0x893000L) != 0L) {
                dirtyFlags |= fullScreen ? 0x2000000000000000L : 0x1000000000000000L;
            }
            // Computes !fullScreen once for the half-screen expressions: the volume label and the
            // card-play overlay.
            if ((dirtyFlags & 0x93180cL) != 0L) {
                fullScreenEqualsFalse = !fullScreen;
                if ((dirtyFlags & 0x911800L) != 0L) {
                    dirtyFlags |= fullScreenEqualsFalse ? 0x800000000000000L : 0x400000000000000L;
                }
                if ((dirtyFlags & 0x82100cL) != 0L) {
                    dirtyFlags_1 |= fullScreenEqualsFalse ? 0x2000L : 0x1000L;
                }
            } else {
                fullScreenEqualsFalse = false;
            }
        } else {
            fullScreenEqualsFalse = false;
        }
        // Records showPanel's side for the quality label (0x810004) and for the landscape pause
        // and card-controller expressions (0xc31404).
        if ((dirtyFlags & 0xc31404L) != 0L) {
            if ((dirtyFlags & 0x810004L) != 0L) {
                dirtyFlags |= showPanel ? 0x800000000000L : 0x400000000000L;
            }
            if ((dirtyFlags & 0xc31404L) != 0L) {
                dirtyFlags_1 |= showPanel ? 0x8000000L : 0x4000000L;
            }
        }
        // Records liveEnable's side for the sound, fast-playback and enable expressions it feeds.
        if ((dirtyFlags & 0xc2d090L) != 0L) {
            if ((dirtyFlags & 0x828080L) != 0L) {
                dirtyFlags |= liveEnable ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0xc24010L) != 0L) {
                dirtyFlags_1 |= liveEnable ? 0x200000000L : 0x100000000L;
            }
            if ((dirtyFlags & 0x829080L) != 0L) {
                dirtyFlags_1 |= liveEnable ? 0x800000000L : 0x400000000L;
            }
        }
        // from here on supportVolume only holds in half screen
        if ((dirtyFlags & 0x911800L) != 0L) {
            // fullScreenEqualsFalse is always computed when this mask is hit, because its mask
            // 0x93180c contains every bit of 0x911800.
            if (!fullScreenEqualsFalse) {
                supportVolume = false;
            }
            dirtyFlags_1 |= supportVolume ? 0x8000L : 0x4000L;
        } else {
            supportVolume = false;
        }
        boolean halfScreenCardPlay;
        // True only in half screen with card play on; its true bit 0x80000000000 gates the
        // monitorSize == 3 test below.
        if ((dirtyFlags & 0x82100cL) != 0L) {
            halfScreenCardPlay = fullScreenEqualsFalse ? cardPlay : false;
            dirtyFlags |= halfScreenCardPlay ? 0x80000000000L : 0x40000000000L;
        } else {
            halfScreenCardPlay = false;
        }
        // Example: half screen, cardPlay true, monitorSize 3 gives true; monitorSize 4 gives
        // false.
        boolean monitorSizeEqual3 = (dirtyFlags & 0x80000000000L) != 0L && monitorSize == 3;
        if ((dirtyFlags & 0x82100cL) != 0L) {
            if (!halfScreenCardPlay) {
                monitorSizeEqual3 = false;
            }
            dirtyFlags |= monitorSizeEqual3 ? 0x200000000L : 0x100000000L;
        } else {
            monitorSizeEqual3 = false;
        }
        boolean volumeAndFloatMenu;
        // Reads floatMenu before the full-screen step below can force it true or clear it; if only
        // supportVolume changed, mask 0x811800 is missed and floatMenu would already be false.
        if ((dirtyFlags & 0x911800L) != 0L) {
            volumeAndFloatMenu = supportVolume ? floatMenu : false;
            dirtyFlags_1 |= volumeAndFloatMenu ? 0x800L : 0x400L;
        } else {
            volumeAndFloatMenu = false;
        }
        // Records showPanel's side again under the same masks as before; bits are only ever ORed
        // in, so a bit that is already set stays unchanged.
        if ((dirtyFlags_1 & 0x800L) != 0L) {
            if ((dirtyFlags & 0x810004L) != 0L) {
                dirtyFlags |= showPanel ? 0x800000000000L : 0x400000000000L;
            }
            if ((dirtyFlags & 0xc31404L) != 0L) {
                dirtyFlags_1 |= showPanel ? 0x8000000L : 0x4000000L;
            }
        }
        // When the monitorSize == 3 branch was taken, liveEnable's sides are recorded, since that
        // result is ANDed with liveEnable next.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if ((dirtyFlags & 0x828080L) != 0L) {
                dirtyFlags |= liveEnable ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0xc24010L) != 0L) {
                dirtyFlags_1 |= liveEnable ? 0x200000000L : 0x100000000L;
            }
            if ((dirtyFlags & 0x829080L) != 0L) {
                dirtyFlags_1 |= liveEnable ? 0x800000000L : 0x400000000L;
            }
        }
        // Overlay shown only when half screen, card play, monitorSize 3 and liveEnable all hold;
        // otherwise it is hidden.
        boolean mboundView2Visible = (dirtyFlags & 0x82100cL) != 0L && monitorSizeEqual3 ? liveEnable : false;
        // Example: half screen, supportVolume, floatMenu and showPanel all true shows the volume
        // label; switching to full screen hides it because supportVolume was cleared above.
        boolean tvVolumeVisible = (dirtyFlags & 0x911800L) != 0L && volumeAndFloatMenu ? showPanel : false;
        // When only showPanel changed, mask 0x800004 was missed and cardPlayEqualsFalse is still
        // the false placeholder; the showPanel true bit brings it up to date so the quality label
        // sees the real cardPlay.
        if ((dirtyFlags & 0x800000000000L) != 0L) {
            cardPlayEqualsFalse = !cardPlay;
        }
        // Re-records fullScreen's sides when showPanel's false side or liveEnable's false side was
        // taken.
        if ((dirtyFlags_1 & 0x408000000L) != 0L) {
            if ((dirtyFlags & 0x811800L) != 0L) {
                dirtyFlags |= fullScreen ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0x851000L) != 0L) {
                dirtyFlags |= fullScreen ? 0x8000000L : 0x4000000L;
            }
            if ((dirtyFlags & 0x81106aL) != 0L) {
                dirtyFlags |= fullScreen ? 0x20000000L : 0x10000000L;
            }
            if ((dirtyFlags & 0x811200L) != 0L) {
                dirtyFlags |= fullScreen ? 0x8000000000000L : 0x4000000000000L;
            }
            if ((dirtyFlags & 0x893000L) != 0L) {
                dirtyFlags |= fullScreen ? 0x2000000000000000L : 0x1000000000000000L;
            }
        }
        boolean fourSelectedEqualsFalse;
        // 0x20000000 is fullScreen's true side for the small-window family, so in half screen this
        // stays false.
        if ((dirtyFlags & 0x20000000L) != 0L) {
            fourSelectedEqualsFalse = !fourSelected;
        } else {
            fourSelectedEqualsFalse = false;
        }
        // In full screen floatMenu is treated as true, so the float-menu buttons depend only on
        // showPanel there. Example: fullScreen true, floatMenu false, showPanel true still shows
        // them.
        if ((dirtyFlags & 0x811800L) != 0L) {
            if (fullScreen) {
                floatMenu = true;
            }
            dirtyFlags |= floatMenu ? 0x2000000000000L : 0x1000000000000L;
        } else {
            floatMenu = false;
        }
        // Intercom button is a full-screen-only control; in half screen hasIntercom is forced
        // false.
        if ((dirtyFlags & 0x851000L) != 0L) {
            if (!fullScreen) {
                hasIntercom = false;
            }
            dirtyFlags_1 |= hasIntercom ? 0x80L : 0x40L;
        } else {
            hasIntercom = false;
        }
        // Makes the value fullScreen && !fourSelected; its true bit later forces monitorSize > 1
        // to be computed.
        if ((dirtyFlags & 0x81106aL) != 0L) {
            if (!fullScreen) {
                fourSelectedEqualsFalse = false;
            }
            dirtyFlags |= fourSelectedEqualsFalse ? 0x20000000000L : 0x10000000000L;
        } else {
            fourSelectedEqualsFalse = false;
        }
        // PTZ button appears only in full screen, so ptzShow is forced false otherwise.
        if ((dirtyFlags & 0x811200L) != 0L) {
            if (!fullScreen) {
                ptzShow = false;
            }
            dirtyFlags_1 |= ptzShow ? 0x8L : 0x4L;
        } else {
            ptzShow = false;
        }
        // Four-picture button is also full-screen-only; supportFourPicture is forced false in half
        // screen.
        if ((dirtyFlags & 0x893000L) != 0L) {
            if (!fullScreen) {
                supportFourPicture = false;
            }
            dirtyFlags |= supportFourPicture ? 0x200000000000L : 0x100000000000L;
        } else {
            supportFourPicture = false;
        }
        // If only fourSelected changed, mask 0x80000a was missed and monitorSizeGreaterThan1 is
        // still false; this computes it so the small-window chain sees the real monitor count.
        if ((dirtyFlags & 0x20000000000L) != 0L) {
            monitorSizeGreaterThan1 = monitorSize > 1;
            if ((dirtyFlags & 0x80000aL) != 0L) {
                if (monitorSizeGreaterThan1) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        }
        // Any of floatMenu, supportFourPicture, hasIntercom or ptzShow on its true side will be
        // ANDed with showPanel, so showPanel's sides are recorded for them.
        if ((dirtyFlags & 0x2200000000000L) != 0L || (dirtyFlags_1 & 0x88L) != 0L) {
            if ((dirtyFlags & 0x810004L) != 0L) {
                dirtyFlags |= showPanel ? 0x800000000000L : 0x400000000000L;
            }
            if ((dirtyFlags & 0xc31404L) != 0L) {
                dirtyFlags_1 |= showPanel ? 0x8000000L : 0x4000000L;
            }
        }
        boolean fourOffAndMultiMonitor;
        // Example: fullScreen true, fourSelected false, monitorSize 4 gives true; monitorSize 1
        // gives false.
        if ((dirtyFlags & 0x81106aL) != 0L) {
            fourOffAndMultiMonitor = fourSelectedEqualsFalse ? monitorSizeGreaterThan1 : false;
            dirtyFlags_1 |= fourOffAndMultiMonitor ? 0x200000L : 0x100000L;
        } else {
            fourOffAndMultiMonitor = false;
        }
        boolean fourPictureAndShowPanel;
        // Full screen, four-picture support and the panel shown; the configuration flag is ANDed
        // in below.
        if ((dirtyFlags & 0x893000L) != 0L) {
            fourPictureAndShowPanel = supportFourPicture ? showPanel : false;
            dirtyFlags_1 |= fourPictureAndShowPanel ? 0x20000L : 0x10000L;
        } else {
            fourPictureAndShowPanel = false;
        }
        boolean tvQualityVisible;
        // Quality label shows only with the panel shown and card play off.
        if ((dirtyFlags & 0x810004L) != 0L && showPanel) {
            tvQualityVisible = cardPlayEqualsFalse;
        } else {
            tvQualityVisible = false;
        }
        boolean floatMenuAndShowPanel;
        // Uses floatMenu after the full-screen step above, so it means (fullScreen or floatMenu)
        // and showPanel.
        if ((dirtyFlags & 0x811800L) != 0L && floatMenu) {
            floatMenuAndShowPanel = showPanel;
        } else {
            floatMenuAndShowPanel = false;
        }
        // Visible only in full screen with ptzShow and the panel shown; ptzShow was already forced
        // false in half screen.
        boolean ptzVisible = (dirtyFlags & 0x811200L) != 0L && ptzShow ? showPanel : false;
        boolean intercomVisible = (dirtyFlags & 0x851000L) != 0L && hasIntercom ? showPanel : false;
        boolean showPanelAndFullScreen;
        // Shared base for the landscape card controller and landscape pause button; it must read
        // showPanel before showPanel is narrowed further down.
        if ((dirtyFlags & 0xc31404L) != 0L) {
            showPanelAndFullScreen = showPanel ? fullScreen : false;
            if ((dirtyFlags & 0xc31400L) != 0L) {
                dirtyFlags |= showPanelAndFullScreen ? 0x80000000000000L : 0x40000000000000L;
            }
            if ((dirtyFlags & 0x811004L) != 0L) {
                dirtyFlags_1 |= showPanelAndFullScreen ? 0x80000L : 0x40000L;
            }
        } else {
            showPanelAndFullScreen = false;
        }
        boolean twoPlusTwoModeEqualsFalse;
        // Computed only when monitorSize > 1 took its true side; otherwise it stays false.
        if ((dirtyFlags & 0x80000000L) != 0L) {
            twoPlusTwoModeEqualsFalse = !twoPlusTwoMode;
        } else {
            twoPlusTwoModeEqualsFalse = false;
        }
        if ((dirtyFlags & 0x80000000000000L) != 0L && (dirtyFlags & 0xc20400L) != 0L) {
            dirtyFlags |= supportPause ? 0x2000000000L : 0x1000000000L;
        }
        if ((dirtyFlags_1 & 0x200000L) != 0L) {
            if ((dirtyFlags & 0x810004L) != 0L) {
                dirtyFlags |= showPanel ? 0x800000000000L : 0x400000000000L;
            }
            if ((dirtyFlags & 0xc31404L) != 0L) {
                dirtyFlags_1 |= showPanel ? 0x8000000L : 0x4000000L;
            }
        }
        // Window-switch button: monitorSize > 1 and not twoPlusTwoMode. This must run before the
        // small-window steps below reuse and clear twoPlusTwoModeEqualsFalse.
        boolean windowSwitchLandVisible = (dirtyFlags & 0x80000aL) != 0L && monitorSizeGreaterThan1 ? twoPlusTwoModeEqualsFalse : false;
        boolean landPauseSupported;
        // Landscape pause needs the panel, full screen and supportPause.
        if ((dirtyFlags & 0xc31400L) != 0L) {
            landPauseSupported = showPanelAndFullScreen ? supportPause : false;
            dirtyFlags_1 |= landPauseSupported ? 0x20L : 0x10L;
        } else {
            landPauseSupported = false;
        }
        // After this, configShowNewFourPic holds the full four-picture visibility: full screen,
        // support, panel shown and the configuration flag.
        if ((dirtyFlags & 0x893000L) == 0L || !fourPictureAndShowPanel) {
            configShowNewFourPic = false;
        }
        // cardPlay now means card play in full screen with the panel shown, which is what the
        // landscape card controller needs; the earlier uses of cardPlay are already done.
        if ((dirtyFlags & 0x811004L) == 0L || !showPanelAndFullScreen) {
            cardPlay = false;
        }
        // showPanel is narrowed to the small-window condition here, after every expression that
        // needs the plain panel flag has read it.
        if ((dirtyFlags & 0x81106aL) != 0L) {
            if (!fourOffAndMultiMonitor) {
                showPanel = false;
            }
            dirtyFlags |= showPanel ? 0x8000000000000000L : 0x4000000000000000L;
        } else {
            showPanel = false;
        }
        if ((dirtyFlags_1 & 0x20L) != 0L) {
            if ((dirtyFlags & 0x828080L) != 0L) {
                dirtyFlags |= liveEnable ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0xc24010L) != 0L) {
                dirtyFlags_1 |= liveEnable ? 0x200000000L : 0x100000000L;
            }
            if ((dirtyFlags & 0x829080L) != 0L) {
                dirtyFlags_1 |= liveEnable ? 0x800000000L : 0x400000000L;
            }
        }
        boolean supportPauseAndPlayBack;
        // Reads playBackState before it is narrowed to the landscape pause condition further down.
        if ((dirtyFlags & 0xc20400L) != 0L) {
            supportPauseAndPlayBack = supportPause ? playBackState : false;
            dirtyFlags_1 |= supportPauseAndPlayBack ? 0x20000000L : 0x10000000L;
        } else {
            supportPauseAndPlayBack = false;
        }
        // smallHideShow now requires the whole chain: full screen, four-picture off, more than one
        // monitor and the panel shown.
        if ((dirtyFlags & 0x81106aL) != 0L) {
            if (!showPanel) {
                smallHideShow = false;
            }
            dirtyFlags_1 |= smallHideShow ? 0x2000000L : 0x1000000L;
        } else {
            smallHideShow = false;
        }
        boolean landPauseAndLiveEnable;
        // Adds liveEnable to the landscape pause condition.
        if ((dirtyFlags & 0xc31400L) != 0L) {
            landPauseAndLiveEnable = landPauseSupported ? liveEnable : false;
            dirtyFlags |= landPauseAndLiveEnable ? 0x20000000000000L : 0x10000000000000L;
        } else {
            landPauseAndLiveEnable = false;
        }
        boolean liveEnableAndPlayBackState;
        // Reads liveEnable and playBackState before either is narrowed, for the fast-playback
        // expressions.
        if ((dirtyFlags & 0xc24010L) != 0L) {
            liveEnableAndPlayBackState = liveEnable ? playBackState : false;
            dirtyFlags_1 |= liveEnableAndPlayBackState ? 0x200L : 0x100L;
        } else {
            liveEnableAndPlayBackState = false;
        }
        boolean liveEnableOrFullScreen;
        // Example: liveEnable false and fullScreen true still gives true, so capture, record and
        // intercom stay enabled in full screen.
        if ((dirtyFlags & 0x829080L) != 0L) {
            liveEnableOrFullScreen = liveEnable ? true : fullScreen;
            dirtyFlags |= liveEnableOrFullScreen ? 0x800000000L : 0x400000000L;
        } else {
            liveEnableOrFullScreen = false;
        }
        // When the small-window chain holds, !twoPlusTwoMode is computed even if monitorSize > 1
        // was not dirty.
        if ((dirtyFlags_1 & 0x2000000L) != 0L) {
            twoPlusTwoModeEqualsFalse = !twoPlusTwoMode;
        }
        if ((dirtyFlags_1 & 0x200L) != 0L && (dirtyFlags & 0x804010L) != 0L) {
            if (supportFastPlayback) {
                dirtyFlags_1 |= 0x80000000L;
            } else {
                dirtyFlags_1 |= 0x40000000L;
            }
        }
        if ((dirtyFlags_1 & 0x20000000L) != 0L) {
            if ((dirtyFlags & 0x828080L) != 0L) {
                dirtyFlags |= liveEnable ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0xc24010L) != 0L) {
                dirtyFlags_1 |= liveEnable ? 0x200000000L : 0x100000000L;
            }
            if ((dirtyFlags & 0x829080L) != 0L) {
                dirtyFlags_1 |= liveEnable ? 0x800000000L : 0x400000000L;
            }
        }
        boolean soundClickable;
        // Must run before enableSoundClick is narrowed by liveEnable just below, since this path
        // also accepts full screen without liveEnable.
        if ((dirtyFlags & 0x829080L) != 0L) {
            soundClickable = liveEnableOrFullScreen ? enableSoundClick : false;
            dirtyFlags_1 |= soundClickable ? 0x2L : 0x1L;
        } else {
            soundClickable = false;
        }
        // Landscape sound buttons need liveEnable; example: fullScreen true, liveEnable false,
        // enableSoundClick true enables ivSound but leaves ivSoundLand and ivSoundThree disabled.
        if ((dirtyFlags & 0x828080L) != 0L) {
            if (!liveEnable) {
                enableSoundClick = false;
            }
            dirtyFlags_1 |= enableSoundClick ? 0x800000L : 0x400000L;
        } else {
            enableSoundClick = false;
        }
        // playBackState now holds the full landscape pause visibility; its earlier readers have
        // already run.
        if ((dirtyFlags & 0xc31400L) == 0L || !landPauseAndLiveEnable) {
            playBackState = false;
        }
        boolean fastPlaybackAvailable;
        // Fast playback needs liveEnable, playBackState and supportFastPlayback together.
        if ((dirtyFlags & 0xc24010L) != 0L) {
            fastPlaybackAvailable = liveEnableAndPlayBackState ? supportFastPlayback : false;
            dirtyFlags |= fastPlaybackAvailable ? 0x200000000000000L : 0x100000000000000L;
        } else {
            fastPlaybackAvailable = false;
        }
        // twoPlusTwoModeEqualsFalse now carries the small-window icon's visibility; the
        // window-switch value was already taken from it.
        if ((dirtyFlags & 0x81106aL) == 0L || !smallHideShow) {
            twoPlusTwoModeEqualsFalse = false;
        }
        // Portrait pause button: supportPause, playBackState and liveEnable together.
        boolean pauseOrPlayVisible = (dirtyFlags & 0xc20400L) != 0L && supportPauseAndPlayBack ? liveEnable : false;
        // Reads the raw multiple-list flag before it is narrowed below; fast-play is shown only
        // when the multiple list is not offered.
        boolean multipleListEqualsFalse = (dirtyFlags_1 & 0x80000000L) != 0L ? !supportFastPlaybackMultipleList : false;
        boolean isPlayBackFastEqualsFalse;
        // Computed when either sound path may be enabled, since both require playback not to be
        // fast.
        if ((dirtyFlags_1 & 0x800002L) != 0L) {
            isPlayBackFastEqualsFalse = !isPlayBackFast;
        } else {
            isPlayBackFastEqualsFalse = false;
        }
        // The multiple-list label then needs full fast-playback availability too. Example:
        // liveEnable, playBackState, supportFastPlayback and the list flag all true shows the
        // label and hides fastPlayLand.
        if ((dirtyFlags & 0xc24010L) == 0L || !fastPlaybackAvailable) {
            supportFastPlaybackMultipleList = false;
        }
        boolean soundEnable;
        // ivSound enable: (liveEnable or fullScreen), enableSoundClick and not isPlayBackFast.
        if ((dirtyFlags & 0x829080L) != 0L) {
            soundEnable = soundClickable ? isPlayBackFastEqualsFalse : false;
        } else {
            soundEnable = false;
        }
        boolean soundLandEnable;
        // Landscape sound enable: liveEnable, enableSoundClick and not isPlayBackFast.
        if ((dirtyFlags & 0x828080L) != 0L) {
            soundLandEnable = enableSoundClick ? isPlayBackFastEqualsFalse : false;
        } else {
            soundLandEnable = false;
        }
        // Left false unless supportFastPlayback is on and its mask was hit.
        if ((dirtyFlags & 0x804010L) != 0L && supportFastPlayback) {
            fastPlayLandVisible = multipleListEqualsFalse;
        }

        // From here each view is written only when its expression's input mask is hit, so
        // unchanged views are not touched.
        if ((dirtyFlags & 0x804010L) != 0L) {
            ViewAdapter.isVisible(this.fastPlayLand, fastPlayLandVisible);
        }
        if ((dirtyFlags & 0x808000L) != 0L) {
            ViewAdapter.isSelectedCommand(this.fastPlayLand, isPlayBackFast);
        }
        // These enables use mask 0x821000 but read liveEnableOrFullScreen, whose own mask 0x829080
        // contains every bit of it, so the value is always computed when this runs.
        if ((dirtyFlags & 0x821000L) != 0L) {
            CustomBindAdapter.viewSetEnable(this.ivCapture, liveEnableOrFullScreen);
            CustomBindAdapter.viewSetEnable(this.ivRecord, liveEnableOrFullScreen);
            CustomBindAdapter.viewSetEnable(this.ivVoiceIntercom, liveEnableOrFullScreen);
        }
        // The four float-menu buttons share one visibility.
        if ((dirtyFlags & 0x811800L) != 0L) {
            ViewAdapter.isVisible(this.ivCapture, floatMenuAndShowPanel);
            ViewAdapter.isVisible(this.ivFullScreen, floatMenuAndShowPanel);
            ViewAdapter.isVisible(this.ivRecord, floatMenuAndShowPanel);
            ViewAdapter.isVisible(this.ivSound, floatMenuAndShowPanel);
        }
        // Card and landscape buttons are enabled purely by liveEnable, with no full-screen
        // fallback.
        if ((dirtyFlags & 0x820000L) != 0L) {
            CustomBindAdapter.viewSetEnable(this.ivCaptureCard, liveEnable);
            CustomBindAdapter.viewSetEnable(this.ivCaptureLand, liveEnable);
            CustomBindAdapter.viewSetEnable(this.ivFullScreenLand, liveEnable);
            CustomBindAdapter.viewSetEnable(this.ivPauseLand, liveEnable);
            CustomBindAdapter.viewSetEnable(this.ivRecordCard, liveEnable);
            CustomBindAdapter.viewSetEnable(this.ivRecordLand, liveEnable);
            CustomBindAdapter.viewSetEnable(this.ivReply, liveEnable);
            CustomBindAdapter.viewSetEnable(this.ivWindowSwitchLand, liveEnable);
        }
        if ((dirtyFlags & 0x800040L) != 0L) {
            ViewAdapter.isSelectedCommand(this.ivFourPictures, fourSelected);
        }
        // configShowNewFourPic was narrowed above to the complete four-picture visibility.
        if ((dirtyFlags & 0x893000L) != 0L) {
            ViewAdapter.isVisible(this.ivFourPictures, configShowNewFourPic);
        }
        if ((dirtyFlags & 0x801000L) != 0L) {
            ViewAdapter.isSelectedCommand(this.ivFullScreen, fullScreen);
            ViewAdapter.isSelectedCommand(this.ivFullScreenLand, fullScreen);
            ViewAdapter.isSelectedCommand(this.ivFullScreenThree, fullScreen);
        }
        if ((dirtyFlags & 0x800001L) != 0L) {
            ViewAdapter.isSelectedCommand(this.ivPauseLand, isPause);
            ViewAdapter.isSelectedCommand(this.ivPauseOrPlay, isPause);
        }
        // playBackState was narrowed above to the complete landscape pause visibility.
        if ((dirtyFlags & 0xc31400L) != 0L) {
            ViewAdapter.isVisible(this.ivPauseLand, playBackState);
        }
        if ((dirtyFlags & 0xc20400L) != 0L) {
            ViewAdapter.isVisible(this.ivPauseOrPlay, pauseOrPlayVisible);
        }
        if ((dirtyFlags & 0x811200L) != 0L) {
            ViewAdapter.isVisible(this.ivPtz, ptzVisible);
        }
        if ((dirtyFlags & 0x829080L) != 0L) {
            CustomBindAdapter.viewSetEnable(this.ivSound, soundEnable);
        }
        if ((dirtyFlags & 0x828080L) != 0L) {
            CustomBindAdapter.viewSetEnable(this.ivSoundLand, soundLandEnable);
            CustomBindAdapter.viewSetEnable(this.ivSoundThree, soundLandEnable);
        }
        if ((dirtyFlags & 0x851000L) != 0L) {
            ViewAdapter.isVisible(this.ivVoiceIntercom, intercomVisible);
        }
        if ((dirtyFlags & 0x80000aL) != 0L) {
            ViewAdapter.isVisible(this.ivWindowSwitchLand, windowSwitchLandVisible);
        }
        // cardPlay was narrowed above to card play in full screen with the panel shown.
        if ((dirtyFlags & 0x811004L) != 0L) {
            ViewAdapter.isVisible(this.layoutCardLandController, cardPlay);
        }
        if ((dirtyFlags & 0x800004L) != 0L) {
            ViewAdapter.isVisible(this.layoutController, cardPlayEqualsFalse);
        }
        // Card-play overlay for half screen with three monitors.
        if ((dirtyFlags & 0x82100cL) != 0L) {
            ViewAdapter.isVisible(this.mboundView2, mboundView2Visible);
        }
        // Visibility comes from the small-window chain stored in twoPlusTwoModeEqualsFalse.
        if ((dirtyFlags & 0x81106aL) != 0L) {
            ViewAdapter.isVisible(this.smallWindowIcon, twoPlusTwoModeEqualsFalse);
        }
        // supportFastPlaybackMultipleList was narrowed above to the label's full condition.
        if ((dirtyFlags & 0xc24010L) != 0L) {
            ViewAdapter.isVisible(this.tvMultipleLand, supportFastPlaybackMultipleList);
        }
        if ((dirtyFlags & 0x810004L) != 0L) {
            ViewAdapter.isVisible(this.tvQuality, tvQualityVisible);
        }
        // Half-screen volume label.
        if ((dirtyFlags & 0x911800L) != 0L) {
            ViewAdapter.isVisible(this.tvVolume, tvVolumeVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Like mDirtyFlags, starts with every bit set; setters never touch this word, and
     * invalidateAll and executeBindings reset it to zero, so during a pass its local copy holds
     * only branch bits.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
}
