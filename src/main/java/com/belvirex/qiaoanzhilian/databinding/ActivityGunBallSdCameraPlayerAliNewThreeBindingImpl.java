/*
 * Connects the views of the camera player layout to a set of boolean screen-state properties and
 * keeps their visibility, enabled state and selected state in step with those properties. Most
 * setters store a value, set that property's bit in mDirtyFlags under the object lock, notify
 * listeners and request a rebind. The setters for intercom, share voice permission, ball full
 * screen, PTZ show, volume selected, PTZ selected and show bit rate only store the value.
 * executeBindings later takes and clears the flags, combines the property values into derived
 * states, and pushes them to views through ViewAdapter and CustomBindAdapter, only for the view
 * groups whose inputs changed. The constructor ends with invalidateAll, so the first pass applies
 * every group.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

/**
 * 枪球 支持SD卡功能的播放界面
 */
public class ActivityGunBallSdCameraPlayerAliNewThreeBindingImpl extends ActivityGunBallSdCameraPlayerAliNewThreeBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. Only slots 42 to
     * 101 are reached through this table; slots below 42 are filled without it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers must agree with the indexes the private constructor reads. For example,
        // ali_live_textureview goes to slot 46, which the constructor passes as the third texture
        // view argument.
        sViewsWithIds.put(R.id.nest_ll, 42);
        sViewsWithIds.put(R.id.live_monitor_layout, 43);
        sViewsWithIds.put(R.id.config_live, 44);
        sViewsWithIds.put(R.id.rl_live_gun1, 45);
        sViewsWithIds.put(R.id.ali_live_textureview, 46);
        sViewsWithIds.put(R.id.card_player_texture_view, 47);
        sViewsWithIds.put(R.id.img_ball_bg, 48);
        sViewsWithIds.put(R.id.rl_ball_ptz_control, 49);
        sViewsWithIds.put(R.id.img_ptz_top, 50);
        sViewsWithIds.put(R.id.img_ptz_bottom, 51);
        sViewsWithIds.put(R.id.img_ptz_left, 52);
        sViewsWithIds.put(R.id.img_ptz_right, 53);
        sViewsWithIds.put(R.id.tv_rate1, 54);
        sViewsWithIds.put(R.id.img_fenestrule_hide, 55);
        sViewsWithIds.put(R.id.play_btn_layout_1, 56);
        sViewsWithIds.put(R.id.tv_play_btn_1, 57);
        sViewsWithIds.put(R.id.config_live_gun2, 58);
        sViewsWithIds.put(R.id.rl_live_gun2, 59);
        sViewsWithIds.put(R.id.rl_live_gun2_1, 60);
        sViewsWithIds.put(R.id.rl_live_gun_1_left, 61);
        sViewsWithIds.put(R.id.img_gun_bg, 62);
        sViewsWithIds.put(R.id.ali_live_gun1_textureview, 63);
        sViewsWithIds.put(R.id.card_gun1_player_texture_view, 64);
        sViewsWithIds.put(R.id.tv_rate2, 65);
        sViewsWithIds.put(R.id.rl_live_gun_2_right, 66);
        sViewsWithIds.put(R.id.img_gun2_bg, 67);
        sViewsWithIds.put(R.id.ali_live_gun2_textureview, 68);
        sViewsWithIds.put(R.id.card_gun2_player_texture_view, 69);
        sViewsWithIds.put(R.id.tv_gun2_time, 70);
        sViewsWithIds.put(R.id.tv_rate3, 71);
        sViewsWithIds.put(R.id.play_btn_layout_2, 72);
        sViewsWithIds.put(R.id.tv_play_btn_2, 73);
        sViewsWithIds.put(R.id.img_fenestrule_hide1, 74);
        sViewsWithIds.put(R.id.layout_container, 75);
        sViewsWithIds.put(R.id.tx_bit_rate, 76);
        sViewsWithIds.put(R.id.tx_packageName, 77);
        sViewsWithIds.put(R.id.tx_playback_multiple, 78);
        sViewsWithIds.put(R.id.lin_record_time, 79);
        sViewsWithIds.put(R.id.tv_record_time, 80);
        sViewsWithIds.put(R.id.iv_close_full_screen, 81);
        sViewsWithIds.put(R.id.tv_title1, 82);
        sViewsWithIds.put(R.id.steeringWheelView_land, 83);
        sViewsWithIds.put(R.id.tv_multiple_land, 84);
        sViewsWithIds.put(R.id.play_btn_layout, 85);
        sViewsWithIds.put(R.id.tv_play_btn, 86);
        sViewsWithIds.put(R.id.lin_no_card, 87);
        sViewsWithIds.put(R.id.tv_sd_status_name, 88);
        sViewsWithIds.put(R.id.tv_please_check, 89);
        sViewsWithIds.put(R.id.tv_sd_status, 90);
        sViewsWithIds.put(R.id.linOffLine, 91);
        sViewsWithIds.put(R.id.offline_time_tv, 92);
        sViewsWithIds.put(R.id.offLine_help_tv, 93);
        sViewsWithIds.put(R.id.tv_title, 94);
        sViewsWithIds.put(R.id.return_back, 95);
        sViewsWithIds.put(R.id.lin_screen, 96);
        sViewsWithIds.put(R.id.lin_date_pricker, 97);
        sViewsWithIds.put(R.id.next_day_iv, 98);
        sViewsWithIds.put(R.id.guide_layout1, 99);
        sViewsWithIds.put(R.id.guide_iv, 100);
        sViewsWithIds.put(R.id.guide_tv1, 101);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Shares its enabled state (soundEnable) and its selected state (isOpenSound) with
     * mboundView18, so the two views always show the same sound state.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView14;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView18;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView19;
    /**
     * Gets three separate attributes from three apply blocks: selected from isPlackPause, enabled
     * from liveEnable, and visible from pauseIconVisible.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView20;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView21;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView22;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView32;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView35;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Asks mapBindings to scan the root view into a 102-slot array using sIncludes and
     * sViewsWithIds, then hands that array to the private constructor.
     */
    public ActivityGunBallSdCameraPlayerAliNewThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 102, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array, passes most views to the superclass and keeps the
     * remaining bound views in its own mboundView fields.
     */
    private ActivityGunBallSdCameraPlayerAliNewThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views in the exact order its constructor declares. If a slot
        // is mismatched, a differing type fails the cast at runtime with ClassCastException, and a
        // matching type silently binds the wrong view. The 0 agrees with onFieldChange having no
        // cases.
        super(bindingComponent, root, 0
                ,(com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[63]
                , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[68]
                , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[46]
                , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[64]
                , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[69]
                , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[47]
                , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[44]
                , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[58]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[34]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[100]
                , (android.widget.RelativeLayout) bindings[99]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[101]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[74]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[67]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[62]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[81]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[29]
                , (android.widget.RelativeLayout) bindings[75]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[37]
                , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[97]
                , (android.widget.LinearLayout) bindings[87]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[91]
                , (android.widget.LinearLayout) bindings[79]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[96]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
                , (android.widget.RelativeLayout) bindings[43]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
                , (com.belvirex.lib_common_ui.view.CustomScrollView) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[98]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[93]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[92]
                , (android.widget.FrameLayout) bindings[85]
                , (android.widget.FrameLayout) bindings[56]
                , (android.widget.FrameLayout) bindings[72]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[95]
                , (android.widget.RelativeLayout) bindings[49]
                , (android.widget.RelativeLayout) bindings[45]
                , (android.widget.RelativeLayout) bindings[61]
                , (android.widget.RelativeLayout) bindings[59]
                , (android.widget.RelativeLayout) bindings[60]
                , (android.widget.RelativeLayout) bindings[66]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand) bindings[83]
                , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[24]
                , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[40]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
                , (com.belvirex.lib_common_ui.view.StrokeTextView) bindings[70]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[84]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[86]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[73]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[89]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[65]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[80]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[90]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[88]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[94]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[82]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[76]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[77]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[78]
        );
        // Clears the tag of each view that executeBindings drives, so the tag no longer carries
        // the layout's binding marker once mapBindings has located the view.
        this.constraintTitleLan.setTag(null);
        this.datePickerLayout.setTag(null);
        this.datePickerTv.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivPauseOrPlay.setTag(null);
        this.ivRecord.setTag(null);
        this.ivScreen.setTag(null);
        this.layoutBottom.setTag(null);
        this.layoutMultiple.setTag(null);
        this.layoutScreen.setTag(null);
        this.linRecordtime.setTag(null);
        this.linVideoController.setTag(null);
        // These views are not exposed by the superclass; they are stored here only so that
        // executeBindings can set their state.
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.AppCompatImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.AppCompatImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.appcompat.widget.AppCompatImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (androidx.appcompat.widget.AppCompatImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (androidx.appcompat.widget.AppCompatImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (androidx.appcompat.widget.AppCompatImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView32 = (androidx.appcompat.widget.AppCompatTextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView35 = (androidx.appcompat.widget.AppCompatImageView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.nestScrollView.setTag(null);
        this.preDayIv.setTag(null);
        this.smallWindowIcon.setTag(null);
        this.timeRuleViewLand.setTag(null);
        this.timeRuleViewPort.setTag(null);
        this.titleInclude.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvMultiple.setTag(null);
        this.tvNoVideoTime.setTag(null);
        this.tvScanTime.setTag(null);
        this.tvScanTimeLand.setTag(null);
        this.tvScreen.setTag(null);
        // Links the root view to this binding object so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Runs only after every field is assigned, because it schedules the first executeBindings
        // pass, which touches all of these views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with the single bit 0x1000000. Every guard mask in
            // executeBindings contains this bit (for example 0x1800040 and 0x108000c), so the next
            // pass recomputes and applies every view group. The call also replaces the all-ones
            // starting value.
            mDirtyFlags = 0x1000000L;
        }
        // Schedules executeBindings instead of running it now, so several setter calls can share
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters. Any set bit counts as pending, including the
        // invalidate-all bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a numeric property id to its setter. An unknown id returns false and changes
        // nothing. The (boolean) cast unboxes the argument, so a null throws NullPointerException
        // and a non-Boolean object throws ClassCastException before any setter runs.
        boolean variableSet = true;
        if (54 == variableId) {
            setIsFast((boolean) variable);
        }
        else if (40 == variableId) {
            setIntercom((boolean) variable);
        }
        else if (111 == variableId) {
            setNoVideoTime((boolean) variable);
        }
        else if (83 == variableId) {
            setIsSdNormal((boolean) variable);
        }
        else if (70 == variableId) {
            setIsPauseOrPlay((boolean) variable);
        }
        else if (71 == variableId) {
            setIsPlackPause((boolean) variable);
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
        else if (171 == variableId) {
            setSmallWindowsbtn((boolean) variable);
        }
        else if (1 == variableId) {
            setBallFullScreen((boolean) variable);
        }
        else if (120 == variableId) {
            setPtzShow((boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((boolean) variable);
        }
        else if (170 == variableId) {
            setSmallWindowsStatus((boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (200 == variableId) {
            setVolumeSelected((boolean) variable);
        }
        else if (73 == variableId) {
            setIsPlayBackFast((boolean) variable);
        }
        else if (122 == variableId) {
            setRecording((boolean) variable);
        }
        else if (119 == variableId) {
            setPtzSelected((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (133 == variableId) {
            setShowBitRate((boolean) variable);
        }
        else if (74 == variableId) {
            setIsPlaybackState((boolean) variable);
        }
        else if (66 == variableId) {
            setIsOemLogo((boolean) variable);
        }
        else if (63 == variableId) {
            setIsLocal((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsFast(boolean IsFast) {
        // Each dirty-tracking setter follows the same order: store the field, set the property's
        // bit under the lock, notify observers of the property id, then request a rebind. The
        // field is written before the bit so that a pass seeing the bit reads the new value.
        this.mIsFast = IsFast;
        synchronized(this) {
            // Bit 0x1 is read only by the mask 0x1000001, which drives the visibility of
            // layoutMultiple.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setIntercom(boolean Intercom) {
        this.mIntercom = Intercom;
    }

    @Override
    public void setNoVideoTime(boolean NoVideoTime) {
        this.mNoVideoTime = NoVideoTime;
        synchronized(this) {
            // Bit 0x4 feeds the guard masks for tvNoVideoTime, date selection, playback controls,
            // the pause icon and the small-window toggle.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setIsSdNormal(boolean IsSdNormal) {
        this.mIsSdNormal = IsSdNormal;
        synchronized(this) {
            // Bit 0x8 is read only by the date-selection mask 0x108000c.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    public void setIsPauseOrPlay(boolean IsPauseOrPlay) {
        this.mIsPauseOrPlay = IsPauseOrPlay;
        synchronized(this) {
            // Bit 0x10 drives the visibility of ivPauseOrPlay (mask 0x1200010) and the pause icon
            // chain (mask 0x1205014).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setIsPlackPause(boolean IsPlackPause) {
        this.mIsPlackPause = IsPlackPause;
        synchronized(this) {
            // Bit 0x20 drives only the selected state of ivPauseOrPlay and mboundView2.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setIsSelfDevice(boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            // Bit 0x40 drives the visibility of ivDeviceSetting and, together with isLocal, of
            // tvDeviceShare.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
    }

    @Override
    public void setIsOpenSound(boolean IsOpenSound) {
        this.mIsOpenSound = IsOpenSound;
        synchronized(this) {
            // Bit 0x100 drives the selected state of mboundView14 and mboundView18.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public void setSmallWindowsbtn(boolean SmallWindowsbtn) {
        this.mSmallWindowsbtn = SmallWindowsbtn;
        synchronized(this) {
            // Bit 0x200 is part of mask 0x1004204, which decides whether mboundView6 is visible.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(171);
        super.requestRebind();
    }

    @Override
    public void setBallFullScreen(boolean BallFullScreen) {
        this.mBallFullScreen = BallFullScreen;
    }

    @Override
    public void setPtzShow(boolean PtzShow) {
        this.mPtzShow = PtzShow;
    }

    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            // Bit 0x1000 feeds the landscape and portrait controller groups (0x1005000), the pause
            // icon (0x1205014) and the title visibility (0x1085000).
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setSmallWindowsStatus(boolean SmallWindowsStatus) {
        this.mSmallWindowsStatus = SmallWindowsStatus;
        synchronized(this) {
            // Bit 0x2000 drives only the selected state of smallWindowIcon.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }

    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            // Bit 0x4000 appears in the most masks, because full-screen state decides the
            // controller layout, the bottom layout, the title and the small-window toggle.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setVolumeSelected(boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
    }

    @Override
    public void setIsPlayBackFast(boolean IsPlayBackFast) {
        this.mIsPlayBackFast = IsPlayBackFast;
        synchronized(this) {
            // Bit 0x10000 is read only through mask 0x1090000, which computes soundEnable.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            // Bit 0x20000 drives the record selection and timer group (0x1020000) and recordEnable
            // (0x10a0000).
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }

    @Override
    public void setPtzSelected(boolean PtzSelected) {
        this.mPtzSelected = PtzSelected;
    }

    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            // Bit 0x80000 feeds the live-only enable group, soundEnable, date selection,
            // recordEnable and title visibility.
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    public void setShowBitRate(boolean ShowBitRate) {
        this.mShowBitRate = ShowBitRate;
    }

    @Override
    public void setIsPlaybackState(boolean IsPlaybackState) {
        this.mIsPlaybackState = IsPlaybackState;
        synchronized(this) {
            // Bit 0x200000 gates the playback control group, ivPauseOrPlay visibility and the
            // pause icon.
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            // Bit 0x400000 drives only the visibility of mboundView4.
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public void setIsLocal(boolean IsLocal) {
        this.mIsLocal = IsLocal;
        synchronized(this) {
            // Bit 0x800000 is combined with isSelfDevice in mask 0x1800040 to decide tvDeviceShare
            // visibility.
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them under the lock. A setter running during
        // this pass sets a fresh bit and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so the whole pass works on one consistent set of values
        // even if a setter writes a field meanwhile.
        boolean isFast = mIsFast;
        boolean noVideoTime = mNoVideoTime;
        boolean isSdNormal = mIsSdNormal;
        boolean isPauseOrPlay = mIsPauseOrPlay;
        boolean isPlackPause = mIsPlackPause;
        boolean isSelfDevice = mIsSelfDevice;
        boolean isOpenSound = mIsOpenSound;
        boolean smallWindowsbtn = mSmallWindowsbtn;
        boolean showMediaController = mShowMediaController;
        boolean smallWindowsStatus = mSmallWindowsStatus;
        boolean FullScreen = mFullScreen;
        boolean isPlayBackFast = mIsPlayBackFast;
        boolean recording = mRecording;
        boolean liveEnable = mLiveEnable;
        boolean isPlaybackState = mIsPlaybackState;
        boolean isOemLogo = mIsOemLogo;
        boolean isLocal = mIsLocal;

        // Bits from 0x2000000 upward are not properties; they record which branch a condition took
        // so later steps know which derived values to compute. Only the true bit 0x400000000000 is
        // read later, to compute deviceShareVisible.
        if ((dirtyFlags & 0x1800040L) != 0) {
                if (isSelfDevice) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
        }
        // Records the showMediaController branch for three dependent groups. For example, with the
        // invalidate bit set and showMediaController true, this sets 0x1000000000, 0x4000000000
        // and 0x10000000000000; when false it sets 0x800000000, 0x2000000000 and 0x8000000000000,
        // and the last of these is read to compute the title visibility.
        if ((dirtyFlags & 0x1285014L) != 0) {
                if ((dirtyFlags & 0x1005000L) != 0) {
                        if (showMediaController) {
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000L;
                        }
                }
                if ((dirtyFlags & 0x1205014L) != 0) {
                        if (showMediaController) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                }
                if ((dirtyFlags & 0x1085000L) != 0) {
                        if (showMediaController) {
                                dirtyFlags |= 0x10000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000000L;
                        }
                }
        }
        // Both values default to false. Each is only pushed to views under a mask that also
        // computes it, so a group whose inputs did not change never receives a default.
        boolean pauseIconVisible = false;
        boolean notFullScreen = false;
        if ((dirtyFlags & 0x1004204L) != 0) {
                if (FullScreen) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
                if ((dirtyFlags & 0x1004000L) != 0) {
                        // Needed directly for layoutBottom, timeRuleViewPort and tvScanTime, which
                        // show only outside full screen.
                        notFullScreen = !FullScreen;
                }
        }
        // Records the liveEnable branch. The true bit 0x4000000 is read later to decide whether
        // soundEnable depends on isPlayBackFast.
        if ((dirtyFlags & 0x10b000cL) != 0) {
                if ((dirtyFlags & 0x1090000L) != 0) {
                        if (liveEnable) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                }
                if ((dirtyFlags & 0x108000cL) != 0) {
                        if (liveEnable) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                }
                if ((dirtyFlags & 0x10a0000L) != 0) {
                        if (liveEnable) {
                                dirtyFlags |= 0x40000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000000000L;
                        }
                }
        }
        if ((dirtyFlags & 0x1200014L) != 0) {
                if ((dirtyFlags & 0x1200004L) != 0) {
                        // The true bit 0x40000000 is read later to compute hasVideo for
                        // playbackControlEnable.
                        if (isPlaybackState) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                }
                // The mask includes 0x100000000000, which is set only after landControllerVisible
                // is known. On this first check only the 0x1200010 part can match, which is why
                // the same check is repeated once that bit may be set.
                if ((dirtyFlags & 0x100001200010L) != 0) {
                        if (isPlaybackState) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                }
        }
        // When showMediaController is true, notFullScreen is derived here even if the full-screen
        // bit itself did not change. For example, if only showMediaController turns true while
        // FullScreen is false, notFullScreen becomes true so portraitControllerVisible can be
        // shown.
        if ((dirtyFlags & 0x5000000000L) != 0) {
                if ((dirtyFlags & 0x1004204L) != 0) {
                        if (FullScreen) {
                                dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000L;
                        }
                }
                if ((dirtyFlags & 0x1000000000L) != 0) {
                        notFullScreen = !FullScreen;
                }
        }
        // first holds !liveEnable, later showMediaController || !liveEnable
        boolean controllerOrLiveDisabled;
        // Reached when showMediaController is false under the title mask. In that case the title
        // depends only on whether live view is disabled.
        if ((dirtyFlags & 0x8000000000000L) != 0) {
                if ((dirtyFlags & 0x1090000L) != 0) {
                        if (liveEnable) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                }
                if ((dirtyFlags & 0x108000cL) != 0) {
                        if (liveEnable) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                }
                if ((dirtyFlags & 0x10a0000L) != 0) {
                        if (liveEnable) {
                                dirtyFlags |= 0x40000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000000000L;
                        }
                }
                controllerOrLiveDisabled = !liveEnable;
        }
        else {
                controllerOrLiveDisabled = false;
        }
        boolean deviceShareVisible = false;
        // Takes effect only when isSelfDevice is true; for example, isLocal false gives a visible
        // share entry.
        if ((dirtyFlags & 0x400000000000L) != 0) {
                deviceShareVisible = !isLocal;
        }
        boolean portraitControllerVisible = false;
        // Example: showMediaController true and FullScreen false give true, so mboundView16 and
        // mboundView19 are shown; FullScreen true hides them.
        if ((dirtyFlags & 0x1005000L) != 0 && showMediaController) {
                portraitControllerVisible = notFullScreen;
        }
        boolean landControllerVisible = false;
        // landControllerVisible is showMediaController && FullScreen. Its true bit 0x100000000000
        // starts the pause icon chain.
        if ((dirtyFlags & 0x1205014L) != 0) {
                if (showMediaController) {
                        landControllerVisible = FullScreen;
                }
                if (landControllerVisible) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
        }
        // Forces the share entry hidden unless its group is dirty and the device is the user's
        // own; with isSelfDevice false it stays hidden whatever isLocal holds.
        if ((dirtyFlags & 0x1800040L) == 0 || !isSelfDevice) {
                deviceShareVisible = false;
        }
        // After this step the value equals showMediaController || !liveEnable. For example,
        // controller hidden and live disabled give true, and the bit 0x10000000000 is then set.
        if ((dirtyFlags & 0x1085000L) != 0) {
                if (showMediaController) {
                        controllerOrLiveDisabled = true;
                }
                if (controllerOrLiveDisabled) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
        }
        else {
                controllerOrLiveDisabled = false;
        }
        // Covers the case where the controller is hidden but live view is disabled, so the title
        // still needs notFullScreen even though the earlier showMediaController path did not
        // compute it.
        if ((dirtyFlags & 0x10000000000L) != 0) {
                if ((dirtyFlags & 0x1004204L) != 0) {
                        if (FullScreen) {
                                dirtyFlags |= 0x1000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000000L;
                        }
                }
                notFullScreen = !FullScreen;
        }
        boolean soundEnable = false;
        // Example: liveEnable true and isPlayBackFast false give true; fast playback disables the
        // sound controls.
        if ((dirtyFlags & 0x4000000L) != 0) {
                soundEnable = !isPlayBackFast;
        }
        // Repeats the playback-state branch marking now that the landscape controller bit may be
        // set, so the pause-state checks below see complete bits.
        if ((dirtyFlags & 0x100000000000L) != 0) {
                if ((dirtyFlags & 0x1200004L) != 0) {
                        if (isPlaybackState) {
                                dirtyFlags |= 0x40000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000000L;
                        }
                }
                if ((dirtyFlags & 0x100001200010L) != 0) {
                        if (isPlaybackState) {
                                dirtyFlags |= 0x400000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000L;
                        }
                }
        }
        // Sound controls are never enabled while live view is disabled, whatever the fast-playback
        // state.
        if ((dirtyFlags & 0x1090000L) == 0 || !liveEnable) {
                soundEnable = false;
        }
        boolean liveOrNoVideoTime = false;
        if ((dirtyFlags & 0x108000cL) != 0) {
                // True when live view is enabled, otherwise it follows noVideoTime. For example,
                // liveEnable false with noVideoTime true gives true.
                liveOrNoVideoTime = liveEnable ? true : noVideoTime;
                if (liveOrNoVideoTime) {
                        dirtyFlags |= 0x4000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000000L;
                }
        }
        boolean titleVisible = false;
        // Example: showMediaController false, liveEnable false and FullScreen false give a visible
        // title; entering full screen hides it.
        if ((dirtyFlags & 0x1085000L) != 0 && controllerOrLiveDisabled) {
                titleVisible = notFullScreen;
        }
        boolean recordEnable = false;
        if ((dirtyFlags & 0x10a0000L) != 0) {
                // Enabled whenever live view is on; with live view off it follows recording. For
                // example, both false give false.
                recordEnable = !liveEnable ? recording : true;
        }
        boolean hasVideo = false;
        if ((dirtyFlags & 0x40000000L) != 0) {
                hasVideo = !noVideoTime;
        }
        boolean playbackControlEnable = false;
        if ((dirtyFlags & 0x1200004L) != 0) {
                // Playback controls need playback state and some video. For example,
                // isPlaybackState true with noVideoTime true gives false.
                playbackControlEnable = isPlaybackState ? hasVideo : false;
        }
        if ((dirtyFlags & 0x100001200010L) != 0) {
                // The play/pause icon is shown only in playback state. The true bit 0x100000000
                // marks that the pause icon still needs hasVideo.
                if (!isPlaybackState) {
                        isPauseOrPlay = false;
                }
                if ((dirtyFlags & 0x100000000000L) != 0) {
                        if (isPauseOrPlay) {
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x80000000L;
                        }
                }
        }
        else {
                isPauseOrPlay = false;
        }
        if ((dirtyFlags & 0x1004204L) != 0) {
                // The small-window toggle counts only in full screen. Its true bit 0x40000000000
                // asks for hasVideo below.
                if (!FullScreen) {
                        smallWindowsbtn = false;
                }
                if (smallWindowsbtn) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
        }
        else {
                smallWindowsbtn = false;
        }
        boolean dateSelectEnable = false;
        if ((dirtyFlags & 0x108000cL) != 0) {
                // Example: liveEnable true and isSdNormal true enable date selection; an abnormal
                // SD card disables it in every case.
                dateSelectEnable = liveOrNoVideoTime ? isSdNormal : false;
        }
        // Computes hasVideo for the pause icon and small-window paths when the playback-state bit
        // did not already do so.
        if ((dirtyFlags & 0x40100000000L) != 0) {
                hasVideo = !noVideoTime;
        }
        // Requires the landscape controller, playback state and a set pause flag, then also needs
        // video present.
        boolean pauseAndHasVideo = (dirtyFlags & 0x100000000000L) != 0 && isPauseOrPlay ? hasVideo : false;
        // Example: FullScreen true, smallWindowsbtn true and noVideoTime false make mboundView6
        // visible.
        boolean smallWindowVisible = (dirtyFlags & 0x1004204L) != 0 && smallWindowsbtn ? hasVideo : false;
        // pauseIconVisible therefore equals showMediaController && FullScreen && isPlaybackState
        // && isPauseOrPlay && !noVideoTime.
        if ((dirtyFlags & 0x1205014L) != 0 && landControllerVisible) {
                pauseIconVisible = pauseAndHasVideo;
        }
        // batch finished
        if ((dirtyFlags & 0x1005000L) != 0) {
            // Landscape controller views and portrait controller views take opposite sides of
            // FullScreen while the controller is shown; both sets are hidden when it is not.
            ViewAdapter.isVisible(this.constraintTitleLan, landControllerVisible);
            ViewAdapter.isVisible(this.linVideoController, landControllerVisible);
            ViewAdapter.isVisible(this.mboundView16, portraitControllerVisible);
            ViewAdapter.isVisible(this.mboundView19, portraitControllerVisible);
            ViewAdapter.isVisible(this.timeRuleViewLand, landControllerVisible);
            ViewAdapter.isVisible(this.tvScanTimeLand, landControllerVisible);
        }
        if ((dirtyFlags & 0x108000cL) != 0) {
            // All date-selection controls share one enabled value, so they always enable and
            // disable together.
            CustomBindAdapter.viewSetEnable(this.datePickerLayout, dateSelectEnable);
            CustomBindAdapter.viewSetEnable(this.datePickerTv, dateSelectEnable);
            CustomBindAdapter.viewSetEnable(this.ivScreen, dateSelectEnable);
            CustomBindAdapter.viewSetEnable(this.layoutScreen, dateSelectEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView35, dateSelectEnable);
            CustomBindAdapter.viewSetEnable(this.preDayIv, dateSelectEnable);
            CustomBindAdapter.viewSetEnable(this.tvScreen, dateSelectEnable);
        }
        if ((dirtyFlags & 0x1000040L) != 0) {
            // Device settings stay visible for the user's own device regardless of isLocal.
            ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
        }
        if ((dirtyFlags & 0x1200004L) != 0) {
            // mboundView8 takes playbackControlEnable as visibility rather than enabled state, so
            // it disappears when playback controls are off.
            CustomBindAdapter.viewSetEnable(this.ivPauseOrPlay, playbackControlEnable);
            CustomBindAdapter.viewSetEnable(this.layoutMultiple, playbackControlEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView32, playbackControlEnable);
            ViewAdapter.isVisible(this.mboundView8, playbackControlEnable);
            CustomBindAdapter.viewSetEnable(this.tvMultiple, playbackControlEnable);
        }
        if ((dirtyFlags & 0x1000020L) != 0) {
            // Only the selected state is set here; the enabled and visible states of these views
            // come from separate blocks, so the order of the blocks does not matter.
            ViewAdapter.isSelectedCommand(this.ivPauseOrPlay, isPlackPause);
            ViewAdapter.isSelectedCommand(this.mboundView2, isPlackPause);
        }
        if ((dirtyFlags & 0x1200010L) != 0) {
            // Uses isPauseOrPlay after it was cleared for non-playback state.
            ViewAdapter.isVisible(this.ivPauseOrPlay, isPauseOrPlay);
        }
        if ((dirtyFlags & 0x1080000L) != 0) {
            // These controls work only in live view; mboundView22 also gets its selected state
            // from FullScreen further down.
            CustomBindAdapter.viewSetEnable(this.ivRecord, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView11, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView12, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView13, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView2, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView20, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView22, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView9, liveEnable);
            CustomBindAdapter.viewSetEnable(this.smallWindowIcon, liveEnable);
        }
        if ((dirtyFlags & 0x1020000L) != 0) {
            // The recording timer row follows recording directly, independent of liveEnable.
            ViewAdapter.isSelectedCommand(this.ivRecord, recording);
            ViewAdapter.isVisible(this.linRecordtime, recording);
            ViewAdapter.isSelectedCommand(this.mboundView21, recording);
        }
        if ((dirtyFlags & 0x1004000L) != 0) {
            // Portrait-only views show when not in full screen; the two full-screen toggles show
            // selected in full screen.
            ViewAdapter.isVisible(this.layoutBottom, notFullScreen);
            ViewAdapter.isSelectedCommand(this.mboundView15, FullScreen);
            ViewAdapter.isSelectedCommand(this.mboundView22, FullScreen);
            ViewAdapter.isVisible(this.timeRuleViewPort, notFullScreen);
            ViewAdapter.isVisible(this.tvScanTime, notFullScreen);
        }
        if ((dirtyFlags & 0x1000001L) != 0) {
            // layoutMultiple gets visibility from isFast and its enabled state from
            // playbackControlEnable, so it can be visible but disabled.
            ViewAdapter.isVisible(this.layoutMultiple, isFast);
        }
        if ((dirtyFlags & 0x1090000L) != 0) {
            // Example: with live view on and fast playback active, both sound views are disabled
            // but keep their isOpenSound selection.
            CustomBindAdapter.viewSetEnable(this.mboundView14, soundEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView18, soundEnable);
        }
        if ((dirtyFlags & 0x1000100L) != 0) {
            ViewAdapter.isSelectedCommand(this.mboundView14, isOpenSound);
            ViewAdapter.isSelectedCommand(this.mboundView18, isOpenSound);
        }
        if ((dirtyFlags & 0x1205014L) != 0) {
            // Hidden unless every condition in pauseIconVisible holds.
            ViewAdapter.isVisible(this.mboundView2, pauseIconVisible);
        }
        if ((dirtyFlags & 0x10a0000L) != 0) {
            // The ring record view mboundView21 can stay enabled while recording even after live
            // view is disabled.
            CustomBindAdapter.viewSetEnable(this.mboundView21, recordEnable);
        }
        if ((dirtyFlags & 0x1400000L) != 0) {
            // OEM logo visibility follows isOemLogo only.
            ViewAdapter.isVisible(this.mboundView4, isOemLogo);
        }
        if ((dirtyFlags & 0x1004204L) != 0) {
            // Uses smallWindowVisible, which also requires video, so an empty timeline hides the
            // small-window entry.
            ViewAdapter.isVisible(this.mboundView6, smallWindowVisible);
        }
        if ((dirtyFlags & 0x1002000L) != 0) {
            // Only the selected state is set here; the icon's enabled state comes from liveEnable.
            ViewAdapter.isSelectedCommand(this.smallWindowIcon, smallWindowsStatus);
        }
        if ((dirtyFlags & 0x1085000L) != 0) {
            // Title visibility combines the controller, live and full-screen states as traced
            // above.
            ViewAdapter.isVisible(this.titleInclude, titleVisible);
        }
        if ((dirtyFlags & 0x1800040L) != 0) {
            // deviceShareVisible is true only for the user's own device when isLocal is false.
            ViewAdapter.isVisible(this.tvDeviceShare, deviceShareVisible);
        }
        if ((dirtyFlags & 0x1000004L) != 0) {
            // The no-video notice follows noVideoTime directly, with no other condition.
            ViewAdapter.isVisible(this.tvNoVideoTime, noVideoTime);
        }
    }

}
