/*
 * Binds a layout's views to a set of boolean state variables and one int, showing, hiding,
 * selecting and enabling views to match. The constructor maps the inflated view tree into a
 * 123-slot array, passes the slots the parent declares to the superclass, keeps the remaining
 * bound views in private fields, and ends by calling invalidateAll. Each setter that takes part
 * stores its value, sets one bit in mDirtyFlags under the object lock, and requests a rebind.
 * executeBindings then takes and clears both dirty words, derives combined flags, and updates only
 * the views whose input bits are set. Bit 0x100000000L means every input changed, and it is part
 * of every mask in executeBindings.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class ActivityGunBallSdPlaybackNewThreeBindingImpl extends ActivityGunBallSdPlaybackNewThreeBinding  {

    /**
     * No included layouts are mapped, so mapBindings creates no child bindings for this root.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource id of each view that has an id but no binding expression to the slot where
     * mapBindings stores it. Slots 55 to 122 are filled this way. Slots below 55 are not listed
     * here and are filled by mapBindings from the layout itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Set explicitly so the static final field is definitely assigned before the array is
        // built.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view whose id is nest_scroll_view is stored at bindings[55], and the
        // private constructor casts that slot to CustomScrollView2 for the parent.
        sViewsWithIds.put(R.id.nest_scroll_view, 55);
        sViewsWithIds.put(R.id.camera_layout, 56);
        sViewsWithIds.put(R.id.lin_live_content, 57);
        sViewsWithIds.put(R.id.soft_monitor, 58);
        sViewsWithIds.put(R.id.tv_rate1, 59);
        sViewsWithIds.put(R.id.ball_name_tv, 60);
        sViewsWithIds.put(R.id.iv_player_thumb, 61);
        sViewsWithIds.put(R.id.play_btn_layout_ball, 62);
        sViewsWithIds.put(R.id.lin_live_content2, 63);
        sViewsWithIds.put(R.id.lin_live_content2_gun1, 64);
        sViewsWithIds.put(R.id.soft_monitor2, 65);
        sViewsWithIds.put(R.id.gun1_name_tv, 66);
        sViewsWithIds.put(R.id.tv_gun_time, 67);
        sViewsWithIds.put(R.id.iv_player_thumb2, 68);
        sViewsWithIds.put(R.id.tv_rate2, 69);
        sViewsWithIds.put(R.id.lin_overexposure_gun, 70);
        sViewsWithIds.put(R.id.overexposure_konw_gun_tv, 71);
        sViewsWithIds.put(R.id.lin_live_content2_gun2, 72);
        sViewsWithIds.put(R.id.soft_monitor3, 73);
        sViewsWithIds.put(R.id.gun2_name_tv, 74);
        sViewsWithIds.put(R.id.iv_player_thumb3, 75);
        sViewsWithIds.put(R.id.tv_rate3, 76);
        sViewsWithIds.put(R.id.play_btn_layout_gun, 77);
        sViewsWithIds.put(R.id.iv_close_full_screen, 78);
        sViewsWithIds.put(R.id.tv_title1, 79);
        sViewsWithIds.put(R.id.capacity_layout_land, 80);
        sViewsWithIds.put(R.id.iv_capacity_land, 81);
        sViewsWithIds.put(R.id.tv_capacity_land, 82);
        sViewsWithIds.put(R.id.lin_record_time, 83);
        sViewsWithIds.put(R.id.tv_record_time, 84);
        sViewsWithIds.put(R.id.tv_multiple_land, 85);
        sViewsWithIds.put(R.id.lin_no_card, 86);
        sViewsWithIds.put(R.id.tv_sd_status_name, 87);
        sViewsWithIds.put(R.id.tv_please_check, 88);
        sViewsWithIds.put(R.id.tv_sd_status, 89);
        sViewsWithIds.put(R.id.ll_cloud_guide_tips, 90);
        sViewsWithIds.put(R.id.tv_cloud_tips, 91);
        sViewsWithIds.put(R.id.btn_cloud, 92);
        sViewsWithIds.put(R.id.play_btn_layout, 93);
        sViewsWithIds.put(R.id.tv_play_btn, 94);
        sViewsWithIds.put(R.id.wake_device_tv, 95);
        sViewsWithIds.put(R.id.wake_device_btn, 96);
        sViewsWithIds.put(R.id.wake_progressBar, 97);
        sViewsWithIds.put(R.id.linOffLine, 98);
        sViewsWithIds.put(R.id.offline_time_tv, 99);
        sViewsWithIds.put(R.id.offLine_help_tv, 100);
        sViewsWithIds.put(R.id.frame_power_on_prompt, 101);
        sViewsWithIds.put(R.id.tv_power_on_prompt, 102);
        sViewsWithIds.put(R.id.tv_camera_switch_title, 103);
        sViewsWithIds.put(R.id.tv_begin_time, 104);
        sViewsWithIds.put(R.id.sb_time, 105);
        sViewsWithIds.put(R.id.tv_end_time, 106);
        sViewsWithIds.put(R.id.lin_screen, 107);
        sViewsWithIds.put(R.id.lin_date_pricker, 108);
        sViewsWithIds.put(R.id.next_day_iv, 109);
        sViewsWithIds.put(R.id.rl, 110);
        sViewsWithIds.put(R.id.rv_event_list, 111);
        sViewsWithIds.put(R.id.timeRuleViewPort, 112);
        sViewsWithIds.put(R.id.tv_scan_time, 113);
        sViewsWithIds.put(R.id.tv_mode_switch, 114);
        sViewsWithIds.put(R.id.tv_title, 115);
        sViewsWithIds.put(R.id.capacity_layout, 116);
        sViewsWithIds.put(R.id.iv_capacity, 117);
        sViewsWithIds.put(R.id.tv_capacity, 118);
        sViewsWithIds.put(R.id.return_back, 119);
        sViewsWithIds.put(R.id.guide_layout1, 120);
        sViewsWithIds.put(R.id.guide_iv, 121);
        sViewsWithIds.put(R.id.guide_tv1, 122);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bound views that the parent class does not expose. Each field keeps the number of its slot,
     * so mboundView10 comes from bindings[10]. They are assigned once in the constructor and are
     * then only read by executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView17;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView18;
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView20;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView21;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView24;
    @NonNull
    private final android.widget.LinearLayout mboundView25;
    @NonNull
    private final android.widget.FrameLayout mboundView29;
    @NonNull
    private final android.widget.LinearLayout mboundView30;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView32;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView35;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView36;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView37;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView41;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView44;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView9;

    /**
     * Builds the slot array with mapBindings and passes it to the private constructor. The size
     * 123 is one more than the highest slot in use (122, guide_tv1), so every index the
     * constructor reads exists in the array.
     */
    public ActivityGunBallSdPlaybackNewThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the slots from sViewsWithIds and the layout. A
        // view missing from the inflated tree leaves its slot null, and the setTag call on that
        // slot would then throw.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 123, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and casts each slot to the type the parent expects, in the
     * parent's parameter order. A view of a different type at any slot fails with
     * ClassCastException during construction.
     */
    private ActivityGunBallSdPlaybackNewThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields the binding tracks. That matches onFieldChange,
        // which reports no change for any field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[60]
            , (android.widget.LinearLayout) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[92]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[116]
            , (android.widget.LinearLayout) bindings[80]
            , (android.widget.LinearLayout) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (android.widget.FrameLayout) bindings[101]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[121]
            , (android.widget.RelativeLayout) bindings[120]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[122]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[117]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[81]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[78]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[68]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[75]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[46]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[33]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[108]
            , (android.widget.LinearLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (android.widget.RelativeLayout) bindings[63]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.RelativeLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[86]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[98]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[83]
            , (android.widget.LinearLayout) bindings[107]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[34]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (android.widget.LinearLayout) bindings[90]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (com.belvirex.lib_common_ui.view.CustomScrollView2) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[109]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[100]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[99]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (android.widget.FrameLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[77]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[49]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[119]
            , (android.widget.RelativeLayout) bindings[110]
            , (android.widget.RelativeLayout) bindings[50]
            , (androidx.recyclerview.widget.RecyclerView) bindings[111]
            , (android.widget.SeekBar) bindings[105]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[58]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[65]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[73]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[23]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[112]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (com.belvirex.lib_common_ui.view.StrokeTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[104]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[103]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[118]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[82]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[91]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[106]
            , (com.belvirex.lib_common_ui.view.StrokeTextView) bindings[4]
            , (com.belvirex.lib_common_ui.view.StrokeTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (android.widget.TextView) bindings[114]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[85]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[94]
            , (android.widget.TextView) bindings[88]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[102]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[69]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[76]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[84]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[113]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[87]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[115]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[79]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[96]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[95]
            , (android.widget.ProgressBar) bindings[97]
            );
        // Clears the tag each bound view carried from the layout once the view has been captured,
        // so the view's tag is free for the app's own use. The fields are read here, after super
        // has assigned them.
        this.bottomLayout.setTag(null);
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
        this.linVideoControllerLand.setTag(null);
        this.llLivePause.setTag(null);
        this.llSleepMask.setTag(null);
        // Slot 0 is the root RelativeLayout. Every bound view without a parent-declared field is
        // cast and cleared here in the same way.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (androidx.appcompat.widget.AppCompatImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (androidx.appcompat.widget.AppCompatImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (androidx.appcompat.widget.AppCompatImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView24 = (androidx.appcompat.widget.AppCompatImageView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView29 = (android.widget.FrameLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (android.widget.LinearLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView32 = (androidx.appcompat.widget.AppCompatImageView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView35 = (androidx.appcompat.widget.AppCompatImageView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (androidx.appcompat.widget.AppCompatImageView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (androidx.appcompat.widget.AppCompatImageView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView41 = (androidx.appcompat.widget.AppCompatTextView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView44 = (androidx.appcompat.widget.AppCompatImageView) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.preDayIv.setTag(null);
        this.refreshLayout.setTag(null);
        this.rlTimeAxis.setTag(null);
        this.smallWindowIv.setTag(null);
        this.timeRuleViewLand.setTag(null);
        this.titleInclude.setTag(null);
        this.tvBallTime.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvGun1Time.setTag(null);
        this.tvGun2Time.setTag(null);
        this.tvMultiple.setTag(null);
        this.tvNoVideoTime.setTag(null);
        this.tvScanTimeLand.setTag(null);
        this.tvScreen.setTag(null);
        // Stores this binding on the root view so code that holds only the root can find the
        // binding again.
        setRootTag(root);
        // Called last so that every field above is assigned before the first bind pass reads it.
        invalidateAll();
    }

    /**
     * Marks every binding stale. The flags are replaced with only bit 0x100000000L rather than
     * OR-ed, and every mask in executeBindings contains that bit. Example: the tvNoVideoTime block
     * tests 0x100000004L, and 0x100000004L & 0x100000000L is nonzero, so that block runs on the
     * next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000000L;
                // The second word holds only branch marks that executeBindings itself derives, so
                // it starts empty and is refilled during the pass.
                mDirtyFlags_1 = 0x0L;
        }
        // Schedules executeBindings rather than running it inline, so several invalidations or
        // setter calls made before the frame are handled in one pass.
        requestRebind();
    }

    /**
     * Reports true while either dirty word is nonzero. It reads both words under the same lock the
     * setters use, so it cannot see one word half-updated.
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
     * Routes a generic variable id to the matching typed setter and returns whether the id belongs
     * to this layout. The casts unbox, so passing null for any of these variables throws
     * NullPointerException. A value of the wrong boxed type throws ClassCastException.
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
        else if (28 == variableId) {
            setGun2Pos((int) variable);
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
        else if (18 == variableId) {
            setErrorShowTitle((boolean) variable);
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
        else if (82 == variableId) {
            setIsScrollToTop((boolean) variable);
        }
        else if (119 == variableId) {
            setPtzSelected((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (38 == variableId) {
            setInitShowToolbar((boolean) variable);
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
            // False only when no branch matched. The value tells a caller that this layout has no
            // variable with that id.
            return variableSet;
    }

    /**
     * Shows the pattern most setters share: store the field, OR its own dirty bit (here 0x1L)
     * under the lock, notify listeners of that property id, then request a rebind. Bit 0x1L is
     * read only through mask 0x102003001L, which decides whether linController is visible.
     */
    @Override
    public void setShowEventListSeekbar(boolean ShowEventListSeekbar) {
        this.mShowEventListSeekbar = ShowEventListSeekbar;
        synchronized(this) {
            // The lock keeps this read-modify-write from losing bits that another thread's setter
            // or executeBindings' take-and-clear writes at the same time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(138);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x2L. Only the visibility of layoutMultiple depends on this value, through mask
     * 0x100000002L.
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
     * Dirty bit 0x4L. This value drives tvNoVideoTime directly, the enabled state of the
     * date-picker group through dateEnabled, and every flag built on hasVideoTime, which is its
     * negation.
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
     * Dirty bit 0x8L. In executeBindings, 0 shows tvBallTime, 1 shows tvGun1Time and 2 shows
     * tvGun2Time. Any other value, such as -1 or 3, hides all three.
     */
    @Override
    public void setGun2Pos(int Gun2Pos) {
        this.mGun2Pos = Gun2Pos;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x10L. ivPauseOrPlay becomes visible only when this value and isPlaybackState are
     * both true.
     */
    @Override
    public void setIsPauseOrPlay(boolean IsPauseOrPlay) {
        this.mIsPauseOrPlay = IsPauseOrPlay;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x20L. Sets the selected state of ivPauseOrPlay and mboundView24, and nothing
     * else.
     */
    @Override
    public void setIsPlackPause(boolean IsPlackPause) {
        this.mIsPlackPause = IsPlackPause;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x40L. Shows ivDeviceSetting and mboundView25, and is the first operand of the
     * tvDeviceShare visibility.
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
     * Dirty bit 0x80L. Sets the selected state of mboundView13 and smallWindowIv, and keeps
     * linLiveContent2Configurable visible in full screen when true.
     */
    @Override
    public void setSmallWindows(boolean SmallWindows) {
        this.mSmallWindows = SmallWindows;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
    }
    /**
     * Dirty bit 0x200L. Sets the selected state of mboundView20 and mboundView32.
     */
    @Override
    public void setIsOpenSound(boolean IsOpenSound) {
        this.mIsOpenSound = IsOpenSound;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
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
     * Dirty bit 0x1000L. This value feeds the time axis, the event list views and every flag that
     * combines event-list mode with the controller or playback state.
     */
    @Override
    public void setIsEventListMode(boolean IsEventListMode) {
        this.mIsEventListMode = IsEventListMode;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x2000L. This is the first operand of the portrait, landscape and event-list
     * controller flags, so its masks fan out to most controller views.
     */
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x4000L. Picks between the portrait and landscape controller flags and drives
     * bottomLayout, smallWindowIv and the full-screen selection on mboundView21 and mboundView37.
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
    @Override
    public void setVolumeSelected(boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
    }
    /**
     * Dirty bit 0x10000L. When live is enabled, a true value disables the sound buttons through
     * soundEnabled.
     */
    @Override
    public void setIsPlayBackFast(boolean IsPlayBackFast) {
        this.mIsPlayBackFast = IsPlayBackFast;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x20000L. Shows ivReplay in event playback and hides the landscape pause icon in
     * landscape playback.
     */
    @Override
    public void setReplayIsShow(boolean ReplayIsShow) {
        this.mReplayIsShow = ReplayIsShow;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x40000L. In event-list mode, picks between refreshLayout (data present) and
     * linEmptyEvent (no data).
     */
    @Override
    public void setHasData(boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x80000L. Forces titleInclude visible through titleOrError, whatever the other
     * title inputs are.
     */
    @Override
    public void setErrorShowTitle(boolean ErrorShowTitle) {
        this.mErrorShowTitle = ErrorShowTitle;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x100000L. Drives the record selection and mboundView10, and keeps mboundView15
     * enabled even while live is disabled.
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
     * Dirty bit 0x200000L. Shows llSleepMask directly.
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
     * Dirty bit 0x400000L. In landscape with event-list mode on, a true value hides
     * timeRuleViewLand and tvScanTimeLand.
     */
    @Override
    public void setEventListItemClick(boolean EventListItemClick) {
        this.mEventListItemClick = EventListItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x800000L. When the portrait controller is hidden and the screen is not full
     * screen, a true value shows the title.
     */
    @Override
    public void setIsScrollToTop(boolean IsScrollToTop) {
        this.mIsScrollToTop = IsScrollToTop;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setPtzSelected(boolean PtzSelected) {
        this.mPtzSelected = PtzSelected;
    }
    /**
     * Dirty bit 0x2000000L. This value gates the enabled state of the record, sound, landscape and
     * date controls, and of the replay and multiple controls.
     */
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x4000000L. Shows the title outside full screen when no other title condition
     * holds.
     */
    @Override
    public void setInitShowToolbar(boolean InitShowToolbar) {
        this.mInitShowToolbar = InitShowToolbar;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x8000000L. This is the playback half of the pause, replay, multiple and landscape
     * pause conditions.
     */
    @Override
    public void setIsPlaybackState(boolean IsPlaybackState) {
        this.mIsPlaybackState = IsPlaybackState;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x10000000L. Shows llLivePause directly.
     */
    @Override
    public void setIsLivePause(boolean IsLivePause) {
        this.mIsLivePause = IsLivePause;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x20000000L. Shows mboundView2 and mboundView9 together.
     */
    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x40000000L. Hides tvDeviceShare when true. It is read only when isSelfDevice is
     * true.
     */
    @Override
    public void setIsLocal(boolean IsLocal) {
        this.mIsLocal = IsLocal;
        synchronized(this) {
            mDirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Dirty bit 0x80000000L. When true, disables the landscape buttons and the sound button even
     * while live is enabled.
     */
    @Override
    public void setIsShutdown(boolean IsShutdown) {
        this.mIsShutdown = IsShutdown;
        synchronized(this) {
            mDirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever marks the binding dirty.
     * Updates arrive only through the setters.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one bind pass. It takes both dirty words, derives the combined flags in dependency
     * order, then applies them to views, each apply block guarded by the bits of the inputs it
     * uses. A derived value is computed only when its mask hits, and otherwise stays false. The
     * block that would use it is skipped too, so the false default never reaches a view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Taking and zeroing both words in one locked step means a setter that runs during the
        // pass sets a fresh bit for the next pass instead of being cleared by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Each field is read once into a local, so every expression in this pass sees the same
        // value even if a setter changes the field midway.
        boolean showEventListSeekbar = mShowEventListSeekbar;
        boolean isFast = mIsFast;
        boolean noVideoTime = mNoVideoTime;
        int gun2Pos = mGun2Pos;
        boolean isPauseOrPlay = mIsPauseOrPlay;
        boolean isPlackPause = mIsPlackPause;
        boolean isSelfDevice = mIsSelfDevice;
        boolean smallWindows = mSmallWindows;
        boolean isOpenSound = mIsOpenSound;
        boolean isEventListMode = mIsEventListMode;
        boolean showMediaController = mShowMediaController;
        boolean fullScreen = mFullScreen;
        boolean isPlayBackFast = mIsPlayBackFast;
        boolean replayIsShow = mReplayIsShow;
        boolean hasData = mHasData;
        boolean errorShowTitle = mErrorShowTitle;
        boolean recording = mRecording;
        boolean isSleep = mIsSleep;
        boolean eventListItemClick = mEventListItemClick;
        boolean isScrollToTop = mIsScrollToTop;
        boolean liveEnable = mLiveEnable;
        boolean initShowToolbar = mInitShowToolbar;
        boolean isPlaybackState = mIsPlaybackState;
        boolean isLivePause = mIsLivePause;
        boolean isOemLogo = mIsOemLogo;
        boolean isLocal = mIsLocal;
        boolean isShutdown = mIsShutdown;

        // derive dependent expressions and spread dirty bits to the expressions built on them
        boolean showGun1Time = false;
        boolean showBallTime = false;
        boolean showGun2Time = false;
        // The three labels compare gun2Pos against 0, 1 and 2, so at most one label is shown.
        // Example: gun2Pos 2 gives only showGun2Time true.
        if ((dirtyFlags & 0x100000008L) != 0) {
            showGun1Time = gun2Pos == 1;
            showBallTime = gun2Pos == 0;
            showGun2Time = gun2Pos == 2;
        }
        // Records which branch isSelfDevice took. The true mark, 0x1000000L in the second word,
        // later allows isLocal to be read for showDeviceShare.
        if ((dirtyFlags & 0x140000040L) != 0) {
            dirtyFlags_1 |= isSelfDevice ? 0x1000000L : 0x800000L;
        }
        boolean notEventListMode = false;
        // Branch marks for isEventListMode. The true side marks that hasData and isPlaybackState
        // will be needed; the false side marks that notEventListMode alone decides the time rule.
        if ((dirtyFlags & 0x10a061004L) != 0) {
            if ((dirtyFlags & 0x100041000L) != 0) {
                if (isEventListMode) {
                    dirtyFlags |= 0x400000000000000L;
                    dirtyFlags_1 |= 0x1000L;
                } else {
                    dirtyFlags |= 0x200000000000000L;
                    dirtyFlags_1 |= 0x800L;
                }
            }
            // Marks whether the isPlaybackState operand of eventPlayback needs evaluating. It is
            // needed only when event-list mode is true, bit 0x10000L.
            if ((dirtyFlags & 0x10a021004L) != 0) {
                dirtyFlags_1 |= isEventListMode ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x100001000L) != 0) {
                // Computed whenever the event-list bit or bit 32 is set, because rlTimeAxis
                // visibility uses it directly.
                notEventListMode = !isEventListMode;
                if ((dirtyFlags & 0x1000000000L) != 0) {
                    dirtyFlags |= notEventListMode ? 0x1000000000000000L : 0x800000000000000L;
                }
            }
        }
        // Branch marks for showMediaController, one per controller flag. A true mark tells the
        // later blocks to evaluate the second operand: notFullScreen, fullScreen or
        // isEventListMode.
        if ((dirtyFlags & 0x10eca7005L) != 0) {
            if ((dirtyFlags & 0x104886000L) != 0) {
                dirtyFlags_1 |= showMediaController ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x108427004L) != 0) {
                dirtyFlags_1 |= showMediaController ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x102003001L) != 0) {
                dirtyFlags_1 |= showMediaController ? 0x40000000L : 0x20000000L;
            }
        }
        boolean notFullScreen = false;
        // Branch marks for fullScreen. The true mark 0x40000000000L later allows smallWindows to
        // be read, and the second-word marks allow hasVideoTime to be read for landHasVideoTime.
        if ((dirtyFlags & 0x100004084L) != 0) {
            if ((dirtyFlags & 0x100004080L) != 0) {
                dirtyFlags |= fullScreen ? 0x40000000000L : 0x20000000000L;
            }
            if ((dirtyFlags & 0x100004004L) != 0) {
                dirtyFlags_1 |= fullScreen ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x100004000L) != 0) {
                // notFullScreen is always the negation of fullScreen. It is recomputed in several
                // branches below, so any path that needs it sees the same value.
                notFullScreen = !fullScreen;
            }
        }
        // Branch marks for liveEnable. The true marks let isPlayBackFast and isShutdown be read,
        // because those only matter when live is enabled.
        if ((dirtyFlags & 0x182110004L) != 0) {
            if ((dirtyFlags & 0x182010000L) != 0) {
                dirtyFlags |= liveEnable ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x102000004L) != 0) {
                dirtyFlags |= liveEnable ? 0x100000000000L : 0x80000000000L;
            }
            if ((dirtyFlags & 0x182000000L) != 0) {
                if (liveEnable) {
                    dirtyFlags_1 |= 0x1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x102100000L) != 0) {
                dirtyFlags_1 |= liveEnable ? 0x100000000L : 0x80000000L;
            }
        }
        // Branch marks for isPlaybackState. The true side lets hasVideoTime and isPauseOrPlay be
        // read for playbackWithVideo and showPauseOrPlay.
        if ((dirtyFlags & 0x10a000014L) != 0) {
            if ((dirtyFlags & 0x10a000004L) != 0) {
                dirtyFlags |= isPlaybackState ? 0x400000000000L : 0x200000000000L;
            }
            if ((dirtyFlags & 0x108000010L) != 0) {
                dirtyFlags_1 |= isPlaybackState ? 0x4L : 0x2L;
            }
        }
        // The second-word bit 0x40000000L means showMediaController is true, so
        // eventListController will need isEventListMode. The same branch marks are re-OR-ed, which
        // leaves bits that are already set unchanged.
        if ((dirtyFlags_1 & 0x40000000L) != 0) {
            if ((dirtyFlags & 0x100041000L) != 0) {
                if (isEventListMode) {
                    dirtyFlags |= 0x400000000000000L;
                    dirtyFlags_1 |= 0x1000L;
                } else {
                    dirtyFlags |= 0x200000000000000L;
                    dirtyFlags_1 |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x10a021004L) != 0) {
                dirtyFlags_1 |= isEventListMode ? 0x10000L : 0x8000L;
            }
        }
        // Either second-word bit means showMediaController is true, so a controller flag needs its
        // full-screen operand and notFullScreen is evaluated here.
        if ((dirtyFlags_1 & 0x400040L) != 0) {
            if ((dirtyFlags & 0x100004080L) != 0) {
                dirtyFlags |= fullScreen ? 0x40000000000L : 0x20000000000L;
            }
            if ((dirtyFlags & 0x100004004L) != 0) {
                dirtyFlags_1 |= fullScreen ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags_1 & 0x40L) != 0) {
                notFullScreen = !fullScreen;
            }
        }
        boolean showDeviceShare = false;
        // The second-word bit 0x1000000L was set only when isSelfDevice is true, so isLocal is
        // read only in that case.
        if ((dirtyFlags_1 & 0x1000000L) != 0) {
            showDeviceShare = !isLocal;
        }
        // Example: showMediaController true and fullScreen false give true, so the portrait
        // controller views show. Any change to either input, or bit 32, recomputes it.
        boolean showPortraitController = false;
        if ((dirtyFlags & 0x104886000L) != 0) {
            showPortraitController = showMediaController && notFullScreen;
            // The false mark 0x2000000000000000L lets the scroll-based title condition be
            // evaluated, since it only counts when the portrait controller is hidden.
            dirtyFlags |= showPortraitController ? 0x4000000000000000L : 0x2000000000000000L;
        }
        // Example: showMediaController true and fullScreen true give true. showPortraitController
        // and showLandController are never both true in one pass.
        boolean showLandController = false;
        if ((dirtyFlags & 0x108427004L) != 0) {
            showLandController = showMediaController && fullScreen;
            if ((dirtyFlags & 0x100407000L) != 0) {
                // A true mark lets the event-list and item-click inputs be read for the landscape
                // time rule.
                dirtyFlags |= showLandController ? 0x1000000000L : 0x800000000L;
            }
            if ((dirtyFlags & 0x108026004L) != 0) {
                dirtyFlags |= showLandController ? 0x40000000000000L : 0x20000000000000L;
            }
        }
        // Forces false when the inputs were not marked or the device is not the user's own.
        // Together with the branch above, showDeviceShare is isSelfDevice and not isLocal.
        // Example: isSelfDevice true, isLocal false gives a visible tvDeviceShare.
        if ((dirtyFlags & 0x140000040L) == 0 || !isSelfDevice) {
            showDeviceShare = false;
        }
        boolean eventListController = false;
        // True only when the controller is shown in event-list mode. It is the base of showSeekbar
        // and showController.
        if ((dirtyFlags & 0x102003001L) != 0) {
            eventListController = showMediaController && isEventListMode;
            dirtyFlags_1 |= eventListController ? 0x10000000L : 0x8000000L;
        }
        // Bit 0x1000000000L means showLandController is true, so the time-rule choice needs the
        // event-list branch. notEventListMode is recomputed here and its branch is marked on both
        // sides.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            if ((dirtyFlags & 0x100041000L) != 0) {
                if (isEventListMode) {
                    dirtyFlags |= 0x400000000000000L;
                    dirtyFlags_1 |= 0x1000L;
                } else {
                    dirtyFlags |= 0x200000000000000L;
                    dirtyFlags_1 |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x10a021004L) != 0) {
                dirtyFlags_1 |= isEventListMode ? 0x10000L : 0x8000L;
            }
            notEventListMode = !isEventListMode;
            if ((dirtyFlags & 0x1000000000L) != 0) {
                dirtyFlags |= notEventListMode ? 0x1000000000000000L : 0x800000000000000L;
            }
        }
        // Only when showPortraitController is false does isScrollToTop matter. Its true mark
        // allows notFullScreen to be read for showTitleByScroll.
        if ((dirtyFlags & 0x2000000000000000L) != 0) {
            dirtyFlags |= isScrollToTop ? 0x4000000000L : 0x2000000000L;
        }
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            if ((dirtyFlags & 0x10a000004L) != 0) {
                dirtyFlags |= isPlaybackState ? 0x400000000000L : 0x200000000000L;
            }
            if ((dirtyFlags & 0x108000010L) != 0) {
                dirtyFlags_1 |= isPlaybackState ? 0x4L : 0x2L;
            }
        }
        boolean landPlayback = false;
        // True only for a landscape controller in playback state. Its true mark lets replayIsShow
        // be read for the pause icon.
        if ((dirtyFlags & 0x108026004L) != 0) {
            landPlayback = showLandController && isPlaybackState;
            dirtyFlags |= landPlayback ? 0x10000000000L : 0x8000000000L;
        }
        boolean showSeekbar = false;
        // Example: event-list controller shown and showEventListSeekbar true give true. Its true
        // mark then allows liveEnable to be read for showController.
        if ((dirtyFlags & 0x102003001L) != 0) {
            showSeekbar = eventListController && showEventListSeekbar;
            dirtyFlags |= showSeekbar ? 0x4000000000000L : 0x2000000000000L;
        }
        // Bit 0x4000000000L means isScrollToTop is true and the portrait controller is hidden, so
        // notFullScreen is needed here.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            if ((dirtyFlags & 0x100004080L) != 0) {
                dirtyFlags |= fullScreen ? 0x40000000000L : 0x20000000000L;
            }
            if ((dirtyFlags & 0x100004004L) != 0) {
                dirtyFlags_1 |= fullScreen ? 0x40000L : 0x20000L;
            }
            notFullScreen = !fullScreen;
        }
        boolean notReplayIsShow = false;
        // Read only when landPlayback is true, the sole case where the pause icon depends on it.
        if ((dirtyFlags & 0x10000000000L) != 0) {
            notReplayIsShow = !replayIsShow;
        }
        // True only when the event-list branch marked true and hasData is false. The later reset
        // makes it false outside event-list mode.
        boolean noEventData = (dirtyFlags_1 & 0x1000L) != 0 && !hasData;
        boolean showTimeRuleLand = false;
        // Bit 0x800000000000000L means a landscape controller in event-list mode, the only case
        // where the item-click state decides the landscape time rule.
        if ((dirtyFlags & 0x800000000000000L) != 0) {
            showTimeRuleLand = !eventListItemClick;
        }
        // Bit 0x4000000000000L means showSeekbar is true, so showController needs liveEnable and
        // its branches are marked.
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            if ((dirtyFlags & 0x182010000L) != 0) {
                dirtyFlags |= liveEnable ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x102000004L) != 0) {
                dirtyFlags |= liveEnable ? 0x100000000000L : 0x80000000000L;
            }
            if ((dirtyFlags & 0x182000000L) != 0) {
                if (liveEnable) {
                    dirtyFlags_1 |= 0x1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x102100000L) != 0) {
                dirtyFlags_1 |= liveEnable ? 0x100000000L : 0x80000000L;
            }
        }
        // The second-word bit 0x10000L means event-list mode is true, so eventPlayback needs
        // isPlaybackState and its branches are marked.
        if ((dirtyFlags_1 & 0x10000L) != 0) {
            if ((dirtyFlags & 0x10a000004L) != 0) {
                dirtyFlags |= isPlaybackState ? 0x400000000000L : 0x200000000000L;
            }
            if ((dirtyFlags & 0x108000010L) != 0) {
                dirtyFlags_1 |= isPlaybackState ? 0x4L : 0x2L;
            }
        }
        // Counts only when the portrait controller is hidden (bit 0x2000000000000000L), the list
        // is scrolled to top and the screen is not full screen.
        boolean showTitleByScroll = (dirtyFlags & 0x2000000000000000L) != 0 && isScrollToTop && notFullScreen;
        boolean landPlaybackNoReplay = false;
        if ((dirtyFlags & 0x108026004L) != 0) {
            landPlaybackNoReplay = landPlayback && notReplayIsShow;
            dirtyFlags |= landPlaybackNoReplay ? 0x100000000000000L : 0x80000000000000L;
        }
        // All three must hold: controller in event-list mode, seekbar requested, and live enabled.
        boolean showController = (dirtyFlags & 0x102003001L) != 0 && showSeekbar && liveEnable;
        // The refresh list shows only in event-list mode with data. Example: isEventListMode true
        // and hasData false give showRefresh false and noEventData true.
        boolean showRefresh = (dirtyFlags & 0x100041000L) != 0 && isEventListMode && hasData;
        if ((dirtyFlags & 0x100041000L) == 0 || !isEventListMode) {
            noEventData = false;
        }
        // Outside event-list mode, a landscape controller always shows the time rule. In
        // event-list mode the earlier value, not item-clicked, is kept. Without a landscape
        // controller the flag is forced false.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            if (notEventListMode) {
                showTimeRuleLand = true;
            }
        } else {
            showTimeRuleLand = false;
        }
        boolean eventPlayback = false;
        // Marks the true branch so replayIsShow is read next, since replay matters only in event
        // playback.
        if ((dirtyFlags & 0x10a021004L) != 0) {
            eventPlayback = isEventListMode && isPlaybackState;
            dirtyFlags_1 |= eventPlayback ? 0x4000000L : 0x2000000L;
        }
        // Final gate on the time rule. It becomes showLandController and (not event-list mode or
        // no item clicked). Example: landscape controller, event-list mode, item clicked gives
        // false.
        if ((dirtyFlags & 0x100407000L) == 0 || !showLandController) {
            showTimeRuleLand = false;
        }
        // A visible portrait controller always counts as a title reason, so showTitleByScroll
        // becomes showPortraitController or (scrolled to top and not full screen).
        if ((dirtyFlags & 0x104886000L) != 0) {
            if (showPortraitController) {
                showTitleByScroll = true;
            }
            dirtyFlags_1 |= showTitleByScroll ? 0x100000L : 0x80000L;
        } else {
            showTitleByScroll = false;
        }
        boolean hasVideoTime = false;
        // Evaluated when landPlaybackNoReplay is true or isPlaybackState took its true branch, the
        // two cases where the video-time operand is needed.
        if ((dirtyFlags & 0x100400000000000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        boolean playbackWithVideo = false;
        if ((dirtyFlags & 0x10a000004L) != 0) {
            // Example: isPlaybackState true and noVideoTime false give true, which enables
            // ivPauseOrPlay, mboundView41, tvMultiple and shows mboundView14.
            playbackWithVideo = isPlaybackState && hasVideoTime;
            dirtyFlags_1 |= playbackWithVideo ? 0x10L : 0x8L;
        }
        // The landscape pause icon needs a landscape controller in playback, no replay shown, and
        // video time present.
        boolean showLandPause = (dirtyFlags & 0x108026004L) != 0 && landPlaybackNoReplay && hasVideoTime;
        // Shown only in playback state with isPauseOrPlay true. The icon's selected state comes
        // separately from isPlackPause.
        boolean showPauseOrPlay = (dirtyFlags & 0x108000010L) != 0 && isPlaybackState && isPauseOrPlay;
        boolean titleOrError = false;
        if ((dirtyFlags & 0x104886000L) != 0) {
            // Either a scroll or controller reason or an error title counts. The false mark lets
            // initShowToolbar be read as the last fallback.
            titleOrError = showTitleByScroll || errorShowTitle;
            dirtyFlags_1 |= titleOrError ? 0x400L : 0x200L;
        }
        boolean eventReplay = false;
        if ((dirtyFlags & 0x10a021004L) != 0) {
            // Example: event-list mode, playback state and replayIsShow all true give true. Its
            // true mark then allows hasVideoTime to be read for replayWithVideo.
            eventReplay = eventPlayback && replayIsShow;
            dirtyFlags_1 |= eventReplay ? 0x4000L : 0x2000L;
        }
        // The second-word bit 0x4000L means eventReplay is true, so hasVideoTime is evaluated here
        // in case no earlier branch set it.
        if ((dirtyFlags_1 & 0x4000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        // The second-word bit 0x10L means playbackWithVideo is true, so multipleEnabled needs
        // liveEnable and its branches are marked again.
        if ((dirtyFlags_1 & 0x10L) != 0) {
            if ((dirtyFlags & 0x182010000L) != 0) {
                dirtyFlags |= liveEnable ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x102000004L) != 0) {
                dirtyFlags |= liveEnable ? 0x100000000000L : 0x80000000000L;
            }
            if ((dirtyFlags & 0x182000000L) != 0) {
                if (liveEnable) {
                    dirtyFlags_1 |= 0x1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x102100000L) != 0) {
                dirtyFlags_1 |= liveEnable ? 0x100000000L : 0x80000000L;
            }
        }
        if ((dirtyFlags_1 & 0x200L) != 0) {
            // Reached only when titleOrError is false. A true initShowToolbar then needs
            // notFullScreen, which is computed in the next branch.
            dirtyFlags |= initShowToolbar ? 0x10000000000000L : 0x8000000000000L;
        }
        // The multiple layout is enabled only for playback with video time while live is enabled.
        boolean multipleEnabled = (dirtyFlags & 0x10a000004L) != 0 && playbackWithVideo && liveEnable;
        boolean replayWithVideo = false;
        if ((dirtyFlags & 0x10a021004L) != 0) {
            // Its true mark lets liveEnable be read, since ivReplay needs live enabled as well.
            replayWithVideo = eventReplay && hasVideoTime;
            dirtyFlags |= replayWithVideo ? 0x1000000000000L : 0x800000000000L;
        }
        // Bit 0x10000000000000L means initShowToolbar is true on the title fallback path, so
        // notFullScreen is computed for showTitle.
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            if ((dirtyFlags & 0x100004080L) != 0) {
                dirtyFlags |= fullScreen ? 0x40000000000L : 0x20000000000L;
            }
            if ((dirtyFlags & 0x100004004L) != 0) {
                dirtyFlags_1 |= fullScreen ? 0x40000L : 0x20000L;
            }
            notFullScreen = !fullScreen;
        }
        // Bit 0x1000000000000L means replayWithVideo is true, so showReplay needs liveEnable.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            if ((dirtyFlags & 0x182010000L) != 0) {
                dirtyFlags |= liveEnable ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x102000004L) != 0) {
                dirtyFlags |= liveEnable ? 0x100000000000L : 0x80000000000L;
            }
            if ((dirtyFlags & 0x182000000L) != 0) {
                if (liveEnable) {
                    dirtyFlags_1 |= 0x1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x102100000L) != 0) {
                dirtyFlags_1 |= liveEnable ? 0x100000000L : 0x80000000L;
            }
        }
        // Example: event replay with video time and liveEnable true shows ivReplay. If liveEnable
        // is false it stays hidden.
        boolean showReplay = (dirtyFlags & 0x10a021004L) != 0 && replayWithVideo && liveEnable;
        // Fallback title condition, used only when titleOrError is false: initShowToolbar and not
        // full screen.
        boolean showTitle = (dirtyFlags_1 & 0x200L) != 0 && initShowToolbar && notFullScreen;
        // Any titleOrError reason wins, so showTitle becomes titleOrError or (initShowToolbar and
        // not full screen). When the mask misses, the title is not updated.
        if ((dirtyFlags & 0x104886000L) != 0) {
            if (titleOrError) {
                showTitle = true;
            }
        } else {
            showTitle = false;
        }
        // The second-word bit 0x40000L means fullScreen is true, so landHasVideoTime needs
        // hasVideoTime.
        if ((dirtyFlags_1 & 0x40000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        // Read only when fullScreen took its true branch, since smallWindows matters only in full
        // screen.
        boolean notSmallWindows = (dirtyFlags & 0x40000000000L) != 0 && !smallWindows;
        boolean notPlayBackFast = false;
        if ((dirtyFlags & 0x400000000L) != 0) {
            // Read only when liveEnable is true. soundEnabled ignores it otherwise.
            notPlayBackFast = !isPlayBackFast;
        }
        boolean notShutdown = false;
        if ((dirtyFlags_1 & 0x1L) != 0) {
            // Read only when liveEnable is true, for the landscape buttons.
            notShutdown = !isShutdown;
        }
        boolean soundEnabled = false;
        // Example: liveEnable true and isPlayBackFast true give false, so mboundView20 is
        // disabled. Its true mark lets isShutdown be read for soundButtonEnabled.
        if ((dirtyFlags & 0x182010000L) != 0) {
            soundEnabled = liveEnable && notPlayBackFast;
            dirtyFlags_1 |= soundEnabled ? 0x100L : 0x80L;
        }
        // Example: full screen with smallWindows false hides linLiveContent2Configurable. Full
        // screen with smallWindows true, or any non-full screen, shows it.
        boolean showConfigurable = (dirtyFlags & 0x100004080L) != 0 && !(fullScreen && notSmallWindows);
        // The date controls stay enabled while live is disabled as long as noVideoTime is true.
        boolean dateEnabled = (dirtyFlags & 0x102000004L) != 0 && (liveEnable || noVideoTime);
        // Enabled only while live is on and the device is not shut down. Example: liveEnable true
        // and isShutdown true disable mboundView35, mboundView36 and mboundView37.
        boolean landButtonsEnabled = (dirtyFlags & 0x182000000L) != 0 && liveEnable && notShutdown;
        // The group mboundView12 shows only in full screen with video time present.
        boolean landHasVideoTime = (dirtyFlags & 0x100004004L) != 0 && fullScreen && hasVideoTime;
        // Recording keeps mboundView15 enabled even when live is disabled.
        boolean screenEnabled = (dirtyFlags & 0x102100000L) != 0 && (liveEnable || recording);
        // The second-word bit 0x100L means soundEnabled is true, so isShutdown is read again for
        // soundButtonEnabled.
        if ((dirtyFlags_1 & 0x100L) != 0) {
            notShutdown = !isShutdown;
        }
        // The landscape sound button requires sound enabled and no shutdown, so it is stricter
        // than mboundView20, which uses soundEnabled alone.
        boolean soundButtonEnabled = (dirtyFlags & 0x182010000L) != 0 && soundEnabled && notShutdown;

        // apply the values to the views
        if ((dirtyFlags & 0x100004000L) != 0) {
            // Each block below runs only when the mask holding its inputs' bits is set. Example:
            // after setFullScreen alone, only blocks whose mask contains 0x4000L or that depend on
            // fullScreen through a derived flag are reached.
            ViewAdapter.isVisible(this.bottomLayout, notFullScreen);
            ViewAdapter.isSelectedCommand(this.mboundView21, fullScreen);
            ViewAdapter.isSelectedCommand(this.mboundView37, fullScreen);
            ViewAdapter.isVisible(this.smallWindowIv, fullScreen);
        }
        if ((dirtyFlags & 0x102000004L) != 0) {
            // Every date-related view gets the same dateEnabled value, so they are enabled and
            // disabled as one group.
            CustomBindAdapter.viewSetEnable(this.datePickerLayout, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.datePickerTv, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.ivScreen, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.layoutScreen, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView44, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.preDayIv, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.tvScreen, dateEnabled);
        }
        if ((dirtyFlags & 0x100000040L) != 0) {
            ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
            ViewAdapter.isVisible(this.mboundView25, isSelfDevice);
        }
        // The enabled and visible states here share one flag, so the pause button, mboundView14,
        // mboundView41 and tvMultiple change together.
        if ((dirtyFlags & 0x108000004L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivPauseOrPlay, playbackWithVideo);
            ViewAdapter.isVisible(this.mboundView14, playbackWithVideo);
            CustomBindAdapter.viewSetEnable(this.mboundView41, playbackWithVideo);
            CustomBindAdapter.viewSetEnable(this.tvMultiple, playbackWithVideo);
        }
        if ((dirtyFlags & 0x100000020L) != 0) {
            // Selection and visibility of ivPauseOrPlay come from different inputs and are set in
            // separate blocks, so changing one does not reset the other.
            ViewAdapter.isSelectedCommand(this.ivPauseOrPlay, isPlackPause);
            ViewAdapter.isSelectedCommand(this.mboundView24, isPlackPause);
        }
        if ((dirtyFlags & 0x108000010L) != 0) {
            ViewAdapter.isVisible(this.ivPauseOrPlay, showPauseOrPlay);
        }
        if ((dirtyFlags & 0x102000000L) != 0) {
            // These views follow liveEnable directly, without the shutdown or fast-playback
            // conditions used by the landscape buttons.
            CustomBindAdapter.viewSetEnable(this.ivRecord, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView13, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView17, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView18, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView19, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView24, liveEnable);
        }
        if ((dirtyFlags & 0x100100000L) != 0) {
            ViewAdapter.isSelectedCommand(this.ivRecord, recording);
            ViewAdapter.isVisible(this.mboundView10, recording);
            ViewAdapter.isSelectedCommand(this.mboundView36, recording);
        }
        if ((dirtyFlags & 0x10a021004L) != 0) {
            ViewAdapter.isVisible(this.ivReplay, showReplay);
        }
        if ((dirtyFlags & 0x10a000004L) != 0) {
            // layoutMultiple takes its enabled state from multipleEnabled here and its visibility
            // from isFast in the next block. The two are independent.
            CustomBindAdapter.viewSetEnable(this.layoutMultiple, multipleEnabled);
        }
        if ((dirtyFlags & 0x100000002L) != 0) {
            ViewAdapter.isVisible(this.layoutMultiple, isFast);
        }
        if ((dirtyFlags & 0x102003001L) != 0) {
            ViewAdapter.isVisible(this.linController, showController);
        }
        if ((dirtyFlags & 0x100041000L) != 0) {
            // At most one of these two shows in event-list mode, since noEventData and showRefresh
            // differ only in hasData. Outside event-list mode both are hidden.
            ViewAdapter.isVisible(this.linEmptyEvent, noEventData);
            ViewAdapter.isVisible(this.refreshLayout, showRefresh);
        }
        if ((dirtyFlags & 0x100004080L) != 0) {
            ViewAdapter.isVisible(this.linLiveContent2Configurable, showConfigurable);
        }
        if ((dirtyFlags & 0x100006000L) != 0) {
            // Portrait views take showPortraitController and landscape views take
            // showLandController, so a single pass never shows both sets.
            ViewAdapter.isVisible(this.linVideoController, showPortraitController);
            ViewAdapter.isVisible(this.linVideoControllerLand, showLandController);
            ViewAdapter.isVisible(this.mboundView29, showPortraitController);
            ViewAdapter.isVisible(this.mboundView30, showPortraitController);
            ViewAdapter.isVisible(this.mboundView8, showLandController);
        }
        if ((dirtyFlags & 0x110000000L) != 0) {
            ViewAdapter.isVisible(this.llLivePause, isLivePause);
        }
        if ((dirtyFlags & 0x100200000L) != 0) {
            ViewAdapter.isVisible(this.llSleepMask, isSleep);
        }
        if ((dirtyFlags & 0x100004004L) != 0) {
            ViewAdapter.isVisible(this.mboundView12, landHasVideoTime);
        }
        if ((dirtyFlags & 0x100000080L) != 0) {
            ViewAdapter.isSelectedCommand(this.mboundView13, smallWindows);
            ViewAdapter.isSelectedCommand(this.smallWindowIv, smallWindows);
        }
        if ((dirtyFlags & 0x102100000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.mboundView15, screenEnabled);
        }
        if ((dirtyFlags & 0x120000000L) != 0) {
            ViewAdapter.isVisible(this.mboundView2, isOemLogo);
            ViewAdapter.isVisible(this.mboundView9, isOemLogo);
        }
        if ((dirtyFlags & 0x102010000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.mboundView20, soundEnabled);
        }
        if ((dirtyFlags & 0x100000200L) != 0) {
            ViewAdapter.isSelectedCommand(this.mboundView20, isOpenSound);
            ViewAdapter.isSelectedCommand(this.mboundView32, isOpenSound);
        }
        if ((dirtyFlags & 0x108026004L) != 0) {
            ViewAdapter.isVisible(this.mboundView24, showLandPause);
        }
        if ((dirtyFlags & 0x182010000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.mboundView32, soundButtonEnabled);
        }
        if ((dirtyFlags & 0x182000000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.mboundView35, landButtonsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView36, landButtonsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView37, landButtonsEnabled);
        }
        if ((dirtyFlags & 0x100001000L) != 0) {
            // The portrait time axis is hidden whenever event-list mode is on, whatever the
            // full-screen state.
            ViewAdapter.isVisible(this.rlTimeAxis, notEventListMode);
        }
        if ((dirtyFlags & 0x100407000L) != 0) {
            // The landscape time rule and its scan time label always share visibility.
            ViewAdapter.isVisible(this.timeRuleViewLand, showTimeRuleLand);
            ViewAdapter.isVisible(this.tvScanTimeLand, showTimeRuleLand);
        }
        if ((dirtyFlags & 0x104886000L) != 0) {
            // Its mask covers every input of showTitle, so a change to any title condition
            // refreshes titleInclude.
            ViewAdapter.isVisible(this.titleInclude, showTitle);
        }
        if ((dirtyFlags & 0x100000008L) != 0) {
            // Each label follows one comparison on gun2Pos, so changing gun2Pos from 1 to 2 hides
            // tvGun1Time and shows tvGun2Time in the same pass.
            ViewAdapter.isVisible(this.tvBallTime, showBallTime);
            ViewAdapter.isVisible(this.tvGun1Time, showGun1Time);
            ViewAdapter.isVisible(this.tvGun2Time, showGun2Time);
        }
        if ((dirtyFlags & 0x140000040L) != 0) {
            // Its mask covers both isSelfDevice and isLocal, so a change to either refreshes
            // tvDeviceShare.
            ViewAdapter.isVisible(this.tvDeviceShare, showDeviceShare);
        }
        if ((dirtyFlags & 0x100000004L) != 0) {
            ViewAdapter.isVisible(this.tvNoVideoTime, noVideoTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The second word holds only branch marks derived inside executeBindings. Its all-ones start,
     * like the first word's, is replaced by invalidateAll before the first pass. executeBindings
     * takes and clears both words under the same lock.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
}
