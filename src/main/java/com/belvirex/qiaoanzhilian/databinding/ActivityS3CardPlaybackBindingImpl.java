/*
 * Keeps the views of one inflated layout in step with a set of boolean screen-state flags by
 * turning them into visibility, selected and enabled states. The constructor looks up 124 view
 * slots through mapBindings, hands most of them to the parent binding class and keeps sixteen as
 * mboundView fields. Each setter stores its flag, sets its bit in mDirtyFlags under the object
 * lock, fires a property-change notification and asks for a rebind; setVariable routes numeric
 * variable ids to those setters. executeBindings then snapshots and clears both dirty words,
 * derives combined conditions, and updates only the views whose mask overlaps a dirty bit. The
 * 0x40000000 bit that invalidateAll sets is part of every mask, so it refreshes every view.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class ActivityS3CardPlaybackBindingImpl extends ActivityS3CardPlaybackBinding  {

    /**
     * No included layouts get their own binding; the view at title_include is mapped as a plain
     * ConstraintLayout slot, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to binding-array slots for views that have an id but no binding
     * expression; only slots 53 to 123 come from this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 52 are not listed because mapBindings fills them from the binding tags on
        // those views, so the two ranges must not overlap and their union must stay within the 124
        // slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_include, 53);
        sViewsWithIds.put(R.id.tv_title, 54);
        sViewsWithIds.put(R.id.capacity_layout, 55);
        sViewsWithIds.put(R.id.iv_capacity, 56);
        sViewsWithIds.put(R.id.tv_capacity, 57);
        sViewsWithIds.put(R.id.return_back, 58);
        sViewsWithIds.put(R.id.lin_live_content, 59);
        sViewsWithIds.put(R.id.iv_player_thumb, 60);
        sViewsWithIds.put(R.id.soft_monitor, 61);
        sViewsWithIds.put(R.id.iv_close_full_screen, 62);
        sViewsWithIds.put(R.id.tv_title1, 63);
        sViewsWithIds.put(R.id.capacity_layout_land, 64);
        sViewsWithIds.put(R.id.iv_capacity_land, 65);
        sViewsWithIds.put(R.id.tv_capacity_land, 66);
        sViewsWithIds.put(R.id.play_btn_layout, 67);
        sViewsWithIds.put(R.id.tv_play_btn, 68);
        sViewsWithIds.put(R.id.linOffLine, 69);
        sViewsWithIds.put(R.id.tv_show_update, 70);
        sViewsWithIds.put(R.id.tv_offline_help, 71);
        sViewsWithIds.put(R.id.lin_controller, 72);
        sViewsWithIds.put(R.id.tv_begin_time, 73);
        sViewsWithIds.put(R.id.sb_time, 74);
        sViewsWithIds.put(R.id.tv_end_time, 75);
        sViewsWithIds.put(R.id.iv_privacy_hide, 76);
        sViewsWithIds.put(R.id.tv_privacy_hide, 77);
        sViewsWithIds.put(R.id.tv_out_load, 78);
        sViewsWithIds.put(R.id.tv_recharge_traffic, 79);
        sViewsWithIds.put(R.id.wake_device_tv, 80);
        sViewsWithIds.put(R.id.wake_device_btn, 81);
        sViewsWithIds.put(R.id.wake_progressBar, 82);
        sViewsWithIds.put(R.id.lin_no_card, 83);
        sViewsWithIds.put(R.id.tv_sd_status_name, 84);
        sViewsWithIds.put(R.id.tv_please_check, 85);
        sViewsWithIds.put(R.id.tv_sd_status, 86);
        sViewsWithIds.put(R.id.ll_cloud_guide_tips, 87);
        sViewsWithIds.put(R.id.tv_cloud_tips, 88);
        sViewsWithIds.put(R.id.btn_cloud, 89);
        sViewsWithIds.put(R.id.frame_power_on_prompt, 90);
        sViewsWithIds.put(R.id.tv_power_on_prompt, 91);
        sViewsWithIds.put(R.id.tv_camera_switch_title, 92);
        sViewsWithIds.put(R.id.lin_record_time, 93);
        sViewsWithIds.put(R.id.tv_record_time, 94);
        sViewsWithIds.put(R.id.iv_fullscreen_exit_land, 95);
        sViewsWithIds.put(R.id.lin_video_controller, 96);
        sViewsWithIds.put(R.id.tv_quality, 97);
        sViewsWithIds.put(R.id.lin_screen, 98);
        sViewsWithIds.put(R.id.fast_play_ll, 99);
        sViewsWithIds.put(R.id.lin_date_pricker, 100);
        sViewsWithIds.put(R.id.next_day_iv, 101);
        sViewsWithIds.put(R.id.rv_event_list, 102);
        sViewsWithIds.put(R.id.timeRuleViewPort, 103);
        sViewsWithIds.put(R.id.tv_scan_time, 104);
        sViewsWithIds.put(R.id.tv_mode_switch, 105);
        sViewsWithIds.put(R.id.tv_cloude_title, 106);
        sViewsWithIds.put(R.id.tv_expire, 107);
        sViewsWithIds.put(R.id.tv_cloud_content, 108);
        sViewsWithIds.put(R.id.ll_expired_timer, 109);
        sViewsWithIds.put(R.id.tv_time_1, 110);
        sViewsWithIds.put(R.id.tv_time_2, 111);
        sViewsWithIds.put(R.id.tv_time_3, 112);
        sViewsWithIds.put(R.id.tv_time_4, 113);
        sViewsWithIds.put(R.id.tv_time_5, 114);
        sViewsWithIds.put(R.id.tv_time_6, 115);
        sViewsWithIds.put(R.id.tv_time_7, 116);
        sViewsWithIds.put(R.id.cl_renew_now, 117);
        sViewsWithIds.put(R.id.iv_renew_now, 118);
        sViewsWithIds.put(R.id.tv_renew_now, 119);
        sViewsWithIds.put(R.id.tv_renew, 120);
        sViewsWithIds.put(R.id.tv_ai_title, 121);
        sViewsWithIds.put(R.id.tv_ai_content, 122);
        sViewsWithIds.put(R.id.tv_ai_renew_now, 123);
    }
    /**
     * Two 64-bit dirty words: the low bits of the first word hold one bit per flag (0x2 for
     * showBanner up to 0x20000000 for showAi), 0x40000000 means refresh all, and the higher bits
     * plus the second word hold branch bits that executeBindings computes. The all-ones start
     * value is replaced by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    private long mDirtyFlags_1 = 0xffffffffffffffffL;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Each mboundView field holds a view that has binding expressions but no id, so the parent
     * class has no named field for it; the number is its slot in the bindings array, so
     * mboundView12 is bindings[12] and mboundView0 is the root layout.
     */
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final AppCompatImageView mboundView12;
    @NonNull
    private final LinearLayout mboundView13;
    @NonNull
    private final LinearLayout mboundView15;
    @NonNull
    private final View mboundView16;
    @NonNull
    private final LinearLayoutCompat mboundView17;
    @NonNull
    private final View mboundView25;
    @NonNull
    private final View mboundView32;
    @NonNull
    private final AppCompatTextView mboundView35;
    @NonNull
    private final AppCompatTextView mboundView38;
    @NonNull
    private final AppCompatImageView mboundView4;
    @NonNull
    private final AppCompatImageView mboundView41;
    @NonNull
    private final ConstraintLayout mboundView5;
    @NonNull
    private final AppCompatImageView mboundView6;
    @NonNull
    private final LinearLayout mboundView8;
    /**
     * Walks the inflated root once with mapBindings into a 124-entry array, then passes that array
     * to the private constructor, which casts each slot to its view type.
     */
    public ActivityS3CardPlaybackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 124, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 given to the parent is the number of observable local fields, so no field listeners
     * are registered and onFieldChange is never fed. Each argument is the array slot of one named
     * view field in parent-constructor order, so reordering either list casts the wrong view or
     * throws ClassCastException.
     */
    private ActivityS3CardPlaybackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[89]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[117]
            , (android.widget.LinearLayout) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[99]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (android.widget.FrameLayout) bindings[90]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[65]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[62]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[95]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[60]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[76]
            , (android.widget.ImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[118]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[72]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[100]
            , (android.widget.LinearLayout) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[83]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[69]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[98]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[96]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[87]
            , (android.widget.LinearLayout) bindings[109]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[101]
            , (android.widget.FrameLayout) bindings[67]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[58]
            , (android.widget.RelativeLayout) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[102]
            , (android.widget.SeekBar) bindings[74]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[61]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[24]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[103]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[122]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[123]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[121]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[73]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[92]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[108]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[88]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[106]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[75]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[107]
            , (android.widget.TextView) bindings[105]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[78]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (android.widget.TextView) bindings[85]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[91]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[77]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[97]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[79]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[94]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[120]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[119]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[104]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[84]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[110]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[111]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[112]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[113]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[114]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[115]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[116]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[54]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[63]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[81]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[80]
            , (android.widget.ProgressBar) bindings[82]
            );
        // Clears the binding tags that mapBindings used to find these views, so no binding tag is
        // left on them once lookup is done.
        this.datePickerLayout.setTag(null);
        this.datePickerTv.setTag(null);
        this.fastPlayImgLand.setTag(null);
        this.fastPlaybackImg.setTag(null);
        this.ivCapture1.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivFullScreen.setTag(null);
        this.ivPauseOrPlay.setTag(null);
        this.ivRadicalOpenCloudStorage.setTag(null);
        this.ivRecord1.setTag(null);
        this.ivRecord1Land.setTag(null);
        this.ivReplay.setTag(null);
        this.ivScreen.setTag(null);
        this.ivScreenshotLand.setTag(null);
        this.ivSound1.setTag(null);
        this.ivSound1Land.setTag(null);
        this.ivVoiceIntercom1.setTag(null);
        this.layoutMultiple.setTag(null);
        this.layoutScreen.setTag(null);
        this.linAiBg.setTag(null);
        this.linCloudBg.setTag(null);
        this.linEmptyEvent.setTag(null);
        this.linOutOfTraffic.setTag(null);
        this.linTitle.setTag(null);
        this.llBanner.setTag(null);
        this.llLivePause.setTag(null);
        // The root LinearLayout at slot 0 is kept here because the layout gives it binding
        // expressions but no id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (androidx.appcompat.widget.AppCompatImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView25 = (android.view.View) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView32 = (android.view.View) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView35 = (androidx.appcompat.widget.AppCompatTextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView38 = (androidx.appcompat.widget.AppCompatTextView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (androidx.appcompat.widget.AppCompatImageView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.preDayIv.setTag(null);
        this.refreshLayout.setTag(null);
        this.rlTimeAxis.setTag(null);
        this.timeRuleViewLand.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvMultiple.setTag(null);
        this.tvMultipleLand.setTag(null);
        this.tvNoVideoTime.setTag(null);
        this.tvQualityHorizontal.setTag(null);
        this.tvScanTimeLand.setTag(null);
        this.tvScreen.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        // invalidateAll then makes the first executeBindings pass apply every expression, not just
        // the ones a setter happens to touch.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the refresh-all bit, which every view mask in executeBindings contains, and clears
     * the second word because its branch bits are recomputed from the current flag values on each
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Called outside the lock so that scheduling the rebind never runs while this object is
        // held.
        requestRebind();
    }

    /**
     * Reports true while either dirty word is nonzero, which means a flag change or invalidateAll
     * has not yet been applied by executeBindings.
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
     * Routes a numeric variable id to the matching setter and returns false for an id this layout
     * does not declare. Every id expects a Boolean: passing null fails with a NullPointerException
     * when it is unboxed, and any other type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setIsFast((boolean) variable);
        }
        else if (131 == variableId) {
            setShowBanner((boolean) variable);
        }
        else if (40 == variableId) {
            setIntercom((boolean) variable);
        }
        else if (111 == variableId) {
            setNoVideoTime((boolean) variable);
        }
        else if (55 == variableId) {
            setIsFastPlayBack((boolean) variable);
        }
        else if (70 == variableId) {
            setIsPauseOrPlay((boolean) variable);
        }
        else if (71 == variableId) {
            setIsPlackPause((boolean) variable);
        }
        else if (135 == variableId) {
            setShowCloud((boolean) variable);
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
        else if (53 == variableId) {
            setIsEventListMode((boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((boolean) variable);
        }
        else if (114 == variableId) {
            setOutOffTraffic((boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (153 == variableId) {
            setShowRadical((boolean) variable);
        }
        else if (179 == variableId) {
            setSupportFastPlaybackMultipleList((boolean) variable);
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
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (78 == variableId) {
            setIsPrivacyHide((boolean) variable);
        }
        else if (74 == variableId) {
            setIsPlaybackState((boolean) variable);
        }
        else if (62 == variableId) {
            setIsLivePause((boolean) variable);
        }
        else if (112 == variableId) {
            setOemLogo((boolean) variable);
        }
        else if (63 == variableId) {
            setIsLocal((boolean) variable);
        }
        else if (94 == variableId) {
            setIsShutdown((boolean) variable);
        }
        else if (128 == variableId) {
            setShowAi((boolean) variable);
        }
        else {
            variableSet = false;
        }
            // True only when one of the branches above matched, which callers use to tell whether
            // this binding accepted the variable.
            return variableSet;
    }

    @Override
    public void setIsFast(boolean IsFast) {

        this.mIsFast = IsFast;
    }
    /**
     * Bit 0x2. In executeBindings this flag reaches only llBanner, which is shown when showBanner
     * is true, event-list mode is off and showRadical is false.
     */
    @Override
    public void setShowBanner(boolean ShowBanner) {
        this.mShowBanner = ShowBanner;
        // The same lock guards the snapshot in executeBindings, so a bit set here is either picked
        // up by the running pass or left for the next one, never lost.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id that setVariable maps to this setter, so anything listening for
        // property 131 hears the change.
        notifyPropertyChanged(131);
        // Only schedules executeBindings, so several setter calls made together add their bits and
        // are applied in a single pass.
        super.requestRebind();
    }
    /**
     * Bit 0x4; drives only the selected state of ivVoiceIntercom1.
     */
    @Override
    public void setIntercom(boolean Intercom) {
        this.mIntercom = Intercom;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    /**
     * Bit 0x8. It sets tvNoVideoTime visibility directly and also feeds dateEnable, hasVideoTime,
     * the center replay button and ivReplay, so one change can re-enable the date picker and the
     * fast-play controls.
     */
    @Override
    public void setNoVideoTime(boolean NoVideoTime) {
        this.mNoVideoTime = NoVideoTime;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    @Override
    public void setIsFastPlayBack(boolean IsFastPlayBack) {

        this.mIsFastPlayBack = IsFastPlayBack;
    }
    /**
     * Bit 0x20; toggles visibility of ivPauseOrPlay and mboundView25 together.
     */
    @Override
    public void setIsPauseOrPlay(boolean IsPauseOrPlay) {
        this.mIsPauseOrPlay = IsPauseOrPlay;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    /**
     * Bit 0x40; sets the selected state of both ivPauseOrPlay and mboundView12.
     */
    @Override
    public void setIsPlackPause(boolean IsPlackPause) {
        this.mIsPlackPause = IsPlackPause;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    /**
     * Bit 0x80; shows or hides linCloudBg.
     */
    @Override
    public void setShowCloud(boolean ShowCloud) {
        this.mShowCloud = ShowCloud;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }
    /**
     * Bit 0x100. It shows ivDeviceSetting and mboundView13, and together with isLocal decides
     * tvDeviceShare, which needs isSelfDevice true and isLocal false.
     */
    @Override
    public void setIsSelfDevice(boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {

        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
    }
    /**
     * Bit 0x400; the selected state of both sound buttons, portrait and landscape.
     */
    @Override
    public void setIsOpenSound(boolean IsOpenSound) {
        this.mIsOpenSound = IsOpenSound;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    /**
     * Bit 0x800. It switches between the time-axis layout (rlTimeAxis, shown when false) and the
     * event-list views (refreshLayout, linEmptyEvent), and gates the banner, landscape time rule
     * and ivReplay.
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
     * Bit 0x1000. It is combined with fullScreen into showLandController, so it has no effect on
     * views while fullScreen is false.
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
     * Bit 0x2000; linOutOfTraffic shows only when this is true and isPlaybackState is false.
     */
    @Override
    public void setOutOffTraffic(boolean OutOffTraffic) {
        this.mOutOffTraffic = OutOffTraffic;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    /**
     * Bit 0x4000. It hides linTitle and shows mboundView16, mboundView32 and tvQualityHorizontal
     * when true, and also feeds showLandController.
     */
    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 0x8000; shows ivRadicalOpenCloudStorage and, when true, hides llBanner even if
     * showBanner is set.
     */
    @Override
    public void setShowRadical(boolean ShowRadical) {
        this.mShowRadical = ShowRadical;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }
    /**
     * Bit 0x10000; shows fastPlayImgLand when true, while tvMultipleLand needs it false during
     * live playback.
     */
    @Override
    public void setSupportFastPlaybackMultipleList(boolean SupportFastPlaybackMultipleList) {
        this.mSupportFastPlaybackMultipleList = SupportFastPlaybackMultipleList;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }
    /**
     * Bit 0x20000. It marks three fast-play views as selected, and when true it disables both
     * sound buttons, because soundLandEnable requires it to be false.
     */
    @Override
    public void setIsPlayBackFast(boolean IsPlayBackFast) {
        this.mIsPlayBackFast = IsPlayBackFast;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    /**
     * Bit 0x40000; used only through derived conditions: ivReplay in event-list playback when
     * true, and the center replay view in landscape playback when false.
     */
    @Override
    public void setReplayIsShow(boolean ReplayIsShow) {
        this.mReplayIsShow = ReplayIsShow;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }
    /**
     * Bit 0x80000; refreshLayout shows when this is true and linEmptyEvent when it is false, but
     * only in event-list mode.
     */
    @Override
    public void setHasData(boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Bit 0x100000; selects both record buttons and shows mboundView15.
     */
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Bit 0x200000; shows or hides mboundView10.
     */
    @Override
    public void setIsSleep(boolean IsSleep) {
        this.mIsSleep = IsSleep;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    /**
     * Bit 0x400000. It gates most enabled states: date picker, full screen, pause/play, capture,
     * record and sound, plus ivReplay and tvMultipleLand visibility.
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
     * Bit 0x800000. When true it disables the capture, record and sound controls unless
     * isPlaybackState is true, and it shows mboundView8 outside playback.
     */
    @Override
    public void setIsPrivacyHide(boolean IsPrivacyHide) {
        this.mIsPrivacyHide = IsPrivacyHide;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    /**
     * Bit 0x1000000. It is read by more derived conditions than any other flag: out-of-traffic,
     * privacy overlay, landscape replay, ivReplay, multiple-speed label and every
     * hasVideoTime-based enable.
     */
    @Override
    public void setIsPlaybackState(boolean IsPlaybackState) {
        this.mIsPlaybackState = IsPlaybackState;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    /**
     * Bit 0x2000000; shows or hides llLivePause.
     */
    @Override
    public void setIsLivePause(boolean IsLivePause) {
        this.mIsLivePause = IsLivePause;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Bit 0x4000000; toggles mboundView4 and mboundView6 together.
     */
    @Override
    public void setOemLogo(boolean OemLogo) {
        this.mOemLogo = OemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }
    /**
     * Bit 0x8000000; only affects tvDeviceShare, and only while isSelfDevice is true.
     */
    @Override
    public void setIsLocal(boolean IsLocal) {
        this.mIsLocal = IsLocal;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Bit 0x10000000; when true it disables full screen, capture, portrait record and portrait
     * sound, but leaves the landscape record and screenshot buttons under controlEnable alone.
     */
    @Override
    public void setIsShutdown(boolean IsShutdown) {
        this.mIsShutdown = IsShutdown;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    /**
     * Bit 0x20000000; shows or hides linAiBg, whose mask 0x60000000 is just this bit plus the
     * refresh-all bit.
     */
    @Override
    public void setShowAi(boolean ShowAi) {
        this.mShowAi = ShowAi;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }

    /**
     * Applies pending flag changes to the views. It first works out branch bits and derived
     * booleans, then runs a series of mask tests, each of which pushes one derived value to its
     * views. A derived value stays false unless every bit it depends on was resolved in the same
     * pass, so the order of the derivation steps matters: a later step may read a local that an
     * earlier step computed only under a branch bit.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Snapshot and reset happen under one lock, so a setter that runs during this pass leaves
        // its bit in the cleared field and triggers another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Fields are copied into locals so the pass works on one consistent set of values. Several
        // locals, such as showBanner, hasData and replayIsShow, are later overwritten with gated
        // forms without changing the fields.
        boolean showBanner = mShowBanner;
        boolean intercom = mIntercom;
        boolean noVideoTime = mNoVideoTime;
        boolean isPauseOrPlay = mIsPauseOrPlay;
        boolean isPlackPause = mIsPlackPause;
        boolean showCloud = mShowCloud;
        boolean isSelfDevice = mIsSelfDevice;
        boolean isOpenSound = mIsOpenSound;
        boolean isEventListMode = mIsEventListMode;
        boolean showMediaController = mShowMediaController;
        boolean outOffTraffic = mOutOffTraffic;
        boolean fullScreen = mFullScreen;
        boolean showRadical = mShowRadical;
        boolean supportFastPlaybackMultipleList = mSupportFastPlaybackMultipleList;
        boolean isPlayBackFast = mIsPlayBackFast;
        boolean replayIsShow = mReplayIsShow;
        boolean hasData = mHasData;
        boolean recording = mRecording;
        boolean isSleep = mIsSleep;
        boolean liveEnable = mLiveEnable;
        boolean isPrivacyHide = mIsPrivacyHide;
        boolean isPlaybackState = mIsPlaybackState;
        boolean isLivePause = mIsLivePause;
        boolean oemLogo = mOemLogo;
        boolean isLocal = mIsLocal;
        boolean isShutdown = mIsShutdown;
        boolean showAi = mShowAi;

        // Every derived local starts false and stays false when its mask does not fire, which
        // matches the value the matching view update would use.
        boolean notEventListMode = false;
        boolean notPlaybackState = false;
        boolean notLocal = false;
        boolean showOutOfTraffic = false;
        boolean showLandController = false;
        boolean landPlayback = false;
        boolean notReplayIsShow = false;
        boolean eventListPlayback = false;
        boolean hasVideoTime = false;
        boolean replayAvailable = false;
        boolean notPrivacyHide = false;
        boolean notShutdown = false;
        boolean livePlayback = false;
        boolean controlEnable = false;

        // resolve the dirty bits of the derived expressions
        if ((dirtyFlags & 0x48000100L) != 0) {
            // The second-word bit 0x1000 records isSelfDevice true and is what later allows
            // notLocal to be computed; 0x800 records false.
            dirtyFlags_1 |= isSelfDevice ? 0x1000L : 0x800L;
        }
        // This mask is the union of the inputs for the three event-list decisions below, so the
        // inner tests can each look at a smaller set.
        if ((dirtyFlags & 0x414c880aL) != 0) {
            if ((dirtyFlags & 0x40080800L) != 0) {
                // Event-list true sets second-word bit 0x1, which is the only way showEmptyEvent
                // becomes computable.
                if (isEventListMode) {
                    dirtyFlags |= 0x4000000000000L;
                    dirtyFlags_1 |= 0x1L;
                }
                else {
                    dirtyFlags |= 0x2000000000000L;
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x41440808L) != 0) {
                // Second-word 0x10 marks event-list mode for the eventListPlayback and replay
                // path.
                dirtyFlags_1 |= isEventListMode ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x40008802L) != 0) {
                // notEventListMode is needed for the banner and for rlTimeAxis; the branch bit
                // records which value it took.
                notEventListMode = !isEventListMode;
                dirtyFlags_1 |= notEventListMode ? 0x100000L : 0x80000L;
            }
        }
        if ((dirtyFlags & 0x41045808L) != 0) {
            // Records showMediaController for the landscape controller derivation; these bits are
            // not read later in this pass.
            dirtyFlags_1 |= showMediaController ? 0x40L : 0x20L;
        }
        if ((dirtyFlags & 0x41002000L) != 0) {
            // The high bit 0x10000000000000 marks outOffTraffic true and is what allows
            // notPlaybackState to be computed for the out-of-traffic view.
            dirtyFlags |= outOffTraffic ? 0x10000000000000L : 0x8000000000000L;
        }
        // Computed only when fullScreen or refresh-all is dirty; otherwise false, but then
        // linTitle is not updated either.
        boolean notFullScreen = (dirtyFlags & 0x40004000L) != 0 ? !fullScreen : false;
        // One branch bit is recorded per liveEnable-dependent result (date, full screen, multiple
        // label, controls), each guarded by that result's own mask.
        if ((dirtyFlags & 0x51c30008L) != 0) {
            if ((dirtyFlags & 0x40400008L) != 0) {
                dirtyFlags |= liveEnable ? 0x1000000000L : 0x800000000L;
            }
            if ((dirtyFlags & 0x50400000L) != 0) {
                dirtyFlags |= liveEnable ? 0x100000000000000L : 0x80000000000000L;
            }
            if ((dirtyFlags & 0x41410000L) != 0) {
                dirtyFlags |= liveEnable ? 0x4000000000000000L : 0x2000000000000000L;
            }
            if ((dirtyFlags & 0x51c20000L) != 0) {
                // Second-word 0x400 means liveEnable is true, which later allows the privacy check
                // that builds controlEnable.
                dirtyFlags_1 |= liveEnable ? 0x400L : 0x200L;
            }
        }
        if ((dirtyFlags & 0x41800000L) != 0) {
            // Second-word 0x10000 means privacy hide is on and is later used to recompute
            // notPlaybackState for mboundView8.
            dirtyFlags_1 |= isPrivacyHide ? 0x10000L : 0x8000L;
        }
        if ((dirtyFlags & 0x41400008L) != 0) {
            dirtyFlags |= isPlaybackState ? 0x4000000000L : 0x2000000000L;
        }
        // notPlaybackState is computed only when outOffTraffic is true, because the out-of-traffic
        // step below is its only reader at this point.
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            if ((dirtyFlags & 0x41400008L) != 0) {
                dirtyFlags |= isPlaybackState ? 0x4000000000L : 0x2000000000L;
            }
            notPlaybackState = !isPlaybackState;
        }
        // Only runs when isSelfDevice is true, so isLocal matters only in that case.
        if ((dirtyFlags_1 & 0x1000L) != 0) {
            notLocal = !isLocal;
        }
        // Gives showOutOfTraffic = outOffTraffic && !isPlaybackState. For example, outOffTraffic
        // true and isPlaybackState false shows linOutOfTraffic, while isPlaybackState true keeps
        // it hidden.
        if ((dirtyFlags & 0x41002000L) != 0 && outOffTraffic) {
            showOutOfTraffic = notPlaybackState;
        }
        if ((dirtyFlags & 0x41045808L) != 0) {
            // The landscape controller is shown only when both showMediaController and fullScreen
            // are true; the two branch bits that follow gate the time rule and landscape playback
            // steps.
            showLandController = showMediaController ? fullScreen : false;
            if ((dirtyFlags & 0x40005800L) != 0) {
                dirtyFlags |= showLandController ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x41045008L) != 0) {
                dirtyFlags |= showLandController ? 0x100000000000L : 0x80000000000L;
            }
        }
        // Together with the earlier step this gives notLocal = isSelfDevice && !isLocal; for
        // example, isSelfDevice false yields false whatever isLocal is.
        if ((dirtyFlags & 0x48000100L) == 0 || !isSelfDevice) {
            notLocal = false;
        }
        // When the landscape controller is shown, the event-list values are resolved again because
        // the earlier event-list mask may not have fired; if only showMediaController changed,
        // notEventListMode would otherwise stay false and hide the landscape time rule.
        if ((dirtyFlags & 0x400000000L) != 0) {
            if ((dirtyFlags & 0x40080800L) != 0) {
                if (isEventListMode) {
                    dirtyFlags |= 0x4000000000000L;
                    dirtyFlags_1 |= 0x1L;
                }
                else {
                    dirtyFlags |= 0x2000000000000L;
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x41440808L) != 0) {
                dirtyFlags_1 |= isEventListMode ? 0x10L : 0x8L;
            }
            notEventListMode = !isEventListMode;
            if ((dirtyFlags & 0x40008802L) != 0) {
                dirtyFlags_1 |= notEventListMode ? 0x100000L : 0x80000L;
            }
        }
        if ((dirtyFlags & 0x100000000000L) != 0 && (dirtyFlags & 0x41400008L) != 0) {
            dirtyFlags |= isPlaybackState ? 0x4000000000L : 0x2000000000L;
        }
        // The landscape time rule needs the controller shown and event-list mode off; for example,
        // fullScreen true, showMediaController true and isEventListMode false gives true.
        boolean showTimeRuleLand = (dirtyFlags & 0x40005800L) != 0 && showLandController ? notEventListMode : false;
        if ((dirtyFlags & 0x41045008L) != 0) {
            // landPlayback is true only in landscape controller mode during playback; its branch
            // bit enables the replay check that follows.
            landPlayback = showLandController ? isPlaybackState : false;
            dirtyFlags |= landPlayback ? 0x100000000L : 0x80000000L;
        }
        if ((dirtyFlags & 0x100000000L) != 0) {
            // Inverted only during landscape playback; the gate below forces it false otherwise,
            // so notReplayIsShow = landPlayback && !replayIsShow.
            notReplayIsShow = !replayIsShow;
        }
        // True only in event-list mode with no data, because second-word bit 0x1 is set only when
        // isEventListMode is true.
        boolean showEmptyEvent = (dirtyFlags_1 & 0x1L) != 0 ? !hasData : false;
        if ((dirtyFlags_1 & 0x10L) != 0 && (dirtyFlags & 0x41400008L) != 0) {
            dirtyFlags |= isPlaybackState ? 0x4000000000L : 0x2000000000L;
        }
        if ((dirtyFlags & 0x41045008L) != 0) {
            if (!landPlayback) {
                notReplayIsShow = false;
            }
            dirtyFlags |= notReplayIsShow ? 0x1000000000000L : 0x800000000000L;
        }
        else {
            notReplayIsShow = false;
        }
        // Outside event-list mode both the list and its empty view are forced hidden, so
        // refreshLayout shows only when isEventListMode and hasData are both true.
        if ((dirtyFlags & 0x40080800L) != 0) {
            if (!isEventListMode) {
                hasData = false;
                showEmptyEvent = false;
            }
        }
        else {
            hasData = false;
            showEmptyEvent = false;
        }
        if ((dirtyFlags & 0x41440808L) != 0) {
            // eventListPlayback combines event-list mode with playback and feeds the ivReplay
            // decision.
            eventListPlayback = isEventListMode ? isPlaybackState : false;
            dirtyFlags_1 |= eventListPlayback ? 0x4000L : 0x2000L;
        }
        // The banner is dropped in event-list mode; the branch bit records whether a banner is
        // still wanted.
        if ((dirtyFlags & 0x40008802L) != 0) {
            if (!notEventListMode) {
                showBanner = false;
            }
            dirtyFlags |= showBanner ? 0x10000000000L : 0x8000000000L;
        }
        else {
            showBanner = false;
        }
        // hasVideoTime is computed here only when notReplayIsShow is true, since the center replay
        // view is its only reader on this path.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        // showBannerLayout = !isEventListMode && showBanner && !showRadical; for example,
        // showBanner true with showRadical true hides llBanner.
        boolean showBannerLayout = (dirtyFlags & 0x10000000000L) != 0 ? !showRadical : false;
        if ((dirtyFlags & 0x40008802L) == 0 || !showBanner) {
            showBannerLayout = false;
        }
        // Visible only for landscape playback with replay off and video present: fullScreen,
        // showMediaController and isPlaybackState true, replayIsShow and noVideoTime false.
        boolean showCenterReplay = (dirtyFlags & 0x41045008L) != 0 && notReplayIsShow ? hasVideoTime : false;
        // replayIsShow keeps its value only during event-list playback; second-word 0x4 then lets
        // hasVideoTime be recomputed for it.
        if ((dirtyFlags & 0x41440808L) != 0) {
            if (!eventListPlayback) {
                replayIsShow = false;
            }
            dirtyFlags_1 |= replayIsShow ? 0x4L : 0x2L;
        }
        else {
            replayIsShow = false;
        }
        if ((dirtyFlags_1 & 0x4L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        if ((dirtyFlags & 0x41440808L) != 0) {
            // replayAvailable = event-list playback && replayIsShow && !noVideoTime; it is the
            // first half of the ivReplay condition.
            replayAvailable = replayIsShow ? hasVideoTime : false;
            dirtyFlags |= replayAvailable ? 0x40000000000L : 0x20000000000L;
        }
        // The liveEnable branch bits are resolved again so the later liveEnable-based steps work
        // even when only replay inputs were dirty.
        if ((dirtyFlags & 0x40000000000L) != 0) {
            if ((dirtyFlags & 0x40400008L) != 0) {
                dirtyFlags |= liveEnable ? 0x1000000000L : 0x800000000L;
            }
            if ((dirtyFlags & 0x50400000L) != 0) {
                dirtyFlags |= liveEnable ? 0x100000000000000L : 0x80000000000000L;
            }
            if ((dirtyFlags & 0x41410000L) != 0) {
                dirtyFlags |= liveEnable ? 0x4000000000000000L : 0x2000000000000000L;
            }
            if ((dirtyFlags & 0x51c20000L) != 0) {
                dirtyFlags_1 |= liveEnable ? 0x400L : 0x200L;
            }
        }
        // ivReplay shows only if a replay is available and liveEnable is true, so a false
        // liveEnable hides it regardless of the other inputs.
        boolean showReplay = (dirtyFlags & 0x41440808L) != 0 && replayAvailable ? liveEnable : false;
        // Runs only when liveEnable is true; notPrivacyHide and its branch bits feed controlEnable
        // and the notPlaybackState recompute.
        if ((dirtyFlags_1 & 0x400L) != 0) {
            if ((dirtyFlags & 0x41800000L) != 0) {
                dirtyFlags_1 |= isPrivacyHide ? 0x10000L : 0x8000L;
            }
            notPrivacyHide = !isPrivacyHide;
            dirtyFlags |= notPrivacyHide ? 0x40000000000000L : 0x20000000000000L;
        }
        if ((dirtyFlags & 0x4000000000000000L) != 0 && (dirtyFlags & 0x41400008L) != 0) {
            dirtyFlags |= isPlaybackState ? 0x4000000000L : 0x2000000000L;
        }
        // notShutdown is computed when the full-screen branch bit recorded liveEnable as true,
        // since full screen is enabled only while live and not shut down.
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            notShutdown = !isShutdown;
        }
        // dateEnable = liveEnable || noVideoTime; for example, liveEnable false with noVideoTime
        // true still enables the date picker views.
        boolean dateEnable = (dirtyFlags & 0x40400008L) != 0 ? (liveEnable ? true : noVideoTime) : false;
        // fullScreenEnable = liveEnable && !isShutdown.
        boolean fullScreenEnable = (dirtyFlags & 0x50400000L) != 0 ? (liveEnable ? notShutdown : false) : false;
        if ((dirtyFlags & 0x41410000L) != 0) {
            // livePlayback is liveEnable during playback; second-word 0x100 records it for the
            // multiple-speed label.
            livePlayback = liveEnable ? isPlaybackState : false;
            dirtyFlags_1 |= livePlayback ? 0x100L : 0x80L;
        }
        // Combined with the gate further down this gives showMultipleLand = liveEnable &&
        // isPlaybackState && !supportFastPlaybackMultipleList, so the landscape text label and
        // fastPlayImgLand show in opposite support cases.
        boolean showMultipleLand = (dirtyFlags_1 & 0x100L) != 0 ? !supportFastPlaybackMultipleList : false;
        // When privacy hide is on, notPlaybackState is recomputed because the earlier value came
        // only from the out-of-traffic path and may not have been set.
        if ((dirtyFlags & 0x20000000000000L) != 0 || (dirtyFlags_1 & 0x10000L) != 0) {
            if ((dirtyFlags & 0x41400008L) != 0) {
                dirtyFlags |= isPlaybackState ? 0x4000000000L : 0x2000000000L;
            }
            if ((dirtyFlags_1 & 0x10000L) != 0) {
                notPlaybackState = !isPlaybackState;
            }
        }
        if ((dirtyFlags_1 & 0x400L) != 0) {
            // With liveEnable true, controls are usable when privacy hide is off or playback is
            // running; for example, isPrivacyHide true and isPlaybackState false gives false.
            controlEnable = notPrivacyHide ? true : isPlaybackState;
        }
        if ((dirtyFlags & 0x41410000L) == 0 || !livePlayback) {
            showMultipleLand = false;
        }
        // Final rule for mboundView8: shown only when isPrivacyHide is true and isPlaybackState is
        // false; clearing here stops the out-of-traffic value from leaking into it.
        if ((dirtyFlags & 0x41800000L) == 0 || !isPrivacyHide) {
            notPlaybackState = false;
        }
        // controlEnable = liveEnable && (!isPrivacyHide || isPlaybackState); its branch bits gate
        // the capture and sound steps that follow.
        if ((dirtyFlags & 0x51c20000L) != 0) {
            if (!liveEnable) {
                controlEnable = false;
            }
            if ((dirtyFlags & 0x51c00000L) != 0) {
                dirtyFlags |= controlEnable ? 0x1000000000000000L : 0x800000000000000L;
            }
            if ((dirtyFlags & 0x51c20000L) != 0) {
                dirtyFlags_1 |= controlEnable ? 0x40000L : 0x20000L;
            }
        }
        else {
            controlEnable = false;
        }
        // Recomputed here from the playback branch bit so the fast-play enables see the right
        // value.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        // soundLandEnable starts as !isPlayBackFast and is then forced false unless controlEnable
        // is true.
        boolean soundLandEnable = (dirtyFlags_1 & 0x40000L) != 0 ? !isPlayBackFast : false;
        if ((dirtyFlags & 0x1000000000000000L) != 0) {
            notShutdown = !isShutdown;
        }
        // Final hasVideoTime = isPlaybackState && !noVideoTime; for example, isPlaybackState false
        // disables all six fast-play and multiple views.
        if ((dirtyFlags & 0x41400008L) != 0) {
            if (!isPlaybackState) {
                hasVideoTime = false;
            }
            dirtyFlags |= hasVideoTime ? 0x400000000000000L : 0x200000000000000L;
        }
        else {
            hasVideoTime = false;
        }
        // captureEnable = controlEnable && !isShutdown, shared by the portrait capture and record
        // buttons.
        boolean captureEnable = (dirtyFlags & 0x51c00000L) != 0 && controlEnable ? notShutdown : false;
        if ((dirtyFlags & 0x51c20000L) != 0) {
            if (!controlEnable) {
                soundLandEnable = false;
            }
            dirtyFlags |= soundLandEnable ? 0x400000000000L : 0x200000000000L;
        }
        else {
            soundLandEnable = false;
        }
        // The pause/play button is enabled only during playback with video present and liveEnable
        // true.
        boolean pauseOrPlayEnable = (dirtyFlags & 0x41400008L) != 0 && hasVideoTime ? liveEnable : false;
        if ((dirtyFlags & 0x400000000000L) != 0) {
            notShutdown = !isShutdown;
        }
        // Portrait sound adds the shutdown check on top of the landscape rule, so soundEnable =
        // controlEnable && !isPlayBackFast && !isShutdown.
        boolean soundEnable = (dirtyFlags & 0x51c20000L) != 0 && soundLandEnable ? notShutdown : false;

        // From here each block pushes one value to its views, and only when its mask overlaps a
        // dirty bit; each mask is the union of that value's input bits plus refresh-all.
        if ((dirtyFlags & 0x40400008L) != 0) {
            CustomBindAdapter.viewSetEnable(this.datePickerLayout, dateEnable);
            CustomBindAdapter.viewSetEnable(this.datePickerTv, dateEnable);
            CustomBindAdapter.viewSetEnable(this.ivScreen, dateEnable);
            CustomBindAdapter.viewSetEnable(this.layoutScreen, dateEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView41, dateEnable);
            CustomBindAdapter.viewSetEnable(this.preDayIv, dateEnable);
            CustomBindAdapter.viewSetEnable(this.tvScreen, dateEnable);
        }
        // The visibility of fastPlayImgLand depends only on the support flag; its selected and
        // enabled states come from the two blocks below.
        if ((dirtyFlags & 0x40010000L) != 0) {
            ViewAdapter.isVisible(this.fastPlayImgLand, supportFastPlaybackMultipleList);
        }
        if ((dirtyFlags & 0x40020000L) != 0) {
            ViewAdapter.isSelectedCommand(this.fastPlayImgLand, isPlayBackFast);
            ViewAdapter.isSelectedCommand(this.fastPlaybackImg, isPlayBackFast);
            ViewAdapter.isSelectedCommand(this.mboundView35, isPlayBackFast);
        }
        // Six fast-play and multiple-speed views share hasVideoTime, so they are all enabled or
        // all disabled together.
        if ((dirtyFlags & 0x41000008L) != 0) {
            CustomBindAdapter.viewSetEnable(this.fastPlayImgLand, hasVideoTime);
            CustomBindAdapter.viewSetEnable(this.fastPlaybackImg, hasVideoTime);
            CustomBindAdapter.viewSetEnable(this.layoutMultiple, hasVideoTime);
            CustomBindAdapter.viewSetEnable(this.mboundView35, hasVideoTime);
            CustomBindAdapter.viewSetEnable(this.mboundView38, hasVideoTime);
            CustomBindAdapter.viewSetEnable(this.tvMultiple, hasVideoTime);
        }
        // Only the portrait capture and record buttons use captureEnable; their landscape versions
        // use controlEnable further down.
        if ((dirtyFlags & 0x51c00000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivCapture1, captureEnable);
            CustomBindAdapter.viewSetEnable(this.ivRecord1, captureEnable);
        }
        if ((dirtyFlags & 0x40000100L) != 0) {
            ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
            ViewAdapter.isVisible(this.mboundView13, isSelfDevice);
        }
        if ((dirtyFlags & 0x50400000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivFullScreen, fullScreenEnable);
        }
        if ((dirtyFlags & 0x41400008L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivPauseOrPlay, pauseOrPlayEnable);
        }
        // mboundView12 receives selected, enabled and visible updates from three different blocks,
        // each driven by different flags.
        if ((dirtyFlags & 0x40000040L) != 0) {
            ViewAdapter.isSelectedCommand(this.ivPauseOrPlay, isPlackPause);
            ViewAdapter.isSelectedCommand(this.mboundView12, isPlackPause);
        }
        if ((dirtyFlags & 0x40000020L) != 0) {
            ViewAdapter.isVisible(this.ivPauseOrPlay, isPauseOrPlay);
            ViewAdapter.isVisible(this.mboundView25, isPauseOrPlay);
        }
        if ((dirtyFlags & 0x40008000L) != 0) {
            ViewAdapter.isVisible(this.ivRadicalOpenCloudStorage, showRadical);
        }
        if ((dirtyFlags & 0x40100000L) != 0) {
            ViewAdapter.isSelectedCommand(this.ivRecord1, recording);
            ViewAdapter.isSelectedCommand(this.ivRecord1Land, recording);
            ViewAdapter.isVisible(this.mboundView15, recording);
        }
        // Landscape record and screenshot ignore isShutdown, because this mask and controlEnable
        // do not include it.
        if ((dirtyFlags & 0x41c00000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivRecord1Land, controlEnable);
            CustomBindAdapter.viewSetEnable(this.ivScreenshotLand, controlEnable);
        }
        if ((dirtyFlags & 0x41440808L) != 0) {
            ViewAdapter.isVisible(this.ivReplay, showReplay);
        }
        // The mask includes isShutdown (0x10000000), unlike the landscape sound mask below,
        // because soundEnable also checks shutdown.
        if ((dirtyFlags & 0x51c20000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivSound1, soundEnable);
        }
        if ((dirtyFlags & 0x40000400L) != 0) {
            ViewAdapter.isSelectedCommand(this.ivSound1, isOpenSound);
            ViewAdapter.isSelectedCommand(this.ivSound1Land, isOpenSound);
        }
        if ((dirtyFlags & 0x41c20000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivSound1Land, soundLandEnable);
        }
        if ((dirtyFlags & 0x40000004L) != 0) {
            ViewAdapter.isSelectedCommand(this.ivVoiceIntercom1, intercom);
        }
        if ((dirtyFlags & 0x60000000L) != 0) {
            ViewAdapter.isVisible(this.linAiBg, showAi);
        }
        if ((dirtyFlags & 0x40000080L) != 0) {
            ViewAdapter.isVisible(this.linCloudBg, showCloud);
        }
        // refreshLayout and linEmptyEvent use the gated hasData and showEmptyEvent locals, so
        // outside event-list mode both are hidden.
        if ((dirtyFlags & 0x40080800L) != 0) {
            ViewAdapter.isVisible(this.linEmptyEvent, showEmptyEvent);
            ViewAdapter.isVisible(this.refreshLayout, hasData);
        }
        if ((dirtyFlags & 0x41002000L) != 0) {
            ViewAdapter.isVisible(this.linOutOfTraffic, showOutOfTraffic);
        }
        // linTitle and the three full-screen views are always set in opposite states from the same
        // flag.
        if ((dirtyFlags & 0x40004000L) != 0) {
            ViewAdapter.isVisible(this.linTitle, notFullScreen);
            ViewAdapter.isVisible(this.mboundView16, fullScreen);
            ViewAdapter.isVisible(this.mboundView32, fullScreen);
            ViewAdapter.isVisible(this.tvQualityHorizontal, fullScreen);
        }
        if ((dirtyFlags & 0x40008802L) != 0) {
            ViewAdapter.isVisible(this.llBanner, showBannerLayout);
        }
        if ((dirtyFlags & 0x42000000L) != 0) {
            ViewAdapter.isVisible(this.llLivePause, isLivePause);
        }
        if ((dirtyFlags & 0x40200000L) != 0) {
            ViewAdapter.isVisible(this.mboundView10, isSleep);
        }
        // mboundView12 is enabled straight from liveEnable, while its visibility comes from
        // showCenterReplay.
        if ((dirtyFlags & 0x40400000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.mboundView12, liveEnable);
        }
        if ((dirtyFlags & 0x41045008L) != 0) {
            ViewAdapter.isVisible(this.mboundView12, showCenterReplay);
        }
        // The mask 0x40005000 has only fullScreen and showMediaController, the two inputs of
        // showLandController.
        if ((dirtyFlags & 0x40005000L) != 0) {
            ViewAdapter.isVisible(this.mboundView17, showLandController);
            ViewAdapter.isVisible(this.mboundView5, showLandController);
            ViewAdapter.isVisible(this.tvScanTimeLand, showLandController);
        }
        if ((dirtyFlags & 0x44000000L) != 0) {
            ViewAdapter.isVisible(this.mboundView4, oemLogo);
            ViewAdapter.isVisible(this.mboundView6, oemLogo);
        }
        // Uses the notPlaybackState value after the privacy gating, not the out-of-traffic value.
        if ((dirtyFlags & 0x41800000L) != 0) {
            ViewAdapter.isVisible(this.mboundView8, notPlaybackState);
        }
        // rlTimeAxis uses notEventListMode, so in event-list mode the time axis hides while the
        // list views show.
        if ((dirtyFlags & 0x40000800L) != 0) {
            ViewAdapter.isVisible(this.rlTimeAxis, notEventListMode);
        }
        if ((dirtyFlags & 0x40005800L) != 0) {
            ViewAdapter.isVisible(this.timeRuleViewLand, showTimeRuleLand);
        }
        // The mask covers isSelfDevice and isLocal, the two inputs of notLocal.
        if ((dirtyFlags & 0x48000100L) != 0) {
            ViewAdapter.isVisible(this.tvDeviceShare, notLocal);
        }
        if ((dirtyFlags & 0x41410000L) != 0) {
            ViewAdapter.isVisible(this.tvMultipleLand, showMultipleLand);
        }
        if ((dirtyFlags & 0x40000008L) != 0) {
            ViewAdapter.isVisible(this.tvNoVideoTime, noVideoTime);
        }
    }

    /**
     * No observable objects are registered, since the parent was given zero local fields, so there
     * is never a field change to handle and false is returned.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
