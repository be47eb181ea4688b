/*
 * Keeps the enabled, selected and visible state of the views in one inflated layout in step with
 * 52 settable values: 49 booleans and three ints. The constructor collects 205 views from the root
 * into an array, keeps the ones that receive values, clears their tags and calls invalidateAll, so
 * the first pass writes every view. Each setter, called directly or through setVariable by
 * variable id, stores its value, sets its own bit in mDirtyFlags under the object lock, reports
 * the change and asks for a rebind. executeBindings then takes and clears the dirty words under
 * that lock and evaluates only the boolean expressions whose inputs changed. It writes the results
 * through ViewAdapter and CustomBindAdapter to the views whose inputs are dirty. Bit 52 of
 * mDirtyFlags is set by invalidateAll and is part of every view mask, so it forces a full rewrite.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class ActivityGunBallCameraPlayerNewThreeBindingImpl extends ActivityGunBallCameraPlayerNewThreeBinding  {

    /**
     * No included layout takes part in binding, so mapBindings gets nothing to bind inside
     * includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its fixed slot in the array that mapBindings fills. Slots 112 to 204 come
     * from this table; the lower slots are found through the tags the layout gives to views with
     * expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry pairs an id with the slot the constructor reads back. For example
        // camera_scroll_layout goes to slot 112, which the constructor casts to ScrollView. Moving
        // an id to another slot without changing the matching cast hands the base class the wrong
        // view or throws ClassCastException.
        sViewsWithIds.put(R.id.camera_scroll_layout, 112);
        sViewsWithIds.put(R.id.camera_layout, 113);
        sViewsWithIds.put(R.id.lin_live_content, 114);
        sViewsWithIds.put(R.id.soft_monitor, 115);
        sViewsWithIds.put(R.id.iv_player_thumb, 116);
        sViewsWithIds.put(R.id.img_ptz_top, 117);
        sViewsWithIds.put(R.id.img_ptz_bottom, 118);
        sViewsWithIds.put(R.id.img_ptz_left, 119);
        sViewsWithIds.put(R.id.img_ptz_right, 120);
        sViewsWithIds.put(R.id.zoom_multiple_tv, 121);
        sViewsWithIds.put(R.id.zoom_seekBar, 122);
        sViewsWithIds.put(R.id.zoom_seekBar_land, 123);
        sViewsWithIds.put(R.id.zoom_icon_tv_land, 124);
        sViewsWithIds.put(R.id.zoom_tv, 125);
        sViewsWithIds.put(R.id.tv_rate1, 126);
        sViewsWithIds.put(R.id.overexposure_konw_tv, 127);
        sViewsWithIds.put(R.id.play_btn_layout_ball, 128);
        sViewsWithIds.put(R.id.ptzPositionView, 129);
        sViewsWithIds.put(R.id.lin_live_content2, 130);
        sViewsWithIds.put(R.id.lin_live_content2_gun1, 131);
        sViewsWithIds.put(R.id.soft_monitor2, 132);
        sViewsWithIds.put(R.id.iv_player_thumb2, 133);
        sViewsWithIds.put(R.id.overexposure_konw_gun_tv, 134);
        sViewsWithIds.put(R.id.tv_rate2, 135);
        sViewsWithIds.put(R.id.lin_live_content2_gun2, 136);
        sViewsWithIds.put(R.id.soft_monitor3, 137);
        sViewsWithIds.put(R.id.iv_player_thumb3, 138);
        sViewsWithIds.put(R.id.overexposure_konw_gun_tv2, 139);
        sViewsWithIds.put(R.id.tv_rate3, 140);
        sViewsWithIds.put(R.id.linkage_view, 141);
        sViewsWithIds.put(R.id.play_btn_layout_gun, 142);
        sViewsWithIds.put(R.id.tv_quality_fake, 143);
        sViewsWithIds.put(R.id.camera_total_layout, 144);
        sViewsWithIds.put(R.id.four_picture_view, 145);
        sViewsWithIds.put(R.id.lin_record_time, 146);
        sViewsWithIds.put(R.id.tv_record_time, 147);
        sViewsWithIds.put(R.id.iv_close_full_screen, 148);
        sViewsWithIds.put(R.id.tv_title1, 149);
        sViewsWithIds.put(R.id.capacity_layout_land, 150);
        sViewsWithIds.put(R.id.iv_capacity_land, 151);
        sViewsWithIds.put(R.id.tv_capacity_land, 152);
        sViewsWithIds.put(R.id.play_btn_layout, 153);
        sViewsWithIds.put(R.id.tv_play_btn, 154);
        sViewsWithIds.put(R.id.wake_device_tv, 155);
        sViewsWithIds.put(R.id.wake_device_btn, 156);
        sViewsWithIds.put(R.id.wake_progressBar, 157);
        sViewsWithIds.put(R.id.linOffLine, 158);
        sViewsWithIds.put(R.id.offline_time_tv, 159);
        sViewsWithIds.put(R.id.offLine_help_tv, 160);
        sViewsWithIds.put(R.id.frame_power_on_prompt, 161);
        sViewsWithIds.put(R.id.tv_power_on_prompt, 162);
        sViewsWithIds.put(R.id.tv_camera_switch_title, 163);
        sViewsWithIds.put(R.id.tv_title, 164);
        sViewsWithIds.put(R.id.capacity_layout, 165);
        sViewsWithIds.put(R.id.iv_capacity, 166);
        sViewsWithIds.put(R.id.tv_capacity, 167);
        sViewsWithIds.put(R.id.return_back, 168);
        sViewsWithIds.put(R.id.horizontalScrollView, 169);
        sViewsWithIds.put(R.id.barrier_msg_2, 170);
        sViewsWithIds.put(R.id.vt_message_iv, 171);
        sViewsWithIds.put(R.id.vtxiv, 172);
        sViewsWithIds.put(R.id.iv_camera_switch_1, 173);
        sViewsWithIds.put(R.id.tv_camera_switch_1, 174);
        sViewsWithIds.put(R.id.indicator_layout, 175);
        sViewsWithIds.put(R.id.indicator, 176);
        sViewsWithIds.put(R.id.close_iv, 177);
        sViewsWithIds.put(R.id.rl_set_volume1, 178);
        sViewsWithIds.put(R.id.tv_radio, 179);
        sViewsWithIds.put(R.id.sb_radio, 180);
        sViewsWithIds.put(R.id.tv_radio_value, 181);
        sViewsWithIds.put(R.id.rl_set_volume2, 182);
        sViewsWithIds.put(R.id.tv_speaker, 183);
        sViewsWithIds.put(R.id.sb_speaker, 184);
        sViewsWithIds.put(R.id.tv_speaker_value, 185);
        sViewsWithIds.put(R.id.lin_live_menu, 186);
        sViewsWithIds.put(R.id.tv_camera_switch, 187);
        sViewsWithIds.put(R.id.iv_voice_intercom, 188);
        sViewsWithIds.put(R.id.tv_voice_intercom, 189);
        sViewsWithIds.put(R.id.lin_live_menu_bottom, 190);
        sViewsWithIds.put(R.id.barrier_msg, 191);
        sViewsWithIds.put(R.id.iv_message, 192);
        sViewsWithIds.put(R.id.tv_message, 193);
        sViewsWithIds.put(R.id.barrier, 194);
        sViewsWithIds.put(R.id.iv_cloud_playback, 195);
        sViewsWithIds.put(R.id.tv_cloud_playback, 196);
        sViewsWithIds.put(R.id.iv_card_playback, 197);
        sViewsWithIds.put(R.id.tv_card_playback, 198);
        sViewsWithIds.put(R.id.video_move_guide_layout, 199);
        sViewsWithIds.put(R.id.guide_iv, 200);
        sViewsWithIds.put(R.id.guide_tv1, 201);
        sViewsWithIds.put(R.id.tvGuideKnow, 202);
        sViewsWithIds.put(R.id.zoom_guide_icon, 203);
        sViewsWithIds.put(R.id.zoom_know_tv, 204);
    }
    /**
     * Four words of pending-change bits, read and written only while holding this object's lock.
     * Setters use bits 0 to 51 of mDirtyFlags, one per variable in setter order, and invalidateAll
     * uses bit 52. Once the constructor has run, nothing here sets a bit in mDirtyFlags_1, _2 or
     * _3; executeBindings does its extra branch bookkeeping in local copies. The -1 start values
     * never reach a pass, because the constructor ends with invalidateAll, which overwrites all
     * four words.
     */
    private long mDirtyFlags = -1L;
    private long mDirtyFlags_1 = -1L;
    private long mDirtyFlags_2 = -1L;
    private long mDirtyFlags_3 = -1L;
    /**
     * Views with bound properties that the base class does not expose, kept privately. The number
     * in each name is the view's slot, so mboundView26 is bindings[26]; each is assigned once in
     * the constructor.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView106;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView107;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView111;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView26;
    @NonNull
    private final android.widget.LinearLayout mboundView28;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView29;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView36;
    /**
     * mboundView37, 39, 43, 47 and 49 are plain View instances whose only bound property is
     * visibility, fed by notLowPower, ptzVisible, intercomFullScreenVisible, supportVolumePortrait
     * and smallWindowVisible.
     */
    @NonNull
    private final android.view.View mboundView37;
    @NonNull
    private final android.view.View mboundView39;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView41;
    @NonNull
    private final android.view.View mboundView43;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView44;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView45;
    @NonNull
    private final android.view.View mboundView47;
    @NonNull
    private final android.view.View mboundView49;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView50;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView58;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView60;
    @NonNull
    private final com.belvirex.lib_common_ui.view.VerticalTextImgView mboundView62;
    @NonNull
    private final android.widget.LinearLayout mboundView63;
    @NonNull
    private final android.widget.LinearLayout mboundView68;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView69;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView70;
    @NonNull
    private final android.widget.LinearLayout mboundView71;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView72;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView73;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView78;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView81;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView84;
    @NonNull
    private final android.widget.LinearLayout mboundView86;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView87;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView88;
    @NonNull
    private final android.widget.LinearLayout mboundView89;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView90;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView91;

    /**
     * Scans root once into a 205-slot array, using the binding tags for the low slots and
     * sViewsWithIds for the rest, then delegates. root must be the layout this class belongs to; a
     * view of another type in any slot fails the casts in the private constructor.
     */
    public ActivityGunBallCameraPlayerNewThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 205, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and casts each used slot to the view type the layout has
     * there.
     */
    private ActivityGunBallCameraPlayerNewThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the base class the views it keeps as named fields, in its parameter order. The 0
        // is the number of observable fields to watch, so onFieldChange has nothing to react to.
        // Id-only slots such as 113 for camera_layout and 115 for soft_monitor appear here next to
        // tagged slots such as 1 for ballNameTv.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.legacy.widget.Space) bindings[194]
            , (androidx.legacy.widget.Space) bindings[191]
            , (androidx.legacy.widget.Space) bindings[170]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[113]
            , (android.widget.ScrollView) bindings[112]
            , (android.widget.RelativeLayout) bindings[144]
            , (android.widget.LinearLayout) bindings[165]
            , (android.widget.LinearLayout) bindings[150]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[76]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[177]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[94]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[92]
            , (com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureView) bindings[145]
            , (android.widget.FrameLayout) bindings[161]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[200]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[201]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.HorizontalScrollView) bindings[169]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[118]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[119]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[120]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[117]
            , (android.view.View) bindings[176]
            , (android.widget.LinearLayout) bindings[175]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[173]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[166]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[151]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[197]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[148]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[100]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[195]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[192]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[98]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[59]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[116]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[133]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[138]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[103]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[188]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[65]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[80]
            , (android.widget.LinearLayout) bindings[101]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[99]
            , (android.widget.LinearLayout) bindings[105]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[114]
            , (android.widget.RelativeLayout) bindings[130]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[131]
            , (android.widget.RelativeLayout) bindings[136]
            , (android.widget.LinearLayout) bindings[186]
            , (android.widget.LinearLayout) bindings[190]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[97]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[158]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[102]
            , (android.widget.LinearLayout) bindings[83]
            , (android.widget.LinearLayout) bindings[146]
            , (android.widget.LinearLayout) bindings[77]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[35]
            , (android.widget.LinearLayout) bindings[96]
            , (android.widget.LinearLayout) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
            , (com.belvirex.qiaoanzhilian.ui.activity.gun_ball.LinkageView) bindings[141]
            , (android.widget.LinearLayout) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[160]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[159]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[134]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[139]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[127]
            , (android.widget.FrameLayout) bindings[153]
            , (android.widget.LinearLayout) bindings[128]
            , (android.widget.LinearLayout) bindings[142]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SmallPtzPositionView) bindings[129]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[168]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[178]
            , (android.widget.RelativeLayout) bindings[182]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[180]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[184]
            , (android.widget.LinearLayout) bindings[32]
            , (com.belvirex.lib_common_ui.view.SmallNotifyView) bindings[108]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[115]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[132]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[137]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView) bindings[95]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView) bindings[74]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (com.belvirex.lib_common_ui.view.StrokeTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[187]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[174]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[163]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[167]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[152]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[82]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[198]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[196]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[202]
            , (com.belvirex.lib_common_ui.view.StrokeTextView) bindings[21]
            , (com.belvirex.lib_common_ui.view.StrokeTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[193]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[154]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[162]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[104]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[143]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[179]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[181]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[126]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[135]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[140]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[85]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[147]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[79]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[183]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[185]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[164]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[149]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[189]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (android.widget.TextView) bindings[93]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[199]
            , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[171]
            , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[172]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[156]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[155]
            , (android.widget.ProgressBar) bindings[157]
            , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[57]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[203]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[110]
            , (android.widget.RelativeLayout) bindings[109]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[124]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[204]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[121]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[122]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[123]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[125]
            );
        // Resets the tag of each listed view to null after mapBindings has already read the tags
        // to place the views in the array; this runs before the first pass writes any state.
        this.ballNameTv.setTag(null);
        this.bottomFunctionLayout.setTag(null);
        this.changeUiIv.setTag(null);
        this.clBottom.setTag(null);
        this.flCameraSwitch.setTag(null);
        this.flWipers.setTag(null);
        this.gun1NameTv.setTag(null);
        this.gun2NameTv.setTag(null);
        this.imgCowelf.setTag(null);
        this.ivCloudActivity.setTag(null);
        this.ivCloudActivity2.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivMessageActivity.setTag(null);
        this.ivMessageActivity2.setTag(null);
        this.ivMessageNotification.setTag(null);
        this.ivPreset.setTag(null);
        this.ivPtz.setTag(null);
        this.ivVoiceIntercom1.setTag(null);
        this.ivVoiceIntercom2.setTag(null);
        this.linCameraSwitch1.setTag(null);
        this.linCapture.setTag(null);
        this.linCardPlayback.setTag(null);
        this.linCloudPlayback.setTag(null);
        this.linCruiseSet.setTag(null);
        this.linLiveContent2Configurable.setTag(null);
        this.linMessage.setTag(null);
        this.linOverexposure.setTag(null);
        this.linOverexposureGun.setTag(null);
        this.linOverexposureGun2.setTag(null);
        this.linPreset.setTag(null);
        this.linRecord.setTag(null);
        this.linSound.setTag(null);
        this.linVideoController.setTag(null);
        this.linVoiceIntercom.setTag(null);
        this.linVoiceIntercom2.setTag(null);
        this.linVolume.setTag(null);
        this.llLivePause.setTag(null);
        // Slot 0 is the top RelativeLayout; it gets no value in executeBindings, but its tag is
        // cleared like the others.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView106 = (androidx.appcompat.widget.AppCompatImageView) bindings[106];
        this.mboundView106.setTag(null);
        this.mboundView107 = (androidx.appcompat.widget.AppCompatTextView) bindings[107];
        this.mboundView107.setTag(null);
        this.mboundView111 = (androidx.appcompat.widget.AppCompatTextView) bindings[111];
        this.mboundView111.setTag(null);
        this.mboundView26 = (androidx.appcompat.widget.AppCompatImageView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (android.widget.LinearLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView36 = (androidx.appcompat.widget.AppCompatImageView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (android.view.View) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView39 = (android.view.View) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView41 = (androidx.appcompat.widget.AppCompatImageView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView43 = (android.view.View) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (androidx.appcompat.widget.AppCompatImageView) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (androidx.appcompat.widget.AppCompatImageView) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView47 = (android.view.View) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView49 = (android.view.View) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView50 = (androidx.appcompat.widget.AppCompatImageView) bindings[50];
        this.mboundView50.setTag(null);
        this.mboundView58 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[58];
        this.mboundView58.setTag(null);
        this.mboundView60 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[60];
        this.mboundView60.setTag(null);
        this.mboundView62 = (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[62];
        this.mboundView62.setTag(null);
        this.mboundView63 = (android.widget.LinearLayout) bindings[63];
        this.mboundView63.setTag(null);
        this.mboundView68 = (android.widget.LinearLayout) bindings[68];
        this.mboundView68.setTag(null);
        this.mboundView69 = (androidx.appcompat.widget.AppCompatImageView) bindings[69];
        this.mboundView69.setTag(null);
        this.mboundView70 = (androidx.appcompat.widget.AppCompatTextView) bindings[70];
        this.mboundView70.setTag(null);
        this.mboundView71 = (android.widget.LinearLayout) bindings[71];
        this.mboundView71.setTag(null);
        this.mboundView72 = (androidx.appcompat.widget.AppCompatImageView) bindings[72];
        this.mboundView72.setTag(null);
        this.mboundView73 = (androidx.appcompat.widget.AppCompatTextView) bindings[73];
        this.mboundView73.setTag(null);
        this.mboundView78 = (androidx.appcompat.widget.AppCompatImageView) bindings[78];
        this.mboundView78.setTag(null);
        this.mboundView81 = (androidx.appcompat.widget.AppCompatImageView) bindings[81];
        this.mboundView81.setTag(null);
        this.mboundView84 = (androidx.appcompat.widget.AppCompatImageView) bindings[84];
        this.mboundView84.setTag(null);
        this.mboundView86 = (android.widget.LinearLayout) bindings[86];
        this.mboundView86.setTag(null);
        this.mboundView87 = (androidx.appcompat.widget.AppCompatImageView) bindings[87];
        this.mboundView87.setTag(null);
        this.mboundView88 = (androidx.appcompat.widget.AppCompatTextView) bindings[88];
        this.mboundView88.setTag(null);
        this.mboundView89 = (android.widget.LinearLayout) bindings[89];
        this.mboundView89.setTag(null);
        this.mboundView90 = (androidx.appcompat.widget.AppCompatImageView) bindings[90];
        this.mboundView90.setTag(null);
        this.mboundView91 = (androidx.appcompat.widget.AppCompatTextView) bindings[91];
        this.mboundView91.setTag(null);
        this.rlBallPtzControl.setTag(null);
        this.sleepLayout.setTag(null);
        this.smallNotifyView.setTag(null);
        this.smallWindowIcon.setTag(null);
        this.smallWindowIv.setTag(null);
        this.steeringWheelView.setTag(null);
        this.steeringWheelView2.setTag(null);
        this.steeringWheelViewLand.setTag(null);
        this.titleInclude.setTag(null);
        this.tv4gsignal.setTag(null);
        this.tv4gsignalLand.setTag(null);
        this.tvBallTime.setTag(null);
        this.tvCapture.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvGun1Time.setTag(null);
        this.tvGun2Time.setTag(null);
        this.tvPreset.setTag(null);
        this.tvQuality.setTag(null);
        this.tvQuality2.setTag(null);
        this.tvRecord.setTag(null);
        this.tvSound.setTag(null);
        this.tvVoiceIntercom2.setTag(null);
        this.tvVolume.setTag(null);
        this.tvWipers.setTag(null);
        this.txBitRate.setTag(null);
        this.txBitRateLand.setTag(null);
        this.wipers2.setTag(null);
        this.zoomEndTv.setTag(null);
        this.zoomEndTvLand.setTag(null);
        this.zoomGuideIcon2.setTag(null);
        this.zoomGuideLayout.setTag(null);
        this.zoomIconLayoutLand.setTag(null);
        this.zoomLayout.setTag(null);
        this.zoomLayoutLand.setTag(null);
        this.zoomLayoutPort.setTag(null);
        this.zoomMultipleLayout.setTag(null);
        this.zoomStartTv.setTag(null);
        this.zoomStartTvLand.setTag(null);
        // Links root to this binding so the binding can be found again from the view.
        // invalidateAll must come last, so that the first pass sees every field it needs to read
        // already assigned.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces whatever bits were pending with bit 52 of mDirtyFlags alone and zeroes the other
     * three words. Every view-writing block in executeBindings tests a mask that contains bit 52,
     * so the next pass recomputes every expression and rewrites every bound view. Dropping the
     * setters' pending bits therefore loses nothing. requestRebind runs after the lock is
     * released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000000000000L;
                mDirtyFlags_1 = 0x0L;
                mDirtyFlags_2 = 0x0L;
                mDirtyFlags_3 = 0x0L;
        }
        requestRebind();
    }

    /**
     * Reports whether a pass still has work, by checking the four words under the same lock the
     * setters use. It returns true as soon as one word is non-zero. Right after executeBindings
     * has taken the bits it returns false until a setter or invalidateAll runs again.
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
            if (mDirtyFlags_2 != 0) {
                return true;
            }
            if (mDirtyFlags_3 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value to its typed setter by variable id and returns whether the id belongs to this
     * layout. Ids 28 (gun2Pos), 90 (isShowFullScreen) and 203 (zoomNum) take an int; the other 49
     * take a boolean. The cast unboxes the value, so null or a value of the other type throws
     * instead of returning false. Example: setVariable(25, true) calls setFullScreen(true) and
     * returns true, while setVariable(3, true) changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (127 == variableId) {
            setShowAICornerMarker((boolean) variable);
        }
        else if (190 == variableId) {
            setSupportZoom((boolean) variable);
        }
        else if (34 == variableId) {
            setHasPromotion((boolean) variable);
        }
        else if (8 == variableId) {
            setConfigShowFourPics((boolean) variable);
        }
        else if (28 == variableId) {
            setGun2Pos((int) variable);
        }
        else if (141 == variableId) {
            setShowLinOffLine((boolean) variable);
        }
        else if (23 == variableId) {
            setFourSelected((boolean) variable);
        }
        else if (202 == variableId) {
            setZoomGuideVisible((boolean) variable);
        }
        else if (85 == variableId) {
            setIsSelfDevice((boolean) variable);
        }
        else if (29 == variableId) {
            setGunIsHide((boolean) variable);
        }
        else if (168 == variableId) {
            setSmallPtzShow((boolean) variable);
        }
        else if (68 == variableId) {
            setIsOpenSound((boolean) variable);
        }
        else if (1 == variableId) {
            setBallFullScreen((boolean) variable);
        }
        else if (7 == variableId) {
            setClickPreset((boolean) variable);
        }
        else if (67 == variableId) {
            setIsOneAndTwoMode((boolean) variable);
        }
        else if (177 == variableId) {
            setSupportCruiseSet((boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (41 == variableId) {
            setIs4gSignal((boolean) variable);
        }
        else if (119 == variableId) {
            setPtzSelected((boolean) variable);
        }
        else if (176 == variableId) {
            setSupportCloudBack((boolean) variable);
        }
        else if (157 == variableId) {
            setShowSmallNotify((boolean) variable);
        }
        else if (175 == variableId) {
            setSupportCardBack((boolean) variable);
        }
        else if (90 == variableId) {
            setIsShowFullScreen((int) variable);
        }
        else if (27 == variableId) {
            setGun2Overexposure((boolean) variable);
        }
        else if (181 == variableId) {
            setSupportMessage((boolean) variable);
        }
        else if (40 == variableId) {
            setIntercom((boolean) variable);
        }
        else if (159 == variableId) {
            setShowTitlePopWindow((boolean) variable);
        }
        else if (184 == variableId) {
            setSupportPreset((boolean) variable);
        }
        else if (86 == variableId) {
            setIsShareHasVoicePermissions((boolean) variable);
        }
        else if (26 == variableId) {
            setGun1Overexposure((boolean) variable);
        }
        else if (42 == variableId) {
            setIs5xZomm((boolean) variable);
        }
        else if (120 == variableId) {
            setPtzShow((boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((boolean) variable);
        }
        else if (65 == variableId) {
            setIsMessageNotice((boolean) variable);
        }
        else if (200 == variableId) {
            setVolumeSelected((boolean) variable);
        }
        else if (93 == variableId) {
            setIsShowZoom((boolean) variable);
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
        else if (103 == variableId) {
            setLowPowerDevice((boolean) variable);
        }
        else if (133 == variableId) {
            setShowBitRate((boolean) variable);
        }
        else if (91 == variableId) {
            setIsShowLoading((boolean) variable);
        }
        else if (2 == variableId) {
            setBallOverexposure((boolean) variable);
        }
        else if (22 == variableId) {
            setFourCameraFullScreen((boolean) variable);
        }
        else if (189 == variableId) {
            setSupportVolume((boolean) variable);
        }
        else if (204 == variableId) {
            setZoomResponse((boolean) variable);
        }
        else if (121 == variableId) {
            setPtzShow2((boolean) variable);
        }
        else if (203 == variableId) {
            setZoomNum((int) variable);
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
     * Bit 0 (0x1). Like every setter below, it stores the field first and then marks its bit under
     * the lock, so a pass that takes the bit also sees the value; the id passed to
     * notifyPropertyChanged is the one setVariable maps to this setter. Only ivMessageActivity and
     * ivMessageActivity2 read this value, as their visibility.
     */
    @Override
    public void setShowAICornerMarker(boolean ShowAICornerMarker) {
        this.mShowAICornerMarker = ShowAICornerMarker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }
    /**
     * Bit 1 (0x2). An input to all four zoom layouts: zoomLayout, zoomLayoutLand,
     * zoomIconLayoutLand and zoomMultipleLayout. When true, it also makes the pass compute
     * notFullScreen even if fullScreen itself is unchanged.
     */
    @Override
    public void setSupportZoom(boolean SupportZoom) {
        this.mSupportZoom = SupportZoom;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }
    /**
     * Bit 2 (0x4). Drives the visibility of ivCloudActivity and ivCloudActivity2 directly, with no
     * other terms.
     */
    @Override
    public void setHasPromotion(boolean HasPromotion) {
        this.mHasPromotion = HasPromotion;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    /**
     * Bit 3 (0x8). mboundView36 is visible only when this is true, fullScreen is true, and both
     * isLocal and lowPowerDevice are false.
     */
    @Override
    public void setConfigShowFourPics(boolean ConfigShowFourPics) {
        this.mConfigShowFourPics = ConfigShowFourPics;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 4 (0x10). Chooses which single time label is visible: 0 shows tvBallTime, 1 shows
     * tvGun1Time and 2 shows tvGun2Time. Any other value, such as -1 or 3, hides all three.
     */
    @Override
    public void setGun2Pos(int Gun2Pos) {
        this.mGun2Pos = Gun2Pos;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Bit 5 (0x20). One of the terms that show titleInclude; when true, the title shows whatever
     * the other inputs are.
     */
    @Override
    public void setShowLinOffLine(boolean ShowLinOffLine) {
        this.mShowLinOffLine = ShowLinOffLine;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }
    /**
     * Bit 6 (0x40). OR-ed with ballFullScreen for ivPtz, mboundView39 and steeringWheelViewLand.
     * In full screen, a true value hides the small-window views and the landscape zoom layouts.
     * Together with fourCameraFullScreen it sets mboundView36's selected state.
     */
    @Override
    public void setFourSelected(boolean FourSelected) {
        this.mFourSelected = FourSelected;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Bit 7 (0x80). Shows zoomGuideLayout. While true, it also gives a false enable value to every
     * view fed by liveEnabledNoGuide or liveOperableNoGuide, even when liveEnable is true.
     */
    @Override
    public void setZoomGuideVisible(boolean ZoomGuideVisible) {
        this.mZoomGuideVisible = ZoomGuideVisible;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(202);
        super.requestRebind();
    }
    /**
     * Bit 8 (0x100). Shows ivDeviceSetting directly. tvDeviceShare shows only when this is true
     * and isLocal is false.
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
    /**
     * Bit 9 (0x200). Read inverted: when false, linLiveContent2Configurable is visible and
     * smallWindowIcon and smallWindowIv get a selected value of true.
     */
    @Override
    public void setGunIsHide(boolean GunIsHide) {
        this.mGunIsHide = GunIsHide;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Bit 10 (0x400). Read inverted: steeringWheelView shows only when this is false, ptzShow is
     * true and isShowFullScreen is 0 or 1.
     */
    @Override
    public void setSmallPtzShow(boolean SmallPtzShow) {
        this.mSmallPtzShow = SmallPtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }
    /**
     * Bit 11 (0x800). Becomes the selected state of linSound and mboundView41.
     */
    @Override
    public void setIsOpenSound(boolean IsOpenSound) {
        this.mIsOpenSound = IsOpenSound;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    /**
     * Bit 12 (0x1000). OR-ed with fourSelected for the ivPtz group and steeringWheelViewLand, and
     * required by both landscape zoom layouts.
     */
    @Override
    public void setBallFullScreen(boolean BallFullScreen) {
        this.mBallFullScreen = BallFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 13 (0x2000). Switches between two views: rlBallPtzControl is visible when true and
     * zoomLayoutPort when false, so exactly one of them shows.
     */
    @Override
    public void setClickPreset(boolean ClickPreset) {
        this.mClickPreset = ClickPreset;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 14 (0x4000). Outside full screen, true shows clBottom, and false shows
     * bottomFunctionLayout, mboundView111 and zoomGuideIcon2. It also gates the overexposure
     * hints, steeringWheelView2, changeUiIv, tvQuality2, mboundView26 and linVideoController.
     */
    @Override
    public void setIsOneAndTwoMode(boolean IsOneAndTwoMode) {
        this.mIsOneAndTwoMode = IsOneAndTwoMode;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    /**
     * Bit 15 (0x8000). Drives the visibility of linCruiseSet and mboundView71.
     */
    @Override
    public void setSupportCruiseSet(boolean SupportCruiseSet) {
        this.mSupportCruiseSet = SupportCruiseSet;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(177);
        super.requestRebind();
    }
    /**
     * Bit 16 (0x10000). An input to most derived values, because nearly every layout has a
     * portrait and a full-screen variant. mboundView50's selected state reads it directly.
     */
    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 17 (0x20000). tv4gsignalLand shows when this is true in full screen. tv4gsignal shows
     * when this is true, showMediaController is true and the screen is not full.
     */
    @Override
    public void setIs4gSignal(boolean Is4gSignal) {
        this.mIs4gSignal = Is4gSignal;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Bit 18 (0x40000). Becomes ivPtz's selected state. steeringWheelViewLand needs this to be
     * true on top of ivPtz's own visibility terms.
     */
    @Override
    public void setPtzSelected(boolean PtzSelected) {
        this.mPtzSelected = PtzSelected;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    /**
     * Bit 19 (0x80000). Drives the visibility of linCloudPlayback and mboundView60.
     */
    @Override
    public void setSupportCloudBack(boolean SupportCloudBack) {
        this.mSupportCloudBack = SupportCloudBack;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(176);
        super.requestRebind();
    }
    /**
     * Bit 20 (0x100000). smallNotifyView shows when this is true and the screen is not full.
     */
    @Override
    public void setShowSmallNotify(boolean ShowSmallNotify) {
        this.mShowSmallNotify = ShowSmallNotify;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }
    /**
     * Bit 21 (0x200000). Drives the visibility of linCardPlayback and mboundView62.
     */
    @Override
    public void setSupportCardBack(boolean SupportCardBack) {
        this.mSupportCardBack = SupportCardBack;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }
    /**
     * Bit 22 (0x400000). The pass only compares this with 0 and 1. A value of 0 allows the
     * small-window views and mboundView26. A value of 0 or 1 allows steeringWheelView and
     * linPreset. Any other value, such as 2, hides all of them.
     */
    @Override
    public void setIsShowFullScreen(int IsShowFullScreen) {
        this.mIsShowFullScreen = IsShowFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    /**
     * Bit 23 (0x800000). linOverexposureGun2 shows when this is true, isOneAndTwoMode is false and
     * the screen is not full.
     */
    @Override
    public void setGun2Overexposure(boolean Gun2Overexposure) {
        this.mGun2Overexposure = Gun2Overexposure;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Bit 24 (0x1000000). Drives the visibility of linMessage and mboundView58.
     */
    @Override
    public void setSupportMessage(boolean SupportMessage) {
        this.mSupportMessage = SupportMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }
    /**
     * Bit 25 (0x2000000). Becomes the selected state of ivVoiceIntercom1, linVoiceIntercom and
     * linVoiceIntercom2.
     */
    @Override
    public void setIntercom(boolean Intercom) {
        this.mIntercom = Intercom;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    /**
     * Bit 26 (0x4000000). An OR term for titleInclude, just like showLinOffLine.
     */
    @Override
    public void setShowTitlePopWindow(boolean ShowTitlePopWindow) {
        this.mShowTitlePopWindow = ShowTitlePopWindow;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(159);
        super.requestRebind();
    }
    /**
     * Bit 27 (0x8000000). linPreset and mboundView68 show only when this is true and
     * isShowFullScreen is 0 or 1.
     */
    @Override
    public void setSupportPreset(boolean SupportPreset) {
        this.mSupportPreset = SupportPreset;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }
    /**
     * Bit 28 (0x10000000). Drives the visibility of linVoiceIntercom and linVoiceIntercom2. In
     * full screen it also drives ivVoiceIntercom1 and mboundView43.
     */
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    /**
     * Bit 29 (0x20000000). linOverexposureGun shows when this is true, isOneAndTwoMode is false
     * and the screen is not full.
     */
    @Override
    public void setGun1Overexposure(boolean Gun1Overexposure) {
        this.mGun1Overexposure = Gun1Overexposure;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 30 (0x40000000). Chooses the zoomNum at which zoomEndTv and zoomEndTvLand hide: 5 when
     * true, 10 when false.
     */
    @Override
    public void setIs5xZomm(boolean Is5xZomm) {
        this.mIs5xZomm = Is5xZomm;
        synchronized(this) {
            mDirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    /**
     * Bit 31 (0x80000000). Drives mboundView63's visibility. It is also an AND term for the ivPtz
     * group and for steeringWheelView.
     */
    @Override
    public void setPtzShow(boolean PtzShow) {
        this.mPtzShow = PtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    /**
     * Bit 32 (0x100000000). Drives the visibility of the three name labels directly, and of
     * mboundView29 in full screen. It is the root of the chains for changeUiIv,
     * linVideoController, tvQuality2, mboundView26, tv4gsignal and titleInclude.
     */
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x100000000L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    /**
     * Bit 33 (0x200000000). Drives the visibility of ivMessageNotification only.
     */
    @Override
    public void setIsMessageNotice(boolean IsMessageNotice) {
        this.mIsMessageNotice = IsMessageNotice;
        synchronized(this) {
            mDirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    /**
     * Bit 34 (0x400000000). Becomes the selected state of mboundView86 and tvVolume.
     * flCameraSwitch gets an enable value of true only when this is false, and linVolume shows
     * when this is true outside full screen.
     */
    @Override
    public void setVolumeSelected(boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
        synchronized(this) {
            mDirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(200);
        super.requestRebind();
    }
    /**
     * Bit 35 (0x800000000). Required by zoomLayout and zoomLayoutLand; zoomIconLayoutLand and
     * zoomMultipleLayout ignore it.
     */
    @Override
    public void setIsShowZoom(boolean IsShowZoom) {
        this.mIsShowZoom = IsShowZoom;
        synchronized(this) {
            mDirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    /**
     * Bit 36 (0x1000000000). Becomes the selected state of linRecord and mboundView45, and drives
     * the visibility of mboundView28.
     */
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Bit 37 (0x2000000000). Drives the visibility of sleepLayout only.
     */
    @Override
    public void setIsSleep(boolean IsSleep) {
        this.mIsSleep = IsSleep;
        synchronized(this) {
            mDirtyFlags |= 0x2000000000L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    /**
     * Bit 38 (0x4000000000). Becomes wipers2's enable value directly. When false, it gives a false
     * enable value to the control groups and hides the bit-rate views, changeUiIv,
     * linVideoController, tvQuality2 and mboundView26. Its false value is also a term that can
     * show titleInclude.
     */
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    /**
     * Bit 39 (0x8000000000). When true, it hides mboundView37 and mboundView36, which both show
     * only in full screen anyway.
     */
    @Override
    public void setLowPowerDevice(boolean LowPowerDevice) {
        this.mLowPowerDevice = LowPowerDevice;
        synchronized(this) {
            mDirtyFlags |= 0x8000000000L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    /**
     * Bit 40 (0x10000000000). Feeds txBitRate outside full screen and txBitRateLand in full
     * screen; both also need liveEnable.
     */
    @Override
    public void setShowBitRate(boolean ShowBitRate) {
        this.mShowBitRate = ShowBitRate;
        synchronized(this) {
            mDirtyFlags |= 0x10000000000L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    /**
     * Bit 41 (0x20000000000). While true, it hides changeUiIv and linVideoController.
     */
    @Override
    public void setIsShowLoading(boolean IsShowLoading) {
        this.mIsShowLoading = IsShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x20000000000L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    /**
     * Bit 42 (0x40000000000). linOverexposure shows when this is true, isOneAndTwoMode is false
     * and the screen is not full.
     */
    @Override
    public void setBallOverexposure(boolean BallOverexposure) {
        this.mBallOverexposure = BallOverexposure;
        synchronized(this) {
            mDirtyFlags |= 0x40000000000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 43 (0x80000000000). mboundView36 is selected when fourSelected is true and this is
     * false.
     */
    @Override
    public void setFourCameraFullScreen(boolean FourCameraFullScreen) {
        this.mFourCameraFullScreen = FourCameraFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x80000000000L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Bit 44 (0x100000000000). Drives mboundView86's visibility directly. mboundView47 and
     * tvVolume show only when this is true outside full screen.
     */
    @Override
    public void setSupportVolume(boolean SupportVolume) {
        this.mSupportVolume = SupportVolume;
        synchronized(this) {
            mDirtyFlags |= 0x100000000000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    /**
     * Bit 45 (0x200000000000). An AND term in all four zoom layout expressions.
     */
    @Override
    public void setZoomResponse(boolean ZoomResponse) {
        this.mZoomResponse = ZoomResponse;
        synchronized(this) {
            mDirtyFlags |= 0x200000000000L;
        }
        notifyPropertyChanged(204);
        super.requestRebind();
    }
    /**
     * Bit 46 (0x400000000000). Becomes mboundView63's selected state. steeringWheelView2 shows
     * when this is true, isOneAndTwoMode is false and the screen is not full.
     */
    @Override
    public void setPtzShow2(boolean PtzShow2) {
        this.mPtzShow2 = PtzShow2;
        synchronized(this) {
            mDirtyFlags |= 0x400000000000L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    /**
     * Bit 47 (0x800000000000). zoomStartTv and zoomStartTvLand hide at 1. zoomEndTv and
     * zoomEndTvLand hide at 5 or 10, depending on is5xZomm.
     */
    @Override
    public void setZoomNum(int ZoomNum) {
        this.mZoomNum = ZoomNum;
        synchronized(this) {
            mDirtyFlags |= 0x800000000000L;
        }
        notifyPropertyChanged(203);
        super.requestRebind();
    }
    /**
     * Bit 48 (0x1000000000000). Drives the visibility of llLivePause only.
     */
    @Override
    public void setIsLivePause(boolean IsLivePause) {
        this.mIsLivePause = IsLivePause;
        synchronized(this) {
            mDirtyFlags |= 0x1000000000000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Bit 49 (0x2000000000000). Drives the visibility of imgCowelf and mboundView3.
     */
    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x2000000000000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Bit 50 (0x4000000000000). When true, it hides tvDeviceShare and, in full screen,
     * mboundView36 and mboundView37.
     */
    @Override
    public void setIsLocal(boolean IsLocal) {
        this.mIsLocal = IsLocal;
        synchronized(this) {
            mDirtyFlags |= 0x4000000000000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Bit 51 (0x8000000000000). When true, it gives a false enable value to the eleven
     * operableWhenOn views and to the liveOperableNoGuide group, selects linCameraSwitch1, and
     * hides changeUiIv and linVideoController.
     */
    @Override
    public void setIsShutdown(boolean IsShutdown) {
        this.mIsShutdown = IsShutdown;
        synchronized(this) {
            mDirtyFlags |= 0x8000000000000L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the base constructor got 0), so no field change can
     * need a rebind and the answer is always false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies all pending changes in one pass, in three phases. First it takes and clears the
     * dirty words. Then it evaluates the boolean expressions whose inputs are dirty, recording in
     * extra bits which branch each shared subexpression took. Finally it writes enabled, selected
     * and visible values only to views whose mask hits a dirty bit. Bits 53 to 63 of the local
     * dirtyFlags and every bit the pass adds to dirtyFlags_1 to dirtyFlags_3 are such branch
     * records; they live only in locals and are gone when the method returns.
     */
    @Override
    public void executeBindings() {
        // Local copies of the four words. After the lock block they hold the pending bits, and the
        // branch bits are then OR-ed into them.
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        long dirtyFlags_2 = 0;
        long dirtyFlags_3 = 0;
        // Taking and zeroing the words in one locked step means a setter that runs during this
        // pass marks its bit in the emptied fields, so that change is picked up by the next pass
        // instead of being cleared here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
            dirtyFlags_2 = mDirtyFlags_2;
            mDirtyFlags_2 = 0;
            dirtyFlags_3 = mDirtyFlags_3;
            mDirtyFlags_3 = 0;
        }
        // The values are read after the snapshot. A setter stores its field before marking its
        // bit, so every bit taken above comes with its value. A value may also be newer than the
        // bits; that is harmless, because its bit is still pending for the next pass. Several of
        // these locals are later overwritten with combined results; the fields themselves stay
        // untouched.
        boolean showAICornerMarker = mShowAICornerMarker;
        boolean supportZoom = mSupportZoom;
        boolean hasPromotion = mHasPromotion;
        boolean configShowFourPics = mConfigShowFourPics;
        int gun2Pos = mGun2Pos;
        boolean showLinOffLine = mShowLinOffLine;
        boolean fourSelected = mFourSelected;
        boolean zoomGuideVisible = mZoomGuideVisible;
        boolean isSelfDevice = mIsSelfDevice;
        boolean gunIsHide = mGunIsHide;
        boolean smallPtzShow = mSmallPtzShow;
        boolean isOpenSound = mIsOpenSound;
        boolean ballFullScreen = mBallFullScreen;
        boolean clickPreset = mClickPreset;
        boolean isOneAndTwoMode = mIsOneAndTwoMode;
        boolean supportCruiseSet = mSupportCruiseSet;
        boolean fullScreen = mFullScreen;
        boolean is4gSignal = mIs4gSignal;
        boolean ptzSelected = mPtzSelected;
        boolean supportCloudBack = mSupportCloudBack;
        boolean showSmallNotify = mShowSmallNotify;
        boolean supportCardBack = mSupportCardBack;
        int isShowFullScreen = mIsShowFullScreen;
        boolean gun2Overexposure = mGun2Overexposure;
        boolean supportMessage = mSupportMessage;
        boolean intercom = mIntercom;
        boolean showTitlePopWindow = mShowTitlePopWindow;
        boolean supportPreset = mSupportPreset;
        boolean isShareHasVoicePermissions = mIsShareHasVoicePermissions;
        boolean gun1Overexposure = mGun1Overexposure;
        boolean is5xZomm = mIs5xZomm;
        boolean ptzShow = mPtzShow;
        boolean showMediaController = mShowMediaController;
        boolean isMessageNotice = mIsMessageNotice;
        boolean volumeSelected = mVolumeSelected;
        boolean isShowZoom = mIsShowZoom;
        boolean recording = mRecording;
        boolean isSleep = mIsSleep;
        boolean liveEnable = mLiveEnable;
        boolean lowPowerDevice = mLowPowerDevice;
        boolean showBitRate = mShowBitRate;
        boolean isShowLoading = mIsShowLoading;
        boolean ballOverexposure = mBallOverexposure;
        boolean fourCameraFullScreen = mFourCameraFullScreen;
        boolean supportVolume = mSupportVolume;
        boolean zoomResponse = mZoomResponse;
        boolean ptzShow2 = mPtzShow2;
        int zoomNum = mZoomNum;
        boolean isLivePause = mIsLivePause;
        boolean isOemLogo = mIsOemLogo;
        boolean isLocal = mIsLocal;
        boolean isShutdown = mIsShutdown;
        // Both locals start as copies of inputs and grow terms later. titlePopOrOffLine becomes
        // showLinOffLine || showTitlePopWindow || mediaControllerPortrait, and
        // fourPicsEntryVisible becomes configShowFourPics && notLowPower.
        boolean titlePopOrOffLine = showLinOffLine;
        boolean fourPicsEntryVisible = configShowFourPics;

        // propagate dirty bits to the dependent expression bits, then evaluate the expressions
        long zoomDirty = dirtyFlags & 0x10200800011042L;
        if (zoomDirty != 0) {
            if (zoomDirty != 0) {
                dirtyFlags_1 |= supportZoom ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x10200000010002L) != 0) {
                dirtyFlags_2 |= supportZoom ? 16384L : 8192L;
            }
        }
        // Starts as supportZoom; later it is AND-ed with isShowZoom for zoomLayout.
        boolean zoomEnabled = supportZoom;
        boolean gun2PosIs0;
        boolean gun2PosIs1;
        boolean gun2PosIs2;
        // The mask holds bit 4 (gun2Pos) and bit 52. Example: gun2Pos 1 gives false, true, false,
        // so only tvGun1Time shows. When the mask misses, the three stay false, and the view block
        // guarded by the same mask does not run either.
        if ((dirtyFlags & 0x10000000000010L) != 0) {
            gun2PosIs0 = gun2Pos == 0;
            gun2PosIs1 = gun2Pos == 1;
            gun2PosIs2 = gun2Pos == 2;
        } else {
            gun2PosIs2 = false;
            gun2PosIs0 = false;
            gun2PosIs1 = false;
        }
        // Records the fourSelected branch as bit 24 (true) or bit 23 of dirtyFlags_2. Bit 24 is
        // what later lets fourCameraFullScreen be read for mboundView36's selected state.
        long fourSelectedDirty = dirtyFlags & 0x10080000000040L;
        if (fourSelectedDirty != 0) {
            if (fourSelected) {
                dirtyFlags_2 |= 0x1000000L;
            } else {
                dirtyFlags_2 |= 0x800000L;
            }
        }
        // When isSelfDevice is true this sets bit 44 of dirtyFlags_1, which is the bit that lets
        // notLocal = !isLocal be evaluated below. When it is false, notLocal is never read for
        // tvDeviceShare and the label stays hidden.
        long selfDeviceDirty = dirtyFlags & 0x14000000000100L;
        if (selfDeviceDirty != 0) {
            dirtyFlags_1 |= isSelfDevice ? 17592186044416L : 8796093022208L;
        }
        boolean gunShown;
        // gunShown is the inverse of gunIsHide. It becomes both the visibility of
        // linLiveContent2Configurable and the selected state of the small-window icons.
        if ((dirtyFlags & 0x10000000000200L) != 0) {
            gunShown = !gunIsHide;
        } else {
            gunShown = false;
        }
        // Records the branch of ballFullScreen ? true : fourSelected as bit 16 or 15 of
        // dirtyFlags_1; later steps test these bits to re-record the fourSelected branch.
        long ballFullScreenDirty = dirtyFlags & 0x10000080041040L;
        if (ballFullScreenDirty != 0) {
            if (ballFullScreen) {
                dirtyFlags_1 |= 0x10000L;
            } else {
                dirtyFlags_1 |= 0x8000L;
            }
        }
        // zoomLayoutPort takes the inverse of clickPreset, so it and rlBallPtzControl never show
        // together.
        boolean notClickPreset = (dirtyFlags & 0x10000000002000L) != 0 ? !clickPreset : false;
        // notOneAndTwoMode is computed here only when isOneAndTwoMode, fullScreen or bit 52 is
        // dirty. Otherwise it stays false until a later step finds an expression that needs it and
        // computes it there. Its branch goes to bit 26 (true) or 25 of dirtyFlags_2.
        long oneAndTwoDirty = dirtyFlags & 0x10000000014000L;
        boolean notOneAndTwoMode;
        if (oneAndTwoDirty != 0) {
            notOneAndTwoMode = !isOneAndTwoMode;
            if (oneAndTwoDirty != 0) {
                if (notOneAndTwoMode) {
                    dirtyFlags_2 |= 0x4000000L;
                } else {
                    dirtyFlags_2 |= 0x2000000L;
                }
            }
        } else {
            notOneAndTwoMode = false;
        }
        boolean notFullScreen;
        // This is the first of five blocks with the same fullScreen steps. Each records
        // fullScreen's branch for every expression family that reads it and may compute
        // notFullScreen. This copy runs when an input of any such family is dirty. The later
        // copies run when an intermediate result comes out true and needs notFullScreen although
        // none of these inputs changed. Each inner mask selects one family, for example
        // 0x10000010010000 (fullScreen, isShareHasVoicePermissions) for intercomFullScreenVisible
        // and 0x10014000010000 (fullScreen, liveEnable, showBitRate) for the bit-rate views.
        if ((dirtyFlags & 0x1411c410534048L) != 0) {
            // Bit 26 of dirtyFlags_1 is set only once showMediaController has been seen true. In
            // this first copy it is still clear, so this step only does work in the later copies.
            if ((dirtyFlags_1 & 0x4000000L) != 0) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x4L;
                } else {
                    dirtyFlags_1 |= 0x2L;
                }
            }
            if ((dirtyFlags & 0x10000010010000L) != 0) {
                dirtyFlags_1 |= fullScreen ? 16384L : 8192L;
            }
            long bitRateBlockDirty = dirtyFlags & 0x10014000010000L;
            if (bitRateBlockDirty != 0) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x400000L;
                } else {
                    dirtyFlags_1 |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x10000000410040L) != 0) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x1L;
                } else {
                    dirtyFlags_1 |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x10000000030000L) != 0) {
                dirtyFlags_2 |= fullScreen ? 4398046511104L : 2199023255552L;
            }
            if ((dirtyFlags & 0x14008000010008L) != 0) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x400000000000L;
                } else {
                    dirtyFlags_2 |= 0x200000000000L;
                }
            }
            // notFullScreen is computed only if an input of an expression that reads it is dirty.
            // Example: with only setFullScreen(true) pending, dirtyFlags is 0x10000, which passes
            // this mask, so notFullScreen becomes false; later the block masked by bits 14 and 16
            // hides bottomFunctionLayout.
            if ((dirtyFlags & 0x10114400114000L) != 0) {
                notFullScreen = !fullScreen;
                if (oneAndTwoDirty != 0) {
                    dirtyFlags_1 |= notFullScreen ? 274877906944L : 137438953472L;
                }
                if (bitRateBlockDirty != 0) {
                    dirtyFlags_1 |= notFullScreen ? 281474976710656L : 140737488355328L;
                }
                if ((dirtyFlags & 0x10000400010000L) != 0) {
                    dirtyFlags_2 |= notFullScreen ? 16L : 8L;
                }
                if ((dirtyFlags & 0x10100000010000L) != 0) {
                    dirtyFlags_2 |= notFullScreen ? 17179869184L : 8589934592L;
                }
                if ((dirtyFlags & 0x10000000110000L) != 0) {
                    dirtyFlags_2 |= notFullScreen ? 1099511627776L : 549755813888L;
                }
            } else {
                notFullScreen = false;
            }
        } else {
            notFullScreen = false;
        }
        // Records the gun2Overexposure branch as bit 40 (true) or 39 of dirtyFlags_1. Bit 40 is
        // one of the triggers that recompute notOneAndTwoMode further down.
        long gun2OverexposureDirty = dirtyFlags & 0x10000000814000L;
        if (gun2OverexposureDirty != 0) {
            dirtyFlags_1 |= gun2Overexposure ? 1099511627776L : 549755813888L;
        }
        // Records the supportPreset branch as bit 10 (true) or 9 of dirtyFlags_2. Bit 10 is what
        // allows isShowFullScreen to be compared with 0 for the preset views.
        long presetDirty = dirtyFlags & 0x10000008400000L;
        if (presetDirty != 0) {
            if (supportPreset) {
                dirtyFlags_2 |= 0x400L;
            } else {
                dirtyFlags_2 |= 0x200L;
            }
        }
        // Records the gun1Overexposure branch as bit 62 (true) or 61 of dirtyFlags_1; bit 62 also
        // triggers the notOneAndTwoMode recompute.
        long gun1OverexposureDirty = dirtyFlags & 0x10000020014000L;
        if (gun1OverexposureDirty != 0) {
            dirtyFlags_1 |= gun1Overexposure ? 4611686018427387904L : 2305843009213693952L;
        }
        // Records the ptzShow branch as bit 22 (true) or 21 of dirtyFlags_2. Bit 22 lets
        // smallPtzShow be read for steeringWheelView.
        long ptzShowDirty = dirtyFlags & 0x10000080400400L;
        if (ptzShowDirty != 0) {
            if (ptzShow) {
                dirtyFlags_2 |= 0x400000L;
            } else {
                dirtyFlags_2 |= 0x200000L;
            }
        }
        // The mask covers every input of the chains that start with showMediaController. Example:
        // with only setShowMediaController(true) pending, dirtyFlags is 0x100000000. The first
        // fullScreen block was skipped, but this block sets bit 26 of dirtyFlags_1 and bit 28 of
        // dirtyFlags_2. The next fullScreen copy sees those bits and computes the notFullScreen
        // that mediaControllerPortrait needs.
        long mediaControllerDirty = dirtyFlags & 0x18024104434020L;
        if (mediaControllerDirty != 0) {
            if ((dirtyFlags & 0x18024100014000L) != 0) {
                if (showMediaController) {
                    dirtyFlags_1 |= 0x4000000L;
                } else {
                    dirtyFlags_1 |= 0x2000000L;
                }
            }
            if (mediaControllerDirty != 0) {
                dirtyFlags_2 |= showMediaController ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x10000100010000L) != 0) {
                dirtyFlags_2 |= showMediaController ? 274877906944L : 137438953472L;
            }
        }
        // flCameraSwitch gets an enable value of true only while volumeSelected is false.
        boolean notVolumeSelected;
        if ((dirtyFlags & 0x10000400000000L) != 0) {
            notVolumeSelected = !volumeSelected;
        } else {
            notVolumeSelected = false;
        }
        // Records the isShowZoom branch as bit 6 (true) or 5 of dirtyFlags_2.
        long showZoomDirty = dirtyFlags & 0x10200800010002L;
        if (showZoomDirty != 0) {
            dirtyFlags_2 |= isShowZoom ? 64L : 32L;
        }
        // Records two liveEnable branches in dirtyFlags_2. Bit 16 lets operableWhenOn read
        // !isShutdown directly, and bit 18 lets notZoomGuide be computed for liveEnabledNoGuide.
        long liveEnableDirty = dirtyFlags & 0x18004000000080L;
        if (liveEnableDirty != 0) {
            if (liveEnableDirty != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x10000L;
                } else {
                    dirtyFlags_2 |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x10004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x40000L;
                } else {
                    dirtyFlags_2 |= 0x20000L;
                }
            }
        }
        // A true ballOverexposure sets bit 6 of dirtyFlags_1, which makes the step below compute
        // the notOneAndTwoMode that ballOverexposureSingle needs.
        long ballOverexposureDirty = dirtyFlags & 0x10040000014000L;
        if (ballOverexposureDirty != 0) {
            dirtyFlags_1 |= ballOverexposure ? 64L : 32L;
        }
        // This branch record goes into bits 56 or 55 of the local dirtyFlags itself; it is safe
        // because the setters use only bits 0 to 52. Bit 56 (ptzShow2 true) also triggers the
        // notOneAndTwoMode recompute.
        long ptzShow2Dirty = dirtyFlags & 0x10400000014000L;
        if (ptzShow2Dirty != 0) {
            if (ptzShow2) {
                dirtyFlags |= 0x100000000000000L;
            } else {
                dirtyFlags |= 0x80000000000000L;
            }
        }
        // zoomNumNot1 is computed only when zoomNum or bit 52 is dirty, and it drives the start
        // labels. zoomNumNot10 is also needed when only is5xZomm changed; its true branch sets bit
        // 42 of dirtyFlags_1, which lets !is5xZomm be read.
        long zoomNumDirty = dirtyFlags & 0x10800040000000L;
        boolean zoomNumNot1;
        boolean zoomNumNot10;
        if (zoomNumDirty != 0) {
            if ((dirtyFlags & 0x10800000000000L) != 0) {
                zoomNumNot1 = zoomNum != 1;
            } else {
                zoomNumNot1 = false;
            }
            zoomNumNot10 = zoomNum != 10;
            if (zoomNumDirty != 0) {
                dirtyFlags_1 |= zoomNumNot10 ? 4398046511104L : 2199023255552L;
            }
        } else {
            zoomNumNot10 = false;
            zoomNumNot1 = false;
        }
        // notShutdown is computed here when isShutdown or bit 52 is dirty. Later steps recompute
        // it when a controller chain reaches the shutdown term without this.
        boolean notShutdown;
        if ((dirtyFlags & 0x18000000000000L) != 0) {
            notShutdown = !isShutdown;
        } else {
            notShutdown = false;
        }
        // Recomputes notOneAndTwoMode when something that reads it has come out true: ptzShow2
        // (bit 56), ballOverexposure (bit 6 of dirtyFlags_1), gun2Overexposure (bit 40) or
        // gun1Overexposure (bit 62). Example: with only setBallOverexposure(true) pending,
        // dirtyFlags is 0x40000000000. That misses the isOneAndTwoMode mask above, so the value
        // would stay false, but bit 6 brings it here.
        if ((dirtyFlags & 0x100000000000000L) != 0 || (dirtyFlags_1 & 0x4000010000000040L) != 0) {
            notOneAndTwoMode = !isOneAndTwoMode;
            if ((dirtyFlags & 0x10000000014000L) != 0) {
                if (notOneAndTwoMode) {
                    dirtyFlags_2 |= 0x4000000L;
                } else {
                    dirtyFlags_2 |= 0x2000000L;
                }
            }
        }
        // The second fullScreen copy. It is entered when showMediaController is true (bit 26 of
        // dirtyFlags_1), when supportZoom is true (bit 34), or when dirtyFlags_2 holds bit 14, 28
        // or 38 from those same true branches.
        if ((dirtyFlags_1 & 0x404000000L) != 0 || (dirtyFlags_2 & 0x4010004000L) != 0) {
            if ((dirtyFlags_1 & 0x4000000L) != 0) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x4L;
                } else {
                    dirtyFlags_1 |= 0x2L;
                }
            }
            if ((dirtyFlags & 0x10000010010000L) != 0) {
                dirtyFlags_1 |= fullScreen ? 16384L : 8192L;
            }
            long bitRateBlockDirty = dirtyFlags & 0x10014000010000L;
            if (bitRateBlockDirty != 0) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x400000L;
                } else {
                    dirtyFlags_1 |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x10000000410040L) != 0) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x1L;
                } else {
                    dirtyFlags_1 |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x10000000030000L) != 0) {
                dirtyFlags_2 |= fullScreen ? 4398046511104L : 2199023255552L;
            }
            if ((dirtyFlags & 0x14008000010008L) != 0) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x400000000000L;
                } else {
                    dirtyFlags_2 |= 0x200000000000L;
                }
            }
            // notFullScreen is computed in this copy only for the supportZoom-true (bit 14) and
            // showMediaController-true (bit 28) cases, the two readers that come next.
            if ((dirtyFlags_2 & 0x10004000L) != 0) {
                notFullScreen = !fullScreen;
                if ((dirtyFlags & 0x10000000014000L) != 0) {
                    dirtyFlags_1 |= notFullScreen ? 274877906944L : 137438953472L;
                }
                if (bitRateBlockDirty != 0) {
                    dirtyFlags_1 |= notFullScreen ? 281474976710656L : 140737488355328L;
                }
                if ((dirtyFlags & 0x10000400010000L) != 0) {
                    dirtyFlags_2 |= notFullScreen ? 16L : 8L;
                }
                if ((dirtyFlags & 0x10100000010000L) != 0) {
                    dirtyFlags_2 |= notFullScreen ? 17179869184L : 8589934592L;
                }
                if ((dirtyFlags & 0x10000000110000L) != 0) {
                    dirtyFlags_2 |= notFullScreen ? 1099511627776L : 549755813888L;
                }
            }
        }
        // isShowFullScreen is compared with 0 only when supportPreset is true (bit 10). A false
        // result sets bit 61 of dirtyFlags_2, which later allows the comparison with 1.
        long fullScreenModeDirty = dirtyFlags_2 & 0x400L;
        boolean fullScreenMode0;
        if (fullScreenModeDirty != 0) {
            fullScreenMode0 = isShowFullScreen == 0;
            if ((dirtyFlags_1 & 0x100000000000000L) != 0 || fullScreenModeDirty != 0) {
                dirtyFlags_2 |= fullScreenMode0 ? 4611686018427387904L : 2305843009213693952L;
            }
        } else {
            fullScreenMode0 = false;
        }
        // !is5xZomm is read only once zoomNum has been found to differ from 10 (bit 42 of
        // dirtyFlags_1).
        boolean not5xZoom;
        if ((dirtyFlags_1 & 0x40000000000L) != 0) {
            not5xZoom = !is5xZomm;
        } else {
            not5xZoom = false;
        }
        // Filled only when isSelfDevice is true (bit 44 of dirtyFlags_1). A later step may replace
        // it with a full-screen-only value for other views.
        boolean notLocal;
        if ((dirtyFlags_1 & 0x100000000000L) != 0) {
            notLocal = !isLocal;
        } else {
            notLocal = false;
        }
        // ptzShow2Single is ptzShow2 && !isOneAndTwoMode. Its true branch (bit 8 of dirtyFlags_2)
        // triggers a fullScreen copy, so steeringWheel2Visible can add !fullScreen.
        long steeringWheel2Dirty = dirtyFlags & 0x10400000014000L;
        boolean ptzShow2Single;
        if (steeringWheel2Dirty != 0) {
            ptzShow2Single = ptzShow2 ? notOneAndTwoMode : false;
            if (steeringWheel2Dirty != 0) {
                dirtyFlags_2 |= ptzShow2Single ? 256L : 128L;
            }
        } else {
            ptzShow2Single = false;
        }
        // ballOverexposureSingle is ballOverexposure && !isOneAndTwoMode. Its true branch, bit 32
        // of dirtyFlags_1, triggers the third fullScreen copy.
        long overexposureDirty = dirtyFlags & 0x10040000014000L;
        boolean ballOverexposureSingle;
        if (overexposureDirty != 0) {
            ballOverexposureSingle = ballOverexposure ? notOneAndTwoMode : false;
            if (overexposureDirty != 0) {
                dirtyFlags_1 |= ballOverexposureSingle ? 4294967296L : 2147483648L;
            }
        } else {
            ballOverexposureSingle = false;
        }
        // zoomFullScreen is supportZoom && fullScreen, the first term of both landscape zoom
        // layouts.
        long zoomFullScreenDirty = dirtyFlags & 0x10200800011042L;
        boolean zoomFullScreen;
        if (zoomFullScreenDirty != 0) {
            zoomFullScreen = zoomEnabled ? fullScreen : false;
            if (zoomFullScreenDirty != 0) {
                dirtyFlags_1 |= zoomFullScreen ? 4503599627370496L : 2251799813685248L;
            }
        } else {
            zoomFullScreen = false;
        }
        // gun2OverexposureSingle is gun2Overexposure && !isOneAndTwoMode; its true branch is bit
        // 32 of dirtyFlags_2.
        long overexposureGun2Dirty = dirtyFlags & 0x10000000814000L;
        boolean gun2OverexposureSingle;
        if (overexposureGun2Dirty != 0) {
            gun2OverexposureSingle = gun2Overexposure ? notOneAndTwoMode : false;
            if (overexposureGun2Dirty != 0) {
                dirtyFlags_2 |= gun2OverexposureSingle ? 4294967296L : 2147483648L;
            }
        } else {
            gun2OverexposureSingle = false;
        }
        // Now not5xZoom = zoomNum != 10 && !is5xZomm. A false result sets bit 35 of dirtyFlags_1,
        // which makes zoomNum != 5 get evaluated.
        if (zoomNumDirty != 0) {
            if (!zoomNumNot10) {
                not5xZoom = false;
            }
            if (zoomNumDirty != 0) {
                dirtyFlags_1 |= not5xZoom ? 68719476736L : 34359738368L;
            }
        } else {
            not5xZoom = false;
        }
        // tvDeviceShare shows only when isSelfDevice is true and isLocal is false. Example:
        // isSelfDevice true with isLocal true hides it; isSelfDevice false hides it no matter what
        // isLocal is.
        boolean deviceShareVisible = (dirtyFlags & 0x14000000000100L) != 0 && isSelfDevice ? notLocal : false;
        // gun1OverexposureSingle is gun1Overexposure && !isOneAndTwoMode; its true branch (bit 54
        // of dirtyFlags_1) triggers the third fullScreen copy.
        long overexposureGunDirty = dirtyFlags & 0x10000020014000L;
        boolean gun1OverexposureSingle;
        if (overexposureGunDirty != 0) {
            gun1OverexposureSingle = gun1Overexposure ? notOneAndTwoMode : false;
            if (overexposureGunDirty != 0) {
                dirtyFlags_1 |= gun1OverexposureSingle ? 18014398509481984L : 9007199254740992L;
            }
        } else {
            gun1OverexposureSingle = false;
        }
        // zoomPortrait is supportZoom && !fullScreen; at this point zoomEnabled still equals
        // supportZoom.
        long zoomMultipleDirty = dirtyFlags & 0x10200000010002L;
        boolean zoomPortrait;
        if (zoomMultipleDirty != 0) {
            zoomPortrait = zoomEnabled ? notFullScreen : false;
            if (zoomMultipleDirty != 0) {
                dirtyFlags_1 |= zoomPortrait ? 268435456L : 134217728L;
            }
        } else {
            zoomPortrait = false;
        }
        // mediaControllerPortrait is showMediaController && !fullScreen. Its branches steer
        // tv4gsignal (bits 60 and 59 of the local dirtyFlags), the title chain (bits 12 and 11 of
        // dirtyFlags_1), the single-mode chain (bits 20 and 19 of dirtyFlags_2) and the
        // one-and-two chain (bits 56 and 55 of dirtyFlags_2).
        boolean mediaControllerPortrait;
        if ((dirtyFlags & 0x18024104434020L) != 0) {
            mediaControllerPortrait = showMediaController ? notFullScreen : false;
            if ((dirtyFlags & 0x10000100030000L) != 0) {
                dirtyFlags |= mediaControllerPortrait ? 1152921504606846976L : 576460752303423488L;
            }
            if ((dirtyFlags & 0x10004104010020L) != 0) {
                dirtyFlags_1 |= mediaControllerPortrait ? 4096L : 2048L;
            }
            if ((dirtyFlags & 0x18024100014000L) != 0) {
                dirtyFlags_2 |= mediaControllerPortrait ? 1048576L : 524288L;
            }
            if ((dirtyFlags & 0x10004100414000L) != 0) {
                if (mediaControllerPortrait) {
                    dirtyFlags_2 |= 0x100000000000000L;
                } else {
                    dirtyFlags_2 |= 0x80000000000000L;
                }
            }
        } else {
            mediaControllerPortrait = false;
        }
        // mboundView29 shows only when showMediaController and fullScreen are both true.
        boolean mediaControllerFullScreen = (dirtyFlags & 0x10000100010000L) != 0 && showMediaController ? fullScreen : false;
        // When mediaControllerPortrait is true (bit 20 of dirtyFlags_2), notOneAndTwoMode is
        // computed here, so mediaControllerSingle gets a real value even if isOneAndTwoMode is not
        // dirty.
        if ((dirtyFlags_2 & 0x100000000100000L) != 0 && (dirtyFlags_2 & 0x100000L) != 0) {
            notOneAndTwoMode = !isOneAndTwoMode;
            if ((dirtyFlags & 0x10000000014000L) != 0) {
                if (notOneAndTwoMode) {
                    dirtyFlags_2 |= 0x4000000L;
                } else {
                    dirtyFlags_2 |= 0x2000000L;
                }
            }
        }
        // The third fullScreen copy. It is entered when one of the single-mode results came out
        // true: ballOverexposureSingle (bit 32 of dirtyFlags_1), gun1OverexposureSingle (bit 54),
        // ptzShow2Single (bit 8 of dirtyFlags_2) or gun2OverexposureSingle (bit 32 of
        // dirtyFlags_2). Each of them still needs !fullScreen, so this copy computes notFullScreen
        // without any further test.
        if ((dirtyFlags_1 & 0x40000100000000L) != 0 || (dirtyFlags_2 & 0x100000100L) != 0) {
            if ((dirtyFlags_1 & 0x4000000L) != 0) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x4L;
                } else {
                    dirtyFlags_1 |= 0x2L;
                }
            }
            if ((dirtyFlags & 0x10000010010000L) != 0) {
                dirtyFlags_1 |= fullScreen ? 16384L : 8192L;
            }
            long bitRateBlockDirty = dirtyFlags & 0x10014000010000L;
            if (bitRateBlockDirty != 0) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x400000L;
                } else {
                    dirtyFlags_1 |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x10000000410040L) != 0) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x1L;
                } else {
                    dirtyFlags_1 |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x10000000030000L) != 0) {
                dirtyFlags_2 |= fullScreen ? 4398046511104L : 2199023255552L;
            }
            if ((dirtyFlags & 0x14008000010008L) != 0) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x400000000000L;
                } else {
                    dirtyFlags_2 |= 0x200000000000L;
                }
            }
            notFullScreen = !fullScreen;
            if ((dirtyFlags & 0x10000000014000L) != 0) {
                dirtyFlags_1 |= notFullScreen ? 274877906944L : 137438953472L;
            }
            if (bitRateBlockDirty != 0) {
                dirtyFlags_1 |= notFullScreen ? 281474976710656L : 140737488355328L;
            }
            if ((dirtyFlags & 0x10000400010000L) != 0) {
                dirtyFlags_2 |= notFullScreen ? 16L : 8L;
            }
            if ((dirtyFlags & 0x10100000010000L) != 0) {
                dirtyFlags_2 |= notFullScreen ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x10000000110000L) != 0) {
                dirtyFlags_2 |= notFullScreen ? 1099511627776L : 549755813888L;
            }
        }
        // zoomNum != 5 is evaluated only when not5xZoom came out false (bit 35 of dirtyFlags_1),
        // the one case where is5xZomm decides the end labels.
        long zoomNum5Dirty = dirtyFlags_1 & 0x800000000L;
        boolean zoomNumNot5;
        if (zoomNum5Dirty != 0) {
            zoomNumNot5 = zoomNum != 5;
            if (zoomNum5Dirty != 0) {
                dirtyFlags_1 |= zoomNumNot5 ? 1125899906842624L : 562949953421312L;
            }
        } else {
            zoomNumNot5 = false;
        }
        // tv4gsignal shows when showMediaController is true, the screen is not full and is4gSignal
        // is true.
        boolean signal4gVisible = (dirtyFlags & 0x10000100030000L) != 0 && mediaControllerPortrait ? is4gSignal : false;
        // The local showTitlePopWindow is OR-ed with mediaControllerPortrait. Its result bits (30
        // and 29 of dirtyFlags_2) are recorded for the title chain.
        long titlePopDirty = dirtyFlags & 0x10004104010020L;
        if (titlePopDirty != 0) {
            if (mediaControllerPortrait) {
                showTitlePopWindow = true;
            }
            if (titlePopDirty != 0) {
                dirtyFlags_2 |= showTitlePopWindow ? 1073741824L : 536870912L;
            }
        } else {
            showTitlePopWindow = false;
        }
        // zoomMultipleLayout shows when supportZoom is true, the screen is not full and
        // zoomResponse is true; isShowZoom is not part of it. Example: supportZoom, zoomResponse
        // true, fullScreen false, isShowZoom false shows it.
        boolean zoomMultipleVisible = (dirtyFlags & 0x10200000010002L) != 0 && zoomPortrait ? zoomResponse : false;
        // linOverexposure shows when ballOverexposure is true, isOneAndTwoMode is false and
        // fullScreen is false.
        boolean overexposureVisible = (dirtyFlags & 0x10040000014000L) != 0 && ballOverexposureSingle ? notFullScreen : false;
        // zoomFullScreenResponse is supportZoom && fullScreen && zoomResponse. Its true branch
        // (bit 8 of dirtyFlags_1) lets !fourSelected be computed next.
        long zoomLandDirty = dirtyFlags & 0x10200800011042L;
        boolean zoomFullScreenResponse;
        if (zoomLandDirty != 0) {
            zoomFullScreenResponse = zoomFullScreen ? zoomResponse : false;
            if (zoomLandDirty != 0) {
                dirtyFlags_1 |= zoomFullScreenResponse ? 256L : 128L;
            }
        } else {
            zoomFullScreenResponse = false;
        }
        // linOverexposureGun shows when gun1Overexposure is true, isOneAndTwoMode is false and
        // fullScreen is false.
        boolean overexposureGunVisible = (dirtyFlags & 0x10000020014000L) != 0 && gun1OverexposureSingle ? notFullScreen : false;
        // steeringWheelView2 shows when ptzShow2 is true, isOneAndTwoMode is false and fullScreen
        // is false.
        boolean steeringWheel2Visible = (dirtyFlags & 0x10400000014000L) != 0 && ptzShow2Single ? notFullScreen : false;
        // mediaControllerSingle is mediaControllerPortrait && !isOneAndTwoMode. Its true branch
        // (bit 10 of dirtyFlags_1) lets !isShowLoading be read.
        long controllerDirty = dirtyFlags & 0x18024100014000L;
        boolean mediaControllerSingle;
        if (controllerDirty != 0) {
            mediaControllerSingle = mediaControllerPortrait ? notOneAndTwoMode : false;
            if (controllerDirty != 0) {
                if (mediaControllerSingle) {
                    dirtyFlags_1 |= 0x400L;
                } else {
                    dirtyFlags_1 |= 0x200L;
                }
            }
        } else {
            mediaControllerSingle = false;
        }
        // linOverexposureGun2 shows when gun2Overexposure is true, isOneAndTwoMode is false and
        // fullScreen is false.
        boolean overexposureGun2Visible = (dirtyFlags & 0x10000000814000L) != 0 && gun2OverexposureSingle ? notFullScreen : false;
        // mediaControllerOneAndTwo is mediaControllerPortrait && isOneAndTwoMode. Its true
        // branches set bit 62 of the local dirtyFlags, which lets isShowFullScreen be compared
        // with 0, and bit 58 of dirtyFlags_1, which re-records the liveEnable branches.
        long oneAndTwoControllerDirty = dirtyFlags & 0x10004100414000L;
        boolean mediaControllerOneAndTwo;
        if (oneAndTwoControllerDirty != 0) {
            mediaControllerOneAndTwo = mediaControllerPortrait ? isOneAndTwoMode : false;
            if (oneAndTwoControllerDirty != 0) {
                dirtyFlags |= mediaControllerOneAndTwo ? 4611686018427387904L : 2305843009213693952L;
            }
            if ((dirtyFlags & 0x10004100014000L) != 0) {
                dirtyFlags_1 |= mediaControllerOneAndTwo ? 288230376151711744L : 144115188075855872L;
            }
        } else {
            mediaControllerOneAndTwo = false;
        }
        // !fourSelected is computed here only when zoomFullScreenResponse is true (bit 8 of
        // dirtyFlags_1); otherwise it stays false until the full-screen path computes it.
        boolean notFourSelected;
        if ((dirtyFlags_1 & 0x100L) != 0) {
            if ((dirtyFlags & 0x10080000000040L) != 0) {
                if (fourSelected) {
                    dirtyFlags_2 |= 0x1000000L;
                } else {
                    dirtyFlags_2 |= 0x800000L;
                }
            }
            notFourSelected = !fourSelected;
        } else {
            notFourSelected = false;
        }
        // isShowFullScreen is compared with 0 for mboundView26 once mediaControllerOneAndTwo has
        // come out true (bit 62).
        if ((dirtyFlags & 0x4000000000000000L) != 0) {
            fullScreenMode0 = isShowFullScreen == 0;
            if ((dirtyFlags_1 & 0x100000000000000L) != 0 || (dirtyFlags_2 & 0x400L) != 0) {
                dirtyFlags_2 |= fullScreenMode0 ? 4611686018427387904L : 2305843009213693952L;
            }
        }
        // This re-records the liveEnable branches when mediaControllerOneAndTwo is true (bit 58 of
        // dirtyFlags_1), so later liveEnable-based steps have their bits even if liveEnable itself
        // is not dirty.
        if ((dirtyFlags_1 & 0x400000000000000L) != 0) {
            if ((dirtyFlags & 0x18004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x10000L;
                } else {
                    dirtyFlags_2 |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x10004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x40000L;
                } else {
                    dirtyFlags_2 |= 0x20000L;
                }
            }
        }
        // !isShowLoading is read only after mediaControllerSingle came out true (bit 10 of
        // dirtyFlags_1).
        boolean notShowLoading;
        if ((dirtyFlags_1 & 0x400L) != 0) {
            notShowLoading = !isShowLoading;
        } else {
            notShowLoading = false;
        }
        // oneAndTwoFullScreenMode0 is mediaControllerOneAndTwo && isShowFullScreen == 0. True sets
        // bit 0 of dirtyFlags_1, which leads to the liveEnable re-recording; false sets bit 63 of
        // the local dirtyFlags.
        long changeUiSmallDirty = dirtyFlags & 0x10004100414000L;
        boolean oneAndTwoFullScreenMode0;
        if (changeUiSmallDirty != 0) {
            oneAndTwoFullScreenMode0 = mediaControllerOneAndTwo ? fullScreenMode0 : false;
            if (changeUiSmallDirty != 0) {
                if (oneAndTwoFullScreenMode0) {
                    dirtyFlags_1 |= 0x1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
        } else {
            oneAndTwoFullScreenMode0 = false;
        }
        // zoomIconCandidate is zoomFullScreenResponse && !fourSelected, the shared prefix of both
        // landscape zoom expressions.
        long zoomLayoutLandDirty = dirtyFlags & 0x10200800011042L;
        boolean zoomIconCandidate;
        if (zoomLayoutLandDirty != 0) {
            zoomIconCandidate = zoomFullScreenResponse ? notFourSelected : false;
            if ((dirtyFlags & 0x10200000011042L) != 0) {
                dirtyFlags_2 |= zoomIconCandidate ? 68719476736L : 34359738368L;
            }
            if (zoomLayoutLandDirty != 0) {
                dirtyFlags_2 |= zoomIconCandidate ? 18014398509481984L : 9007199254740992L;
            }
        } else {
            zoomIconCandidate = false;
        }
        // controllerNotLoading is mediaControllerSingle && !isShowLoading. Its true branch (bit 48
        // of dirtyFlags_2) brings a fresh !isShutdown below.
        long videoControllerDirty = dirtyFlags & 0x18024100014000L;
        boolean controllerNotLoading;
        if (videoControllerDirty != 0) {
            controllerNotLoading = mediaControllerSingle ? notShowLoading : false;
            if (videoControllerDirty != 0) {
                dirtyFlags_2 |= controllerNotLoading ? 281474976710656L : 140737488355328L;
            }
        } else {
            controllerNotLoading = false;
        }
        // From here on the local is5xZomm holds the visibility of the end labels. This step keeps
        // the input only when not5xZoom was false and zoomNum is not 5; otherwise it clears it.
        if ((dirtyFlags_1 & 0x800000000L) == 0 || !zoomNumNot5) {
            is5xZomm = false;
        }
        // tvQuality2 shows when showMediaController is true, fullScreen is false, isOneAndTwoMode
        // is true and liveEnable is true.
        boolean quality2Visible;
        if ((dirtyFlags & 0x10004100014000L) != 0 && mediaControllerOneAndTwo) {
            quality2Visible = liveEnable;
        } else {
            quality2Visible = false;
        }
        // Adds showTitlePopWindow to the OR. A false total sets bit 45 of dirtyFlags_1, which
        // makes !liveEnable become the last chance to show the title.
        long titleDirty = dirtyFlags & 0x10004104010020L;
        if (titleDirty != 0) {
            if (showTitlePopWindow) {
                titlePopOrOffLine = true;
            }
            if (titleDirty != 0) {
                if (titlePopOrOffLine) {
                    dirtyFlags_1 |= 0x400000000000L;
                } else {
                    dirtyFlags_1 |= 0x200000000000L;
                }
            }
        } else {
            titlePopOrOffLine = false;
        }
        // Final rule for the end labels. With is5xZomm false they hide only at zoomNum 10; with it
        // true they hide only at zoomNum 5. Example: is5xZomm true and zoomNum 3 gives not5xZoom
        // false, then zoomNum != 5, so they show. is5xZomm false and zoomNum 5 gives not5xZoom
        // true, so they show. is5xZomm true and zoomNum 5 hides them.
        if ((dirtyFlags & 0x10800040000000L) != 0) {
            if (not5xZoom) {
                is5xZomm = true;
            }
        } else {
            is5xZomm = false;
        }
        // Bit 36 of dirtyFlags_2 means zoomIconCandidate came out true. The ballFullScreen branch
        // is recorded again so the landscape zoom step has it.
        if ((dirtyFlags_2 & 0x1000000000L) != 0 && (dirtyFlags & 0x10000080041040L) != 0) {
            if (ballFullScreen) {
                dirtyFlags_1 |= 0x10000L;
            } else {
                dirtyFlags_1 |= 0x8000L;
            }
        }
        // Bit 54 of dirtyFlags_2 is the same true zoomIconCandidate; here the isShowZoom branch is
        // re-recorded for zoomLayoutLand.
        if ((dirtyFlags_2 & 0x40000000000000L) != 0 && (dirtyFlags & 0x10200800010002L) != 0) {
            dirtyFlags_2 |= isShowZoom ? 64L : 32L;
        }
        boolean notLiveEnable;
        // Entered when oneAndTwoFullScreenMode0 was true (bit 0) or the title OR was false (bit
        // 45). Only the title case computes !liveEnable, and its true branch (bit 24) then
        // triggers the fourth fullScreen copy.
        if ((dirtyFlags_1 & 0x200000000001L) != 0) {
            if ((dirtyFlags & 0x18004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x10000L;
                } else {
                    dirtyFlags_2 |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x10004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x40000L;
                } else {
                    dirtyFlags_2 |= 0x20000L;
                }
            }
            long notLiveDirty = dirtyFlags_1 & 0x200000000000L;
            if (notLiveDirty != 0) {
                notLiveEnable = !liveEnable;
                if (notLiveDirty != 0) {
                    if (notLiveEnable) {
                        dirtyFlags_1 |= 0x1000000L;
                    } else {
                        dirtyFlags_1 |= 0x800000L;
                    }
                }
            } else {
                notLiveEnable = false;
            }
        } else {
            notLiveEnable = false;
        }
        // Bit 48 of dirtyFlags_2 means controllerNotLoading is true, so !isShutdown is computed
        // even when isShutdown is not dirty.
        if ((dirtyFlags_2 & 0x1000000000000L) != 0) {
            notShutdown = !isShutdown;
        }
        // mboundView26 shows when showMediaController is true, fullScreen is false,
        // isOneAndTwoMode is true, isShowFullScreen is 0 and liveEnable is true.
        boolean oneAndTwoControllerVisible = (dirtyFlags & 0x10004100414000L) != 0 && oneAndTwoFullScreenMode0 ? liveEnable : false;
        // zoomIconLayoutLand shows when supportZoom, fullScreen, zoomResponse and ballFullScreen
        // are all true and fourSelected is false.
        boolean zoomIconLandVisible = (dirtyFlags & 0x10200000011042L) != 0 && zoomIconCandidate ? ballFullScreen : false;
        // controllerActive is controllerNotLoading && !isShutdown. Its true branch (bit 58 of
        // dirtyFlags_2) re-records the liveEnable branches.
        boolean controllerActive;
        if (videoControllerDirty != 0) {
            controllerActive = controllerNotLoading ? notShutdown : false;
            if (videoControllerDirty != 0) {
                dirtyFlags_2 |= controllerActive ? 288230376151711744L : 144115188075855872L;
            }
        } else {
            controllerActive = false;
        }
        // zoomLandCandidate adds isShowZoom to zoomIconCandidate. Its true branch (bit 60 of
        // dirtyFlags_1) re-records ballFullScreen's branch.
        boolean zoomLandCandidate;
        if (zoomLayoutLandDirty != 0) {
            zoomLandCandidate = zoomIconCandidate ? isShowZoom : false;
            if (zoomLayoutLandDirty != 0) {
                dirtyFlags_1 |= zoomLandCandidate ? 1152921504606846976L : 576460752303423488L;
            }
        } else {
            zoomLandCandidate = false;
        }
        if ((dirtyFlags_1 & 0x1000000000000000L) != 0 && (dirtyFlags & 0x10000080041040L) != 0) {
            if (ballFullScreen) {
                dirtyFlags_1 |= 0x10000L;
            } else {
                dirtyFlags_1 |= 0x8000L;
            }
        }
        // The fourth fullScreen copy. It is entered when !liveEnable came out true (bit 24 of
        // dirtyFlags_1), so titleVisible reads a computed notFullScreen.
        if ((dirtyFlags_1 & 0x1000000L) != 0) {
            if ((dirtyFlags_1 & 0x4000000L) != 0) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x4L;
                } else {
                    dirtyFlags_1 |= 0x2L;
                }
            }
            if ((dirtyFlags & 0x10000010010000L) != 0) {
                dirtyFlags_1 |= fullScreen ? 16384L : 8192L;
            }
            long bitRateBlockDirty = dirtyFlags & 0x10014000010000L;
            if (bitRateBlockDirty != 0) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x400000L;
                } else {
                    dirtyFlags_1 |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x10000000410040L) != 0) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x1L;
                } else {
                    dirtyFlags_1 |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x10000000030000L) != 0) {
                dirtyFlags_2 |= fullScreen ? 4398046511104L : 2199023255552L;
            }
            if ((dirtyFlags & 0x14008000010008L) != 0) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x400000000000L;
                } else {
                    dirtyFlags_2 |= 0x200000000000L;
                }
            }
            notFullScreen = !fullScreen;
            if ((dirtyFlags & 0x10000000014000L) != 0) {
                dirtyFlags_1 |= notFullScreen ? 274877906944L : 137438953472L;
            }
            if (bitRateBlockDirty != 0) {
                dirtyFlags_1 |= notFullScreen ? 281474976710656L : 140737488355328L;
            }
            if ((dirtyFlags & 0x10000400010000L) != 0) {
                dirtyFlags_2 |= notFullScreen ? 16L : 8L;
            }
            if ((dirtyFlags & 0x10100000010000L) != 0) {
                dirtyFlags_2 |= notFullScreen ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x10000000110000L) != 0) {
                dirtyFlags_2 |= notFullScreen ? 1099511627776L : 549755813888L;
            }
        }
        // zoomEnabled becomes supportZoom && isShowZoom. A true value sets bit 0 of dirtyFlags_3,
        // the only bit this pass uses in that word, and that bit triggers the fifth fullScreen
        // copy.
        long zoomLayoutDirty = dirtyFlags & 0x10200800010002L;
        if (zoomLayoutDirty != 0) {
            if (!isShowZoom) {
                zoomEnabled = false;
            }
            if (zoomLayoutDirty != 0) {
                if (zoomEnabled) {
                    dirtyFlags_3 |= 0x1L;
                } else {
                    dirtyFlags_2 |= 0x8000000000000000L;
                }
            }
        } else {
            zoomEnabled = false;
        }
        // Bit 58 of dirtyFlags_2 means controllerActive is true, so the liveEnable branches are
        // re-recorded before changeUiVisible reads liveEnable.
        if ((dirtyFlags_2 & 0x400000000000000L) != 0) {
            if ((dirtyFlags & 0x18004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x10000L;
                } else {
                    dirtyFlags_2 |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x10004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x40000L;
                } else {
                    dirtyFlags_2 |= 0x20000L;
                }
            }
        }
        // titleInclude shows if any OR term holds (showLinOffLine, showTitlePopWindow, or
        // showMediaController outside full screen). Failing those, it shows when liveEnable is
        // false and the screen is not full. Example: all inputs false except fullScreen false
        // gives true; setting liveEnable true then hides it.
        boolean titleVisible = (dirtyFlags_1 & 0x200000000000L) != 0 && notLiveEnable ? notFullScreen : false;
        boolean zoomLayoutLandVisible = zoomLayoutLandDirty != 0 && zoomLandCandidate ? ballFullScreen : false;
        // changeUiIv shows when showMediaController is true, fullScreen is false, isOneAndTwoMode
        // is false, isShowLoading is false, isShutdown is false and liveEnable is true.
        boolean changeUiVisible = videoControllerDirty != 0 && controllerActive ? liveEnable : false;
        if (titleDirty != 0) {
            if (titlePopOrOffLine) {
                titleVisible = true;
            }
        } else {
            titleVisible = false;
        }
        // Bit 15 of dirtyFlags_1 means ballFullScreen is false, so fourSelected decides the ivPtz
        // group and its branch is recorded again.
        if ((dirtyFlags_1 & 0x8000L) != 0 && (dirtyFlags & 0x10080000000040L) != 0) {
            if (fourSelected) {
                dirtyFlags_2 |= 0x1000000L;
            } else {
                dirtyFlags_2 |= 0x800000L;
            }
        }
        // The fifth fullScreen copy. It is entered when zoomEnabled is true (bit 0 of
        // dirtyFlags_3), so zoomPortraitShown gets a computed notFullScreen.
        if ((dirtyFlags_3 & 0x1L) != 0) {
            if ((dirtyFlags_1 & 0x4000000L) != 0) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x4L;
                } else {
                    dirtyFlags_1 |= 0x2L;
                }
            }
            if ((dirtyFlags & 0x10000010010000L) != 0) {
                dirtyFlags_1 |= fullScreen ? 16384L : 8192L;
            }
            long bitRateBlockDirty = dirtyFlags & 0x10014000010000L;
            if (bitRateBlockDirty != 0) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x400000L;
                } else {
                    dirtyFlags_1 |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x10000000410040L) != 0) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x1L;
                } else {
                    dirtyFlags_1 |= 0x8000000000000000L;
                }
            }
            if ((dirtyFlags & 0x10000000030000L) != 0) {
                dirtyFlags_2 |= fullScreen ? 4398046511104L : 2199023255552L;
            }
            if ((dirtyFlags & 0x14008000010008L) != 0) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x400000000000L;
                } else {
                    dirtyFlags_2 |= 0x200000000000L;
                }
            }
            notFullScreen = !fullScreen;
            if ((dirtyFlags & 0x10000000014000L) != 0) {
                dirtyFlags_1 |= notFullScreen ? 274877906944L : 137438953472L;
            }
            if (bitRateBlockDirty != 0) {
                dirtyFlags_1 |= notFullScreen ? 281474976710656L : 140737488355328L;
            }
            if ((dirtyFlags & 0x10000400010000L) != 0) {
                dirtyFlags_2 |= notFullScreen ? 16L : 8L;
            }
            if ((dirtyFlags & 0x10100000010000L) != 0) {
                dirtyFlags_2 |= notFullScreen ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x10000000110000L) != 0) {
                dirtyFlags_2 |= notFullScreen ? 1099511627776L : 549755813888L;
            }
        }
        // ballOrFourSelected is ballFullScreen || fourSelected. Its true branch (bit 30 of
        // dirtyFlags_1) re-records the ptzShow branch.
        long ptzVisibleDirty = dirtyFlags & 0x10000080041040L;
        boolean ballOrFourSelected;
        if (ptzVisibleDirty != 0) {
            ballOrFourSelected = ballFullScreen ? true : fourSelected;
            if (ptzVisibleDirty != 0) {
                dirtyFlags_1 |= ballOrFourSelected ? 1073741824L : 536870912L;
            }
        } else {
            ballOrFourSelected = false;
        }
        // zoomPortraitShown is supportZoom && isShowZoom && !fullScreen, the gate for zoomLayout.
        boolean zoomPortraitShown;
        if (zoomLayoutDirty != 0) {
            zoomPortraitShown = zoomEnabled ? notFullScreen : false;
            if (zoomLayoutDirty != 0) {
                if (zoomPortraitShown) {
                    dirtyFlags_1 |= 0x40000L;
                } else {
                    dirtyFlags_1 |= 0x20000L;
                }
            }
        } else {
            zoomPortraitShown = false;
        }
        // In full screen (bit 0 of dirtyFlags_2), !fourSelected is computed for the small-window
        // views.
        if ((dirtyFlags_2 & 0x1L) != 0) {
            if ((dirtyFlags & 0x10080000000040L) != 0) {
                if (fourSelected) {
                    dirtyFlags_2 |= 0x1000000L;
                } else {
                    dirtyFlags_2 |= 0x800000L;
                }
            }
            notFourSelected = !fourSelected;
        }
        // Bit 1 of dirtyFlags_1 is set only when showMediaController is true and fullScreen is
        // false, which is exactly the case where controllerOrFullScreen reads notOneAndTwoMode.
        if ((dirtyFlags_1 & 0x4000000002L) != 0 && (dirtyFlags_1 & 0x2L) != 0) {
            notOneAndTwoMode = !isOneAndTwoMode;
            if ((dirtyFlags & 0x10000000014000L) != 0) {
                if (notOneAndTwoMode) {
                    dirtyFlags_2 |= 0x4000000L;
                } else {
                    dirtyFlags_2 |= 0x2000000L;
                }
            }
        }
        // Bit 30 of dirtyFlags_1 means ballOrFourSelected is true, so the ptzShow branch that
        // smallPtzHidden depends on is recorded again.
        if ((dirtyFlags_1 & 0x40000000L) != 0 && (dirtyFlags & 0x10000080400400L) != 0) {
            if (ptzShow) {
                dirtyFlags_2 |= 0x400000L;
            } else {
                dirtyFlags_2 |= 0x200000L;
            }
        }
        // In full screen (bit 46 of dirtyFlags_2), notLocal is recomputed as !isLocal for the
        // low-power chain. This replaces the value used for tvDeviceShare, which has already been
        // taken.
        if ((dirtyFlags_2 & 0x400000000000L) != 0) {
            notLocal = !isLocal;
        }
        // controllerOrFullScreen starts as fullScreen || !isOneAndTwoMode, and it is later AND-ed
        // with showMediaController.
        boolean controllerOrFullScreen;
        if ((dirtyFlags_1 & 0x4000000L) != 0) {
            controllerOrFullScreen = fullScreen ? true : notOneAndTwoMode;
        } else {
            controllerOrFullScreen = false;
        }
        // ivVoiceIntercom1 and mboundView43 show only in full screen, and only when
        // isShareHasVoicePermissions is true.
        boolean intercomFullScreenVisible;
        if ((dirtyFlags & 0x10000010010000L) != 0 && fullScreen) {
            intercomFullScreenVisible = isShareHasVoicePermissions;
        } else {
            intercomFullScreenVisible = false;
        }
        // zoomLayout shows when supportZoom, isShowZoom and zoomResponse are true and fullScreen
        // is false. The local zoomResponse is reused to hold that result.
        if (zoomLayoutDirty == 0 || !zoomPortraitShown) {
            zoomResponse = false;
        }
        // bitRateLandCandidate is fullScreen && showBitRate. The local showBitRate is then
        // narrowed to showBitRate && !fullScreen, so the two bit-rate views never show together.
        long bitRateDirty = dirtyFlags & 0x10014000010000L;
        boolean bitRateLandCandidate;
        if (bitRateDirty != 0) {
            bitRateLandCandidate = fullScreen ? showBitRate : false;
            if (!notFullScreen) {
                showBitRate = false;
            }
            if (bitRateDirty != 0) {
                dirtyFlags_1 |= bitRateLandCandidate ? 16L : 8L;
            }
            if (bitRateDirty != 0) {
                dirtyFlags_2 |= showBitRate ? 4096L : 2048L;
            }
        } else {
            showBitRate = false;
            bitRateLandCandidate = false;
        }
        // ivPtz and mboundView39 show when ptzShow is true and either ballFullScreen or
        // fourSelected is true. Example: ballFullScreen false, fourSelected true, ptzShow true
        // shows them.
        boolean ptzVisible;
        if (ptzVisibleDirty != 0) {
            ptzVisible = ballOrFourSelected ? ptzShow : false;
            if (ptzVisibleDirty != 0) {
                dirtyFlags_2 |= ptzVisible ? 4503599627370496L : 2251799813685248L;
            }
        } else {
            ptzVisible = false;
        }
        // The local isOneAndTwoMode now means isOneAndTwoMode && !fullScreen, the visibility of
        // clBottom. Every other reader of it has already run.
        if ((dirtyFlags & 0x10000000014000L) == 0 || !notFullScreen) {
            isOneAndTwoMode = false;
        }
        // Narrows notFourSelected to full screen only. A true result (bit 50 of dirtyFlags_2) lets
        // isShowFullScreen be compared with 0 for the small window.
        long fourSelectedFullScreenDirty = dirtyFlags & 0x10000000410040L;
        if (fourSelectedFullScreenDirty != 0) {
            if (!fullScreen) {
                notFourSelected = false;
            }
            if (fourSelectedFullScreenDirty != 0) {
                dirtyFlags_2 |= notFourSelected ? 1125899906842624L : 562949953421312L;
            }
        } else {
            notFourSelected = false;
        }
        // linVolume shows when volumeSelected is true outside full screen.
        boolean volumeVisible = (dirtyFlags & 0x10000400010000L) != 0 && notFullScreen ? volumeSelected : false;
        // mboundView47 and tvVolume show when supportVolume is true outside full screen.
        boolean supportVolumePortrait;
        if ((dirtyFlags & 0x10100000010000L) != 0 && notFullScreen) {
            supportVolumePortrait = supportVolume;
        } else {
            supportVolumePortrait = false;
        }
        // smallNotifyView shows only when showSmallNotify is true outside full screen.
        if ((dirtyFlags & 0x10000000110000L) == 0 || !notFullScreen) {
            showSmallNotify = false;
        }
        // tv4gsignalLand shows only when is4gSignal is true in full screen; tv4gsignal's value was
        // taken earlier from the unchanged input.
        if ((dirtyFlags & 0x10000000030000L) == 0 || !fullScreen) {
            is4gSignal = false;
        }
        // Narrows notLocal to fullScreen && !isLocal. A true result sets bit 54 of the local
        // dirtyFlags, which lets !lowPowerDevice be read.
        long notLocalDirty = dirtyFlags & 0x14008000010008L;
        if (notLocalDirty != 0) {
            if (!fullScreen) {
                notLocal = false;
            }
            if (notLocalDirty != 0) {
                dirtyFlags |= notLocal ? 18014398509481984L : 9007199254740992L;
            }
        } else {
            notLocal = false;
        }
        // Finishes controllerOrFullScreen as showMediaController && (fullScreen ||
        // !isOneAndTwoMode). Its true branch (bit 2 of dirtyFlags_2) brings a fresh
        // !isShowLoading.
        long controllerModeDirty = dirtyFlags & 0x18024100014000L;
        if (controllerModeDirty != 0) {
            if (!showMediaController) {
                controllerOrFullScreen = false;
            }
            if (controllerModeDirty != 0) {
                if (controllerOrFullScreen) {
                    dirtyFlags_2 |= 0x4L;
                } else {
                    dirtyFlags_2 |= 0x2L;
                }
            }
        } else {
            controllerOrFullScreen = false;
        }
        // !smallPtzShow is read only after ptzShow was seen true (bit 22 of dirtyFlags_2).
        boolean smallPtzHidden;
        if ((dirtyFlags_2 & 0x400000L) != 0) {
            smallPtzHidden = !smallPtzShow;
        } else {
            smallPtzHidden = false;
        }
        // Bit 50 of dirtyFlags_2 means notFourSelected is true in full screen, so mode0 is
        // computed for the small window.
        if ((dirtyFlags_2 & 0x4000000000000L) != 0) {
            boolean mode0 = isShowFullScreen == 0;
            if ((dirtyFlags_1 & 0x100000000000000L) != 0 || (dirtyFlags_2 & 0x400L) != 0) {
                dirtyFlags_2 |= mode0 ? 4611686018427387904L : 2305843009213693952L;
            }
            fullScreenMode0 = mode0;
        }
        // From here on notFullScreen means !fullScreen && !isOneAndTwoMode. Every earlier reader
        // has already used the plain value; only the bottomFunctionLayout block reads this one.
        if ((dirtyFlags & 0x10000000014000L) == 0 || !notOneAndTwoMode) {
            notFullScreen = false;
        }
        // When either bit-rate candidate is true (bit 4 of dirtyFlags_1 or bit 12 of
        // dirtyFlags_2), the liveEnable branches are recorded again before liveEnable is AND-ed
        // in.
        if ((dirtyFlags_1 & 0x10L) != 0 || (dirtyFlags_2 & 0x1000L) != 0) {
            if ((dirtyFlags & 0x18004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x10000L;
                } else {
                    dirtyFlags_2 |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x10004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x40000L;
                } else {
                    dirtyFlags_2 |= 0x20000L;
                }
            }
        }
        // Bit 54 of the local dirtyFlags is set only when notLocal came out true in full screen.
        boolean notLowPower;
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            notLowPower = !lowPowerDevice;
        } else {
            notLowPower = false;
        }
        // Bit 2 of dirtyFlags_2 means controllerOrFullScreen is true, so !isShowLoading is
        // computed for linVideoController.
        if ((dirtyFlags_2 & 0x4L) != 0) {
            notShowLoading = !isShowLoading;
        }
        // mboundView36 is selected when fourSelected is true and fourCameraFullScreen is false;
        // the next steps add the fourSelected term.
        boolean fourSelectedNotFullScreen = (dirtyFlags_2 & 0x1000000L) != 0 ? !fourCameraFullScreen : false;
        // notLowPower is fullScreen && !isLocal && !lowPowerDevice. mboundView37 takes it as is.
        // Example: fullScreen true, isLocal false, lowPowerDevice false gives true; isLocal true
        // gives false.
        long lowPowerDirty = dirtyFlags & 0x14008000010008L;
        if (lowPowerDirty != 0) {
            if (!notLocal) {
                notLowPower = false;
            }
            if (lowPowerDirty != 0) {
                dirtyFlags |= notLowPower ? 288230376151711744L : 144115188075855872L;
            }
        } else {
            notLowPower = false;
        }
        // txBitRate shows when showBitRate and liveEnable are true outside full screen;
        // txBitRateLand shows when they are true in full screen.
        long bitRateViewDirty = dirtyFlags & 0x10014000010000L;
        boolean bitRateLandVisible;
        boolean bitRateVisible;
        if (bitRateViewDirty != 0) {
            bitRateLandVisible = bitRateLandCandidate ? liveEnable : false;
            bitRateVisible = showBitRate ? liveEnable : false;
        } else {
            bitRateVisible = false;
            bitRateLandVisible = false;
        }
        // notShowLoading now means controllerOrFullScreen && !isShowLoading. Its true branch (bit
        // 20 of dirtyFlags_1) brings a fresh !isShutdown.
        long videoControllerViewDirty = dirtyFlags & 0x18024100014000L;
        if (videoControllerViewDirty != 0) {
            if (!controllerOrFullScreen) {
                notShowLoading = false;
            }
            if (videoControllerViewDirty != 0) {
                dirtyFlags_1 |= notShowLoading ? 1048576L : 524288L;
            }
        } else {
            notShowLoading = false;
        }
        // smallPtzHidden becomes ptzShow && !smallPtzShow. Its true branch (bit 56 of
        // dirtyFlags_1) makes isShowFullScreen get compared with 0 for steeringWheelView.
        long steeringWheelDirty = dirtyFlags & 0x10000080400400L;
        if (steeringWheelDirty != 0) {
            if (!ptzShow) {
                smallPtzHidden = false;
            }
            if (steeringWheelDirty != 0) {
                if (smallPtzHidden) {
                    dirtyFlags_1 |= 0x100000000000000L;
                } else {
                    dirtyFlags_1 |= 0x80000000000000L;
                }
            }
        } else {
            smallPtzHidden = false;
        }
        // Clears the selected value of mboundView36 unless fourSelected is true.
        long fourSelectedViewDirty = dirtyFlags & 0x10080000000040L;
        if (fourSelectedViewDirty == 0 || !fourSelected) {
            fourSelectedNotFullScreen = false;
        }
        // The small-window views show when fullScreen is true, fourSelected is false and
        // isShowFullScreen is 0. Example: fullScreen true, fourSelected false, isShowFullScreen 1
        // hides them.
        long smallWindowDirty = dirtyFlags & 0x10000000410040L;
        boolean smallWindowVisible;
        if (smallWindowDirty != 0 && notFourSelected) {
            smallWindowVisible = fullScreenMode0;
        } else {
            smallWindowVisible = false;
        }
        // steeringWheelViewLand shows when the ivPtz group is visible and ptzSelected is true.
        long steeringWheelLandDirty = dirtyFlags & 0x10000080041040L;
        boolean steeringWheelLandVisible = steeringWheelLandDirty != 0 && ptzVisible ? ptzSelected : false;
        // Bit 56 of dirtyFlags_1 means smallPtzHidden is true. The mode-0 test runs, and a false
        // result sets bit 61 of dirtyFlags_2, which opens the comparison with 1.
        long modeFromPtzDirty = dirtyFlags_1 & 0x100000000000000L;
        if (modeFromPtzDirty != 0) {
            boolean mode0 = isShowFullScreen == 0;
            if (modeFromPtzDirty != 0 || (dirtyFlags_2 & 0x400L) != 0) {
                dirtyFlags_2 |= mode0 ? 4611686018427387904L : 2305843009213693952L;
            }
            fullScreenMode0 = mode0;
        }
        // Bit 20 of dirtyFlags_1 means notShowLoading is true, so !isShutdown is computed for
        // linVideoController.
        if ((dirtyFlags_1 & 0x100000L) != 0) {
            notShutdown = !isShutdown;
        }
        // mboundView36 shows only when configShowFourPics is true and notLowPower is true.
        long fourPicsDirty = dirtyFlags & 0x14008000010008L;
        if (fourPicsDirty == 0 || !notLowPower) {
            fourPicsEntryVisible = false;
        }
        // videoControllerCandidate is notShowLoading && !isShutdown. Its true branch (bit 60 of
        // dirtyFlags_2) re-records the liveEnable branches.
        boolean videoControllerCandidate;
        if (videoControllerViewDirty != 0) {
            videoControllerCandidate = notShowLoading ? notShutdown : false;
            if (videoControllerViewDirty != 0) {
                dirtyFlags_2 |= videoControllerCandidate ? 1152921504606846976L : 576460752303423488L;
            }
        } else {
            videoControllerCandidate = false;
        }
        // Bit 61 of dirtyFlags_2 means isShowFullScreen is known not to be 0, so it is compared
        // with 1.
        boolean presetMode;
        if ((dirtyFlags_2 & 0x2000000000000000L) != 0) {
            presetMode = isShowFullScreen == 1;
        } else {
            presetMode = false;
        }
        if ((dirtyFlags_2 & 0x1000000000000000L) != 0) {
            if ((dirtyFlags & 0x18004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x10000L;
                } else {
                    dirtyFlags_2 |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x10004000000080L) != 0) {
                if (liveEnable) {
                    dirtyFlags_2 |= 0x40000L;
                } else {
                    dirtyFlags_2 |= 0x20000L;
                }
            }
        }
        // linVideoController shows when showMediaController is true, fullScreen is true or
        // isOneAndTwoMode is false, isShowLoading and isShutdown are false, and liveEnable is
        // true. Example: fullScreen true, isOneAndTwoMode true and the rest favorable shows it;
        // fullScreen false then hides it.
        boolean videoControllerVisible = videoControllerViewDirty != 0 && videoControllerCandidate ? liveEnable : false;
        // presetMode becomes isShowFullScreen == 0 || isShowFullScreen == 1. That holds only when
        // the preset path (bit 10 of dirtyFlags_2) or the smallPtzHidden path (bit 56 of
        // dirtyFlags_1) asked for it; otherwise it stays false.
        if (modeFromPtzDirty == 0 && (dirtyFlags_2 & 0x400L) == 0) {
            presetMode = false;
        } else if (fullScreenMode0) {
            presetMode = true;
        }
        // steeringWheelView shows when ptzShow is true, smallPtzShow is false and isShowFullScreen
        // is 0 or 1. Example: ptzShow true, smallPtzShow false, isShowFullScreen 2 hides it.
        boolean steeringWheelVisible;
        if (steeringWheelDirty != 0 && smallPtzHidden) {
            steeringWheelVisible = presetMode;
        } else {
            steeringWheelVisible = false;
        }
        // After steeringWheelView has used it, presetMode is narrowed with supportPreset for
        // linPreset and mboundView68.
        long presetViewDirty = dirtyFlags & 0x10000008400000L;
        if (presetViewDirty == 0 || !supportPreset) {
            presetMode = false;
        }
        // !zoomGuideVisible is read only when liveEnable was seen true (bit 18 of dirtyFlags_2).
        boolean notZoomGuide;
        if ((dirtyFlags_2 & 0x40000L) != 0) {
            notZoomGuide = !zoomGuideVisible;
        } else {
            notZoomGuide = false;
        }
        // This is !isShutdown in both branches; it comes straight from the input when bit 16 of
        // dirtyFlags_2 shows liveEnable true, and otherwise from notShutdown computed earlier.
        boolean operableWhenOn = (dirtyFlags_2 & 0x10000L) != 0 ? !isShutdown : notShutdown;
        // liveOperable is liveEnable && !isShutdown. Its true branch (bit 44 of dirtyFlags_2)
        // recomputes !zoomGuideVisible just below.
        long liveOperableDirty = dirtyFlags & 0x18004000000080L;
        boolean liveOperable;
        if (liveOperableDirty != 0) {
            liveOperable = liveEnable ? operableWhenOn : false;
            if (liveOperableDirty != 0) {
                dirtyFlags_2 |= liveOperable ? 17592186044416L : 8796093022208L;
            }
        } else {
            liveOperable = false;
        }
        // liveEnabledNoGuide is liveEnable && !zoomGuideVisible, the enable value for the large
        // control group.
        long liveNoGuideDirty = dirtyFlags & 0x10004000000080L;
        boolean liveEnabledNoGuide;
        if (liveNoGuideDirty != 0) {
            liveEnabledNoGuide = liveEnable ? notZoomGuide : false;
        } else {
            liveEnabledNoGuide = false;
        }
        if ((dirtyFlags_2 & 0x100000000000L) != 0) {
            notZoomGuide = !zoomGuideVisible;
        }
        // liveOperableNoGuide is liveEnable && !isShutdown && !zoomGuideVisible. Example:
        // liveEnable true, isShutdown false, zoomGuideVisible true gives false, so linPreset gets
        // an enable value of false.
        boolean liveOperableNoGuide;
        if (liveOperableDirty != 0) {
            liveOperableNoGuide = liveOperable ? notZoomGuide : false;
        } else {
            liveOperableNoGuide = false;
        }

        // The view writes start here. Each block runs only when its mask hits a dirty bit, and bit
        // 52 in every mask makes a pass after invalidateAll run them all. The three name labels
        // follow showMediaController alone.
        if ((dirtyFlags & 0x10000100000000L) != 0) {
            ViewAdapter.isVisible(this.ballNameTv, showMediaController);
            ViewAdapter.isVisible(this.gun1NameTv, showMediaController);
            ViewAdapter.isVisible(this.gun2NameTv, showMediaController);
        }
        // bottomFunctionLayout, mboundView111 and zoomGuideIcon2 show when neither fullScreen nor
        // isOneAndTwoMode is true, and clBottom shows when isOneAndTwoMode is true outside full
        // screen. Example: fullScreen false, isOneAndTwoMode true shows only clBottom.
        if ((dirtyFlags & 0x10000000014000L) != 0) {
            ViewAdapter.isVisible(this.bottomFunctionLayout, notFullScreen);
            ViewAdapter.isVisible(this.clBottom, isOneAndTwoMode);
            ViewAdapter.isVisible(this.mboundView111, notFullScreen);
            ViewAdapter.isVisible(this.zoomGuideIcon2, notFullScreen);
        }
        // Twenty-eight views share one enable value. This block runs when liveEnable,
        // zoomGuideVisible or bit 52 is dirty.
        if (liveNoGuideDirty != 0) {
            CustomBindAdapter.viewSetEnable(this.changeUiIv, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.flWipers, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.ivPtz, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.ivVoiceIntercom1, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.linCapture, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.linRecord, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.linSound, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView26, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView36, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView41, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView44, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView45, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView63, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView78, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView81, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView84, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView86, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView87, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView88, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView89, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView90, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView91, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.tvCapture, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.tvQuality, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.tvRecord, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.tvSound, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.tvVolume, liveEnabledNoGuide);
            CustomBindAdapter.viewSetEnable(this.tvWipers, liveEnabledNoGuide);
        }
        // Visibility of changeUiIv and linVideoController, both computed from the
        // showMediaController chain.
        if (videoControllerViewDirty != 0) {
            ViewAdapter.isVisible(this.changeUiIv, changeUiVisible);
            ViewAdapter.isVisible(this.linVideoController, videoControllerVisible);
        }
        // flCameraSwitch's enable value is the inverse of volumeSelected. mboundView86 and
        // tvVolume take volumeSelected as their selected state.
        if ((dirtyFlags & 0x10000400000000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.flCameraSwitch, notVolumeSelected);
            ViewAdapter.isSelectedCommand(this.mboundView86, volumeSelected);
            ViewAdapter.isSelectedCommand(this.tvVolume, volumeSelected);
        }
        // imgCowelf and mboundView3 follow isOemLogo.
        if ((dirtyFlags & 0x12000000000000L) != 0) {
            ViewAdapter.isVisible(this.imgCowelf, isOemLogo);
            ViewAdapter.isVisible(this.mboundView3, isOemLogo);
        }
        // Both promotion icons follow hasPromotion.
        if ((dirtyFlags & 0x10000000000004L) != 0) {
            ViewAdapter.isVisible(this.ivCloudActivity, hasPromotion);
            ViewAdapter.isVisible(this.ivCloudActivity2, hasPromotion);
        }
        // ivDeviceSetting follows isSelfDevice alone, while tvDeviceShare further down also needs
        // isLocal false.
        if ((dirtyFlags & 0x10000000000100L) != 0) {
            ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
        }
        // Both ivMessageActivity views follow showAICornerMarker.
        if ((dirtyFlags & 0x10000000000001L) != 0) {
            ViewAdapter.isVisible(this.ivMessageActivity, showAICornerMarker);
            ViewAdapter.isVisible(this.ivMessageActivity2, showAICornerMarker);
        }
        // ivMessageNotification follows isMessageNotice.
        if ((dirtyFlags & 0x10000200000000L) != 0) {
            ViewAdapter.isVisible(this.ivMessageNotification, isMessageNotice);
        }
        // Eleven views get operableWhenOn, which is !isShutdown, as their enable value.
        // linCameraSwitch1 takes isShutdown itself as its selected state.
        if ((dirtyFlags & 0x18000000000000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.ivPreset, operableWhenOn);
            CustomBindAdapter.viewSetEnable(this.ivVoiceIntercom2, operableWhenOn);
            ViewAdapter.isSelectedCommand(this.linCameraSwitch1, isShutdown);
            CustomBindAdapter.viewSetEnable(this.linCruiseSet, operableWhenOn);
            CustomBindAdapter.viewSetEnable(this.mboundView106, operableWhenOn);
            CustomBindAdapter.viewSetEnable(this.mboundView107, operableWhenOn);
            CustomBindAdapter.viewSetEnable(this.mboundView69, operableWhenOn);
            CustomBindAdapter.viewSetEnable(this.mboundView70, operableWhenOn);
            CustomBindAdapter.viewSetEnable(this.mboundView72, operableWhenOn);
            CustomBindAdapter.viewSetEnable(this.mboundView73, operableWhenOn);
            CustomBindAdapter.viewSetEnable(this.tvPreset, operableWhenOn);
            CustomBindAdapter.viewSetEnable(this.tvVoiceIntercom2, operableWhenOn);
        }
        // ivPtz's selected state is ptzSelected; its visibility and enable value come from other
        // blocks.
        if ((dirtyFlags & 0x10000000040000L) != 0) {
            ViewAdapter.isSelectedCommand(this.ivPtz, ptzSelected);
        }
        // This mask leaves out ptzSelected, which changes only the landscape wheel, not ivPtz or
        // mboundView39.
        if ((dirtyFlags & 0x10000080001040L) != 0) {
            ViewAdapter.isVisible(this.ivPtz, ptzVisible);
            ViewAdapter.isVisible(this.mboundView39, ptzVisible);
        }
        // All three intercom views share intercom as their selected state.
        if ((dirtyFlags & 0x10000002000000L) != 0) {
            ViewAdapter.isSelectedCommand(this.ivVoiceIntercom1, intercom);
            ViewAdapter.isSelectedCommand(this.linVoiceIntercom, intercom);
            ViewAdapter.isSelectedCommand(this.linVoiceIntercom2, intercom);
        }
        // Full-screen-only intercom visibility; the portrait intercom layouts follow
        // isShareHasVoicePermissions further down.
        if ((dirtyFlags & 0x10000010010000L) != 0) {
            ViewAdapter.isVisible(this.ivVoiceIntercom1, intercomFullScreenVisible);
            ViewAdapter.isVisible(this.mboundView43, intercomFullScreenVisible);
        }
        // linCardPlayback and mboundView62 follow supportCardBack.
        if ((dirtyFlags & 0x10000000200000L) != 0) {
            ViewAdapter.isVisible(this.linCardPlayback, supportCardBack);
            ViewAdapter.isVisible(this.mboundView62, supportCardBack);
        }
        // linCloudPlayback and mboundView60 follow supportCloudBack.
        if ((dirtyFlags & 0x10000000080000L) != 0) {
            ViewAdapter.isVisible(this.linCloudPlayback, supportCloudBack);
            ViewAdapter.isVisible(this.mboundView60, supportCloudBack);
        }
        // This block sets the visibility of linCruiseSet and mboundView71; their enable values
        // come from the operableWhenOn and liveOperableNoGuide blocks.
        if ((dirtyFlags & 0x10000000008000L) != 0) {
            ViewAdapter.isVisible(this.linCruiseSet, supportCruiseSet);
            ViewAdapter.isVisible(this.mboundView71, supportCruiseSet);
        }
        // linLiveContent2Configurable and the two small-window icons follow the inverse of
        // gunIsHide.
        if ((dirtyFlags & 0x10000000000200L) != 0) {
            ViewAdapter.isVisible(this.linLiveContent2Configurable, gunShown);
            ViewAdapter.isSelectedCommand(this.smallWindowIcon, gunShown);
            ViewAdapter.isSelectedCommand(this.smallWindowIv, gunShown);
        }
        // linMessage and mboundView58 follow supportMessage.
        if ((dirtyFlags & 0x10000001000000L) != 0) {
            ViewAdapter.isVisible(this.linMessage, supportMessage);
            ViewAdapter.isVisible(this.mboundView58, supportMessage);
        }
        // Each of the three overexposure hints has its own mask, so a change to one camera's flag
        // does not rewrite the others.
        if ((dirtyFlags & 0x10040000014000L) != 0) {
            ViewAdapter.isVisible(this.linOverexposure, overexposureVisible);
        }
        if ((dirtyFlags & 0x10000020014000L) != 0) {
            ViewAdapter.isVisible(this.linOverexposureGun, overexposureGunVisible);
        }
        if ((dirtyFlags & 0x10000000814000L) != 0) {
            ViewAdapter.isVisible(this.linOverexposureGun2, overexposureGun2Visible);
        }
        // Five views need liveEnable true, isShutdown false and zoomGuideVisible false to get an
        // enable value of true.
        if (liveOperableDirty != 0) {
            CustomBindAdapter.viewSetEnable(this.linPreset, liveOperableNoGuide);
            CustomBindAdapter.viewSetEnable(this.linVoiceIntercom, liveOperableNoGuide);
            CustomBindAdapter.viewSetEnable(this.linVoiceIntercom2, liveOperableNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView68, liveOperableNoGuide);
            CustomBindAdapter.viewSetEnable(this.mboundView71, liveOperableNoGuide);
        }
        // linPreset and mboundView68 show when supportPreset is true and isShowFullScreen is 0 or
        // 1.
        if (presetViewDirty != 0) {
            ViewAdapter.isVisible(this.linPreset, presetMode);
            ViewAdapter.isVisible(this.mboundView68, presetMode);
        }
        // recording sets the selected state of linRecord and mboundView45 and the visibility of
        // mboundView28.
        if ((dirtyFlags & 0x10001000000000L) != 0) {
            ViewAdapter.isSelectedCommand(this.linRecord, recording);
            ViewAdapter.isVisible(this.mboundView28, recording);
            ViewAdapter.isSelectedCommand(this.mboundView45, recording);
        }
        // isOpenSound becomes the selected state of linSound and mboundView41.
        if ((dirtyFlags & 0x10000000000800L) != 0) {
            ViewAdapter.isSelectedCommand(this.linSound, isOpenSound);
            ViewAdapter.isSelectedCommand(this.mboundView41, isOpenSound);
        }
        // The two portrait intercom layouts follow isShareHasVoicePermissions with no full-screen
        // term.
        if ((dirtyFlags & 0x10000010000000L) != 0) {
            ViewAdapter.isVisible(this.linVoiceIntercom, isShareHasVoicePermissions);
            ViewAdapter.isVisible(this.linVoiceIntercom2, isShareHasVoicePermissions);
        }
        // linVolume shows only for a true volumeSelected outside full screen.
        if ((dirtyFlags & 0x10000400010000L) != 0) {
            ViewAdapter.isVisible(this.linVolume, volumeVisible);
        }
        // llLivePause follows isLivePause.
        if ((dirtyFlags & 0x11000000000000L) != 0) {
            ViewAdapter.isVisible(this.llLivePause, isLivePause);
        }
        // mboundView26 needs showMediaController, isOneAndTwoMode and liveEnable true, fullScreen
        // false and isShowFullScreen 0.
        if ((dirtyFlags & 0x10004100414000L) != 0) {
            ViewAdapter.isVisible(this.mboundView26, oneAndTwoControllerVisible);
        }
        // mboundView29 shows in full screen while showMediaController is true.
        if ((dirtyFlags & 0x10000100010000L) != 0) {
            ViewAdapter.isVisible(this.mboundView29, mediaControllerFullScreen);
        }
        // The selected value of mboundView36 is fourSelected && !fourCameraFullScreen; its
        // visibility is set in the next block.
        if (fourSelectedViewDirty != 0) {
            ViewAdapter.isSelectedCommand(this.mboundView36, fourSelectedNotFullScreen);
        }
        // mboundView36 shows only in full screen, when configShowFourPics is true, isLocal is
        // false and lowPowerDevice is false.
        if (fourPicsDirty != 0) {
            ViewAdapter.isVisible(this.mboundView36, fourPicsEntryVisible);
        }
        // mboundView37 uses the same low-power result without configShowFourPics, so its mask
        // leaves out bit 3.
        if ((dirtyFlags & 0x14008000010000L) != 0) {
            ViewAdapter.isVisible(this.mboundView37, notLowPower);
        }
        // mboundView47 and tvVolume show when supportVolume is true outside full screen.
        if ((dirtyFlags & 0x10100000010000L) != 0) {
            ViewAdapter.isVisible(this.mboundView47, supportVolumePortrait);
            ViewAdapter.isVisible(this.tvVolume, supportVolumePortrait);
        }
        // The three small-window views share one value: full screen, fourSelected false and
        // isShowFullScreen 0.
        if (smallWindowDirty != 0) {
            ViewAdapter.isVisible(this.mboundView49, smallWindowVisible);
            ViewAdapter.isVisible(this.smallWindowIcon, smallWindowVisible);
            ViewAdapter.isVisible(this.smallWindowIv, smallWindowVisible);
        }
        // mboundView50 takes fullScreen as its selected state.
        if ((dirtyFlags & 0x10000000010000L) != 0) {
            ViewAdapter.isSelectedCommand(this.mboundView50, fullScreen);
        }
        // mboundView63 takes ptzShow2 as its selected state and ptzShow as its visibility, in two
        // separate blocks.
        if ((dirtyFlags & 0x10400000000000L) != 0) {
            ViewAdapter.isSelectedCommand(this.mboundView63, ptzShow2);
        }
        if ((dirtyFlags & 0x10000080000000L) != 0) {
            ViewAdapter.isVisible(this.mboundView63, ptzShow);
        }
        // mboundView86's visibility follows supportVolume in every screen mode.
        if ((dirtyFlags & 0x10100000000000L) != 0) {
            ViewAdapter.isVisible(this.mboundView86, supportVolume);
        }
        // clickPreset true shows rlBallPtzControl; false shows zoomLayoutPort.
        if ((dirtyFlags & 0x10000000002000L) != 0) {
            ViewAdapter.isVisible(this.rlBallPtzControl, clickPreset);
            ViewAdapter.isVisible(this.zoomLayoutPort, notClickPreset);
        }
        // sleepLayout follows isSleep.
        if ((dirtyFlags & 0x10002000000000L) != 0) {
            ViewAdapter.isVisible(this.sleepLayout, isSleep);
        }
        // smallNotifyView follows showSmallNotify outside full screen only.
        if ((dirtyFlags & 0x10000000110000L) != 0) {
            ViewAdapter.isVisible(this.smallNotifyView, showSmallNotify);
        }
        // steeringWheelView shows for ptzShow true, smallPtzShow false and isShowFullScreen 0 or
        // 1.
        if (steeringWheelDirty != 0) {
            ViewAdapter.isVisible(this.steeringWheelView, steeringWheelVisible);
        }
        // steeringWheelView2 shows for ptzShow2 true, isOneAndTwoMode false and fullScreen false.
        if ((dirtyFlags & 0x10400000014000L) != 0) {
            ViewAdapter.isVisible(this.steeringWheelView2, steeringWheel2Visible);
        }
        // steeringWheelViewLand needs ballFullScreen or fourSelected, together with ptzShow and
        // ptzSelected.
        if (steeringWheelLandDirty != 0) {
            ViewAdapter.isVisible(this.steeringWheelViewLand, steeringWheelLandVisible);
        }
        // titleInclude's visibility comes from the OR of the title terms, with the !liveEnable
        // fallback.
        if ((dirtyFlags & 0x10004104010020L) != 0) {
            ViewAdapter.isVisible(this.titleInclude, titleVisible);
        }
        // Portrait and full-screen 4G labels use different masks: the portrait one also depends on
        // showMediaController.
        if ((dirtyFlags & 0x10000100030000L) != 0) {
            ViewAdapter.isVisible(this.tv4gsignal, signal4gVisible);
        }
        if ((dirtyFlags & 0x10000000030000L) != 0) {
            ViewAdapter.isVisible(this.tv4gsignalLand, is4gSignal);
        }
        // At most one of the three time labels shows; a gun2Pos outside 0 to 2 hides all of them.
        if ((dirtyFlags & 0x10000000000010L) != 0) {
            ViewAdapter.isVisible(this.tvBallTime, gun2PosIs0);
            ViewAdapter.isVisible(this.tvGun1Time, gun2PosIs1);
            ViewAdapter.isVisible(this.tvGun2Time, gun2PosIs2);
        }
        // tvDeviceShare shows only when isSelfDevice is true and isLocal is false.
        if ((dirtyFlags & 0x14000000000100L) != 0) {
            ViewAdapter.isVisible(this.tvDeviceShare, deviceShareVisible);
        }
        // tvQuality2 shows when showMediaController, isOneAndTwoMode and liveEnable are true and
        // fullScreen is false.
        if ((dirtyFlags & 0x10004100014000L) != 0) {
            ViewAdapter.isVisible(this.tvQuality2, quality2Visible);
        }
        // At most one bit-rate label shows: the portrait one outside full screen, the landscape
        // one inside it.
        if (bitRateViewDirty != 0) {
            ViewAdapter.isVisible(this.txBitRate, bitRateVisible);
            ViewAdapter.isVisible(this.txBitRateLand, bitRateLandVisible);
        }
        // wipers2's enable value follows liveEnable alone, with no zoom-guide or shutdown term.
        if ((dirtyFlags & 0x10004000000000L) != 0) {
            CustomBindAdapter.viewSetEnable(this.wipers2, liveEnable);
        }
        // The end labels hide at zoomNum 5 when is5xZomm is true, and at 10 when it is false.
        if ((dirtyFlags & 0x10800040000000L) != 0) {
            ViewAdapter.isVisible(this.zoomEndTv, is5xZomm);
            ViewAdapter.isVisible(this.zoomEndTvLand, is5xZomm);
        }
        // zoomGuideLayout follows zoomGuideVisible; the same flag turns off the enable value of
        // the control groups above.
        if ((dirtyFlags & 0x10000000000080L) != 0) {
            ViewAdapter.isVisible(this.zoomGuideLayout, zoomGuideVisible);
        }
        // zoomIconLayoutLand leaves out isShowZoom, unlike zoomLayoutLand below.
        if ((dirtyFlags & 0x10200000011042L) != 0) {
            ViewAdapter.isVisible(this.zoomIconLayoutLand, zoomIconLandVisible);
        }
        // zoomLayout shows for supportZoom, isShowZoom and zoomResponse true outside full screen.
        if ((dirtyFlags & 0x10200800010002L) != 0) {
            ViewAdapter.isVisible(this.zoomLayout, zoomResponse);
        }
        // zoomLayoutLand shows for supportZoom, fullScreen, zoomResponse, isShowZoom and
        // ballFullScreen true with fourSelected false.
        if ((dirtyFlags & 0x10200800011042L) != 0) {
            ViewAdapter.isVisible(this.zoomLayoutLand, zoomLayoutLandVisible);
        }
        // zoomMultipleLayout shows for supportZoom and zoomResponse true outside full screen.
        if ((dirtyFlags & 0x10200000010002L) != 0) {
            ViewAdapter.isVisible(this.zoomMultipleLayout, zoomMultipleVisible);
        }
        // Both start labels hide only when zoomNum is exactly 1.
        if ((dirtyFlags & 0x10800000000000L) != 0) {
            ViewAdapter.isVisible(this.zoomStartTv, zoomNumNot1);
            ViewAdapter.isVisible(this.zoomStartTvLand, zoomNumNot1);
        }
    }

}
