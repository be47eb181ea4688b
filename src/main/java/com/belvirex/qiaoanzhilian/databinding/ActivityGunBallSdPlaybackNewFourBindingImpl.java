/*
 * Binds twenty boolean screen-state variables to the visibility, enabled and selected state of a
 * playback screen's views. Each tracked setter stores its value, raises its own bit in mDirtyFlags
 * under the object lock, notifies listeners and requests a rebind. executeBindings later copies
 * and clears both dirty words, works out combined flags such as controller-in-full-screen or
 * device-share visibility, and calls ViewAdapter or CustomBindAdapter only for values whose source
 * bits changed. The constructor maps 106 view slots from the inflated root and then calls
 * invalidateAll, so the first pass updates every bound view.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

/**
 * The superclass holds the variable fields (mIsFast and the rest) and the views that have ids.
 * This class adds the remaining bound views, the dirty-bit bookkeeping and the code that turns
 * variables into view state. It observes no observable objects, so every update starts from a
 * setter or from invalidateAll.
 */
public class ActivityGunBallSdPlaybackNewFourBindingImpl extends ActivityGunBallSdPlaybackNewFourBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; only views reached by id are listed, in
     * slots 52 through 105.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once when the class loads. Each entry places the view with that id at the given
        // index, so the constructor can cast bindings[index] into the matching superclass
        // argument. For example, the R.id.camera_scroll_layout view lands in slot 52 and is passed
        // as the FourSdScrollView argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_scroll_layout, 52);
        sViewsWithIds.put(R.id.camera_layout, 53);
        sViewsWithIds.put(R.id.lin_live_content, 54);
        sViewsWithIds.put(R.id.soft_monitor, 55);
        sViewsWithIds.put(R.id.ball_name_tv, 56);
        sViewsWithIds.put(R.id.iv_player_thumb, 57);
        sViewsWithIds.put(R.id.tv_rate1, 58);
        sViewsWithIds.put(R.id.play_btn_layout_ball, 59);
        sViewsWithIds.put(R.id.lin_live_content2, 60);
        sViewsWithIds.put(R.id.lin_live_content2_gun1, 61);
        sViewsWithIds.put(R.id.soft_monitor2, 62);
        sViewsWithIds.put(R.id.gun1_name_tv, 63);
        sViewsWithIds.put(R.id.iv_player_thumb2, 64);
        sViewsWithIds.put(R.id.lin_overexposure_gun, 65);
        sViewsWithIds.put(R.id.overexposure_konw_gun_tv, 66);
        sViewsWithIds.put(R.id.tv_rate2, 67);
        sViewsWithIds.put(R.id.lin_live_content2_gun2, 68);
        sViewsWithIds.put(R.id.soft_monitor3, 69);
        sViewsWithIds.put(R.id.gun2_name_tv, 70);
        sViewsWithIds.put(R.id.iv_player_thumb3, 71);
        sViewsWithIds.put(R.id.tv_rate3, 72);
        sViewsWithIds.put(R.id.play_btn_layout_gun, 73);
        sViewsWithIds.put(R.id.iv_close_full_screen, 74);
        sViewsWithIds.put(R.id.tv_title1, 75);
        sViewsWithIds.put(R.id.capacity_layout_land, 76);
        sViewsWithIds.put(R.id.iv_capacity_land, 77);
        sViewsWithIds.put(R.id.tv_capacity_land, 78);
        sViewsWithIds.put(R.id.lin_record_time, 79);
        sViewsWithIds.put(R.id.tv_record_time, 80);
        sViewsWithIds.put(R.id.tv_multiple_land, 81);
        sViewsWithIds.put(R.id.tv_sd_status_name, 82);
        sViewsWithIds.put(R.id.tv_please_check, 83);
        sViewsWithIds.put(R.id.tv_sd_status, 84);
        sViewsWithIds.put(R.id.ll_cloud_guide_tips, 85);
        sViewsWithIds.put(R.id.tv_cloud_tips, 86);
        sViewsWithIds.put(R.id.btn_cloud, 87);
        sViewsWithIds.put(R.id.play_btn_layout, 88);
        sViewsWithIds.put(R.id.tv_play_btn, 89);
        sViewsWithIds.put(R.id.linOffLine, 90);
        sViewsWithIds.put(R.id.offline_time_tv, 91);
        sViewsWithIds.put(R.id.offLine_help_tv, 92);
        sViewsWithIds.put(R.id.capacity_layout, 93);
        sViewsWithIds.put(R.id.iv_capacity, 94);
        sViewsWithIds.put(R.id.tv_capacity, 95);
        sViewsWithIds.put(R.id.lin_screen, 96);
        sViewsWithIds.put(R.id.lin_date_pricker, 97);
        sViewsWithIds.put(R.id.next_day_iv, 98);
        sViewsWithIds.put(R.id.rv_event_list, 99);
        sViewsWithIds.put(R.id.timeRuleViewPort, 100);
        sViewsWithIds.put(R.id.tv_scan_time, 101);
        sViewsWithIds.put(R.id.tv_mode_switch, 102);
        sViewsWithIds.put(R.id.guide_layout1, 103);
        sViewsWithIds.put(R.id.guide_iv, 104);
        // Slot 105 is the highest slot, one below the 106 slots that the public constructor asks
        // mapBindings to fill.
        sViewsWithIds.put(R.id.guide_tv1, 105);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each mboundViewN field holds a bound view that has no named field in the superclass; N is
     * the slot it was read from, so mboundView18 is bindings[18]. These fields are final and are
     * set once in the private constructor.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView15;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView17;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView18;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView23;
    /**
     * Plain View slots 32 and 37 only ever receive visibility updates, so no widget type is needed
     * for them.
     */
    @NonNull
    private final android.view.View mboundView32;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView33;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView34;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView35;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView36;
    @NonNull
    private final android.view.View mboundView37;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView38;
    /**
     * The only text view kept here; executeBindings only toggles its enabled state, from
     * playbackHasVideo.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView42;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView45;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * Low word of pending-update bits. Bits 0x1 to 0x2000000 each belong to one tracked setter,
     * and 0x4000000 is the invalidate-all bit. The higher bits are scratch markers that
     * executeBindings sets on its local copy while choosing ternary branches. Starting at -1 marks
     * everything pending until the constructor's invalidateAll replaces the value.
     */
    private long mDirtyFlags = -1L;
    /**
     * Overflow word for scratch branch markers that do not fit in the 64 bits of mDirtyFlags. No
     * setter writes it, and invalidateAll resets it to zero.
     */
    private long mDirtyFlags_1 = -1L;
    /**
     * Used with an already inflated root: mapBindings walks the view tree and returns the 106-slot
     * array that the private constructor unpacks.
     */
    public ActivityGunBallSdPlaybackNewFourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count, the indices in sViewsWithIds and the casts below have to stay
        // consistent; any slot index of 106 or more would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 106, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the slot array: views that have ids go to the superclass in its declared parameter
     * order, and the others go into the mboundView fields.
     */
    private ActivityGunBallSdPlaybackNewFourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding listens to. Each cast must match
        // the actual view type at that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (android.widget.LinearLayout) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[87]
            , (android.widget.RelativeLayout) bindings[53]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.FourSdScrollView) bindings[52]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[44]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[104]
            , (android.widget.RelativeLayout) bindings[103]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[105]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[63]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[94]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[77]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[74]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[57]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[64]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[71]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[47]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[97]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (android.widget.RelativeLayout) bindings[60]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.RelativeLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[90]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[96]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[30]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[98]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[92]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[91]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (android.widget.FrameLayout) bindings[88]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[73]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (android.widget.RelativeLayout) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[99]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[55]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[62]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[69]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[20]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[100]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[95]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[78]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[86]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (android.widget.TextView) bindings[102]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[81]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[89]
            , (android.widget.TextView) bindings[83]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[58]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[72]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[80]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[101]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[82]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[75]
            );
        // Bound views carried a tag that mapBindings used to locate them; the tag is cleared once
        // the reference is stored.
        this.bottomLayout.setTag(null);
        this.datePickerLayout.setTag(null);
        this.datePickerTv.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivPauseOrPlay.setTag(null);
        this.ivRecord.setTag(null);
        this.ivScreen.setTag(null);
        this.layoutMultiple.setTag(null);
        this.layoutScreen.setTag(null);
        this.linLiveContent2Configurable.setTag(null);
        this.linNoCard.setTag(null);
        this.linVideoController.setTag(null);
        this.llLivePause.setTag(null);
        // Slot 0 holds the outermost view. It is bound for its tag only, since executeBindings
        // never writes to it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.appcompat.widget.AppCompatImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.AppCompatImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (androidx.appcompat.widget.AppCompatImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView32 = (android.view.View) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (androidx.appcompat.widget.AppCompatImageView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (androidx.appcompat.widget.AppCompatImageView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (androidx.appcompat.widget.AppCompatImageView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (androidx.appcompat.widget.AppCompatImageView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (android.view.View) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (androidx.appcompat.widget.AppCompatImageView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView42 = (androidx.appcompat.widget.AppCompatTextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView45 = (androidx.appcompat.widget.AppCompatImageView) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.preDayIv.setTag(null);
        this.refreshLayout.setTag(null);
        this.returnBack.setTag(null);
        this.rlTimeAxis.setTag(null);
        this.smallWindowIv.setTag(null);
        this.timeRuleViewLand.setTag(null);
        this.titleInclude.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvMultiple.setTag(null);
        this.tvNoVideoTime.setTag(null);
        this.tvScanTimeLand.setTag(null);
        this.tvScreen.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views start out
        // matching the current variable values.
        invalidateAll();
    }

    /**
     * Forces a full rebind. The single invalidate bit 0x4000000 is part of every mask tested in
     * executeBindings, so every view-update block runs on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment rather than OR: pending setter bits are dropped because the
                // invalidate bit already covers every block they could trigger.
                mDirtyFlags = 0x4000000L;
                // Scratch markers are recomputed during each executeBindings, so the overflow word
                // starts empty.
                mDirtyFlags_1 = 0x0L;
        }
        // The rebind is requested after the lock is released, so the flags are already set when
        // the pass reads them.
        requestRebind();
    }

    /**
     * Reports whether a setter or invalidateAll has left bits for executeBindings to consume. Both
     * words are checked under the same lock that the setters and executeBindings use.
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
     * Routes a variable id to the typed setter that notifies under the same id; for example, 54
     * reaches setIsFast, which calls notifyPropertyChanged(54). The cast to boolean unboxes the
     * argument, so null throws a NullPointerException and a non-Boolean throws a
     * ClassCastException instead of returning false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setIsFast((boolean) variable);
        }
        else if (111 == variableId) {
            setNoVideoTime((boolean) variable);
        }
        else if (70 == variableId) {
            setIsPauseOrPlay((boolean) variable);
        }
        else if (141 == variableId) {
            setShowLinOffLine((boolean) variable);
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
        else if (122 == variableId) {
            setRecording((boolean) variable);
        }
        else if (95 == variableId) {
            setIsSleep((boolean) variable);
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
        else if (134 == variableId) {
            setShowCardError((boolean) variable);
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
        else {
            // An unknown id is not an error; the false result tells the caller that this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This is the pattern shared by the nineteen setters that follow: store the value, raise this
     * variable's own dirty bit (0x1 here) under the lock, notify under the variable id, then
     * request a rebind. Old and new values are never compared, so setting the same value again
     * still marks the bit and triggers a pass.
     */
    @Override
    public void setIsFast(boolean IsFast) {
        this.mIsFast = IsFast;
        synchronized(this) {
            // The bit is OR-ed in so that other variables changed before the next pass stay
            // marked; executeBindings clears the whole word at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        // Several setter calls before the next pass collapse into one executeBindings, because the
        // bits accumulate until that pass takes them.
        super.requestRebind();
    }
    /**
     * Bit 0x2 feeds tvNoVideoTime, the date-control enabled state, playbackHasVideo and the
     * full-screen video-time row mboundView9.
     */
    @Override
    public void setNoVideoTime(boolean NoVideoTime) {
        this.mNoVideoTime = NoVideoTime;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    /**
     * Bit 0x4 feeds the visibility of ivPauseOrPlay and mboundView32 in playback state, and the
     * visibility of the landscape play view mboundView21.
     */
    @Override
    public void setIsPauseOrPlay(boolean IsPauseOrPlay) {
        this.mIsPauseOrPlay = IsPauseOrPlay;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    /**
     * Bit 0x8 affects only the title bar: the value is OR-ed with controllerNotFullScreen and
     * showCardError before deciding titleInclude.
     */
    @Override
    public void setShowLinOffLine(boolean ShowLinOffLine) {
        this.mShowLinOffLine = ShowLinOffLine;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }
    /**
     * Bit 0x10 drives only the selected state of ivPauseOrPlay and mboundView21.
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
     * Bit 0x20 controls mboundView23 directly. Combined with fullScreen and isLocal, it also
     * decides the device-setting icon and the device-share text.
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
     * Bit 0x40 sets the selected state of three views and keeps linLiveContent2Configurable
     * visible in full screen.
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
    /**
     * Bit 0x100 selects the two sound views. Their enabled state comes from liveEnable and
     * isPlayBackFast instead.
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
     * Bit 0x800 swaps refreshLayout and rlTimeAxis, and a true value also hides the landscape time
     * axis.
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
     * Bit 0x1000 gates every controller-derived flag. When it is false, linVideoController,
     * mboundView5, mboundView8, the landscape time axis and mboundView21 are all hidden.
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
     * Bit 0x2000 switches between the two screen modes: bottomLayout, returnBack and tvTitle
     * follow its negation, while mboundView36, mboundView37 and smallWindowIv follow it directly.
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
    /**
     * Bit 0x8000 only disables the sound views, and it matters only while liveEnable is true.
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
     * Bit 0x10000 selects the record views and shows mboundView7. It also keeps mboundView12 and
     * mboundView35 enabled even when liveEnable is false.
     */
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Bit 0x80000 is the broadest switch: it enables nine control views directly and is an input
     * to the date, record, sound, multiple-speed and landscape-play decisions.
     */
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    /**
     * Bit 0x100000 lets the title bar show whenever the screen is not in full screen.
     */
    @Override
    public void setInitShowToolbar(boolean InitShowToolbar) {
        this.mInitShowToolbar = InitShowToolbar;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    /**
     * Bit 0x200000 shows linNoCard and forces titleInclude visible.
     */
    @Override
    public void setShowCardError(boolean ShowCardError) {
        this.mShowCardError = ShowCardError;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(134);
        super.requestRebind();
    }
    /**
     * Bit 0x400000 is required for the pause/play visibility, the multiple-speed enabling and the
     * landscape play view.
     */
    @Override
    public void setIsPlaybackState(boolean IsPlaybackState) {
        this.mIsPlaybackState = IsPlaybackState;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    /**
     * Bit 0x800000 drives only the visibility of llLivePause.
     */
    @Override
    public void setIsLivePause(boolean IsLivePause) {
        this.mIsLivePause = IsLivePause;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Bit 0x1000000 drives only the visibility of mboundView1 and mboundView6.
     */
    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Bit 0x2000000 matters only for tvDeviceShare, which needs isSelfDevice true and isLocal
     * false.
     */
    @Override
    public void setIsLocal(boolean IsLocal) {
        this.mIsLocal = IsLocal;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Stores the value only. Unlike the setters above, it marks no dirty bit, sends no
     * notification and requests no rebind.
     */
    @Override
    public void setBallFullScreen(boolean BallFullScreen) {
        this.mBallFullScreen = BallFullScreen;
    }
    /**
     * Store-only like setBallFullScreen, and so are the four setters below it.
     */
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
    }
    @Override
    public void setIsSleep(boolean IsSleep) {
        this.mIsSleep = IsSleep;
    }
    @Override
    public void setPtzSelected(boolean PtzSelected) {
        this.mPtzSelected = PtzSelected;
    }
    @Override
    public void setPtzShow(boolean PtzShow) {
        this.mPtzShow = PtzShow;
    }
    @Override
    public void setVolumeSelected(boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
    }

    /**
     * No observable fields are registered (the 0 passed to the superclass), so every field-change
     * callback is answered with false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * One update pass: snapshot and clear the dirty words, copy the variables into locals, mark
     * which ternary branches need evaluating, compute the combined flags, then call a view adapter
     * only where the matching mask shows a change.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Copying and clearing happen in one locked step, so a setter that runs during the pass
        // raises its bit in the fresh word and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Each variable is read once into a local. Some locals, such as showLinOffLine and
        // isPauseOrPlay, are later overwritten with derived values, and the fields stay unchanged.
        boolean isFast = mIsFast;
        boolean noVideoTime = mNoVideoTime;
        boolean isPauseOrPlay = mIsPauseOrPlay;
        boolean showLinOffLine = mShowLinOffLine;
        boolean isPlackPause = mIsPlackPause;
        boolean isSelfDevice = mIsSelfDevice;
        boolean smallWindows = mSmallWindows;
        boolean isOpenSound = mIsOpenSound;
        boolean isEventListMode = mIsEventListMode;
        boolean showMediaController = mShowMediaController;
        boolean fullScreen = mFullScreen;
        boolean isPlayBackFast = mIsPlayBackFast;
        boolean recording = mRecording;
        boolean liveEnable = mLiveEnable;
        boolean initShowToolbar = mInitShowToolbar;
        boolean showCardError = mShowCardError;
        boolean isPlaybackState = mIsPlaybackState;
        boolean isLivePause = mIsLivePause;
        boolean isOemLogo = mIsOemLogo;
        boolean isLocal = mIsLocal;

        // Mark the dependent dirty bits of each ternary branch before computing the bound values
        if ((dirtyFlags & 0x6002020L) != 0) {
            // Mask 0x4002020 is the invalidate bit plus fullScreen (0x2000) and isSelfDevice
            // (0x20). A true isSelfDevice raises 0x400000000, which causes notFullScreen to be
            // computed further down even when only isSelfDevice changed.
            if ((dirtyFlags & 0x4002020L) != 0) {
                    if (isSelfDevice) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
            }
            // This wider mask adds isLocal (0x2000000). A true isSelfDevice sets overflow bit 0x4,
            // which is what later triggers computing !isLocal.
            if ((dirtyFlags & 0x6002020L) != 0) {
                    if (isSelfDevice) {
                            dirtyFlags_1 |= 0x4L;
                    }
                    else {
                            dirtyFlags_1 |= 0x2L;
                    }
            }
        }
        // Starts false and is filled in only when fullScreen is true and the video-time mask is
        // dirty.
        boolean fullScreenHasVideoTime = false;
        boolean notEventListMode = false;
        // Mask 0x4000800 is isEventListMode plus the invalidate bit.
        if ((dirtyFlags & 0x4000800L) != 0) {
            notEventListMode = !isEventListMode;
        }
        // Mask 0x478380e is the union of the two controller masks below, so the block is skipped
        // when none of their inputs changed.
        if ((dirtyFlags & 0x478380eL) != 0) {
            // Mask 0x4303008 covers the title-bar inputs: showCardError, initShowToolbar,
            // fullScreen, showMediaController and showLinOffLine. A true showMediaController
            // raises 0x400000000000000, which leads to notFullScreen being computed.
            if ((dirtyFlags & 0x4303008L) != 0) {
                    if (showMediaController) {
                            dirtyFlags |= 0x400000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000000L;
                    }
            }
            // Mask 0x4483806 covers the inputs of the landscape controls. A true
            // showMediaController sets overflow bit 0x1, and a false one records its own branch
            // bit.
            if ((dirtyFlags & 0x4483806L) != 0) {
                    if (showMediaController) {
                            dirtyFlags_1 |= 0x1L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000000000L;
                    }
            }
        }
        // Defaults to false and is computed only where a dirty mask or branch bit asks for it.
        // Reading it anywhere else gives false, not the real negation.
        boolean notFullScreen = false;
        // Mask 0x4002042 groups the consumers of fullScreen: the configurable area (with
        // smallWindows, 0x40) and the video-time row (with noVideoTime, 0x2).
        if ((dirtyFlags & 0x4002042L) != 0) {
            if ((dirtyFlags & 0x4002040L) != 0) {
                    // Branch bit 0x4000000000 is read later by configurableVisible as the record
                    // that the fullScreen-true branch was taken.
                    if (fullScreen) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
            }
            // A true fullScreen raises 0x4000000000000000, which makes the pass compute
            // hasVideoTime for the video-time row.
            if ((dirtyFlags & 0x4002002L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x4000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000000L;
                    }
            }
            // Computed directly when fullScreen itself changed or on invalidate.
            if ((dirtyFlags & 0x4002000L) != 0) {
                notFullScreen = !fullScreen;
            }
        }
        // Mask 0x4098002 joins the three liveEnable decisions: sound (with isPlayBackFast), date
        // enabling (with noVideoTime) and recording (with recording).
        if ((dirtyFlags & 0x4098002L) != 0) {
            if ((dirtyFlags & 0x4088000L) != 0) {
                    // A true liveEnable raises 0x100000000, which is what makes soundEnabled read
                    // !isPlayBackFast later.
                    if (liveEnable) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
            }
            if ((dirtyFlags & 0x4080002L) != 0) {
                    if (liveEnable) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
            }
            if ((dirtyFlags & 0x4090000L) != 0) {
                    if (liveEnable) {
                            dirtyFlags_1 |= 0x40L;
                    }
                    else {
                            dirtyFlags_1 |= 0x20L;
                    }
            }
        }
        // Mask 0x4480006 joins the playback-state consumers. A true isPlaybackState under mask
        // 0x4480002 raises 0x100000000000, so hasVideoTime is computed.
        if ((dirtyFlags & 0x4480006L) != 0) {
            if ((dirtyFlags & 0x4480002L) != 0) {
                    if (isPlaybackState) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
            }
            if ((dirtyFlags & 0x4400004L) != 0) {
                    if (isPlaybackState) {
                            dirtyFlags |= 0x40000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000000L;
                    }
            }
        }

        // Reached when the self-device branch (0x400000000), the showMediaController branch
        // (0x400000000000000) or overflow bit 0x1 was raised. The fullScreen branch bits are
        // re-marked for later consumers, but the negation is taken only for the first two.
        if (((dirtyFlags & 0x400000400000000L) != 0) || ((dirtyFlags_1 & 0x1L) != 0)) {
                if ((dirtyFlags & 0x4002040L) != 0) {
                        if (fullScreen) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                }
                if ((dirtyFlags & 0x4002002L) != 0) {
                        if (fullScreen) {
                                dirtyFlags |= 0x4000000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000000000L;
                        }
                }
            if ((dirtyFlags & 0x400000400000000L) != 0) {
                notFullScreen = !fullScreen;
            }
        }
        // Holds !isLocal only when overflow bit 0x4 shows that isSelfDevice was true; otherwise it
        // stays false.
        boolean selfDeviceNotLocal = false;
        if ((dirtyFlags_1 & 0x4L) != 0) {
            selfDeviceNotLocal = !isLocal;
        }
        // The device-setting icon needs isSelfDevice and not full screen. For example,
        // isSelfDevice true with fullScreen false gives true, while isSelfDevice false gives false
        // whatever fullScreen is.
        boolean selfDeviceNotFullScreen = ((dirtyFlags & 0x4002020L) != 0 && isSelfDevice) ? notFullScreen : false;
        boolean controllerNotFullScreen = false;
        // True only when the media controller is shown outside full screen: showMediaController
        // true and fullScreen false. The outcome is recorded in 0x10000000 or 0x8000000.
        if ((dirtyFlags & 0x4303008L) != 0) {
            controllerNotFullScreen = showMediaController ? notFullScreen : false;
            if (controllerNotFullScreen) {
                dirtyFlags |= 0x10000000L;
            }
            else {
                dirtyFlags |= 0x8000000L;
            }
        }
        // True only when the media controller is shown in full screen. Under mask 0x4003800 the
        // outcome raises 0x10000000000 or 0x8000000000, and under 0x4483006 it raises
        // 0x1000000000000 or 0x800000000000.
        boolean controllerFullScreen = false;
        if ((dirtyFlags & 0x4483806L) != 0) {
            controllerFullScreen = showMediaController ? fullScreen : false;
            if ((dirtyFlags & 0x4003800L) != 0) {
                if (controllerFullScreen) {
                    dirtyFlags |= 0x10000000000L;
                }
                else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            if ((dirtyFlags & 0x4483006L) != 0) {
                if (controllerFullScreen) {
                    dirtyFlags |= 0x1000000000000L;
                }
                else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
        }
        // Finishes selfDeviceNotLocal as isSelfDevice && !isLocal, and forces it to false outside
        // mask 0x6002020. For example, isSelfDevice true with isLocal true gives false. A true
        // result raises 0x10000000000000 so that notFullScreen is computed.
        if ((dirtyFlags & 0x6002020L) != 0) {
            if (!isSelfDevice) {
                selfDeviceNotLocal = false;
            }
            if (selfDeviceNotLocal) {
                dirtyFlags |= 0x10000000000000L;
            }
            else {
                dirtyFlags |= 0x8000000000000L;
            }
        }
        else {
            selfDeviceNotLocal = false;
        }
        // When controllerFullScreen is true, the landscape time axis needs notEventListMode even
        // if isEventListMode did not change.
        if ((dirtyFlags & 0x10000000000L) != 0) {
            notEventListMode = !isEventListMode;
        }
        // The device-share result needs notFullScreen, so the value is computed here when
        // selfDeviceNotLocal is true.
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            if ((dirtyFlags & 0x4002040L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
            }
            if ((dirtyFlags & 0x4002002L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x4000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000000L;
                    }
            }
            notFullScreen = !fullScreen;
        }
        // When controllerFullScreen is true, the isPlaybackState branch bits are re-marked so that
        // hasVideoTime and the playback flags get evaluated.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            if ((dirtyFlags & 0x4480002L) != 0) {
                    if (isPlaybackState) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
            }
            if ((dirtyFlags & 0x4400004L) != 0) {
                    if (isPlaybackState) {
                            dirtyFlags |= 0x40000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000000L;
                    }
            }
        }
        // Reuses the local showLinOffLine as an offline-or-controller flag. It becomes true when
        // controllerNotFullScreen is true, keeps the variable's value otherwise, and is false when
        // mask 0x4303008 is clean.
        if ((dirtyFlags & 0x4303008L) != 0) {
            if (controllerNotFullScreen) {
                showLinOffLine = true;
            }
        }
        else {
            showLinOffLine = false;
        }
        // The landscape time axis needs showMediaController, fullScreen and not isEventListMode
        // all at once. For example, event-list mode hides it even in full screen.
        boolean controllerTimeAxisVisible = ((dirtyFlags & 0x4003800L) != 0 && controllerFullScreen) ? notEventListMode : false;
        boolean controllerFullScreenPlayback = false;
        // Narrows controllerFullScreen to playback state; the branch bits 0x1000000000 and
        // 0x800000000 record the result.
        if ((dirtyFlags & 0x4483006L) != 0) {
            controllerFullScreenPlayback = controllerFullScreen ? isPlaybackState : false;
            if (controllerFullScreenPlayback) {
                dirtyFlags |= 0x1000000000L;
            }
            else {
                dirtyFlags |= 0x800000000L;
            }
        }
        // tvDeviceShare needs isSelfDevice true, isLocal false and fullScreen false. For example,
        // isSelfDevice true, isLocal false and fullScreen true gives false.
        boolean deviceShareVisible = ((dirtyFlags & 0x6002020L) != 0 && selfDeviceNotLocal) ? notFullScreen : false;
        // Computed at each point that a branch bit requests it: isPlaybackState true,
        // controllerFullScreenLive true, or fullScreen true for the video-time row.
        boolean hasVideoTime = false;
        if ((dirtyFlags & 0x100000000000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        // When controllerFullScreenPlayback is true, the liveEnable branch bits are re-marked so
        // that the live-dependent values below are evaluated.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            if ((dirtyFlags & 0x4088000L) != 0) {
                    if (liveEnable) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
            }
            if ((dirtyFlags & 0x4080002L) != 0) {
                    if (liveEnable) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
            }
        }
        // controllerFullScreenPlayback narrowed further by liveEnable. A true result raises
        // 0x1000000000000000 to request hasVideoTime.
        boolean controllerFullScreenLive = false;
        if ((dirtyFlags & 0x4483006L) != 0) {
            controllerFullScreenLive = controllerFullScreenPlayback ? liveEnable : false;
            if (controllerFullScreenLive) {
                dirtyFlags |= 0x1000000000000000L;
            }
            else {
                dirtyFlags |= 0x800000000000000L;
            }
        }
        // True in playback state when a video time exists (noVideoTime false). It enables
        // ivPauseOrPlay, mboundView42 and tvMultiple, and shows mboundView11.
        boolean playbackHasVideo = false;
        if ((dirtyFlags & 0x4480002L) != 0) {
            playbackHasVideo = isPlaybackState ? hasVideoTime : false;
            if (playbackHasVideo) {
                dirtyFlags |= 0x100000000000000L;
            }
            else {
                dirtyFlags |= 0x80000000000000L;
            }
        }
        // Must read isPauseOrPlay before the local is narrowed further down. Moving it after that
        // reassignment would make ivPauseOrPlay and mboundView32 follow the landscape play
        // condition instead.
        boolean playbackPauseOrPlay = ((dirtyFlags & 0x4400004L) != 0 && isPlaybackState) ? isPauseOrPlay : false;
        // True when the offline flag, the controller outside full screen, or the card error
        // applies; any of these forces the title bar visible. A false result raises 0x20000000,
        // which lets initShowToolbar decide instead.
        boolean offLineOrCardError = false;
        if ((dirtyFlags & 0x4303008L) != 0) {
            offLineOrCardError = showLinOffLine ? true : showCardError;
            if (offLineOrCardError) {
                dirtyFlags |= 0x40000000L;
            }
            else {
                dirtyFlags |= 0x20000000L;
            }
        }
        if ((dirtyFlags & 0x1000000000000000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            if ((dirtyFlags & 0x4088000L) != 0) {
                    if (liveEnable) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
            }
            if ((dirtyFlags & 0x4080002L) != 0) {
                    if (liveEnable) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
            }
        }
        // Reached only when no forcing condition applies. A true initShowToolbar raises
        // 0x400000000000, so notFullScreen is computed for the title.
        if ((dirtyFlags & 0x20000000L) != 0) {
            if (initShowToolbar) {
                dirtyFlags |= 0x400000000000L;
            }
            else {
                dirtyFlags |= 0x200000000000L;
            }
        }
        // Enables layoutMultiple when playbackHasVideo and liveEnable are both true. For example,
        // isPlaybackState true, noVideoTime false and liveEnable false gives false.
        boolean multipleEnabled = false;
        if ((dirtyFlags & 0x4480002L) != 0) {
            multipleEnabled = playbackHasVideo ? liveEnable : false;
        }
        // The landscape play condition: controller shown, full screen, playback state, liveEnable
        // and a video time must all be true.
        boolean controllerPlayVisible = false;
        if ((dirtyFlags & 0x4483006L) != 0) {
            controllerPlayVisible = controllerFullScreenLive ? hasVideoTime : false;
            if (controllerPlayVisible) {
                dirtyFlags |= 0x4000000000000L;
            }
            else {
                dirtyFlags |= 0x2000000000000L;
            }
        }
        if ((dirtyFlags & 0x400000000000L) != 0) {
            if ((dirtyFlags & 0x4002040L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
            }
            if ((dirtyFlags & 0x4002002L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x4000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000000L;
                    }
            }
            notFullScreen = !fullScreen;
        }
        // The sound views are enabled when liveEnable is true and isPlayBackFast is false. For
        // example, liveEnable true with isPlayBackFast true disables them.
        boolean soundEnabled = false;
        if ((dirtyFlags & 0x100000000L) != 0) {
            soundEnabled = !isPlayBackFast;
        }
        // Kept in a local so the update block below runs on exactly the same condition.
        long soundDirty = dirtyFlags & 0x4088000L;
        if (soundDirty == 0 || !liveEnable) {
            soundEnabled = false;
        }
        // The date controls are enabled when live is enabled or when there is no video time.
        // liveEnable false with noVideoTime true gives true; both false gives false.
        long dateDirty = dirtyFlags & 0x4080002L;
        boolean dateEnabled = false;
        if (dateDirty != 0) {
            dateEnabled = liveEnable ? true : noVideoTime;
        }
        // The title bar from the toolbar flag: it needs the non-forcing branch (0x20000000),
        // initShowToolbar true and not full screen.
        boolean titleVisible = ((dirtyFlags & 0x20000000L) != 0 && initShowToolbar) ? notFullScreen : false;
        // Narrows the local isPauseOrPlay: it keeps its value only when controllerPlayVisible is
        // true, and otherwise becomes false.
        long playDirty = dirtyFlags & 0x4483006L;
        if (playDirty == 0 || !controllerPlayVisible) {
            isPauseOrPlay = false;
        }
        // The record views stay enabled while recording even if live is disabled. For example,
        // liveEnable false with recording true gives true.
        long recordDirty = dirtyFlags & 0x4090000L;
        boolean recordEnabled = false;
        if (recordDirty != 0) {
            recordEnabled = liveEnable ? true : recording;
        }
        // Any forcing condition overrides the toolbar result. A clean title mask resets the value
        // to false, and the title update is then skipped.
        long titleDirty = dirtyFlags & 0x4303008L;
        if (titleDirty != 0) {
            if (offLineOrCardError) {
                titleVisible = true;
            }
        }
        else {
            titleVisible = false;
        }
        // The full-screen branch of the video-time row needs hasVideoTime.
        if ((dirtyFlags & 0x4000000000000000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        // linLiveContent2Configurable stays visible unless the screen is in full screen without
        // small windows. fullScreen true with smallWindows false gives false; fullScreen true with
        // smallWindows true gives true; fullScreen false gives true. This relies on the fullScreen
        // branch bit 0x4000000000 set above.
        long configurableDirty = dirtyFlags & 0x4002040L;
        boolean configurableVisible = false;
        if (configurableDirty != 0) {
            configurableVisible = !(fullScreen && (dirtyFlags & 0x4000000000L) != 0 && !smallWindows);
        }
        // mboundView9 shows only in full screen when a video time exists.
        long videoTimeDirty = dirtyFlags & 0x4002002L;
        if (videoTimeDirty != 0 && fullScreen) {
            fullScreenHasVideoTime = hasVideoTime;
        }

        // From here on the pass only writes to views. Each block's mask is covered by the mask
        // under which its value was computed, so no block pushes a value left at its false
        // default.
        if ((dirtyFlags & 0x4002000L) != 0) {
            ViewAdapter.isVisible(this.bottomLayout, notFullScreen);
            ViewAdapter.isSelectedCommand(this.mboundView18, fullScreen);
            ViewAdapter.isVisible(this.mboundView36, fullScreen);
            ViewAdapter.isVisible(this.mboundView37, fullScreen);
            ViewAdapter.isSelectedCommand(this.mboundView38, fullScreen);
            ViewAdapter.isVisible(this.returnBack, notFullScreen);
            ViewAdapter.isVisible(this.smallWindowIv, fullScreen);
            ViewAdapter.isVisible(this.tvTitle, notFullScreen);
        }
        // All seven date-related views share one enabled flag, so they always agree.
        if (dateDirty != 0) {
            CustomBindAdapter.viewSetEnable(this.datePickerLayout, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.datePickerTv, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.ivScreen, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.layoutScreen, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView45, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.preDayIv, dateEnabled);
            CustomBindAdapter.viewSetEnable(this.tvScreen, dateEnabled);
        }
        if ((dirtyFlags & 0x4002020L) != 0) {
            ViewAdapter.isVisible(this.ivDeviceSetting, selfDeviceNotFullScreen);
        }
        // ivPauseOrPlay also gets selected and visibility updates from other blocks; each block
        // runs only when its own inputs changed.
        if ((dirtyFlags & 0x4400002L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivPauseOrPlay, playbackHasVideo);
            ViewAdapter.isVisible(this.mboundView11, playbackHasVideo);
            CustomBindAdapter.viewSetEnable(this.mboundView42, playbackHasVideo);
            CustomBindAdapter.viewSetEnable(this.tvMultiple, playbackHasVideo);
        }
        // The selected state of both pause/play views follows isPlackPause alone.
        if ((dirtyFlags & 0x4000010L) != 0) {
            ViewAdapter.isSelectedCommand(this.ivPauseOrPlay, isPlackPause);
            ViewAdapter.isSelectedCommand(this.mboundView21, isPlackPause);
        }
        if ((dirtyFlags & 0x4400004L) != 0) {
            ViewAdapter.isVisible(this.ivPauseOrPlay, playbackPauseOrPlay);
            ViewAdapter.isVisible(this.mboundView32, playbackPauseOrPlay);
        }
        // liveEnable directly enables nine views. Some of them, such as mboundView21 and
        // mboundView36, also receive selected or visibility updates from other blocks.
        if ((dirtyFlags & 0x4080000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivRecord, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView10, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView14, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView15, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView16, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView21, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView34, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView36, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView38, liveEnable);
        }
        if ((dirtyFlags & 0x4010000L) != 0) {
            ViewAdapter.isSelectedCommand(this.ivRecord, recording);
            ViewAdapter.isSelectedCommand(this.mboundView35, recording);
            ViewAdapter.isVisible(this.mboundView7, recording);
        }
        // layoutMultiple is enabled from multipleEnabled but shown from isFast, in separate
        // blocks.
        if ((dirtyFlags & 0x4480002L) != 0) {
            CustomBindAdapter.viewSetEnable(this.layoutMultiple, multipleEnabled);
        }
        if ((dirtyFlags & 0x4000001L) != 0) {
            ViewAdapter.isVisible(this.layoutMultiple, isFast);
        }
        if (configurableDirty != 0) {
            ViewAdapter.isVisible(this.linLiveContent2Configurable, configurableVisible);
        }
        if ((dirtyFlags & 0x4200000L) != 0) {
            ViewAdapter.isVisible(this.linNoCard, showCardError);
        }
        // linVideoController uses the controller-outside-full-screen flag and the two containers
        // use the full-screen flag, so they are never visible at the same time.
        if ((dirtyFlags & 0x4003000L) != 0) {
            ViewAdapter.isVisible(this.linVideoController, controllerNotFullScreen);
            ViewAdapter.isVisible(this.mboundView5, controllerFullScreen);
            ViewAdapter.isVisible(this.mboundView8, controllerFullScreen);
        }
        if ((dirtyFlags & 0x4800000L) != 0) {
            ViewAdapter.isVisible(this.llLivePause, isLivePause);
        }
        // Mask 0x5000000 is isOemLogo (0x1000000) plus the invalidate bit.
        if ((dirtyFlags & 0x5000000L) != 0) {
            ViewAdapter.isVisible(this.mboundView1, isOemLogo);
            ViewAdapter.isVisible(this.mboundView6, isOemLogo);
        }
        if ((dirtyFlags & 0x4000040L) != 0) {
            ViewAdapter.isSelectedCommand(this.mboundView10, smallWindows);
            ViewAdapter.isSelectedCommand(this.mboundView36, smallWindows);
            ViewAdapter.isSelectedCommand(this.smallWindowIv, smallWindows);
        }
        if (recordDirty != 0) {
            CustomBindAdapter.viewSetEnable(this.mboundView12, recordEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView35, recordEnabled);
        }
        if (soundDirty != 0) {
            CustomBindAdapter.viewSetEnable(this.mboundView17, soundEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView33, soundEnabled);
        }
        if ((dirtyFlags & 0x4000100L) != 0) {
            ViewAdapter.isSelectedCommand(this.mboundView17, isOpenSound);
            ViewAdapter.isSelectedCommand(this.mboundView33, isOpenSound);
        }
        // mboundView21 is visible only when the landscape play condition holds and isPauseOrPlay
        // is true.
        if (playDirty != 0) {
            ViewAdapter.isVisible(this.mboundView21, isPauseOrPlay);
        }
        if ((dirtyFlags & 0x4000020L) != 0) {
            ViewAdapter.isVisible(this.mboundView23, isSelfDevice);
        }
        if (videoTimeDirty != 0) {
            ViewAdapter.isVisible(this.mboundView9, fullScreenHasVideoTime);
        }
        // refreshLayout shows in event-list mode and rlTimeAxis otherwise, so exactly one of the
        // two is passed true.
        if ((dirtyFlags & 0x4000800L) != 0) {
            ViewAdapter.isVisible(this.refreshLayout, isEventListMode);
            ViewAdapter.isVisible(this.rlTimeAxis, notEventListMode);
        }
        if ((dirtyFlags & 0x4003800L) != 0) {
            ViewAdapter.isVisible(this.timeRuleViewLand, controllerTimeAxisVisible);
            ViewAdapter.isVisible(this.tvScanTimeLand, controllerTimeAxisVisible);
        }
        // titleInclude gets the combined result: forced by the offline flag, the card error or the
        // controller outside full screen, or otherwise allowed by initShowToolbar when not in full
        // screen.
        if (titleDirty != 0) {
            ViewAdapter.isVisible(this.titleInclude, titleVisible);
        }
        // Uses the widest mask because tvDeviceShare depends on isSelfDevice, isLocal and
        // fullScreen.
        if ((dirtyFlags & 0x6002020L) != 0) {
            ViewAdapter.isVisible(this.tvDeviceShare, deviceShareVisible);
        }
        // noVideoTime shows tvNoVideoTime directly, with no other condition.
        if ((dirtyFlags & 0x4000002L) != 0) {
            ViewAdapter.isVisible(this.tvNoVideoTime, noVideoTime);
        }
    }
}
