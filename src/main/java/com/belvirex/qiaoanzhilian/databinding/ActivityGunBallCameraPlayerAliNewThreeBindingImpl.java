/*
 * Binds screen-state values (mostly booleans plus one int) to the visibility, enabled and selected
 * state of the controls around three zoomable texture views in a camera live-playback layout.
 * Callers change a value through its typed setter or through setVariable; the setter stores the
 * field, ORs its own bit into mDirtyFlags under the object lock, notifies listeners and asks for a
 * rebind. executeBindings later takes and clears the dirty bits, derives combined conditions such
 * as "not full screen and live enabled", and updates only the views whose inputs changed. The
 * constructor must finish mapping views and clearing tags before its closing invalidateAll forces
 * the first full pass.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.view.StrokeTextView;
import com.belvirex.lib_common_ui.view.VerticalTextImgView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.SmallPtzPositionView;
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView;
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Concrete binding whose public view fields live in the base class and are filled through the long
 * super call; this class adds private fields for bound views the base does not expose and keeps
 * the dirty-flag bookkeeping. Bits 0 to 29 of mDirtyFlags mark changed inputs and bit 30 means
 * refresh everything; the higher bits of that word and the bits of the second word are only used
 * inside executeBindings to record which side of each derived condition was taken.
 */
public class ActivityGunBallCameraPlayerAliNewThreeBindingImpl extends ActivityGunBallCameraPlayerAliNewThreeBinding  {

    /**
     * Stays null because the layout has no included sub-layouts whose bindings this class would
     * have to create and track.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to fixed slots 72 to 150 of the bindings
     * array, so mapBindings can place them where the super call expects them; slots 0 to 71 hold
     * the views that do have binding expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Worked example: the view with id scroll_view lands in slot 72, and the super call casts
        // bindings[72] to the ScrollView argument.
        sViewsWithIds.put(R.id.scroll_view, 72);
        sViewsWithIds.put(R.id.live_monitor_layout, 73);
        sViewsWithIds.put(R.id.config_live, 74);
        sViewsWithIds.put(R.id.rl_live_gun1, 75);
        // Slot 76 holds one of the three AliZoomableTextureView instances; the super call passes
        // it as its third texture-view argument, after slots 92 and 96.
        sViewsWithIds.put(R.id.ali_live_textureview, 76);
        sViewsWithIds.put(R.id.img_ball_bg, 77);
        sViewsWithIds.put(R.id.rl_ball_ptz_control, 78);
        sViewsWithIds.put(R.id.img_ptz_top, 79);
        sViewsWithIds.put(R.id.img_ptz_bottom, 80);
        sViewsWithIds.put(R.id.img_ptz_left, 81);
        sViewsWithIds.put(R.id.img_ptz_right, 82);
        sViewsWithIds.put(R.id.tv_rate1, 83);
        sViewsWithIds.put(R.id.img_fenestrule_hide, 84);
        sViewsWithIds.put(R.id.play_btn_layout_1, 85);
        sViewsWithIds.put(R.id.tv_play_btn_1, 86);
        sViewsWithIds.put(R.id.ptzPositionView, 87);
        sViewsWithIds.put(R.id.config_live_gun2, 88);
        sViewsWithIds.put(R.id.rl_live_gun, 89);
        sViewsWithIds.put(R.id.rl_live_gun2, 90);
        sViewsWithIds.put(R.id.rl_live_gun_1_left, 91);
        sViewsWithIds.put(R.id.ali_live_gun1_textureview, 92);
        sViewsWithIds.put(R.id.img_gun_bg, 93);
        sViewsWithIds.put(R.id.tv_rate2, 94);
        sViewsWithIds.put(R.id.rl_live_gun_2_right, 95);
        sViewsWithIds.put(R.id.ali_live_gun2_textureview, 96);
        sViewsWithIds.put(R.id.img_gun2_bg, 97);
        sViewsWithIds.put(R.id.tv_gun2_time, 98);
        sViewsWithIds.put(R.id.tv_rate3, 99);
        sViewsWithIds.put(R.id.play_btn_layout_2, 100);
        sViewsWithIds.put(R.id.tv_play_btn_2, 101);
        sViewsWithIds.put(R.id.img_fenestrule_hide1, 102);
        sViewsWithIds.put(R.id.tx_bit_rate, 103);
        sViewsWithIds.put(R.id.tx_packageName, 104);
        sViewsWithIds.put(R.id.lin_record_time, 105);
        sViewsWithIds.put(R.id.tv_record_time, 106);
        sViewsWithIds.put(R.id.play_btn_layout, 107);
        sViewsWithIds.put(R.id.tv_play_btn, 108);
        sViewsWithIds.put(R.id.tv_power_on_prompt, 109);
        sViewsWithIds.put(R.id.tv_camera_switch_title, 110);
        sViewsWithIds.put(R.id.linOffLine, 111);
        sViewsWithIds.put(R.id.offline_time_tv, 112);
        sViewsWithIds.put(R.id.offLine_help_tv, 113);
        sViewsWithIds.put(R.id.camera_total_layout, 114);
        sViewsWithIds.put(R.id.tv_quality, 115);
        sViewsWithIds.put(R.id.iv_close_full_screen, 116);
        sViewsWithIds.put(R.id.tv_title1, 117);
        sViewsWithIds.put(R.id.tv_title, 118);
        sViewsWithIds.put(R.id.return_back, 119);
        sViewsWithIds.put(R.id.fl_camera_switch, 120);
        sViewsWithIds.put(R.id.tv_camera_switch, 121);
        sViewsWithIds.put(R.id.lin_steer_image, 122);
        sViewsWithIds.put(R.id.tv_steer, 123);
        sViewsWithIds.put(R.id.iv_voice_intercom, 124);
        sViewsWithIds.put(R.id.tv_voice_intercom, 125);
        sViewsWithIds.put(R.id.lin_live_menu, 126);
        sViewsWithIds.put(R.id.iv_message, 127);
        sViewsWithIds.put(R.id.tv_message, 128);
        sViewsWithIds.put(R.id.iv_cloud_playback, 129);
        sViewsWithIds.put(R.id.tv_cloud_playback, 130);
        sViewsWithIds.put(R.id.iv_card_playback, 131);
        sViewsWithIds.put(R.id.tv_card_playback, 132);
        sViewsWithIds.put(R.id.close_iv, 133);
        sViewsWithIds.put(R.id.rl_set_volume1, 134);
        sViewsWithIds.put(R.id.tv_radio, 135);
        sViewsWithIds.put(R.id.sb_radio, 136);
        sViewsWithIds.put(R.id.tv_radio_value, 137);
        sViewsWithIds.put(R.id.rl_set_volume2, 138);
        sViewsWithIds.put(R.id.tv_speaker, 139);
        sViewsWithIds.put(R.id.sb_speaker, 140);
        sViewsWithIds.put(R.id.tv_speaker_value, 141);
        sViewsWithIds.put(R.id.horizontalScrollView, 142);
        sViewsWithIds.put(R.id.iv_voice_intercom2, 143);
        sViewsWithIds.put(R.id.iv_camera_switch_1, 144);
        sViewsWithIds.put(R.id.tv_camera_switch_1, 145);
        sViewsWithIds.put(R.id.indicator_layout, 146);
        sViewsWithIds.put(R.id.indicator, 147);
        sViewsWithIds.put(R.id.video_move_guide_layout, 148);
        sViewsWithIds.put(R.id.guide_iv, 149);
        // Slot 150 is the highest index used, which is why the public constructor asks mapBindings
        // for an array of 151 slots.
        sViewsWithIds.put(R.id.guide_tv1, 150);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Private fields hold bound views the base class has no field for; the number in each name is
     * the view's slot in the bindings array, and each is written only by the constructor and read
     * only by executeBindings.
     */
    @NonNull
    private final View mboundView10;
    @NonNull
    private final View mboundView12;
    @NonNull
    private final View mboundView15;
    @NonNull
    private final View mboundView18;
    @NonNull
    private final AppCompatImageView mboundView21;
    /**
     * Slot 37 gets three inputs from separate blocks: enabled from liveEnable, visible from
     * supportVolume and selected from volumeSelected.
     */
    @NonNull
    private final LinearLayout mboundView37;
    @NonNull
    private final AppCompatImageView mboundView38;
    @NonNull
    private final AppCompatTextView mboundView39;
    @NonNull
    private final AppCompatImageView mboundView41;
    @NonNull
    private final AppCompatTextView mboundView42;
    /**
     * Slot 5 shares its visibility rule with ivFullScreen: shown when live is enabled and the
     * screen is either full screen or not in one-and-two mode.
     */
    @NonNull
    private final View mboundView5;
    @NonNull
    private final AppCompatImageView mboundView53;
    @NonNull
    private final AppCompatTextView mboundView54;
    @NonNull
    private final VerticalTextImgView mboundView59;
    @NonNull
    private final VerticalTextImgView mboundView60;
    @NonNull
    private final VerticalTextImgView mboundView61;
    /**
     * Slot 62 is enabled by liveEnable, shown by ptzShow and marked selected by ptzShow2, each
     * written in its own guarded block.
     */
    @NonNull
    private final LinearLayout mboundView62;
    /**
     * Slot 66 is shown only when presets are supported and isShowFullScreen is 0 or 1, and enabled
     * only when live is enabled and the device is not shut down.
     */
    @NonNull
    private final LinearLayout mboundView66;
    @NonNull
    private final AppCompatImageView mboundView67;
    @NonNull
    private final AppCompatTextView mboundView68;
    /**
     * Slot 69 is shown by supportCruiseSet and enabled by the combined liveEnable and not-shutdown
     * condition.
     */
    @NonNull
    private final LinearLayout mboundView69;
    @NonNull
    private final View mboundView7;
    @NonNull
    private final AppCompatImageView mboundView70;
    @NonNull
    private final AppCompatTextView mboundView71;
    /**
     * Slot 8 is visible when one-and-two mode is on or live is disabled; see the derivation of
     * notLiveEnable in executeBindings.
     */
    @NonNull
    private final View mboundView8;

    /**
     * mapBindings walks the view tree under root and returns an array of 151 slots, filled from
     * binding tags for slots 0 to 71 and from sViewsWithIds for the rest; the result goes straight
     * to the private constructor.
     */
    public ActivityGunBallCameraPlayerAliNewThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 151, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the number of observed fields, which is why onFieldChange has nothing to handle,
     * then gives each slot to the base constructor in that constructor's parameter order; each
     * cast throws ClassCastException if a slot holds a view of another type.
     */
    private ActivityGunBallCameraPlayerAliNewThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AliZoomableTextureView) bindings[92]
            , (AliZoomableTextureView) bindings[96]
            , (AliZoomableTextureView) bindings[76]
            , (LinearLayout) bindings[57]
            , (RelativeLayout) bindings[114]
            , (ConstraintLayout) bindings[27]
            , (AppCompatImageView) bindings[133]
            , (ConfigurableFrameLayout) bindings[74]
            , (ConfigurableFrameLayout) bindings[88]
            , (ConstraintLayout) bindings[20]
            , (QMUIFrameLayout) bindings[120]
            , (FrameLayout) bindings[2]
            , (AppCompatImageView) bindings[149]
            , (AppCompatTextView) bindings[150]
            , (HorizontalScrollView) bindings[142]
            , (AppCompatImageView) bindings[77]
            , (AppCompatImageView) bindings[84]
            , (AppCompatImageView) bindings[102]
            , (AppCompatImageView) bindings[97]
            , (AppCompatImageView) bindings[93]
            , (AppCompatImageView) bindings[80]
            , (AppCompatImageView) bindings[81]
            , (AppCompatImageView) bindings[82]
            , (AppCompatImageView) bindings[79]
            , (View) bindings[147]
            , (LinearLayout) bindings[146]
            , (AppCompatImageView) bindings[144]
            , (AppCompatImageView) bindings[32]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[131]
            , (AppCompatImageView) bindings[116]
            , (AppCompatImageView) bindings[129]
            , (AppCompatImageView) bindings[25]
            , (AppCompatImageView) bindings[19]
            , (AppCompatImageView) bindings[127]
            , (AppCompatImageView) bindings[26]
            , (AppCompatImageView) bindings[50]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[35]
            , (AppCompatImageView) bindings[14]
            , (AppCompatImageView) bindings[29]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[124]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[143]
            , (LinearLayout) bindings[65]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[48]
            , (LinearLayout) bindings[47]
            , (LinearLayout) bindings[52]
            , (LinearLayout) bindings[40]
            , (LinearLayout) bindings[126]
            , (LinearLayout) bindings[46]
            , (LinearLayoutCompat) bindings[111]
            , (LinearLayout) bindings[49]
            , (LinearLayout) bindings[34]
            , (LinearLayout) bindings[105]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[44]
            , (AppCompatImageView) bindings[122]
            , (LinearLayoutCompat) bindings[4]
            , (LinearLayout) bindings[45]
            , (LinearLayout) bindings[63]
            , (ConstraintLayout) bindings[55]
            , (RelativeLayout) bindings[73]
            , (AppCompatTextView) bindings[113]
            , (AppCompatTextView) bindings[112]
            , (FrameLayout) bindings[107]
            , (FrameLayout) bindings[85]
            , (FrameLayout) bindings[100]
            , (SmallPtzPositionView) bindings[87]
            , (AppCompatImageView) bindings[119]
            , (RelativeLayout) bindings[78]
            , (RelativeLayout) bindings[89]
            , (RelativeLayout) bindings[75]
            , (RelativeLayout) bindings[91]
            , (RelativeLayout) bindings[90]
            , (RelativeLayout) bindings[95]
            , (RelativeLayout) bindings[134]
            , (RelativeLayout) bindings[138]
            , (IndicatorSeekBar) bindings[136]
            , (IndicatorSeekBar) bindings[140]
            , (ScrollView) bindings[72]
            , (AppCompatImageView) bindings[17]
            , (SteeringWheelView) bindings[43]
            , (SteeringWheelView) bindings[56]
            , (SteeringWheelViewLand) bindings[22]
            , (ConstraintLayout) bindings[23]
            , (AppCompatTextView) bindings[121]
            , (AppCompatTextView) bindings[145]
            , (AppCompatTextView) bindings[110]
            , (AppCompatTextView) bindings[33]
            , (AppCompatTextView) bindings[132]
            , (AppCompatTextView) bindings[130]
            , (AppCompatImageView) bindings[24]
            , (StrokeTextView) bindings[98]
            , (AppCompatTextView) bindings[128]
            , (AppCompatTextView) bindings[108]
            , (AppCompatTextView) bindings[86]
            , (AppCompatTextView) bindings[101]
            , (AppCompatTextView) bindings[109]
            , (AppCompatTextView) bindings[51]
            , (AppCompatTextView) bindings[115]
            , (AppCompatTextView) bindings[135]
            , (AppCompatTextView) bindings[137]
            , (AppCompatTextView) bindings[83]
            , (AppCompatTextView) bindings[94]
            , (AppCompatTextView) bindings[99]
            , (AppCompatTextView) bindings[36]
            , (AppCompatTextView) bindings[106]
            , (AppCompatTextView) bindings[30]
            , (AppCompatTextView) bindings[139]
            , (AppCompatTextView) bindings[141]
            , (AppCompatTextView) bindings[123]
            , (AppCompatTextView) bindings[118]
            , (AppCompatTextView) bindings[117]
            , (AppCompatTextView) bindings[125]
            , (AppCompatTextView) bindings[64]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[103]
            , (AppCompatTextView) bindings[104]
            , (RelativeLayout) bindings[148]
            , (VerticalTextImgView) bindings[58]
        );
        // Views with binding expressions carry a lookup tag from the layout that mapBindings used
        // to find them; clearing it here leaves the tag free, and the fields used are the
        // base-class ones set by the super call above.
        this.bottomFunctionLayout.setTag(null);
        this.clBottom.setTag(null);
        this.constraintTitleLan.setTag(null);
        this.framePowerOnPrompt.setTag(null);
        this.ivCapture.setTag(null);
        this.ivCaptureLand.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivFullScreen.setTag(null);
        this.ivMessageNotification.setTag(null);
        this.ivPreset.setTag(null);
        this.ivPtz.setTag(null);
        this.ivRecord.setTag(null);
        this.ivRecordLand.setTag(null);
        this.ivSound.setTag(null);
        this.ivSoundLand.setTag(null);
        this.ivSwitchMode.setTag(null);
        this.ivVoiceIntercom1.setTag(null);
        this.linCameraSwitch1.setTag(null);
        this.linCapture.setTag(null);
        this.linCardPlayback.setTag(null);
        this.linCloudPlayback.setTag(null);
        this.linCruiseSet.setTag(null);
        this.linFullScreen.setTag(null);
        this.linMessage.setTag(null);
        this.linPreset.setTag(null);
        this.linRecord.setTag(null);
        this.linRecordtime.setTag(null);
        this.linSound.setTag(null);
        this.linSteer.setTag(null);
        this.linVideoController.setTag(null);
        this.linVoiceIntercom.setTag(null);
        this.linVoiceIntercom2.setTag(null);
        this.linVolume.setTag(null);
        // Each private view field is assigned from its slot before its tag is cleared, because
        // setTag needs the field's reference; slot 0 is the root RelativeLayout of the layout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView18 = (android.view.View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView21 = (androidx.appcompat.widget.AppCompatImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView37 = (android.widget.LinearLayout) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (androidx.appcompat.widget.AppCompatImageView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (androidx.appcompat.widget.AppCompatTextView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView41 = (androidx.appcompat.widget.AppCompatImageView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (androidx.appcompat.widget.AppCompatTextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView53 = (androidx.appcompat.widget.AppCompatImageView) bindings[53];
        this.mboundView53.setTag(null);
        this.mboundView54 = (androidx.appcompat.widget.AppCompatTextView) bindings[54];
        this.mboundView54.setTag(null);
        this.mboundView59 = (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[59];
        this.mboundView59.setTag(null);
        this.mboundView60 = (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[60];
        this.mboundView60.setTag(null);
        this.mboundView61 = (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[61];
        this.mboundView61.setTag(null);
        this.mboundView62 = (android.widget.LinearLayout) bindings[62];
        this.mboundView62.setTag(null);
        this.mboundView66 = (android.widget.LinearLayout) bindings[66];
        this.mboundView66.setTag(null);
        this.mboundView67 = (androidx.appcompat.widget.AppCompatImageView) bindings[67];
        this.mboundView67.setTag(null);
        this.mboundView68 = (androidx.appcompat.widget.AppCompatTextView) bindings[68];
        this.mboundView68.setTag(null);
        this.mboundView69 = (android.widget.LinearLayout) bindings[69];
        this.mboundView69.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView70 = (androidx.appcompat.widget.AppCompatImageView) bindings[70];
        this.mboundView70.setTag(null);
        this.mboundView71 = (androidx.appcompat.widget.AppCompatTextView) bindings[71];
        this.mboundView71.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.smallWindowIcon.setTag(null);
        this.steeringWheelView.setTag(null);
        this.steeringWheelView2.setTag(null);
        this.steeringWheelViewLand.setTag(null);
        this.titleInclude.setTag(null);
        this.tvCapture.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvPreset.setTag(null);
        this.tvRecord.setTag(null);
        this.tvSound.setTag(null);
        this.tvVoiceIntercom2.setTag(null);
        this.tvVolume.setTag(null);
        this.wipers2.setTag(null);
        // Records this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Must stay last: the pass it schedules reads every view field assigned above, and it
        // replaces the all-ones initial values of both dirty words with the single refresh bit.
        invalidateAll();
    }

    /**
     * Sets only bit 30, which is part of every mask tested in executeBindings, so the next pass
     * recomputes every derived value and writes every bound view; the second word is zeroed
     * because its bits are produced only during a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Only schedules the pass; views change when executeBindings runs, not during this call.
        requestRebind();
    }

    /**
     * True from the moment a setter or invalidateAll sets a bit until the next executeBindings
     * zeroes both words; both checks run under the same lock the setters use.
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
     * Dispatches a numeric variable id to the matching typed setter; the ids are the same ones
     * each setter passes to notifyPropertyChanged. The casts unbox, so a null or wrongly typed
     * value throws instead of being skipped. For example, id 90 must carry an Integer and ends in
     * setIsShowFullScreen.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (85 == variableId) {
            setIsSelfDevice((boolean) variable);
        }
        else if (168 == variableId) {
            setSmallPtzShow((boolean) variable);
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
        else if (67 == variableId) {
            setIsOneAndTwoMode((boolean) variable);
        }
        else if (177 == variableId) {
            setSupportCruiseSet((boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (119 == variableId) {
            setPtzSelected((boolean) variable);
        }
        else if (176 == variableId) {
            setSupportCloudBack((boolean) variable);
        }
        else if (175 == variableId) {
            setSupportCardBack((boolean) variable);
        }
        else if (90 == variableId) {
            // The only branch unboxed to int; every other id expects a Boolean.
            setIsShowFullScreen((int) variable);
        }
        else if (181 == variableId) {
            setSupportMessage((boolean) variable);
        }
        else if (40 == variableId) {
            setIntercom((boolean) variable);
        }
        else if (184 == variableId) {
            setSupportPreset((boolean) variable);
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
        else if (170 == variableId) {
            setSmallWindowsStatus((boolean) variable);
        }
        else if (65 == variableId) {
            setIsMessageNotice((boolean) variable);
        }
        else if (200 == variableId) {
            setVolumeSelected((boolean) variable);
        }
        else if (122 == variableId) {
            setRecording((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (133 == variableId) {
            // Reaches setShowBitRate, which stores the value without setting a dirty bit or
            // scheduling a pass.
            setShowBitRate((boolean) variable);
        }
        else if (91 == variableId) {
            setIsShowLoading((boolean) variable);
        }
        else if (189 == variableId) {
            setSupportVolume((boolean) variable);
        }
        else if (121 == variableId) {
            setPtzShow2((boolean) variable);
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
            // An unrecognised id changes nothing and reports false, letting the caller know this
            // binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, OR its bit under the lock, notify,
     * request a rebind. Storing before flagging means a pass that sees the bit also reads the new
     * value. Bit 0x1 drives ivDeviceSetting and, with isLocal, tvDeviceShare.
     */
    @Override
    public void setIsSelfDevice(boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            // The lock makes this OR atomic with the read-and-clear at the start of
            // executeBindings, so a bit set from another thread is not lost between the read and
            // the reset.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that variable 85 changed; the view update itself waits
        // for the pass that the next line schedules.
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 0x2; it has effect only while ptzShow is true, where true shows linSteer and false shows
     * steeringWheelView instead.
     */
    @Override
    public void setSmallPtzShow(boolean SmallPtzShow) {
        this.mSmallPtzShow = SmallPtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }
    /**
     * Bit 0x4 sets the selected state of ivSoundLand and linSound.
     */
    @Override
    public void setIsOpenSound(boolean IsOpenSound) {
        this.mIsOpenSound = IsOpenSound;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    /**
     * Bit 0x8; executeBindings forces the value to false outside full screen, so it shows
     * mboundView18 and smallWindowIcon only in full screen with live enabled.
     */
    @Override
    public void setSmallWindowsbtn(boolean SmallWindowsbtn) {
        this.mSmallWindowsbtn = SmallWindowsbtn;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(171);
        super.requestRebind();
    }
    /**
     * Bit 0x10; with ptzShow true it shows steeringWheelViewLand, and with liveEnable also true it
     * shows ivPtz and mboundView7.
     */
    @Override
    public void setBallFullScreen(boolean BallFullScreen) {
        this.mBallFullScreen = BallFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x20 feeds the most derived conditions: outside full screen it swaps
     * bottomFunctionLayout for clBottom, and it hides the portrait volume controls and
     * steeringWheelView2 while keeping mboundView8 visible.
     */
    @Override
    public void setIsOneAndTwoMode(boolean IsOneAndTwoMode) {
        this.mIsOneAndTwoMode = IsOneAndTwoMode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    /**
     * Bit 0x40 sets the visibility of linCruiseSet and mboundView69.
     */
    @Override
    public void setSupportCruiseSet(boolean SupportCruiseSet) {
        this.mSupportCruiseSet = SupportCruiseSet;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(177);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is read by most derived conditions, for example landscape controls, small-window
     * and intercom icons need it true, while the bottom bar, title and volume controls need it
     * false.
     */
    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 0x100 sets only the selected state of ivPtz; its visibility comes from ballFullScreen,
     * ptzShow and liveEnable.
     */
    @Override
    public void setPtzSelected(boolean PtzSelected) {
        this.mPtzSelected = PtzSelected;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    /**
     * Bit 0x200 sets the visibility of linCloudPlayback and mboundView60.
     */
    @Override
    public void setSupportCloudBack(boolean SupportCloudBack) {
        this.mSupportCloudBack = SupportCloudBack;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(176);
        super.requestRebind();
    }
    /**
     * Bit 0x400 sets the visibility of linCardPlayback and mboundView61; their enabled state comes
     * from isShutdown.
     */
    @Override
    public void setSupportCardBack(boolean SupportCardBack) {
        this.mSupportCardBack = SupportCardBack;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }
    /**
     * Bit 0x800; only two values are tested: 0 lets ivSwitchMode appear, and 0 or 1 lets
     * mboundView66 appear when presets are supported. Any other number hides both.
     */
    @Override
    public void setIsShowFullScreen(int IsShowFullScreen) {
        this.mIsShowFullScreen = IsShowFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 sets the visibility of linMessage and mboundView59.
     */
    @Override
    public void setSupportMessage(boolean SupportMessage) {
        this.mSupportMessage = SupportMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 sets the selected state of ivVoiceIntercom1, linVoiceIntercom and
     * linVoiceIntercom2.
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
     * Bit 0x4000 shows linPreset directly and also gates mboundView66 together with
     * isShowFullScreen.
     */
    @Override
    public void setSupportPreset(boolean SupportPreset) {
        this.mSupportPreset = SupportPreset;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }
    /**
     * Bit 0x8000 shows linVoiceIntercom and linVoiceIntercom2, and in full screen with live
     * enabled also ivVoiceIntercom1 and mboundView12.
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
     * Bit 0x10000 gates both steering views, mboundView62, and the ballFullScreen-based PTZ
     * controls.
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
     * Bit 0x20000; true shows linVideoController and, in full screen, constraintTitleLan, and
     * together with isShowFullScreen 0 can show ivSwitchMode.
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
     * Bit 0x40000 sets the selected state of smallWindowIcon.
     */
    @Override
    public void setSmallWindowsStatus(boolean SmallWindowsStatus) {
        this.mSmallWindowsStatus = SmallWindowsStatus;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    /**
     * Bit 0x80000 sets the visibility of ivMessageNotification.
     */
    @Override
    public void setIsMessageNotice(boolean IsMessageNotice) {
        this.mIsMessageNotice = IsMessageNotice;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    /**
     * Bit 0x100000 shows linVolume and marks mboundView37 and tvVolume as selected.
     */
    @Override
    public void setVolumeSelected(boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(200);
        super.requestRebind();
    }
    /**
     * Bit 0x200000 marks ivRecordLand and linRecord as selected and shows linRecordtime.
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
     * Bit 0x400000 directly enables the capture, record, sound and volume controls, and is the
     * last factor in most visibility conditions, so false hides those landscape and full-screen
     * icons.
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
     * Unlike the other setters this one only stores the value: no dirty bit, no notification and
     * no rebind request.
     */
    @Override
    public void setShowBitRate(boolean ShowBitRate) {
        this.mShowBitRate = ShowBitRate;
    }
    /**
     * Bit 0x1000000; linVideoController is visible when this or showMediaController is true.
     */
    @Override
    public void setIsShowLoading(boolean IsShowLoading) {
        this.mIsShowLoading = IsShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    /**
     * Bit 0x2000000 shows mboundView37 directly and, outside one-and-two mode and full screen with
     * live enabled, mboundView15 and tvVolume.
     */
    @Override
    public void setSupportVolume(boolean SupportVolume) {
        this.mSupportVolume = SupportVolume;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    /**
     * Bit 0x4000000 marks mboundView62 as selected and, outside one-and-two mode and full screen,
     * shows steeringWheelView2.
     */
    @Override
    public void setPtzShow2(boolean PtzShow2) {
        this.mPtzShow2 = PtzShow2;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    /**
     * Bit 0x8000000 sets the visibility of mboundView21.
     */
    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Bit 0x10000000; true hides tvDeviceShare even for a self device.
     */
    @Override
    public void setIsLocal(boolean IsLocal) {
        this.mIsLocal = IsLocal;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Bit 0x20000000 shows framePowerOnPrompt, selects linCameraSwitch1 and disables every control
     * whose enabled state depends on it.
     */
    @Override
    public void setIsShutdown(boolean IsShutdown) {
        this.mIsShutdown = IsShutdown;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    /**
     * No observable objects are registered, since the field count passed to super is 0, so there
     * is never a field change to react to and the result is always false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Works in three stages: take and clear both dirty words under the lock, derive combined
     * conditions while recording the chosen side of each in spare dirty bits, then write views in
     * blocks guarded by masks of the inputs they depend on. A view is touched only when one of its
     * inputs, or the refresh bit 30, is in the snapshot.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_1;
        // Copy then zero under the lock: a setter that runs after this point sets a fresh bit and
        // schedules another pass, so no change is dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Fields are read into locals after the snapshot so the whole pass works from one set of
        // values; several of these locals are later overwritten with derived results and must not
        // be taken as the raw input further down.
        boolean isSelfDevice = mIsSelfDevice;
        boolean smallPtzShow = mSmallPtzShow;
        boolean isOpenSound = mIsOpenSound;
        boolean smallWindowsbtn = mSmallWindowsbtn;
        boolean ballFullScreen = mBallFullScreen;
        boolean isOneAndTwoMode = mIsOneAndTwoMode;
        boolean supportCruiseSet = mSupportCruiseSet;
        boolean fullScreen = mFullScreen;
        boolean ptzSelected = mPtzSelected;
        boolean supportCloudBack = mSupportCloudBack;
        boolean supportCardBack = mSupportCardBack;
        int isShowFullScreen = mIsShowFullScreen;
        boolean supportMessage = mSupportMessage;
        boolean intercom = mIntercom;
        boolean supportPreset = mSupportPreset;
        boolean isShareHasVoicePermissions = mIsShareHasVoicePermissions;
        boolean ptzShow = mPtzShow;
        boolean showMediaController = mShowMediaController;
        boolean smallWindowsStatus = mSmallWindowsStatus;
        boolean isMessageNotice = mIsMessageNotice;
        boolean volumeSelected = mVolumeSelected;
        boolean recording = mRecording;
        boolean liveEnable = mLiveEnable;
        boolean isShowLoading = mIsShowLoading;
        boolean supportVolume = mSupportVolume;
        boolean ptzShow2 = mPtzShow2;
        boolean isOemLogo = mIsOemLogo;
        boolean isLocal = mIsLocal;
        boolean isShutdown = mIsShutdown;

        // Branch bits: 2^48 (281474976710656) records isSelfDevice true and 2^47 records false,
        // and later code tests 2^48 instead of rereading the value. Mask 0x50000001 means
        // isSelfDevice, isLocal or the refresh bit changed.
        long selfDeviceDirty = dirtyFlags & 0x50000001L;
        if (selfDeviceDirty != 0L) {
            dirtyFlags |= isSelfDevice ? 281474976710656L : 140737488355328L;
        }
        // Mask 0x40410010 covers ballFullScreen, ptzShow and liveEnable; 2^50 records
        // ballFullScreen true and is checked further down before the ptzShow branch is recorded
        // again.
        long ballFullScreenDirty = dirtyFlags & 0x40410010L;
        if (ballFullScreenDirty != 0L) {
            dirtyFlags |= ballFullScreen ? 1125899906842624L : 562949953421312L;
        }
        // Constant false used as the liveFunctionsEnabled result when liveEnable is false.
        boolean disabled = false;
        boolean notOneAndTwoMode;
        // Mask covers isOneAndTwoMode, fullScreen, liveEnable and supportVolume; outside it
        // notOneAndTwoMode stays false, which keeps every single-mode condition false for this
        // pass.
        if ((dirtyFlags & 0x424000a0L) != 0L) {
            if ((dirtyFlags & 0x40400020L) != 0L) {
                // Records isOneAndTwoMode true as 2^34 or false as 2^33; the 2^33 bit is what
                // later makes notLiveEnable be computed from liveEnable.
                dirtyFlags |= isOneAndTwoMode ? 17179869184L : 8589934592L;
            }
            notOneAndTwoMode = !isOneAndTwoMode;
            if ((dirtyFlags & 0x404000a0L) != 0L) {
                dirtyFlags |= notOneAndTwoMode ? 274877906944L : 137438953472L;
            }
            if ((dirtyFlags & 0x424000a0L) != 0L) {
                dirtyFlags |= notOneAndTwoMode ? 17592186044416L : 8796093022208L;
            }
            // The single-mode branch is recorded in the second word as 16384 (not one-and-two
            // mode) or 8192; 16384 later triggers a recomputation of notFullScreen.
            if ((dirtyFlags & 0x400000a0L) != 0L) {
                dirtyFlags_1 |= notOneAndTwoMode ? 16384L : 8192L;
            }
        } else {
            notOneAndTwoMode = false;
        }
        boolean notFullScreen;
        // Records the fullScreen branch for each later expression that reads fullScreen, and
        // computes notFullScreen only when the portrait mask 0x400000a0 (isOneAndTwoMode or
        // fullScreen) changed; otherwise it starts false and later blocks fill it in when a
        // recorded branch needs it.
        if ((dirtyFlags & 0x404080a8L) != 0L) {
            if ((dirtyFlags & 0x404000a0L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x40408080L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            if ((dirtyFlags & 0x40400088L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x1000000L;
                } else {
                    dirtyFlags_1 |= 0x800000L;
                }
            }
            long portraitDirty = dirtyFlags & 0x400000a0L;
            if (portraitDirty != 0L) {
                notFullScreen = !fullScreen;
                dirtyFlags |= notFullScreen ? 70368744177664L : 35184372088832L;
            } else {
                notFullScreen = false;
            }
        } else {
            notFullScreen = false;
        }
        // Mask 0x40004800 covers supportPreset and isShowFullScreen; the true branch, 0x40 in the
        // second word, decides below whether showFullScreenZero is computed at all.
        long presetDirty = dirtyFlags & 0x40004800L;
        if (presetDirty != 0L) {
            if (supportPreset) {
                dirtyFlags_1 |= 0x40L;
            } else {
                dirtyFlags_1 |= 0x20L;
            }
        }
        // When ptzShow is true, 4096 in the second word later allows !smallPtzShow to be read;
        // when false, 2048 is recorded instead and notSmallPtzShow stays false.
        long ptzShowDirty = dirtyFlags & 0x40010002L;
        if (ptzShowDirty != 0L) {
            long ptzShowFlag;
            if (ptzShow) {
                dirtyFlags_1 |= 1L;
                ptzShowFlag = 4096L;
            } else {
                dirtyFlags |= 0x8000000000000000L;
                ptzShowFlag = 2048L;
            }
            dirtyFlags_1 |= ptzShowFlag;
        }
        // Records the showMediaController branch for four later expressions; 2^60 (true) triggers
        // the showFullScreenZero test, 65536 in the second word the fullScreen read for
        // titleLanVisible, and 134217728 the notLiveEnable fallback for the title.
        if ((dirtyFlags & 0x41420880L) != 0L) {
            if ((dirtyFlags & 0x41020000L) != 0L) {
                dirtyFlags |= showMediaController ? 18014398509481984L : 9007199254740992L;
            }
            if ((dirtyFlags & 0x40420880L) != 0L) {
                dirtyFlags |= showMediaController ? 1152921504606846976L : 576460752303423488L;
            }
            if ((dirtyFlags & 0x40020080L) != 0L) {
                dirtyFlags_1 |= showMediaController ? 65536L : 32768L;
            }
            if ((dirtyFlags & 0x40420080L) != 0L) {
                dirtyFlags_1 |= showMediaController ? 268435456L : 134217728L;
            }
        }
        // Records liveEnable true as 0x100 or false as 0x80 in the second word; functionsEnabled
        // later tests the 0x100 bit, so this and the similar blocks below must run before it.
        long liveEnableDirty = dirtyFlags & 0x60400000L;
        if (liveEnableDirty != 0L) {
            if (liveEnable) {
                dirtyFlags_1 |= 0x100L;
            } else {
                dirtyFlags_1 |= 0x80L;
            }
        }
        // Mask 0x440000a0 covers ptzShow2, isOneAndTwoMode and fullScreen; 2^32 records ptzShow2
        // true and makes the next block compute notOneAndTwoMode even if only ptzShow2 changed.
        long ptzShow2Dirty = dirtyFlags & 0x440000a0L;
        if (ptzShow2Dirty != 0L) {
            dirtyFlags |= ptzShow2 ? 4294967296L : 2147483648L;
        }
        // Holds !isShutdown only when isShutdown or the refresh bit is in the snapshot; otherwise
        // false, and the views that use it are not written in that case.
        boolean notShutdown = (dirtyFlags & 0x60000000L) != 0L ? !isShutdown : false;
        // Recomputes notOneAndTwoMode when ptzShow2 is true, because ptzShow2Single below reads it
        // and the earlier block may have been skipped when only ptzShow2 changed.
        if ((dirtyFlags & 0x100000000L) != 0L) {
            if ((dirtyFlags & 0x40400020L) != 0L) {
                dirtyFlags |= isOneAndTwoMode ? 17179869184L : 8589934592L;
            }
            notOneAndTwoMode = !isOneAndTwoMode;
            if ((dirtyFlags & 0x404000a0L) != 0L) {
                dirtyFlags |= notOneAndTwoMode ? 274877906944L : 137438953472L;
            }
            if ((dirtyFlags & 0x424000a0L) != 0L) {
                dirtyFlags |= notOneAndTwoMode ? 17592186044416L : 8796093022208L;
            }
            if ((dirtyFlags & 0x400000a0L) != 0L) {
                dirtyFlags_1 |= notOneAndTwoMode ? 16384L : 8192L;
            }
        }
        // 65536 in the second word means showMediaController was true for titleLanVisible, which
        // then reads fullScreen, so the fullScreen branches are recorded again here.
        if ((dirtyFlags_1 & 0x10000L) != 0L) {
            if ((dirtyFlags & 0x404000a0L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x40408080L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            if ((dirtyFlags & 0x40400088L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x1000000L;
                } else {
                    dirtyFlags_1 |= 0x800000L;
                }
            }
        }
        boolean showFullScreenZero;
        // Evaluated only when showMediaController or supportPreset was recorded true. Example:
        // isShowFullScreen 0 gives true and records 67108864; 1 gives false and records 33554432,
        // which presetVisible checks to accept the value 1.
        if ((dirtyFlags & 0x1000000000000000L) == 0L && (dirtyFlags_1 & 0x40L) == 0L) {
            showFullScreenZero = false;
        } else {
            showFullScreenZero = isShowFullScreen == 0;
            if ((dirtyFlags_1 & 0x40L) != 0L) {
                dirtyFlags_1 |= showFullScreenZero ? 67108864L : 33554432L;
            }
        }
        // When ballFullScreen was recorded true and the ptzShow mask changed, the ptzShow branch
        // is recorded again because ballFullScreenPtz reads ptzShow.
        if ((dirtyFlags & 0x4000000000000L) != 0L && (dirtyFlags & 0x40010002L) != 0L) {
            long ptzShowFlag;
            if (ptzShow) {
                dirtyFlags_1 |= 1L;
                ptzShowFlag = 4096L;
            } else {
                dirtyFlags |= 0x8000000000000000L;
                ptzShowFlag = 2048L;
            }
            dirtyFlags_1 |= ptzShowFlag;
        }
        boolean notLiveEnable;
        // 134217728 in the second word records showMediaController false, in which case the title
        // condition falls back to !liveEnable, so that value is computed here.
        if ((dirtyFlags_1 & 0x8000000L) != 0L) {
            if ((dirtyFlags & 0x60400000L) != 0L) {
                if (liveEnable) {
                    dirtyFlags_1 |= 0x100L;
                } else {
                    dirtyFlags_1 |= 0x80L;
                }
            }
            notLiveEnable = !liveEnable;
        } else {
            notLiveEnable = false;
        }
        // 2^48 records isSelfDevice true, so this reads isLocal only for a self device; the next
        // check clears it otherwise. Example: self device and not local gives true and
        // tvDeviceShare is shown.
        boolean shareVisible = (dirtyFlags & 0x1000000000000L) != 0L ? !isLocal : false;
        long steeringWheel2Dirty = dirtyFlags & 0x440000a0L;
        boolean ptzShow2Single;
        // True only when ptzShow2 is on and one-and-two mode is off; 16 in the second word then
        // makes notFullScreen be computed for steeringWheel2Visible.
        if (steeringWheel2Dirty != 0L) {
            if (ptzShow2) {
                ptzShow2Single = notOneAndTwoMode;
            } else {
                ptzShow2Single = false;
            }
            dirtyFlags_1 |= ptzShow2Single ? 16L : 8L;
        } else {
            ptzShow2Single = false;
        }
        // Final guard for the device-share value: it is false unless its mask changed and
        // isSelfDevice is true.
        if ((dirtyFlags & 0x50000001L) == 0L || !isSelfDevice) {
            shareVisible = false;
        }
        long ballPtzDirty = dirtyFlags & 0x40410010L;
        boolean ballFullScreenPtz;
        // ballFullScreen and ptzShow. Example: ballFullScreen true, ptzShow true, liveEnable false
        // gives true here, so steeringWheelViewLand shows while ptzVisible below stays false and
        // ivPtz is hidden.
        if (ballPtzDirty != 0L) {
            if (ballFullScreen) {
                ballFullScreenPtz = ptzShow;
            } else {
                ballFullScreenPtz = false;
            }
            dirtyFlags_1 |= ballFullScreenPtz ? 1024L : 512L;
        } else {
            ballFullScreenPtz = false;
        }
        // isShowLoading is reused to hold the linVideoController result: showMediaController true
        // forces it to true, otherwise the stored loading value stands; outside its mask it
        // becomes false and the view is not written.
        if ((dirtyFlags & 0x41020000L) != 0L) {
            if (showMediaController) {
                isShowLoading = true;
            }
        } else {
            isShowLoading = false;
        }
        long controllerDirty = dirtyFlags & 0x40420880L;
        boolean controllerFullScreenZero;
        // showMediaController and showFullScreenZero; true records 4 in the second word, which
        // later triggers computing notFullScreen for switchModeShown.
        if (controllerDirty != 0L) {
            if (showMediaController) {
                controllerFullScreenZero = showFullScreenZero;
            } else {
                controllerFullScreenZero = false;
            }
            dirtyFlags_1 |= controllerFullScreenZero ? 4L : 2L;
        } else {
            controllerFullScreenZero = false;
        }
        // The ternary binds after the &&, so this is fullScreen only when its mask changed and
        // showMediaController is true; constraintTitleLan shows only in full screen with the
        // controller shown.
        boolean titleLanVisible = (dirtyFlags & 0x40020080L) != 0L && showMediaController ? fullScreen : false;
        long titleDirty = dirtyFlags & 0x40420080L;
        boolean controllerOrLiveDisabled;
        // showMediaController, or else live disabled; true records 262144 in the second word so
        // notFullScreen is filled in before titleVisible reads it.
        if (titleDirty != 0L) {
            if (showMediaController) {
                controllerOrLiveDisabled = true;
            } else {
                controllerOrLiveDisabled = notLiveEnable;
            }
            dirtyFlags_1 |= controllerOrLiveDisabled ? 262144L : 131072L;
        } else {
            controllerOrLiveDisabled = false;
        }
        // 4096 in the second word means ptzShow was true, so the value is !smallPtzShow; it is
        // read here, before smallPtzShow is overwritten further down.
        boolean notSmallPtzShow = (dirtyFlags_1 & 0x1001L) != 0L && (dirtyFlags_1 & 0x1000L) != 0L ? !smallPtzShow : false;
        // Fills in notFullScreen and the fullScreen branch bits whenever a recorded branch will
        // read them, so the later conditions are correct even when fullScreen itself did not
        // change in this pass.
        if ((dirtyFlags & 0x2000000000L) != 0L || (dirtyFlags_1 & 0x44014L) != 0L) {
            if ((dirtyFlags & 0x404000a0L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x40408080L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            if ((dirtyFlags & 0x40400088L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x1000000L;
                } else {
                    dirtyFlags_1 |= 0x800000L;
                }
            }
            if ((dirtyFlags_1 & 0x44014L) != 0L) {
                notFullScreen = !fullScreen;
                if ((dirtyFlags & 0x400000a0L) != 0L) {
                    dirtyFlags |= notFullScreen ? 70368744177664L : 35184372088832L;
                }
            }
        }
        // 33554432 in the second word means showFullScreenZero was false, so this accepts
        // isShowFullScreen 1 as a preset value.
        boolean presetVisible = (dirtyFlags_1 & 0x2000000L) != 0L && isShowFullScreen == 1;
        long liveCheckDirty = dirtyFlags & 0x200000000L;
        // 2^33 means isOneAndTwoMode is false, so notLiveEnable is set to !liveEnable; 1024 in the
        // second word means ballFullScreenPtz is true, which reads liveEnable and needs its branch
        // recorded.
        if (liveCheckDirty != 0L || (dirtyFlags_1 & 0x400L) != 0L) {
            if ((dirtyFlags & 0x60400000L) != 0L) {
                if (liveEnable) {
                    dirtyFlags_1 |= 0x100L;
                } else {
                    dirtyFlags_1 |= 0x80L;
                }
            }
            if (liveCheckDirty != 0L) {
                notLiveEnable = !liveEnable;
            }
        }
        // from here on also true in one-and-two mode
        if ((dirtyFlags & 0x40400020L) != 0L) {
            // For mboundView8: in one-and-two mode the value becomes true; otherwise it keeps
            // !liveEnable from above. Example: mode off and liveEnable false gives true; mode off
            // and liveEnable true gives false.
            if (isOneAndTwoMode) {
                notLiveEnable = true;
            }
        } else {
            notLiveEnable = false;
        }
        long singleFullDirty = dirtyFlags & 0x404000a0L;
        boolean singleOrFullScreen;
        // Not one-and-two mode, or else full screen; true records 1048576 in the second word,
        // which later records the liveEnable branch for landControlsVisible.
        if (singleFullDirty != 0L) {
            if (notOneAndTwoMode) {
                singleOrFullScreen = true;
            } else {
                singleOrFullScreen = fullScreen;
            }
            dirtyFlags_1 |= singleOrFullScreen ? 1048576L : 524288L;
        } else {
            singleOrFullScreen = false;
        }
        long volumeDirty = dirtyFlags & 0x424000a0L;
        boolean singleVolume;
        // supportVolume counts only outside one-and-two mode; true records 2^58, which later
        // triggers computing notFullScreen for volumeShown.
        if (volumeDirty != 0L) {
            if (notOneAndTwoMode) {
                singleVolume = supportVolume;
            } else {
                singleVolume = false;
            }
            dirtyFlags |= singleVolume ? 288230376151711744L : 144115188075855872L;
        } else {
            singleVolume = false;
        }
        // smallPtzShow becomes smallPtzShow and ptzShow, and notSmallPtzShow is cleared when
        // ptzShow is false, so with ptzShow off neither linSteer nor steeringWheelView is shown.
        if ((dirtyFlags & 0x40010002L) != 0L) {
            if (!ptzShow) {
                smallPtzShow = false;
            }
            if (!ptzShow) {
                notSmallPtzShow = false;
            }
        } else {
            smallPtzShow = false;
            notSmallPtzShow = false;
        }
        long switchModeDirty = dirtyFlags & 0x40420880L;
        boolean switchModeShown;
        // Requires the controller shown with isShowFullScreen 0 and not full screen. Example:
        // controller on, value 0, not full screen gives true, and ivSwitchMode still needs
        // liveEnable below.
        if (switchModeDirty != 0L) {
            if (controllerFullScreenZero) {
                switchModeShown = notFullScreen;
            } else {
                switchModeShown = false;
            }
            dirtyFlags |= switchModeShown ? 4398046511104L : 2199023255552L;
        } else {
            switchModeShown = false;
        }
        // steeringWheelView2 is shown for ptzShow2 on, one-and-two mode off and not full screen.
        boolean steeringWheel2Visible = (dirtyFlags & 0x440000a0L) != 0L && ptzShow2Single ? notFullScreen : false;
        boolean ptzVisible;
        // ivPtz and mboundView7 need ballFullScreen, ptzShow and liveEnable all true.
        if ((dirtyFlags & 0x40410010L) != 0L && ballFullScreenPtz) {
            ptzVisible = liveEnable;
        } else {
            ptzVisible = false;
        }
        // bottomFunctionLayout shows only outside one-and-two mode and outside full screen.
        boolean bottomVisible = (dirtyFlags & 0x400000a0L) != 0L && notOneAndTwoMode ? notFullScreen : false;
        boolean titleVisible;
        // titleInclude shows outside full screen when the controller is shown or live is disabled.
        if ((dirtyFlags & 0x40420080L) != 0L && controllerOrLiveDisabled) {
            titleVisible = notFullScreen;
        } else {
            titleVisible = false;
        }
        // Accepts isShowFullScreen 0 when presets are supported; if supportPreset was not recorded
        // true the result is false regardless of the value accepted above.
        if ((dirtyFlags_1 & 0x40L) != 0L) {
            if (showFullScreenZero) {
                presetVisible = true;
            }
        } else {
            presetVisible = false;
        }
        // Final guard: presetVisible is false unless its mask changed and supportPreset is true,
        // so the net rule is supportPreset with isShowFullScreen 0 or 1.
        if ((dirtyFlags & 0x40004800L) == 0L || !supportPreset) {
            presetVisible = false;
        }
        // 2^58 records singleVolume true; volumeShown then reads notFullScreen, so it is computed
        // here for passes where only supportVolume changed.
        if ((dirtyFlags & 0x400000000000000L) != 0L) {
            if ((dirtyFlags & 0x404000a0L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x40408080L) != 0L) {
                if (fullScreen) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            if ((dirtyFlags & 0x40400088L) != 0L) {
                if (fullScreen) {
                    dirtyFlags_1 |= 0x1000000L;
                } else {
                    dirtyFlags_1 |= 0x800000L;
                }
            }
            notFullScreen = !fullScreen;
            if ((dirtyFlags & 0x400000a0L) != 0L) {
                dirtyFlags |= notFullScreen ? 70368744177664L : 35184372088832L;
            }
        }
        // 2^42 records switchModeShown true and 1048576 in the second word records
        // singleOrFullScreen true; both later read liveEnable, so its branch is recorded for
        // functionsEnabled.
        if (((dirtyFlags & 0x40000000000L) != 0L || (dirtyFlags_1 & 0x100000L) != 0L)
                && (dirtyFlags & 0x60400000L) != 0L) {
            if (liveEnable) {
                dirtyFlags_1 |= 0x100L;
            } else {
                dirtyFlags_1 |= 0x80L;
            }
        }
        // ivSwitchMode additionally needs liveEnable; with live disabled it stays hidden even when
        // switchModeShown is true.
        boolean switchModeVisible = (dirtyFlags & 0x40420880L) != 0L && switchModeShown ? liveEnable : false;
        long volumeShownDirty = dirtyFlags & 0x424000a0L;
        boolean volumeShown;
        // singleVolume and not full screen; true records 2^56, used below to record the liveEnable
        // branch for volumeVisible.
        if (volumeShownDirty != 0L) {
            if (singleVolume) {
                volumeShown = notFullScreen;
            } else {
                volumeShown = false;
            }
            dirtyFlags |= volumeShown ? 72057594037927936L : 36028797018963968L;
        } else {
            volumeShown = false;
        }
        long landDirty = dirtyFlags & 0x404000a0L;
        boolean landControlsVisible;
        // ivCaptureLand, ivRecordLand, ivSoundLand and mboundView10 need live enabled plus either
        // single mode or full screen.
        if (landDirty != 0L && singleOrFullScreen) {
            landControlsVisible = liveEnable;
        } else {
            landControlsVisible = false;
        }
        // notOneAndTwoMode is reused from here on to mean "single mode or full screen", feeding
        // fullScreenIconVisible. Example: one-and-two mode on and full screen gives true.
        if (landDirty != 0L) {
            if (fullScreen) {
                notOneAndTwoMode = true;
            }
            dirtyFlags |= notOneAndTwoMode ? 4503599627370496L : 2251799813685248L;
        } else {
            notOneAndTwoMode = false;
        }
        // isOneAndTwoMode is reused for clBottom: it stays true only when not full screen.
        // Example: one-and-two mode on, not full screen gives true; in full screen it becomes
        // false and clBottom is hidden.
        if ((dirtyFlags & 0x400000a0L) == 0L || !notFullScreen) {
            isOneAndTwoMode = false;
        }
        // 2^56 means volumeShown is true and volumeVisible will read liveEnable, so the liveEnable
        // branch is recorded.
        if ((dirtyFlags & 0x100000000000000L) != 0L && (dirtyFlags & 0x60400000L) != 0L) {
            if (liveEnable) {
                dirtyFlags_1 |= 0x100L;
            } else {
                dirtyFlags_1 |= 0x80L;
            }
        }
        long intercomDirty = dirtyFlags & 0x40408080L;
        boolean intercomShown;
        // Intercom icons need full screen and voice permission; true records 4194304 in the second
        // word, later used to record the liveEnable branch.
        if (intercomDirty != 0L) {
            if (fullScreen) {
                intercomShown = isShareHasVoicePermissions;
            } else {
                intercomShown = false;
            }
            dirtyFlags_1 |= intercomShown ? 4194304L : 2097152L;
        } else {
            intercomShown = false;
        }
        boolean volumeVisible;
        if ((dirtyFlags & 0x424000a0L) != 0L && volumeShown) {
            volumeVisible = liveEnable;
        } else {
            volumeVisible = false;
        }
        long smallWindowsDirty = dirtyFlags & 0x40400088L;
        // The small-window button counts only in full screen; outside its mask the local is
        // cleared and mboundView18 and smallWindowIcon are not written.
        if (smallWindowsDirty != 0L) {
            if (!fullScreen) {
                smallWindowsbtn = false;
            }
            dirtyFlags |= smallWindowsbtn ? 4611686018427387904L : 2305843009213693952L;
        } else {
            smallWindowsbtn = false;
        }
        // Records the liveEnable branch for the remaining readers: smallWindowsbtn true (2^62),
        // the reused notOneAndTwoMode true (2^52) and intercomShown true (4194304 in the second
        // word).
        if (((dirtyFlags & 0x4010000000000000L) != 0L || (dirtyFlags_1 & 0x400000L) != 0L)
                && (dirtyFlags & 0x60400000L) != 0L) {
            if (liveEnable) {
                dirtyFlags_1 |= 0x100L;
            } else {
                dirtyFlags_1 |= 0x80L;
            }
        }
        long landVisibleDirty = dirtyFlags & 0x404000a0L;
        boolean fullScreenIconVisible;
        // ivFullScreen and mboundView5 use the reused notOneAndTwoMode, so they show in single
        // mode or full screen with live enabled.
        if (landVisibleDirty != 0L && notOneAndTwoMode) {
            fullScreenIconVisible = liveEnable;
        } else {
            fullScreenIconVisible = false;
        }
        long smallWindowVisibleDirty = dirtyFlags & 0x40400088L;
        boolean smallWindowVisible;
        // mboundView18 and smallWindowIcon need full screen, the small-window button and
        // liveEnable.
        if (smallWindowVisibleDirty != 0L && smallWindowsbtn) {
            smallWindowVisible = liveEnable;
        } else {
            smallWindowVisible = false;
        }
        long intercomVisibleDirty = dirtyFlags & 0x40408080L;
        boolean intercomVisible;
        // ivVoiceIntercom1 and mboundView12 need full screen, voice permission and liveEnable.
        if (intercomVisibleDirty != 0L && intercomShown) {
            intercomVisible = liveEnable;
        } else {
            intercomVisible = false;
        }
        // Both sides give !isShutdown whenever a view block reads it: the liveEnable-true bit
        // picks the direct form, otherwise notShutdown from the 0x60000000 mask is used.
        boolean functionsEnabled = (dirtyFlags_1 & 0x100L) != 0L ? !isShutdown : notShutdown;
        long liveFunctionsDirty = dirtyFlags & 0x60400000L;
        boolean liveFunctionsEnabled;
        if (liveFunctionsDirty != 0L) {
            // Live enabled and not shut down. Example: liveEnable true, isShutdown true gives
            // false, so linPreset and the intercom layouts are disabled.
            liveFunctionsEnabled = liveEnable ? functionsEnabled : disabled;
        } else {
            liveFunctionsEnabled = false;
        }

        // From here each block writes views only when its input mask is in the snapshot;
        // visibility and selection go through ViewAdapter and enabled state through
        // CustomBindAdapter.
        if ((dirtyFlags & 0x400000a0L) != 0L) {
            ViewAdapter.isVisible(bottomFunctionLayout, bottomVisible);
            ViewAdapter.isVisible(clBottom, isOneAndTwoMode);
        }
        // Mask 0x40020080 is showMediaController, fullScreen or the refresh bit.
        if ((0x40020080L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(constraintTitleLan, titleLanVisible);
        }
        // isShutdown or refresh: shutdown shows framePowerOnPrompt, selects linCameraSwitch1 and
        // disables the listed controls, which depend only on isShutdown and not on liveEnable.
        if ((0x60000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(framePowerOnPrompt, isShutdown);
            CustomBindAdapter.viewSetEnable(ivPreset, functionsEnabled);
            ViewAdapter.isSelectedCommand(linCameraSwitch1, isShutdown);
            CustomBindAdapter.viewSetEnable(linCardPlayback, functionsEnabled);
            CustomBindAdapter.viewSetEnable(linCruiseSet, functionsEnabled);
            CustomBindAdapter.viewSetEnable(mboundView53, functionsEnabled);
            CustomBindAdapter.viewSetEnable(mboundView54, functionsEnabled);
            CustomBindAdapter.viewSetEnable(mboundView61, functionsEnabled);
            CustomBindAdapter.viewSetEnable(mboundView67, functionsEnabled);
            CustomBindAdapter.viewSetEnable(mboundView68, functionsEnabled);
            CustomBindAdapter.viewSetEnable(mboundView70, functionsEnabled);
            CustomBindAdapter.viewSetEnable(mboundView71, functionsEnabled);
            CustomBindAdapter.viewSetEnable(tvPreset, functionsEnabled);
            CustomBindAdapter.viewSetEnable(tvVoiceIntercom2, functionsEnabled);
        }
        // liveEnable or refresh: these controls are enabled by liveEnable alone, independent of
        // isShutdown.
        if ((0x40400000L & dirtyFlags) != 0L) {
            CustomBindAdapter.viewSetEnable(ivCapture, liveEnable);
            CustomBindAdapter.viewSetEnable(ivRecord, liveEnable);
            CustomBindAdapter.viewSetEnable(ivSound, liveEnable);
            CustomBindAdapter.viewSetEnable(ivSwitchMode, liveEnable);
            CustomBindAdapter.viewSetEnable(linCapture, liveEnable);
            CustomBindAdapter.viewSetEnable(linFullScreen, liveEnable);
            CustomBindAdapter.viewSetEnable(linRecord, liveEnable);
            CustomBindAdapter.viewSetEnable(linSound, liveEnable);
            CustomBindAdapter.viewSetEnable(mboundView37, liveEnable);
            CustomBindAdapter.viewSetEnable(mboundView38, liveEnable);
            CustomBindAdapter.viewSetEnable(mboundView39, liveEnable);
            CustomBindAdapter.viewSetEnable(mboundView41, liveEnable);
            CustomBindAdapter.viewSetEnable(mboundView42, liveEnable);
            CustomBindAdapter.viewSetEnable(mboundView62, liveEnable);
            CustomBindAdapter.viewSetEnable(tvCapture, liveEnable);
            CustomBindAdapter.viewSetEnable(tvRecord, liveEnable);
            CustomBindAdapter.viewSetEnable(tvSound, liveEnable);
            CustomBindAdapter.viewSetEnable(tvVolume, liveEnable);
            CustomBindAdapter.viewSetEnable(wipers2, liveEnable);
        }
        // Landscape and full-screen icons share the mask 0x404000a0 (isOneAndTwoMode, fullScreen,
        // liveEnable).
        if (landVisibleDirty != 0L) {
            ViewAdapter.isVisible(ivCaptureLand, landControlsVisible);
            ViewAdapter.isVisible(ivFullScreen, fullScreenIconVisible);
            ViewAdapter.isVisible(ivRecordLand, landControlsVisible);
            ViewAdapter.isVisible(ivSoundLand, landControlsVisible);
            ViewAdapter.isVisible(mboundView10, landControlsVisible);
            ViewAdapter.isVisible(mboundView5, fullScreenIconVisible);
        }
        // ivDeviceSetting is shown for a self device regardless of isLocal.
        if ((0x40000001L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(ivDeviceSetting, isSelfDevice);
        }
        if ((0x40000080L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(ivFullScreen, fullScreen);
        }
        if ((0x40080000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(ivMessageNotification, isMessageNotice);
        }
        if ((0x40000100L & dirtyFlags) != 0L) {
            // ivPtz gets its selected state here and its visibility in the next block from
            // different inputs.
            ViewAdapter.isSelectedCommand(ivPtz, ptzSelected);
        }
        if ((dirtyFlags & 0x40410010L) != 0L) {
            ViewAdapter.isVisible(ivPtz, ptzVisible);
            ViewAdapter.isVisible(mboundView7, ptzVisible);
        }
        // Recording selects the record controls and shows linRecordtime at the same time.
        if ((0x40200000L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(ivRecordLand, recording);
            ViewAdapter.isSelectedCommand(linRecord, recording);
            ViewAdapter.isVisible(linRecordtime, recording);
        }
        if ((0x40000004L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(ivSoundLand, isOpenSound);
            ViewAdapter.isSelectedCommand(linSound, isOpenSound);
        }
        // Mask 0x40420880 covers liveEnable, showMediaController, isShowFullScreen and fullScreen.
        if ((dirtyFlags & 0x40420880L) != 0L) {
            ViewAdapter.isVisible(ivSwitchMode, switchModeVisible);
        }
        // The intercom flag sets only the selected state; visibility and enabled state of these
        // views come from other blocks.
        if ((0x40002000L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(ivVoiceIntercom1, intercom);
            ViewAdapter.isSelectedCommand(linVoiceIntercom, intercom);
            ViewAdapter.isSelectedCommand(linVoiceIntercom2, intercom);
        }
        // ivVoiceIntercom1 gets its selection above and its visibility here.
        if (intercomVisibleDirty != 0L) {
            ViewAdapter.isVisible(ivVoiceIntercom1, intercomVisible);
            ViewAdapter.isVisible(mboundView12, intercomVisible);
        }
        // Card playback visibility; its enabled state was set from isShutdown above.
        if ((0x40000400L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(linCardPlayback, supportCardBack);
            ViewAdapter.isVisible(mboundView61, supportCardBack);
        }
        if ((0x40000200L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(linCloudPlayback, supportCloudBack);
            ViewAdapter.isVisible(mboundView60, supportCloudBack);
        }
        if ((0x40000040L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(linCruiseSet, supportCruiseSet);
            ViewAdapter.isVisible(mboundView69, supportCruiseSet);
        }
        if ((0x40001000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(linMessage, supportMessage);
            ViewAdapter.isVisible(mboundView59, supportMessage);
        }
        // liveEnable or isShutdown changed: enables these views only when live is enabled and the
        // device is not shut down.
        if (liveFunctionsDirty != 0L) {
            CustomBindAdapter.viewSetEnable(linPreset, liveFunctionsEnabled);
            CustomBindAdapter.viewSetEnable(linVoiceIntercom, liveFunctionsEnabled);
            CustomBindAdapter.viewSetEnable(linVoiceIntercom2, liveFunctionsEnabled);
            CustomBindAdapter.viewSetEnable(mboundView66, liveFunctionsEnabled);
            CustomBindAdapter.viewSetEnable(mboundView69, liveFunctionsEnabled);
        }
        if ((0x40004000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(linPreset, supportPreset);
        }
        // ptzShow or smallPtzShow changed: at most one of linSteer and steeringWheelView is
        // visible, and neither when ptzShow is false.
        if ((dirtyFlags & 0x40010002L) != 0L) {
            ViewAdapter.isVisible(linSteer, smallPtzShow);
            ViewAdapter.isVisible(steeringWheelView, notSmallPtzShow);
        }
        // Uses isShowLoading as rewritten above, that is showMediaController or the loading flag.
        if ((0x41020000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(linVideoController, isShowLoading);
        }
        // Voice permission alone decides the visibility of both intercom layouts, outside and
        // inside full screen.
        if ((0x40008000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(linVoiceIntercom, isShareHasVoicePermissions);
            ViewAdapter.isVisible(linVoiceIntercom2, isShareHasVoicePermissions);
        }
        // volumeSelected shows linVolume and selects mboundView37 and tvVolume.
        if ((0x40100000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(linVolume, volumeSelected);
            ViewAdapter.isSelectedCommand(mboundView37, volumeSelected);
            ViewAdapter.isSelectedCommand(tvVolume, volumeSelected);
        }
        // Mask 0x424000a0 covers supportVolume, liveEnable, isOneAndTwoMode and fullScreen.
        if ((dirtyFlags & 0x424000a0L) != 0L) {
            ViewAdapter.isVisible(mboundView15, volumeVisible);
            ViewAdapter.isVisible(tvVolume, volumeVisible);
        }
        // Same mask as the small-window button: fullScreen, smallWindowsbtn and liveEnable.
        if (smallWindowVisibleDirty != 0L) {
            ViewAdapter.isVisible(mboundView18, smallWindowVisible);
            ViewAdapter.isVisible(smallWindowIcon, smallWindowVisible);
        }
        // OEM logo flag shows mboundView21.
        if ((0x48000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(mboundView21, isOemLogo);
        }
        // mboundView37 visibility depends on supportVolume alone, unlike tvVolume above.
        if ((0x42000000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(mboundView37, supportVolume);
        }
        // mboundView62 is selected by ptzShow2 here and shown by ptzShow in the next block.
        if ((0x44000000L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(mboundView62, ptzShow2);
        }
        if ((0x40010000L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(mboundView62, ptzShow);
        }
        // Mask 0x40004800 is supportPreset or isShowFullScreen.
        if ((0x40004800L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(mboundView66, presetVisible);
        }
        // mboundView8 uses notLiveEnable as rewritten above: one-and-two mode or live disabled.
        if ((dirtyFlags & 0x40400020L) != 0L) {
            ViewAdapter.isVisible(mboundView8, notLiveEnable);
        }
        if ((0x40040000L & dirtyFlags) != 0L) {
            ViewAdapter.isSelectedCommand(smallWindowIcon, smallWindowsStatus);
        }
        // Mask 0x440000a0 covers ptzShow2, isOneAndTwoMode and fullScreen.
        if ((0x440000a0L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(steeringWheelView2, steeringWheel2Visible);
        }
        // steeringWheelViewLand follows ballFullScreenPtz without the liveEnable factor that ivPtz
        // uses.
        if ((0x40010010L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(steeringWheelViewLand, ballFullScreenPtz);
        }
        // Mask 0x40420080 covers liveEnable, showMediaController and fullScreen.
        if ((0x40420080L & dirtyFlags) != 0L) {
            ViewAdapter.isVisible(titleInclude, titleVisible);
        }
        // tvDeviceShare shows for a self device that is not local.
        if ((dirtyFlags & 0x50000001L) != 0L) {
            ViewAdapter.isVisible(tvDeviceShare, shareVisible);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Starts as all ones like mDirtyFlags, but invalidateAll zeroes it during construction and no
     * setter writes it, so between passes it holds zero.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
}
