/*
 * Binds the boolean state of a camera screen to its views, setting their visibility, enabled state
 * and selected state. Most setters store a field, OR a dirty bit into mDirtyFlags under the
 * object's lock, notify listeners with the property id and request a rebind; a few setters only
 * store. executeBindings takes and clears those bits, combines several booleans into derived
 * values, and updates only the views whose input bits are set. Bit 0x800000, set by invalidateAll,
 * is in every guard mask, so the first pass updates every bound view. Views mapped by id are
 * handed to the superclass, and the other views with bound expressions are kept in mboundView
 * fields.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;

public class ActivityGunBallSdCameraPlayerAliNewBindingImpl extends ActivityGunBallSdCameraPlayerAliNewBinding {

    /**
     * Null, so mapBindings gets no included-layout table; title_include is mapped below as a plain
     * view at slot 37.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills: slots 37 to 89 are found
     * through this table, while slots 0 to 36 are not listed here and the constructor clears their
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_include, 37);
        sViewsWithIds.put(R.id.tv_title, 38);
        sViewsWithIds.put(R.id.return_back, 39);
        sViewsWithIds.put(R.id.nest_scroll_view, 40);
        sViewsWithIds.put(R.id.nest_ll, 41);
        sViewsWithIds.put(R.id.live_monitor_layout, 42);
        sViewsWithIds.put(R.id.config_live, 43);
        sViewsWithIds.put(R.id.rl_live_gun1, 44);
        sViewsWithIds.put(R.id.ali_live_textureview, 45);
        sViewsWithIds.put(R.id.card_player_texture_view, 46);
        sViewsWithIds.put(R.id.img_ball_bg, 47);
        sViewsWithIds.put(R.id.rl_ball_ptz_control, 48);
        sViewsWithIds.put(R.id.img_ptz_top, 49);
        sViewsWithIds.put(R.id.img_ptz_bottom, 50);
        sViewsWithIds.put(R.id.img_ptz_left, 51);
        sViewsWithIds.put(R.id.img_ptz_right, 52);
        sViewsWithIds.put(R.id.tv_rate1, 53);
        sViewsWithIds.put(R.id.img_fenestrule_hide, 54);
        sViewsWithIds.put(R.id.play_btn_layout_1, 55);
        sViewsWithIds.put(R.id.tv_play_btn_1, 56);
        sViewsWithIds.put(R.id.config_live_gun2, 57);
        sViewsWithIds.put(R.id.rl_live_gun2, 58);
        sViewsWithIds.put(R.id.img_gun_bg, 59);
        sViewsWithIds.put(R.id.ali_live_gun1_textureview, 60);
        sViewsWithIds.put(R.id.card_gun1_player_texture_view, 61);
        sViewsWithIds.put(R.id.tv_rate2, 62);
        sViewsWithIds.put(R.id.img_fenestrule_hide1, 63);
        sViewsWithIds.put(R.id.play_btn_layout_2, 64);
        sViewsWithIds.put(R.id.tv_play_btn_2, 65);
        sViewsWithIds.put(R.id.tx_bit_rate, 66);
        sViewsWithIds.put(R.id.tx_packageName, 67);
        sViewsWithIds.put(R.id.tx_playback_multiple, 68);
        sViewsWithIds.put(R.id.lin_record_time, 69);
        sViewsWithIds.put(R.id.tv_record_time, 70);
        sViewsWithIds.put(R.id.iv_close_full_screen, 71);
        sViewsWithIds.put(R.id.tv_title1, 72);
        sViewsWithIds.put(R.id.steeringWheelView_land, 73);
        sViewsWithIds.put(R.id.tv_multiple_land, 74);
        sViewsWithIds.put(R.id.play_btn_layout, 75);
        sViewsWithIds.put(R.id.tv_play_btn, 76);
        sViewsWithIds.put(R.id.linOffLine, 77);
        sViewsWithIds.put(R.id.offline_time_tv, 78);
        sViewsWithIds.put(R.id.offLine_help_tv, 79);
        sViewsWithIds.put(R.id.lin_no_card, 80);
        sViewsWithIds.put(R.id.tv_sd_status_name, 81);
        sViewsWithIds.put(R.id.tv_please_check, 82);
        sViewsWithIds.put(R.id.tv_sd_status, 83);
        sViewsWithIds.put(R.id.lin_video_controller2, 84);
        sViewsWithIds.put(R.id.lin_screen, 85);
        sViewsWithIds.put(R.id.lin_date_pricker, 86);
        sViewsWithIds.put(R.id.next_day_iv, 87);
        sViewsWithIds.put(R.id.timeRuleViewPort, 88);
        sViewsWithIds.put(R.id.tv_scan_time, 89);
    }
    /**
     * Views from slots 0 to 36 that have a bound expression but no superclass field;
     * executeBindings updates them directly, for example mboundView8 from smallWindowsbtnHasVideo.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView16;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView17;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView22;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView23;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView24;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView25;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView26;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView29;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView32;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    /**
     * mapBindings walks root and fills a 90-slot array (indices 0 to 89, matching the largest
     * index in sViewsWithIds) before the private constructor takes the views out of it.
     */
    public ActivityGunBallSdCameraPlayerAliNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 90, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 observable local fields to the superclass, which fits onFieldChange never handling
     * a change. Each slot is then cast into the superclass's view fields in parameter order, so
     * the layout's view types and these indices must stay in step or construction fails with a
     * ClassCastException.
     */
    private ActivityGunBallSdCameraPlayerAliNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[60]
            , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[45]
            , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[61]
            , (com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView) bindings[46]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[43]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[63]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[59]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[51]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[71]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[34]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[86]
            , (android.widget.LinearLayout) bindings[80]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[77]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[85]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[84]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[41]
            , (com.belvirex.lib_common_ui.view.CustomScrollView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[87]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[79]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[78]
            , (android.widget.FrameLayout) bindings[75]
            , (android.widget.FrameLayout) bindings[55]
            , (android.widget.FrameLayout) bindings[64]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[58]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand) bindings[73]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[19]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[88]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[76]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[65]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[82]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[89]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[83]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[81]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[72]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[66]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            );
        // Clears the tag of each view taken from slots 0 to 36; views found by id in slots 37 to
        // 89 are not touched here.
        this.constraintTitleLan.setTag(null);
        this.datePickerLayout.setTag(null);
        this.datePickerTv.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivPauseOrPlay.setTag(null);
        this.ivRecord.setTag(null);
        this.ivScreen.setTag(null);
        this.layoutMultiple.setTag(null);
        this.layoutScreen.setTag(null);
        this.linRecordtime.setTag(null);
        this.linVideoController.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.appcompat.widget.AppCompatImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.AppCompatImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (androidx.appcompat.widget.AppCompatImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView22 = (androidx.appcompat.widget.AppCompatImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (androidx.appcompat.widget.AppCompatImageView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (androidx.appcompat.widget.AppCompatImageView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (androidx.appcompat.widget.AppCompatImageView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView29 = (androidx.appcompat.widget.AppCompatTextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView32 = (androidx.appcompat.widget.AppCompatImageView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.preDayIv.setTag(null);
        this.smallWindowIcon.setTag(null);
        this.timeRuleViewLand.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvMultiple.setTag(null);
        this.tvNoVideoTime.setTag(null);
        this.tvScanTimeLand.setTag(null);
        this.tvScreen.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll comes last, after every
        // mboundView field is assigned, because the pass it requests updates all of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (54 == variableId) {
                setIsFast((java.lang.Boolean) variable);
            }
            else if (40 == variableId) {
                setIntercom((java.lang.Boolean) variable);
            }
            else if (111 == variableId) {
                setNoVideoTime((java.lang.Boolean) variable);
            }
            else if (70 == variableId) {
                setIsPauseOrPlay((java.lang.Boolean) variable);
            }
            else if (71 == variableId) {
                setIsPlackPause((java.lang.Boolean) variable);
            }
            else if (85 == variableId) {
                setIsSelfDevice((java.lang.Boolean) variable);
            }
            else if (86 == variableId) {
                setIsShareHasVoicePermissions((java.lang.Boolean) variable);
            }
            else if (68 == variableId) {
                setIsOpenSound((java.lang.Boolean) variable);
            }
            else if (171 == variableId) {
                setSmallWindowsbtn((java.lang.Boolean) variable);
            }
            else if (1 == variableId) {
                setBallFullScreen((java.lang.Boolean) variable);
            }
            else if (120 == variableId) {
                setPtzShow((java.lang.Boolean) variable);
            }
            else if (144 == variableId) {
                setShowMediaController((java.lang.Boolean) variable);
            }
            else if (170 == variableId) {
                setSmallWindowsStatus((java.lang.Boolean) variable);
            }
            else if (25 == variableId) {
                setFullScreen((java.lang.Boolean) variable);
            }
            else if (200 == variableId) {
                setVolumeSelected((java.lang.Boolean) variable);
            }
            else if (73 == variableId) {
                setIsPlayBackFast((java.lang.Boolean) variable);
            }
            else if (122 == variableId) {
                setRecording((java.lang.Boolean) variable);
            }
            else if (119 == variableId) {
                setPtzSelected((java.lang.Boolean) variable);
            }
            else if (101 == variableId) {
                setLiveEnable((java.lang.Boolean) variable);
            }
            else if (133 == variableId) {
                setShowBitRate((java.lang.Boolean) variable);
            }
            else if (74 == variableId) {
                setIsPlaybackState((java.lang.Boolean) variable);
            }
            else if (66 == variableId) {
                setIsOemLogo((java.lang.Boolean) variable);
            }
            else if (63 == variableId) {
                setIsLocal((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Setters that drive views share one pattern: store the field, OR in their own bit under the
     * lock, notify listeners with the same id setVariable dispatched on, then request a rebind.
     * Here the bit is 0x1, and executeBindings reads it through mask 0x800001 for layoutMultiple's
     * visibility. Setting the same value twice still marks the bit and rebinds.
     */
    @Override
    public void setIsFast(boolean IsFast) {
        this.mIsFast = IsFast;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        // Bits from setters called before the pass runs build up in mDirtyFlags, and the next
        // executeBindings takes all of them at once.
        super.requestRebind();
    }
    /**
     * Stores only, with no dirty bit, notification or rebind, and executeBindings never reads
     * mIntercom, so this value changes no view here. setIsShareHasVoicePermissions,
     * setBallFullScreen, setPtzShow, setVolumeSelected, setPtzSelected and setShowBitRate behave
     * the same way.
     */
    @Override
    public void setIntercom(boolean Intercom) {
        this.mIntercom = Intercom;
    }
    /**
     * Bit 0x4 sits in several masks (0x802104, 0x848004, 0x840004, 0x900004, 0x800004). One change
     * therefore recomputes the date-picker enabled state, playbackStateHasVideo, mboundView8's
     * visibility and tvNoVideoTime.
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
    @Override
    public void setIsPauseOrPlay(boolean IsPauseOrPlay) {
        this.mIsPauseOrPlay = IsPauseOrPlay;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setIsPlackPause(boolean IsPlackPause) {
        // Bit 0x10 drives only ivPauseOrPlay's selected state; setIsPauseOrPlay's bit 0x8 drives
        // that view's visibility.
        this.mIsPlackPause = IsPlackPause;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setIsSelfDevice(boolean IsSelfDevice) {
        // Bit 0x20 feeds ivDeviceSetting's visibility directly and, together with isLocal,
        // tvDeviceShare.
        this.mIsSelfDevice = IsSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
    }
    @Override
    public void setIsOpenSound(boolean IsOpenSound) {
        this.mIsOpenSound = IsOpenSound;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setSmallWindowsbtn(boolean SmallWindowsbtn) {
        // Bit 0x100 counts only in full screen: executeBindings forces its local copy to false
        // whenever fullScreen is false, so mboundView8 then stays hidden whatever this value is.
        this.mSmallWindowsbtn = SmallWindowsbtn;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(171);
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
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        // Bit 0x800 is combined with fullScreen, so the four landscape controller views get true
        // only when both flags are true.
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setSmallWindowsStatus(boolean SmallWindowsStatus) {
        this.mSmallWindowsStatus = SmallWindowsStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(170);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 is in three masks: landscape controller visibility, mboundView8's visibility, and
     * the block that selects mboundView17 and gives mboundView26 and mboundView4 opposite
     * visibility values.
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
    @Override
    public void setIsPlayBackFast(boolean IsPlayBackFast) {
        // Bit 0x8000 reaches mboundView15, mboundView16 and mboundView22 only through
        // liveEnableNotPlayBackFast, and only while liveEnable is true.
        this.mIsPlayBackFast = IsPlayBackFast;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    @Override
    public void setPtzSelected(boolean PtzSelected) {
        this.mPtzSelected = PtzSelected;
    }
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        // Bit 0x40000 is in three masks, so it updates the record and small-window controls
        // directly and also both derived enabled states.
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setShowBitRate(boolean ShowBitRate) {
        this.mShowBitRate = ShowBitRate;
    }
    @Override
    public void setIsPlaybackState(boolean IsPlaybackState) {
        // Bit 0x100000, together with noVideoTime, decides the state of ivPauseOrPlay,
        // layoutMultiple, mboundView10, mboundView29 and tvMultiple.
        this.mIsPlaybackState = IsPlaybackState;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setIsOemLogo(boolean IsOemLogo) {
        this.mIsOemLogo = IsOemLogo;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setIsLocal(boolean IsLocal) {
        // Bit 0x400000 affects only tvDeviceShare, and only while isSelfDevice is true.
        this.mIsLocal = IsLocal;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the pending bits, derives each combined flag only when one of its inputs' bits is set,
     * and runs each view update only when its mask matches. A view whose mask does not match keeps
     * what the previous pass gave it.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a setter running during this pass marks
        // its bit for the next pass instead of losing it. The fields themselves are read after the
        // lock is released.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFast = mIsFast;
        boolean noVideoTime = mNoVideoTime;
        boolean isPauseOrPlay = mIsPauseOrPlay;
        boolean isPlackPause = mIsPlackPause;
        boolean isSelfDevice = mIsSelfDevice;
        boolean isOpenSound = mIsOpenSound;
        boolean smallWindowsbtn = mSmallWindowsbtn;
        boolean showMediaController = mShowMediaController;
        boolean smallWindowsStatus = mSmallWindowsStatus;
        boolean fullScreen = mFullScreen;
        boolean isPlayBackFast = mIsPlayBackFast;
        boolean recording = mRecording;
        boolean liveEnable = mLiveEnable;
        boolean isPlaybackState = mIsPlaybackState;
        boolean isOemLogo = mIsOemLogo;
        boolean isLocal = mIsLocal;
        // Derived values start false. Whenever a derived value's computing block is skipped, the
        // view update guarded by the same mask is skipped too, so the default never reaches a
        // view.
        boolean notFullScreen = false;
        boolean hasVideoTime = false;
        boolean liveEnableNotPlayBackFast = false;
        boolean showDeviceShare = false;
        boolean liveEnableOrNoVideoTime = false;
        boolean playbackStateHasVideo = false;
        boolean landControllerVisible = false;
        boolean smallWindowsbtnHasVideo = false;

        // the bits above 0x800000L record which branch of a derived value was taken
        if ((dirtyFlags & 0xc00020L) != 0) {
            // Records isSelfDevice's branch; the true bit 0x800000000 lets showDeviceShare read
            // isLocal further down. Example: isSelfDevice true and isLocal false give
            // showDeviceShare true; isLocal true or isSelfDevice false give false.
            if (isSelfDevice) {
                dirtyFlags |= 0x800000000L;
            }
            else {
                dirtyFlags |= 0x400000000L;
            }
        }
        if ((dirtyFlags & 0x802800L) != 0) {
            if (showMediaController) {
                dirtyFlags |= 0x80000000L;
            }
            else {
                dirtyFlags |= 0x40000000L;
            }
        }
        if ((dirtyFlags & 0x802104L) != 0) {
            if (fullScreen) {
                dirtyFlags |= 0x2000000000L;
            }
            else {
                dirtyFlags |= 0x1000000000L;
            }
            // notFullScreen is computed under mask 0x802000, the same mask that later applies it
            // to mboundView26.
            if ((dirtyFlags & 0x802000L) != 0) {
                notFullScreen = !fullScreen;
            }
        }
        if ((dirtyFlags & 0x848004L) != 0) {
            // liveEnable's branch is recorded separately for two derived values with different
            // masks: 0x848000 adds isPlayBackFast, and 0x840004 adds noVideoTime.
            if ((dirtyFlags & 0x848000L) != 0) {
                if (liveEnable) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x840004L) != 0) {
                if (liveEnable) {
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        }
        // isPlaybackState's true bit 0x20000000 is what lets hasVideoTime be computed just below.
        if ((dirtyFlags & 0x900004L) != 0) {
            if (isPlaybackState) {
                dirtyFlags |= 0x20000000L;
            }
            else {
                dirtyFlags |= 0x10000000L;
            }
        }
        // hasVideoTime is set on the isPlaybackState true branch here and on the smallWindowsbtn
        // true branch further down; both give !noVideoTime.
        if ((dirtyFlags & 0x20000000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        if ((dirtyFlags & 0x80000000L) != 0 && (dirtyFlags & 0x802104L) != 0) {
            if (fullScreen) {
                dirtyFlags |= 0x2000000000L;
            }
            else {
                dirtyFlags |= 0x1000000000L;
            }
        }
        // Example: liveEnable true and isPlayBackFast false give true. The check that follows puts
        // it back to false whenever liveEnable is false or its mask did not match.
        if ((dirtyFlags & 0x2000000L) != 0) {
            liveEnableNotPlayBackFast = !isPlayBackFast;
        }
        // isLocal is read only on the isSelfDevice true branch, and the later reset clears the
        // result whenever isSelfDevice is false.
        if ((dirtyFlags & 0x800000000L) != 0) {
            showDeviceShare = !isLocal;
        }
        if ((dirtyFlags & 0x848000L) == 0 || !liveEnable) {
            liveEnableNotPlayBackFast = false;
        }
        if ((dirtyFlags & 0x840004L) != 0) {
            // Enabled when live or when noVideoTime is true: liveEnable false with noVideoTime
            // true still gives true, while both false give false.
            liveEnableOrNoVideoTime = liveEnable ? true : noVideoTime;
        }
        // Example: isPlaybackState true and noVideoTime false give true; isPlaybackState false
        // leaves it false.
        if ((dirtyFlags & 0x900004L) != 0 && isPlaybackState) {
            playbackStateHasVideo = hasVideoTime;
        }
        // True only when showMediaController and fullScreen are both true; either one false leaves
        // it false.
        if ((dirtyFlags & 0x802800L) != 0 && showMediaController) {
            landControllerVisible = fullScreen;
        }
        if ((dirtyFlags & 0xc00020L) == 0 || !isSelfDevice) {
            showDeviceShare = false;
        }
        // Overwrites the local copy, not the field: with fullScreen false, or with the mask
        // unmatched, it becomes false. Example: fullScreen true, smallWindowsbtn true and
        // noVideoTime false give smallWindowsbtnHasVideo true, so mboundView8 gets true; changing
        // any one of the three gives false.
        if ((dirtyFlags & 0x802104L) != 0) {
            if (!fullScreen) {
                smallWindowsbtn = false;
            }
            if (smallWindowsbtn) {
                dirtyFlags |= 0x200000000L;
            }
            else {
                dirtyFlags |= 0x100000000L;
            }
        }
        else {
            smallWindowsbtn = false;
        }
        if ((dirtyFlags & 0x200000000L) != 0) {
            hasVideoTime = !noVideoTime;
        }
        if ((dirtyFlags & 0x802104L) != 0 && smallWindowsbtn) {
            smallWindowsbtnHasVideo = hasVideoTime;
        }
        // From here each view update runs only when its mask shares a bit with the taken flags.
        // One view can sit in several blocks; for example, ivPauseOrPlay gets its enabled state,
        // selected state and visibility from three separate inputs.
        if ((dirtyFlags & 0x802800L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.constraintTitleLan, landControllerVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linVideoController, landControllerVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.timeRuleViewLand, landControllerVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvScanTimeLand, landControllerVisible);
        }
        if ((dirtyFlags & 0x840004L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.datePickerLayout, liveEnableOrNoVideoTime);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.datePickerTv, liveEnableOrNoVideoTime);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivScreen, liveEnableOrNoVideoTime);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.layoutScreen, liveEnableOrNoVideoTime);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView32, liveEnableOrNoVideoTime);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.preDayIv, liveEnableOrNoVideoTime);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvScreen, liveEnableOrNoVideoTime);
        }
        // ivDeviceSetting follows isSelfDevice directly, while tvDeviceShare further down also
        // needs isLocal to be false.
        if ((dirtyFlags & 0x800020L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
        }
        if ((dirtyFlags & 0x900004L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivPauseOrPlay, playbackStateHasVideo);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.layoutMultiple, playbackStateHasVideo);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView10, playbackStateHasVideo);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView29, playbackStateHasVideo);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvMultiple, playbackStateHasVideo);
        }
        if ((dirtyFlags & 0x800010L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivPauseOrPlay, isPlackPause);
        }
        if ((dirtyFlags & 0x800008L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.ivPauseOrPlay, isPauseOrPlay);
        }
        // liveEnable alone sets the enabled state of these eight views; mboundView24 also takes
        // its selected state from recording in the next block.
        if ((dirtyFlags & 0x840000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivRecord, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView11, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView13, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView14, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView23, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView24, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView25, liveEnable);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.smallWindowIcon, liveEnable);
        }
        if ((dirtyFlags & 0x810000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivRecord, recording);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linRecordtime, recording);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.mboundView24, recording);
        }
        if ((dirtyFlags & 0x800001L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.layoutMultiple, isFast);
        }
        // mboundView16 and mboundView22 get their enabled state here and their selected state from
        // isOpenSound in the next block, so each can be passed selected true and enabled false in
        // the same pass.
        if ((dirtyFlags & 0x848000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView15, liveEnableNotPlayBackFast);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView16, liveEnableNotPlayBackFast);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.mboundView22, liveEnableNotPlayBackFast);
        }
        if ((dirtyFlags & 0x800080L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.mboundView16, isOpenSound);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.mboundView22, isOpenSound);
        }
        // mboundView26 and mboundView4 receive opposite visibility values from the same fullScreen
        // input.
        if ((dirtyFlags & 0x802000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.mboundView17, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView26, notFullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView4, fullScreen);
        }
        // Mask 0xa00000 is the full-rebind bit plus isOemLogo's bit 0x200000.
        if ((dirtyFlags & 0xa00000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView6, isOemLogo);
        }
        if ((dirtyFlags & 0x802104L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView8, smallWindowsbtnHasVideo);
        }
        if ((dirtyFlags & 0x801000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.smallWindowIcon, smallWindowsStatus);
        }
        if ((dirtyFlags & 0xc00020L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvDeviceShare, showDeviceShare);
        }
        // tvNoVideoTime follows noVideoTime directly; the same flag also feeds four derived values
        // above.
        if ((dirtyFlags & 0x800004L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvNoVideoTime, noVideoTime);
        }
    }
    /**
     * Starts at -1 (every bit set), so hasPendingBindings is true from field initialisation; the
     * constructor's invalidateAll then replaces it with 0x800000.
     */
    private  long mDirtyFlags = -1L;
}
