/*
 * Connects fifteen boolean screen-state values to the views of one inflated player layout. The
 * constructors use mapBindings to collect 98 views into an array, pass most of them to the
 * superclass, and keep nine that the superclass does not expose in mboundView fields. Each setter
 * stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the same lock, works out combined conditions such as "full screen
 * and PTZ shown", and calls ViewAdapter and CustomBindAdapter only for view groups whose inputs
 * changed. Bit 15 (0x8000) means a full refresh and is part of every view group's mask, so
 * invalidateAll, which the constructor calls, updates every view on the first pass.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView;
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand;
import com.warkiz.widget.IndicatorSeekBar;

public class ActivityS3PlayerBindingImpl extends ActivityS3PlayerBinding  {

    /**
     * Null because no included layout gets a nested binding of its own; title_include is taken
     * instead as a plain ConstraintLayout in slot 41.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views that carry no binding expressions to fixed slots in the array
     * that mapBindings fills; slots 41 to 97 are assigned here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is an index into the bindings array, and the private constructor casts
        // bindings[41] through bindings[97] by these same indexes, so a slot changed here without
        // changing the matching cast gives the superclass the wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.title_include, 41);
        sViewsWithIds.put(R.id.tv_title, 42);
        sViewsWithIds.put(R.id.return_back, 43);
        sViewsWithIds.put(R.id.lin_live_content, 44);
        sViewsWithIds.put(R.id.iv_player_thumb, 45);
        sViewsWithIds.put(R.id.soft_monitor, 46);
        sViewsWithIds.put(R.id.rl_ball_ptz_control, 47);
        sViewsWithIds.put(R.id.img_ptz_top, 48);
        sViewsWithIds.put(R.id.img_ptz_bottom, 49);
        sViewsWithIds.put(R.id.img_ptz_left, 50);
        sViewsWithIds.put(R.id.img_ptz_right, 51);
        sViewsWithIds.put(R.id.iv_capacity, 52);
        sViewsWithIds.put(R.id.tv_capacity, 53);
        sViewsWithIds.put(R.id.iv_full_screen, 54);
        sViewsWithIds.put(R.id.lin_record_time, 55);
        sViewsWithIds.put(R.id.tv_record_time, 56);
        sViewsWithIds.put(R.id.iv_close_full_screen, 57);
        sViewsWithIds.put(R.id.tv_title1, 58);
        sViewsWithIds.put(R.id.play_btn_layout, 59);
        sViewsWithIds.put(R.id.tv_play_btn, 60);
        sViewsWithIds.put(R.id.lin_live_unavailable, 61);
        sViewsWithIds.put(R.id.off_line_iv, 62);
        sViewsWithIds.put(R.id.off_line_hint_tv, 63);
        sViewsWithIds.put(R.id.off_line_help_tv, 64);
        sViewsWithIds.put(R.id.wake_device_tv, 65);
        sViewsWithIds.put(R.id.wake_device_btn, 66);
        sViewsWithIds.put(R.id.wake_progressBar, 67);
        sViewsWithIds.put(R.id.lin2, 68);
        sViewsWithIds.put(R.id.lin_live_menu, 69);
        sViewsWithIds.put(R.id.tv_cloude_title, 70);
        sViewsWithIds.put(R.id.tv_expire, 71);
        sViewsWithIds.put(R.id.tv_cloud_content, 72);
        sViewsWithIds.put(R.id.tv_free_collection, 73);
        sViewsWithIds.put(R.id.tv_renew_now, 74);
        sViewsWithIds.put(R.id.rl_set_volume1, 75);
        sViewsWithIds.put(R.id.tv_radio, 76);
        sViewsWithIds.put(R.id.sb_radio, 77);
        sViewsWithIds.put(R.id.tv_radio_value, 78);
        sViewsWithIds.put(R.id.rl_set_volume2, 79);
        sViewsWithIds.put(R.id.tv_speaker, 80);
        sViewsWithIds.put(R.id.sb_speaker, 81);
        sViewsWithIds.put(R.id.tv_speaker_value, 82);
        sViewsWithIds.put(R.id.img_close_volume, 83);
        sViewsWithIds.put(R.id.lin_steer_image, 84);
        sViewsWithIds.put(R.id.tv_steer, 85);
        sViewsWithIds.put(R.id.lin_message, 86);
        sViewsWithIds.put(R.id.iv_message, 87);
        sViewsWithIds.put(R.id.tv_message, 88);
        sViewsWithIds.put(R.id.lin_cloud_playback, 89);
        sViewsWithIds.put(R.id.iv_cloud_playback, 90);
        sViewsWithIds.put(R.id.tv_cloud_playback, 91);
        sViewsWithIds.put(R.id.lin_card_playback, 92);
        sViewsWithIds.put(R.id.iv_card_playback, 93);
        sViewsWithIds.put(R.id.tv_card_playback, 94);
        sViewsWithIds.put(R.id.lin_preset, 95);
        sViewsWithIds.put(R.id.iv_preset, 96);
        sViewsWithIds.put(R.id.tv_preset, 97);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bound views that the superclass does not expose, so only executeBindings reaches them; this
     * one and tvVolume both follow the derived supportVolume condition.
     */
    @NonNull
    private final android.view.View mboundView15;
    /**
     * Visible when the screen is not full screen (notFullScreen).
     */
    @NonNull
    private final android.view.View mboundView17;
    /**
     * Visible while recording is true, in the same block that marks the record controls as
     * selected.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView18;
    /**
     * Visible only in full screen, the opposite of mboundView17.
     */
    @NonNull
    private final android.view.View mboundView19;
    /**
     * Visible only when both fullScreen and showMediaController are true.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView20;
    /**
     * Visible while isSleep is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView21;
    /**
     * Visible when not full screen, together with linTitle and tvQualityHorizontal.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    /**
     * Follows landPtzVisible, like ivLandPtz and steeringWheelViewLand.
     */
    @NonNull
    private final android.view.View mboundView8;

    /**
     * mapBindings walks the root's view tree and fills an array of 98 slots, indexes 0 to 97,
     * which matches the highest slot (97, tv_preset) used below.
     */
    public ActivityS3PlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 98, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and spreads its entries over the superclass fields and the local
     * mboundView fields.
     */
    private ActivityS3PlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor's parameter order exactly. The
        // 0 is the count of watched local fields, so no observable objects are tracked, which fits
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[83]
            , (ImageView) bindings[49]
            , (ImageView) bindings[50]
            , (ImageView) bindings[51]
            , (ImageView) bindings[48]
            , (AppCompatImageView) bindings[52]
            , (AppCompatImageView) bindings[26]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[93]
            , (AppCompatImageView) bindings[57]
            , (AppCompatImageView) bindings[90]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[54]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[87]
            , (AppCompatImageView) bindings[45]
            , (AppCompatImageView) bindings[96]
            , (AppCompatImageView) bindings[29]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[23]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[32]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[35]
            , (LinearLayout) bindings[68]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[92]
            , (RelativeLayout) bindings[37]
            , (LinearLayout) bindings[89]
            , (ConstraintLayout) bindings[44]
            , (LinearLayout) bindings[69]
            , (LinearLayout) bindings[61]
            , (LinearLayout) bindings[86]
            , (LinearLayout) bindings[95]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[55]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[40]
            , (AppCompatImageView) bindings[84]
            , (LinearLayoutCompat) bindings[1]
            , (LinearLayoutCompat) bindings[5]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[34]
            , (AppCompatTextView) bindings[64]
            , (AppCompatTextView) bindings[63]
            , (AppCompatImageView) bindings[62]
            , (FrameLayout) bindings[59]
            , (AppCompatImageView) bindings[43]
            , (RelativeLayout) bindings[47]
            , (RelativeLayout) bindings[75]
            , (RelativeLayout) bindings[79]
            , (RelativeLayout) bindings[38]
            , (IndicatorSeekBar) bindings[77]
            , (IndicatorSeekBar) bindings[81]
            , (SoftMonitor) bindings[46]
            , (SteeringWheelView) bindings[39]
            , (SteeringWheelViewLand) bindings[4]
            , (ConstraintLayout) bindings[41]
            , (AppCompatTextView) bindings[53]
            , (AppCompatTextView) bindings[27]
            , (AppCompatTextView) bindings[94]
            , (AppCompatTextView) bindings[72]
            , (AppCompatTextView) bindings[91]
            , (AppCompatTextView) bindings[70]
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[71]
            , (AppCompatTextView) bindings[73]
            , (AppCompatTextView) bindings[88]
            , (AppCompatTextView) bindings[60]
            , (AppCompatTextView) bindings[97]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[16]
            , (AppCompatTextView) bindings[76]
            , (AppCompatTextView) bindings[78]
            , (AppCompatTextView) bindings[30]
            , (AppCompatTextView) bindings[56]
            , (AppCompatTextView) bindings[74]
            , (AppCompatTextView) bindings[24]
            , (AppCompatTextView) bindings[80]
            , (AppCompatTextView) bindings[82]
            , (AppCompatTextView) bindings[85]
            , (AppCompatTextView) bindings[42]
            , (AppCompatTextView) bindings[58]
            , (AppCompatTextView) bindings[33]
            , (AppCompatTextView) bindings[36]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[66]
            , (AppCompatTextView) bindings[65]
            , (ProgressBar) bindings[67]
            );
        // Clears the binding markers that mapBindings used to find the expression-bound views, so
        // those views' tags are free again; each such view, including the mboundView ones, gets
        // the same call.
        this.ivCapture.setTag(null);
        this.ivCapture1.setTag(null);
        this.ivDeviceSetting.setTag(null);
        this.ivLandPtz.setTag(null);
        this.ivRecord.setTag(null);
        this.ivRecord1.setTag(null);
        this.ivSound.setTag(null);
        this.ivSound1.setTag(null);
        this.ivVoiceIntercom.setTag(null);
        this.ivVoiceIntercom1.setTag(null);
        this.ivVoicePhone.setTag(null);
        this.linCapture.setTag(null);
        this.linCloudBg.setTag(null);
        this.linRecord.setTag(null);
        this.linSound.setTag(null);
        this.linSteer.setTag(null);
        this.linTitle.setTag(null);
        this.linVideoController.setTag(null);
        this.linVoiceIntercom.setTag(null);
        this.linVoicePhone.setTag(null);
        // Slot 0 holds the outer LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.view.View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.view.View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.rlVolume.setTag(null);
        this.steeringWheelView.setTag(null);
        this.steeringWheelViewLand.setTag(null);
        this.tvCapture.setTag(null);
        this.tvDeviceShare.setTag(null);
        this.tvQuality.setTag(null);
        this.tvQualityHorizontal.setTag(null);
        this.tvRecord.setTag(null);
        this.tvSound.setTag(null);
        this.tvVoiceIntercom.setTag(null);
        this.tvVoicePhone.setTag(null);
        this.tvVolume.setTag(null);
        // Links the root view to this binding instance so that it can be looked up from the view
        // later.
        setRootTag(root);
        // Comes last because executeBindings dereferences every view field assigned above; it
        // marks everything dirty for the first pass.
        invalidateAll();
    }

    /**
     * Marks all bindings stale and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any single-variable bits already pending are
                // dropped, because 0x8000 alone passes every view-group test in executeBindings.
                mDirtyFlags = 0x8000L;
        }
        // Schedules the pass that runs executeBindings, instead of updating the views immediately.
        requestRebind();
    }

    /**
     * True while any flag waits for the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters and executeBindings use when they write
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter; each id is the same one that setter passes to
     * notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (40 == variableId) {
            // The cast unboxes a Boolean, so a null variable throws NullPointerException and a
            // non-Boolean object throws ClassCastException.
            setIntercom((boolean) variable);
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
        else if (168 == variableId) {
            setSmallPtzShow((boolean) variable);
        }
        else if (68 == variableId) {
            setIsOpenSound((boolean) variable);
        }
        else if (120 == variableId) {
            setPtzShow((boolean) variable);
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
        else if (122 == variableId) {
            setRecording((boolean) variable);
        }
        else if (95 == variableId) {
            setIsSleep((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (189 == variableId) {
            setSupportVolume((boolean) variable);
        }
        else if (63 == variableId) {
            setIsLocal((boolean) variable);
        }
        else {
            // An id not listed above changes nothing and returns false, so the caller can tell
            // that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0 (0x1): executeBindings uses intercom to mark ivVoiceIntercom1, linVoiceIntercom and
     * linVoicePhone as selected.
     */
    @Override
    public void setIntercom(boolean Intercom) {
        // The field is written outside the lock; executeBindings reads the field after taking the
        // flags, so it always applies the latest stored value.
        this.mIntercom = Intercom;
        synchronized(this) {
            // Sets this variable's bit only, so the next pass refreshes only the view groups whose
            // masks include 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with the same id that setVariable uses for intercom.
        notifyPropertyChanged(40);
        // Schedules a pass; many setter calls before it runs are merged into one executeBindings
        // call.
        super.requestRebind();
    }
    /**
     * Bit 1 (0x2): drives the visibility of linCloudBg.
     */
    @Override
    public void setShowCloud(boolean showCloud) {
        this.mShowCloud = showCloud;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }
    /**
     * Bit 2 (0x4): drives ivDeviceSetting directly and, together with isLocal, the visibility of
     * tvDeviceShare.
     */
    @Override
    public void setIsSelfDevice(boolean isSelfDevice) {
        this.mIsSelfDevice = isSelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    /**
     * Bit 3 (0x8): only takes effect in full screen, where it decides whether ivVoiceIntercom1 is
     * shown.
     */
    @Override
    public void setIsShareHasVoicePermissions(boolean isShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = isShareHasVoicePermissions;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    /**
     * Bit 4 (0x10): only takes effect while ptzShow is true; it chooses between the small steer
     * control and the portrait steering wheel.
     */
    @Override
    public void setSmallPtzShow(boolean smallPtzShow) {
        this.mSmallPtzShow = smallPtzShow;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(168);
        super.requestRebind();
    }
    /**
     * Bit 5 (0x20): marks ivSound1 and linSound as selected.
     */
    @Override
    public void setIsOpenSound(boolean isOpenSound) {
        this.mIsOpenSound = isOpenSound;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    /**
     * Bit 6 (0x40): controls the portrait steering controls, and in full screen also the landscape
     * PTZ views.
     */
    @Override
    public void setPtzShow(boolean ptzShow) {
        this.mPtzShow = ptzShow;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    /**
     * Bit 7 (0x80): drives linVideoController, and together with fullScreen also mboundView20.
     */
    @Override
    public void setShowMediaController(boolean showMediaController) {
        this.mShowMediaController = showMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    /**
     * Bit 8 (0x100): appears in most masks, because many views switch between the portrait and
     * full-screen layouts.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        this.mFullScreen = fullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    /**
     * Bit 9 (0x200): controls the visibility of rlVolume and the selected state of tvVolume.
     */
    @Override
    public void setVolumeSelected(boolean volumeSelected) {
        this.mVolumeSelected = volumeSelected;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(200);
        super.requestRebind();
    }
    /**
     * Bit 10 (0x400): marks the record controls as selected and shows mboundView18.
     */
    @Override
    public void setRecording(boolean recording) {
        this.mRecording = recording;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Bit 11 (0x800): drives mboundView21 only.
     */
    @Override
    public void setIsSleep(boolean isSleep) {
        this.mIsSleep = isSleep;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    /**
     * Bit 12 (0x1000): passed to viewSetEnable for fifteen capture, record, sound and voice views.
     */
    @Override
    public void setLiveEnable(boolean liveEnable) {
        this.mLiveEnable = liveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    /**
     * Bit 13 (0x2000): the volume entry is shown only when this is true and the screen is not full
     * screen.
     */
    @Override
    public void setSupportVolume(boolean supportVolume) {
        this.mSupportVolume = supportVolume;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    /**
     * Bit 14 (0x4000): tvDeviceShare is shown only when this and isSelfDevice are both true.
     */
    @Override
    public void setIsLocal(boolean isLocal) {
        this.mIsLocal = isLocal;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * None of the bound variables is an observable object, so no field change ever triggers a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies the pending changes to the views; it runs after requestRebind or when bindings are
     * forced to run immediately.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under one lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals; later steps overwrite some of these locals
        // (supportVolume, isLocal, isShareHasVoicePermissions, smallPtzShow) with combined
        // conditions, while the fields keep the values the setters stored.
        boolean intercom = mIntercom;
        boolean showCloud = mShowCloud;
        boolean isSelfDevice = mIsSelfDevice;
        boolean isShareHasVoicePermissions = mIsShareHasVoicePermissions;
        boolean smallPtzShow = mSmallPtzShow;
        boolean isOpenSound = mIsOpenSound;
        boolean ptzShow = mPtzShow;
        boolean showMediaController = mShowMediaController;
        boolean fullScreen = mFullScreen;
        boolean volumeSelected = mVolumeSelected;
        boolean recording = mRecording;
        boolean isSleep = mIsSleep;
        boolean liveEnable = mLiveEnable;
        boolean supportVolume = mSupportVolume;
        boolean isLocal = mIsLocal;
        // Stay false unless their deciding block runs, which is safe because the views they feed
        // are updated only under the same masks.
        boolean steerVisible = false;
        boolean notFullScreen = false;

        // 0xc004 covers isSelfDevice, isLocal and the full-refresh bit. The branch records which
        // way isSelfDevice went in marker bits above bit 15 (0x20000000 for true, 0x10000000 for
        // false).
        if ((dirtyFlags & 0xc004L) != 0) {



                // Always true here, because the outer test already found a set bit.
                if (dirtyFlags != 0) {
                    if (isSelfDevice) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
        }
        // 0x8050 covers ptzShow, smallPtzShow and full refresh. When ptzShow is true it sets
        // 0x20000 and 0x200000, which the smallPtzShow step below tests; when false it sets
        // 0x10000 and 0x100000 instead.
        if ((dirtyFlags & 0x8050L) != 0) {



                if (dirtyFlags != 0) {
                    if (ptzShow) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
        }
        if ((dirtyFlags & 0x8180L) != 0) {



                if (dirtyFlags != 0) {
                    if (showMediaController) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
        }
        // 0xa148 is the union of the three sub-masks below, so each of them can only match inside
        // this block.
        if ((dirtyFlags & 0xa148L) != 0) {
                // For the share-voice group (0x8108), marker 0x80000 records full screen and
                // 0x40000 records the normal layout.
                if ((dirtyFlags & 0x8108L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x8140L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // notFullScreen is computed only here; when none of fullScreen, supportVolume or
                // full refresh is dirty it stays false, and the views that read it are skipped
                // because their masks then also miss.
                if ((dirtyFlags & 0xa100L) != 0) {
                    // read !fullScreen
                    notFullScreen = !fullScreen;
                    if (notFullScreen) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            // Marker 0x1000000 records that the screen is in full screen.
                            dirtyFlags |= 0x1000000L;
                    }
                }
        }
        // When the controller-shown marker is set, repeats the full-screen marker steps for the
        // 0x8108 and 0x8140 groups; the inputs have not changed, so the markers come out the same.
        if ((dirtyFlags & 0x8000000L) != 0) {
                if ((dirtyFlags & 0x8108L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x8140L) != 0) {
                    if (fullScreen) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
        }

        // volume is only shown in portrait mode
        if ((dirtyFlags & 0xa100L) == 0 || !notFullScreen) {
            // For example, supportVolume true with fullScreen true gives notFullScreen false, so
            // supportVolume is forced to false here and mboundView15 and tvVolume follow that
            // value.
            supportVolume = false;
        }
        // Example: showMediaController true and fullScreen false give false, so mboundView20 is
        // hidden although linVideoController is shown.
        boolean fullScreenMediaController = false;
        if ((dirtyFlags & 0x8180L) != 0 && showMediaController) {
            fullScreenMediaController = fullScreen;
        }
        // sharing is only offered for own devices
        if ((dirtyFlags & 0xc004L) == 0 || !isSelfDevice) {
            // isLocal true with isSelfDevice false becomes false, so tvDeviceShare follows isLocal
            // AND isSelfDevice.
            isLocal = false;
        }
        if ((dirtyFlags & 0x800000L) != 0) {



                if ((dirtyFlags & 0x8050L) != 0) {
                    if (dirtyFlags != 0) {
                        if (ptzShow) {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x100000L;
                        }
                    }
                }
        }
        // Leaves the permission in effect only in full screen; for example, fullScreen false with
        // the permission true still hides ivVoiceIntercom1.
        if ((dirtyFlags & 0x8108L) == 0 || !fullScreen) {
            isShareHasVoicePermissions = false;
        }
        boolean landPtzVisible = false;
        // Result is fullScreen AND ptzShow; the landscape PTZ views ivLandPtz, mboundView8 and
        // steeringWheelViewLand share this value.
        if ((dirtyFlags & 0x8140L) != 0 && fullScreen) {
            landPtzVisible = ptzShow;
        }
        boolean notSmallPtzShow = false;
        // 0x200000 is set only when ptzShow was true in a pass where the PTZ inputs were dirty, so
        // notSmallPtzShow is defined only for that case.
        if ((dirtyFlags & 0x220000L) != 0 && (dirtyFlags & 0x200000L) != 0) {
            notSmallPtzShow = !smallPtzShow;
        }
        boolean steeringWheelVisible = false;
        // Traces: ptzShow false hides both linSteer and steeringWheelView; ptzShow true with
        // smallPtzShow false shows only steeringWheelView; ptzShow true with smallPtzShow true
        // shows only linSteer.
        if ((dirtyFlags & 0x8050L) != 0) {
            // Clearing smallPtzShow here keeps linSteer hidden whenever ptzShow is false, whatever
            // value the smallPtzShow setter stored.
            if (!ptzShow) {
                smallPtzShow = false;
            }
            if (ptzShow) {
                steeringWheelVisible = notSmallPtzShow;
            }
            // Reads the local after the change above, so steerVisible equals ptzShow AND
            // smallPtzShow.
            steerVisible = smallPtzShow;
        }

        // Runs when liveEnable changed or on a full refresh; the same flag goes to every capture,
        // record, sound and voice control in both the icon and label forms.
        if ((dirtyFlags & 0x9000L) != 0) {
                CustomBindAdapter.viewSetEnable(this.ivCapture, liveEnable);
                CustomBindAdapter.viewSetEnable(this.ivRecord, liveEnable);
                CustomBindAdapter.viewSetEnable(this.ivSound, liveEnable);
                CustomBindAdapter.viewSetEnable(this.ivVoiceIntercom, liveEnable);
                CustomBindAdapter.viewSetEnable(this.ivVoicePhone, liveEnable);
                CustomBindAdapter.viewSetEnable(this.linCapture, liveEnable);
                CustomBindAdapter.viewSetEnable(this.linRecord, liveEnable);
                CustomBindAdapter.viewSetEnable(this.linSound, liveEnable);
                CustomBindAdapter.viewSetEnable(this.linVoiceIntercom, liveEnable);
                CustomBindAdapter.viewSetEnable(this.linVoicePhone, liveEnable);
                CustomBindAdapter.viewSetEnable(this.tvCapture, liveEnable);
                CustomBindAdapter.viewSetEnable(this.tvRecord, liveEnable);
                CustomBindAdapter.viewSetEnable(this.tvSound, liveEnable);
                CustomBindAdapter.viewSetEnable(this.tvVoiceIntercom, liveEnable);
                CustomBindAdapter.viewSetEnable(this.tvVoicePhone, liveEnable);
        }
        // Switches the two layouts: ivCapture1, ivRecord1, ivSound1, mboundView19 and tvQuality
        // show in full screen, while linTitle, mboundView17, mboundView6 and tvQualityHorizontal
        // show otherwise; this relies on notFullScreen having been computed, which 0x8100
        // guarantees.
        if ((dirtyFlags & 0x8100L) != 0) {
                ViewAdapter.isVisible(this.ivCapture1, fullScreen);
                ViewAdapter.isVisible(this.ivRecord1, fullScreen);
                ViewAdapter.isVisible(this.ivSound1, fullScreen);
                ViewAdapter.isVisible(this.linTitle, notFullScreen);
                ViewAdapter.isVisible(this.mboundView17, notFullScreen);
                ViewAdapter.isVisible(this.mboundView19, fullScreen);
                ViewAdapter.isVisible(this.mboundView6, notFullScreen);
                ViewAdapter.isVisible(this.tvQuality, fullScreen);
                ViewAdapter.isVisible(this.tvQualityHorizontal, notFullScreen);
        }
        // The device-setting icon shows only for isSelfDevice, with no full-screen condition.
        if ((dirtyFlags & 0x8004L) != 0) {
                ViewAdapter.isVisible(this.ivDeviceSetting, isSelfDevice);
        }
        // All three landscape PTZ views change together, so they can never show different states.
        if ((dirtyFlags & 0x8140L) != 0) {
                ViewAdapter.isVisible(this.ivLandPtz, landPtzVisible);
                ViewAdapter.isVisible(this.mboundView8, landPtzVisible);
                ViewAdapter.isVisible(this.steeringWheelViewLand, landPtzVisible);
        }
        // The record controls get their selected state and mboundView18 is shown from the same
        // recording value in one step.
        if ((dirtyFlags & 0x8400L) != 0) {
                ViewAdapter.isSelectedCommand(this.ivRecord1, recording);
                ViewAdapter.isSelectedCommand(this.linRecord, recording);
                ViewAdapter.isVisible(this.mboundView18, recording);
        }
        // Only the selected state changes; visibility of these sound views is set by the
        // fullScreen block.
        if ((dirtyFlags & 0x8020L) != 0) {
                ViewAdapter.isSelectedCommand(this.ivSound1, isOpenSound);
                ViewAdapter.isSelectedCommand(this.linSound, isOpenSound);
        }
        // linVoicePhone is marked from intercom too, so both voice entries show the same selected
        // state.
        if ((dirtyFlags & 0x8001L) != 0) {
                ViewAdapter.isSelectedCommand(this.ivVoiceIntercom1, intercom);
                ViewAdapter.isSelectedCommand(this.linVoiceIntercom, intercom);
                ViewAdapter.isSelectedCommand(this.linVoicePhone, intercom);
        }
        if ((dirtyFlags & 0x8108L) != 0) {
                ViewAdapter.isVisible(this.ivVoiceIntercom1, isShareHasVoicePermissions);
        }
        // Depends only on showCloud and full refresh.
        if ((dirtyFlags & 0x8002L) != 0) {
                ViewAdapter.isVisible(this.linCloudBg, showCloud);
        }
        if ((dirtyFlags & 0x8050L) != 0) {
                ViewAdapter.isVisible(this.linSteer, steerVisible);
                ViewAdapter.isVisible(this.steeringWheelView, steeringWheelVisible);
        }
        // Depends only on showMediaController, unlike mboundView20, which also needs full screen.
        if ((dirtyFlags & 0x8080L) != 0) {
                ViewAdapter.isVisible(this.linVideoController, showMediaController);
        }
        if ((dirtyFlags & 0xa100L) != 0) {
                ViewAdapter.isVisible(this.mboundView15, supportVolume);
                ViewAdapter.isVisible(this.tvVolume, supportVolume);
        }
        if ((dirtyFlags & 0x8180L) != 0) {
                ViewAdapter.isVisible(this.mboundView20, fullScreenMediaController);
        }
        // mboundView21 follows isSleep directly.
        if ((dirtyFlags & 0x8800L) != 0) {
                ViewAdapter.isVisible(this.mboundView21, isSleep);
        }
        // rlVolume visibility and tvVolume's selected state both come from volumeSelected;
        // tvVolume's own visibility comes from the supportVolume block above.
        if ((dirtyFlags & 0x8200L) != 0) {
                ViewAdapter.isVisible(this.rlVolume, volumeSelected);
                ViewAdapter.isSelectedCommand(this.tvVolume, volumeSelected);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
                ViewAdapter.isVisible(this.tvDeviceShare, isLocal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): intercom
        flag 1 (0x2L): showCloud
        flag 2 (0x4L): isSelfDevice
        flag 3 (0x8L): isShareHasVoicePermissions
        flag 4 (0x10L): smallPtzShow
        flag 5 (0x20L): isOpenSound
        flag 6 (0x40L): ptzShow
        flag 7 (0x80L): showMediaController
        flag 8 (0x100L): fullScreen
        flag 9 (0x200L): volumeSelected
        flag 10 (0x400L): recording
        flag 11 (0x800L): isSleep
        flag 12 (0x1000L): liveEnable
        flag 13 (0x2000L): supportVolume
        flag 14 (0x4000L): isLocal
        flag 15 (0x8000L): null
    flag mapping end*/
}
