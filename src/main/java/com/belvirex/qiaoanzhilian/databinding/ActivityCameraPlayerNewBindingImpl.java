/*
 * Connects the camera player screen's layout to 34 boolean state values and pushes them into the
 * views as visibility, enabled and selected states. Each setter stores its value, ORs one bit into
 * a dirty mask and requests a rebind. executeBindings later swaps both masks out, works out the
 * combined conditions, and writes only the views whose inputs changed. The constructor splits the
 * inflated tree into a 180-slot array, hands the id-bearing views to the superclass, keeps the
 * unnamed bound views itself, and ends with invalidateAll so the first pass writes every binding.
 * Bits 0 to 33 of mDirtyFlags belong to the variables and bit 34 means rebind everything. The
 * higher bits, plus mDirtyFlags_1, record which side of each condition was taken during a pass.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

/**
 * Binds only plain boolean variables, so no observable field is registered with the superclass,
 * and field-change callbacks have nothing to act on.
 */
public class ActivityCameraPlayerNewBindingImpl extends ActivityCameraPlayerNewBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that carries no binding expression to its slot in the bindings array.
     * These are slots 75 to 179. The lower slots hold the views that have bindings, whose tags the
     * constructor later clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the indexes the private constructor casts out of the array.
        // For example, R.id.title_include goes to slot 75 and is read back as the ConstraintLayout
        // at bindings[75]. A mismatch casts the wrong view.
        sViewsWithIds.put(R.id.title_include, 75);
        sViewsWithIds.put(R.id.tv_title, 76);
        sViewsWithIds.put(R.id.iv_capacity, 77);
        sViewsWithIds.put(R.id.tv_capacity, 78);
        sViewsWithIds.put(R.id.return_back, 79);
        sViewsWithIds.put(R.id.lin_live_content, 80);
        sViewsWithIds.put(R.id.soft_monitor, 81);
        sViewsWithIds.put(R.id.iv_player_thumb, 82);
        sViewsWithIds.put(R.id.ptzPositionView, 83);
        sViewsWithIds.put(R.id.tv_quality_fake, 84);
        sViewsWithIds.put(R.id.four_picture_view, 85);
        sViewsWithIds.put(R.id.rl_ball_ptz_control, 86);
        sViewsWithIds.put(R.id.img_ptz_top, 87);
        sViewsWithIds.put(R.id.img_ptz_bottom, 88);
        sViewsWithIds.put(R.id.img_ptz_left, 89);
        sViewsWithIds.put(R.id.img_ptz_right, 90);
        sViewsWithIds.put(R.id.lin_record_time, 91);
        sViewsWithIds.put(R.id.tv_record_time, 92);
        sViewsWithIds.put(R.id.iv_close_full_screen, 93);
        sViewsWithIds.put(R.id.tv_title1, 94);
        sViewsWithIds.put(R.id.iv_capacity_land, 95);
        sViewsWithIds.put(R.id.tv_capacity_land, 96);
        sViewsWithIds.put(R.id.play_btn_layout, 97);
        sViewsWithIds.put(R.id.tv_play_btn, 98);
        sViewsWithIds.put(R.id.linOffLine, 99);
        sViewsWithIds.put(R.id.tv_show_update, 100);
        sViewsWithIds.put(R.id.offline_help_tv, 101);
        sViewsWithIds.put(R.id.lin_out_of_traffic, 102);
        sViewsWithIds.put(R.id.tv_out_load, 103);
        sViewsWithIds.put(R.id.tv_recharge_traffic, 104);
        sViewsWithIds.put(R.id.lin_overexposure, 105);
        sViewsWithIds.put(R.id.tv_close_overexposure, 106);
        sViewsWithIds.put(R.id.lin_live_unavailable, 107);
        sViewsWithIds.put(R.id.off_line_iv, 108);
        sViewsWithIds.put(R.id.off_line_hint_tv, 109);
        sViewsWithIds.put(R.id.wake_device_tv, 110);
        sViewsWithIds.put(R.id.wake_device_btn, 111);
        sViewsWithIds.put(R.id.wake_progressBar, 112);
        sViewsWithIds.put(R.id.frame_power_on_prompt, 113);
        sViewsWithIds.put(R.id.tv_power_on_prompt, 114);
        sViewsWithIds.put(R.id.tv_camera_switch_title, 115);
        sViewsWithIds.put(R.id.lin2, 116);
        sViewsWithIds.put(R.id.lin_live_menu, 117);
        sViewsWithIds.put(R.id.ll_radical_root, 118);
        sViewsWithIds.put(R.id.tv_cloude_title, 119);
        sViewsWithIds.put(R.id.tv_expire, 120);
        sViewsWithIds.put(R.id.tv_cloud_content, 121);
        sViewsWithIds.put(R.id.ll_expired_timer, 122);
        sViewsWithIds.put(R.id.tv_time_1, 123);
        sViewsWithIds.put(R.id.tv_time_2, 124);
        sViewsWithIds.put(R.id.tv_time_3, 125);
        sViewsWithIds.put(R.id.tv_time_4, 126);
        sViewsWithIds.put(R.id.tv_time_5, 127);
        sViewsWithIds.put(R.id.tv_time_6, 128);
        sViewsWithIds.put(R.id.tv_time_7, 129);
        sViewsWithIds.put(R.id.cl_renew_now, 130);
        sViewsWithIds.put(R.id.iv_renew_now, 131);
        sViewsWithIds.put(R.id.tv_renew_now, 132);
        sViewsWithIds.put(R.id.tv_renew, 133);
        sViewsWithIds.put(R.id.tv_ai_title, 134);
        sViewsWithIds.put(R.id.tv_ai_content, 135);
        sViewsWithIds.put(R.id.tv_ai_renew_now, 136);
        sViewsWithIds.put(R.id.rl_set_volume1, 137);
        sViewsWithIds.put(R.id.tv_radio, 138);
        sViewsWithIds.put(R.id.sb_radio, 139);
        sViewsWithIds.put(R.id.tv_radio_value, 140);
        sViewsWithIds.put(R.id.rl_set_volume2, 141);
        sViewsWithIds.put(R.id.tv_speaker, 142);
        sViewsWithIds.put(R.id.sb_speaker, 143);
        sViewsWithIds.put(R.id.tv_speaker_value, 144);
        sViewsWithIds.put(R.id.img_close_volume, 145);
        sViewsWithIds.put(R.id.zoom_rule_view, 146);
        sViewsWithIds.put(R.id.tx_zoom_set, 147);
        sViewsWithIds.put(R.id.fl_camera_switch, 148);
        sViewsWithIds.put(R.id.tv_camera_switch, 149);
        sViewsWithIds.put(R.id.lin_steer_image, 150);
        sViewsWithIds.put(R.id.tv_steer, 151);
        sViewsWithIds.put(R.id.iv_voice_intercom, 152);
        sViewsWithIds.put(R.id.tv_voice_intercom, 153);
        sViewsWithIds.put(R.id.lin_bottom_menu, 154);
        sViewsWithIds.put(R.id.lin_message, 155);
        sViewsWithIds.put(R.id.barrier_msg, 156);
        sViewsWithIds.put(R.id.iv_message, 157);
        sViewsWithIds.put(R.id.iv_message_activity, 158);
        sViewsWithIds.put(R.id.tv_message, 159);
        sViewsWithIds.put(R.id.lin_playback, 160);
        sViewsWithIds.put(R.id.s_barrier, 161);
        sViewsWithIds.put(R.id.iv_playback, 162);
        sViewsWithIds.put(R.id.iv_activity, 163);
        sViewsWithIds.put(R.id.tv_playback, 164);
        sViewsWithIds.put(R.id.lin_cloud_playback, 165);
        sViewsWithIds.put(R.id.barrier, 166);
        sViewsWithIds.put(R.id.iv_cloud_playback, 167);
        sViewsWithIds.put(R.id.iv_cloud_activity, 168);
        sViewsWithIds.put(R.id.tv_cloud_playback, 169);
        sViewsWithIds.put(R.id.lin_card_playback, 170);
        sViewsWithIds.put(R.id.iv_card_playback, 171);
        sViewsWithIds.put(R.id.tv_card_playback, 172);
        sViewsWithIds.put(R.id.lin_jidianqi1, 173);
        sViewsWithIds.put(R.id.img_jidianqi1, 174);
        sViewsWithIds.put(R.id.lin_jidianqi2, 175);
        sViewsWithIds.put(R.id.img_jidianqi2, 176);
        sViewsWithIds.put(R.id.lin_location_map, 177);
        sViewsWithIds.put(R.id.iv_location_map, 178);
        // 179 is the highest slot, which is why the public constructor asks mapBindings for 180
        // entries.
        sViewsWithIds.put(R.id.tv_location_map, 179);
    }
    /**
     * Slot 0 holds the layout's root LinearLayout.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field holds the view at slot N that has no id but is written by
     * executeBindings. mboundView11 is shown only when ptzShow and fullScreen are both true.
     */
    @NonNull
    private final android.view.View mboundView11;
    /**
     * Visible only when fullScreen is false, the inverse of its neighbours 14, 16, 18, 22 and 27.
     */
    @NonNull
    private final android.view.View mboundView13;
    /**
     * Visible when fullScreen is true, as are mboundView16, 18, 22 and 27.
     */
    @NonNull
    private final android.view.View mboundView14;
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.view.View mboundView18;
    /**
     * Visible only when fullScreen and isShareHasVoicePermissions are both true, together with
     * ivVoiceIntercom1.
     */
    @NonNull
    private final android.view.View mboundView20;
    @NonNull
    private final android.view.View mboundView22;
    /**
     * Visible when isOemLogo is true, together with mboundView32.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView25;
    /**
     * Visible only while recording is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView26;
    @NonNull
    private final android.view.View mboundView27;
    /**
     * Visible only when showMediaController and fullScreen are both true.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView29;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView32;
    /**
     * Visible only while isSleep is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView33;
    /**
     * Enabled with liveEnable, like mboundView46, 51 and 52.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView45;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView46;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView51;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView52;
    /**
     * Visible only when isFourPictures and fullScreen are true and isLocal is false.
     */
    @NonNull
    private final android.view.View mboundView9;

    /**
     * Walks the root once to fill the 180-slot array. It resolves tagged views to their slots and
     * the ids in sViewsWithIds to theirs, then delegates to the private constructor.
     */
    public ActivityCameraPlayerNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 180, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the superclass expects, in the superclass's parameter order. A
     * slot holding a view of another type throws ClassCastException here.
     */
    private ActivityCameraPlayerNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. None are used, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.legacy.widget.Space) bindings[166]
            , (androidx.legacy.widget.Space) bindings[156]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[130]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[148]
            , (com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureView) bindings[85]
            , (android.widget.FrameLayout) bindings[113]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[145]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[174]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[176]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.ImageView) bindings[89]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[87]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[163]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[77]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[95]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[171]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[93]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[168]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[167]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[70]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[178]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[157]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[158]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[162]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[82]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[67]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (android.widget.ImageView) bindings[56]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[131]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[152]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[64]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[73]
            , (android.widget.LinearLayout) bindings[116]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[154]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[170]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[165]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[173]
            , (android.widget.LinearLayout) bindings[175]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[80]
            , (android.widget.LinearLayout) bindings[117]
            , (android.widget.LinearLayout) bindings[107]
            , (android.widget.LinearLayout) bindings[177]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[155]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[99]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[102]
            , (android.widget.LinearLayout) bindings[105]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[160]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[60]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[150]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.LinearLayout) bindings[59]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[122]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[118]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[109]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[108]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[101]
            , (android.widget.FrameLayout) bindings[97]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SmallPtzPositionView) bindings[83]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[79]
            , (android.widget.RelativeLayout) bindings[86]
            , (android.widget.RelativeLayout) bindings[137]
            , (android.widget.RelativeLayout) bindings[141]
            , (android.widget.RelativeLayout) bindings[58]
            , (androidx.legacy.widget.Space) bindings[161]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[139]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[143]
            , (com.belvirex.lib_common_ui.view.SmallNotifyView) bindings[62]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[81]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView) bindings[57]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[135]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[136]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[134]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[149]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[115]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[78]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[96]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[172]
            , (android.widget.TextView) bindings[106]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[121]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[169]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[119]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[120]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[179]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[159]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[103]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[98]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[164]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[114]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[84]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[138]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[140]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[104]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[92]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[133]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[132]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[100]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[142]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[144]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[151]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[123]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[124]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[125]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[126]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[127]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[128]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[129]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[76]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[94]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[153]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[65]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (android.widget.TextView) bindings[147]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[111]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[110]
            , (android.widget.ProgressBar) bindings[112]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomRuleView) bindings[146]
            );
        // Clears the tag each bound view carried in the layout, which mapBindings used to find its
        // slot, so the tag is free for other use afterwards.
        this.capacityLayout.setTag(null);
        this.capacityLayoutLand.setTag(null);
        this.ivCapture.setTag(null);
        this.ivCapture1.setTag(null);
        this.ivCruise.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivFourPictures.setTag(null);
        this.ivFullScreen.setTag(null);
        this.ivLandPtz.setTag(null);
        this.ivMessageNotification.setTag(null);
        this.ivPreset.setTag(null);
        this.ivPrivacyHide.setTag(null);
        this.ivRadicalOpenCloudStorage.setTag(null);
        this.ivRecord.setTag(null);
        this.ivRecord1.setTag(null);
        this.ivReply.setTag(null);
        this.ivSound.setTag(null);
        this.ivSound1.setTag(null);
        this.ivVoiceIntercom1.setTag(null);
        this.ivVoiceReply.setTag(null);
        this.ivWorkingMode.setTag(null);
        this.linAiBg.setTag(null);
        this.linCapture.setTag(null);
        this.linCloudBg.setTag(null);
        this.linCruiseSet.setTag(null);
        this.linFullScreen.setTag(null);
        this.linPreset.setTag(null);
        this.linPrivacyHide.setTag(null);
        this.linRecord.setTag(null);
        this.linSound.setTag(null);
        this.linSteer.setTag(null);
        this.linTitle.setTag(null);
        this.linVideoCall.setTag(null);
        this.linVideoController.setTag(null);
        this.linVoiceIntercom.setTag(null);
        this.linVoiceReply.setTag(null);
        this.linVolume.setTag(null);
        this.linWorkingMode.setTag(null);
        this.llBanner.setTag(null);
        this.llLivePause.setTag(null);
        // Bound views without an id are taken from the array here and kept in private fields,
        // because the superclass declares no field for them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.view.View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (android.view.View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView22 = (android.view.View) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView25 = (androidx.appcompat.widget.AppCompatImageView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.LinearLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.view.View) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView32 = (androidx.appcompat.widget.AppCompatImageView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.LinearLayout) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView45 = (androidx.appcompat.widget.AppCompatImageView) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (androidx.appcompat.widget.AppCompatTextView) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView51 = (androidx.appcompat.widget.AppCompatImageView) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView52 = (androidx.appcompat.widget.AppCompatTextView) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.rlVolume.setTag(null);
        this.smallNotifyView.setTag(null);
        this.steeringWheelView.setTag(null);
        this.steeringWheelViewLand.setTag(null);
        this.tv4gsignal.setTag(null);
        this.tv4gsignalLand.setTag(null);
        this.tvCapture.setTag(null);
        this.tvCruise.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvPreset.setTag(null);
        this.tvPrivacyHide.setTag(null);
        this.tvQuality.setTag(null);
        this.tvRecord.setTag(null);
        this.tvSound.setTag(null);
        this.tvVoiceReply.setTag(null);
        this.tvWorkingMode.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Must run last, after all views are assigned. It replaces the all-ones starting masks
        // with just the rebind-everything bit and schedules the first executeBindings, which then
        // writes every view.
        invalidateAll();
    }

    /**
     * Sets only bit 34 (0x400000000). Every mask executeBindings tests includes that bit, so the
     * next pass rewrites all views. Assigning rather than OR-ing drops pending variable bits,
     * which is harmless because bit 34 already selects every block.
     */
    @Override
    public void invalidateAll() {
        // Locks on this binding, as the setters and executeBindings do, so a mask swap and a bit
        // update cannot interleave.
        synchronized(this) {
                mDirtyFlags = 0x400000000L;
                // mDirtyFlags_1 receives no variable bits, and its branch bits are recomputed on
                // local copies during each pass, so zero is its correct resting value.
                mDirtyFlags_1 = 0x0L;
        }
        // Schedules executeBindings rather than running it, so a setter call right after this
        // joins the same pass.
        requestRebind();
    }

    /**
     * Returns true while either mask holds any bit, that is, from a setter call or invalidateAll
     * until executeBindings swaps both masks to zero. Branch bits added during a pass go only into
     * local copies, so they never keep this true.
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
     * Routes a numeric property id to its typed setter, the same id that setter later reports
     * through notifyPropertyChanged. An id this layout does not use, such as 7, matches no branch:
     * nothing changes and false is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            // The (boolean) cast unboxes the Object before the setter runs. A null value throws
            // NullPointerException and a non-Boolean throws ClassCastException, in both cases
            // before any field or mask changes.
            setConfigShowFourPics((boolean) variable);
        }
        else if (135 == variableId) {
            setShowCloud((boolean) variable);
        }
        else if (85 == variableId) {
            setIsSelfDevice((boolean) variable);
        }
        else if (57 == variableId) {
            setIsFourPictures((boolean) variable);
        }
        else if (168 == variableId) {
            setSmallPtzShow((boolean) variable);
        }
        else if (68 == variableId) {
            setIsOpenSound((boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (41 == variableId) {
            setIs4gSignal((boolean) variable);
        }
        else if (77 == variableId) {
            setIsPrivacyEnable((boolean) variable);
        }
        else if (76 == variableId) {
            setIsPowerSupply((boolean) variable);
        }
        else if (157 == variableId) {
            setShowSmallNotify((boolean) variable);
        }
        else if (98 == variableId) {
            setIsVideoCall((boolean) variable);
        }
        else if (131 == variableId) {
            setShowBanner((boolean) variable);
        }
        else if (40 == variableId) {
            setIntercom((boolean) variable);
        }
        else if (80 == variableId) {
            setIsReply((boolean) variable);
        }
        else if (86 == variableId) {
            setIsShareHasVoicePermissions((boolean) variable);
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
        else if (153 == variableId) {
            setShowRadical((boolean) variable);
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
        else if (91 == variableId) {
            setIsShowLoading((boolean) variable);
        }
        else if (88 == variableId) {
            setIsShowBottomVoiceReply((boolean) variable);
        }
        else if (189 == variableId) {
            setSupportVolume((boolean) variable);
        }
        else if (58 == variableId) {
            setIsInSpiritDevice((boolean) variable);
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
            // Unknown ids leave all state untouched, so the caller can tell from the false return
            // that this binding ignored the variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1. It feeds only ivFourPictures, which is visible when this flag, isFourPictures and
     * fullScreen are all true and isLocal is false.
     */
    @Override
    public void setConfigShowFourPics(boolean ConfigShowFourPics) {
        // The value is stored before the dirty bit is set. Any pass that consumes the bit reads
        // the fields after its swap, so it applies this value.
        this.mConfigShowFourPics = ConfigShowFourPics;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 8, the same id setVariable routes to this setter, to listeners
        // registered on this binding.
        notifyPropertyChanged(8);
        // Only requests a pass. Several setters called in a row add their bits to the same mask
        // and are applied together in one executeBindings.
        super.requestRebind();
    }
    /**
     * Bit 0x2. It drives only the visibility of linCloudBg.
     */
    @Override
    public void setShowCloud(boolean ShowCloud) {
        this.mShowCloud = ShowCloud;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }
    /**
     * Bit 0x4. It drives ivDeviceSetting visibility directly. Through its true branch it also
     * shows tvDeviceShare when isLocal is false.
     */
    @Override
    public void setIsSelfDevice(boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 0x8. Combined with fullScreen and !isLocal, it decides mboundView9 and, together with
     * configShowFourPics, ivFourPictures.
     */
    @Override
    public void setIsFourPictures(boolean IsFourPictures) {
        this.mIsFourPictures = IsFourPictures;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    /**
     * Bit 0x10. It is read only when ptzShow is true. It then chooses between linSteer (true) and
     * steeringWheelView (false).
     */
    @Override
    public void setSmallPtzShow(boolean SmallPtzShow) {
        this.mSmallPtzShow = SmallPtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }
    /**
     * Bit 0x20. It sets the selected state of ivSound1 and linSound.
     */
    @Override
    public void setIsOpenSound(boolean IsOpenSound) {
        this.mIsOpenSound = IsOpenSound;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    /**
     * Bit 0x40, the widest input. It drives the fullScreen block of views and also takes part in
     * the PTZ, intercom, media controller, 4G signal and four-picture conditions.
     */
    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 0x80. It is shown through tv4gsignal when the media controller is up in portrait, and
     * through tv4gsignalLand in full screen.
     */
    @Override
    public void setIs4gSignal(boolean Is4gSignal) {
        this.mIs4gSignal = Is4gSignal;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Bit 0x100. It sets the enabled state of ivPrivacyHide, linPrivacyHide and tvPrivacyHide.
     */
    @Override
    public void setIsPrivacyEnable(boolean IsPrivacyEnable) {
        this.mIsPrivacyEnable = IsPrivacyEnable;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }
    /**
     * Bit 0x200. It shows or hides both capacity layouts, portrait and landscape, together.
     */
    @Override
    public void setIsPowerSupply(boolean IsPowerSupply) {
        this.mIsPowerSupply = IsPowerSupply;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    /**
     * Bit 0x400. It drives only smallNotifyView visibility.
     */
    @Override
    public void setShowSmallNotify(boolean ShowSmallNotify) {
        this.mShowSmallNotify = ShowSmallNotify;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }
    /**
     * Bit 0x800. linVideoCall is visible only when this is true and isLocal is false.
     */
    @Override
    public void setIsVideoCall(boolean IsVideoCall) {
        this.mIsVideoCall = IsVideoCall;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    /**
     * Bit 0x1000. It gates llBanner: only when true are showRadical and isInSpiritDevice
     * consulted.
     */
    @Override
    public void setShowBanner(boolean ShowBanner) {
        this.mShowBanner = ShowBanner;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }
    /**
     * Bit 0x2000. It sets the selected state of ivVoiceIntercom1 and linVoiceIntercom.
     */
    @Override
    public void setIntercom(boolean Intercom) {
        this.mIntercom = Intercom;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    /**
     * Bit 0x4000. It shows linVoiceReply only while isShowBottomVoiceReply is also true.
     */
    @Override
    public void setIsReply(boolean IsReply) {
        this.mIsReply = IsReply;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    /**
     * Bit 0x8000. It shows linVoiceIntercom on its own, and ivVoiceIntercom1 with mboundView20
     * only in full screen.
     */
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    /**
     * Bit 0x10000. When false, linSteer, steeringWheelView and all landscape PTZ views are hidden,
     * whatever smallPtzShow or fullScreen hold.
     */
    @Override
    public void setPtzShow(boolean PtzShow) {
        this.mPtzShow = PtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    /**
     * Bit 0x20000. It gates linVideoController, mboundView29 and tv4gsignal, each combined with a
     * different second input.
     */
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    /**
     * Bit 0x40000. It drives only ivMessageNotification visibility.
     */
    @Override
    public void setIsMessageNotice(boolean IsMessageNotice) {
        this.mIsMessageNotice = IsMessageNotice;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    /**
     * Bit 0x80000. It marks linVolume as selected and shows rlVolume with the same value.
     */
    @Override
    public void setVolumeSelected(boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(200);
        super.requestRebind();
    }
    /**
     * Bit 0x100000. It shows ivRadicalOpenCloudStorage directly, and its inverse takes part in the
     * llBanner condition.
     */
    @Override
    public void setShowRadical(boolean ShowRadical) {
        this.mShowRadical = ShowRadical;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }
    /**
     * Bit 0x200000. It selects ivRecord1 and linRecord and shows mboundView26.
     */
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Bit 0x400000. It drives only mboundView33 visibility.
     */
    @Override
    public void setIsSleep(boolean IsSleep) {
        this.mIsSleep = IsSleep;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    /**
     * Bit 0x800000. It enables 13 voice, mode, volume and full-screen controls directly. Combined
     * with !isPrivacyHide, it enables the capture, record and sound controls.
     */
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    /**
     * Bit 0x1000000. It selects linPrivacyHide and, while true, disables the capture, record and
     * sound controls even with live view enabled.
     */
    @Override
    public void setIsPrivacyHide(boolean IsPrivacyHide) {
        this.mIsPrivacyHide = IsPrivacyHide;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    /**
     * Bit 0x2000000. linVideoController is visible only when the media controller is shown and
     * this is false.
     */
    @Override
    public void setIsShowLoading(boolean IsShowLoading) {
        this.mIsShowLoading = IsShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    /**
     * Bit 0x4000000. Its true branch spills into mDirtyFlags_1 because bit 63 of the first mask
     * already holds its false branch.
     */
    @Override
    public void setIsShowBottomVoiceReply(boolean IsShowBottomVoiceReply) {
        this.mIsShowBottomVoiceReply = IsShowBottomVoiceReply;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    /**
     * Bit 0x8000000. It drives linVolume visibility, separate from its selected and enabled
     * states.
     */
    @Override
    public void setSupportVolume(boolean SupportVolume) {
        this.mSupportVolume = SupportVolume;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    /**
     * Bit 0x10000000. It is read only when showBanner is true and showRadical is false, and then
     * its inverse goes to llBanner.
     */
    @Override
    public void setIsInSpiritDevice(boolean IsInSpiritDevice) {
        this.mIsInSpiritDevice = IsInSpiritDevice;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    /**
     * Bit 0x20000000. It drives only llLivePause visibility.
     */
    @Override
    public void setIsLivePause(boolean IsLivePause) {
        this.mIsLivePause = IsLivePause;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Bit 0x40000000. It shows mboundView25 and mboundView32 together.
     */
    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Bit 0x80000000. It is inverted for tvDeviceShare, linVideoCall, mboundView9 and
     * ivFourPictures, and read only on the branches that need it.
     */
    @Override
    public void setIsLocal(boolean IsLocal) {
        this.mIsLocal = IsLocal;
        synchronized(this) {
            mDirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Bit 0x100000000, the first bit above 32, hence the long literal. Cruise, preset, intercom
     * and quality controls are enabled only while this is false.
     */
    @Override
    public void setIsShutdown(boolean IsShutdown) {
        this.mIsShutdown = IsShutdown;
        synchronized(this) {
            mDirtyFlags |= 0x100000000L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    /**
     * Bit 0x200000000, the highest variable bit. It drives only linAiBg visibility.
     */
    @Override
    public void setShowAi(boolean ShowAi) {
        this.mShowAi = ShowAi;
        synchronized(this) {
            mDirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(128);
        super.requestRebind();
    }

    /**
     * Applies pending changes in three phases. It records the branch taken by each dirty condition
     * as extra bits, derives the combined booleans those branches need, and then calls the view
     * adapters for every block whose mask intersects the dirty bits. A later phase reads the bits
     * an earlier one set, so the order of the steps matters.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Copies and zeroes both masks in one locked step. Bits a setter adds during this pass
        // then survive for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // Fields are read after the swap, so a value stored before its bit was set is the one
        // applied.
        boolean configShowFourPics = mConfigShowFourPics;
        boolean showCloud = mShowCloud;
        boolean isSelfDevice = mIsSelfDevice;
        boolean isFourPictures = mIsFourPictures;
        boolean smallPtzShow = mSmallPtzShow;
        boolean isOpenSound = mIsOpenSound;
        boolean fullScreen = mFullScreen;
        boolean is4gSignal = mIs4gSignal;
        boolean isPrivacyEnable = mIsPrivacyEnable;
        boolean isPowerSupply = mIsPowerSupply;
        boolean showSmallNotify = mShowSmallNotify;
        boolean isVideoCall = mIsVideoCall;
        boolean showBanner = mShowBanner;
        boolean intercom = mIntercom;
        boolean isReply = mIsReply;
        boolean isShareHasVoicePermissions = mIsShareHasVoicePermissions;
        boolean ptzShow = mPtzShow;
        boolean showMediaController = mShowMediaController;
        boolean isMessageNotice = mIsMessageNotice;
        boolean volumeSelected = mVolumeSelected;
        boolean showRadical = mShowRadical;
        // Derived values start false. Each is computed only when its inputs' bits are dirty, and
        // the view block that reads it is then selected by the same mask.
        boolean fullScreenNOT = false;
        boolean recording = mRecording;
        boolean isSleep = mIsSleep;
        boolean liveEnable = mLiveEnable;
        boolean isPrivacyHide = mIsPrivacyHide;
        boolean isShowLoading = mIsShowLoading;
        boolean isShowBottomVoiceReply = mIsShowBottomVoiceReply;
        boolean supportVolume = mSupportVolume;
        boolean isInSpiritDevice = mIsInSpiritDevice;
        boolean isLivePause = mIsLivePause;
        boolean isOemLogo = mIsOemLogo;
        boolean isLocal = mIsLocal;
        boolean isShutdown = mIsShutdown;
        boolean showAi = mShowAi;
        boolean isShutdownNOT = false;
        boolean showRadicalNOT = false;
        boolean liveEnableIsPrivacyHideNOT = false;
        boolean showMediaControllerIsShowLoadingNOT = false;
        boolean isLocalNOT = false;
        boolean isFourPicturesFullScreen = false;
        boolean isSelfDeviceIsLocalNOT = false;
        boolean isVideoCallIsLocalNOT = false;
        boolean showMediaControllerFullScreenNOT = false;
        boolean showMediaControllerFullScreen = false;
        boolean showBannerShowRadicalNOT = false;
        boolean isInSpiritDeviceNOT = false;
        boolean showMediaControllerIs4gSignal = false;
        boolean isShareHasVoicePermissionsFullScreen = false;
        boolean ptzShowFullScreen = false;
        boolean isFourPicturesFullScreenIsLocalNOT = false;
        boolean fullScreenIs4gSignal = false;
        boolean smallPtzShowNOT = false;
        boolean configShowFourPicsVisible = false;
        boolean ptzShowSmallPtzShow = false;
        boolean ptzShowSmallPtzShowNOT = false;

        // the bits above the variable bits record which branch of a condition was taken,
        // so that the expressions depending on that branch are evaluated below
        if ((dirtyFlags & 0x480000004L) != 0) {
            if ((dirtyFlags & 0x480000004L) != 0) {
                if (isSelfDevice) {
                        dirtyFlags |= 0x1000000000000L;
                } else {
                        dirtyFlags |= 0x800000000000L;
                }
            }
        }
        // Mask 0x480000049 combines configShowFourPics, isFourPictures, fullScreen, isLocal and
        // rebind-all. The true branch bit 0x400000000000 later forces fullScreen's branch bits to
        // be worked out again.
        if ((dirtyFlags & 0x480000049L) != 0) {
            if ((dirtyFlags & 0x480000049L) != 0) {
                if (isFourPictures) {
                        dirtyFlags |= 0x400000000000L;
                } else {
                        dirtyFlags |= 0x200000000000L;
                }
            }
        }
        // Mask 0x4000180c0 covers three consumers of fullScreen: voice permission (0x8000), PTZ
        // (0x10000) and 4G signal (0x80). Each gets its own pair of branch bits.
        if ((dirtyFlags & 0x4000180c0L) != 0) {
            if ((dirtyFlags & 0x400008040L) != 0) {
                if (fullScreen) {
                        dirtyFlags |= 0x10000000000L;
                } else {
                        dirtyFlags |= 0x8000000000L;
                }
            }
            if ((dirtyFlags & 0x400010040L) != 0) {
                if (fullScreen) {
                        dirtyFlags |= 0x100000000000L;
                } else {
                        dirtyFlags |= 0x80000000000L;
                }
            }
            // These branch bits do not fit in the first mask, so they are recorded in
            // dirtyFlags_1.
            if ((dirtyFlags & 0x4000000c0L) != 0) {
                if (fullScreen) {
                        dirtyFlags_1 |= 0x40L;
                } else {
                        dirtyFlags_1 |= 0x20L;
                }
            }
            // fullScreenNOT is needed only by linTitle, mboundView13 and the media controller
            // condition. It is computed here when fullScreen or rebind-all is dirty.
            if ((dirtyFlags & 0x400000040L) != 0) {
                    fullScreenNOT = !fullScreen;
            }
        }
        // Mask 0x480000800 combines isVideoCall and isLocal. The true branch bit 0x4000000000000
        // later allows isLocalNOT for linVideoCall.
        if ((dirtyFlags & 0x480000800L) != 0) {
            if ((dirtyFlags & 0x480000800L) != 0) {
                if (isVideoCall) {
                        dirtyFlags |= 0x4000000000000L;
                } else {
                        dirtyFlags |= 0x2000000000000L;
                }
            }
        }
        // Mask 0x410101000 combines showBanner, showRadical, isInSpiritDevice and rebind-all,
        // every input of the llBanner condition.
        if ((dirtyFlags & 0x410101000L) != 0) {
            if ((dirtyFlags & 0x410101000L) != 0) {
                if (showBanner) {
                        // Here 0x10 in dirtyFlags_1 means showBanner was true, and it alone
                        // triggers computing showRadicalNOT below.
                        dirtyFlags_1 |= 0x10L;
                } else {
                        dirtyFlags_1 |= 0x8L;
                }
            }
        }
        // The true branch sets two bits. 0x400000000000000 is the one that later allows
        // smallPtzShowNOT to be computed.
        if ((dirtyFlags & 0x400010010L) != 0) {
            if ((dirtyFlags & 0x400010010L) != 0) {
                if (ptzShow) {
                        dirtyFlags |= 0x10000000000000L;
                        dirtyFlags |= 0x400000000000000L;
                } else {
                        dirtyFlags |= 0x8000000000000L;
                        dirtyFlags |= 0x200000000000000L;
                }
            }
        }
        // Mask 0x4020200c0 groups the three conditions that start with showMediaController: with
        // isShowLoading, with fullScreen and 4G signal, and with fullScreen alone.
        if ((dirtyFlags & 0x4020200c0L) != 0) {
            if ((dirtyFlags & 0x402020000L) != 0) {
                if (showMediaController) {
                        dirtyFlags |= 0x40000000000000L;
                } else {
                        dirtyFlags |= 0x20000000000000L;
                }
            }
            if ((dirtyFlags & 0x4000200c0L) != 0) {
                if (showMediaController) {
                        dirtyFlags |= 0x1000000000000000L;
                } else {
                        dirtyFlags |= 0x800000000000000L;
                }
            }
            if ((dirtyFlags & 0x400020040L) != 0) {
                if (showMediaController) {
                        dirtyFlags_1 |= 0x4L;
                } else {
                        dirtyFlags_1 |= 0x2L;
                }
            }
        }
        // Mask 0x401800000 combines liveEnable and isPrivacyHide. Only the true branch bit
        // 0x40000000000 leads to reading isPrivacyHide.
        if ((dirtyFlags & 0x401800000L) != 0) {
            if ((dirtyFlags & 0x401800000L) != 0) {
                if (liveEnable) {
                        dirtyFlags |= 0x40000000000L;
                } else {
                        dirtyFlags |= 0x20000000000L;
                }
            }
        }
        // Mask 0x404004000 combines isShowBottomVoiceReply and isReply.
        if ((dirtyFlags & 0x404004000L) != 0) {
            if ((dirtyFlags & 0x404004000L) != 0) {
                if (isShowBottomVoiceReply) {
                        dirtyFlags_1 |= 0x1L;
                } else {
                        // 0x8000000000000000 is bit 63, the sign bit of the long. The mask test
                        // still works because it compares against zero rather than ordering.
                        dirtyFlags |= 0x8000000000000000L;
                }
            }
        }
        // Mask 0x500000000 is isShutdown plus rebind-all, so its inverse is recomputed only when
        // one of them changed.
        if ((dirtyFlags & 0x500000000L) != 0) {
                isShutdownNOT = !isShutdown;
        }


        if (((dirtyFlags & 0x1000400000000000L) != 0) || ((dirtyFlags_1 & 0x4L) != 0)) {

                if ((dirtyFlags & 0x400008040L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x10000000000L;
                    } else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                if ((dirtyFlags & 0x400010040L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x100000000000L;
                    } else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                if ((dirtyFlags & 0x4000000c0L) != 0) {
                    if (fullScreen) {
                            dirtyFlags_1 |= 0x40L;
                    } else {
                            dirtyFlags_1 |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x1000000000000000L) != 0) {
                        fullScreenNOT = !fullScreen;
                }
        }
        // showRadicalNOT is only needed when showBanner is true, since a false showBanner makes
        // the banner condition false outright.
        if ((dirtyFlags_1 & 0x10L) != 0) {
                showRadicalNOT = !showRadical;
        }

        // Reached only on liveEnable's true branch. Example: liveEnable true and isPrivacyHide
        // false gives true, enabling capture, record and sound.
        if ((dirtyFlags & 0x40000000000L) != 0) {
                liveEnableIsPrivacyHideNOT = !isPrivacyHide;
        }
        // Reached only when showMediaController is true. The loading state then decides
        // linVideoController.
        if ((dirtyFlags & 0x40000000000000L) != 0) {
                showMediaControllerIsShowLoadingNOT = !isShowLoading;
        }
        // isLocal is inverted here only for the isSelfDevice and isVideoCall true branches. The
        // four-picture path inverts it later, at 1160.
        if ((dirtyFlags & 0x5000000000000L) != 0) {
                isLocalNOT = !isLocal;
        }
        // Resets the AND when liveEnable is false or its bits are clean. Example: liveEnable false
        // with isPrivacyHide false still yields false, so the capture group is disabled.
        if ((dirtyFlags & 0x401800000L) == 0 || !liveEnable) {
                liveEnableIsPrivacyHideNOT = false;
        }
        // The first half of the four-picture chain. Its branch bit decides whether isLocalNOT is
        // computed at 1160.
        if ((dirtyFlags & 0x480000049L) != 0) {

                // read isFourPictures ? fullScreen : false
                isFourPicturesFullScreen = ((isFourPictures) ? (fullScreen) : (false));
                if (isFourPicturesFullScreen) {
                        dirtyFlags |= 0x4000000000000000L;
                } else {
                        dirtyFlags |= 0x2000000000000000L;
                }
        }
        // Example: isSelfDevice true and isLocal false gives true, so tvDeviceShare is shown. A
        // false isSelfDevice keeps the default false.
        if ((dirtyFlags & 0x480000004L) != 0 && isSelfDevice) {
                isSelfDeviceIsLocalNOT = isLocalNOT;
        }
        if ((dirtyFlags & 0x480000800L) != 0 && isVideoCall) {
                isVideoCallIsLocalNOT = isLocalNOT;
        }
        // Gives showMediaController && !isShowLoading, forcing false when the media controller is
        // hidden or the mask is clean.
        if ((dirtyFlags & 0x402020000L) == 0 || !showMediaController) {
                showMediaControllerIsShowLoadingNOT = false;
        }
        // Example: showMediaController true and fullScreen false gives true. The branch bit it
        // sets then lets tv4gsignal copy is4gSignal at 1163.
        if ((dirtyFlags & 0x4000200c0L) != 0) {

                // read showMediaController ? !fullScreen : false
                showMediaControllerFullScreenNOT = ((showMediaController) ? (fullScreenNOT) : (false));
                if (showMediaControllerFullScreenNOT) {
                        dirtyFlags |= 0x4000000000L;
                } else {
                        dirtyFlags |= 0x2000000000L;
                }
        }
        // Feeds mboundView29 only. It is true in full screen with the media controller shown.
        if ((dirtyFlags & 0x400020040L) != 0) {

                // read showMediaController ? fullScreen : false
                showMediaControllerFullScreen = ((showMediaController) ? (fullScreen) : (false));
        }
        // Example: showBanner true and showRadical false gives true, and only then is
        // isInSpiritDevice consulted for llBanner.
        if ((dirtyFlags & 0x410101000L) != 0) {

                // read showBanner ? !showRadical : false
                showBannerShowRadicalNOT = ((showBanner) ? (showRadicalNOT) : (false));
                if (showBannerShowRadicalNOT) {
                        dirtyFlags |= 0x100000000000000L;
                } else {
                        dirtyFlags |= 0x80000000000000L;
                }
        }
        // When fullScreen's PTZ branch bit is set and PTZ inputs are dirty, ptzShow's branch bits
        // are recorded again. This ensures the smallPtzShowNOT gate below has the right bit.
        if ((dirtyFlags & 0x100000000000L) != 0 && (dirtyFlags & 0x400010010L) != 0) {
                if (ptzShow) {
                        dirtyFlags |= 0x10000000000000L;
                        dirtyFlags |= 0x400000000000000L;
                } else {
                        dirtyFlags |= 0x8000000000000L;
                        dirtyFlags |= 0x200000000000000L;
                }
        }
        // Reached only when the banner condition was true. Its result is cleared again at 1171
        // otherwise.
        if ((dirtyFlags & 0x100000000000000L) != 0) {
                isInSpiritDeviceNOT = !isInSpiritDevice;
        }
        // Must run after 1106 sets the four-picture branch bit and before 1177 reads isLocalNOT.
        if ((dirtyFlags & 0x4000000000000000L) != 0) {
                isLocalNOT = !isLocal;
        }
        // Stays false unless the media controller is up and fullScreen is false. Example:
        // is4gSignal true in portrait with the controller shown makes tv4gsignal visible.
        if ((dirtyFlags & 0x4000200c0L) != 0 && showMediaControllerFullScreenNOT) {
                showMediaControllerIs4gSignal = is4gSignal;
        }
        // Example: fullScreen true and isShareHasVoicePermissions true gives true, so
        // ivVoiceIntercom1 and mboundView20 appear. In portrait it stays false.
        if ((dirtyFlags & 0x400008040L) != 0 && fullScreen) {
                isShareHasVoicePermissionsFullScreen = isShareHasVoicePermissions;
        }
        // Copies ptzShow only in full screen, so the landscape PTZ views stay hidden in portrait.
        if ((dirtyFlags & 0x400010040L) != 0 && fullScreen) {
                ptzShowFullScreen = ptzShow;
        }
        // Gives showBanner && !showRadical && !isInSpiritDevice as a single value, false whenever
        // the banner inputs are clean.
        if ((dirtyFlags & 0x410101000L) == 0 || !showBannerShowRadicalNOT) {
                isInSpiritDeviceNOT = false;
        }
        // Example: isFourPictures true, fullScreen true and isLocal false gives true, making
        // mboundView9 visible and letting configShowFourPics decide ivFourPictures.
        if ((dirtyFlags & 0x480000049L) != 0) {

                // read (isFourPictures ? fullScreen : false) ? !isLocal : false
                isFourPicturesFullScreenIsLocalNOT = ((isFourPicturesFullScreen) ? (isLocalNOT) : (false));
                if (isFourPicturesFullScreenIsLocalNOT) {
                        dirtyFlags |= 0x1000000000L;
                } else {
                        dirtyFlags |= 0x800000000L;
                }
        }
        // Feeds tv4gsignalLand. It is the landscape counterpart of showMediaControllerIs4gSignal
        // and does not depend on the media controller.
        if ((dirtyFlags & 0x4000000c0L) != 0) {

                // read fullScreen ? is4gSignal : false
                fullScreenIs4gSignal = ((fullScreen) ? (is4gSignal) : (false));
        }
        // smallPtzShowNOT is computed only on ptzShow's true branch, because a false ptzShow hides
        // steeringWheelView anyway.
        if ((dirtyFlags & 0x410000000000000L) != 0) {
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                    smallPtzShowNOT = !smallPtzShow;
            }
        }
        // Example: all four-picture conditions true and configShowFourPics false gives false, so
        // ivFourPictures stays hidden.
        if ((dirtyFlags & 0x480000049L) != 0) {
                configShowFourPicsVisible = ((configShowFourPics) ? (isFourPicturesFullScreenIsLocalNOT) : (false));
        }
        // Examples: ptzShow true with smallPtzShow true shows linSteer and hides
        // steeringWheelView. ptzShow true with smallPtzShow false does the reverse. ptzShow false
        // hides both.
        if ((dirtyFlags & 0x400010010L) != 0) {

                // read ptzShow ? smallPtzShow : false
                ptzShowSmallPtzShow = ((ptzShow) ? (smallPtzShow) : (false));
                // read ptzShow ? !smallPtzShow : false
                ptzShowSmallPtzShowNOT = ((ptzShow) ? (smallPtzShowNOT) : (false));
        }

        // From here each block writes views only when its mask intersects the dirty bits. The
        // rebind-all bit is in every mask, so a full pass runs them all.
        if ((dirtyFlags & 0x400000200L) != 0) {

            ViewAdapter.isVisible(this.capacityLayout, isPowerSupply);
            ViewAdapter.isVisible(this.capacityLayoutLand, isPowerSupply);
        }
        // Capture, record and sound controls, icons, layouts and labels are enabled only while
        // live view is on and privacy hide is off.
        if ((dirtyFlags & 0x401800000L) != 0) {

            CustomBindAdapter.viewSetEnable(this.ivCapture, liveEnableIsPrivacyHideNOT);
            CustomBindAdapter.viewSetEnable(this.ivRecord, liveEnableIsPrivacyHideNOT);
            CustomBindAdapter.viewSetEnable(this.ivSound, liveEnableIsPrivacyHideNOT);
            CustomBindAdapter.viewSetEnable(this.linCapture, liveEnableIsPrivacyHideNOT);
            CustomBindAdapter.viewSetEnable(this.linRecord, liveEnableIsPrivacyHideNOT);
            CustomBindAdapter.viewSetEnable(this.linSound, liveEnableIsPrivacyHideNOT);
            CustomBindAdapter.viewSetEnable(this.tvCapture, liveEnableIsPrivacyHideNOT);
            CustomBindAdapter.viewSetEnable(this.tvRecord, liveEnableIsPrivacyHideNOT);
            CustomBindAdapter.viewSetEnable(this.tvSound, liveEnableIsPrivacyHideNOT);
        }
        // linTitle and mboundView13 take the inverse, so the portrait title and the full-screen
        // items swap in one pass. ivFullScreen gets both its selected and visible state from
        // fullScreen.
        if ((dirtyFlags & 0x400000040L) != 0) {

            ViewAdapter.isVisible(this.ivCapture1, fullScreen);
            ViewAdapter.isSelectedCommand(this.ivFullScreen, fullScreen);
            ViewAdapter.isVisible(this.ivFullScreen, fullScreen);
            ViewAdapter.isVisible(this.ivRecord1, fullScreen);
            ViewAdapter.isVisible(this.ivSound1, fullScreen);
            ViewAdapter.isVisible(this.linTitle, fullScreenNOT);
            ViewAdapter.isVisible(this.mboundView13, fullScreenNOT);
            ViewAdapter.isVisible(this.mboundView14, fullScreen);
            ViewAdapter.isVisible(this.mboundView16, fullScreen);
            ViewAdapter.isVisible(this.mboundView18, fullScreen);
            ViewAdapter.isVisible(this.mboundView22, fullScreen);
            ViewAdapter.isVisible(this.mboundView27, fullScreen);
        }
        // Cruise, preset, intercom and quality controls are enabled only while isShutdown is
        // false.
        if ((dirtyFlags & 0x500000000L) != 0) {

            CustomBindAdapter.viewSetEnable(this.ivCruise, isShutdownNOT);
            CustomBindAdapter.viewSetEnable(this.ivPreset, isShutdownNOT);
            CustomBindAdapter.viewSetEnable(this.linCruiseSet, isShutdownNOT);
            CustomBindAdapter.viewSetEnable(this.linPreset, isShutdownNOT);
            CustomBindAdapter.viewSetEnable(this.linVoiceIntercom, isShutdownNOT);
            CustomBindAdapter.viewSetEnable(this.tvCruise, isShutdownNOT);
            CustomBindAdapter.viewSetEnable(this.tvPreset, isShutdownNOT);
            CustomBindAdapter.viewSetEnable(this.tvQuality, isShutdownNOT);
        }
        // Depends on isSelfDevice alone. isLocal is not involved here, unlike tvDeviceShare.
        if ((dirtyFlags & 0x400000004L) != 0) {

            ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
        }
        // Shares the full four-picture mask, so a change to configShowFourPics alone still
        // refreshes this view.
        if ((dirtyFlags & 0x480000049L) != 0) {

            ViewAdapter.isVisible(this.ivFourPictures, configShowFourPicsVisible);
        }
        // All three landscape PTZ views get the same value, visible only when ptzShow and
        // fullScreen are both true.
        if ((dirtyFlags & 0x400010040L) != 0) {

            ViewAdapter.isVisible(this.ivLandPtz, ptzShowFullScreen);
            ViewAdapter.isVisible(this.mboundView11, ptzShowFullScreen);
            ViewAdapter.isVisible(this.steeringWheelViewLand, ptzShowFullScreen);
        }
        if ((dirtyFlags & 0x400040000L) != 0) {

            ViewAdapter.isVisible(this.ivMessageNotification, isMessageNotice);
        }
        if ((dirtyFlags & 0x400000100L) != 0) {

            CustomBindAdapter.viewSetEnable(this.ivPrivacyHide, isPrivacyEnable);
            CustomBindAdapter.viewSetEnable(this.linPrivacyHide, isPrivacyEnable);
            CustomBindAdapter.viewSetEnable(this.tvPrivacyHide, isPrivacyEnable);
        }
        if ((dirtyFlags & 0x400100000L) != 0) {

            ViewAdapter.isVisible(this.ivRadicalOpenCloudStorage, showRadical);
        }
        // recording marks both record buttons as selected and shows mboundView26.
        if ((dirtyFlags & 0x400200000L) != 0) {

            ViewAdapter.isSelectedCommand(this.ivRecord1, recording);
            ViewAdapter.isSelectedCommand(this.linRecord, recording);
            ViewAdapter.isVisible(this.mboundView26, recording);
        }
        // Thirteen controls follow liveEnable directly. The privacy condition does not apply to
        // them.
        if ((dirtyFlags & 0x400800000L) != 0) {

            CustomBindAdapter.viewSetEnable(this.ivReply, liveEnable);
            CustomBindAdapter.viewSetEnable(this.ivVoiceReply, liveEnable);
            CustomBindAdapter.viewSetEnable(this.ivWorkingMode, liveEnable);
            CustomBindAdapter.viewSetEnable(this.linFullScreen, liveEnable);
            CustomBindAdapter.viewSetEnable(this.linVoiceReply, liveEnable);
            CustomBindAdapter.viewSetEnable(this.linVolume, liveEnable);
            CustomBindAdapter.viewSetEnable(this.linWorkingMode, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView45, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView46, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView51, liveEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView52, liveEnable);
            CustomBindAdapter.viewSetEnable(this.tvVoiceReply, liveEnable);
            CustomBindAdapter.viewSetEnable(this.tvWorkingMode, liveEnable);
        }
        // Only the selected state follows isOpenSound. Visibility of ivSound1 comes from
        // fullScreen in the block above.
        if ((dirtyFlags & 0x400000020L) != 0) {

            ViewAdapter.isSelectedCommand(this.ivSound1, isOpenSound);
            ViewAdapter.isSelectedCommand(this.linSound, isOpenSound);
        }
        if ((dirtyFlags & 0x400002000L) != 0) {

            ViewAdapter.isSelectedCommand(this.ivVoiceIntercom1, intercom);
            ViewAdapter.isSelectedCommand(this.linVoiceIntercom, intercom);
        }
        // ivVoiceIntercom1 also gets its selected state from intercom at 1305. Each block sets a
        // different aspect of the view.
        if ((dirtyFlags & 0x400008040L) != 0) {

            ViewAdapter.isVisible(this.ivVoiceIntercom1, isShareHasVoicePermissionsFullScreen);
            ViewAdapter.isVisible(this.mboundView20, isShareHasVoicePermissionsFullScreen);
        }
        // Mask 0x600000000 is the showAi bit plus rebind-all.
        if ((dirtyFlags & 0x600000000L) != 0) {

            ViewAdapter.isVisible(this.linAiBg, showAi);
        }
        if ((dirtyFlags & 0x400000002L) != 0) {

            ViewAdapter.isVisible(this.linCloudBg, showCloud);
        }
        // linPrivacyHide also gets its enabled state from isPrivacyEnable at 1269. Here only its
        // selected state changes.
        if ((dirtyFlags & 0x401000000L) != 0) {

            ViewAdapter.isSelectedCommand(this.linPrivacyHide, isPrivacyHide);
        }
        if ((dirtyFlags & 0x400010010L) != 0) {

            ViewAdapter.isVisible(this.linSteer, ptzShowSmallPtzShow);
            ViewAdapter.isVisible(this.steeringWheelView, ptzShowSmallPtzShowNOT);
        }
        // Visible only for a video call on a device whose isLocal is false.
        if ((dirtyFlags & 0x480000800L) != 0) {

            ViewAdapter.isVisible(this.linVideoCall, isVideoCallIsLocalNOT);
        }
        if ((dirtyFlags & 0x402020000L) != 0) {

            ViewAdapter.isVisible(this.linVideoController, showMediaControllerIsShowLoadingNOT);
        }
        // linVoiceIntercom is written by three blocks: enabled from !isShutdown, selected from
        // intercom, and visible from isShareHasVoicePermissions.
        if ((dirtyFlags & 0x400008000L) != 0) {

            ViewAdapter.isVisible(this.linVoiceIntercom, isShareHasVoicePermissions);
        }
        // The conditional yields false whenever isShowBottomVoiceReply is false, so isReply
        // matters only when the bottom voice reply is shown.
        if ((dirtyFlags & 0x404004000L) != 0) {

            ViewAdapter.isVisible(this.linVoiceReply, isShowBottomVoiceReply ? isReply : false);
        }
        // linVolume is selected and rlVolume shown from the same value. linVolume's own visibility
        // comes from supportVolume below.
        if ((dirtyFlags & 0x400080000L) != 0) {

            ViewAdapter.isSelectedCommand(this.linVolume, volumeSelected);
            ViewAdapter.isVisible(this.rlVolume, volumeSelected);
        }
        if ((dirtyFlags & 0x408000000L) != 0) {

            ViewAdapter.isVisible(this.linVolume, supportVolume);
        }
        // Uses ViewAdapter.inVisible rather than isVisible, fed by the combined banner condition
        // computed at 1140 and 1171.
        if ((dirtyFlags & 0x410101000L) != 0) {

            ViewAdapter.inVisible(this.llBanner, isInSpiritDeviceNOT);
        }
        if ((dirtyFlags & 0x420000000L) != 0) {

            ViewAdapter.isVisible(this.llLivePause, isLivePause);
        }
        if ((dirtyFlags & 0x440000000L) != 0) {

            ViewAdapter.isVisible(this.mboundView25, isOemLogo);
            ViewAdapter.isVisible(this.mboundView32, isOemLogo);
        }
        if ((dirtyFlags & 0x400020040L) != 0) {

            ViewAdapter.isVisible(this.mboundView29, showMediaControllerFullScreen);
        }
        if ((dirtyFlags & 0x400400000L) != 0) {

            ViewAdapter.isVisible(this.mboundView33, isSleep);
        }
        // This mask omits the configShowFourPics bit, so changing that flag alone leaves
        // mboundView9 untouched.
        if ((dirtyFlags & 0x480000048L) != 0) {

            ViewAdapter.isVisible(this.mboundView9, isFourPicturesFullScreenIsLocalNOT);
        }
        if ((dirtyFlags & 0x400000400L) != 0) {

            ViewAdapter.isVisible(this.smallNotifyView, showSmallNotify);
        }
        // Shown only with the media controller up, not in full screen, and with a 4G signal.
        if ((dirtyFlags & 0x4000200c0L) != 0) {

            ViewAdapter.isVisible(this.tv4gsignal, showMediaControllerIs4gSignal);
        }
        // Shown only in full screen with a 4G signal, independent of the media controller.
        if ((dirtyFlags & 0x4000000c0L) != 0) {

            ViewAdapter.isVisible(this.tv4gsignalLand, fullScreenIs4gSignal);
        }
        // Visible only for the user's own device when isLocal is false.
        if ((dirtyFlags & 0x480000004L) != 0) {

            ViewAdapter.isVisible(this.tvDeviceShare, isSelfDeviceIsLocalNOT);
        }
    }

    /**
     * Always returns false, since no observable field was registered (the 0 passed to the
     * superclass). Property changes arrive only through the setters.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Holds branch bits that do not fit in the first mask, and no setter writes it. Both masks
     * start all-ones, and the constructor's invalidateAll replaces that with bit 34 alone and zero
     * here.
     */
    private long mDirtyFlags_1 = 0xffffffffffffffffL;
}
