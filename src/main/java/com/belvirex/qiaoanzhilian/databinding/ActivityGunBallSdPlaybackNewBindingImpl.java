/*
 * Connects a playback screen's layout to 28 boolean state values. Callers set them through
 * setVariable or the typed setters, and each tracking setter stores its value, sets one bit in a
 * dirty mask and asks for a rebind. When the rebind runs, executeBindings snapshots and clears the
 * masks, derives combined conditions such as "live enabled and not shut down", and pushes
 * visibility, enabled and selected states into the views through CustomBindAdapter and
 * ViewAdapter. Views are looked up once in the constructor from a 108-slot array and kept in
 * fields. The two flag words are shared between the setters and executeBindings, guarded by
 * synchronizing on the instance.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

/**
 * Holds the bound views and the dirty masks. The latest value of each variable lives in m-prefixed
 * fields declared in the parent binding class, and every view update happens inside
 * executeBindings.
 */
public class ActivityGunBallSdPlaybackNewBindingImpl extends ActivityGunBallSdPlaybackNewBinding  {

    /**
     * No included sub-layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a layout id to its slot in the bindings array. The ids listed here fill slots 51 to 107
     * of the 108-slot array built in the constructor, and slots 0 to 50 are not keyed by this
     * table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must stay unique and below 108, the array size passed to mapBindings. The
        // constructor casts bindings[n] by these same numbers, so moving an id to another slot
        // means changing the matching cast and field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 51);
        sViewsWithIds.put(R.id.capacity_layout, 52);
        sViewsWithIds.put(R.id.iv_capacity, 53);
        sViewsWithIds.put(R.id.tv_capacity, 54);
        sViewsWithIds.put(R.id.return_back, 55);
        sViewsWithIds.put(R.id.nest_scroll_view, 56);
        sViewsWithIds.put(R.id.nest_ll, 57);
        sViewsWithIds.put(R.id.camera_layout, 58);
        sViewsWithIds.put(R.id.lin_live_content, 59);
        sViewsWithIds.put(R.id.iv_player_thumb, 60);
        sViewsWithIds.put(R.id.soft_monitor, 61);
        sViewsWithIds.put(R.id.lin_live_unavailable, 62);
        sViewsWithIds.put(R.id.off_line_iv, 63);
        sViewsWithIds.put(R.id.off_line_hint_tv, 64);
        sViewsWithIds.put(R.id.steeringWheelView_land, 65);
        sViewsWithIds.put(R.id.play_btn_layout_ball, 66);
        sViewsWithIds.put(R.id.lin_live_content2, 67);
        sViewsWithIds.put(R.id.iv_player_thumb2, 68);
        sViewsWithIds.put(R.id.soft_monitor2, 69);
        sViewsWithIds.put(R.id.play_btn_layout_gun, 70);
        sViewsWithIds.put(R.id.play_btn_layout, 71);
        sViewsWithIds.put(R.id.tv_play_btn, 72);
        sViewsWithIds.put(R.id.tv_begin_time, 73);
        sViewsWithIds.put(R.id.sb_time, 74);
        sViewsWithIds.put(R.id.tv_end_time, 75);
        sViewsWithIds.put(R.id.wake_device_tv, 76);
        sViewsWithIds.put(R.id.wake_device_btn, 77);
        sViewsWithIds.put(R.id.wake_progressBar, 78);
        sViewsWithIds.put(R.id.linOffLine, 79);
        sViewsWithIds.put(R.id.offline_time_tv, 80);
        sViewsWithIds.put(R.id.offLine_help_tv, 81);
        sViewsWithIds.put(R.id.lin_no_card, 82);
        sViewsWithIds.put(R.id.tv_sd_status_name, 83);
        sViewsWithIds.put(R.id.tv_please_check, 84);
        sViewsWithIds.put(R.id.tv_sd_status, 85);
        sViewsWithIds.put(R.id.ll_cloud_guide_tips, 86);
        sViewsWithIds.put(R.id.tv_cloud_tips, 87);
        sViewsWithIds.put(R.id.btn_cloud, 88);
        sViewsWithIds.put(R.id.frame_power_on_prompt, 89);
        sViewsWithIds.put(R.id.tv_power_on_prompt, 90);
        sViewsWithIds.put(R.id.tv_camera_switch_title, 91);
        sViewsWithIds.put(R.id.tv_multiple_land, 92);
        sViewsWithIds.put(R.id.iv_close_full_screen, 93);
        sViewsWithIds.put(R.id.tv_title1, 94);
        sViewsWithIds.put(R.id.capacity_layout_land, 95);
        sViewsWithIds.put(R.id.iv_capacity_land, 96);
        sViewsWithIds.put(R.id.tv_capacity_land, 97);
        sViewsWithIds.put(R.id.lin_record_time, 98);
        sViewsWithIds.put(R.id.tv_record_time, 99);
        sViewsWithIds.put(R.id.lin_video_controller2, 100);
        sViewsWithIds.put(R.id.lin_screen, 101);
        sViewsWithIds.put(R.id.lin_date_pricker, 102);
        sViewsWithIds.put(R.id.next_day_iv, 103);
        sViewsWithIds.put(R.id.rv_event_list, 104);
        sViewsWithIds.put(R.id.timeRuleViewPort, 105);
        sViewsWithIds.put(R.id.tv_scan_time, 106);
        sViewsWithIds.put(R.id.tv_mode_switch, 107);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field holds the view from slot N of the bindings array. These are bound
     * views that have no field in the parent class but still receive values in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final android.widget.LinearLayout mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView20;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView22;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView23;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView24;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView25;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView26;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView27;
    @NonNull
    private final android.widget.LinearLayout mboundView28;
    @NonNull
    private final android.view.View mboundView29;
    @NonNull
    private final android.widget.LinearLayout mboundView30;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView34;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView35;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView36;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView37;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView40;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView43;
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Second flag word. No setter touches it; executeBindings sets branch bits only on its local
     * copy, and invalidateAll resets it to zero. Both words start at -1 with all bits set, but the
     * constructor's call to invalidateAll replaces them before any binding pass.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * Public entry point. mapBindings walks the root view tree and fills a 108-slot array, which
     * the private constructor then unpacks by slot number.
     */
    public ActivityGunBallSdPlaybackNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 108, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the views that have fields in the parent class to super, by slot, then stores the
     * remaining bound views in the mboundView fields. The 0 passed first to super is the count of
     * observable objects this binding watches, which matches onFieldChange always returning false.
     */
    private ActivityGunBallSdPlaybackNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[88]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[95]
            , (android.widget.LinearLayout) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (android.widget.FrameLayout) bindings[89]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[96]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[93]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[60]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[68]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[45]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[102]
            , (android.widget.LinearLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (android.widget.RelativeLayout) bindings[67]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[82]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[79]
            , (android.widget.LinearLayout) bindings[98]
            , (android.widget.LinearLayout) bindings[101]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[100]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[57]
            , (com.belvirex.lib_common_ui.view.CustomScrollView) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[103]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[81]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[64]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[63]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[80]
            , (android.widget.FrameLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[70]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (android.widget.RelativeLayout) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[104]
            , (android.widget.SeekBar) bindings[74]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[61]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[69]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand) bindings[65]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[32]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[105]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[73]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[91]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[97]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[87]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[75]
            , (android.widget.TextView) bindings[107]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[92]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[72]
            , (android.widget.TextView) bindings[84]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[90]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[99]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[106]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[83]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[51]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[94]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[77]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[76]
            , (android.widget.ProgressBar) bindings[78]
            );
        // Clearing the tag on each bound view removes the marker that mapBindings used to locate
        // it, so the view's tag is free for other code.
        this.datePickerLayout.setTag(null);
        this.datePickerTv.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivPauseOrPlay.setTag(null);
        this.ivRecord.setTag(null);
        this.ivReplay.setTag(null);
        this.ivScreen.setTag(null);
        this.layoutMultiple.setTag(null);
        this.layoutScreen.setTag(null);
        this.linController.setTag(null);
        this.linEmptyEvent.setTag(null);
        this.linLiveContent2Configurable.setTag(null);
        this.linVideoController.setTag(null);
        this.llLivePause.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (android.widget.LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (androidx.appcompat.widget.AppCompatImageView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (androidx.appcompat.widget.AppCompatImageView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (androidx.appcompat.widget.AppCompatImageView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (androidx.appcompat.widget.AppCompatImageView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.LinearLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.view.View) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (android.widget.LinearLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView34 = (androidx.appcompat.widget.AppCompatImageView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (androidx.appcompat.widget.AppCompatImageView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (androidx.appcompat.widget.AppCompatImageView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (androidx.appcompat.widget.AppCompatImageView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView40 = (androidx.appcompat.widget.AppCompatTextView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView43 = (androidx.appcompat.widget.AppCompatImageView) bindings[43];
        this.mboundView43.setTag(null);
        this.preDayIv.setTag(null);
        this.refreshLayout.setTag(null);
        this.rlTimeAxis.setTag(null);
        this.smallWindowIcon.setTag(null);
        this.smallWindowIv.setTag(null);
        this.timeRuleViewLand.setTag(null);
        this.titleInclude.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvMultiple.setTag(null);
        this.tvNoVideoTime.setTag(null);
        this.tvScanTimeLand.setTag(null);
        this.tvScreen.setTag(null);
        this.viewLine.setTag(null);
        // setRootTag links this binding to the root view before the first rebind is requested.
        setRootTag(root);
        // Marks every view block dirty, so the first executeBindings pass pushes every initial
        // field value into the views.
        invalidateAll();
    }

    /**
     * Sets only bit 0x10000000. No setter uses that bit, but every mask guarding a view update at
     * the end of executeBindings contains it, so the next pass recomputes and applies everything.
     * The second word is zeroed because its bits are rebuilt during the pass, and requestRebind
     * schedules that pass rather than running it now.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000000L;
                mDirtyFlags_1 = 0x0L;
        }
        requestRebind();
    }

    /**
     * True while either flag word is nonzero, that is, while a setter or invalidateAll has
     * recorded a change that executeBindings has not yet consumed.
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
     * Routes a variable id to its typed setter and returns false for an unknown id, so the caller
     * can tell that nothing was set. Each cast unboxes to boolean, so a null or non-Boolean value
     * throws rather than being ignored. These ids must match the ones the setters pass to
     * notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (138 == variableId) {
            setShowEventListSeekbar((boolean) variable);
        }
        else if (54 == variableId) {
            setIsFast((boolean) variable);
        }
        else if (111 == variableId) {
            setNoVideoTime((boolean) variable);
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
        else if (169 == variableId) {
            setSmallWindows((boolean) variable);
        }
        else if (86 == variableId) {
            setIsShareHasVoicePermissions((boolean) variable);
        }
        else if (68 == variableId) {
            setIsOpenSound((boolean) variable);
        }
        else if (1 == variableId) {
            setBallFullScreen((boolean) variable);
        }
        else if (120 == variableId) {
            setPtzShow((boolean) variable);
        }
        else if (53 == variableId) {
            setIsEventListMode((boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((boolean) variable);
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
        else if (123 == variableId) {
            setReplayIsShow((boolean) variable);
        }
        else if (30 == variableId) {
            setHasData((boolean) variable);
        }
        else if (122 == variableId) {
            setRecording((boolean) variable);
        }
        else if (95 == variableId) {
            setIsSleep((boolean) variable);
        }
        else if (20 == variableId) {
            setEventListItemClick((boolean) variable);
        }
        else if (119 == variableId) {
            setPtzSelected((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (74 == variableId) {
            setIsPlaybackState((boolean) variable);
        }
        else if (62 == variableId) {
            setIsLivePause((boolean) variable);
        }
        else if (66 == variableId) {
            setIsOemLogo((boolean) variable);
        }
        else if (63 == variableId) {
            setIsLocal((boolean) variable);
        }
        else if (94 == variableId) {
            setIsShutdown((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No observable objects are registered with this binding, so there is never a field change to
     * react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Each tracking setter follows the same order: store the value, set its own bit under the
     * instance lock so executeBindings can read and clear the mask as one step, notify listeners
     * with the id setVariable uses, then schedule a rebind. Bit 0x1 reaches only linController,
     * through masks containing 0x10403801.
     */
    @Override
    public void setShowEventListSeekbar(boolean ShowEventListSeekbar) {
        this.mShowEventListSeekbar = ShowEventListSeekbar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(138);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is tested only by the block that shows or hides layoutMultiple.
     */
    @Override
    public void setIsFast(boolean IsFast) {
        this.mIsFast = IsFast;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    /**
     * Bit 0x4 feeds several results: the date picker enable state, playbackEnable, the replay
     * button, the full-screen time view, the full-screen pause view and tvNoVideoTime.
     */
    @Override
    public void setNoVideoTime(boolean NoVideoTime) {
        this.mNoVideoTime = NoVideoTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives only the visibility of ivPauseOrPlay.
     */
    @Override
    public void setIsPauseOrPlay(boolean IsPauseOrPlay) {
        this.mIsPauseOrPlay = IsPauseOrPlay;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    /**
     * Bit 0x10 sets the selected state of ivPauseOrPlay and mboundView25. Through recordEnable it
     * also disables recording while paused.
     */
    @Override
    public void setIsPlackPause(boolean IsPlackPause) {
        this.mIsPlackPause = IsPlackPause;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    /**
     * Bit 0x20 shows the settings icon and mboundView12. Together with isLocal, it decides whether
     * tvDeviceShare is visible.
     */
    @Override
    public void setIsSelfDevice(boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 0x40 sets the selected state of both small-window views and decides whether
     * linLiveContent2Configurable stays visible in full screen.
     */
    @Override
    public void setSmallWindows(boolean SmallWindows) {
        this.mSmallWindows = SmallWindows;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
    }
    /**
     * Bit 0x100 sets only the selected state of mboundView23 and mboundView34. Their enabled state
     * comes from other variables.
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
    @Override
    public void setBallFullScreen(boolean BallFullScreen) {
        this.mBallFullScreen = BallFullScreen;
    }
    @Override
    public void setPtzShow(boolean PtzShow) {
        this.mPtzShow = PtzShow;
    }
    /**
     * Bit 0x800 enters most derived conditions: the timeline versus list views, the empty-event
     * and list views, the replay button, linController and the landscape time ruler.
     */
    @Override
    public void setIsEventListMode(boolean IsEventListMode) {
        this.mIsEventListMode = IsEventListMode;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 affects linVideoController, mboundView26 and mboundView30 directly, and
     * linController and mboundView25 through derived values.
     */
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 reaches the title, divider, small-window views, live content visibility, the
     * full-screen time and pause views, and linController.
     */
    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setVolumeSelected(boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
    }
    /**
     * Bit 0x8000 changes the enabled state of mboundView22 and mboundView23 and, through
     * soundEnable, of mboundView34.
     */
    @Override
    public void setIsPlayBackFast(boolean IsPlayBackFast) {
        this.mIsPlayBackFast = IsPlayBackFast;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    /**
     * Bit 0x10000 reaches the replay button and the full-screen pause view, which are two mutually
     * exclusive uses of replayIsShow.
     */
    @Override
    public void setReplayIsShow(boolean ReplayIsShow) {
        this.mReplayIsShow = ReplayIsShow;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }
    /**
     * Bit 0x20000 decides between refreshLayout and linEmptyEvent, but only while in event list
     * mode.
     */
    @Override
    public void setHasData(boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Bit 0x40000 sets the selected state of ivRecord and mboundView36 and shows mboundView28.
     */
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Bit 0x80000 toggles only mboundView10.
     */
    @Override
    public void setIsSleep(boolean IsSleep) {
        this.mIsSleep = IsSleep;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    /**
     * Bit 0x100000 hides the landscape time ruler and tvScanTimeLand, but only while in event list
     * mode.
     */
    @Override
    public void setEventListItemClick(boolean EventListItemClick) {
        this.mEventListItemClick = EventListItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setPtzSelected(boolean PtzSelected) {
        this.mPtzSelected = PtzSelected;
    }
    /**
     * Bit 0x400000 is the most widely used bit: it takes part in the date, record, sound,
     * live-control, replay and linController results, and directly enables mboundView20, 21, 24
     * and 25.
     */
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    /**
     * Bit 0x800000 feeds playbackEnable, the replay button and the full-screen pause view.
     */
    @Override
    public void setIsPlaybackState(boolean IsPlaybackState) {
        this.mIsPlaybackState = IsPlaybackState;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    /**
     * Bit 0x1000000 toggles only llLivePause.
     */
    @Override
    public void setIsLivePause(boolean IsLivePause) {
        this.mIsLivePause = IsLivePause;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Bit 0x2000000 shows or hides mboundView27 and mboundView4 together.
     */
    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Bit 0x4000000 affects only tvDeviceShare, and only when isSelfDevice is true.
     */
    @Override
    public void setIsLocal(boolean IsLocal) {
        this.mIsLocal = IsLocal;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Bit 0x8000000 disables mboundView34 through soundEnable and mboundView35 to 37 through
     * liveControlEnable.
     */
    @Override
    public void setIsShutdown(boolean IsShutdown) {
        this.mIsShutdown = IsShutdown;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    /**
     * Runs in three phases. First it takes and clears the flag words. Then it derives combined
     * booleans, each computed only when its input bits changed. Last it applies each view block
     * whose mask shares a bit with the changed set. Several locals are reassigned between uses, so
     * statement order in the middle phase changes results.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_1;
        // Copying and zeroing inside the lock means a setter running during this pass sets a fresh
        // bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0L;
        }
        // The fields are read after the lock is released. A value written between the snapshot and
        // these reads is applied now, and its bit causes one more pass.
        boolean showEventListSeekbar = this.mShowEventListSeekbar;
        boolean isFast = this.mIsFast;
        boolean noVideoTime = this.mNoVideoTime;
        boolean isPauseOrPlay = this.mIsPauseOrPlay;
        boolean isPlackPause = this.mIsPlackPause;
        boolean isSelfDevice = this.mIsSelfDevice;
        boolean smallWindows = this.mSmallWindows;
        boolean isOpenSound = this.mIsOpenSound;
        boolean isEventListMode = this.mIsEventListMode;
        boolean showMediaController = this.mShowMediaController;
        boolean fullScreen = this.mFullScreen;
        boolean isPlayBackFast = this.mIsPlayBackFast;
        boolean replayIsShow = this.mReplayIsShow;
        boolean hasData = this.mHasData;
        boolean recording = this.mRecording;
        boolean isSleep = this.mIsSleep;
        boolean eventListItemClick = this.mEventListItemClick;
        boolean liveEnable = this.mLiveEnable;
        boolean isPlaybackState = this.mIsPlaybackState;
        boolean isLivePause = this.mIsLivePause;
        boolean isOemLogo = this.mIsOemLogo;
        boolean isLocal = this.mIsLocal;
        boolean isShutdown = this.mIsShutdown;

        // bits above the variable flags record which branch each combined expression takes
        if ((dirtyFlags & 0x14000020L) != 0) {
            // Second-word bit 0x400, set when isSelfDevice holds, is what later lets
            // showDeviceShare be derived from isLocal.
            dirtyFlags_1 |= isSelfDevice ? 0x400L : 0x200L;
        }
        boolean notEventListMode = false;
        if ((dirtyFlags & 0x10d33805L) != 0) {
            if ((dirtyFlags & 0x10020800L) != 0) {
                if (isEventListMode) {
                    // In event list mode, bit 0x100000000000000 is what lets showEmptyEvent be
                    // taken from hasData.
                    dirtyFlags |= 0x10000000000L | 0x100000000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L | 0x80000000000000L;
                }
            }
            if ((dirtyFlags & 0x10c10804L) != 0) {
                // Second-word bit 0x4 means event list mode. It later repeats the isPlaybackState
                // branch marking.
                dirtyFlags_1 |= isEventListMode ? 0x4L : 0x2L;
            }
            if ((dirtyFlags & 0x10403801L) != 0) {
                dirtyFlags_1 |= isEventListMode ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x10100800L) != 0) {
                // notEventListMode is kept because rlTimeAxis reads it directly. In list mode, bit
                // 0x80000000000 lets showTimeRuleLand depend on eventListItemClick.
                notEventListMode = !isEventListMode;
                dirtyFlags |= notEventListMode ? 0x100000000000L : 0x80000000000L;
            }
        }
        if ((dirtyFlags & 0x10813004L) != 0) {
            // Second-word bit 0x40 means the media controller is shown, which repeats the
            // fullScreen branch marking further down.
            dirtyFlags_1 |= showMediaController ? 0x40L : 0x20L;
        }
        // Stays false unless the fullScreen or invalidate bit changed. titleInclude and viewLine
        // read it under that same mask, so they never see the stale default.
        boolean notFullScreen = false;
        if ((dirtyFlags & 0x10002044L) != 0) {
            if ((dirtyFlags & 0x10002040L) != 0) {
                // Bit 0x100000000 means full screen. It is the only condition under which
                // notSmallWindows is computed.
                dirtyFlags |= fullScreen ? 0x100000000L : 0x80000000L;
            }
            if ((dirtyFlags_1 & 0x1000L) != 0) {
                dirtyFlags |= fullScreen ? 0x1000000000000000L : 0x800000000000000L;
            }
            if ((dirtyFlags & 0x10002004L) != 0) {
                // Second-word bit 0x10, set in full screen, is what lets hasVideoTime be computed
                // for the full-screen time view.
                dirtyFlags_1 |= fullScreen ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x10002000L) != 0) {
                notFullScreen = !fullScreen;
            }
        }
        if ((dirtyFlags & 0x18408014L) != 0) {
            if ((dirtyFlags & 0x18408000L) != 0) {
                // Of the liveEnable branch bits, only some unlock a later term: 0x40000000 unlocks
                // notPlayBackFast, 0x400000000000 unlocks notShutdown, and second-word 0x4000
                // unlocks notPlackPause.
                dirtyFlags |= liveEnable ? 0x40000000L : 0x20000000L;
            }
            if ((dirtyFlags & 0x10400004L) != 0) {
                dirtyFlags |= liveEnable ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x18400000L) != 0) {
                dirtyFlags |= liveEnable ? 0x400000000000L : 0x200000000000L;
            }
            if ((dirtyFlags & 0x10400010L) != 0) {
                dirtyFlags_1 |= liveEnable ? 0x4000L : 0x2000L;
            }
        }
        if ((dirtyFlags & 0x10800004L) != 0) {
            // Bit 0x1000000000 means playback state. It lets hasVideoTime be recomputed just
            // before playbackEnable uses it.
            dirtyFlags |= isPlaybackState ? 0x1000000000L : 0x800000000L;
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                dirtyFlags |= isPlaybackState ? 0x4000000000000L : 0x2000000000000L;
            }
        }
        boolean showEmptyEvent = false;
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            // Example: in event list mode with hasData false, showEmptyEvent is true and
            // linEmptyEvent appears.
            showEmptyEvent = !hasData;
        }
        boolean showTimeRuleLand = false;
        if ((dirtyFlags & 0x80000000000L) != 0) {
            showTimeRuleLand = !eventListItemClick;
        }
        if ((dirtyFlags_1 & 0x4L) != 0) {
            if ((dirtyFlags & 0x10800004L) != 0) {
                dirtyFlags |= isPlaybackState ? 0x1000000000L : 0x800000000L;
            }
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                dirtyFlags |= isPlaybackState ? 0x4000000000000L : 0x2000000000000L;
            }
        }
        boolean showDeviceShare = false;
        if ((dirtyFlags_1 & 0x400L) != 0) {
            showDeviceShare = !isLocal;
        }
        // Outside event list mode, both list views are hidden. The local hasData is forced to
        // false, so refreshLayout hides even when data exists. Example: isEventListMode false and
        // hasData true leave both refreshLayout and linEmptyEvent gone.
        if ((dirtyFlags & 0x10020800L) == 0 || !isEventListMode) {
            hasData = false;
            showEmptyEvent = false;
        }
        // Result: outside list mode the ruler shows. In list mode it shows only while
        // eventListItemClick is false. Example: list mode with a clicked item hides
        // timeRuleViewLand and tvScanTimeLand.
        if ((dirtyFlags & 0x10100800L) == 0) {
            showTimeRuleLand = false;
        } else if (notEventListMode) {
            showTimeRuleLand = true;
        }
        boolean eventListPlayback = false;
        if ((dirtyFlags & 0x10c10804L) != 0) {
            // True only in event list mode during playback. Its bit 0x4000000000000000 lets
            // replayIsShow take part in the replay button decision.
            eventListPlayback = isEventListMode && isPlaybackState;
            dirtyFlags |= eventListPlayback ? 0x4000000000000000L : 0x2000000000000000L;
        }
        if ((dirtyFlags & 0x10403801L) != 0) {
            // Only the local copy is changed. Outside list mode the seekbar condition counts as
            // false, so linController hides.
            if (!isEventListMode) {
                showEventListSeekbar = false;
            }
            dirtyFlags |= showEventListSeekbar ? 0x10000000000000L : 0x8000000000000L;
        } else {
            showEventListSeekbar = false;
        }
        // Example: isSelfDevice true and isLocal false show tvDeviceShare. If either isLocal is
        // true or isSelfDevice is false, it stays hidden.
        if ((dirtyFlags & 0x14000020L) == 0 || !isSelfDevice) {
            showDeviceShare = false;
        }
        if ((dirtyFlags & 0x4000000000000000L) != 0) {
            // Bit 0x40000000000, set when replayIsShow holds, forces hasVideoTime to be recomputed
            // before the replay gate.
            dirtyFlags |= replayIsShow ? 0x40000000000L : 0x20000000000L;
        }
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            // Repeats the liveEnable branch marking for the seekbar path, so the sound, record and
            // live-control terms are also available when only seekbar inputs changed.
            if ((dirtyFlags & 0x18408000L) != 0) {
                dirtyFlags |= liveEnable ? 0x40000000L : 0x20000000L;
            }
            if ((dirtyFlags & 0x10400004L) != 0) {
                dirtyFlags |= liveEnable ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x18400000L) != 0) {
                dirtyFlags |= liveEnable ? 0x400000000000L : 0x200000000000L;
            }
            if ((dirtyFlags & 0x10400010L) != 0) {
                dirtyFlags_1 |= liveEnable ? 0x4000L : 0x2000L;
            }
        }
        boolean seekbarLiveEnable = false;
        if ((dirtyFlags & 0x10403801L) != 0) {
            seekbarLiveEnable = showEventListSeekbar && liveEnable;
            // Second-word bit 0x1000 means the seekbar is shown with live enabled. It unlocks the
            // fullScreen terms that decide linController.
            dirtyFlags_1 |= seekbarLiveEnable ? 0x1000L : 0x800L;
        }
        if ((dirtyFlags_1 & 0x1000L) != 0) {
            if ((dirtyFlags & 0x10002040L) != 0) {
                dirtyFlags |= fullScreen ? 0x100000000L : 0x80000000L;
            }
            dirtyFlags |= fullScreen ? 0x1000000000000000L : 0x800000000000000L;
            if ((dirtyFlags & 0x10002004L) != 0) {
                dirtyFlags_1 |= fullScreen ? 0x10L : 0x8L;
            }
        }
        // hasVideoTime is reassigned several times. playbackEnable and the full-screen time view
        // read the value computed before the replay gate, the pause view reads it after the
        // recompute for replayHidden, and the replay button reads it after the replayIsShow gate.
        // These statements must keep their order.
        boolean hasVideoTime = false;
        if ((dirtyFlags_1 & 0x10L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        boolean notSmallWindows = false;
        // Computed only in full screen. In windowed mode it stays false, but showLiveContent2 is
        // then true regardless.
        if ((dirtyFlags & 0x100000000L) != 0) {
            notSmallWindows = !smallWindows;
        }
        if ((dirtyFlags & 0x1000000000000000L) != 0 && (dirtyFlags & 0x10813004L) != 0) {
            dirtyFlags_1 |= showMediaController ? 0x40L : 0x20L;
        }
        if ((dirtyFlags_1 & 0x40L) != 0) {
            if ((dirtyFlags & 0x10002040L) != 0) {
                dirtyFlags |= fullScreen ? 0x100000000L : 0x80000000L;
            }
            if ((dirtyFlags_1 & 0x1000L) != 0) {
                dirtyFlags |= fullScreen ? 0x1000000000000000L : 0x800000000000000L;
            }
            if ((dirtyFlags & 0x10002004L) != 0) {
                dirtyFlags_1 |= fullScreen ? 0x10L : 0x8L;
            }
        }
        boolean showLiveContent2 = false;
        if ((dirtyFlags & 0x10002040L) != 0) {
            // Example: fullScreen true and smallWindows false hide linLiveContent2Configurable.
            // Every other combination leaves it visible.
            showLiveContent2 = !(fullScreen && notSmallWindows);
        }
        boolean fullScreenMediaController = false;
        if ((dirtyFlags_1 & 0x1000L) != 0) {
            // When this is false, bit 0x20000000000000 makes notFullScreen available for
            // showController.
            fullScreenMediaController = fullScreen && showMediaController;
            dirtyFlags |= fullScreenMediaController ? 0x40000000000000L : 0x20000000000000L;
        }
        boolean mediaControllerFullScreen = false;
        if ((dirtyFlags & 0x10813004L) != 0) {
            // Bit 0x400000000000000 is set when both the media controller and full screen hold. It
            // unlocks the playback-state and replayHidden terms for the full-screen pause view.
            mediaControllerFullScreen = showMediaController && fullScreen;
            dirtyFlags |= mediaControllerFullScreen ? 0x400000000000000L : 0x200000000000000L;
        }
        if ((dirtyFlags & 0x20000000000000L) != 0) {
            notFullScreen = !fullScreen;
        }
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            if ((dirtyFlags & 0x10800004L) != 0) {
                dirtyFlags |= isPlaybackState ? 0x1000000000L : 0x800000000L;
            }
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                dirtyFlags |= isPlaybackState ? 0x4000000000000L : 0x2000000000000L;
            }
        }
        boolean showController = false;
        if ((dirtyFlags_1 & 0x1000L) != 0) {
            // Result: linController shows in list mode with the seekbar on and live enabled, when
            // windowed or when the controller is shown. Example: fullScreen true and
            // showMediaController false hide it.
            showController = fullScreenMediaController || notFullScreen;
        }
        if ((dirtyFlags & 0x10403801L) == 0 || !seekbarLiveEnable) {
            showController = false;
        }
        if ((dirtyFlags & 0x1000000000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        boolean replayHidden = false;
        // replayHidden is true when the replay view is not being shown. It matters only with the
        // controller in full screen during playback.
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            if ((dirtyFlags & 0x4000000000000000L) != 0) {
                dirtyFlags |= replayIsShow ? 0x40000000000L : 0x20000000000L;
            }
            replayHidden = !replayIsShow;
        }
        boolean playbackEnable = false;
        if ((dirtyFlags & 0x10800004L) != 0) {
            // Equals isPlaybackState and not noVideoTime. Example: in playback with recordings
            // present, ivPauseOrPlay, layoutMultiple, mboundView17, mboundView40 and tvMultiple
            // are enabled.
            playbackEnable = isPlaybackState && hasVideoTime;
        }
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            if (!isPlaybackState) {
                replayHidden = false;
            }
            dirtyFlags |= replayHidden ? 0x4000000000L : 0x2000000000L;
        } else {
            replayHidden = false;
        }
        boolean showFullScreenVideoTime = false;
        // Example: fullScreen true and noVideoTime false show mboundView15. Windowed, it is always
        // hidden.
        if ((dirtyFlags & 0x10002004L) != 0 && fullScreen) {
            showFullScreenVideoTime = hasVideoTime;
        }
        if ((dirtyFlags & 0x44000000000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        boolean showFullScreenPause = false;
        // The full-screen pause view needs the controller shown in full screen, playback state,
        // replayIsShow false and recordings present. Example: showing the replay view hides
        // mboundView25.
        if ((dirtyFlags & 0x400000000000000L) != 0 && replayHidden) {
            showFullScreenPause = hasVideoTime;
        }
        if ((dirtyFlags & 0x4000000000000000L) != 0) {
            // Gates hasVideoTime by replayIsShow. The bit chosen here decides whether liveEnable
            // branch bits are marked once more before showReplay.
            if (!replayIsShow) {
                hasVideoTime = false;
            }
            if (hasVideoTime) {
                dirtyFlags_1 |= 0x1L;
            } else {
                dirtyFlags |= 0x8000000000000000L;
            }
        } else {
            hasVideoTime = false;
        }
        if ((dirtyFlags & 0x10813004L) == 0 || !mediaControllerFullScreen) {
            showFullScreenPause = false;
        }
        if ((dirtyFlags_1 & 0x1L) != 0) {
            if ((dirtyFlags & 0x18408000L) != 0) {
                dirtyFlags |= liveEnable ? 0x40000000L : 0x20000000L;
            }
            if ((dirtyFlags & 0x10400004L) != 0) {
                dirtyFlags |= liveEnable ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x18400000L) != 0) {
                dirtyFlags |= liveEnable ? 0x400000000000L : 0x200000000000L;
            }
            if ((dirtyFlags & 0x10400010L) != 0) {
                dirtyFlags_1 |= liveEnable ? 0x4000L : 0x2000L;
            }
        }
        boolean showReplay = false;
        if ((dirtyFlags & 0x4000000000000000L) != 0 && hasVideoTime) {
            // Example: list mode, playback, replayIsShow true, recordings present and liveEnable
            // true make ivReplay visible. If any one of these is false, it hides.
            showReplay = liveEnable;
        }
        if ((dirtyFlags & 0x10c10804L) == 0 || !eventListPlayback) {
            showReplay = false;
        }
        boolean notPlackPause = false;
        if ((dirtyFlags_1 & 0x4000L) != 0) {
            // Computed only when liveEnable is true. Otherwise recordEnable is false whatever its
            // value.
            notPlackPause = !isPlackPause;
        }
        boolean notPlayBackFast = false;
        if ((dirtyFlags & 0x40000000L) != 0) {
            notPlayBackFast = !isPlayBackFast;
        }
        boolean notShutdown = false;
        if ((dirtyFlags & 0x400000000000L) != 0) {
            notShutdown = !isShutdown;
        }
        // notPlayBackFast ends up as liveEnable and not isPlayBackFast. Its bit 0x1000000000000
        // then unlocks notShutdown for soundEnable.
        if ((dirtyFlags & 0x18408000L) != 0) {
            if (!liveEnable) {
                notPlayBackFast = false;
            }
            dirtyFlags |= notPlayBackFast ? 0x1000000000000L : 0x800000000000L;
        } else {
            notPlayBackFast = false;
        }
        boolean dateEnable = false;
        if ((dirtyFlags & 0x10400004L) != 0) {
            // Example: liveEnable false but noVideoTime true still enables the date picker, day
            // arrows and screen controls.
            dateEnable = liveEnable || noVideoTime;
        }
        boolean liveControlEnable = false;
        if ((dirtyFlags & 0x18400000L) != 0) {
            // Example: liveEnable true and isShutdown true disable mboundView35, 36 and 37.
            liveControlEnable = liveEnable && notShutdown;
        }
        boolean recordEnable = false;
        if ((dirtyFlags & 0x10400010L) != 0) {
            // Example: live enabled while paused disables ivRecord and mboundView18.
            recordEnable = liveEnable && notPlackPause;
        }
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            // Recomputed here because the earlier notShutdown is set only on the liveEnable
            // branch. This one follows the notPlayBackFast branch that soundEnable needs.
            notShutdown = !isShutdown;
        }
        boolean soundEnable = false;
        if ((dirtyFlags & 0x18408000L) != 0) {
            // Example: live enabled, not fast-playing and not shut down enables mboundView34. Any
            // one of the three failing disables it.
            soundEnable = notPlayBackFast && notShutdown;
        }

        // From here on, views are written. A block runs only if its mask shares a bit with the
        // changed variables or the invalidate bit, so a derived local left at its default is never
        // applied by a block whose inputs did not change.
        if ((dirtyFlags & 0x10400004L) != 0) {
            CustomBindAdapter.viewSetEnable(this.datePickerLayout, dateEnable);
            CustomBindAdapter.viewSetEnable(this.datePickerTv, dateEnable);
            CustomBindAdapter.viewSetEnable(this.ivScreen, dateEnable);
            CustomBindAdapter.viewSetEnable(this.layoutScreen, dateEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView43, dateEnable);
            CustomBindAdapter.viewSetEnable(this.preDayIv, dateEnable);
            CustomBindAdapter.viewSetEnable(this.tvScreen, dateEnable);
        }
        if ((dirtyFlags & 0x10000020L) != 0) {
            // The settings icon and mboundView12 follow isSelfDevice directly.
            ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
            ViewAdapter.isVisible(this.mboundView12, isSelfDevice);
        }
        if ((dirtyFlags & 0x10800004L) != 0) {
            // A single playbackEnable value drives five views, so these always change together.
            CustomBindAdapter.viewSetEnable(this.ivPauseOrPlay, playbackEnable);
            CustomBindAdapter.viewSetEnable(this.layoutMultiple, playbackEnable);
            ViewAdapter.isVisible(this.mboundView17, playbackEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView40, playbackEnable);
            CustomBindAdapter.viewSetEnable(this.tvMultiple, playbackEnable);
        }
        if ((dirtyFlags & 0x10000010L) != 0) {
            // ivPauseOrPlay is written by three independent blocks for enabled, selected and
            // visible state, and each block runs only when its own inputs change.
            ViewAdapter.isSelectedCommand(this.ivPauseOrPlay, isPlackPause);
            ViewAdapter.isSelectedCommand(this.mboundView25, isPlackPause);
        }
        if ((dirtyFlags & 0x10000008L) != 0) {
            ViewAdapter.isVisible(this.ivPauseOrPlay, isPauseOrPlay);
        }
        if ((dirtyFlags & 0x10400010L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivRecord, recordEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView18, recordEnable);
        }
        if ((dirtyFlags & 0x10040000L) != 0) {
            // The same recording flag drives the selected state of two views and the visibility of
            // mboundView28.
            ViewAdapter.isSelectedCommand(this.ivRecord, recording);
            ViewAdapter.isVisible(this.mboundView28, recording);
            ViewAdapter.isSelectedCommand(this.mboundView36, recording);
        }
        if ((dirtyFlags & 0x10c10804L) != 0) {
            // The mask includes every input of showReplay, so the replay button is refreshed
            // whenever any of them changes.
            ViewAdapter.isVisible(this.ivReplay, showReplay);
        }
        if ((dirtyFlags & 0x10000002L) != 0) {
            // layoutMultiple visibility follows isFast, while its enabled state comes from
            // playbackEnable.
            ViewAdapter.isVisible(this.layoutMultiple, isFast);
        }
        if ((dirtyFlags & 0x10403801L) != 0) {
            ViewAdapter.isVisible(this.linController, showController);
        }
        if ((dirtyFlags & 0x10020800L) != 0) {
            // These two take opposite values only in event list mode. Outside it, both are hidden.
            ViewAdapter.isVisible(this.linEmptyEvent, showEmptyEvent);
            ViewAdapter.isVisible(this.refreshLayout, hasData);
        }
        if ((dirtyFlags & 0x10002040L) != 0) {
            ViewAdapter.isVisible(this.linLiveContent2Configurable, showLiveContent2);
        }
        if ((dirtyFlags & 0x10003000L) != 0) {
            // The three full-screen controller views share one condition: controller shown and
            // full screen.
            ViewAdapter.isVisible(this.linVideoController, mediaControllerFullScreen);
            ViewAdapter.isVisible(this.mboundView26, mediaControllerFullScreen);
            ViewAdapter.isVisible(this.mboundView30, mediaControllerFullScreen);
        }
        if ((dirtyFlags & 0x11000000L) != 0) {
            ViewAdapter.isVisible(this.llLivePause, isLivePause);
        }
        if ((dirtyFlags & 0x10080000L) != 0) {
            ViewAdapter.isVisible(this.mboundView10, isSleep);
        }
        if ((dirtyFlags & 0x10002004L) != 0) {
            ViewAdapter.isVisible(this.mboundView15, showFullScreenVideoTime);
        }
        if ((dirtyFlags & 0x10400000L) != 0) {
            // mboundView25 also receives its selected state from isPlackPause and its visibility
            // from showFullScreenPause in other blocks.
            CustomBindAdapter.viewSetEnable(this.mboundView20, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView21, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView24, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView25, liveEnable);
        }
        if ((dirtyFlags & 0x10408000L) != 0) {
            // At this point notPlayBackFast equals liveEnable and not isPlayBackFast.
            CustomBindAdapter.viewSetEnable(this.mboundView22, notPlayBackFast);
            CustomBindAdapter.viewSetEnable(this.mboundView23, notPlayBackFast);
        }
        if ((dirtyFlags & 0x10000100L) != 0) {
            ViewAdapter.isSelectedCommand(this.mboundView23, isOpenSound);
            ViewAdapter.isSelectedCommand(this.mboundView34, isOpenSound);
        }
        if ((dirtyFlags & 0x10002000L) != 0) {
            // In full screen, mboundView29 and smallWindowIv appear while titleInclude and
            // viewLine are hidden through notFullScreen.
            ViewAdapter.isSelectedCommand(this.mboundView24, fullScreen);
            ViewAdapter.isVisible(this.mboundView29, fullScreen);
            ViewAdapter.isVisible(this.smallWindowIv, fullScreen);
            ViewAdapter.isVisible(this.titleInclude, notFullScreen);
            ViewAdapter.isVisible(this.viewLine, notFullScreen);
        }
        if ((dirtyFlags & 0x10813004L) != 0) {
            // Visible only when the full conjunction traced for showFullScreenPause holds.
            ViewAdapter.isVisible(this.mboundView25, showFullScreenPause);
        }
        if ((dirtyFlags & 0x12000000L) != 0) {
            ViewAdapter.isVisible(this.mboundView27, isOemLogo);
            ViewAdapter.isVisible(this.mboundView4, isOemLogo);
        }
        if ((dirtyFlags & 0x18408000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.mboundView34, soundEnable);
        }
        if ((dirtyFlags & 0x18400000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.mboundView35, liveControlEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView36, liveControlEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView37, liveControlEnable);
        }
        if ((dirtyFlags & 0x10000800L) != 0) {
            // The timeline container shows only outside event list mode.
            ViewAdapter.isVisible(this.rlTimeAxis, notEventListMode);
        }
        if ((dirtyFlags & 0x10000040L) != 0) {
            ViewAdapter.isSelectedCommand(this.smallWindowIcon, smallWindows);
            ViewAdapter.isSelectedCommand(this.smallWindowIv, smallWindows);
        }
        if ((dirtyFlags & 0x10100800L) != 0) {
            ViewAdapter.isVisible(this.timeRuleViewLand, showTimeRuleLand);
            ViewAdapter.isVisible(this.tvScanTimeLand, showTimeRuleLand);
        }
        if ((dirtyFlags & 0x14000020L) != 0) {
            // Shown only for a device that is both self-owned and not local.
            ViewAdapter.isVisible(this.tvDeviceShare, showDeviceShare);
        }
        if ((dirtyFlags & 0x10000004L) != 0) {
            // tvNoVideoTime mirrors noVideoTime directly.
            ViewAdapter.isVisible(this.tvNoVideoTime, noVideoTime);
        }
    }
}
