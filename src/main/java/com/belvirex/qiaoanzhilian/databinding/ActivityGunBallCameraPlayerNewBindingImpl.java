/*
 * Sets the visibility, selected state and enabled state of a player screen's views from a fixed
 * set of boolean and int values. The views include two SoftMonitor surfaces and the PTZ, zoom,
 * recording, voice and status controls. Each setter stores its value, ORs its own bit into
 * mDirtyFlags under the object lock, notifies property listeners and asks for a rebind.
 * executeBindings then takes and clears the dirty words, works out combined conditions such as
 * portrait-only or full-screen-only, and writes each view group through ViewAdapter and
 * CustomBindAdapter. The constructor maps every view slot and ends with invalidateAll, so the
 * first pass writes every bound view.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;

public class ActivityGunBallCameraPlayerNewBindingImpl extends ActivityGunBallCameraPlayerNewBinding  {

    /**
     * No included-layout descriptions are given, so mapBindings fills every slot from binding tags
     * and sViewsWithIds alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Pairs layout ids with binding-array slots for views found by id rather than by binding tag.
     * mapBindings stores each such view at the slot given here, and the private constructor casts
     * the same slots by number, so a slot number must change in both places together.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes run from 78 to 173 with no gaps or repeats, so the highest index plus one gives
        // the 174-slot array size that the public constructor passes to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 78);
        sViewsWithIds.put(R.id.capacity_layout, 79);
        sViewsWithIds.put(R.id.iv_capacity, 80);
        sViewsWithIds.put(R.id.tv_capacity, 81);
        sViewsWithIds.put(R.id.return_back, 82);
        sViewsWithIds.put(R.id.camera_layout, 83);
        sViewsWithIds.put(R.id.lin_live_content, 84);
        sViewsWithIds.put(R.id.soft_monitor, 85);
        sViewsWithIds.put(R.id.iv_player_thumb, 86);
        sViewsWithIds.put(R.id.img_ptz_top, 87);
        sViewsWithIds.put(R.id.img_ptz_bottom, 88);
        sViewsWithIds.put(R.id.img_ptz_left, 89);
        sViewsWithIds.put(R.id.img_ptz_right, 90);
        sViewsWithIds.put(R.id.zoom_multiple_tv, 91);
        sViewsWithIds.put(R.id.zoom_seekBar, 92);
        sViewsWithIds.put(R.id.zoom_seekBar_land, 93);
        sViewsWithIds.put(R.id.zoom_icon_tv_land, 94);
        sViewsWithIds.put(R.id.zoom_tv, 95);
        sViewsWithIds.put(R.id.lin_overexposure, 96);
        sViewsWithIds.put(R.id.overexposure_konw_tv, 97);
        sViewsWithIds.put(R.id.play_btn_layout_ball, 98);
        sViewsWithIds.put(R.id.ptzPositionView, 99);
        sViewsWithIds.put(R.id.lin_live_content2, 100);
        sViewsWithIds.put(R.id.soft_monitor2, 101);
        sViewsWithIds.put(R.id.iv_player_thumb2, 102);
        sViewsWithIds.put(R.id.img_ptz_top_second, 103);
        sViewsWithIds.put(R.id.img_ptz_bottom_second, 104);
        sViewsWithIds.put(R.id.img_ptz_left_second, 105);
        sViewsWithIds.put(R.id.img_ptz_right_second, 106);
        sViewsWithIds.put(R.id.lin_overexposure_gun, 107);
        sViewsWithIds.put(R.id.overexposure_konw_gun_tv, 108);
        sViewsWithIds.put(R.id.play_btn_layout_gun, 109);
        sViewsWithIds.put(R.id.tv_quality_fake, 110);
        sViewsWithIds.put(R.id.four_picture_view, 111);
        sViewsWithIds.put(R.id.lin_record_time, 112);
        sViewsWithIds.put(R.id.tv_record_time, 113);
        sViewsWithIds.put(R.id.iv_close_full_screen, 114);
        sViewsWithIds.put(R.id.tv_title1, 115);
        sViewsWithIds.put(R.id.capacity_layout_land, 116);
        sViewsWithIds.put(R.id.iv_capacity_land, 117);
        sViewsWithIds.put(R.id.tv_capacity_land, 118);
        sViewsWithIds.put(R.id.play_btn_layout, 119);
        sViewsWithIds.put(R.id.tv_play_btn, 120);
        sViewsWithIds.put(R.id.zoom_guide_icon, 121);
        sViewsWithIds.put(R.id.zoom_guide_icon_2, 122);
        sViewsWithIds.put(R.id.zoom_know_tv, 123);
        sViewsWithIds.put(R.id.lin_live_unavailable, 124);
        sViewsWithIds.put(R.id.off_line_iv, 125);
        sViewsWithIds.put(R.id.off_line_hint_tv, 126);
        sViewsWithIds.put(R.id.wake_device_tv, 127);
        sViewsWithIds.put(R.id.wake_device_btn, 128);
        sViewsWithIds.put(R.id.wake_progressBar, 129);
        sViewsWithIds.put(R.id.linOffLine, 130);
        sViewsWithIds.put(R.id.offline_time_tv, 131);
        sViewsWithIds.put(R.id.offLine_help_tv, 132);
        sViewsWithIds.put(R.id.frame_power_on_prompt, 133);
        sViewsWithIds.put(R.id.tv_power_on_prompt, 134);
        sViewsWithIds.put(R.id.tv_camera_switch_title, 135);
        sViewsWithIds.put(R.id.fl_camera_switch, 136);
        sViewsWithIds.put(R.id.tv_camera_switch, 137);
        sViewsWithIds.put(R.id.close_iv, 138);
        sViewsWithIds.put(R.id.rl_set_volume1, 139);
        sViewsWithIds.put(R.id.tv_radio, 140);
        sViewsWithIds.put(R.id.sb_radio, 141);
        sViewsWithIds.put(R.id.tv_radio_value, 142);
        sViewsWithIds.put(R.id.rl_set_volume2, 143);
        sViewsWithIds.put(R.id.tv_speaker, 144);
        sViewsWithIds.put(R.id.sb_speaker, 145);
        sViewsWithIds.put(R.id.tv_speaker_value, 146);
        sViewsWithIds.put(R.id.lin_steer_image, 147);
        sViewsWithIds.put(R.id.tv_steer, 148);
        sViewsWithIds.put(R.id.iv_voice_intercom, 149);
        sViewsWithIds.put(R.id.tv_voice_intercom, 150);
        sViewsWithIds.put(R.id.tv_cloude_title, 151);
        sViewsWithIds.put(R.id.tv_cloud_content, 152);
        sViewsWithIds.put(R.id.tv_free_collection, 153);
        sViewsWithIds.put(R.id.tv_bird_title, 154);
        sViewsWithIds.put(R.id.tv_bird_content, 155);
        sViewsWithIds.put(R.id.tv_bird_free_collection, 156);
        sViewsWithIds.put(R.id.tv_ai_title, 157);
        sViewsWithIds.put(R.id.tv_ai_content, 158);
        sViewsWithIds.put(R.id.tv_ai_renew_now, 159);
        sViewsWithIds.put(R.id.lin_live_menu, 160);
        sViewsWithIds.put(R.id.lin_message, 161);
        sViewsWithIds.put(R.id.barrier_msg, 162);
        sViewsWithIds.put(R.id.iv_message, 163);
        sViewsWithIds.put(R.id.iv_message_activity, 164);
        sViewsWithIds.put(R.id.tv_message, 165);
        sViewsWithIds.put(R.id.lin_cloud_playback, 166);
        sViewsWithIds.put(R.id.barrier, 167);
        sViewsWithIds.put(R.id.iv_cloud_playback, 168);
        sViewsWithIds.put(R.id.iv_cloud_activity, 169);
        sViewsWithIds.put(R.id.tv_cloud_playback, 170);
        sViewsWithIds.put(R.id.lin_card_playback, 171);
        sViewsWithIds.put(R.id.iv_card_playback, 172);
        sViewsWithIds.put(R.id.tv_card_playback, 173);
    }
    /**
     * All three words start with every bit set; the constructor's closing invalidateAll overwrites
     * them before any binding pass reads them. In mDirtyFlags, bits 0 to 44 belong to the
     * individual setters (setShowBird 0x1 up to setShowAi 0x100000000000) and bit 45,
     * 0x200000000000, marks a full rebind. Apart from this start value, this code only ever writes
     * zero into mDirtyFlags_1 and mDirtyFlags_2; executeBindings fills their local copies from
     * derived branch outcomes.
     */
    private long mDirtyFlags = -1L;
    private long mDirtyFlags_1 = -1L;
    private long mDirtyFlags_2 = -1L;
    /**
     * View in slot 0, kept here because the superclass constructor does not receive it; the
     * constructor clears its tag and executeBindings never writes it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each of the remaining mboundView fields holds a view that executeBindings updates but the
     * superclass constructor does not receive. The number in each name is its binding-array slot,
     * and as a final field each one is assigned exactly once in the private constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView28;
    @NonNull
    private final android.view.View mboundView29;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView30;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView34;
    @NonNull
    private final android.view.View mboundView35;
    @NonNull
    private final android.view.View mboundView37;
    @NonNull
    private final android.view.View mboundView41;
    @NonNull
    private final android.view.View mboundView45;
    @NonNull
    private final android.view.View mboundView47;
    @NonNull
    private final android.widget.LinearLayout mboundView51;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView73;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView74;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;

    /**
     * mapBindings walks the view tree under root and returns 174 slots, filled from the views'
     * binding tags and from sViewsWithIds. The private constructor then casts the slots by
     * position, so a view whose class differs from its cast fails there with ClassCastException.
     */
    public ActivityGunBallCameraPlayerNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 174, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to the superclass is the count of observed fields, which fits onFieldChange
     * never reporting a change. The casts after it must follow the superclass's parameter order,
     * because slots are matched to fields only by position: for example, slot 167 becomes the
     * first Space and slot 162 the second.
     */
    private ActivityGunBallCameraPlayerNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.legacy.widget.Space) bindings[167]
            , (androidx.legacy.widget.Space) bindings[162]
            , (android.widget.RelativeLayout) bindings[83]
            , (android.widget.RelativeLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[116]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[138]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[136]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[55]
            , (com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureView) bindings[111]
            , (android.widget.FrameLayout) bindings[133]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[88]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[104]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[89]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[105]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[90]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[106]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[87]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[103]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[80]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[117]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[172]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[114]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[169]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[168]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[163]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[164]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[86]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[102]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[70]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[149]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[67]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[76]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[171]
            , (android.widget.RelativeLayout) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[166]
            , (android.widget.LinearLayout) bindings[72]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[84]
            , (android.widget.RelativeLayout) bindings[100]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[160]
            , (android.widget.LinearLayout) bindings[124]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[161]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[130]
            , (android.widget.LinearLayout) bindings[96]
            , (android.widget.LinearLayout) bindings[107]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[112]
            , (android.widget.LinearLayout) bindings[59]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[147]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[33]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[66]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[75]
            , (com.belvirex.qiaoanzhilian.ui.activity.gun_ball.LinkageView) bindings[27]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[52]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[132]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[126]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[125]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[131]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[108]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[97]
            , (android.widget.FrameLayout) bindings[119]
            , (android.widget.LinearLayout) bindings[98]
            , (android.widget.LinearLayout) bindings[109]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SmallPtzPositionView) bindings[99]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[82]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[139]
            , (android.widget.RelativeLayout) bindings[143]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[141]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[145]
            , (com.belvirex.lib_common_ui.view.SmallNotifyView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[85]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[101]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView) bindings[57]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[158]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[159]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[157]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[155]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[156]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[154]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[137]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[135]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[81]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[118]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[173]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[152]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[170]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[151]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[153]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[165]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[120]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[134]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[110]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[140]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[142]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[113]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[144]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[146]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[148]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[78]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[115]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[150]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[44]
            , (android.widget.TextView) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[77]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.view.View) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[128]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[127]
            , (android.widget.ProgressBar) bindings[129]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[121]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[122]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[94]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[123]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[91]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[92]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[93]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[95]
            );
        // Clearing each bound view's tag removes the binding tag that mapBindings used to find it.
        // View.getTag is then left free for other code.
        this.ball1NameTv.setTag(null);
        this.ball2NameTv.setTag(null);
        this.clBottom.setTag(null);
        this.flWipers.setTag(null);
        this.imgCowelf.setTag(null);
        this.ivCapture.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivFullScreen.setTag(null);
        this.ivMessageNotification.setTag(null);
        this.ivPreset.setTag(null);
        this.ivPtz.setTag(null);
        this.ivRecord.setTag(null);
        this.ivReply.setTag(null);
        this.ivSound.setTag(null);
        this.ivVoiceIntercom1.setTag(null);
        this.ivVoiceReply.setTag(null);
        this.ivWorkingMode.setTag(null);
        this.linAiBg.setTag(null);
        this.linBirdBg.setTag(null);
        this.linCloudBg.setTag(null);
        this.linCruiseSet.setTag(null);
        this.linLiveContent2Configurable.setTag(null);
        this.linPreset.setTag(null);
        this.linSteer.setTag(null);
        this.linVideoController.setTag(null);
        this.linVoiceIntercom.setTag(null);
        this.linVoiceReply.setTag(null);
        this.linVolume.setTag(null);
        this.linWorkingMode.setTag(null);
        this.linkageView.setTag(null);
        this.llBanner.setTag(null);
        this.llLivePause.setTag(null);
        // Views that the superclass does not receive are taken from their slots here and stored
        // before their tags are cleared; being final, they must be set in this constructor.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView28 = (android.widget.LinearLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.view.View) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView30 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView34 = (androidx.appcompat.widget.AppCompatImageView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.view.View) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView37 = (android.view.View) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView41 = (android.view.View) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView45 = (android.view.View) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView47 = (android.view.View) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView51 = (android.widget.LinearLayout) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView73 = (androidx.appcompat.widget.AppCompatImageView) bindings[73];
        this.mboundView73.setTag(null);
        this.mboundView74 = (androidx.appcompat.widget.AppCompatTextView) bindings[74];
        this.mboundView74.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.multipleMotorsSelected1.setTag(null);
        this.multipleMotorsSelected2.setTag(null);
        this.rlBallPtzControl.setTag(null);
        this.rlBallPtzControlSecond.setTag(null);
        this.smallNotifyView.setTag(null);
        this.smallWindowIcon.setTag(null);
        this.smallWindowIv.setTag(null);
        this.steeringWheelView.setTag(null);
        this.steeringWheelViewLand.setTag(null);
        this.titleInclude.setTag(null);
        this.tv4gsignal.setTag(null);
        this.tv4gsignalLand.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvPreset.setTag(null);
        this.tvQuality.setTag(null);
        this.tvVoiceReply.setTag(null);
        this.tvVolume.setTag(null);
        this.tvWipers.setTag(null);
        this.tvWorkingMode.setTag(null);
        this.txBitRate.setTag(null);
        this.txBitRateLand.setTag(null);
        this.viewLine.setTag(null);
        this.zoomEndTv.setTag(null);
        this.zoomEndTvLand.setTag(null);
        this.zoomGuideLayout.setTag(null);
        this.zoomIconLayoutLand.setTag(null);
        this.zoomLayout.setTag(null);
        this.zoomLayoutLand.setTag(null);
        this.zoomMultipleLayout.setTag(null);
        this.zoomStartTv.setTag(null);
        this.zoomStartTvLand.setTag(null);
        // setRootTag attaches this binding to root. invalidateAll then marks a full rebind, so the
        // first pass writes every bound view even though no setter has run yet.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the first word with only the full-rebind bit, zeroes the other two and schedules a
     * pass. Every view group at the end of executeBindings is tested with a mask that contains
     * 0x200000000000, so after this call every group is rewritten from the current values. For
     * example, llBanner is written from showBanner even if setShowBanner never ran.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200000000000L;
                mDirtyFlags_1 = 0x0L;
                mDirtyFlags_2 = 0x0L;
        }
        requestRebind();
    }

    /**
     * Returns true while any of the three words holds a bit. That is the period between a setter
     * or invalidateAll and the start of the next executeBindings, which clears all three under the
     * same lock.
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
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter. Each id here is the same one that setter passes to
     * notifyPropertyChanged, for example 132 for setShowBird. Ids not listed return false and
     * leave all state unchanged. Because the casts unbox, a null value throws NullPointerException
     * and a wrongly typed value throws ClassCastException before the setter runs.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (132 == variableId) {
            setShowBird((boolean) variable);
        }
        else if (190 == variableId) {
            setSupportZoom((boolean) variable);
        }
        else if (8 == variableId) {
            setConfigShowFourPics((boolean) variable);
        }
        else if (23 == variableId) {
            setFourSelected((boolean) variable);
        }
        else if (135 == variableId) {
            setShowCloud((boolean) variable);
        }
        else if (202 == variableId) {
            setZoomGuideVisible((boolean) variable);
        }
        else if (85 == variableId) {
            setIsSelfDevice((boolean) variable);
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
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (151 == variableId) {
            setShowPresetPoint((boolean) variable);
        }
        else if (41 == variableId) {
            setIs4gSignal((boolean) variable);
        }
        else if (61 == variableId) {
            setIsLinkage((boolean) variable);
        }
        else if (119 == variableId) {
            setPtzSelected((boolean) variable);
        }
        else if (157 == variableId) {
            setShowSmallNotify((boolean) variable);
        }
        else if (131 == variableId) {
            setShowBanner((boolean) variable);
        }
        else if (106 == variableId) {
            // setMultipleMotorsType, setMultipleMotorsDoubleType and setZoomNum take an int, so
            // their value must be an Integer; every other id here expects a Boolean.
            setMultipleMotorsType((int) variable);
        }
        else if (40 == variableId) {
            setIntercom((boolean) variable);
        }
        else if (80 == variableId) {
            setIsReply((boolean) variable);
        }
        else if (169 == variableId) {
            setSmallWindows((boolean) variable);
        }
        else if (86 == variableId) {
            setIsShareHasVoicePermissions((boolean) variable);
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
        else if (105 == variableId) {
            setMultipleMotorsDoubleType((int) variable);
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
        else if (22 == variableId) {
            setFourCameraFullScreen((boolean) variable);
        }
        else if (88 == variableId) {
            setIsShowBottomVoiceReply((boolean) variable);
        }
        else if (189 == variableId) {
            setSupportVolume((boolean) variable);
        }
        else if (204 == variableId) {
            setZoomResponse((boolean) variable);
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
        else if (128 == variableId) {
            setShowAi((boolean) variable);
        }
        else {
            variableSet = false;
        }
            // true only says the id belonged to this binding; the views see the new value only
            // when the rebind requested by the setter runs executeBindings.
            return variableSet;
    }

    /**
     * Every setter follows one order: store the value, OR its own bit into mDirtyFlags under the
     * lock, notify listeners with the variable id, then request a rebind, so the pass that follows
     * reads the stored value. Bit 0x200 never drives a view by itself. It feeds
     * ballOrFourFullScreen for the PTZ button, and it is the final condition for
     * zoomIconLayoutLand and zoomLayoutLand.
     */
    @Override
    public void setBallFullScreen(boolean BallFullScreen) {
        this.mBallFullScreen = BallFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x4. mboundView34 is shown only when this is true and, in addition, fullScreen is true
     * while isLocal and lowPowerDevice are false. For example, true with lowPowerDevice true keeps
     * it hidden.
     */
    @Override
    public void setConfigShowFourPics(boolean ConfigShowFourPics) {
        this.mConfigShowFourPics = ConfigShowFourPics;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x800000000 matters only while fourSelected is true: mboundView34 is marked selected
     * when fourSelected is true and this is false, and unselected otherwise.
     */
    @Override
    public void setFourCameraFullScreen(boolean FourCameraFullScreen) {
        this.mFourCameraFullScreen = FourCameraFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Bit 0x8 sets mboundView34's selection. In full screen it also hides mboundView47,
     * smallWindowIcon and smallWindowIv, and it blocks both landscape zoom views. Like
     * ballFullScreen, it can make the PTZ button show in full screen.
     */
    @Override
    public void setFourSelected(boolean FourSelected) {
        this.mFourSelected = FourSelected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is part of most derived conditions. Setting it true hides clBottom, titleInclude
     * and viewLine, shows mboundView29 and selects ivFullScreen. It also moves the 4G and bit-rate
     * labels from their portrait views to their landscape views.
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
     * Bit 0x40000 only sets the selected state of ivVoiceIntercom1 and linVoiceIntercom; their
     * visibility comes from other values.
     */
    @Override
    public void setIntercom(boolean Intercom) {
        this.mIntercom = Intercom;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    /**
     * Bit 0x1000. tv4gsignal needs this, showMediaController and portrait; tv4gsignalLand needs
     * this and full screen. For example, true in full screen shows only tv4gsignalLand.
     */
    @Override
    public void setIs4gSignal(boolean Is4gSignal) {
        this.mIs4gSignal = Is4gSignal;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Bit 0x400000 chooses the zoom ceiling for the end labels: with true, zoomEndTv and
     * zoomEndTvLand hide at zoomNum 5; with false, they hide at zoomNum 10.
     */
    @Override
    public void setIs5xZomm(boolean Is5xZomm) {
        this.mIs5xZomm = Is5xZomm;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    /**
     * Bit 0x2000; linkageView shows only while this is true and the screen is not full.
     */
    @Override
    public void setIsLinkage(boolean IsLinkage) {
        this.mIsLinkage = IsLinkage;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    /**
     * Bit 0x10000000000 sets llLivePause's visibility directly.
     */
    @Override
    public void setIsLivePause(boolean IsLivePause) {
        this.mIsLivePause = IsLivePause;
        synchronized(this) {
            mDirtyFlags |= 0x10000000000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Bit 0x40000000000. True hides tvDeviceShare and, in full screen, hides mboundView35 and
     * mboundView34.
     */
    @Override
    public void setIsLocal(boolean IsLocal) {
        this.mIsLocal = IsLocal;
        synchronized(this) {
            mDirtyFlags |= 0x40000000000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Bit 0x2000000 sets ivMessageNotification's visibility directly.
     */
    @Override
    public void setIsMessageNotice(boolean IsMessageNotice) {
        this.mIsMessageNotice = IsMessageNotice;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x20000000000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Bit 0x100 only sets ivSound's selected state.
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
     * Bit 0x80000; linVoiceReply shows only when this and isShowBottomVoiceReply are both true.
     */
    @Override
    public void setIsReply(boolean IsReply) {
        this.mIsReply = IsReply;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    /**
     * Bit 0x40 shows ivDeviceSetting directly and, when isLocal is false, also tvDeviceShare.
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
     * Bit 0x200000 shows linVoiceIntercom directly and, in full screen only, also ivVoiceIntercom1
     * and mboundView41.
     */
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setIsShowBottomVoiceReply(boolean IsShowBottomVoiceReply) {
        this.mIsShowBottomVoiceReply = IsShowBottomVoiceReply;
        synchronized(this) {
            mDirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    /**
     * Bit 0x400000000; linVideoController is hidden while this is true.
     */
    @Override
    public void setIsShowLoading(boolean IsShowLoading) {
        this.mIsShowLoading = IsShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    /**
     * Bit 0x10000000 is needed by zoomLayout and zoomLayoutLand but not by zoomMultipleLayout or
     * zoomIconLayoutLand.
     */
    @Override
    public void setIsShowZoom(boolean IsShowZoom) {
        this.mIsShowZoom = IsShowZoom;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    /**
     * Bit 0x80000000000. True disables ivPreset, linCruiseSet, mboundView73, mboundView74,
     * tvPreset, linPreset and linVoiceIntercom, and hides linVideoController.
     */
    @Override
    public void setIsShutdown(boolean IsShutdown) {
        this.mIsShutdown = IsShutdown;
        synchronized(this) {
            mDirtyFlags |= 0x80000000000L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    /**
     * Bit 0x40000000 sets mboundView51's visibility directly.
     */
    @Override
    public void setIsSleep(boolean IsSleep) {
        this.mIsSleep = IsSleep;
        synchronized(this) {
            mDirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    /**
     * Bit 0x80000000 enables the wiper, reply and working-mode views directly. linPreset and
     * linVoiceIntercom also need isShutdown false, and both bit-rate labels need this true to
     * show.
     */
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    /**
     * Bit 0x100000000; true hides mboundView35 and mboundView34 even in full screen.
     */
    @Override
    public void setLowPowerDevice(boolean LowPowerDevice) {
        this.mLowPowerDevice = LowPowerDevice;
        synchronized(this) {
            mDirtyFlags |= 0x100000000L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    /**
     * Bit 0x8000000. Value 1 shows multipleMotorsSelected1 in portrait and lets rlBallPtzControl
     * show. Value 2 shows multipleMotorsSelected2 in portrait and, when preset points are on,
     * rlBallPtzControlSecond. Any other value shows neither marker.
     */
    @Override
    public void setMultipleMotorsDoubleType(int MultipleMotorsDoubleType) {
        this.mMultipleMotorsDoubleType = MultipleMotorsDoubleType;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    /**
     * Bit 0x20000; only value 2 matters. It shows ball1NameTv and ball2NameTv and can show the PTZ
     * button in full screen. It also hides rlBallPtzControl unless the double type is 1.
     */
    @Override
    public void setMultipleMotorsType(int MultipleMotorsType) {
        this.mMultipleMotorsType = MultipleMotorsType;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    /**
     * Bit 0x4000 selects ivPtz and, while the PTZ button is visible, shows steeringWheelViewLand.
     */
    @Override
    public void setPtzSelected(boolean PtzSelected) {
        this.mPtzSelected = PtzSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    /**
     * Bit 0x800000. While this is false, every PTZ control here stays hidden: ivPtz, mboundView37,
     * linSteer, steeringWheelView and steeringWheelViewLand.
     */
    @Override
    public void setPtzShow(boolean PtzShow) {
        this.mPtzShow = PtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    /**
     * Bit 0x20000000 selects ivRecord and shows mboundView28 together.
     */
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Bit 0x100000000000 sets linAiBg's visibility directly.
     */
    @Override
    public void setShowAi(boolean ShowAi) {
        this.mShowAi = ShowAi;
        synchronized(this) {
            mDirtyFlags |= 0x100000000000L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }
    @Override
    public void setShowBanner(boolean ShowBanner) {
        this.mShowBanner = ShowBanner;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }
    /**
     * Bit 0x1 sets linBirdBg's visibility directly.
     */
    @Override
    public void setShowBird(boolean ShowBird) {
        this.mShowBird = ShowBird;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }
    /**
     * Bit 0x200000000 shows txBitRate in portrait or txBitRateLand in full screen, and in either
     * case only while liveEnable is true.
     */
    @Override
    public void setShowBitRate(boolean ShowBitRate) {
        this.mShowBitRate = ShowBitRate;
        synchronized(this) {
            mDirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    /**
     * Bit 0x10 sets linCloudBg's visibility directly.
     */
    @Override
    public void setShowCloud(boolean ShowCloud) {
        this.mShowCloud = ShowCloud;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }
    /**
     * Bit 0x1000000 is needed by linVideoController, by mboundView30 in full screen and by
     * tv4gsignal in portrait.
     */
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    /**
     * Bit 0x800. False shows mboundView9 and hides both ball PTZ panels; true hides mboundView9
     * and lets the two motor types choose which panels show.
     */
    @Override
    public void setShowPresetPoint(boolean ShowPresetPoint) {
        this.mShowPresetPoint = ShowPresetPoint;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(151);
        super.requestRebind();
    }
    /**
     * Bit 0x8000 sets smallNotifyView's visibility directly.
     */
    @Override
    public void setShowSmallNotify(boolean ShowSmallNotify) {
        this.mShowSmallNotify = ShowSmallNotify;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }
    /**
     * Bit 0x80 chooses between the two PTZ controls while ptzShow is true: true shows linSteer,
     * false shows steeringWheelView.
     */
    @Override
    public void setSmallPtzShow(boolean SmallPtzShow) {
        this.mSmallPtzShow = SmallPtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }
    /**
     * Bit 0x100000 selects smallWindowIcon and smallWindowIv. In full screen it decides whether
     * linLiveContent2Configurable shows; in portrait that view always shows.
     */
    @Override
    public void setSmallWindows(boolean SmallWindows) {
        this.mSmallWindows = SmallWindows;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }
    /**
     * Bit 0x2000000000; mboundView45 and tvVolume show only for true, and only in portrait.
     */
    @Override
    public void setSupportVolume(boolean SupportVolume) {
        this.mSupportVolume = SupportVolume;
        synchronized(this) {
            mDirtyFlags |= 0x2000000000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is required by zoomLayout, zoomLayoutLand, zoomIconLayoutLand and
     * zoomMultipleLayout, but not by zoomGuideLayout or by the start and end labels.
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
     * Bit 0x4000000 shows linVolume and selects tvVolume from the same value.
     */
    @Override
    public void setVolumeSelected(boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(200);
        super.requestRebind();
    }
    /**
     * Bit 0x20. True shows zoomGuideLayout and disables the capture, record, sound, full-screen,
     * intercom, quality, volume and zoom-multiple controls until it turns false again.
     */
    @Override
    public void setZoomGuideVisible(boolean ZoomGuideVisible) {
        this.mZoomGuideVisible = ZoomGuideVisible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(202);
        super.requestRebind();
    }
    /**
     * Bit 0x8000000000 moves the zoom labels. zoomNum 1 hides the start labels, and the ceiling
     * set by is5xZomm (5 or 10) hides the end labels. For example, zoomNum 1 with is5xZomm true
     * shows only the end labels.
     */
    @Override
    public void setZoomNum(int ZoomNum) {
        this.mZoomNum = ZoomNum;
        synchronized(this) {
            mDirtyFlags |= 0x8000000000L;
        }
        notifyPropertyChanged(203);
        super.requestRebind();
    }
    /**
     * Bit 0x4000000000; all four zoom layouts stay hidden while this is false.
     */
    @Override
    public void setZoomResponse(boolean ZoomResponse) {
        this.mZoomResponse = ZoomResponse;
        synchronized(this) {
            mDirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(204);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this never marks bindings dirty; views change only
     * through the setters and invalidateAll.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one pass in three stages: take and clear the dirty words, work out combined conditions,
     * then write each view group whose mask meets the dirty bits. While deriving, each branch
     * records its outcome as an extra bit: bits above 45 of dirtyFlags, and bits of dirtyFlags_1
     * and dirtyFlags_2. Later steps test those bits to decide whether a value they need must be
     * computed, so moving steps around can leave a condition at its false default.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        long dirtyFlags_2 = 0;
        // Copying and zeroing under the lock the setters use means a setter that runs during this
        // pass sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
            dirtyFlags_2 = mDirtyFlags_2;
            mDirtyFlags_2 = 0;
        }
        // Values are read once into locals so the pass works from one snapshot. isReply,
        // supportZoom, zoomResponse, showBitRate, is4gSignal, supportVolume, configShowFourPics
        // and smallPtzShow are later overwritten with combined conditions, so from those points on
        // they no longer equal their fields.
        boolean showBird = mShowBird;
        boolean supportZoom = mSupportZoom;
        boolean configShowFourPics = mConfigShowFourPics;
        boolean fourSelected = mFourSelected;
        boolean showCloud = mShowCloud;
        boolean zoomGuideVisible = mZoomGuideVisible;
        boolean isSelfDevice = mIsSelfDevice;
        boolean smallPtzShow = mSmallPtzShow;
        boolean isOpenSound = mIsOpenSound;
        boolean ballFullScreen = mBallFullScreen;
        boolean fullScreen = mFullScreen;
        boolean showPresetPoint = mShowPresetPoint;
        boolean is4gSignal = mIs4gSignal;
        boolean isLinkage = mIsLinkage;
        boolean ptzSelected = mPtzSelected;
        boolean showSmallNotify = mShowSmallNotify;
        boolean showBanner = mShowBanner;
        int multipleMotorsType = mMultipleMotorsType;
        boolean intercom = mIntercom;
        boolean isReply = mIsReply;
        boolean smallWindows = mSmallWindows;
        boolean isShareHasVoicePermissions = mIsShareHasVoicePermissions;
        boolean is5xZomm = mIs5xZomm;
        boolean ptzShow = mPtzShow;
        boolean showMediaController = mShowMediaController;
        boolean isMessageNotice = mIsMessageNotice;
        boolean volumeSelected = mVolumeSelected;
        int multipleMotorsDoubleType = mMultipleMotorsDoubleType;
        boolean isShowZoom = mIsShowZoom;
        boolean recording = mRecording;
        boolean isSleep = mIsSleep;
        boolean liveEnable = mLiveEnable;
        boolean lowPowerDevice = mLowPowerDevice;
        boolean showBitRate = mShowBitRate;
        boolean isShowLoading = mIsShowLoading;
        boolean fourCameraFullScreen = mFourCameraFullScreen;
        boolean isShowBottomVoiceReply = mIsShowBottomVoiceReply;
        boolean supportVolume = mSupportVolume;
        boolean zoomResponse = mZoomResponse;
        int zoomNum = mZoomNum;
        boolean isLivePause = mIsLivePause;
        boolean isOemLogo = mIsOemLogo;
        boolean isLocal = mIsLocal;
        boolean isShutdown = mIsShutdown;
        boolean showAi = mShowAi;

        // The mask joins the full-rebind bit with the bits of setSupportZoom, setFourSelected,
        // setBallFullScreen, setFullScreen, setIsShowZoom and setZoomResponse, the inputs of the
        // landscape zoom views. The bit chosen (2048 for supportZoom true, 1024 for false) records
        // which branch was taken.
        long zoomLandDirty = dirtyFlags & 0x20401000060aL;
        if (zoomLandDirty != 0L) {
            if (zoomLandDirty != 0L) {
                dirtyFlags_1 |= supportZoom ? 2048L : 1024L;
            }
            // This narrower mask is the one used for zoomMultipleLayout's group, without
            // setFourSelected, setBallFullScreen or setIsShowZoom; a second pair of bits records
            // supportZoom's outcome for it.
            if ((dirtyFlags & 0x204000000402L) != 0L) {
                dirtyFlags_1 |= supportZoom ? 137438953472L : 68719476736L;
            }
        }
        // Covers setFourSelected and setFourCameraFullScreen. fourSelected true records
        // 0x2000000000000, and fourPicsSelected later reads !fourCameraFullScreen only when that
        // bit is present.
        long fourSelectedDirty = dirtyFlags & 0x200800000008L;
        if (fourSelectedDirty != 0L && fourSelectedDirty != 0L) {
            if (fourSelected) {
                dirtyFlags_1 |= 0x2000000000000L;
            }
            else {
                dirtyFlags_1 |= 0x1000000000000L;
            }
        }
        boolean steeringLandVisible = false;
        boolean controlsEnabled;
        // Controls are enabled only while the zoom guide is hidden. The false default in the else
        // branch is never written, because the view group that uses this value has the same mask.
        if ((dirtyFlags & 0x200000000020L) != 0L) {
            controlsEnabled = !zoomGuideVisible;
        }
        else {
            controlsEnabled = false;
        }
        // Covers setIsSelfDevice and setIsLocal. isSelfDevice true records 8192 (0x2000); notLocal
        // is read from isLocal only when that bit is present, so tvDeviceShare can show only when
        // isSelfDevice is true.
        long selfDeviceDirty = dirtyFlags & 0x240000000040L;
        if (selfDeviceDirty != 0L && selfDeviceDirty != 0L) {
            dirtyFlags_1 |= isSelfDevice ? 8192L : 4096L;
        }
        // Holds the same value as 0x2000000000000000, the bit ORed for fullScreen true in the
        // voice-intercom branch below; the third fullScreen block reuses it.
        long fullScreenTrueFlag = 2305843009213693952L;
        boolean notFullScreen;
        // Entered when any input of a fullScreen-dependent view changed. Each inner test records a
        // true or false bit for one view group: small windows, voice intercom, bit rate, PTZ,
        // small-window icons, 4G label, and the local or low-power views. notFullScreen is
        // computed here only when one of its users is dirty.
        if ((dirtyFlags & 0x242388b2560cL) != 0L) {
            // Mask bits 0x100400 are setSmallWindows and setFullScreen. fullScreen true records
            // 0x20000000000000 in dirtyFlags, which later makes notSmallWindows read
            // !smallWindows.
            if ((dirtyFlags & 0x200000100400L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x20000000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000000L;
                }
            }
            if ((dirtyFlags & 0x200000200400L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x2000000000000000L;
                }
                else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
            // Covers setShowBitRate, setLiveEnable and setFullScreen; the same mask later guards
            // both bit-rate labels.
            long bitRateDirty = dirtyFlags & 0x200280000400L;
            if (bitRateDirty != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 8L;
                }
                else {
                    dirtyFlags_1 |= 4L;
                }
            }
            // Covers the PTZ inputs ptzShow, motor type, ptzSelected, ballFullScreen, fullScreen
            // and fourSelected. Only fullScreen true records 0x200000, and ballOrFourFullScreen
            // and ptzLandFlag are worked out only when that bit is present, which keeps the PTZ
            // button hidden in portrait.
            if ((dirtyFlags & 0x200000824608L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x200000L;
                }
                else {
                    dirtyFlags_1 |= 0x100000L;
                }
            }
            // fullScreen true records 33554432 (0x2000000), which later recomputes notFourSelected
            // for the small-window views.
            if ((dirtyFlags & 0x200000000408L) != 0L) {
                dirtyFlags_1 |= fullScreen ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 0x200000001400L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 8L;
                }
                else {
                    dirtyFlags_2 |= 4L;
                }
            }
            // Covers setIsLocal, setLowPowerDevice, setFullScreen and setConfigShowFourPics.
            // fullScreen true sets bit 0x20 of dirtyFlags_2, which later refreshes notLocal from
            // isLocal.
            if ((dirtyFlags & 0x240100000404L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x20L;
                }
                else {
                    dirtyFlags_2 |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x202288000400L) != 0L) {
                // notFullScreen is the portrait condition shared by clBottom, titleInclude,
                // viewLine, linkageView, the volume views, the bit-rate label and the motor
                // markers. If this inner mask misses, it stays false here and may be computed by
                // one of the two later fullScreen blocks.
                notFullScreen = !fullScreen;
                if (bitRateDirty != 0L) {
                    dirtyFlags_1 |= notFullScreen ? 32768L : 16384L;
                }
                // In portrait, two bits (0x8000000000 and 0x800000000000) are recorded; they later
                // let doubleTypeOne and doubleTypeTwo be read from multipleMotorsDoubleType for
                // the motor-selection markers.
                if ((dirtyFlags & 0x200008000400L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 = dirtyFlags_1 | 0x8000000000L | 0x800000000000L;
                    }
                    else {
                        dirtyFlags_1 = dirtyFlags_1 | 0x4000000000L | 0x400000000000L;
                    }
                }
                if ((dirtyFlags & 0x202000000400L) != 0L) {
                    dirtyFlags_1 |= notFullScreen ? 36028797018963968L : 18014398509481984L;
                }
            }
            else {
                notFullScreen = false;
            }
        }
        else {
            notFullScreen = false;
        }
        // Covers setShowPresetPoint and both motor-type setters. showPresetPoint true records
        // 524288 (0x80000) and, under the narrower mask, 34359738368 (0x800000000). Those bits
        // gate doubleTypeOne and doubleTypeTwo for the two ball PTZ panels, so both panels stay
        // hidden while preset points are off.
        long presetPointDirty = dirtyFlags & 0x200008020800L;
        boolean notShowPresetPoint;
        if (presetPointDirty != 0L) {
            if (presetPointDirty != 0L) {
                dirtyFlags_1 |= showPresetPoint ? 524288L : 262144L;
            }
            if ((dirtyFlags & 0x200008000800L) != 0L) {
                dirtyFlags_1 |= showPresetPoint ? 34359738368L : 17179869184L;
            }
            if ((dirtyFlags & 0x200000000800L) != 0L) {
                // mboundView9 uses this value, so it shows exactly when preset points do not.
                notShowPresetPoint = !showPresetPoint;
            }
            else {
                notShowPresetPoint = false;
            }
        }
        else {
            notShowPresetPoint = false;
        }
        // isLinkage true records bit 0x20. That bit is in the mask of the second fullScreen block,
        // which then computes notFullScreen even when only setIsLinkage ran.
        long linkageDirty = dirtyFlags & 0x200000002400L;
        if (linkageDirty != 0L && linkageDirty != 0L) {
            if (isLinkage) {
                dirtyFlags_1 |= 0x20L;
            }
            else {
                dirtyFlags_1 |= 0x10L;
            }
        }
        // Read only when the motor type or the full-rebind bit is dirty, and false otherwise. It
        // is read again further down when ballOrFourFullScreen turns out false, the one case where
        // the PTZ condition depends on it.
        boolean multipleMotorsTypeTwo = (dirtyFlags & 0x200000020000L) != 0L && multipleMotorsType == 2;
        // Records is5xZomm's outcome twice. 0x800000000000000 for true later enables the zoomNum
        // != 5 test; 0x20000000000 for not5xZoom true enables the zoomNum != 10 test.
        long zoom5xDirty = dirtyFlags & 0x208000400000L;
        boolean not5xZoom;
        if (zoom5xDirty != 0L) {
            if (zoom5xDirty != 0L) {
                dirtyFlags_1 |= is5xZomm ? 576460752303423488L : 288230376151711744L;
            }
            not5xZoom = !is5xZomm;
            if (zoom5xDirty != 0L) {
                dirtyFlags_1 |= not5xZoom ? 2199023255552L : 1099511627776L;
            }
        }
        else {
            not5xZoom = false;
        }
        // ptzShow true records 0x8000000 together with 0x200000000000; the steering-wheel
        // condition later needs both bits, so it is considered only when ptzShow is true. False
        // records 0x4000000 and 0x100000000000 instead.
        long ptzShowDirty = dirtyFlags & 0x200000800080L;
        if (ptzShowDirty != 0L && ptzShowDirty != 0L) {
            long ptzFlags;
            long ptzFlagsExtra;
            if (ptzShow) {
                ptzFlags = dirtyFlags_1 | 0x8000000L;
                ptzFlagsExtra = 35184372088832L;
            }
            else {
                ptzFlags = dirtyFlags_1 | 0x4000000L;
                ptzFlagsExtra = 17592186044416L;
            }
            dirtyFlags_1 = ptzFlags | ptzFlagsExtra;
        }
        // showMediaController true records 0x200000000, which lets notShowLoading be computed. It
        // also records 0x8000000000000 and Long.MIN_VALUE, which reopen the repeated fullScreen
        // block below for the 4G label and mboundView30.
        if ((dirtyFlags & 0x280401001400L) != 0L) {
            if ((dirtyFlags & 0x280401000000L) != 0L) {
                dirtyFlags_1 |= showMediaController ? 8589934592L : 4294967296L;
            }
            if ((dirtyFlags & 0x200001001400L) != 0L) {
                dirtyFlags_1 |= showMediaController ? 2251799813685248L : 1125899906842624L;
            }
            if ((dirtyFlags & 0x200001000400L) != 0L) {
                dirtyFlags_1 |= showMediaController ? Long.MIN_VALUE : 4611686018427387904L;
            }
        }
        long showZoomDirty = dirtyFlags & 0x204010000402L;
        if (showZoomDirty != 0L && showZoomDirty != 0L) {
            dirtyFlags_1 |= isShowZoom ? 536870912L : 268435456L;
        }
        long liveEnableDirty = dirtyFlags & 0x280080000000L;
        if (liveEnableDirty != 0L && liveEnableDirty != 0L) {
            dirtyFlags_1 |= liveEnable ? 8796093022208L : 4398046511104L;
        }
        long voiceReplyDirty = dirtyFlags & 0x201000080000L;
        if (voiceReplyDirty != 0L && voiceReplyDirty != 0L) {
            dirtyFlags_1 |= isShowBottomVoiceReply ? 144115188075855872L : 72057594037927936L;
        }
        boolean zoomStartVisible;
        // The start labels show whenever zoomNum is not 1, with no dependence on is5xZomm; for
        // example, 1 hides them and 3 shows them.
        if ((dirtyFlags & 0x208000000000L) != 0L && zoomNum != 1) {
            zoomStartVisible = true;
        }
        else {
            zoomStartVisible = false;
        }
        boolean notShutdown;
        // Computed when setIsShutdown or a full rebind is pending; it is refreshed further down
        // when the video-controller outcome needs it.
        if ((dirtyFlags & 0x280000000000L) != 0L) {
            notShutdown = !isShutdown;
        }
        else {
            notShutdown = false;
        }
        // Repeats the fullScreen recording when an outcome bit set above needs it but the first
        // block was skipped because none of its inputs changed. Example: after only
        // setIsLinkage(true), the first mask misses (0x2000 is not in it). Bit 0x20 brings the
        // pass here, and notFullScreen = !fullScreen is computed so linkageView can show in
        // portrait.
        if ((dirtyFlags_1 & 0x8008002000000820L) != 0L) {
            if ((dirtyFlags & 0x200000100400L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x20000000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000000L;
                }
            }
            if ((dirtyFlags & 0x200000200400L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x2000000000000000L;
                }
                else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
            long bitRateDirtyAgain = dirtyFlags & 0x200280000400L;
            if (bitRateDirtyAgain != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 8L;
                }
                else {
                    dirtyFlags_1 |= 4L;
                }
            }
            if ((dirtyFlags & 0x200000824608L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x200000L;
                }
                else {
                    dirtyFlags_1 |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x200000000408L) != 0L) {
                dirtyFlags_1 |= fullScreen ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 0x200000001400L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 8L;
                }
                else {
                    dirtyFlags_2 |= 4L;
                }
            }
            if ((dirtyFlags & 0x240100000404L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x20L;
                }
                else {
                    dirtyFlags_2 |= 0x10L;
                }
            }
            if ((dirtyFlags_1 & 0x8002000000020L) != 0L) {
                notFullScreen = !fullScreen;
                if (bitRateDirtyAgain != 0L) {
                    dirtyFlags_1 |= notFullScreen ? 32768L : 16384L;
                }
                if ((dirtyFlags & 0x200008000400L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 = dirtyFlags_1 | 0x8000000000L | 0x800000000000L;
                    }
                    else {
                        dirtyFlags_1 = dirtyFlags_1 | 0x4000000000L | 0x400000000000L;
                    }
                }
                if ((dirtyFlags & 0x202000000400L) != 0L) {
                    dirtyFlags_1 |= notFullScreen ? 36028797018963968L : 18014398509481984L;
                }
            }
        }
        boolean doubleTypeOne;
        boolean doubleTypeTwo;
        // Entered when preset points recorded their true bits. doubleTypeTwo means double type 2,
        // and doubleTypeOne means double type 1. doubleTypeOne's outcome is recorded
        // (0x20000000000000 true, 0x10000000000000 false), and the false bit later lets the first
        // ball PTZ panel show when multipleMotorsType is not 2.
        if ((dirtyFlags_1 & 0x800080000L) != 0L) {
            if ((dirtyFlags_1 & 0x800000000L) != 0L && multipleMotorsDoubleType == 2) {
                doubleTypeTwo = true;
            }
            else {
                doubleTypeTwo = false;
            }
            long doubleTypeDirty = dirtyFlags_1 & 0x80000L;
            if (doubleTypeDirty != 0L) {
                if (multipleMotorsDoubleType == 1) {
                    doubleTypeOne = true;
                }
                else {
                    doubleTypeOne = false;
                }
                if (doubleTypeDirty != 0L) {
                    if (doubleTypeOne) {
                        dirtyFlags_1 |= 0x20000000000000L;
                    }
                    else {
                        dirtyFlags_1 |= 0x10000000000000L;
                    }
                }
            }
            else {
                doubleTypeOne = false;
            }
        }
        else {
            doubleTypeTwo = false;
            doubleTypeOne = false;
        }
        boolean notShowLoading;
        // Read only when showMediaController recorded its true bit, and forced false below when it
        // is off. linVideoController therefore needs the media controller on and loading off.
        if ((dirtyFlags_1 & 0x200000000L) != 0L) {
            notShowLoading = !isShowLoading;
        }
        else {
            notShowLoading = false;
        }
        int zoomNotTen;
        boolean zoomEndVisible;
        // Each end-label test runs only under its is5xZomm outcome bit. With the 5x bit, the end
        // label hides at zoomNum 5; with the other bit, zoomNotTen is 1 unless zoomNum is 10. For
        // example, is5xZomm true and zoomNum 4 gives zoomEndVisible true.
        if ((dirtyFlags_1 & 0x800020000000000L) != 0L) {
            if ((dirtyFlags_1 & 0x20000000000L) != 0L && zoomNum != 10) {
                zoomNotTen = 1;
            }
            else {
                zoomNotTen = 0;
            }
            if ((dirtyFlags_1 & 0x800000000000000L) != 0L) {
                zoomEndVisible = zoomNum != 5;
            }
            else {
                zoomEndVisible = false;
            }
        }
        else {
            zoomNotTen = 0;
            zoomEndVisible = false;
        }
        boolean notLocal;
        // Read from isLocal only when isSelfDevice recorded its true bit. tvDeviceShare uses this
        // value before notLocal is reassigned for the full-screen views.
        if ((dirtyFlags_1 & 0x2000L) != 0L) {
            notLocal = !isLocal;
        }
        else {
            notLocal = false;
        }
        // linkageView needs isLinkage true and portrait; for example, isLinkage true with
        // fullScreen true hides it.
        boolean linkageVisible = (dirtyFlags & 0x200000002400L) != 0L && isLinkage ? notFullScreen : false;
        // supportZoomFullScreen is supportZoom && fullScreen; its outcome (131072 or 65536) is
        // recorded for the landscape zoom chain.
        long supportZoomFullDirty = dirtyFlags & 0x20401000060aL;
        boolean supportZoomFullScreen;
        if (supportZoomFullDirty != 0L) {
            if (supportZoom) {
                supportZoomFullScreen = fullScreen;
            }
            else {
                supportZoomFullScreen = false;
            }
            if (supportZoomFullDirty != 0L) {
                dirtyFlags_1 |= supportZoomFullScreen ? 131072L : 65536L;
            }
        }
        else {
            supportZoomFullScreen = false;
        }
        // tvDeviceShare shows only when isSelfDevice is true and isLocal is false.
        boolean deviceShareVisible = (dirtyFlags & 0x240000000040L) != 0L && isSelfDevice ? notLocal : false;
        // Forces notShowLoading false when the media controller is off; its true outcome, 128
        // (0x80), later refreshes notShutdown.
        long videoControllerDirty = dirtyFlags & 0x280401000000L;
        if (videoControllerDirty != 0L) {
            if (!showMediaController) {
                notShowLoading = false;
            }
            if (videoControllerDirty != 0L) {
                dirtyFlags_1 |= notShowLoading ? 128L : 64L;
            }
        }
        else {
            notShowLoading = false;
        }
        // The second ball PTZ panel shows when showPresetPoint is true and
        // multipleMotorsDoubleType is 2. It reads doubleTypeTwo before later steps clear that flag
        // for full screen.
        boolean ballPtzSecondVisible = (dirtyFlags & 0x200008000800L) != 0L && showPresetPoint ? doubleTypeTwo : false;
        // Reads supportZoom before it is narrowed by isShowZoom further down, so
        // zoomMultipleLayout does not depend on isShowZoom while zoomLayout does.
        long supportZoomPortraitDirty = dirtyFlags & 0x204000000402L;
        boolean supportZoomNotFullScreen;
        if (supportZoomPortraitDirty != 0L) {
            if (supportZoom) {
                supportZoomNotFullScreen = notFullScreen;
            }
            else {
                supportZoomNotFullScreen = false;
            }
            if (supportZoomPortraitDirty != 0L) {
                dirtyFlags_1 |= supportZoomNotFullScreen ? 512L : 256L;
            }
        }
        else {
            supportZoomNotFullScreen = false;
        }
        // With 5x zoom, zoomNotTen is forced to 0. Its outcome goes to dirtyFlags_2 as bit 2
        // (nonzero) or bit 1 (zero); bit 1 later keeps the 5x result, and a nonzero zoomNotTen
        // later turns the end label on.
        long zoomEndDirty = dirtyFlags & 0x208000400000L;
        if (zoomEndDirty != 0L) {
            if (!not5xZoom) {
                zoomNotTen = 0;
            }
            if (zoomEndDirty != 0L) {
                dirtyFlags_2 |= zoomNotTen != 0 ? 2L : 1L;
            }
        }
        else {
            zoomNotTen = 0;
        }
        // mediaControllerNotFullScreen is showMediaController && notFullScreen, the portrait
        // condition for tv4gsignal.
        long mediaControllerDirty = dirtyFlags & 0x200001001400L;
        boolean mediaControllerNotFullScreen;
        if (mediaControllerDirty != 0L) {
            if (showMediaController) {
                mediaControllerNotFullScreen = notFullScreen;
            }
            else {
                mediaControllerNotFullScreen = false;
            }
            if (mediaControllerDirty != 0L) {
                dirtyFlags |= mediaControllerNotFullScreen ? 2251799813685248L : 1125899906842624L;
            }
        }
        else {
            mediaControllerNotFullScreen = false;
        }
        // From here isReply means linVoiceReply shows: both the reply value and
        // isShowBottomVoiceReply must be true.
        if ((dirtyFlags & 0x201000080000L) == 0L || !isShowBottomVoiceReply) {
            isReply = false;
        }
        // mboundView30 shows only in full screen with the media controller on.
        boolean mediaControllerFullScreen = (dirtyFlags & 0x200001000400L) != 0L && showMediaController ? fullScreen : false;
        // Keeps the 5x end-label result only when zoomNotTen was zero and is5xZomm is true;
        // otherwise it clears it so that the zoomNotTen check below decides.
        if ((dirtyFlags_2 & 1L) == 0L || !is5xZomm) {
            zoomEndVisible = false;
        }
        // When the video-controller outcome bit 0x80 is present, notShutdown is read from
        // isShutdown again even if setIsShutdown did not run, so the controller follows the
        // current shutdown state.
        if ((dirtyFlags_1 & 0x80L) != 0L) {
            notShutdown = !isShutdown;
        }
        // Example: showMediaController true, fullScreen false and is4gSignal true show tv4gsignal.
        boolean show4gSignal = (dirtyFlags & 0x200001001400L) != 0L && mediaControllerNotFullScreen ? is4gSignal : false;
        // linVideoController needs showMediaController true, isShowLoading false and isShutdown
        // false; for example, shutdown true hides it even while the controller is on.
        boolean videoControllerVisible = (dirtyFlags & 0x280401000000L) != 0L && notShowLoading ? notShutdown : false;
        // zoomMultipleLayout needs supportZoom, zoomResponse and the portrait flag notFullScreen
        // as computed so far.
        boolean zoomMultipleVisible = (dirtyFlags & 0x204000000402L) != 0L && supportZoomNotFullScreen ? zoomResponse : false;
        // zoomResponseFullScreen is supportZoom && fullScreen && zoomResponse. Its true outcome
        // records 576460752303423488 in dirtyFlags, which makes notFourSelected be read next.
        long zoomResponseLandDirty = dirtyFlags & 0x20401000060aL;
        boolean zoomResponseFullScreen;
        if (zoomResponseLandDirty != 0L) {
            if (supportZoomFullScreen) {
                zoomResponseFullScreen = zoomResponse;
            }
            else {
                zoomResponseFullScreen = false;
            }
            if (zoomResponseLandDirty != 0L) {
                dirtyFlags |= zoomResponseFullScreen ? 576460752303423488L : 288230376151711744L;
            }
        }
        else {
            zoomResponseFullScreen = false;
        }
        if ((dirtyFlags & 0x208000400000L) != 0L) {
            if (zoomNotTen != 0) {
                zoomEndVisible = true;
            }
        }
        else {
            zoomEndVisible = false;
        }
        // Read only when zoomResponseFullScreen recorded its true bit. It is recomputed later for
        // the small-window views.
        boolean notFourSelected;
        if ((dirtyFlags & 0x800000000000000L) != 0L) {
            if ((dirtyFlags & 0x200800000008L) != 0L) {
                if (fourSelected) {
                    dirtyFlags_1 |= 0x2000000000000L;
                }
                else {
                    dirtyFlags_1 |= 0x1000000000000L;
                }
            }
            notFourSelected = !fourSelected;
        }
        else {
            notFourSelected = false;
        }
        // zoomLandFlag is true only when supportZoom, fullScreen and zoomResponse are all true and
        // fourSelected is false. It gates both landscape zoom views, which also need
        // ballFullScreen.
        long zoomLandFlagDirty = dirtyFlags & 0x20401000060aL;
        boolean zoomLandFlag;
        if (zoomLandFlagDirty != 0L) {
            if (zoomResponseFullScreen) {
                zoomLandFlag = notFourSelected;
            }
            else {
                zoomLandFlag = false;
            }
            if ((dirtyFlags & 0x20400000060aL) != 0L) {
                if (zoomLandFlag) {
                    dirtyFlags_1 |= 0x2000000000000000L;
                }
                else {
                    dirtyFlags_1 |= 0x1000000000000000L;
                }
            }
            if (zoomLandFlagDirty != 0L) {
                dirtyFlags_2 |= zoomLandFlag ? 512L : 256L;
            }
        }
        else {
            zoomLandFlag = false;
        }
        // When zoomLandFlag's true bit and the full-screen PTZ bit 0x200000 are both recorded,
        // ballFullScreen's outcome goes into the top two bits of dirtyFlags. The false bit,
        // 0x4000000000000000, later records fourSelected's outcome again.
        if ((dirtyFlags_1 & 0x2000000000000000L) != 0L && (dirtyFlags_1 & 0x200000L) != 0L) {
            dirtyFlags |= ballFullScreen ? Long.MIN_VALUE : 4611686018427387904L;
        }
        if ((dirtyFlags_2 & 0x200L) != 0L && (dirtyFlags & 0x204010000402L) != 0L) {
            dirtyFlags_1 |= isShowZoom ? 536870912L : 268435456L;
        }
        // Example: supportZoom, fullScreen, zoomResponse and ballFullScreen true with fourSelected
        // false shows zoomIconLayoutLand.
        boolean zoomIconLandVisible = (dirtyFlags & 0x20400000060aL) != 0L && zoomLandFlag ? ballFullScreen : false;
        // zoomLandShowZoom adds isShowZoom to zoomLandFlag; zoomLayoutLand needs it together with
        // ballFullScreen.
        long zoomLandShowDirty = dirtyFlags & 0x20401000060aL;
        boolean zoomLandShowZoom;
        if (zoomLandShowDirty != 0L) {
            if (zoomLandFlag) {
                zoomLandShowZoom = isShowZoom;
            }
            else {
                zoomLandShowZoom = false;
            }
            if (zoomLandShowDirty != 0L) {
                dirtyFlags_1 |= zoomLandShowZoom ? 8388608L : 4194304L;
            }
        }
        else {
            zoomLandShowZoom = false;
        }
        if ((dirtyFlags_1 & 0x800000L) != 0L && (dirtyFlags_1 & 0x200000L) != 0L) {
            dirtyFlags |= ballFullScreen ? Long.MIN_VALUE : 4611686018427387904L;
        }
        // From here supportZoom means supportZoom && isShowZoom. Its true outcome sets bit 0x800
        // of dirtyFlags_2, which opens the third fullScreen block when, for example, only
        // setIsShowZoom changed.
        long zoomShowDirty = dirtyFlags & 0x204010000402L;
        if (zoomShowDirty != 0L) {
            if (!isShowZoom) {
                supportZoom = false;
            }
            if (zoomShowDirty != 0L) {
                dirtyFlags_2 |= supportZoom ? 2048L : 1024L;
            }
        }
        else {
            supportZoom = false;
        }
        boolean zoomLayoutLandVisible = (dirtyFlags & 0x20401000060aL) != 0L && zoomLandShowZoom ? ballFullScreen : false;
        // Third copy of the fullScreen recording, entered when zoom is both supported and shown.
        // Unlike the earlier copies it always computes notFullScreen, which showZoomNotFullScreen
        // needs next.
        if ((dirtyFlags_2 & 0x800L) != 0L) {
            if ((dirtyFlags & 0x200000100400L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x20000000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000000L;
                }
            }
            if ((dirtyFlags & 0x200000200400L) != 0L) {
                dirtyFlags |= !fullScreen ? 1152921504606846976L : fullScreenTrueFlag;
            }
            long bitRateDirtyThird = dirtyFlags & 0x200280000400L;
            if (bitRateDirtyThird != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 8L;
                }
                else {
                    dirtyFlags_1 |= 4L;
                }
            }
            if ((dirtyFlags & 0x200000824608L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x200000L;
                }
                else {
                    dirtyFlags_1 |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x200000000408L) != 0L) {
                dirtyFlags_1 |= fullScreen ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 0x200000001400L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 8L;
                }
                else {
                    dirtyFlags_2 |= 4L;
                }
            }
            if ((dirtyFlags & 0x240100000404L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x20L;
                }
                else {
                    dirtyFlags_2 |= 0x10L;
                }
            }
            notFullScreen = !fullScreen;
            if (bitRateDirtyThird != 0L) {
                dirtyFlags_1 |= notFullScreen ? 32768L : 16384L;
            }
            if ((dirtyFlags & 0x200008000400L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags_1 = dirtyFlags_1 | 0x8000000000L | 0x800000000000L;
                }
                else {
                    dirtyFlags_1 = dirtyFlags_1 | 0x4000000000L | 0x400000000000L;
                }
            }
            if ((dirtyFlags & 0x202000000400L) != 0L) {
                dirtyFlags_1 |= notFullScreen ? 36028797018963968L : 18014398509481984L;
            }
        }
        // showZoomNotFullScreen is supportZoom && isShowZoom && notFullScreen, the condition later
        // folded into zoomResponse for zoomLayout.
        long zoomPortraitDirty = dirtyFlags & 0x204010000402L;
        boolean showZoomNotFullScreen;
        if (zoomPortraitDirty != 0L) {
            if (supportZoom) {
                showZoomNotFullScreen = notFullScreen;
            }
            else {
                showZoomNotFullScreen = false;
            }
            if (zoomPortraitDirty != 0L) {
                dirtyFlags_1 |= showZoomNotFullScreen ? 2L : 1L;
            }
        }
        else {
            showZoomNotFullScreen = false;
        }
        // The 0x2000000 bit recorded for fullScreen true refreshes notFourSelected as
        // !fourSelected, which the small-window views need whatever the zoom state.
        if ((dirtyFlags_1 & 0x2000000L) != 0L) {
            if ((dirtyFlags & 0x200800000008L) != 0L) {
                if (fourSelected) {
                    dirtyFlags_1 |= 0x2000000000000L;
                }
                else {
                    dirtyFlags_1 |= 0x1000000000000L;
                }
            }
            notFourSelected = !fourSelected;
        }
        // Records ballFullScreen's outcome once more when the full-screen PTZ bit 0x200000 is
        // present; the false bit feeds the fourSelected re-record below.
        long ptzLandFlagDirty = dirtyFlags_1 & 0x200000L;
        if (ptzLandFlagDirty != 0L && ptzLandFlagDirty != 0L) {
            dirtyFlags |= ballFullScreen ? Long.MIN_VALUE : 4611686018427387904L;
        }
        // The 0x20000000000000 bit is recorded only for fullScreen true, so notSmallWindows is
        // !smallWindows in full screen and false otherwise.
        boolean notSmallWindows = (dirtyFlags & 0x20000000000000L) != 0L ? !smallWindows : false;
        // Using the bits recorded in portrait, doubleTypeTwo and doubleTypeOne are read from
        // multipleMotorsDoubleType even when preset points are off, because the motor-selection
        // markers need them.
        if ((dirtyFlags_1 & 0x808000000000L) != 0L) {
            if ((dirtyFlags_1 & 0x800000000000L) != 0L) {
                if (multipleMotorsDoubleType == 2) {
                    doubleTypeTwo = true;
                }
                else {
                    doubleTypeTwo = false;
                }
            }
            if ((dirtyFlags_1 & 0x8000000000L) != 0L) {
                if (multipleMotorsDoubleType == 1) {
                    doubleTypeOne = true;
                }
                else {
                    doubleTypeOne = false;
                }
                if ((dirtyFlags_1 & 0x80000L) != 0L) {
                    if (doubleTypeOne) {
                        dirtyFlags_1 |= 0x20000000000000L;
                    }
                    else {
                        dirtyFlags_1 |= 0x10000000000000L;
                    }
                }
            }
        }
        // The full-screen bit 0x20 of dirtyFlags_2 refreshes notLocal from isLocal, replacing the
        // isSelfDevice-based value used earlier for tvDeviceShare.
        if ((dirtyFlags_2 & 0x20L) != 0L) {
            notLocal = !isLocal;
        }
        // Worked out as !(fullScreen && !smallWindows): portrait always shows
        // linLiveContent2Configurable, while full screen shows it only when smallWindows is true.
        boolean liveContent2Visible = (dirtyFlags & 0x200000100400L) != 0L ? !(!fullScreen ? false : notSmallWindows) : false;
        boolean voiceIntercomVisible;
        // ivVoiceIntercom1 and mboundView41 show only in full screen and only with voice
        // permission.
        if ((dirtyFlags & 0x200000200400L) != 0L && fullScreen) {
            voiceIntercomVisible = isShareHasVoicePermissions;
        }
        else {
            voiceIntercomVisible = false;
        }
        // From here zoomResponse means zoomLayout shows: it also needs supportZoom, isShowZoom and
        // portrait.
        if ((dirtyFlags & 0x204010000402L) == 0L || !showZoomNotFullScreen) {
            zoomResponse = false;
        }
        // bitRateFullScreen is fullScreen && showBitRate, and showBitRate is narrowed to
        // notFullScreen && showBitRate. For example, a true showBitRate in full screen feeds only
        // the landscape label.
        long bitRateFlagDirty = dirtyFlags & 0x200280000400L;
        boolean bitRateFullScreen;
        if (bitRateFlagDirty != 0L) {
            if (fullScreen) {
                bitRateFullScreen = showBitRate;
            }
            else {
                bitRateFullScreen = false;
            }
            if (!notFullScreen) {
                showBitRate = false;
            }
            if (bitRateFlagDirty != 0L) {
                dirtyFlags |= bitRateFullScreen ? 36028797018963968L : 18014398509481984L;
            }
            if ((dirtyFlags & 0x200280000400L) != 0L) {
                dirtyFlags_1 |= showBitRate ? 2147483648L : 1073741824L;
            }
        }
        else {
            showBitRate = false;
            bitRateFullScreen = false;
        }
        // From here notFourSelected means fullScreen && !fourSelected, the visibility of
        // mboundView47 and both small-window views.
        if ((dirtyFlags & 0x200000000408L) == 0L || !fullScreen) {
            notFourSelected = false;
        }
        boolean motorsSelected1Visible;
        // In portrait, marker 1 follows doubleTypeOne and marker 2 follows doubleTypeTwo; in full
        // screen both are hidden.
        if ((dirtyFlags & 0x200008000400L) != 0L) {
            motorsSelected1Visible = notFullScreen ? doubleTypeOne : false;
            if (!notFullScreen) {
                doubleTypeTwo = false;
            }
        }
        else {
            motorsSelected1Visible = false;
            doubleTypeTwo = false;
        }
        // From here supportVolume means supportVolume && notFullScreen, the visibility of
        // mboundView45 and tvVolume.
        if ((dirtyFlags & 0x202000000400L) == 0L || !notFullScreen) {
            supportVolume = false;
        }
        // From here is4gSignal means is4gSignal && fullScreen, the visibility of tv4gsignalLand.
        if ((dirtyFlags & 0x200000001400L) == 0L || !fullScreen) {
            is4gSignal = false;
        }
        // notLocal becomes fullScreen && !isLocal. Its true outcome records 0x800000000000 in
        // dirtyFlags, which lets notLowPowerDevice be read.
        long notLocalDirty = dirtyFlags & 0x240100000404L;
        if (notLocalDirty != 0L) {
            if (!fullScreen) {
                notLocal = false;
            }
            if (notLocalDirty != 0L) {
                if (notLocal) {
                    dirtyFlags |= 0x800000000000L;
                }
                else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
        }
        else {
            notLocal = false;
        }
        // ballFullScreen's false bit records fourSelected's outcome again, keeping
        // fourPicsSelected's input bit current when that path is taken.
        if ((dirtyFlags & 0x4000000000000000L) != 0L && (dirtyFlags & 0x200800000008L) != 0L) {
            if (fourSelected) {
                dirtyFlags_1 |= 0x2000000000000L;
            }
            else {
                dirtyFlags_1 |= 0x1000000000000L;
            }
        }
        boolean ballPtzVisible;
        // Starts the first ball PTZ panel as true when doubleTypeOne recorded false and
        // multipleMotorsType is not 2; the two steps below add the double-type-1 case and the
        // preset-point gate.
        if ((dirtyFlags_1 & 0x10000000000000L) != 0L && multipleMotorsType != 2) {
            ballPtzVisible = true;
        }
        else {
            ballPtzVisible = false;
        }
        // Records liveEnable's outcome again when either bit-rate label recorded a true outcome.
        if (((dirtyFlags & 0x80000000000000L) != 0L || (dirtyFlags_1 & 0x80000000L) != 0L)
                && (dirtyFlags & 0x280080000000L) != 0L) {
            dirtyFlags_1 |= liveEnable ? 8796093022208L : 4398046511104L;
        }
        boolean notLowPowerDevice;
        if ((dirtyFlags & 0x800000000000L) != 0L) {
            notLowPowerDevice = !lowPowerDevice;
        }
        else {
            notLowPowerDevice = false;
        }
        // notLowPowerDevice becomes notLocal && !lowPowerDevice. For example, fullScreen true,
        // isLocal false and lowPowerDevice false give true and show mboundView35.
        long lowPowerDirty = dirtyFlags & 0x240100000404L;
        if (lowPowerDirty != 0L) {
            if (!notLocal) {
                notLowPowerDevice = false;
            }
            if (lowPowerDirty != 0L) {
                if (notLowPowerDevice) {
                    dirtyFlags |= 0x2000000000000L;
                }
                else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
        }
        else {
            notLowPowerDevice = false;
        }
        boolean bitRateLandVisible;
        boolean bitRateVisible;
        // Both bit-rate labels also need liveEnable; for example, showBitRate true in portrait
        // with liveEnable false hides txBitRate.
        if ((dirtyFlags & 0x200280000400L) != 0L) {
            bitRateLandVisible = bitRateFullScreen ? liveEnable : false;
            bitRateVisible = showBitRate ? liveEnable : false;
        }
        else {
            bitRateVisible = false;
            bitRateLandVisible = false;
        }
        // In full screen, ballOrFourFullScreen is ballFullScreen || fourSelected; its false
        // outcome records 0x100000000000000, which makes multipleMotorsTypeTwo be read again
        // below.
        long ballFullScreenDirty = dirtyFlags_1 & 0x200000L;
        boolean ballOrFourFullScreen;
        if (ballFullScreenDirty != 0L) {
            if (ballFullScreen) {
                ballOrFourFullScreen = true;
            }
            else {
                ballOrFourFullScreen = fourSelected;
            }
            if (ballFullScreenDirty != 0L) {
                dirtyFlags |= ballOrFourFullScreen ? 144115188075855872L : 72057594037927936L;
            }
        }
        else {
            ballOrFourFullScreen = false;
        }
        if ((dirtyFlags_1 & 0x80000L) != 0L) {
            if (doubleTypeOne) {
                ballPtzVisible = true;
            }
        }
        else {
            ballPtzVisible = false;
        }
        // With preset points shown, the first ball PTZ panel shows when multipleMotorsDoubleType
        // is 1 or multipleMotorsType is not 2. For example, type 2 with double type 2 hides it,
        // while type 1 shows it.
        long ballPtzDirty = dirtyFlags & 0x200008020800L;
        if (ballPtzDirty == 0L || !showPresetPoint) {
            ballPtzVisible = false;
        }
        if ((dirtyFlags & 0x100000000000000L) != 0L) {
            if (multipleMotorsType == 2) {
                multipleMotorsTypeTwo = true;
            }
            else {
                multipleMotorsTypeTwo = false;
            }
        }
        // fourPicsSelected needs fourSelected's true bit and fourCameraFullScreen false; the step
        // below also clears it when fourSelected is false.
        boolean fourPicsSelected = (dirtyFlags_1 & 0x2000000000000L) != 0L ? !fourCameraFullScreen : false;
        // When liveEnable recorded its true bit, presetEnabled is read straight from isShutdown;
        // otherwise it uses notShutdown, which the shutdown-related branches above computed.
        boolean presetEnabled = (dirtyFlags_1 & 0x80000000000L) != 0L ? !isShutdown : notShutdown;
        long fourPicsConfigDirty = dirtyFlags & 0x240100000404L;
        // From here configShowFourPics also needs fullScreen true with isLocal and lowPowerDevice
        // false.
        if (fourPicsConfigDirty == 0L || !notLowPowerDevice) {
            configShowFourPics = false;
        }
        // ptzLandFlag is ballFullScreen || fourSelected || multipleMotorsType == 2, read only
        // under the full-screen bit.
        boolean ptzLandFlag;
        if (ballFullScreenDirty != 0L) {
            if (ballOrFourFullScreen) {
                ptzLandFlag = true;
            }
            else {
                ptzLandFlag = multipleMotorsTypeTwo;
            }
        }
        else {
            ptzLandFlag = false;
        }
        // linPreset and linVoiceIntercom are enabled only when liveEnable is true and
        // presetEnabled holds; for example, liveEnable true with isShutdown true disables them.
        long presetEnabledDirty = dirtyFlags & 0x280080000000L;
        boolean linPresetEnabled;
        if (presetEnabledDirty != 0L) {
            linPresetEnabled = liveEnable ? presetEnabled : false;
        }
        else {
            linPresetEnabled = false;
        }
        long fourPicsSelectedDirty = dirtyFlags & 0x200800000008L;
        if (fourPicsSelectedDirty == 0L || !fourSelected) {
            fourPicsSelected = false;
        }
        long ptzLandDirty = dirtyFlags & 0x200000824608L;
        // The sign of the masked flags, as -1, 0 or 1. The mask's top bit is clear, so the value
        // is never negative and only zero versus nonzero matters.
        int ptzLandSign = ptzLandDirty < 0L ? -1 : ptzLandDirty == 0L ? 0 : 1;
        if (ptzLandSign != 0) {
            if (!fullScreen) {
                ptzLandFlag = false;
            }
            if (ptzLandSign != 0) {
                dirtyFlags_2 |= ptzLandFlag ? 128L : 64L;
            }
        }
        else {
            ptzLandFlag = false;
        }
        // A true ptzLandFlag outcome (0x80 in dirtyFlags_2) records ptzShow's outcome bits again.
        if ((dirtyFlags_2 & 0x80L) != 0L && (0x200000800080L & dirtyFlags) != 0L) {
            long ptzFlags2;
            long ptzFlagsExtra2;
            if (ptzShow) {
                ptzFlags2 = dirtyFlags_1 | 0x8000000L;
                ptzFlagsExtra2 = 35184372088832L;
            }
            else {
                ptzFlags2 = dirtyFlags_1 | 0x4000000L;
                ptzFlagsExtra2 = 17592186044416L;
            }
            dirtyFlags_1 = ptzFlags2 | ptzFlagsExtra2;
        }
        boolean ptzVisible;
        // Example: fullScreen true, ballFullScreen and fourSelected false, multipleMotorsType 2
        // and ptzShow true show ivPtz; with motor type 1 it stays hidden.
        if (ptzLandSign != 0 && ptzLandFlag) {
            ptzVisible = ptzShow;
        }
        else {
            ptzVisible = false;
        }
        // steeringWheelView shows when ptzShow is true and smallPtzShow is false; it reads
        // smallPtzShow before the step below narrows it.
        boolean steeringWheelVisible = (dirtyFlags_1 & 0x200008000000L) != 0L && (dirtyFlags_1 & 0x200000000000L) != 0L
                ? !smallPtzShow : false;
        long smallPtzDirty = dirtyFlags & 0x200000800080L;
        // From here smallPtzShow means ptzShow && smallPtzShow, the visibility of linSteer.
        if (smallPtzDirty != 0L) {
            if (!ptzShow) {
                smallPtzShow = false;
            }
            if (!ptzShow) {
                steeringWheelVisible = false;
            }
        }
        else {
            steeringWheelVisible = false;
            smallPtzShow = false;
        }
        // steeringWheelViewLand shows only while ivPtz is visible and ptzSelected is true.
        if (ptzLandSign != 0 && ptzVisible) {
            steeringLandVisible = ptzSelected;
        }
        // From here on, each group writes its views only when its mask meets the dirty bits; every
        // mask includes 0x200000000000, so a full invalidation writes them all.
        if ((dirtyFlags & 0x200000020000L) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ball1NameTv, multipleMotorsTypeTwo);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ball2NameTv, multipleMotorsTypeTwo);
        }
        // setFullScreen alone rewrites this group; each view here reads fullScreen or its negation
        // directly.
        if ((dirtyFlags & 0x200000000400L) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.clBottom, notFullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivFullScreen, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView29, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.titleInclude, notFullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.viewLine, notFullScreen);
        }
        // Enablement of the wiper, reply and working-mode views follows liveEnable directly, with
        // no shutdown check.
        if ((0x200080000000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.flWipers, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivReply, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivVoiceReply, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivWorkingMode, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linVoiceReply, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linWorkingMode, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvVoiceReply, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvWipers, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvWorkingMode, liveEnable);
        }
        if ((0x220000000000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.imgCowelf, isOemLogo);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView7, isOemLogo);
        }
        if ((0x200000000020L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivCapture, controlsEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivFullScreen, controlsEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivRecord, controlsEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivSound, controlsEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivVoiceIntercom1, controlsEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvQuality, controlsEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvVolume, controlsEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.zoomGuideLayout, zoomGuideVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.zoomMultipleLayout, controlsEnabled);
        }
        if ((0x200000000040L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
        }
        if ((0x200002000000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivMessageNotification, isMessageNotice);
        }
        // Preset and cruise views are enabled unless isShutdown is true.
        if ((0x280000000000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivPreset, presetEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linCruiseSet, presetEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView73, presetEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView74, presetEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvPreset, presetEnabled);
        }
        if ((0x200000004000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivPtz, ptzSelected);
        }
        // ivPtz's selection and visibility use different masks, so setPtzSelected alone rewrites
        // only the selection.
        if ((0x200000820608L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivPtz, ptzVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView37, ptzVisible);
        }
        if ((0x200020000000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivRecord, recording);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView28, recording);
        }
        if ((0x200000000100L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivSound, isOpenSound);
        }
        if ((0x200000040000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivVoiceIntercom1, intercom);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.linVoiceIntercom, intercom);
        }
        if ((dirtyFlags & 0x200000200400L) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivVoiceIntercom1, voiceIntercomVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView41, voiceIntercomVisible);
        }
        if ((0x300000000000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linAiBg, showAi);
        }
        if ((0x200000000001L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linBirdBg, showBird);
        }
        if ((0x200000000010L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linCloudBg, showCloud);
        }
        if ((dirtyFlags & 0x200000100400L) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linLiveContent2Configurable, liveContent2Visible);
        }
        if (presetEnabledDirty != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linPreset, linPresetEnabled);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.linVoiceIntercom, linPresetEnabled);
        }
        if (smallPtzDirty != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linSteer, smallPtzShow);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.steeringWheelView, steeringWheelVisible);
        }
        if ((0x280401000000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linVideoController, videoControllerVisible);
        }
        // linVoiceIntercom gets its selection, enabled state and visibility from three separate
        // groups, each rewritten only when its own inputs change.
        if ((0x200000200000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linVoiceIntercom, isShareHasVoicePermissions);
        }
        if ((0x201000080000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linVoiceReply, isReply);
        }
        if ((0x200004000000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linVolume, volumeSelected);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.tvVolume, volumeSelected);
        }
        if ((0x200000002400L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linkageView, linkageVisible);
        }
        if ((0x200000010000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.llBanner, showBanner);
        }
        if ((0x210000000000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.llLivePause, isLivePause);
        }
        if ((0x200001000400L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView30, mediaControllerFullScreen);
        }
        // mboundView34's selection and visibility use separate masks, so setFourSelected alone
        // rewrites only the selection and setConfigShowFourPics alone only the visibility.
        if (fourPicsSelectedDirty != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.mboundView34, fourPicsSelected);
        }
        if (fourPicsConfigDirty != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView34, configShowFourPics);
        }
        if ((0x240100000400L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView35, notLowPowerDevice);
        }
        if ((0x202000000400L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView45, supportVolume);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvVolume, supportVolume);
        }
        if ((dirtyFlags & 0x200000000408L) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView47, notFourSelected);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.smallWindowIcon, notFourSelected);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.smallWindowIv, notFourSelected);
        }
        if ((0x200040000000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView51, isSleep);
        }
        if ((0x200000000800L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView9, notShowPresetPoint);
        }
        // In portrait, at most one marker shows, because multipleMotorsDoubleType cannot be both 1
        // and 2.
        if ((0x200008000400L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.multipleMotorsSelected1, motorsSelected1Visible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.multipleMotorsSelected2, doubleTypeTwo);
        }
        // Uses the same mask as the preset-point branch, so a change to either motor type or to
        // showPresetPoint rewrites this panel.
        if (ballPtzDirty != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.rlBallPtzControl, ballPtzVisible);
        }
        if ((0x200008000800L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.rlBallPtzControlSecond, ballPtzSecondVisible);
        }
        if ((0x200000008000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.smallNotifyView, showSmallNotify);
        }
        if ((0x200000100000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.smallWindowIcon, smallWindows);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.smallWindowIv, smallWindows);
        }
        // Uses the same zero-or-nonzero test as ptzVisible, so any PTZ input, including
        // ptzSelected, rewrites steeringWheelViewLand.
        if (ptzLandSign != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.steeringWheelViewLand, steeringLandVisible);
        }
        if ((0x200001001400L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tv4gsignal, show4gSignal);
        }
        if ((dirtyFlags & 0x200000001400L) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tv4gsignalLand, is4gSignal);
        }
        if ((0x240000000040L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvDeviceShare, deviceShareVisible);
        }
        if ((dirtyFlags & 0x200280000400L) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.txBitRate, bitRateVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.txBitRateLand, bitRateLandVisible);
        }
        // Both end labels share one value; for example, is5xZomm false and zoomNum 10 hides both,
        // while zoomNum 7 shows both.
        if ((0x208000400000L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.zoomEndTv, zoomEndVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.zoomEndTvLand, zoomEndVisible);
        }
        if ((0x20400000060aL & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.zoomIconLayoutLand, zoomIconLandVisible);
        }
        // zoomResponse already includes supportZoom, isShowZoom and portrait here, so this single
        // value decides zoomLayout.
        if ((dirtyFlags & 0x204010000402L) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.zoomLayout, zoomResponse);
        }
        if ((dirtyFlags & 0x20401000060aL) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.zoomLayoutLand, zoomLayoutLandVisible);
        }
        if ((0x204000000402L & dirtyFlags) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.zoomMultipleLayout, zoomMultipleVisible);
        }
        // The start labels share zoomStartVisible, which depends only on zoomNum.
        if ((dirtyFlags & 0x208000000000L) != 0L) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.zoomStartTv, zoomStartVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.zoomStartTvLand, zoomStartVisible);
        }
    }
}
