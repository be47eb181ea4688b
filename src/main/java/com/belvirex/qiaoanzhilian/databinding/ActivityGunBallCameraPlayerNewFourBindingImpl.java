/*
 * Keeps the views of a camera live-view screen in step with fifty-one display variables, mostly
 * booleans plus four ints. Most setters store a value, OR one bit into mDirtyFlags under the
 * object lock and request a rebind. executeBindings then takes and clears the dirty words, derives
 * visibility, selection and enabled states from combinations of the variables, and writes only the
 * results whose inputs changed, through ViewAdapter and CustomBindAdapter. The constructor
 * captures the views of the inflated layout into fields and calls invalidateAll, so the first pass
 * writes every view. Besides one bit per variable, the flag words also record which branch each
 * derived condition took during a pass.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

/**
 * Concrete binding for the layout. The public view fields (bottomFunctionLayout, ivPtz, zoomLayout
 * and the rest) and the m-prefixed variable fields are inherited, and this class fills them. It
 * adds private mboundView fields for bound views that the superclass does not expose.
 */
public class ActivityGunBallCameraPlayerNewFourBindingImpl extends ActivityGunBallCameraPlayerNewFourBinding  {

    /**
     * Null, so mapBindings is given no included layouts to resolve for this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout view id to its slot in the Object[] that mapBindings builds. These views are
     * found by id rather than by binding tag, and the private constructor casts them out of the
     * array like any other slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids below fill slots 92 to 188. Slots 0 to 91 are filled from the layout's binding
        // tags, and the private constructor reads from both ranges.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_scroll_layout, 92);
        sViewsWithIds.put(R.id.camera_layout, 93);
        sViewsWithIds.put(R.id.lin_live_content, 94);
        sViewsWithIds.put(R.id.soft_monitor, 95);
        sViewsWithIds.put(R.id.ball_name_tv, 96);
        sViewsWithIds.put(R.id.iv_player_thumb, 97);
        sViewsWithIds.put(R.id.img_ptz_top, 98);
        sViewsWithIds.put(R.id.img_ptz_bottom, 99);
        sViewsWithIds.put(R.id.img_ptz_left, 100);
        sViewsWithIds.put(R.id.img_ptz_right, 101);
        sViewsWithIds.put(R.id.zoom_multiple_tv, 102);
        sViewsWithIds.put(R.id.zoom_seekBar, 103);
        sViewsWithIds.put(R.id.zoom_seekBar_land, 104);
        sViewsWithIds.put(R.id.zoom_icon_tv_land, 105);
        sViewsWithIds.put(R.id.zoom_tv, 106);
        sViewsWithIds.put(R.id.tv_rate1, 107);
        sViewsWithIds.put(R.id.overexposure_konw_tv, 108);
        sViewsWithIds.put(R.id.play_btn_layout_ball, 109);
        sViewsWithIds.put(R.id.ptzPositionView, 110);
        sViewsWithIds.put(R.id.lin_live_content2, 111);
        sViewsWithIds.put(R.id.lin_live_content2_gun1, 112);
        sViewsWithIds.put(R.id.soft_monitor2, 113);
        sViewsWithIds.put(R.id.gun1_name_tv, 114);
        sViewsWithIds.put(R.id.iv_player_thumb2, 115);
        sViewsWithIds.put(R.id.overexposure_konw_gun_tv, 116);
        sViewsWithIds.put(R.id.tv_rate2, 117);
        sViewsWithIds.put(R.id.lin_live_content2_gun2, 118);
        sViewsWithIds.put(R.id.soft_monitor3, 119);
        sViewsWithIds.put(R.id.gun2_name_tv, 120);
        sViewsWithIds.put(R.id.iv_player_thumb3, 121);
        sViewsWithIds.put(R.id.overexposure_konw_gun_tv2, 122);
        sViewsWithIds.put(R.id.tv_rate3, 123);
        sViewsWithIds.put(R.id.linkage_view, 124);
        sViewsWithIds.put(R.id.play_btn_layout_gun, 125);
        sViewsWithIds.put(R.id.tv_quality_fake, 126);
        sViewsWithIds.put(R.id.camera_total_layout, 127);
        sViewsWithIds.put(R.id.four_picture_view, 128);
        sViewsWithIds.put(R.id.lin_record_time, 129);
        sViewsWithIds.put(R.id.tv_record_time, 130);
        sViewsWithIds.put(R.id.iv_close_full_screen, 131);
        sViewsWithIds.put(R.id.tv_title1, 132);
        sViewsWithIds.put(R.id.capacity_layout_land, 133);
        sViewsWithIds.put(R.id.iv_capacity_land, 134);
        sViewsWithIds.put(R.id.tv_capacity_land, 135);
        sViewsWithIds.put(R.id.play_btn_layout, 136);
        sViewsWithIds.put(R.id.tv_play_btn, 137);
        sViewsWithIds.put(R.id.wake_device_tv, 138);
        sViewsWithIds.put(R.id.wake_device_btn, 139);
        sViewsWithIds.put(R.id.wake_progressBar, 140);
        sViewsWithIds.put(R.id.linOffLine, 141);
        sViewsWithIds.put(R.id.offline_time_tv, 142);
        sViewsWithIds.put(R.id.offLine_help_tv, 143);
        sViewsWithIds.put(R.id.tv_title, 144);
        sViewsWithIds.put(R.id.capacity_layout, 145);
        sViewsWithIds.put(R.id.iv_capacity, 146);
        sViewsWithIds.put(R.id.tv_capacity, 147);
        sViewsWithIds.put(R.id.return_back, 148);
        sViewsWithIds.put(R.id.horizontalScrollView, 149);
        sViewsWithIds.put(R.id.barrier_msg_2, 150);
        sViewsWithIds.put(R.id.vt_message_iv, 151);
        sViewsWithIds.put(R.id.vtxiv, 152);
        sViewsWithIds.put(R.id.iv_ptz_bottom, 153);
        sViewsWithIds.put(R.id.tv_ptz_bottom, 154);
        sViewsWithIds.put(R.id.iv_voice_intercom2, 155);
        sViewsWithIds.put(R.id.tv_voice_intercom2, 156);
        sViewsWithIds.put(R.id.indicator_layout, 157);
        sViewsWithIds.put(R.id.indicator, 158);
        sViewsWithIds.put(R.id.close_iv, 159);
        sViewsWithIds.put(R.id.rl_set_volume1, 160);
        sViewsWithIds.put(R.id.tv_radio, 161);
        sViewsWithIds.put(R.id.sb_radio, 162);
        sViewsWithIds.put(R.id.tv_radio_value, 163);
        sViewsWithIds.put(R.id.rl_set_volume2, 164);
        sViewsWithIds.put(R.id.tv_speaker, 165);
        sViewsWithIds.put(R.id.sb_speaker, 166);
        sViewsWithIds.put(R.id.tv_speaker_value, 167);
        sViewsWithIds.put(R.id.lin_live_menu, 168);
        sViewsWithIds.put(R.id.iv_voice_intercom, 169);
        sViewsWithIds.put(R.id.tv_voice_intercom, 170);
        sViewsWithIds.put(R.id.lin_live_menu_bottom, 171);
        sViewsWithIds.put(R.id.barrier_msg, 172);
        sViewsWithIds.put(R.id.iv_message, 173);
        sViewsWithIds.put(R.id.tv_message, 174);
        sViewsWithIds.put(R.id.barrier, 175);
        sViewsWithIds.put(R.id.iv_cloud_playback, 176);
        sViewsWithIds.put(R.id.tv_cloud_playback, 177);
        sViewsWithIds.put(R.id.iv_card_playback, 178);
        sViewsWithIds.put(R.id.tv_card_playback, 179);
        sViewsWithIds.put(R.id.iv_preset, 180);
        sViewsWithIds.put(R.id.tv_preset, 181);
        sViewsWithIds.put(R.id.video_move_guide_layout, 182);
        sViewsWithIds.put(R.id.guide_iv, 183);
        sViewsWithIds.put(R.id.guide_tv1, 184);
        sViewsWithIds.put(R.id.tvGuideKnow, 185);
        sViewsWithIds.put(R.id.zoom_guide_icon, 186);
        sViewsWithIds.put(R.id.zoom_guide_icon_2, 187);
        // 188 is the highest slot used anywhere. The public constructor sizes the array at 189, so
        // a new id needs a new slot here and a larger size there, or mapBindings has no room for
        // it.
        sViewsWithIds.put(R.id.zoom_know_tv, 188);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Held privately. Enabled with the other live controls, and visible only when tvQuality2 is
     * visible and isShowFullScreen is 0. Tracing the pass, that means showMediaController is on,
     * fullScreen is off, isOneAndTwoMode is on and the full-screen type is 0.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView23;
    /**
     * Visible exactly while recording is true. linRecord and mboundView42 show the same flag
     * through their selected state.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView25;
    /**
     * Visible only when showMediaController and fullScreen are both true. This is the landscape
     * counterpart of the portrait controller views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView26;
    /**
     * Shown and hidden together with imgCowelf, both driven by isOemLogo. Both are dirty when bit
     * 49 or the invalidate-all bit 51 is set.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    /**
     * Receives three bindings: enabled with the live controls, and selected when fourSelected is
     * true and fourCameraFullScreen is false. It is visible only when configShowFourPics,
     * fullScreen, !isLocal and !lowPowerDevice all hold.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView33;
    /**
     * Visible when fullScreen is true, isLocal is false and lowPowerDevice is false. It uses the
     * same chain as mboundView33's visibility but without configShowFourPics.
     */
    @NonNull
    private final android.view.View mboundView34;
    /**
     * Visibility follows ivPtz exactly: (ballFullScreen or fourSelected) and ptzShow.
     */
    @NonNull
    private final android.view.View mboundView36;
    /**
     * Selected state mirrors isOpenSound, like linSound. It is also enabled with the live
     * controls.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView38;
    /**
     * Visible together with ivVoiceIntercom1, only in fullScreen and only when
     * isShareHasVoicePermissions is true.
     */
    @NonNull
    private final android.view.View mboundView40;
    /**
     * Receives only the live-controls enabled state. No visibility or selection is bound to it.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView41;
    /**
     * Enabled with the live controls, and selected while recording is true.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView42;
    /**
     * Visible together with tvVolume, when supportVolume is true and fullScreen is false.
     */
    @NonNull
    private final android.view.View mboundView44;
    /**
     * Visibility follows smallWindowIcon and smallWindowIv: fullScreen on, fourSelected off and
     * isShowFullScreen equal to 0.
     */
    @NonNull
    private final android.view.View mboundView46;
    /**
     * Its selected state is fullScreen itself. It is rewritten whenever bit 15 or bit 51 is dirty.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView47;
    /**
     * Visible with linMessage, both driven by supportMessage.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView54;
    /**
     * Visible with linCloudPlayback, both driven by supportCloudBack.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView56;
    /**
     * Visible with linCardPlayback, both driven by supportCardBack.
     */
    @NonNull
    private final com.belvirex.lib_common_ui.view.VerticalTextImgView mboundView58;
    /**
     * Takes three bindings from different inputs: visible on ptzShow, selected on ptzShow2, and
     * enabled with the live controls.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView59;
    /**
     * Visible with linCruiseSet, both driven by supportCruiseSet.
     */
    @NonNull
    private final com.belvirex.lib_common_ui.view.VerticalTextImgView mboundView62;
    /**
     * Slots 67, 70 and 73 receive only the live-controls enabled state.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView67;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView70;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView73;
    /**
     * Visible on supportVolume alone, regardless of fullScreen, and selected on volumeSelected. It
     * is also enabled with the live controls.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView75;
    /**
     * Slots 76 to 80 receive only the live-controls enabled state.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView76;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView77;
    @NonNull
    private final android.widget.LinearLayout mboundView78;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView79;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView80;

    /**
     * mapBindings walks the view tree under root and fills a 189-slot array. It uses the binding
     * tags for slots 0 to 91 and sViewsWithIds for slots 92 to 188. That array is then handed to
     * the private constructor, which casts each slot to its view type.
     */
    public ActivityGunBallCameraPlayerNewFourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 189, sIncludes, sViewsWithIds));
    }
    /**
     * The cast list must follow the superclass constructor's parameter order slot for slot. A cast
     * to the wrong type throws ClassCastException, and a swapped slot of the same type quietly
     * binds the wrong view. The 0 passed first is the count of observed fields, which is why
     * onFieldChange has nothing to report.
     */
    private ActivityGunBallCameraPlayerNewFourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[96]
            , (androidx.legacy.widget.Space) bindings[175]
            , (androidx.legacy.widget.Space) bindings[172]
            , (androidx.legacy.widget.Space) bindings[150]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[93]
            , (android.widget.ScrollView) bindings[92]
            , (android.widget.RelativeLayout) bindings[127]
            , (android.widget.LinearLayout) bindings[145]
            , (android.widget.LinearLayout) bindings[133]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[159]
            , (com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureView) bindings[128]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[183]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[184]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[114]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[120]
            , (android.widget.HorizontalScrollView) bindings[149]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[99]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[100]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[101]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[98]
            , (android.view.View) bindings[158]
            , (android.widget.LinearLayout) bindings[157]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[146]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[134]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[178]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[131]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[57]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[86]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[176]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[173]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[84]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[97]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[115]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[121]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[180]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[153]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[169]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[155]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[87]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[85]
            , (android.widget.LinearLayout) bindings[89]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[94]
            , (android.widget.RelativeLayout) bindings[111]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[112]
            , (android.widget.RelativeLayout) bindings[118]
            , (android.widget.LinearLayout) bindings[168]
            , (android.widget.LinearLayout) bindings[171]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[83]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[141]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[129]
            , (android.widget.LinearLayout) bindings[66]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[32]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.LinearLayout) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (com.belvirex.qiaoanzhilian.ui.activity.gun_ball.LinkageView) bindings[124]
            , (android.widget.LinearLayout) bindings[30]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[143]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[142]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[116]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[122]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[108]
            , (android.widget.FrameLayout) bindings[136]
            , (android.widget.LinearLayout) bindings[109]
            , (android.widget.LinearLayout) bindings[125]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SmallPtzPositionView) bindings[110]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[148]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[160]
            , (android.widget.RelativeLayout) bindings[164]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[162]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[166]
            , (android.widget.LinearLayout) bindings[29]
            , (com.belvirex.lib_common_ui.view.SmallNotifyView) bindings[90]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[95]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[113]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[119]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView) bindings[81]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView) bindings[63]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[147]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[135]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[179]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[177]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[185]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[174]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[137]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[181]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[154]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[126]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[161]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[163]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[107]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[117]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[123]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[130]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[165]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[167]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[144]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[132]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[170]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[156]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[182]
            , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[151]
            , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[61]
            , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[152]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[139]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[138]
            , (android.widget.ProgressBar) bindings[140]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[186]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[187]
            , (android.widget.RelativeLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[105]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[188]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[102]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[103]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[104]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[106]
            );
        // Each view captured from a tagged slot has its tag cleared once it is held in a field.
        // This removes the layout marker that mapBindings matched on.
        this.bottomFunctionLayout.setTag(null);
        this.changeUiIv.setTag(null);
        this.clBottom.setTag(null);
        this.imgCowelf.setTag(null);
        this.ivCloudActivity.setTag(null);
        this.ivCloudActivity2.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivMessageActivity.setTag(null);
        this.ivMessageActivity2.setTag(null);
        this.ivMessageNotification.setTag(null);
        this.ivPtz.setTag(null);
        this.ivVoiceIntercom1.setTag(null);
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
        // Slot 0 is the root RelativeLayout itself. It gets no binding in executeBindings and is
        // held only so its marker tag can be cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView23 = (androidx.appcompat.widget.AppCompatImageView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView25 = (android.widget.LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView33 = (androidx.appcompat.widget.AppCompatImageView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.view.View) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView36 = (android.view.View) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView38 = (androidx.appcompat.widget.AppCompatImageView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView40 = (android.view.View) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (androidx.appcompat.widget.AppCompatImageView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (androidx.appcompat.widget.AppCompatImageView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView44 = (android.view.View) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView46 = (android.view.View) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (androidx.appcompat.widget.AppCompatImageView) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView54 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[54];
        this.mboundView54.setTag(null);
        this.mboundView56 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[56];
        this.mboundView56.setTag(null);
        this.mboundView58 = (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[58];
        this.mboundView58.setTag(null);
        this.mboundView59 = (android.widget.LinearLayout) bindings[59];
        this.mboundView59.setTag(null);
        this.mboundView62 = (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[62];
        this.mboundView62.setTag(null);
        this.mboundView67 = (androidx.appcompat.widget.AppCompatImageView) bindings[67];
        this.mboundView67.setTag(null);
        this.mboundView70 = (androidx.appcompat.widget.AppCompatImageView) bindings[70];
        this.mboundView70.setTag(null);
        this.mboundView73 = (androidx.appcompat.widget.AppCompatImageView) bindings[73];
        this.mboundView73.setTag(null);
        this.mboundView75 = (android.widget.LinearLayout) bindings[75];
        this.mboundView75.setTag(null);
        this.mboundView76 = (androidx.appcompat.widget.AppCompatImageView) bindings[76];
        this.mboundView76.setTag(null);
        this.mboundView77 = (androidx.appcompat.widget.AppCompatTextView) bindings[77];
        this.mboundView77.setTag(null);
        this.mboundView78 = (android.widget.LinearLayout) bindings[78];
        this.mboundView78.setTag(null);
        this.mboundView79 = (androidx.appcompat.widget.AppCompatImageView) bindings[79];
        this.mboundView79.setTag(null);
        this.mboundView80 = (androidx.appcompat.widget.AppCompatTextView) bindings[80];
        this.mboundView80.setTag(null);
        this.multipleMotorsSelected1.setTag(null);
        this.multipleMotorsSelected2.setTag(null);
        this.multipleMotorsSelected3.setTag(null);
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
        this.tvCapture.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvQuality.setTag(null);
        this.tvQuality2.setTag(null);
        this.tvRecord.setTag(null);
        this.tvSound.setTag(null);
        this.tvVolume.setTag(null);
        this.txBitRate.setTag(null);
        this.txBitRateLand.setTag(null);
        this.vtPreset.setTag(null);
        this.zoomEndTv.setTag(null);
        this.zoomEndTvLand.setTag(null);
        this.zoomGuideLayout.setTag(null);
        this.zoomIconLayoutLand.setTag(null);
        this.zoomLayout.setTag(null);
        this.zoomLayoutLand.setTag(null);
        this.zoomLayoutPort.setTag(null);
        this.zoomMultipleLayout.setTag(null);
        this.zoomStartTv.setTag(null);
        this.zoomStartTvLand.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Runs last so every field above is set before the first pass can touch a view. The
        // all-ones starting values of the three dirty words are replaced here by the
        // invalidate-all bit.
        invalidateAll();
    }

    /**
     * Bit 51 (0x8000000000000) belongs to no variable in the flag mapping. Every mask that gates a
     * view write in executeBindings includes it, so this single bit makes the next pass derive and
     * write everything. The other two words are zeroed because their bits only record branches and
     * are rebuilt during the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000000000000L;
                mDirtyFlags_1 = 0x0L;
                mDirtyFlags_2 = 0x0L;
        }
        requestRebind();
    }

    /**
     * Checks all three words under the same lock the setters and executeBindings use. A bit that
     * is set but not yet consumed is never missed.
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
     * Dispatches a variable id to the typed setter. The ids match the ones each setter passes to
     * notifyPropertyChanged. A null value throws NullPointerException on unboxing, and a boxed
     * value of the wrong type throws ClassCastException.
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
            // This id and three others (multipleMotorsType, multipleMotorsDoubleType and zoomNum)
            // take an int. Every other id takes a boolean.
            setIsShowFullScreen((int) variable);
        }
        else if (27 == variableId) {
            setGun2Overexposure((boolean) variable);
        }
        else if (181 == variableId) {
            setSupportMessage((boolean) variable);
        }
        else if (106 == variableId) {
            setMultipleMotorsType((int) variable);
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
        else {
            // An unknown id stores nothing and returns false. The caller can then try another
            // binding.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setter pattern used throughout: store the field, OR its bit into mDirtyFlags inside
     * synchronized(this), notify listeners, then request a rebind. The lock keeps the
     * read-modify-write from racing executeBindings' take-and-clear, so a change made mid-pass
     * still leaves its bit for the next pass. This bit 0 drives ivMessageActivity and
     * ivMessageActivity2.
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
     * Bit 1. It gates every zoom strip: zoomLayout and zoomMultipleLayout in portrait, and
     * zoomLayoutLand and zoomIconLayoutLand in landscape. None of these can show while it is
     * false.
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
     * Bit 2. It only shows or hides ivCloudActivity and ivCloudActivity2.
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
     * Bit 3. It is the last condition for mboundView33's visibility, after fullScreen, !isLocal
     * and !lowPowerDevice.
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
     * Bit 4. When true it hides zoomLayoutPort. Through the derived title chain it also makes
     * titleInclude visible whenever fullScreen is false.
     */
    @Override
    public void setShowLinOffLine(boolean ShowLinOffLine) {
        this.mShowLinOffLine = ShowLinOffLine;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }
    /**
     * Bit 5. When true it hides the landscape zoom layouts and the small-window icons, makes ivPtz
     * eligible with ptzShow, and lets mboundView33 show as selected.
     */
    @Override
    public void setFourSelected(boolean FourSelected) {
        this.mFourSelected = FourSelected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Bit 6. Besides showing zoomGuideLayout, a true value disables every live control even when
     * liveEnable is true.
     */
    @Override
    public void setZoomGuideVisible(boolean ZoomGuideVisible) {
        this.mZoomGuideVisible = ZoomGuideVisible;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(202);
        super.requestRebind();
    }
    /**
     * Bit 7. It controls ivDeviceSetting directly. It also controls tvDeviceShare together with
     * !isLocal.
     */
    @Override
    public void setIsSelfDevice(boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 8. The binding uses the negation: false shows linLiveContent2Configurable and marks
     * smallWindowIcon and smallWindowIv as selected.
     */
    @Override
    public void setGunIsHide(boolean GunIsHide) {
        this.mGunIsHide = GunIsHide;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Bit 9. When true it hides steeringWheelView, even when ptzShow is on.
     */
    @Override
    public void setSmallPtzShow(boolean SmallPtzShow) {
        this.mSmallPtzShow = SmallPtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }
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
     * Bit 11. Together with ptzShow it shows ivPtz and mboundView36. It is also the last condition
     * for zoomIconLayoutLand and zoomLayoutLand.
     */
    @Override
    public void setBallFullScreen(boolean BallFullScreen) {
        this.mBallFullScreen = BallFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 12. It shows rlBallPtzControl and hides zoomLayoutPort, so at most one of the two is
     * visible.
     */
    @Override
    public void setClickPreset(boolean ClickPreset) {
        this.mClickPreset = ClickPreset;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 13. It switches the portrait bottom area between bottomFunctionLayout (false) and
     * clBottom (true). It also blocks the overexposure banners and steeringWheelView2 while true.
     */
    @Override
    public void setIsOneAndTwoMode(boolean IsOneAndTwoMode) {
        this.mIsOneAndTwoMode = IsOneAndTwoMode;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setSupportCruiseSet(boolean SupportCruiseSet) {
        this.mSupportCruiseSet = SupportCruiseSet;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(177);
        super.requestRebind();
    }
    /**
     * Bit 15. This input appears in more masks than any other, because most views have separate
     * portrait and landscape conditions.
     */
    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 16. In portrait it drives tv4gsignal, and in fullScreen it drives tv4gsignalLand.
     */
    @Override
    public void setIs4gSignal(boolean Is4gSignal) {
        this.mIs4gSignal = Is4gSignal;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Bit 17. It gives ivPtz its selected state and is the last condition for
     * steeringWheelViewLand.
     */
    @Override
    public void setPtzSelected(boolean PtzSelected) {
        this.mPtzSelected = PtzSelected;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    @Override
    public void setSupportCloudBack(boolean SupportCloudBack) {
        this.mSupportCloudBack = SupportCloudBack;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(176);
        super.requestRebind();
    }
    @Override
    public void setShowSmallNotify(boolean ShowSmallNotify) {
        this.mShowSmallNotify = ShowSmallNotify;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }
    @Override
    public void setSupportCardBack(boolean SupportCardBack) {
        this.mSupportCardBack = SupportCardBack;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }
    /**
     * Bit 21. 0 allows the small-window icons and mboundView23. 0 or 1 allows the preset entries.
     * 0, 1, 4 or 5 allow steeringWheelView. For example, 4 keeps the steering wheel eligible but
     * hides linPreset and vtPreset.
     */
    @Override
    public void setIsShowFullScreen(int IsShowFullScreen) {
        this.mIsShowFullScreen = IsShowFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    @Override
    public void setGun2Overexposure(boolean Gun2Overexposure) {
        this.mGun2Overexposure = Gun2Overexposure;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setSupportMessage(boolean SupportMessage) {
        this.mSupportMessage = SupportMessage;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }
    @Override
    public void setIntercom(boolean Intercom) {
        this.mIntercom = Intercom;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setShowTitlePopWindow(boolean ShowTitlePopWindow) {
        this.mShowTitlePopWindow = ShowTitlePopWindow;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(159);
        super.requestRebind();
    }
    @Override
    public void setSupportPreset(boolean SupportPreset) {
        this.mSupportPreset = SupportPreset;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setGun1Overexposure(boolean Gun1Overexposure) {
        this.mGun1Overexposure = Gun1Overexposure;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setPtzShow(boolean PtzShow) {
        this.mPtzShow = PtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setIsMessageNotice(boolean IsMessageNotice) {
        this.mIsMessageNotice = IsMessageNotice;
        synchronized(this) {
            mDirtyFlags |= 0x100000000L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setVolumeSelected(boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
        synchronized(this) {
            mDirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(200);
        super.requestRebind();
    }
    /**
     * Only stores the value. It sets no dirty bit, sends no notification and requests no rebind,
     * and executeBindings reads mMultipleMotorsDoubleType rather than this field.
     */
    @Override
    public void setMultipleMotorsType(int MultipleMotorsType) {
        this.mMultipleMotorsType = MultipleMotorsType;
    }
    /**
     * Bit 34. In portrait a value of 1, 2 or 3 shows multipleMotorsSelected1, 2 or 3 respectively,
     * and any other value shows none. For example, 2 shows only multipleMotorsSelected2. In
     * fullScreen all three are hidden.
     */
    @Override
    public void setMultipleMotorsDoubleType(int MultipleMotorsDoubleType) {
        this.mMultipleMotorsDoubleType = MultipleMotorsDoubleType;
        synchronized(this) {
            mDirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    @Override
    public void setIsShowZoom(boolean IsShowZoom) {
        this.mIsShowZoom = IsShowZoom;
        synchronized(this) {
            mDirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x1000000000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    @Override
    public void setIsSleep(boolean IsSleep) {
        this.mIsSleep = IsSleep;
        synchronized(this) {
            mDirtyFlags |= 0x2000000000L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setLowPowerDevice(boolean LowPowerDevice) {
        this.mLowPowerDevice = LowPowerDevice;
        synchronized(this) {
            mDirtyFlags |= 0x8000000000L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    @Override
    public void setShowBitRate(boolean ShowBitRate) {
        this.mShowBitRate = ShowBitRate;
        synchronized(this) {
            mDirtyFlags |= 0x10000000000L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Override
    public void setIsShowLoading(boolean IsShowLoading) {
        this.mIsShowLoading = IsShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x20000000000L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Override
    public void setBallOverexposure(boolean BallOverexposure) {
        this.mBallOverexposure = BallOverexposure;
        synchronized(this) {
            mDirtyFlags |= 0x40000000000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setFourCameraFullScreen(boolean FourCameraFullScreen) {
        this.mFourCameraFullScreen = FourCameraFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x80000000000L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setSupportVolume(boolean SupportVolume) {
        this.mSupportVolume = SupportVolume;
        synchronized(this) {
            mDirtyFlags |= 0x100000000000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    @Override
    public void setZoomResponse(boolean ZoomResponse) {
        this.mZoomResponse = ZoomResponse;
        synchronized(this) {
            mDirtyFlags |= 0x200000000000L;
        }
        notifyPropertyChanged(204);
        super.requestRebind();
    }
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
     * Bit 47. A value of 1 hides zoomStartTv and zoomStartTvLand, and 10 hides zoomEndTv and
     * zoomEndTvLand. For example, 5 shows all four.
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
    @Override
    public void setIsLivePause(boolean IsLivePause) {
        this.mIsLivePause = IsLivePause;
        synchronized(this) {
            mDirtyFlags |= 0x1000000000000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x2000000000000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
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
     * With zero observed fields passed to the superclass, no field change can reach this method's
     * logic. It reports that nothing needs rebinding.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Derives every view state from the variable snapshot. Each derived value is computed only
     * when one of its inputs' bits is dirty, and conjunctions are evaluated lazily. When a first
     * operand is true, the pass sets a marker bit, and a later block reading that marker computes
     * the second operand. Values are then written only for views whose masks intersect the dirty
     * bits.
     */
    @Override
    public void executeBindings() {
        // The three words are copied and zeroed in one synchronized block. A setter running during
        // the pass sets a fresh bit and requests another rebind, so its change is applied on the
        // next pass rather than lost.
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        long dirtyFlags_2 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
            dirtyFlags_2 = mDirtyFlags_2;
            mDirtyFlags_2 = 0;
        }
        // Fields are read into locals once. Several locals (supportZoom, isOneAndTwoMode,
        // showBitRate, zoomResponse, showTitlePopWindow, showLinOffLine, configShowFourPics,
        // showSmallNotify, notFullScreen) are later overwritten with derived conjunctions. Past
        // those points, a local no longer equals its field.
        boolean showAICornerMarker = mShowAICornerMarker;
        boolean supportZoom = mSupportZoom;
        boolean hasPromotion = mHasPromotion;
        boolean configShowFourPics = mConfigShowFourPics;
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
        boolean ballOverexposure = mBallOverexposure;
        boolean fourCameraFullScreen = mFourCameraFullScreen;
        boolean supportVolume = mSupportVolume;
        boolean zoomResponse = mZoomResponse;
        boolean ptzShow2 = mPtzShow2;
        int zoomNum = mZoomNum;
        boolean isLivePause = mIsLivePause;
        boolean isOemLogo = mIsOemLogo;
        boolean isLocal = mIsLocal;

        // Inputs of the landscape zoom chain: supportZoom, fourSelected, ballFullScreen,
        // fullScreen, isShowZoom and zoomResponse, plus bit 51. A supportZoom of true sets
        // dirtyFlags_1 bit 25, and for the portrait chain bit 61. Both bits later open the second
        // fullScreen block.
        long zoomLandMask = dirtyFlags & 0x8200800008822L;
        if (zoomLandMask != 0L) {
            if (zoomLandMask != 0L) {
                dirtyFlags_1 |= supportZoom ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 0x8200000008002L) != 0L) {
                if (supportZoom) {
                    dirtyFlags_1 |= 0x2000000000000000L;
                } else {
                    dirtyFlags_1 |= 0x1000000000000000L;
                }
            }
        }
        // Records the fourSelected branch in dirtyFlags_2: bit 9 for true, bit 8 for false. Bit 9
        // later allows fourNotFullScreen to read fourCameraFullScreen.
        long fourSelectedMask = dirtyFlags & 0x8080000000020L;
        if (fourSelectedMask != 0L && fourSelectedMask != 0L) {
            if (fourSelected) {
                dirtyFlags_2 |= 0x200L;
            } else {
                dirtyFlags_2 |= 0x100L;
            }
        }
        // A true isSelfDevice sets dirtyFlags_1 bit 31. That bit is what lets notLocal be computed
        // for tvDeviceShare.
        long selfDeviceMask = dirtyFlags & 0xc000000000080L;
        if (selfDeviceMask != 0L && selfDeviceMask != 0L) {
            dirtyFlags_1 |= isSelfDevice ? 2147483648L : 1073741824L;
        }
        // Stays false unless the final steering-wheel check runs, after the full-screen type has
        // been matched.
        boolean steeringWheelVisible = false;
        boolean gunNotHidden;
        if ((dirtyFlags & 0x8000000000100L) != 0L) {
            gunNotHidden = !gunIsHide;
        } else {
            gunNotHidden = false;
        }
        // Records the ballFullScreen branch: dirtyFlags_1 bit 13 for true, bit 12 for false. Bit
        // 12 later makes the code record fourSelected, because ballFullOrFour falls back to it.
        long ballFullScreenMask = dirtyFlags & 0x8000040020820L;
        if (ballFullScreenMask != 0L && ballFullScreenMask != 0L) {
            dirtyFlags_1 |= ballFullScreen ? 8192L : 4096L;
        }
        // A true notClickPreset sets dirtyFlags_1 bit 11. The zoomLayoutPort check reads that bit
        // before it negates showLinOffLine.
        long clickPresetMask = dirtyFlags & 0x8000000001010L;
        boolean notClickPreset;
        if (clickPresetMask != 0L) {
            notClickPreset = !clickPreset;
            if (clickPresetMask != 0L) {
                dirtyFlags_1 |= notClickPreset ? 2048L : 1024L;
            }
        } else {
            notClickPreset = false;
        }
        // Computed whenever isOneAndTwoMode, fullScreen or bit 51 is dirty. Other blocks recompute
        // it when an overexposure or ptzShow2 branch needs it although these bits are clean.
        long oneAndTwoModeMask = dirtyFlags & 0x800000000a000L;
        boolean notOneAndTwoMode;
        if (oneAndTwoModeMask != 0L) {
            notOneAndTwoMode = !isOneAndTwoMode;
            if (oneAndTwoModeMask != 0L) {
                dirtyFlags_2 |= notOneAndTwoMode ? 2048L : 1024L;
            }
        } else {
            notOneAndTwoMode = false;
        }
        boolean notFullScreen;
        // First of five blocks with the same body. Each computes fullScreen markers and
        // notFullScreen. This first one is entered when a portrait or landscape input is dirty.
        // The later copies are entered when a marker shows that a conjunction's first operand was
        // true and now needs fullScreen as its second.
        if ((dirtyFlags & 0xc11c61029a028L) != 0L) {
            if ((dirtyFlags_1 & 2L) != 0L) {
                if (fullScreen) {
                    // Bits 61 and 60 of the local first word record the fullScreen branch for the
                    // video controller. They are above every variable bit and are never written
                    // back to mDirtyFlags.
                    dirtyFlags |= 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
            // dirtyFlags_1 bits 9 and 8 record the fullScreen branch for the voice-intercom inputs
            // (isShareHasVoicePermissions).
            if ((dirtyFlags & 0x8000010008000L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x200L;
                } else {
                    dirtyFlags_1 |= 0x100L;
                }
            }
            long bitRateMask = dirtyFlags & 0x8014000008000L;
            if (bitRateMask != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x20000L;
                } else {
                    dirtyFlags_1 |= 0x10000L;
                }
            }
            // A true fullScreen sets dirtyFlags_1 bit 47. That bit later makes notFourSelected be
            // computed for the small-window icons.
            if ((dirtyFlags & 0x8000000208020L) != 0L) {
                dirtyFlags_1 |= fullScreen ? 140737488355328L : 70368744177664L;
            }
            long signalMask = dirtyFlags & 0x8000000018000L;
            if (signalMask != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x200000000L;
                } else {
                    dirtyFlags_2 |= 0x100000000L;
                }
            }
            // A true fullScreen sets dirtyFlags_2 bit 37. That bit later makes notLocal be
            // recomputed for the device chain that ends at mboundView33 and mboundView34.
            if ((dirtyFlags & 0xc008000008008L) != 0L) {
                dirtyFlags_2 |= fullScreen ? 137438953472L : 68719476736L;
            }
            // notFullScreen is computed only when an input of some portrait-only view is dirty.
            // Otherwise it stays false until a later block needs it.
            if ((dirtyFlags & 0x811460009a000L) != 0L) {
                notFullScreen = !fullScreen;
                if ((dirtyFlags & 0x800000000a000L) != 0L) {
                    dirtyFlags_1 |= notFullScreen ? 134217728L : 67108864L;
                }
                if (bitRateMask != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 |= 0x200000000L;
                    } else {
                        dirtyFlags_1 |= 0x100000000L;
                    }
                }
                if (signalMask != 0L) {
                    dirtyFlags_1 |= notFullScreen ? 549755813888L : 274877906944L;
                }
                if ((dirtyFlags & 0x8000200008000L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 |= 0x2000000000000L;
                    } else {
                        dirtyFlags_1 |= 0x1000000000000L;
                    }
                }
                // A true notFullScreen sets the three motor markers: dirtyFlags_1 bit 63 and
                // dirtyFlags_2 bits 7 and 21. The motor-type comparisons only run when one of
                // these is set.
                if ((dirtyFlags & 0x8000400008000L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 |= 0x8000000000000000L;
                        dirtyFlags_2 = dirtyFlags_2 | 0x80L | 0x200000L;
                    } else {
                        dirtyFlags_1 |= 0x4000000000000000L;
                        dirtyFlags_2 = dirtyFlags_2 | 0x40L | 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x8100000008000L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_2 |= 0x20000L;
                    } else {
                        dirtyFlags_2 |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x8000000088000L) != 0L) {
                    dirtyFlags_2 |= notFullScreen ? 536870912L : 268435456L;
                }
            } else {
                notFullScreen = false;
            }
        } else {
            // With no relevant input dirty, notFullScreen defaults to false. Views gated on it are
            // not rewritten in that pass, because their masks are clean.
            notFullScreen = false;
        }
        // The gun2, preset, gun1 and ptzShow steps each record their variable's branch. For
        // example, a true gun2Overexposure sets dirtyFlags_1 bit 29, which later forces
        // notOneAndTwoMode to be recomputed.
        long gun2OverexposureMask = dirtyFlags & 0x800000040a000L;
        if (gun2OverexposureMask != 0L && gun2OverexposureMask != 0L) {
            dirtyFlags_1 |= gun2Overexposure ? 536870912L : 268435456L;
        }
        long supportPresetMask = dirtyFlags & 0x8000008200000L;
        if (supportPresetMask != 0L && supportPresetMask != 0L) {
            if (supportPreset) {
                dirtyFlags_1 |= 0x80000000000000L;
            } else {
                dirtyFlags_1 |= 0x40000000000000L;
            }
        }
        long gun1OverexposureMask = dirtyFlags & 0x800002000a000L;
        if (gun1OverexposureMask != 0L && gun1OverexposureMask != 0L) {
            dirtyFlags_1 |= gun1Overexposure ? 35184372088832L : 17592186044416L;
        }
        long ptzShowMask = dirtyFlags & 0x8000040200200L;
        if (ptzShowMask != 0L && ptzShowMask != 0L) {
            dirtyFlags_2 |= ptzShow ? 32L : 16L;
        }
        // When showMediaController is true, its markers are set: dirtyFlags_1 bit 59 (to compute
        // notShowLoading) and dirtyFlags_2 bits 13 and 25 (to open the second fullScreen block).
        // Bit 27 of dirtyFlags_2 relates to the title chain.
        if ((dirtyFlags & 0x802408420a010L) != 0L) {
            if ((dirtyFlags & 0x802008000a000L) != 0L) {
                dirtyFlags_1 |= showMediaController ? 576460752303423488L : 288230376151711744L;
            }
            if ((dirtyFlags & 0x802008020a000L) != 0L) {
                dirtyFlags_2 |= showMediaController ? 8192L : 4096L;
            }
            if ((dirtyFlags & 0x8000080008000L) != 0L) {
                dirtyFlags_2 |= showMediaController ? 33554432L : 16777216L;
            }
            if ((dirtyFlags & 0x8004084008010L) != 0L) {
                dirtyFlags_2 |= showMediaController ? 134217728L : 67108864L;
            }
        }
        long showZoomMask = dirtyFlags & 0x8200800008002L;
        if (showZoomMask != 0L && showZoomMask != 0L) {
            dirtyFlags_1 |= isShowZoom ? 2251799813685248L : 1125899906842624L;
        }
        // A true liveEnable sets dirtyFlags_2 bit 1. Only then is !zoomGuideVisible computed for
        // liveControlsEnabled.
        long liveEnableMask = dirtyFlags & 0x8004000000040L;
        if (liveEnableMask != 0L && liveEnableMask != 0L) {
            if (liveEnable) {
                dirtyFlags_2 |= 2L;
            } else {
                dirtyFlags_2 |= 1L;
            }
        }
        // A true ballOverexposure sets dirtyFlags_1 bit 3, which triggers the notOneAndTwoMode
        // recomputation. A false value sets bit 2 and needs nothing more, because the banner is
        // then hidden anyway.
        long ballOverexposureMask = dirtyFlags & 0x804000000a000L;
        if (ballOverexposureMask != 0L && ballOverexposureMask != 0L) {
            dirtyFlags_1 |= ballOverexposure ? 8L : 4L;
        }
        // A true ptzShow2 sets bit 55 of the local first word. Like the overexposure markers, this
        // forces notOneAndTwoMode to be recomputed.
        long ptzShow2Mask = dirtyFlags & 0x840000000a000L;
        if (ptzShow2Mask != 0L && ptzShow2Mask != 0L) {
            if (ptzShow2) {
                dirtyFlags |= 0x80000000000000L;
            } else {
                dirtyFlags |= 0x40000000000000L;
            }
        }
        boolean zoomNotOne;
        boolean zoomNotTen;
        // Only zoomNum (bit 47) or bit 51 refreshes the end labels. For example, zoomNum 1 gives
        // zoomNotOne false and zoomNotTen true.
        if ((dirtyFlags & 0x8800000000000L) != 0L) {
            if (zoomNum != 1) {
                zoomNotOne = true;
            } else {
                zoomNotOne = false;
            }
            if (zoomNum != 10) {
                zoomNotTen = true;
            } else {
                zoomNotTen = false;
            }
        } else {
            zoomNotTen = false;
            zoomNotOne = false;
        }
        boolean zoomPortVisible;
        // dirtyFlags_1 bit 11 means notClickPreset was true, so the second operand !showLinOffLine
        // is needed. This must run before showLinOffLine is overwritten by the title chain.
        if ((dirtyFlags_1 & 0x800L) != 0L) {
            zoomPortVisible = !showLinOffLine;
        } else {
            zoomPortVisible = false;
        }
        // Needed when ptzShow2, ballOverexposure, gun2Overexposure or gun1Overexposure is true,
        // whether or not isOneAndTwoMode changed. For example, if only gun1Overexposure turns
        // true, dirtyFlags_1 bit 45 is set and notOneAndTwoMode is taken from the field here.
        if ((dirtyFlags & 0x80000000000000L) != 0L || (dirtyFlags_1 & 0x200020000008L) != 0L) {
            notOneAndTwoMode = !isOneAndTwoMode;
            if ((dirtyFlags & 0x800000000a000L) != 0L) {
                dirtyFlags_2 |= notOneAndTwoMode ? 2048L : 1024L;
            }
        }
        // Second fullScreen block. It is entered when supportZoom was true (dirtyFlags_1 bit 25 or
        // 61) or showMediaController was true (dirtyFlags_2 bit 13 or 25). Those conjunctions need
        // fullScreen or notFullScreen even when fullScreen itself is clean.
        if ((dirtyFlags_1 & 0x2000000002000000L) != 0L || (dirtyFlags_2 & 0x2002000L) != 0L) {
            if ((dirtyFlags_1 & 2L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
            if ((dirtyFlags & 0x8000010008000L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x200L;
                } else {
                    dirtyFlags_1 |= 0x100L;
                }
            }
            long bitRateMask2 = dirtyFlags & 0x8014000008000L;
            if (bitRateMask2 != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x20000L;
                } else {
                    dirtyFlags_1 |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x8000000208020L) != 0L) {
                dirtyFlags_1 |= fullScreen ? 140737488355328L : 70368744177664L;
            }
            long signalMask2 = dirtyFlags & 0x8000000018000L;
            if (signalMask2 != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x200000000L;
                } else {
                    dirtyFlags_2 |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xc008000008008L) != 0L) {
                dirtyFlags_2 |= fullScreen ? 137438953472L : 68719476736L;
            }
            if ((dirtyFlags_1 & 0x2000000000000000L) != 0L || (dirtyFlags_2 & 0x2000L) != 0L) {
                notFullScreen = !fullScreen;
                if ((dirtyFlags & 0x800000000a000L) != 0L) {
                    dirtyFlags_1 |= notFullScreen ? 134217728L : 67108864L;
                }
                if (bitRateMask2 != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 |= 0x200000000L;
                    } else {
                        dirtyFlags_1 |= 0x100000000L;
                    }
                }
                if (signalMask2 != 0L) {
                    dirtyFlags_1 |= notFullScreen ? 549755813888L : 274877906944L;
                }
                if ((dirtyFlags & 0x8000200008000L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 |= 0x2000000000000L;
                    } else {
                        dirtyFlags_1 |= 0x1000000000000L;
                    }
                }
                if ((dirtyFlags & 0x8000400008000L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 |= 0x8000000000000000L;
                        dirtyFlags_2 = dirtyFlags_2 | 0x80L | 0x200000L;
                    } else {
                        dirtyFlags_1 |= 0x4000000000000000L;
                        dirtyFlags_2 = dirtyFlags_2 | 0x40L | 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x8100000008000L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_2 |= 0x20000L;
                    } else {
                        dirtyFlags_2 |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x8000000088000L) != 0L) {
                    dirtyFlags_2 |= notFullScreen ? 536870912L : 268435456L;
                }
            }
        }
        // A true supportPreset sets dirtyFlags_1 bit 55, and then the full-screen type is tested
        // against 0. Bit 49 or 48 of dirtyFlags_2 records the result, and bit 48 lets the later
        // test for type 1 run.
        long showFullScreenMask = dirtyFlags_1 & 0x80000000000000L;
        boolean showFullScreenZero;
        if (showFullScreenMask != 0L) {
            if (isShowFullScreen == 0) {
                showFullScreenZero = true;
            } else {
                showFullScreenZero = false;
            }
            if (showFullScreenMask != 0L || (dirtyFlags_2 & 0x800000000L) != 0L) {
                if (showFullScreenZero) {
                    dirtyFlags_2 |= 0x2000000000000L;
                } else {
                    dirtyFlags_2 |= 0x1000000000000L;
                }
            }
        } else {
            showFullScreenZero = false;
        }
        // Needed only when showMediaController was true (dirtyFlags_1 bit 59), as the second
        // operand of controllerNotLoading.
        boolean notShowLoading;
        if ((dirtyFlags_1 & 0x800000000000000L) != 0L) {
            notShowLoading = !isShowLoading;
        } else {
            notShowLoading = false;
        }
        // Needed only when isSelfDevice was true (dirtyFlags_1 bit 31), as the second operand of
        // deviceShareVisible.
        boolean notLocal;
        if ((dirtyFlags_1 & 0x80000000L) != 0L) {
            notLocal = !isLocal;
        } else {
            notLocal = false;
        }
        // ptzShow2Single is ptzShow2 && !isOneAndTwoMode. A true value sets dirtyFlags_1 bit 53,
        // which opens the third fullScreen block for steeringWheel2Visible.
        long ptzShow2Mask2 = dirtyFlags & 0x840000000a000L;
        boolean ptzShow2Single;
        if (ptzShow2Mask2 != 0L) {
            if (ptzShow2) {
                ptzShow2Single = notOneAndTwoMode;
            } else {
                ptzShow2Single = false;
            }
            if (ptzShow2Mask2 != 0L) {
                dirtyFlags_1 |= ptzShow2Single ? 9007199254740992L : 4503599627370496L;
            }
        } else {
            ptzShow2Single = false;
        }
        // ballOverexposureSingle is ballOverexposure && !isOneAndTwoMode. A true value sets
        // dirtyFlags_1 bit 23, so notFullScreen is computed in the third fullScreen block.
        long ballOverexposureMask2 = dirtyFlags & 0x804000000a000L;
        boolean ballOverexposureSingle;
        if (ballOverexposureMask2 != 0L) {
            if (ballOverexposure) {
                ballOverexposureSingle = notOneAndTwoMode;
            } else {
                ballOverexposureSingle = false;
            }
            if (ballOverexposureMask2 != 0L) {
                dirtyFlags_1 |= ballOverexposureSingle ? 8388608L : 4194304L;
            }
        } else {
            ballOverexposureSingle = false;
        }
        // Finishes zoomPortVisible as !clickPreset && !showLinOffLine. For example, clickPreset
        // false and showLinOffLine true give false, so zoomLayoutPort hides.
        if ((dirtyFlags & 0x8000000001010L) == 0L || !notClickPreset) {
            zoomPortVisible = false;
        }
        // zoomFullScreen is supportZoom && fullScreen, and it starts the landscape zoom chain. It
        // is read before supportZoom is later overwritten with supportZoom && isShowZoom.
        long zoomLandMask2 = dirtyFlags & 0x8200800008822L;
        boolean zoomFullScreen;
        if (zoomLandMask2 != 0L) {
            if (supportZoom) {
                zoomFullScreen = fullScreen;
            } else {
                zoomFullScreen = false;
            }
            if (zoomLandMask2 != 0L) {
                if (zoomFullScreen) {
                    dirtyFlags_1 |= 0x800000000L;
                } else {
                    dirtyFlags_1 |= 0x400000000L;
                }
            }
        } else {
            zoomFullScreen = false;
        }
        long gun2OverexposureMask2 = dirtyFlags & 0x800000040a000L;
        boolean gun2OverexposureSingle;
        if (gun2OverexposureMask2 != 0L) {
            if (gun2Overexposure) {
                gun2OverexposureSingle = notOneAndTwoMode;
            } else {
                gun2OverexposureSingle = false;
            }
            if (gun2OverexposureMask2 != 0L) {
                dirtyFlags_2 |= gun2OverexposureSingle ? 32768L : 16384L;
            }
        } else {
            gun2OverexposureSingle = false;
        }
        // Precedence makes this (mask dirty && isSelfDevice) ? notLocal : false. So tvDeviceShare
        // shows only for a device with isSelfDevice true and isLocal false.
        boolean deviceShareVisible = (dirtyFlags & 0xc000000000080L) != 0L && isSelfDevice ? notLocal : false;
        long gun1OverexposureMask2 = dirtyFlags & 0x800002000a000L;
        boolean gun1OverexposureSingle;
        if (gun1OverexposureMask2 != 0L) {
            if (gun1Overexposure) {
                gun1OverexposureSingle = notOneAndTwoMode;
            } else {
                gun1OverexposureSingle = false;
            }
            if (gun1OverexposureMask2 != 0L) {
                dirtyFlags_1 |= gun1OverexposureSingle ? 137438953472L : 68719476736L;
            }
        } else {
            gun1OverexposureSingle = false;
        }
        // controllerNotLoading is showMediaController && !isShowLoading. A true value sets
        // dirtyFlags_1 bit 1, which opens the third fullScreen block and lets
        // videoControllerVisible be computed.
        long controllerMask = dirtyFlags & 0x802008000a000L;
        boolean controllerNotLoading;
        if (controllerMask != 0L) {
            if (showMediaController) {
                controllerNotLoading = notShowLoading;
            } else {
                controllerNotLoading = false;
            }
            if (controllerMask != 0L) {
                if (controllerNotLoading) {
                    dirtyFlags_1 |= 2L;
                } else {
                    dirtyFlags_1 |= 1L;
                }
            }
        } else {
            controllerNotLoading = false;
        }
        // zoomPortrait is supportZoom && !fullScreen. Its notFullScreen comes from the second
        // fullScreen block, because supportZoom being true set bit 61.
        long zoomPortMask = dirtyFlags & 0x8200000008002L;
        boolean zoomPortrait;
        if (zoomPortMask != 0L) {
            if (supportZoom) {
                zoomPortrait = notFullScreen;
            } else {
                zoomPortrait = false;
            }
            if (zoomPortMask != 0L) {
                dirtyFlags_1 |= zoomPortrait ? 524288L : 262144L;
            }
        } else {
            zoomPortrait = false;
        }
        // controllerPortrait is showMediaController && !fullScreen. A true value sets dirtyFlags_2
        // bit 3, which forces notOneAndTwoMode, and bit 47.
        boolean controllerPortrait;
        if ((dirtyFlags & 0x802008020a000L) != 0L) {
            if (showMediaController) {
                controllerPortrait = notFullScreen;
            } else {
                controllerPortrait = false;
            }
            if (controllerMask != 0L) {
                dirtyFlags_2 |= controllerPortrait ? 8L : 4L;
            }
            if ((dirtyFlags & 0x800008020a000L) != 0L) {
                dirtyFlags_2 |= controllerPortrait ? 140737488355328L : 70368744177664L;
            }
        } else {
            controllerPortrait = false;
        }
        // controllerFullScreen is showMediaController && fullScreen, the only condition for
        // mboundView26.
        boolean controllerFullScreen = (dirtyFlags & 0x8000080008000L) != 0L && showMediaController ? fullScreen : false;
        long titleMask = dirtyFlags & 0x8004084008010L;
        // From here showTitlePopWindow holds showTitlePopWindow || showMediaController. It is the
        // first link of the titleInclude chain.
        if (titleMask != 0L) {
            if (showMediaController) {
                showTitlePopWindow = true;
            }
            if (titleMask != 0L) {
                dirtyFlags_2 |= showTitlePopWindow ? 9007199254740992L : 4503599627370496L;
            }
        } else {
            showTitlePopWindow = false;
        }
        // The first test implies the second, so this runs exactly when controllerPortrait was
        // true. notOneAndTwoMode then becomes available for controllerPortraitSingle.
        if ((dirtyFlags_2 & 0x800000000008L) != 0L && (dirtyFlags_2 & 8L) != 0L) {
            notOneAndTwoMode = !isOneAndTwoMode;
            if ((dirtyFlags & 0x800000000a000L) != 0L) {
                dirtyFlags_2 |= notOneAndTwoMode ? 2048L : 1024L;
            }
        }
        // Third fullScreen block. It is entered when controllerNotLoading, ballOverexposureSingle,
        // gun1OverexposureSingle, ptzShow2Single or gun2OverexposureSingle was true. Each then
        // needs fullScreen or notFullScreen as its final operand.
        if ((dirtyFlags_1 & 0x20002000800002L) != 0L || (dirtyFlags_2 & 0x8000L) != 0L) {
            if ((dirtyFlags_1 & 2L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
            if ((dirtyFlags & 0x8000010008000L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x200L;
                } else {
                    dirtyFlags_1 |= 0x100L;
                }
            }
            long bitRateMask3 = dirtyFlags & 0x8014000008000L;
            if (bitRateMask3 != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x20000L;
                } else {
                    dirtyFlags_1 |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x8000000208020L) != 0L) {
                dirtyFlags_1 |= fullScreen ? 140737488355328L : 70368744177664L;
            }
            long signalMask3 = dirtyFlags & 0x8000000018000L;
            if (signalMask3 != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x200000000L;
                } else {
                    dirtyFlags_2 |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xc008000008008L) != 0L) {
                dirtyFlags_2 |= fullScreen ? 137438953472L : 68719476736L;
            }
            if ((dirtyFlags_1 & 0x20002000800000L) != 0L || (dirtyFlags_2 & 0x8000L) != 0L) {
                notFullScreen = !fullScreen;
                if ((dirtyFlags & 0x800000000a000L) != 0L) {
                    dirtyFlags_1 |= notFullScreen ? 134217728L : 67108864L;
                }
                if (bitRateMask3 != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 |= 0x200000000L;
                    } else {
                        dirtyFlags_1 |= 0x100000000L;
                    }
                }
                if (signalMask3 != 0L) {
                    dirtyFlags_1 |= notFullScreen ? 549755813888L : 274877906944L;
                }
                if ((dirtyFlags & 0x8000200008000L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 |= 0x2000000000000L;
                    } else {
                        dirtyFlags_1 |= 0x1000000000000L;
                    }
                }
                if ((dirtyFlags & 0x8000400008000L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_1 |= 0x8000000000000000L;
                        dirtyFlags_2 = dirtyFlags_2 | 0x80L | 0x200000L;
                    } else {
                        dirtyFlags_1 |= 0x4000000000000000L;
                        dirtyFlags_2 = dirtyFlags_2 | 0x40L | 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x8100000008000L) != 0L) {
                    if (notFullScreen) {
                        dirtyFlags_2 |= 0x20000L;
                    } else {
                        dirtyFlags_2 |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x8000000088000L) != 0L) {
                    dirtyFlags_2 |= notFullScreen ? 536870912L : 268435456L;
                }
            }
        }
        // zoomMultipleLayout shows when supportZoom is on, fullScreen is off and zoomResponse is
        // on. This reads zoomResponse before it is narrowed to the zoomLayout condition.
        boolean zoomMultipleVisible = (dirtyFlags & 0x8200000008002L) != 0L && zoomPortrait ? zoomResponse : false;
        // Example: only ballOverexposure changes to true, with isOneAndTwoMode and fullScreen
        // false. Bit 3 forces notOneAndTwoMode, which is true. Bit 23 then opens the third block,
        // so notFullScreen is true, and linOverexposure shows.
        boolean overexposureVisible = (dirtyFlags & 0x804000000a000L) != 0L && ballOverexposureSingle ? notFullScreen : false;
        long zoomLandMask3 = dirtyFlags & 0x8200800008822L;
        boolean zoomLandResponse;
        // zoomLandResponse is supportZoom && fullScreen && zoomResponse. A true value sets
        // dirtyFlags_1 bit 5, and only then is fourSelected negated.
        if (zoomLandMask3 != 0L) {
            if (zoomFullScreen) {
                zoomLandResponse = zoomResponse;
            } else {
                zoomLandResponse = false;
            }
            if (zoomLandMask3 != 0L) {
                dirtyFlags_1 |= zoomLandResponse ? 32L : 16L;
            }
        } else {
            zoomLandResponse = false;
        }
        // These derive like the ball banner: the value && !isOneAndTwoMode && !fullScreen. This
        // covers linOverexposureGun and steeringWheelView2 here, and linOverexposureGun2 just
        // below.
        boolean gun1OverexposureVisible = (dirtyFlags & 0x800002000a000L) != 0L && gun1OverexposureSingle ? notFullScreen : false;
        boolean steeringWheel2Visible = (dirtyFlags & 0x840000000a000L) != 0L && ptzShow2Single ? notFullScreen : false;
        long controllerMask2 = dirtyFlags & 0x802008000a000L;
        boolean controllerPortraitSingle;
        // controllerPortraitSingle also requires !isOneAndTwoMode. A true value sets dirtyFlags_1
        // bit 7, so notShowLoading is recomputed for changeUiIv.
        if (controllerMask2 != 0L) {
            if (controllerPortrait) {
                controllerPortraitSingle = notOneAndTwoMode;
            } else {
                controllerPortraitSingle = false;
            }
            if (controllerMask2 != 0L) {
                if (controllerPortraitSingle) {
                    dirtyFlags_1 |= 0x80L;
                } else {
                    dirtyFlags_1 |= 0x40L;
                }
            }
        } else {
            controllerPortraitSingle = false;
        }
        boolean gun2OverexposureVisible = (dirtyFlags & 0x800000040a000L) != 0L && gun2OverexposureSingle ? notFullScreen : false;
        long quality2Mask = dirtyFlags & 0x800008020a000L;
        boolean quality2Visible;
        // quality2Visible reads the raw isOneAndTwoMode, before that local is narrowed. A true
        // value sets bit 59 of the local first word, which triggers the full-screen type test for
        // mboundView23.
        if (quality2Mask != 0L) {
            if (controllerPortrait) {
                quality2Visible = isOneAndTwoMode;
            } else {
                quality2Visible = false;
            }
            if (quality2Mask != 0L) {
                dirtyFlags |= quality2Visible ? 576460752303423488L : 288230376151711744L;
            }
        } else {
            quality2Visible = false;
        }
        long titleMask2 = dirtyFlags & 0x8004084008010L;
        // From here showLinOffLine holds showLinOffLine || showTitlePopWindow ||
        // showMediaController. A false value sets dirtyFlags_2 bit 18, so !liveEnable is then
        // needed as the remaining operand.
        if (titleMask2 != 0L) {
            if (showTitlePopWindow) {
                showLinOffLine = true;
            }
            if (titleMask2 != 0L) {
                dirtyFlags_2 |= showLinOffLine ? 524288L : 262144L;
            }
        } else {
            showLinOffLine = false;
        }
        boolean notFourSelected;
        // Runs only when zoomLandResponse was true (dirtyFlags_1 bit 5), because !fourSelected is
        // the next landscape zoom operand.
        if ((dirtyFlags_1 & 0x20L) != 0L) {
            if ((dirtyFlags & 0x8080000000020L) != 0L) {
                if (fourSelected) {
                    dirtyFlags_2 |= 0x200L;
                } else {
                    dirtyFlags_2 |= 0x100L;
                }
            }
            notFourSelected = !fourSelected;
        } else {
            notFourSelected = false;
        }
        // Bit 59 here means quality2Visible was true. The isShowFullScreen == 0 test is then what
        // decides mboundView23.
        if ((dirtyFlags & 0x800000000000000L) != 0L) {
            if (isShowFullScreen == 0) {
                showFullScreenZero = true;
            } else {
                showFullScreenZero = false;
            }
            if ((dirtyFlags_1 & 0x80000000000000L) != 0L || (dirtyFlags_2 & 0x800000000L) != 0L) {
                if (showFullScreenZero) {
                    dirtyFlags_2 |= 0x2000000000000L;
                } else {
                    dirtyFlags_2 |= 0x1000000000000L;
                }
            }
        }
        boolean titleHidden;
        // Set only when the widened showLinOffLine was false. The title may then still show
        // because live view is disabled.
        if ((dirtyFlags_2 & 0x40000L) != 0L) {
            if ((dirtyFlags & 0x8004000000040L) != 0L) {
                if (liveEnable) {
                    dirtyFlags_2 |= 2L;
                } else {
                    dirtyFlags_2 |= 1L;
                }
            }
            titleHidden = !liveEnable;
        } else {
            titleHidden = false;
        }
        if ((dirtyFlags_1 & 0x80L) != 0L) {
            notShowLoading = !isShowLoading;
        }
        // mboundView23 shows only when tvQuality2 shows and isShowFullScreen is 0. For example,
        // type 1 hides it while tvQuality2 stays visible.
        boolean mboundView23Visible = (dirtyFlags & 0x800008020a000L) != 0L && quality2Visible ? showFullScreenZero : false;
        long zoomLandMask4 = dirtyFlags & 0x8200800008822L;
        boolean zoomLandNotFour;
        // zoomLandNotFour adds !fourSelected. A true value sets dirtyFlags_2 bit 23
        // (ballFullScreen is needed next) and bit 43 (isShowZoom is needed next).
        if (zoomLandMask4 != 0L) {
            if (zoomLandResponse) {
                zoomLandNotFour = notFourSelected;
            } else {
                zoomLandNotFour = false;
            }
            if ((dirtyFlags & 0x8200000008822L) != 0L) {
                dirtyFlags_2 |= zoomLandNotFour ? 8388608L : 4194304L;
            }
            if (zoomLandMask4 != 0L) {
                dirtyFlags_2 |= zoomLandNotFour ? 8796093022208L : 4398046511104L;
            }
        } else {
            zoomLandNotFour = false;
        }
        // Finishes changeUiIv's visibility as showMediaController && !fullScreen &&
        // !isOneAndTwoMode && !isShowLoading. Any other state hides it.
        if ((dirtyFlags & 0x802008000a000L) == 0L || !controllerPortraitSingle) {
            notShowLoading = false;
        }
        // titleHidden ends as showLinOffLine (widened) || !liveEnable. A true value sets
        // dirtyFlags_2 bit 31, which opens the fourth fullScreen block.
        if (titleMask2 != 0L) {
            if (showLinOffLine) {
                titleHidden = true;
            }
            if (titleMask2 != 0L) {
                dirtyFlags_2 |= titleHidden ? 2147483648L : 1073741824L;
            }
        } else {
            titleHidden = false;
        }
        if ((dirtyFlags_2 & 0x800000L) != 0L && (dirtyFlags & 0x8000040020820L) != 0L) {
            dirtyFlags_1 |= ballFullScreen ? 8192L : 4096L;
        }
        // Fourth fullScreen block. It runs when titleHidden was true, so titleVisible can take
        // notFullScreen as its final operand.
        if ((dirtyFlags_2 & 0x80000000L) != 0L) {
            if ((dirtyFlags_1 & 2L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
            if ((dirtyFlags & 0x8000010008000L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x200L;
                } else {
                    dirtyFlags_1 |= 0x100L;
                }
            }
            long bitRateMask4 = dirtyFlags & 0x8014000008000L;
            if (bitRateMask4 != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x20000L;
                } else {
                    dirtyFlags_1 |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x8000000208020L) != 0L) {
                dirtyFlags_1 |= fullScreen ? 140737488355328L : 70368744177664L;
            }
            long signalMask4 = dirtyFlags & 0x8000000018000L;
            if (signalMask4 != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x200000000L;
                } else {
                    dirtyFlags_2 |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xc008000008008L) != 0L) {
                dirtyFlags_2 |= fullScreen ? 137438953472L : 68719476736L;
            }
            notFullScreen = !fullScreen;
            if ((dirtyFlags & 0x800000000a000L) != 0L) {
                dirtyFlags_1 |= notFullScreen ? 134217728L : 67108864L;
            }
            if (bitRateMask4 != 0L) {
                if (notFullScreen) {
                    dirtyFlags_1 |= 0x200000000L;
                } else {
                    dirtyFlags_1 |= 0x100000000L;
                }
            }
            if (signalMask4 != 0L) {
                dirtyFlags_1 |= notFullScreen ? 549755813888L : 274877906944L;
            }
            if ((dirtyFlags & 0x8000200008000L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags_1 |= 0x2000000000000L;
                } else {
                    dirtyFlags_1 |= 0x1000000000000L;
                }
            }
            if ((dirtyFlags & 0x8000400008000L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags_1 |= 0x8000000000000000L;
                    dirtyFlags_2 = dirtyFlags_2 | 0x80L | 0x200000L;
                } else {
                    dirtyFlags_1 |= 0x4000000000000000L;
                    dirtyFlags_2 = dirtyFlags_2 | 0x40L | 0x100000L;
                }
            }
            if ((dirtyFlags & 0x8100000008000L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags_2 |= 0x20000L;
                } else {
                    dirtyFlags_2 |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x8000000088000L) != 0L) {
                dirtyFlags_2 |= notFullScreen ? 536870912L : 268435456L;
            }
        }
        if ((dirtyFlags_2 & 0x80000000000L) != 0L && (dirtyFlags & 0x8200800008002L) != 0L) {
            dirtyFlags_1 |= isShowZoom ? 2251799813685248L : 1125899906842624L;
        }
        // zoomIconLayoutLand shows when supportZoom, fullScreen and zoomResponse are on,
        // fourSelected is off and ballFullScreen is on. zoomLayoutLand also needs isShowZoom.
        boolean zoomIconLandVisible = (dirtyFlags & 0x8200000008822L) != 0L && zoomLandNotFour ? ballFullScreen : false;
        // For example, fullScreen false, liveEnable true and showMediaController true make
        // titleInclude visible. Turning fullScreen on hides it, whatever the other inputs are.
        boolean titleVisible = (dirtyFlags & 0x8004084008010L) != 0L && titleHidden ? notFullScreen : false;
        long zoomLandMask5 = dirtyFlags & 0x8200800008822L;
        boolean zoomLandShowZoom;
        if (zoomLandMask5 != 0L) {
            if (zoomLandNotFour) {
                zoomLandShowZoom = isShowZoom;
            } else {
                zoomLandShowZoom = false;
            }
            if (zoomLandMask5 != 0L) {
                dirtyFlags_1 |= zoomLandShowZoom ? 8796093022208L : 4398046511104L;
            }
        } else {
            zoomLandShowZoom = false;
        }
        if ((dirtyFlags_1 & 0x80000000000L) != 0L && (dirtyFlags & 0x8000040020820L) != 0L) {
            dirtyFlags_1 |= ballFullScreen ? 8192L : 4096L;
        }
        long showZoomMask2 = dirtyFlags & 0x8200800008002L;
        if (showZoomMask2 != 0L) {
            // From here supportZoom holds supportZoom && isShowZoom. A true value sets
            // dirtyFlags_2 bit 51, which opens the fifth fullScreen block.
            if (!isShowZoom) {
                supportZoom = false;
            }
            if (showZoomMask2 != 0L) {
                dirtyFlags_2 |= supportZoom ? 2251799813685248L : 1125899906842624L;
            }
        } else {
            supportZoom = false;
        }
        boolean zoomLandVisible = zoomLandMask5 != 0L && zoomLandShowZoom ? ballFullScreen : false;
        // dirtyFlags_1 bit 12 means ballFullScreen was false, so ballFullOrFour depends on
        // fourSelected, whose branch is recorded here.
        if ((dirtyFlags_1 & 0x1000L) != 0L && (dirtyFlags & 0x8080000000020L) != 0L) {
            if (fourSelected) {
                dirtyFlags_2 |= 0x200L;
            } else {
                dirtyFlags_2 |= 0x100L;
            }
        }
        // Fifth fullScreen block. It runs when supportZoom && isShowZoom was true, so
        // zoomPortrait2 can take notFullScreen.
        if ((dirtyFlags_2 & 0x8000000000000L) != 0L) {
            if ((dirtyFlags_1 & 2L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
            if ((dirtyFlags & 0x8000010008000L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x200L;
                } else {
                    dirtyFlags_1 |= 0x100L;
                }
            }
            long bitRateMask5 = dirtyFlags & 0x8014000008000L;
            if (bitRateMask5 != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x20000L;
                } else {
                    dirtyFlags_1 |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x8000000208020L) != 0L) {
                dirtyFlags_1 |= fullScreen ? 140737488355328L : 70368744177664L;
            }
            long signalMask5 = dirtyFlags & 0x8000000018000L;
            if (signalMask5 != 0L) {
                if (fullScreen) {
                    dirtyFlags_2 |= 0x200000000L;
                } else {
                    dirtyFlags_2 |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xc008000008008L) != 0L) {
                dirtyFlags_2 |= fullScreen ? 137438953472L : 68719476736L;
            }
            notFullScreen = !fullScreen;
            if ((dirtyFlags & 0x800000000a000L) != 0L) {
                dirtyFlags_1 |= notFullScreen ? 134217728L : 67108864L;
            }
            if (bitRateMask5 != 0L) {
                if (notFullScreen) {
                    dirtyFlags_1 |= 0x200000000L;
                } else {
                    dirtyFlags_1 |= 0x100000000L;
                }
            }
            if (signalMask5 != 0L) {
                dirtyFlags_1 |= notFullScreen ? 549755813888L : 274877906944L;
            }
            if ((dirtyFlags & 0x8000200008000L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags_1 |= 0x2000000000000L;
                } else {
                    dirtyFlags_1 |= 0x1000000000000L;
                }
            }
            if ((dirtyFlags & 0x8000400008000L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags_1 |= 0x8000000000000000L;
                    dirtyFlags_2 = dirtyFlags_2 | 0x80L | 0x200000L;
                } else {
                    dirtyFlags_1 |= 0x4000000000000000L;
                    dirtyFlags_2 = dirtyFlags_2 | 0x40L | 0x100000L;
                }
            }
            if ((dirtyFlags & 0x8100000008000L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags_2 |= 0x20000L;
                } else {
                    dirtyFlags_2 |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x8000000088000L) != 0L) {
                dirtyFlags_2 |= notFullScreen ? 536870912L : 268435456L;
            }
        }
        long ptzLandMask = dirtyFlags & 0x8000040020820L;
        boolean ballFullOrFour;
        // ballFullOrFour is ballFullScreen || fourSelected. A true value sets dirtyFlags_1 bit 21,
        // so ptzShow's branch is recorded for the landscape PTZ views.
        if (ptzLandMask != 0L) {
            if (ballFullScreen) {
                ballFullOrFour = true;
            } else {
                ballFullOrFour = fourSelected;
            }
            if (ptzLandMask != 0L) {
                if (ballFullOrFour) {
                    dirtyFlags_1 |= 0x200000L;
                } else {
                    dirtyFlags_1 |= 0x100000L;
                }
            }
        } else {
            ballFullOrFour = false;
        }
        // zoomPortrait2 uses the narrowed supportZoom, so it is supportZoom && isShowZoom &&
        // !fullScreen.
        long zoomPortMask2 = dirtyFlags & 0x8200800008002L;
        boolean zoomPortrait2;
        if (zoomPortMask2 != 0L) {
            if (supportZoom) {
                zoomPortrait2 = notFullScreen;
            } else {
                zoomPortrait2 = false;
            }
            if (zoomPortMask2 != 0L) {
                dirtyFlags_1 |= zoomPortrait2 ? 32768L : 16384L;
            }
        } else {
            zoomPortrait2 = false;
        }
        // Runs when fullScreen was true (dirtyFlags_1 bit 47). The small-window check needs
        // !fourSelected as its next operand.
        if ((dirtyFlags_1 & 0x800000000000L) != 0L) {
            if ((dirtyFlags & 0x8080000000020L) != 0L) {
                if (fourSelected) {
                    dirtyFlags_2 |= 0x200L;
                } else {
                    dirtyFlags_2 |= 0x100L;
                }
            }
            notFourSelected = !fourSelected;
        }
        long oneAndTwoFlag = dirtyFlags & 0x1000000000000000L;
        // Reduces to testing bit 60 of the local first word. That bit records fullScreen false for
        // the video controller, which then falls back to !isOneAndTwoMode.
        if ((oneAndTwoFlag != 0L || (dirtyFlags_1 & 0x8000000L) != 0L) && oneAndTwoFlag != 0L) {
            notOneAndTwoMode = !isOneAndTwoMode;
            if ((dirtyFlags & 0x800000000a000L) != 0L) {
                dirtyFlags_2 |= notOneAndTwoMode ? 2048L : 1024L;
            }
        }
        if ((dirtyFlags_1 & 0x200000L) != 0L && (dirtyFlags & 0x8000040200200L) != 0L) {
            dirtyFlags_2 |= ptzShow ? 32L : 16L;
        }
        long motorsMask = dirtyFlags_1 & 0x8000000000000000L;
        boolean motorsType1;
        boolean motorsType3;
        boolean motorsType2;
        // Compares mMultipleMotorsDoubleType only when a motor marker from a fullScreen block is
        // set. Otherwise all three stay false.
        if (motorsMask == 0L && (dirtyFlags_2 & 0x200080L) == 0L) {
            motorsType1 = false;
            motorsType2 = false;
            motorsType3 = false;
        } else {
            if ((dirtyFlags_2 & 0x200000L) != 0L && multipleMotorsDoubleType == 3) {
                motorsType3 = true;
            } else {
                motorsType3 = false;
            }
            if ((dirtyFlags_2 & 0x80L) != 0L && multipleMotorsDoubleType == 2) {
                motorsType2 = true;
            } else {
                motorsType2 = false;
            }
            if (motorsMask != 0L) {
                motorsType1 = multipleMotorsDoubleType == 1;
            } else {
                motorsType1 = false;
            }
        }
        if ((dirtyFlags_2 & 0x2000000000L) != 0L) {
            notLocal = !isLocal;
        }
        // Example: showMediaController true, isShowLoading false, fullScreen false and
        // isOneAndTwoMode true make this false. In fullScreen it would be true.
        boolean videoControllerVisible = (dirtyFlags_1 & 2L) != 0L ? (fullScreen ? true : notOneAndTwoMode) : false;
        boolean voiceIntercomLandVisible;
        // ivVoiceIntercom1 and mboundView40 show only in fullScreen with voice permission. In
        // portrait, linVoiceIntercom and linVoiceIntercom2 carry the permission instead.
        if ((dirtyFlags & 0x8000010008000L) != 0L && fullScreen) {
            voiceIntercomLandVisible = isShareHasVoicePermissions;
        } else {
            voiceIntercomLandVisible = false;
        }
        // From here zoomResponse is zoomPortrait2 && zoomResponse, which is the whole zoomLayout
        // condition.
        if (zoomPortMask2 == 0L || !zoomPortrait2) {
            zoomResponse = false;
        }
        long bitRateMask6 = dirtyFlags & 0x8014000008000L;
        boolean fullScreenBitRate;
        // Splits showBitRate into its landscape form (fullScreenBitRate) and a narrowed local
        // (showBitRate && !fullScreen). liveEnable is added to both just before they are applied.
        if (bitRateMask6 != 0L) {
            if (fullScreen) {
                fullScreenBitRate = showBitRate;
            } else {
                fullScreenBitRate = false;
            }
            if (!notFullScreen) {
                showBitRate = false;
            }
            if (bitRateMask6 != 0L) {
                if (fullScreenBitRate) {
                    dirtyFlags |= 0x8000000000000000L;
                } else {
                    dirtyFlags |= 0x4000000000000000L;
                }
            }
            if ((dirtyFlags & 0x8014000008000L) != 0L) {
                dirtyFlags_1 |= showBitRate ? 144115188075855872L : 72057594037927936L;
            }
        } else {
            showBitRate = false;
            fullScreenBitRate = false;
        }
        long ptzLandMask2 = dirtyFlags & 0x8000040020820L;
        boolean ptzLandVisible;
        // ptzLandVisible is (ballFullScreen || fourSelected) && ptzShow. It drives ivPtz and
        // mboundView36, and with ptzSelected it drives steeringWheelViewLand.
        if (ptzLandMask2 != 0L) {
            if (ballFullOrFour) {
                ptzLandVisible = ptzShow;
            } else {
                ptzLandVisible = false;
            }
            if (ptzLandMask2 != 0L) {
                dirtyFlags_2 |= ptzLandVisible ? 2199023255552L : 1099511627776L;
            }
        } else {
            ptzLandVisible = false;
        }
        // From here isOneAndTwoMode is isOneAndTwoMode && !fullScreen, the clBottom condition.
        // quality2Visible already took the raw value.
        if ((dirtyFlags & 0x800000000a000L) == 0L || !notFullScreen) {
            isOneAndTwoMode = false;
        }
        boolean portrait4gSignal;
        // portrait4gSignal is is4gSignal && !fullScreen. The local is4gSignal becomes is4gSignal
        // && fullScreen, so at most one signal label shows.
        if ((dirtyFlags & 0x8000000018000L) != 0L) {
            if (notFullScreen) {
                portrait4gSignal = is4gSignal;
            } else {
                portrait4gSignal = false;
            }
            if (!fullScreen) {
                is4gSignal = false;
            }
        } else {
            portrait4gSignal = false;
            is4gSignal = false;
        }
        long smallWindowMask = dirtyFlags & 0x8000000208020L;
        // From here notFourSelected is fullScreen && !fourSelected. A true value sets dirtyFlags_2
        // bit 39, which requests the full-screen type test for the small-window icons.
        if (smallWindowMask != 0L) {
            if (!fullScreen) {
                notFourSelected = false;
            }
            if (smallWindowMask != 0L) {
                dirtyFlags_2 |= notFourSelected ? 549755813888L : 274877906944L;
            }
        } else {
            notFourSelected = false;
        }
        boolean volumeLayoutVisible = (dirtyFlags & 0x8000200008000L) != 0L && notFullScreen ? volumeSelected : false;
        // In fullScreen all three motor indicators are forced off, whatever the motor type.
        if ((dirtyFlags & 0x8000400008000L) != 0L) {
            if (!notFullScreen) {
                motorsType1 = false;
            }
            if (!notFullScreen) {
                motorsType2 = false;
            }
            if (!notFullScreen) {
                motorsType3 = false;
            }
        } else {
            motorsType1 = false;
            motorsType2 = false;
            motorsType3 = false;
        }
        boolean volumeVisible;
        if ((dirtyFlags & 0x8100000008000L) != 0L && notFullScreen) {
            volumeVisible = supportVolume;
        } else {
            volumeVisible = false;
        }
        // From here showSmallNotify is showSmallNotify && !fullScreen, so the notify view never
        // shows in fullScreen.
        if ((dirtyFlags & 0x8000000088000L) == 0L || !notFullScreen) {
            showSmallNotify = false;
        }
        long deviceMask = dirtyFlags & 0xc008000008008L;
        // From here notLocal is fullScreen && !isLocal. A true value sets bit 53 of the local
        // first word, so lowPowerDevice is negated next.
        if (deviceMask != 0L) {
            if (!fullScreen) {
                notLocal = false;
            }
            if (deviceMask != 0L) {
                dirtyFlags |= notLocal ? 9007199254740992L : 4503599627370496L;
            }
        } else {
            notLocal = false;
        }
        // Adds the final operand: linVideoController needs showMediaController && !isShowLoading
        // before the fullScreen-or-single-mode test counts.
        if ((dirtyFlags & 0x802008000a000L) == 0L || !controllerNotLoading) {
            videoControllerVisible = false;
        }
        boolean notSmallPtzShow;
        // Needed only when ptzShow was true (dirtyFlags_2 bit 5), as the next operand of the
        // steering-wheel check.
        if ((dirtyFlags_2 & 0x20L) != 0L) {
            notSmallPtzShow = !smallPtzShow;
        } else {
            notSmallPtzShow = false;
        }
        if ((dirtyFlags_2 & 0x8000000000L) != 0L) {
            if (isShowFullScreen == 0) {
                showFullScreenZero = true;
            } else {
                showFullScreenZero = false;
            }
            if ((dirtyFlags_1 & 0x80000000000000L) != 0L || (dirtyFlags_2 & 0x800000000L) != 0L) {
                if (showFullScreenZero) {
                    dirtyFlags_2 |= 0x2000000000000L;
                } else {
                    dirtyFlags_2 |= 0x1000000000000L;
                }
            }
        }
        // From here notFullScreen is !fullScreen && !isOneAndTwoMode, the bottomFunctionLayout
        // condition. For example, after invalidateAll with all variables false it is true, so
        // bottomFunctionLayout shows and clBottom hides.
        if ((dirtyFlags & 0x800000000a000L) == 0L || !notOneAndTwoMode) {
            notFullScreen = false;
        }
        // Records liveEnable's branch again when either bit-rate value came out true, because
        // liveEnable is the final operand of both.
        if (((dirtyFlags & 0x8000000000000000L) != 0L || (dirtyFlags_1 & 0x200000000000000L) != 0L)
                && (dirtyFlags & 0x8004000000040L) != 0L) {
            if (liveEnable) {
                dirtyFlags_2 |= 2L;
            } else {
                dirtyFlags_2 |= 1L;
            }
        }
        boolean notLowPowerDevice;
        if ((dirtyFlags & 0x20000000000000L) != 0L) {
            notLowPowerDevice = !lowPowerDevice;
        } else {
            notLowPowerDevice = false;
        }
        // Needs dirtyFlags_2 bit 9, so fourCameraFullScreen is read only when fourSelected was
        // true.
        boolean fourNotFullScreen = (dirtyFlags_2 & 0x200L) != 0L ? !fourCameraFullScreen : false;
        long deviceMask2 = dirtyFlags & 0xc008000008008L;
        if (deviceMask2 != 0L) {
            // From here notLowPowerDevice is fullScreen && !isLocal && !lowPowerDevice. This is
            // exactly mboundView34's condition and the gate for configShowFourPics.
            if (!notLocal) {
                notLowPowerDevice = false;
            }
            if (deviceMask2 != 0L) {
                dirtyFlags |= notLowPowerDevice ? 144115188075855872L : 72057594037927936L;
            }
        } else {
            notLowPowerDevice = false;
        }
        long bitRateMask7 = dirtyFlags & 0x8014000008000L;
        boolean bitRateLandVisible;
        boolean bitRateVisible;
        // For example, showBitRate true, liveEnable true and fullScreen false show txBitRate and
        // hide txBitRateLand. With liveEnable false both stay hidden.
        if (bitRateMask7 != 0L) {
            bitRateLandVisible = fullScreenBitRate ? liveEnable : false;
            bitRateVisible = showBitRate ? liveEnable : false;
        } else {
            bitRateVisible = false;
            bitRateLandVisible = false;
        }
        long steeringMask = dirtyFlags & 0x8000040200200L;
        // notSmallPtzShow ends as ptzShow && !smallPtzShow. A true value sets dirtyFlags_2 bit 35,
        // which starts the full-screen type match for steeringWheelView.
        if (steeringMask != 0L) {
            if (!ptzShow) {
                notSmallPtzShow = false;
            }
            if (steeringMask != 0L) {
                if (notSmallPtzShow) {
                    dirtyFlags_2 |= 0x800000000L;
                } else {
                    dirtyFlags_2 |= 0x400000000L;
                }
            }
        } else {
            notSmallPtzShow = false;
        }
        long fourSelectedMask2 = dirtyFlags & 0x8080000000020L;
        // fourNotFullScreen ends as fourSelected && !fourCameraFullScreen. It is mboundView33's
        // selected state.
        if (fourSelectedMask2 == 0L || !fourSelected) {
            fourNotFullScreen = false;
        }
        long smallWindowMask2 = dirtyFlags & 0x8000000208020L;
        boolean smallWindowVisible;
        // smallWindowIcon, smallWindowIv and mboundView46 show when fullScreen is on, fourSelected
        // is off and isShowFullScreen is 0.
        if (smallWindowMask2 != 0L && notFourSelected) {
            smallWindowVisible = showFullScreenZero;
        } else {
            smallWindowVisible = false;
        }
        long ptzLandMask3 = dirtyFlags & 0x8000040020820L;
        // steeringWheelViewLand adds ptzSelected to the landscape PTZ condition.
        boolean steeringWheelLandVisible = ptzLandMask3 != 0L && ptzLandVisible ? ptzSelected : false;
        boolean notZoomGuideVisible = (dirtyFlags_2 & 2L) != 0L ? !zoomGuideVisible : false;
        long showFullScreenTypeMask = dirtyFlags_2 & 0x800000000L;
        if (showFullScreenTypeMask != 0L) {
            if (isShowFullScreen == 0) {
                showFullScreenZero = true;
            } else {
                showFullScreenZero = false;
            }
            if ((dirtyFlags_1 & 0x80000000000000L) != 0L || showFullScreenTypeMask != 0L) {
                if (showFullScreenZero) {
                    dirtyFlags_2 |= 0x2000000000000L;
                } else {
                    dirtyFlags_2 |= 0x1000000000000L;
                }
            }
        }
        long configMask = dirtyFlags & 0xc008000008008L;
        // From here configShowFourPics also requires fullScreen, !isLocal and !lowPowerDevice. It
        // is mboundView33's visibility.
        if (configMask == 0L || !notLowPowerDevice) {
            configShowFourPics = false;
        }
        long liveMask = dirtyFlags & 0x8004000000040L;
        boolean liveControlsEnabled;
        if (liveMask != 0L) {
            // For example, liveEnable true and zoomGuideVisible true disable every listed control
            // until the guide is hidden.
            liveControlsEnabled = !liveEnable ? false : notZoomGuideVisible;
        } else {
            liveControlsEnabled = false;
        }
        boolean showFullScreenOne;
        // Uses dirtyFlags_2 bit 48, which records that the type was not 0. Together with the zero
        // test below, showFullScreenOne means isShowFullScreen is 0 or 1.
        if ((dirtyFlags_2 & 0x1000000000000L) != 0L && isShowFullScreen == 1) {
            showFullScreenOne = true;
        } else {
            showFullScreenOne = false;
        }
        if ((dirtyFlags_1 & 0x80000000000000L) == 0L && (dirtyFlags_2 & 0x800000000L) == 0L) {
            showFullScreenOne = false;
        } else {
            if (showFullScreenZero) {
                showFullScreenOne = true;
            }
            if ((dirtyFlags_2 & 0x800000000L) != 0L) {
                dirtyFlags_2 |= showFullScreenOne ? 35184372088832L : 17592186044416L;
            }
        }
        long presetMask = dirtyFlags & 0x8000008200000L;
        boolean presetVisible;
        // linPreset and vtPreset show when supportPreset is on and the full-screen type is 0 or 1.
        if (presetMask != 0L && supportPreset) {
            presetVisible = showFullScreenOne;
        } else {
            presetVisible = false;
        }
        // Widens the accepted types to 0, 1 or 4. The match below adds 5 through dirtyFlags_1 bit
        // 40, which records a miss on 0, 1 and 4.
        int showFullScreenFour = (dirtyFlags_2 & 0x100000000000L) != 0L && isShowFullScreen == 4 ? 1 : 0;
        long showFullScreenTypeMask2 = dirtyFlags_2 & 0x800000000L;
        if (showFullScreenTypeMask2 != 0L) {
            if (showFullScreenOne) {
                showFullScreenFour = 1;
            }
            if (showFullScreenTypeMask2 != 0L) {
                dirtyFlags_1 |= showFullScreenFour != 0 ? 2199023255552L : 1099511627776L;
            }
        } else {
            showFullScreenFour = 0;
        }
        boolean showFullScreenMatch = showFullScreenTypeMask2 != 0L
                ? (showFullScreenFour != 0 ? true : (dirtyFlags_1 & 0x10000000000L) != 0L && isShowFullScreen == 5)
                : false;
        // For example, ptzShow true, smallPtzShow false and isShowFullScreen 5 show
        // steeringWheelView, while type 2 or 3 hides it.
        if (steeringMask != 0L && notSmallPtzShow) {
            steeringWheelVisible = showFullScreenMatch;
        }
        // bottomFunctionLayout and clBottom are written in the same block from complementary
        // conditions, so in portrait exactly one of them shows.
        if ((dirtyFlags & 0x800000000a000L) != 0L) {
            ViewAdapter.isVisible(this.bottomFunctionLayout, notFullScreen);
            ViewAdapter.isVisible(this.clBottom, isOneAndTwoMode);
        }
        // Every live control is enabled or disabled together whenever liveEnable, zoomGuideVisible
        // or bit 51 is dirty. Visibility for the same views is bound separately below.
        if (liveMask != 0L) {
            CustomBindAdapter.viewSetEnable(this.changeUiIv, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.ivPtz, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.ivVoiceIntercom1, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.linCapture, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.linPreset, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.linRecord, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.linSound, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.linVoiceIntercom, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.linVoiceIntercom2, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView23, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView33, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView38, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView41, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView42, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView59, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView67, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView70, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView73, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView75, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView76, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView77, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView78, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView79, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.mboundView80, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.tvCapture, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.tvQuality, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.tvRecord, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.tvSound, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.tvVolume, liveControlsEnabled);
            CustomBindAdapter.viewSetEnable(this.vtPreset, liveControlsEnabled);
        }
        // changeUiIv and linVideoController share a mask but use different conditions. changeUiIv
        // is portrait and single mode only, while linVideoController also shows in fullScreen.
        if ((0x802008000a000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.changeUiIv, notShowLoading);
            ViewAdapter.isVisible(this.linVideoController, videoControllerVisible);
        }
        if ((0xa000000000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.imgCowelf, isOemLogo);
            ViewAdapter.isVisible(this.mboundView3, isOemLogo);
        }
        if ((0x8000000000004L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.ivCloudActivity, hasPromotion);
            ViewAdapter.isVisible(this.ivCloudActivity2, hasPromotion);
        }
        if ((0x8000000000080L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
        }
        if ((0x8000000000001L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.ivMessageActivity, showAICornerMarker);
            ViewAdapter.isVisible(this.ivMessageActivity2, showAICornerMarker);
        }
        if ((0x8000100000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.ivMessageNotification, isMessageNotice);
        }
        if ((0x8000000020000L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(this.ivPtz, ptzSelected);
        }
        // The mask omits ptzSelected, because ivPtz's selected state is written by its own block
        // just above.
        if ((0x8000040000820L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.ivPtz, ptzLandVisible);
            ViewAdapter.isVisible(this.mboundView36, ptzLandVisible);
        }
        if ((0x8000002000000L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(this.ivVoiceIntercom1, intercom);
            ViewAdapter.isSelectedCommand(this.linVoiceIntercom, intercom);
            ViewAdapter.isSelectedCommand(this.linVoiceIntercom2, intercom);
        }
        if ((0x8000010008000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.ivVoiceIntercom1, voiceIntercomLandVisible);
            ViewAdapter.isVisible(this.mboundView40, voiceIntercomLandVisible);
        }
        if ((0x8000000100000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.linCardPlayback, supportCardBack);
            ViewAdapter.isVisible(this.mboundView58, supportCardBack);
        }
        if ((0x8000000040000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.linCloudPlayback, supportCloudBack);
            ViewAdapter.isVisible(this.mboundView56, supportCloudBack);
        }
        if ((0x8000000004000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.linCruiseSet, supportCruiseSet);
            ViewAdapter.isVisible(this.mboundView62, supportCruiseSet);
        }
        // The same gunNotHidden value drives linLiveContent2Configurable's visibility and the
        // selected state of both small-window icons.
        if ((0x8000000000100L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.linLiveContent2Configurable, gunNotHidden);
            ViewAdapter.isSelectedCommand(this.smallWindowIcon, gunNotHidden);
            ViewAdapter.isSelectedCommand(this.smallWindowIv, gunNotHidden);
        }
        if ((0x8000000800000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.linMessage, supportMessage);
            ViewAdapter.isVisible(this.mboundView54, supportMessage);
        }
        if ((0x804000000a000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.linOverexposure, overexposureVisible);
        }
        if ((0x800002000a000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.linOverexposureGun, gun1OverexposureVisible);
        }
        if ((0x800000040a000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.linOverexposureGun2, gun2OverexposureVisible);
        }
        if (presetMask != 0L) {
            ViewAdapter.isVisible(this.linPreset, presetVisible);
            ViewAdapter.isVisible(this.vtPreset, presetVisible);
        }
        if ((0x8001000000000L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(this.linRecord, recording);
            ViewAdapter.isVisible(this.mboundView25, recording);
            ViewAdapter.isSelectedCommand(this.mboundView42, recording);
        }
        if ((0x8000000000400L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(this.linSound, isOpenSound);
            ViewAdapter.isSelectedCommand(this.mboundView38, isOpenSound);
        }
        if ((0x8000010000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.linVoiceIntercom, isShareHasVoicePermissions);
            ViewAdapter.isVisible(this.linVoiceIntercom2, isShareHasVoicePermissions);
        }
        if ((0x8000200008000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.linVolume, volumeLayoutVisible);
        }
        if ((0x9000000000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.llLivePause, isLivePause);
        }
        if ((0x800008020a000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.mboundView23, mboundView23Visible);
        }
        if ((0x8000080008000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.mboundView26, controllerFullScreen);
        }
        // mboundView33 gets its selected and visible states from separate masks, so changing
        // fourSelected does not rewrite its visibility.
        if (fourSelectedMask2 != 0L) {
            ViewAdapter.isSelectedCommand(this.mboundView33, fourNotFullScreen);
        }
        if (configMask != 0L) {
            ViewAdapter.isVisible(this.mboundView33, configShowFourPics);
        }
        if ((0xc008000008000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.mboundView34, notLowPowerDevice);
        }
        if ((0x8100000008000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.mboundView44, volumeVisible);
            ViewAdapter.isVisible(this.tvVolume, volumeVisible);
        }
        if (smallWindowMask2 != 0L) {
            ViewAdapter.isVisible(this.mboundView46, smallWindowVisible);
            ViewAdapter.isVisible(this.smallWindowIcon, smallWindowVisible);
            ViewAdapter.isVisible(this.smallWindowIv, smallWindowVisible);
        }
        if ((0x8000000008000L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(this.mboundView47, fullScreen);
        }
        if ((0x8000040000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.mboundView59, ptzShow);
        }
        if ((0x8400000000000L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(this.mboundView59, ptzShow2);
        }
        if ((0x8000200000000L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(this.mboundView75, volumeSelected);
            ViewAdapter.isSelectedCommand(this.tvVolume, volumeSelected);
        }
        if ((0x8100000000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.mboundView75, supportVolume);
        }
        // All three indicators are written together, so a type change clears the previous
        // indicator in the same pass.
        if ((0x8000400008000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.multipleMotorsSelected1, motorsType1);
            ViewAdapter.isVisible(this.multipleMotorsSelected2, motorsType2);
            ViewAdapter.isVisible(this.multipleMotorsSelected3, motorsType3);
        }
        if ((0x8000000001000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.rlBallPtzControl, clickPreset);
        }
        if ((0x8002000000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.sleepLayout, isSleep);
        }
        if ((0x8000000088000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.smallNotifyView, showSmallNotify);
        }
        if (steeringMask != 0L) {
            ViewAdapter.isVisible(this.steeringWheelView, steeringWheelVisible);
        }
        if ((0x840000000a000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.steeringWheelView2, steeringWheel2Visible);
        }
        if (ptzLandMask3 != 0L) {
            ViewAdapter.isVisible(this.steeringWheelViewLand, steeringWheelLandVisible);
        }
        if ((0x8004084008010L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.titleInclude, titleVisible);
        }
        if ((0x8000000018000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.tv4gsignal, portrait4gSignal);
            ViewAdapter.isVisible(this.tv4gsignalLand, is4gSignal);
        }
        if ((0xc000000000080L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.tvDeviceShare, deviceShareVisible);
        }
        if ((0x800008000a000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.tvQuality2, quality2Visible);
        }
        if (bitRateMask7 != 0L) {
            ViewAdapter.isVisible(this.txBitRate, bitRateVisible);
            ViewAdapter.isVisible(this.txBitRateLand, bitRateLandVisible);
        }
        // Start and end labels of both orientations refresh together from zoomNum alone.
        if ((0x8800000000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.zoomEndTv, zoomNotTen);
            ViewAdapter.isVisible(this.zoomEndTvLand, zoomNotTen);
            ViewAdapter.isVisible(this.zoomStartTv, zoomNotOne);
            ViewAdapter.isVisible(this.zoomStartTvLand, zoomNotOne);
        }
        if ((0x8000000000040L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.zoomGuideLayout, zoomGuideVisible);
        }
        if ((0x8200000008822L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.zoomIconLayoutLand, zoomIconLandVisible);
        }
        if ((0x8200800008002L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.zoomLayout, zoomResponse);
        }
        if ((0x8200800008822L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.zoomLayoutLand, zoomLandVisible);
        }
        if ((0x8000000001010L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(this.zoomLayoutPort, zoomPortVisible);
        }
        if ((dirtyFlags & 0x8200000008002L) != 0L) {
            ViewAdapter.isVisible(this.zoomMultipleLayout, zoomMultipleVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The second and third words only ever hold branch markers made inside a pass. The setters
     * write only mDirtyFlags, and the all-ones starting values of all three words are replaced by
     * invalidateAll in the constructor.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
    private  long mDirtyFlags_2 = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showAICornerMarker
        flag 1 (0x2L): supportZoom
        flag 2 (0x4L): hasPromotion
        flag 3 (0x8L): configShowFourPics
        flag 4 (0x10L): showLinOffLine
        flag 5 (0x20L): fourSelected
        flag 6 (0x40L): zoomGuideVisible
        flag 7 (0x80L): isSelfDevice
        flag 8 (0x100L): gunIsHide
        flag 9 (0x200L): smallPtzShow
        flag 10 (0x400L): isOpenSound
        flag 11 (0x800L): ballFullScreen
        flag 12 (0x1000L): clickPreset
        flag 13 (0x2000L): isOneAndTwoMode
        flag 14 (0x4000L): supportCruiseSet
        flag 15 (0x8000L): fullScreen
        flag 16 (0x10000L): is4gSignal
        flag 17 (0x20000L): ptzSelected
        flag 18 (0x40000L): supportCloudBack
        flag 19 (0x80000L): showSmallNotify
        flag 20 (0x100000L): supportCardBack
        flag 21 (0x200000L): isShowFullScreen
        flag 22 (0x400000L): gun2Overexposure
        flag 23 (0x800000L): supportMessage
        flag 25 (0x2000000L): intercom
        flag 26 (0x4000000L): showTitlePopWindow
        flag 27 (0x8000000L): supportPreset
        flag 28 (0x10000000L): isShareHasVoicePermissions
        flag 29 (0x20000000L): gun1Overexposure
        flag 30 (0x40000000L): ptzShow
        flag 31 (0x80000000L): showMediaController
        flag 32 (0x100000000L): isMessageNotice
        flag 33 (0x200000000L): volumeSelected
        flag 34 (0x400000000L): multipleMotorsDoubleType
        flag 35 (0x800000000L): isShowZoom
        flag 36 (0x1000000000L): recording
        flag 37 (0x2000000000L): isSleep
        flag 38 (0x4000000000L): liveEnable
        flag 39 (0x8000000000L): lowPowerDevice
        flag 40 (0x10000000000L): showBitRate
        flag 41 (0x20000000000L): isShowLoading
        flag 42 (0x40000000000L): ballOverexposure
        flag 43 (0x80000000000L): fourCameraFullScreen
        flag 44 (0x100000000000L): supportVolume
        flag 45 (0x200000000000L): zoomResponse
        flag 46 (0x400000000000L): ptzShow2
        flag 47 (0x800000000000L): zoomNum
        flag 48 (0x1000000000000L): isLivePause
        flag 49 (0x2000000000000L): isOemLogo
        flag 50 (0x4000000000000L): isLocal
    flag mapping end*/
}
