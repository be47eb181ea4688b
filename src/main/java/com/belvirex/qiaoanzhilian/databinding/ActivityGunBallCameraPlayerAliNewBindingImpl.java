/*
 * Binds a set of boolean screen-state values of a live camera player screen to the visibility,
 * selected state and enabled state of its views. The constructor has the inflated view tree mapped
 * into a 101-slot array, passes the slots to the superclass fields, and schedules a first full
 * bind. Each setter stores its value, sets its own bit in mDirtyFlags under the object lock, and
 * requests a rebind. executeBindings then takes and clears those bits and derives combined
 * conditions such as full screen plus live. It updates only the views whose inputs changed, and
 * mDirtyFlags is the state shared between the setters and that pass.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;

public class ActivityGunBallCameraPlayerAliNewBindingImpl extends ActivityGunBallCameraPlayerAliNewBinding  {

    /**
     * Null because no included layout is bound through this class; the title include is only found
     * by its id in sViewsWithIds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each listed view id to its fixed slot in the bindings array, giving slots 34 to 100;
     * slots 0 to 33 hold the views tagged in the layout, whose tags are cleared in the
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_include, 34);
        sViewsWithIds.put(R.id.tv_title, 35);
        sViewsWithIds.put(R.id.return_back, 36);
        sViewsWithIds.put(R.id.live_monitor_layout, 37);
        sViewsWithIds.put(R.id.config_live, 38);
        sViewsWithIds.put(R.id.rl_live_gun1, 39);
        sViewsWithIds.put(R.id.ali_live_textureview, 40);
        sViewsWithIds.put(R.id.img_ball_bg, 41);
        sViewsWithIds.put(R.id.rl_ball_ptz_control, 42);
        sViewsWithIds.put(R.id.img_ptz_top, 43);
        sViewsWithIds.put(R.id.img_ptz_bottom, 44);
        sViewsWithIds.put(R.id.img_ptz_left, 45);
        sViewsWithIds.put(R.id.img_ptz_right, 46);
        sViewsWithIds.put(R.id.tv_rate1, 47);
        sViewsWithIds.put(R.id.img_fenestrule_hide, 48);
        sViewsWithIds.put(R.id.play_btn_layout_1, 49);
        sViewsWithIds.put(R.id.tv_play_btn_1, 50);
        sViewsWithIds.put(R.id.ptzPositionView, 51);
        sViewsWithIds.put(R.id.config_live_gun2, 52);
        sViewsWithIds.put(R.id.rl_live_gun2, 53);
        sViewsWithIds.put(R.id.img_gun_bg, 54);
        sViewsWithIds.put(R.id.ali_live_gun1_textureview, 55);
        sViewsWithIds.put(R.id.tv_rate2, 56);
        sViewsWithIds.put(R.id.img_fenestrule_hide1, 57);
        sViewsWithIds.put(R.id.play_btn_layout_2, 58);
        sViewsWithIds.put(R.id.tv_play_btn_2, 59);
        sViewsWithIds.put(R.id.tv_quality_fake, 60);
        sViewsWithIds.put(R.id.tx_bit_rate, 61);
        sViewsWithIds.put(R.id.tx_packageName, 62);
        sViewsWithIds.put(R.id.tx_playback_multiple, 63);
        sViewsWithIds.put(R.id.lin_record_time, 64);
        sViewsWithIds.put(R.id.tv_record_time, 65);
        sViewsWithIds.put(R.id.iv_close_full_screen, 66);
        sViewsWithIds.put(R.id.tv_title1, 67);
        sViewsWithIds.put(R.id.tv_quality, 68);
        sViewsWithIds.put(R.id.play_btn_layout, 69);
        sViewsWithIds.put(R.id.tv_play_btn, 70);
        sViewsWithIds.put(R.id.tv_power_on_prompt, 71);
        sViewsWithIds.put(R.id.tv_camera_switch_title, 72);
        sViewsWithIds.put(R.id.linOffLine, 73);
        sViewsWithIds.put(R.id.offline_time_tv, 74);
        sViewsWithIds.put(R.id.offLine_help_tv, 75);
        sViewsWithIds.put(R.id.fl_camera_switch, 76);
        sViewsWithIds.put(R.id.tv_camera_switch, 77);
        sViewsWithIds.put(R.id.close_iv, 78);
        sViewsWithIds.put(R.id.rl_set_volume1, 79);
        sViewsWithIds.put(R.id.tv_radio, 80);
        sViewsWithIds.put(R.id.sb_radio, 81);
        sViewsWithIds.put(R.id.tv_radio_value, 82);
        sViewsWithIds.put(R.id.rl_set_volume2, 83);
        sViewsWithIds.put(R.id.tv_speaker, 84);
        sViewsWithIds.put(R.id.sb_speaker, 85);
        sViewsWithIds.put(R.id.tv_speaker_value, 86);
        sViewsWithIds.put(R.id.lin_steer_image, 87);
        sViewsWithIds.put(R.id.tv_steer, 88);
        sViewsWithIds.put(R.id.iv_voice_intercom, 89);
        sViewsWithIds.put(R.id.tv_voice_intercom, 90);
        sViewsWithIds.put(R.id.lin_live_menu, 91);
        sViewsWithIds.put(R.id.lin_message, 92);
        sViewsWithIds.put(R.id.iv_message, 93);
        sViewsWithIds.put(R.id.tv_message, 94);
        sViewsWithIds.put(R.id.lin_cloud_playback, 95);
        sViewsWithIds.put(R.id.iv_cloud_playback, 96);
        sViewsWithIds.put(R.id.tv_cloud_playback, 97);
        sViewsWithIds.put(R.id.lin_card_playback, 98);
        sViewsWithIds.put(R.id.iv_card_playback, 99);
        sViewsWithIds.put(R.id.tv_card_playback, 100);
    }
    /**
     * Root of the layout at slot 0, held so its tag can be cleared and the root bound.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Plain view with no id at slot 11; its visibility follows ptzVisible, together with ivPtz.
     */
    @NonNull
    private final android.view.View mboundView11;
    /**
     * View at slot 14, shown together with ivVoiceIntercom1 when intercomVisible is true.
     */
    @NonNull
    private final android.view.View mboundView14;
    /**
     * View at slot 17, shown together with tvVolume when volumeVisible is true.
     */
    @NonNull
    private final android.view.View mboundView17;
    /**
     * View at slot 19, visible only in full screen.
     */
    @NonNull
    private final android.view.View mboundView19;
    /**
     * Image at slot 32, enabled only while controlEnable is true.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView32;
    /**
     * Text at slot 33, enabled and disabled together with the image at slot 32.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView33;
    /**
     * View at slot 5, visible only in full screen, like slot 19.
     */
    @NonNull
    private final android.view.View mboundView5;
    /**
     * Image at slot 7, visible only when isOemLogo is true.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView7;

    /**
     * mapBindings walks the inflated root once and fills a 101-slot array, one past the highest
     * index 100 in sViewsWithIds; the private constructor then reads the views from that array by
     * index.
     */
    public ActivityGunBallCameraPlayerAliNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 101, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the slot views, cast to their field types, to the superclass in its parameter order,
     * with zero observed fields; a layout whose view type differs from a cast fails here with
     * ClassCastException.
     */
    private ActivityGunBallCameraPlayerAliNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[55]
            , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[78]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[38]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.qmuiteam.qmui.layout.QMUIFrameLayout) bindings[76]
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[57]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[44]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[99]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[66]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[96]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[93]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[89]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[98]
            , (android.widget.LinearLayout) bindings[95]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[92]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[73]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[87]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[75]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (android.widget.FrameLayout) bindings[69]
            , (android.widget.FrameLayout) bindings[49]
            , (android.widget.FrameLayout) bindings[58]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SmallPtzPositionView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[79]
            , (android.widget.RelativeLayout) bindings[83]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[81]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[85]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView) bindings[24]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[77]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[72]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[100]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[97]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[94]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[60]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[80]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[82]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[65]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[84]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[86]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[88]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[90]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[61]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[63]
            );
        // Clears the tags mapBindings used to locate the tagged views, so the bound views no
        // longer carry those markers.
        this.clBottom.setTag(null);
        this.constraintTitleLan.setTag(null);
        this.framePowerOnPrompt.setTag(null);
        this.ivCaptureLand.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivFullScreen.setTag(null);
        this.ivMessageNotification.setTag(null);
        this.ivPreset.setTag(null);
        this.ivPtz.setTag(null);
        this.ivRecordLand.setTag(null);
        this.ivSoundLand.setTag(null);
        this.ivVoiceIntercom1.setTag(null);
        this.linCruiseSet.setTag(null);
        this.linPreset.setTag(null);
        this.linRecordtime.setTag(null);
        this.linSteer.setTag(null);
        this.linVideoController.setTag(null);
        this.linVoiceIntercom.setTag(null);
        this.linVolume.setTag(null);
        // Tagged views with no id have no superclass field, so they are kept in the local
        // mboundView fields for executeBindings to update.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.view.View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView32 = (androidx.appcompat.widget.AppCompatImageView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (androidx.appcompat.widget.AppCompatTextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.smallWindowIcon.setTag(null);
        this.steeringWheelView.setTag(null);
        this.steeringWheelViewLand.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvPreset.setTag(null);
        this.tvVolume.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from the root.
        setRootTag(root);
        // Marks everything dirty before any setter runs, so the first pass pushes the current
        // values into every bound view.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with flag 22 alone rather than adding to them; every mask tested in
     * executeBindings contains 0x400000, so the next pass refreshes every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400000L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until executeBindings takes and clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its setter; the id matches the one that setter passes to
     * notifyPropertyChanged, for example 40 for setIntercom. A known id with a null variable
     * throws NullPointerException when it is unboxed to boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (40 == variableId) {
            setIntercom((boolean) variable);
        }
        else if (85 == variableId) {
            setIsSelfDevice((boolean) variable);
        }
        else if (86 == variableId) {
            setIsShareHasVoicePermissions((boolean) variable);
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
        else if (65 == variableId) {
            setIsMessageNotice((boolean) variable);
        }
        else if (200 == variableId) {
            setVolumeSelected((boolean) variable);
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
        else if (91 == variableId) {
            setIsShowLoading((boolean) variable);
        }
        else if (189 == variableId) {
            setSupportVolume((boolean) variable);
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
            // An unknown id changes nothing and returns false, so the caller learns this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first and then sets bit 0x1 under the lock, so a pass that sees the bit
     * also reads the new value; the bit is set even when the value is unchanged. It drives only
     * the selected state of ivVoiceIntercom1 and linVoiceIntercom. Most setters here repeat this
     * store, mark, notify, rebind order with their own bit.
     */
    public void setIntercom(@Nullable boolean Intercom) {
        this.mIntercom = Intercom;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    /**
     * Bit 0x2 shows ivDeviceSetting and, combined with isLocal, decides tvDeviceShare.
     */
    public void setIsSelfDevice(@Nullable boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 0x4 sets linVoiceIntercom visibility directly; combined with fullScreen and liveEnable
     * it also shows ivVoiceIntercom1 and view 14.
     */
    public void setIsShareHasVoicePermissions(@Nullable boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is only read while ptzShow is true, where it picks linSteer (true) over
     * steeringWheelView (false).
     */
    public void setSmallPtzShow(@Nullable boolean SmallPtzShow) {
        this.mSmallPtzShow = SmallPtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }
    /**
     * Bit 0x10 sets only the selected state of ivSoundLand.
     */
    public void setIsOpenSound(@Nullable boolean IsOpenSound) {
        this.mIsOpenSound = IsOpenSound;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    /**
     * Bit 0x20 shows smallWindowIcon only when fullScreen and liveEnable are also true.
     */
    public void setSmallWindowsbtn(@Nullable boolean SmallWindowsbtn) {
        this.mSmallWindowsbtn = SmallWindowsbtn;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(171);
        super.requestRebind();
    }
    /**
     * Bit 0x40 together with ptzShow shows steeringWheelViewLand; adding liveEnable also shows
     * ivPtz and view 11.
     */
    public void setBallFullScreen(@Nullable boolean BallFullScreen) {
        this.mBallFullScreen = BallFullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x80 gates every steering view: with it false, linSteer, steeringWheelView and
     * steeringWheelViewLand are all hidden.
     */
    public void setPtzShow(@Nullable boolean PtzShow) {
        this.mPtzShow = PtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    /**
     * Bit 0x100 feeds two results: constraintTitleLan, combined with fullScreen, and
     * linVideoController, combined with isShowLoading.
     */
    public void setShowMediaController(@Nullable boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    /**
     * Bit 0x200 sets only the selected state of smallWindowIcon; its visibility comes from
     * smallWindowsbtn.
     */
    public void setSmallWindowsStatus(@Nullable boolean SmallWindowsStatus) {
        this.mSmallWindowsStatus = SmallWindowsStatus;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is the widest input, affecting clBottom, ivFullScreen, views 5 and 19, the
     * landscape title, the intercom, the volume and the small window views.
     */
    public void setFullScreen(@Nullable boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 0x800 shows or hides ivMessageNotification.
     */
    public void setIsMessageNotice(@Nullable boolean IsMessageNotice) {
        this.mIsMessageNotice = IsMessageNotice;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 shows linVolume and sets tvVolume selected.
     */
    public void setVolumeSelected(@Nullable boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(200);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 sets ivRecordLand selected and shows linRecordtime.
     */
    public void setRecording(@Nullable boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Bit 0x4000 sets only the selected state of ivPtz; its visibility comes from ptzVisible.
     */
    public void setPtzSelected(@Nullable boolean PtzSelected) {
        this.mPtzSelected = PtzSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    /**
     * Bit 0x8000 shows the capture, full screen, record and sound icons, and is also required for
     * the ptz, intercom, volume and small window views and for enabling linPreset and
     * linVoiceIntercom.
     */
    public void setLiveEnable(@Nullable boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public void setShowBitRate(@Nullable boolean ShowBitRate) {
        this.mShowBitRate = ShowBitRate;
    }
    /**
     * Bit 0x20000 keeps linVideoController visible while showMediaController is false.
     */
    public void setIsShowLoading(@Nullable boolean IsShowLoading) {
        this.mIsShowLoading = IsShowLoading;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    /**
     * Bit 0x40000 shows the volume views only outside full screen and while live.
     */
    public void setSupportVolume(@Nullable boolean SupportVolume) {
        this.mSupportVolume = SupportVolume;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    /**
     * Bit 0x80000 shows or hides view 7.
     */
    public void setIsOemLogo(@Nullable boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Bit 0x100000 only matters for tvDeviceShare, and only when isSelfDevice is true.
     */
    public void setIsLocal(@Nullable boolean IsLocal) {
        this.mIsLocal = IsLocal;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    /**
     * Bit 0x200000 shows framePowerOnPrompt and disables the preset and cruise controls while
     * true.
     */
    public void setIsShutdown(@Nullable boolean IsShutdown) {
        this.mIsShutdown = IsShutdown;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    /**
     * Returns false because the constructor registers zero observed fields, so no field change can
     * dirty this binding.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of mDirtyFlags, then adds branch bits above flag 22 that record which side
     * of each condition was taken. It computes the derived booleans from these bits and finally
     * updates only the views whose masks meet the snapshot.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as the snapshot means a setter that runs afterwards
            // keeps its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean intercom = mIntercom;
        boolean isSelfDevice = mIsSelfDevice;
        boolean isShareHasVoicePermissions = mIsShareHasVoicePermissions;
        boolean smallPtzShow = mSmallPtzShow;
        boolean isOpenSound = mIsOpenSound;
        boolean smallWindowsbtn = mSmallWindowsbtn;
        boolean ballFullScreen = mBallFullScreen;
        boolean ptzShow = mPtzShow;
        boolean showMediaController = mShowMediaController;
        boolean smallWindowsStatus = mSmallWindowsStatus;
        boolean fullScreen = mFullScreen;
        boolean isMessageNotice = mIsMessageNotice;
        boolean volumeSelected = mVolumeSelected;
        boolean recording = mRecording;
        boolean ptzSelected = mPtzSelected;
        boolean liveEnable = mLiveEnable;
        boolean isShowLoading = mIsShowLoading;
        boolean supportVolume = mSupportVolume;
        boolean isOemLogo = mIsOemLogo;
        boolean isLocal = mIsLocal;
        boolean isShutdown = mIsShutdown;
        // Derived values start false, so a view counts as hidden or disabled unless its inputs are
        // dirty and true; videoControllerVisible alone starts true.
        boolean notFullScreen = false;
        boolean notFullScreenSupportVolume = false;
        boolean fullScreenSmallWindowsbtn = false;
        boolean ptzShowSmallPtzShow = false;
        boolean ptzShowNotSmallPtzShow = false;
        boolean videoControllerVisible = true;

        // Bit 0x4000000000 marks isSelfDevice true when it or isLocal changed; selfDeviceNotLocal
        // reads it later.
        if ((dirtyFlags & 0x500002L) != 0) {
            if(isSelfDevice) {
                    dirtyFlags |= 0x4000000000L;
            }
            else {
                    dirtyFlags |= 0x2000000000L;
            }
        }
        // Records the isShareHasVoicePermissions branch whenever it, fullScreen or liveEnable
        // changed, since the intercom result depends on all three.
        if ((dirtyFlags & 0x408404L) != 0) {
            if(isShareHasVoicePermissions) {
                    dirtyFlags |= 0x40000000000L;
            }
            else {
                    dirtyFlags |= 0x20000000000L;
            }
        }
        // Bit 0x10000000000 marks ballFullScreen true and later causes the ptzShow branch to be
        // marked again.
        if ((dirtyFlags & 0x4080c0L) != 0) {
            if(ballFullScreen) {
                    dirtyFlags |= 0x10000000000L;
            }
            else {
                    dirtyFlags |= 0x8000000000L;
            }
        }
        // Bit 0x40000000 marks ptzShow true; it is the bit checked before notSmallPtzShow is
        // computed.
        if ((dirtyFlags & 0x400088L) != 0) {
            if(ptzShow) {
                    dirtyFlags |= 0x1000000L | 0x40000000L;
            }
            else {
                    dirtyFlags |= 0x800000L | 0x20000000L;
            }
        }
        // Two masks are split because the landscape title depends on showMediaController with
        // fullScreen, while the video controller depends on it with isShowLoading.
        if ((dirtyFlags & 0x420500L) != 0) {
            if((dirtyFlags & 0x400500L) != 0) {
                if(showMediaController) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
            if((dirtyFlags & 0x420100L) != 0) {
                if(showMediaController) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
            }
        }
        // The fullScreen branch is recorded for the small window group, and notFullScreen for the
        // volume group, which also covers the clBottom mask 0x400400.
        if ((dirtyFlags & 0x448420L) != 0) {
            if((dirtyFlags & 0x408420L) != 0) {
                if(fullScreen) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
            }
            if ((dirtyFlags & 0x448400L) != 0) {
                // Computed whenever fullScreen, supportVolume or liveEnable changed, which
                // includes every case where clBottom is updated, so clBottom never reads the stale
                // default.
                notFullScreen = !fullScreen;
                if(notFullScreen) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
        }
        // Bit 0x4000000 marks liveEnable true; controlEnable reads it.
        if ((dirtyFlags & 0x608000L) != 0) {
            if(liveEnable) {
                    dirtyFlags |= 0x4000000L;
            }
            else {
                    dirtyFlags |= 0x2000000L;
            }
        }
        // !isShutdown when isShutdown changed, otherwise false; controlEnable falls back to this
        // value.
        boolean notShutdown = (dirtyFlags & 0x600000L) != 0 ? !isShutdown : false;
        // Marks the ptzShow branch again when ballFullScreen is true; ptzShow is unchanged, so it
        // sets the same bits as the first ptzShow check.
        if ((dirtyFlags & 0x10000000000L) != 0 && (dirtyFlags & 0x400088L) != 0) {
            if(ptzShow) {
                    dirtyFlags |= 0x1000000L | 0x40000000L;
            }
            else {
                    dirtyFlags |= 0x800000L | 0x20000000L;
            }
        }
        // Marks the fullScreen branch again when the permission-true or controller-true bit is
        // set, with the same outcome as the first fullScreen check.
        if ((dirtyFlags & 0x41000000000L) != 0 && (dirtyFlags & 0x408420L) != 0) {
            if(fullScreen) {
                    dirtyFlags |= 0x400000000000L;
            }
            else {
                    dirtyFlags |= 0x200000000000L;
            }
        }
        // Read only when the isSelfDevice-true bit is set; the next check forces false otherwise.
        boolean selfDeviceNotLocal = (dirtyFlags & 0x4000000000L) != 0 ? !isLocal : false;
        if ((dirtyFlags & 0x448400L) != 0) {
            // supportVolume && !fullScreen
            notFullScreenSupportVolume = notFullScreen ? supportVolume : false;
            if(notFullScreenSupportVolume) {
                    dirtyFlags |= 0x1000000000000L;
            }
            else {
                    dirtyFlags |= 0x800000000000L;
            }
        }
        // True only when showMediaController and fullScreen are both true; for example true and
        // false gives a hidden constraintTitleLan.
        boolean showMediaControllerFullScreen = (dirtyFlags & 0x400500L) != 0 && showMediaController ? fullScreen : false;
        // Ensures tvDeviceShare shows only for isSelfDevice true and isLocal false; isSelfDevice
        // true with isLocal true gives false.
        if ((dirtyFlags & 0x500002L) == 0 || !isSelfDevice) {
            selfDeviceNotLocal = false;
        }
        boolean ballFullScreenPtzShow = false;
        if ((dirtyFlags & 0x4080c0L) != 0) {
            // ballFullScreen and ptzShow both true; this alone drives steeringWheelViewLand.
            ballFullScreenPtzShow = ballFullScreen ? ptzShow : false;
            if(ballFullScreenPtzShow) {
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x8000000L;
            }
        }
        boolean voicePermissionFullScreen = false;
        if ((dirtyFlags & 0x408404L) != 0) {
            // isShareHasVoicePermissions and fullScreen both true; liveEnable is added later for
            // the intercom icon.
            voicePermissionFullScreen = isShareHasVoicePermissions ? fullScreen : false;
            if(voicePermissionFullScreen) {
                    dirtyFlags |= 0x400000000L;
            }
            else {
                    dirtyFlags |= 0x200000000L;
            }
        }
        // Gives showMediaController || isShowLoading: controller false with loading true keeps it
        // visible, both false hides it.
        if ((dirtyFlags & 0x420100L) != 0) {
            if (!showMediaController) {
                videoControllerVisible = isShowLoading;
            }
        }
        else {
            // Only reached when neither input changed, in which case the linVideoController update
            // is skipped and this value is not applied.
            videoControllerVisible = false;
        }
        boolean notSmallPtzShow = false;
        // Only the ptzShow-true bit matters here, so notSmallPtzShow is computed just when ptzShow
        // is true.
        if ((dirtyFlags & 0x41000000L) != 0 && (dirtyFlags & 0x40000000L) != 0) {
            notSmallPtzShow = !smallPtzShow;
        }
        // Marks the liveEnable branch again when the volume, intercom or ballFullScreen-ptz result
        // is true, with the same bits as the first liveEnable check.
        if ((dirtyFlags & 0x1000410000000L) != 0 && (dirtyFlags & 0x608000L) != 0) {
            if(liveEnable) {
                    dirtyFlags |= 0x4000000L;
            }
            else {
                    dirtyFlags |= 0x2000000L;
            }
        }
        // Leaves both steering results false when ptzShow is false, so neither linSteer nor
        // steeringWheelView is shown.
        if ((dirtyFlags & 0x400088L) != 0 && ptzShow) {
            ptzShowSmallPtzShow = smallPtzShow;
            ptzShowNotSmallPtzShow = notSmallPtzShow;
        }
        // ballFullScreen && ptzShow && liveEnable; for example true, true, false hides ivPtz and
        // view 11.
        boolean ptzVisible = (dirtyFlags & 0x4080c0L) != 0 && ballFullScreenPtzShow ? liveEnable : false;
        // isShareHasVoicePermissions && fullScreen && liveEnable, shared by ivVoiceIntercom1 and
        // view 14.
        boolean intercomVisible = (dirtyFlags & 0x408404L) != 0 && voicePermissionFullScreen ? liveEnable : false;
        if ((dirtyFlags & 0x408420L) != 0) {
            // fullScreen && smallWindowsbtn; the liveEnable check comes after.
            fullScreenSmallWindowsbtn = fullScreen ? smallWindowsbtn : false;
            if(fullScreenSmallWindowsbtn) {
                    dirtyFlags |= 0x4000000000000L;
            }
            else {
                    dirtyFlags |= 0x2000000000000L;
            }
        }
        // !fullScreen && supportVolume && liveEnable; for example false, true, true shows the
        // volume views, and entering full screen hides them.
        boolean volumeVisible = (dirtyFlags & 0x448400L) != 0 && notFullScreenSupportVolume ? liveEnable : false;
        // Marks the liveEnable branch again when the small window result is true, with the same
        // outcome as before.
        if ((dirtyFlags & 0x4000000000000L) != 0 && (dirtyFlags & 0x608000L) != 0) {
            if(liveEnable) {
                    dirtyFlags |= 0x4000000L;
            }
            else {
                    dirtyFlags |= 0x2000000L;
            }
        }
        // fullScreen && smallWindowsbtn && liveEnable for smallWindowIcon.
        boolean smallWindowIconVisible = (dirtyFlags & 0x408420L) != 0 && fullScreenSmallWindowsbtn ? liveEnable : false;
        // Both branches give !isShutdown whenever isShutdown changed or liveEnable is true, which
        // are the only cases in which this value is applied.
        boolean controlEnable = (dirtyFlags & 0x4000000L) != 0 ? !isShutdown : notShutdown;
        boolean liveControlEnable = false;
        if ((dirtyFlags & 0x608000L) != 0) {
            // liveEnable && !isShutdown; for example live but shut down disables linPreset and
            // linVoiceIntercom.
            liveControlEnable = liveEnable ? controlEnable : false;
        }

        if ((dirtyFlags & 0x400400L) != 0) {
            // All four depend on fullScreen alone; clBottom takes the inverse, so it shows only
            // outside full screen.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.clBottom, notFullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivFullScreen, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView19, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView5, fullScreen);
        }
        if ((dirtyFlags & 0x400500L) != 0) {
            // Reads only the combined value, so showMediaController alone never shows the
            // landscape title.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.constraintTitleLan, showMediaControllerFullScreen);
        }
        if ((dirtyFlags & 0x600000L) != 0) {
            // While shut down the power-on prompt is visible and the preset and cruise controls
            // are disabled.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.framePowerOnPrompt, isShutdown);
            CustomBindAdapter.viewSetEnable(this.ivPreset, controlEnable);
            CustomBindAdapter.viewSetEnable(this.linCruiseSet, controlEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView32, controlEnable);
            CustomBindAdapter.viewSetEnable(this.mboundView33, controlEnable);
            CustomBindAdapter.viewSetEnable(this.tvPreset, controlEnable);
        }
        if ((dirtyFlags & 0x408000L) != 0) {
            // These four icons show only while live; ivFullScreen's selected state is set
            // separately from fullScreen.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivCaptureLand, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivFullScreen, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivRecordLand, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivSoundLand, liveEnable);
        }
        if ((dirtyFlags & 0x400002L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
        }
        if ((dirtyFlags & 0x400800L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivMessageNotification, isMessageNotice);
        }
        if ((dirtyFlags & 0x404000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivPtz, ptzSelected);
        }
        if ((dirtyFlags & 0x4080c0L) != 0) {
            // ivPtz takes its selected state from ptzSelected but its visibility from this
            // combined value.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivPtz, ptzVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView11, ptzVisible);
        }
        if ((dirtyFlags & 0x402000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivRecordLand, recording);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linRecordtime, recording);
        }
        if ((dirtyFlags & 0x400010L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivSoundLand, isOpenSound);
        }
        if ((dirtyFlags & 0x400001L) != 0) {
            // Selection follows intercom, while ivVoiceIntercom1 visibility and linVoiceIntercom
            // enablement come from other inputs.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivVoiceIntercom1, intercom);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.linVoiceIntercom, intercom);
        }
        if ((dirtyFlags & 0x408404L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivVoiceIntercom1, intercomVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView14, intercomVisible);
        }
        if ((dirtyFlags & 0x608000L) != 0) {
            // Uses liveControlEnable, so these stay disabled when not live even if the device is
            // powered on.
            CustomBindAdapter.viewSetEnable(this.linPreset, liveControlEnable);
            CustomBindAdapter.viewSetEnable(this.linVoiceIntercom, liveControlEnable);
        }
        if ((dirtyFlags & 0x400088L) != 0) {
            // The two steering views are mutually exclusive while ptzShow is true and both hidden
            // otherwise.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linSteer, ptzShowSmallPtzShow);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.steeringWheelView, ptzShowNotSmallPtzShow);
        }
        if ((dirtyFlags & 0x420100L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linVideoController, videoControllerVisible);
        }
        if ((dirtyFlags & 0x400004L) != 0) {
            // linVoiceIntercom visibility depends on permission only, while its enablement also
            // needs live and powered on.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linVoiceIntercom, isShareHasVoicePermissions);
        }
        if ((dirtyFlags & 0x401000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linVolume, volumeSelected);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.tvVolume, volumeSelected);
        }
        if ((dirtyFlags & 0x448400L) != 0) {
            // tvVolume visibility uses volumeVisible, while its selected state follows
            // volumeSelected above.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView17, volumeVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvVolume, volumeVisible);
        }
        if ((dirtyFlags & 0x480000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView7, isOemLogo);
        }
        if ((dirtyFlags & 0x400200L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.smallWindowIcon, smallWindowsStatus);
        }
        if ((dirtyFlags & 0x408420L) != 0) {
            // smallWindowIcon visibility and selected state come from different inputs and are
            // updated in separate blocks.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.smallWindowIcon, smallWindowIconVisible);
        }
        if ((dirtyFlags & 0x4000c0L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.steeringWheelViewLand, ballFullScreenPtzShow);
        }
        if ((dirtyFlags & 0x500002L) != 0) {
            // Shown only for isSelfDevice true and isLocal false.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvDeviceShare, selfDeviceNotLocal);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to flag 22, which
     * still makes the first pass update every bound view.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): intercom
        flag 1 (0x2L): isSelfDevice
        flag 2 (0x4L): isShareHasVoicePermissions
        flag 3 (0x8L): smallPtzShow
        flag 4 (0x10L): isOpenSound
        flag 5 (0x20L): smallWindowsbtn
        flag 6 (0x40L): ballFullScreen
        flag 7 (0x80L): ptzShow
        flag 8 (0x100L): showMediaController
        flag 9 (0x200L): smallWindowsStatus
        flag 10 (0x400L): fullScreen
        flag 11 (0x800L): isMessageNotice
        flag 12 (0x1000L): volumeSelected
        flag 13 (0x2000L): recording
        flag 14 (0x4000L): ptzSelected
        flag 15 (0x8000L): liveEnable
        flag 17 (0x20000L): isShowLoading
        flag 18 (0x40000L): supportVolume
        flag 19 (0x80000L): isOemLogo
        flag 20 (0x100000L): isLocal
        flag 21 (0x200000L): isShutdown
        flag 22 (0x400000L): invalidate all
    flag mapping end*/
}
