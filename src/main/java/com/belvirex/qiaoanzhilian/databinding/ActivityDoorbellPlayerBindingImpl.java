/*
 * Links the doorbell player screen's layout to twelve boolean state variables and one nested
 * included binding, and sets the visibility, enabled and selected state of its views from them.
 * Each setter stores its value, sets its own bit in mDirtyFlags under the object lock, and asks
 * for a rebind. executeBindings later takes and clears those bits in one locked step, derives
 * combined values, and updates only the view groups whose mask meets the taken bits. The included
 * guide binding shares this object's lifecycle owner, reports its changes through onFieldChange,
 * and is refreshed at the end of every pass. The constructor calls invalidateAll last so the first
 * pass applies every expression.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The view fields such as ivCapture and the state fields such as mIntercom are not declared here,
 * so they come from the superclass. This subclass adds the dirty-bit bookkeeping and the
 * expression logic.
 */
public class ActivityDoorbellPlayerBindingImpl extends ActivityDoorbellPlayerBinding  {

    /**
     * Describes the single included layout, so that mapBindings can create its nested binding
     * while it walks the view tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to slots 40 through 84. These views are found by id and handed to the base
     * constructor, but no expression in this class touches them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 85 matches the slot count given to mapBindings. Slots 0 to 38 are read by index in the
        // constructor, slot 39 is the include, and slots 40 to 84 come from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(85);
        // The view at slot 32 (mboundView32) hosts an include_30_days_combo_guide layout, and its
        // binding is stored in slot 39.
        sIncludes.setIncludes(32, 
            new String[] {"include_30_days_combo_guide"},
            new int[] {39},
            new int[] {com.belvirex.qiaoanzhilian.R.layout.include_30_days_combo_guide});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.title_include, 40);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_title, 41);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.return_back, 42);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.lin_live_content, 43);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_player_thumb, 44);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.soft_monitor, 45);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_capacity, 46);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_capacity, 47);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_full_screen, 48);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.lin_record_time, 49);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_record_time, 50);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_close_full_screen, 51);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_title1, 52);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.capacity_layout_land, 53);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_capacity_land, 54);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_capacity_land, 55);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.play_btn_layout, 56);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_play_btn, 57);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.lin_live_unavailable, 58);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.off_line_iv, 59);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.off_line_hint_tv, 60);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.wake_device_tv, 61);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.wake_device_btn, 62);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.wake_progressBar, 63);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.linOffLine, 64);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.offline_time_tv, 65);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.offLine_help_tv, 66);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_quality_fake, 67);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.lin_live_menu, 68);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.lin_cloud_play_back, 69);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.appCompatImageView4, 70);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.textview1, 71);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.textview2, 72);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.imageView3, 73);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.textview3, 74);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.textview4, 75);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.imageView4, 76);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.textview5, 77);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.textview6, 78);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_sounder, 79);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.imageView7, 80);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.imageView5, 81);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.work_model_tv, 82);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.work_model_tv3, 83);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.imageView8, 84);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Its visibility follows showPortraitControls, so it receives the opposite of fullScreen.
     */
    @NonNull
    private final android.view.View mboundView13;
    /**
     * Its visibility follows isOemLogo, like mboundView18.
     */
    @NonNull
    private final android.widget.ImageView mboundView14;
    /**
     * Its visibility follows recording.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    /**
     * Its visibility follows fullScreen directly.
     */
    @NonNull
    private final android.view.View mboundView16;
    /**
     * Its visibility follows showFullScreenBar, which is true only when showMediaController and
     * fullScreen are both true.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView17;
    /**
     * Its visibility follows isOemLogo, like mboundView14.
     */
    @NonNull
    private final android.widget.ImageView mboundView18;
    /**
     * Its visibility follows isSleep.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    /**
     * Parent of the included guide layout. No expression targets it directly.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView32;
    /**
     * Its visibility follows showPortraitControls, like linTitle and mboundView13.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    /**
     * mapBindings walks root and fills an 85-slot array using the layout tags, sIncludes and
     * sViewsWithIds. That array goes to the private constructor, which casts each slot.
     */
    public ActivityDoorbellPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 85, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observed local fields; field 0 is the include, which
     * onFieldChange handles. Each cast must match the view type at its slot, and the argument
     * order must match the base constructor's parameters. Otherwise construction fails with
     * ClassCastException, or fields end up pointing at the wrong views.
     */
    private ActivityDoorbellPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[70]
            , (android.widget.LinearLayout) bindings[53]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[73]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[76]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[81]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[80]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[84]
            , (com.belvirex.qiaoanzhilian.databinding.Include30DaysComboGuideBinding) bindings[39]
            , (android.widget.ImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[58]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[60]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[65]
            , (android.widget.FrameLayout) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[72]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[75]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[77]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[78]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[55]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[79]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[61]
            , (android.widget.ProgressBar) bindings[63]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[82]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[83]
            );
        // Registers the include as a contained binding, so changes inside it come back through
        // onFieldChange as local field 0.
        setContainedBinding(this.include30DaysCombo);
        // The views located by tag have already been placed in the array, so their tags are
        // cleared. The same applies to each setTag(null) call that follows.
        this.ivCapture.setTag(null);
        this.ivCapture1.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivMessageNotification.setTag(null);
        this.ivRecord.setTag(null);
        this.ivRecord1.setTag(null);
        this.ivSound.setTag(null);
        this.ivSound1.setTag(null);
        this.ivVoiceIntercom.setTag(null);
        this.ivVoiceIntercom1.setTag(null);
        this.linCapture.setTag(null);
        this.linQuickReply.setTag(null);
        this.linRecord.setTag(null);
        this.linSound.setTag(null);
        this.linSounder.setTag(null);
        this.linTitle.setTag(null);
        this.linVideoController.setTag(null);
        this.linVoiceIntercom.setTag(null);
        this.linWorkModel.setTag(null);
        // The mboundView fields are private to this class, so they can be assigned only after
        // super has returned.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.ImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView32 = (android.widget.LinearLayout) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.tvCapture.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvQuality.setTag(null);
        this.tvQualityHorizontal.setTag(null);
        this.tvRecord.setTag(null);
        this.tvSound.setTag(null);
        this.tvVoiceIntercom.setTag(null);
        this.vLiveUnavailableMask1.setTag(null);
        this.vLiveUnavailableMask2.setTag(null);
        this.vLiveUnavailableMask3.setTag(null);
        // Records this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the invalidate-all bit and
        // schedules the first full pass.
        invalidateAll();
    }

    /**
     * Sets mDirtyFlags to flag 13 (0x2000) alone. Every mask that executeBindings tests against
     * the setter bits contains 0x2000, so the next pass recomputes and reapplies every view. The
     * nested binding is invalidated on its own before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with setters or with executeBindings taking
        // the flags on another thread.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        include30DaysCombo.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit, including bit 0x1 raised by the include, or
     * if the include still has work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include30DaysCombo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a generic variable id to the matching typed setter and returns false for any id this
     * layout does not declare. The (boolean) cast unboxes, so a null variable throws
     * NullPointerException and a non-Boolean one throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (40 == variableId) {
            setIntercom((boolean) variable);
        }
        else if (122 == variableId) {
            setRecording((boolean) variable);
        }
        else if (95 == variableId) {
            setIsSleep((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (91 == variableId) {
            setIsShowLoading((boolean) variable);
        }
        else if (85 == variableId) {
            setIsSelfDevice((boolean) variable);
        }
        else if (86 == variableId) {
            setIsShareHasVoicePermissions((boolean) variable);
        }
        else if (68 == variableId) {
            setIsOpenSound((boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (65 == variableId) {
            setIsMessageNotice((boolean) variable);
        }
        else if (66 == variableId) {
            setIsOemLogo((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, OR its bit into mDirtyFlags under the
     * lock, notify observers with the variable id, then request a rebind. Storing before taking
     * the lock means a pass that later takes the bit under the same lock reads the new value. Here
     * the bit is 0x2, which gates the selected state of ivVoiceIntercom1 and linVoiceIntercom.
     */
    @Override
    public void setIntercom(boolean Intercom) {
        this.mIntercom = Intercom;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    /**
     * Bit 0x4. recording drives the selected state of ivRecord1 and linRecord and the visibility
     * of mboundView15.
     */
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Bit 0x8. Only the visibility of mboundView19 depends on it.
     */
    @Override
    public void setIsSleep(boolean IsSleep) {
        this.mIsSleep = IsSleep;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    /**
     * Bit 0x10. liveEnable goes to viewSetEnable for fifteen controls, and its inverse goes to the
     * visibility of the three vLiveUnavailableMask views.
     */
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    /**
     * Bit 0x20. isShowLoading is read only when showMediaController is true, where it decides
     * whether linVideoController is visible.
     */
    @Override
    public void setIsShowLoading(boolean IsShowLoading) {
        this.mIsShowLoading = IsShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    /**
     * Bit 0x40. Drives the visibility of ivDeviceSetting, linQuickReply, linWorkModel and
     * tvDeviceShare.
     */
    @Override
    public void setIsSelfDevice(boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 0x80. The permission matters only in full screen, where it decides the visibility of
     * ivVoiceIntercom1.
     */
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    /**
     * Bit 0x100. Drives the selected state of ivSound1 and linSound.
     */
    @Override
    public void setIsOpenSound(boolean IsOpenSound) {
        this.mIsOpenSound = IsOpenSound;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    /**
     * Bit 0x200. It is part of masks 0x2600 and 0x2220, so a change recomputes both
     * showFullScreenBar and showVideoController.
     */
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    /**
     * Bit 0x400. It appears in masks 0x2400, 0x2480 and 0x2600, so a change reruns the fullScreen
     * visibility split, the ivVoiceIntercom1 check and the mboundView17 bar.
     */
    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 0x800. Only the visibility of ivMessageNotification depends on it.
     */
    @Override
    public void setIsMessageNotice(boolean IsMessageNotice) {
        this.mIsMessageNotice = IsMessageNotice;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    /**
     * Bit 0x1000. Mask 0x3000 pairs it with the invalidate-all bit to drive mboundView14 and
     * mboundView18.
     */
    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only observed field. Any other id returns false, which requests no
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude30DaysCombo((com.belvirex.qiaoanzhilian.databinding.Include30DaysComboGuideBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1 and returns true, which schedules a rebind; other field ids
     * leave the flags unchanged. No block in executeBindings tests 0x1, because the include is
     * refreshed by the executeBindingsOn call at the end of each pass.
     */
    private boolean onChangeInclude30DaysCombo(com.belvirex.qiaoanzhilian.databinding.Include30DaysComboGuideBinding Include30DaysCombo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the same owner to the include, so both bindings follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include30DaysCombo.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Runs in three stages: take the dirty bits, derive combined values and branch bits, then
     * apply each view group whose mask meets the bits. The branch bits 0x4000 to 0x80000 exist
     * only in the local dirtyFlags copy, because mDirtyFlags has already been zeroed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter that runs during the pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are taken, so each value is at least as new as the
        // bit that marked it.
        boolean intercom = mIntercom;
        boolean recording = mRecording;
        boolean isSleep = mIsSleep;
        boolean liveEnable = mLiveEnable;
        boolean isShowLoading = mIsShowLoading;
        boolean isSelfDevice = mIsSelfDevice;
        boolean isShareHasVoicePermissions = mIsShareHasVoicePermissions;
        boolean isOpenSound = mIsOpenSound;
        boolean showMediaController = mShowMediaController;
        boolean isMessageNotice = mIsMessageNotice;
        boolean isOemLogo = mIsOemLogo;
        boolean fullScreen = mFullScreen;
        // The derived values start false and stay false when their mask is clean. Each apply block
        // below uses the same mask as the computation it reads, so a default false never reaches a
        // view by mistake.
        boolean showVoiceIntercom = false;
        boolean showVideoController = false;
        boolean liveEnable1 = false;
        boolean showFullScreenBar = false;
        boolean showPortraitControls = false;

        // Records the branch taken on showMediaController. For the full-screen-bar mask 0x2600 it
        // sets 0x8000 when true and 0x4000 when false. For the video-controller mask 0x2220 it
        // sets 0x20000 when true and 0x10000 when false.
        if ((dirtyFlags & 0x2620L) != 0) {
            if ((dirtyFlags & 0x2600L) != 0) {
                if (showMediaController) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x2220L) != 0) {
                if (showMediaController) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // Sets the same kind of branch bits for fullScreen: 0x80000 when true, 0x40000 when false.
        if ((dirtyFlags & 0x2480L) != 0) {
            if ((dirtyFlags & 0x2480L) != 0) {
                if(fullScreen) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x2400L) != 0) {
                // With fullScreen true, showPortraitControls becomes false, so the first group at
                // the apply step gets true and the second gets false; the reverse holds when
                // fullScreen is false.
                showPortraitControls = !fullScreen;
            }
        }
        if ((dirtyFlags & 0x2010L) != 0) {
                // liveEnable1 is the inverse sent to the mask views. For example, liveEnable false
                // passes true to isVisible for all three masks.
                liveEnable1 = !liveEnable;
        }
        if ((dirtyFlags & 0x20000L) != 0) {
                // Reached only when showMediaController is true and 0x2220 is dirty. For example,
                // showMediaController true with isShowLoading true yields false, and with
                // isShowLoading false yields true.
                showVideoController = !isShowLoading;
        }
        if ((dirtyFlags & 0x8000L) != 0) {
                if ((dirtyFlags & 0x2480L) != 0) {
                        if(fullScreen) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                }
        }
        // showFullScreenBar stays false unless showMediaController is true, and then it copies
        // fullScreen. With both true the result is true; with fullScreen false, or
        // showMediaController false, it is false.
        if ((dirtyFlags & 0x2600L) != 0) {
            if (showMediaController) {
                    showFullScreenBar = fullScreen;
            }
        }
        // the video controller is only shown while the media controller is on
        if ((dirtyFlags & 0x2220L) == 0 || !showMediaController) {
                showVideoController = false;
        }
        // Outside full screen, showVoiceIntercom stays false whatever the permission is. In full
        // screen it copies isShareHasVoicePermissions, so true and false gives false.
        if ((dirtyFlags & 0x2480L) != 0) {
            if (fullScreen) {
                    showVoiceIntercom = isShareHasVoicePermissions;
            }
        }
        // Splits the views by fullScreen. ivCapture1, ivRecord1, ivSound1, mboundView16 and
        // tvQuality receive fullScreen, while linTitle, mboundView13, mboundView6 and
        // tvQualityHorizontal receive its inverse, so the two sets always get opposite values.
        if ((dirtyFlags & 0x2400L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivCapture1, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivRecord1, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivSound1, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linTitle, showPortraitControls);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView13, showPortraitControls);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView16, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView6, showPortraitControls);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvQuality, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvQualityHorizontal, showPortraitControls);
        }
        // liveEnable goes unchanged to the enabled state of every capture, record, sound,
        // intercom, quick-reply, sounder and work-model control, while the three masks receive its
        // inverse.
        if ((dirtyFlags & 0x2010L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivCapture, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivRecord, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivSound, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivVoiceIntercom, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linCapture, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linQuickReply, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linRecord, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linSound, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linSounder, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linVoiceIntercom, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linWorkModel, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvCapture, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvRecord, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvSound, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvVoiceIntercom, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.vLiveUnavailableMask1, liveEnable1);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.vLiveUnavailableMask2, liveEnable1);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.vLiveUnavailableMask3, liveEnable1);
        }
        // linQuickReply and linWorkModel also get enabled state from the liveEnable block.
        // Separate bits gate the two blocks, so each one updates independently.
        if ((dirtyFlags & 0x2040L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linQuickReply, isSelfDevice);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linWorkModel, isSelfDevice);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvDeviceShare, isSelfDevice);
        }
        if ((dirtyFlags & 0x2800L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivMessageNotification, isMessageNotice);
        }
        // ivRecord1 also gets its visibility from the fullScreen block. Here only its selected
        // state follows recording.
        if ((dirtyFlags & 0x2004L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivRecord1, recording);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.linRecord, recording);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView15, recording);
        }
        if ((dirtyFlags & 0x2100L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivSound1, isOpenSound);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.linSound, isOpenSound);
        }
        if ((dirtyFlags & 0x2002L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivVoiceIntercom1, intercom);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.linVoiceIntercom, intercom);
        }
        // Mask 0x2480 covers both fullScreen and the voice permission, so a change to either one
        // re-evaluates this icon.
        if ((dirtyFlags & 0x2480L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivVoiceIntercom1, showVoiceIntercom);
        }
        // Receives showMediaController && !isShowLoading, the value left after the forced false
        // above.
        if ((dirtyFlags & 0x2220L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linVideoController, showVideoController);
        }
        // 0x3000 is bit 12 (isOemLogo) plus the invalidate-all bit.
        if ((dirtyFlags & 0x3000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView14, isOemLogo);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView18, isOemLogo);
        }
        // Same mask as the computation of showFullScreenBar, so the value written here was
        // computed in this pass.
        if ((dirtyFlags & 0x2600L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView17, showFullScreenBar);
        }
        // Only isSleep and the invalidate-all bit reach this view.
        if ((dirtyFlags & 0x2008L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView19, isSleep);
        }
        // The nested binding is refreshed last, after this binding's own views, and the call is
        // made on every pass whatever bits were set.
        executeBindingsOn(include30DaysCombo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include30DaysCombo
        flag 1 (0x2L): intercom
        flag 2 (0x4L): recording
        flag 3 (0x8L): isSleep
        flag 4 (0x10L): liveEnable
        flag 5 (0x20L): isShowLoading
        flag 6 (0x40L): isSelfDevice
        flag 7 (0x80L): isShareHasVoicePermissions
        flag 8 (0x100L): isOpenSound
        flag 9 (0x200L): showMediaController
        flag 10 (0x400L): fullScreen
        flag 11 (0x800L): isMessageNotice
        flag 12 (0x1000L): isOemLogo
        flag 13 (0x2000L): invalidateAll
    flag mapping end*/
}
