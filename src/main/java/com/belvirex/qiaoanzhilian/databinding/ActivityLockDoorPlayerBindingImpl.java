/*
 * Connects the door-lock player layout's views to a set of boolean and int variables and keeps
 * those views in step with the variables. The constructor maps the inflated tree into a 43-slot
 * array and passes the slots to the parent's view fields. It then marks everything dirty. Each
 * setter that feeds a view records its own bit in mDirtyFlags and asks for a rebind, while the
 * other setters only store their value. executeBindings later takes and clears those bits under
 * the object's lock and pushes only the changed values into ViewAdapter calls, and setVariable
 * routes numeric variable ids to the matching setters.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;

public class ActivityLockDoorPlayerBindingImpl extends ActivityLockDoorPlayerBinding {

    /**
     * No included layouts are declared, so sIncludes stays null and mapBindings gets nothing to
     * expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; ids take slots 10 to 42, while
        // slots 0 to 9 hold the root and the views read by index in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: camera_layout goes to slot 10, which the private constructor casts to
        // RelativeLayout and passes as the third view to the parent constructor.
        sViewsWithIds.put(R.id.camera_layout, 10);
        sViewsWithIds.put(R.id.top_view, 11);
        sViewsWithIds.put(R.id.lin_live_content2, 12);
        sViewsWithIds.put(R.id.soft_monitor2, 13);
        sViewsWithIds.put(R.id.iv_player_thumb2, 14);
        sViewsWithIds.put(R.id.ball2_name_tv, 15);
        sViewsWithIds.put(R.id.play_btn_layout_gun, 16);
        sViewsWithIds.put(R.id.lin_live_content1, 17);
        sViewsWithIds.put(R.id.lin_live_content, 18);
        sViewsWithIds.put(R.id.soft_monitor, 19);
        sViewsWithIds.put(R.id.iv_player_thumb, 20);
        sViewsWithIds.put(R.id.ball1_name_tv, 21);
        sViewsWithIds.put(R.id.gif_try_swipe, 22);
        sViewsWithIds.put(R.id.play_btn_layout_ball, 23);
        sViewsWithIds.put(R.id.lin_record_time, 24);
        sViewsWithIds.put(R.id.tv_record_time, 25);
        sViewsWithIds.put(R.id.show_voice_guide, 26);
        sViewsWithIds.put(R.id.tv_quality, 27);
        sViewsWithIds.put(R.id.iv_capture, 28);
        sViewsWithIds.put(R.id.tv_camera_type, 29);
        sViewsWithIds.put(R.id.play_btn_layout, 30);
        sViewsWithIds.put(R.id.tv_play_btn, 31);
        sViewsWithIds.put(R.id.wake_device_tv, 32);
        sViewsWithIds.put(R.id.wake_device_btn, 33);
        sViewsWithIds.put(R.id.wake_progressBar, 34);
        sViewsWithIds.put(R.id.linOffLine, 35);
        sViewsWithIds.put(R.id.offline_time_tv, 36);
        sViewsWithIds.put(R.id.offLine_help_tv, 37);
        sViewsWithIds.put(R.id.title_layout, 38);
        sViewsWithIds.put(R.id.iv_return_back, 39);
        sViewsWithIds.put(R.id.tv_title, 40);
        sViewsWithIds.put(R.id.unlock_img, 41);
        sViewsWithIds.put(R.id.unlock_tv, 42);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView8 has no field in the parent, so it is kept here because executeBindings drives it
     * from isSleep; mboundView0 is the root RelativeLayout taken from slot 0.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    public ActivityLockDoorPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 43 entries, which covers every slot from 0
        // through 42 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the parent constructor's parameter order, and each index must agree
     * with sViewsWithIds or the layout's bound views, or a view lands in the wrong field or the
     * cast throws.
     */
    private ActivityLockDoorPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[35]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (com.belvirex.qiaoanzhilian.ui.activity.lock.views.SlideVerView) bindings[2]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[19]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[38]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (android.widget.ProgressBar) bindings[34]
            );
        // Clears the tag on each bound view, the marker mapBindings used to find it, so it doesn't
        // stay on the view.
        this.doorStatusTv.setTag(null);
        this.doorUnlockResult.setTag(null);
        this.ivRecord.setTag(null);
        this.ivSound.setTag(null);
        this.ivVoiceIntercom1.setTag(null);
        this.linVideoController.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.recordVeiwLayout.setTag(null);
        this.slideVer.setTag(null);
        // Stores this binding on root so a later bind lookup on the same view finds it instead of
        // building another.
        setRootTag(root);
        // Runs last, after every view field is assigned, because it schedules a rebind that reads
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100000 is included in every mask in executeBindings, so one pass refreshes
                // every bound view; plain assignment also replaces the all-ones starting value.
                mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from invalidateAll or a bound setter, means executeBindings has work;
            // setters that only store a value never set a bit and so never make this true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id so the caller can tell the variable isn't part of this
        // layout; a known id with a null or mismatched value throws when it is unboxed or cast.
        boolean variableSet = true;
        if (190 == variableId) {
            setSupportZoom((boolean) variable);
        }
        else if (106 == variableId) {
            setMultipleMotorsType((int) variable);
        }
        else if (40 == variableId) {
            setIntercom((boolean) variable);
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
        else if (161 == variableId) {
            setShowUnLockBtn((boolean) variable);
        }
        else if (85 == variableId) {
            setIsSelfDevice((boolean) variable);
        }
        else if (86 == variableId) {
            setIsShareHasVoicePermissions((boolean) variable);
        }
        else if (68 == variableId) {
            setIsOpenSound((boolean) variable);
        }
        else if (137 == variableId) {
            setShowDoorStatus((boolean) variable);
        }
        else if (148 == variableId) {
            setShowPauseUI((boolean) variable);
        }
        else if (189 == variableId) {
            setSupportVolume((boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((boolean) variable);
        }
        else if (204 == variableId) {
            setZoomResponse((boolean) variable);
        }
        else if (200 == variableId) {
            setVolumeSelected((boolean) variable);
        }
        else if (162 == variableId) {
            setShowUnLockResult((boolean) variable);
        }
        else if (105 == variableId) {
            setMultipleMotorsDoubleType((int) variable);
        }
        else if (63 == variableId) {
            setIsLocal((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSupportZoom(boolean SupportZoom) {
        // Stored only: no view here reads mSupportZoom, so no dirty bit is set and no rebind is
        // requested; the same holds for every setter without a synchronized block.
        this.mSupportZoom = SupportZoom;
    }
    @Override
    public void setMultipleMotorsType(int MultipleMotorsType) {
        this.mMultipleMotorsType = MultipleMotorsType;
    }
    @Override
    public void setIntercom(boolean Intercom) {
        // Stores the value, sets bit 0x4 under the lock so it can't race with executeBindings
        // clearing the flags, notifies listeners with this variable's id, then asks for a rebind;
        // the other bound setters follow the same order.
        this.mIntercom = Intercom;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setRecording(boolean Recording) {
        this.mRecording = Recording;
        synchronized(this) {
            // 0x8 drives two views in executeBindings: ivRecord's selected state and
            // recordVeiwLayout's visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    @Override
    public void setIsSleep(boolean IsSleep) {
        this.mIsSleep = IsSleep;
        synchronized(this) {
            // 0x10 selects the block that passes isSleep to mboundView8.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
    }
    @Override
    public void setLowPowerDevice(boolean LowPowerDevice) {
        this.mLowPowerDevice = LowPowerDevice;
    }
    @Override
    public void setShowUnLockBtn(boolean ShowUnLockBtn) {
        this.mShowUnLockBtn = ShowUnLockBtn;
        synchronized(this) {
            // 0x80 is part of mask 0x101080, so changing showUnLockBtn re-evaluates slideVer
            // together with showPauseUI.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    @Override
    public void setIsSelfDevice(boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
    }
    @Override
    public void setIsShareHasVoicePermissions(boolean IsShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = IsShareHasVoicePermissions;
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
    @Override
    public void setShowDoorStatus(boolean ShowDoorStatus) {
        this.mShowDoorStatus = ShowDoorStatus;
        synchronized(this) {
            // 0x800 matches only mask 0x100800, so this setter touches doorStatusTv alone.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(137);
        super.requestRebind();
    }
    @Override
    public void setShowPauseUI(boolean ShowPauseUI) {
        this.mShowPauseUI = ShowPauseUI;
        synchronized(this) {
            // 0x1000 also sits in mask 0x101080; showPauseUI reaches slideVer only when
            // showUnLockBtn is true.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }
    @Override
    public void setSupportVolume(boolean SupportVolume) {
        this.mSupportVolume = SupportVolume;
    }
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            // 0x4000 selects the linVideoController visibility block.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setZoomResponse(boolean ZoomResponse) {
        this.mZoomResponse = ZoomResponse;
    }
    @Override
    public void setVolumeSelected(boolean VolumeSelected) {
        this.mVolumeSelected = VolumeSelected;
    }
    @Override
    public void setShowUnLockResult(boolean ShowUnLockResult) {
        this.mShowUnLockResult = ShowUnLockResult;
        synchronized(this) {
            // 0x20000 selects the doorUnlockResult visibility block.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }
    @Override
    public void setMultipleMotorsDoubleType(int MultipleMotorsDoubleType) {
        this.mMultipleMotorsDoubleType = MultipleMotorsDoubleType;
    }
    @Override
    public void setIsLocal(boolean IsLocal) {
        this.mIsLocal = IsLocal;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field change callbacks never mark anything
        // dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter running during this pass
        // sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the snapshot; a value changed after this point still carries
        // its own bit for the next pass.
        boolean intercom = mIntercom;
        boolean isRecording = mRecording;
        boolean isSleep = mIsSleep;
        boolean showUnLockBtn = mShowUnLockBtn;
        boolean isOpenSound = mIsOpenSound;
        boolean showDoorStatus = mShowDoorStatus;
        boolean showPauseUI = mShowPauseUI;
        boolean showMediaController = mShowMediaController;
        boolean showUnLockResult = mShowUnLockResult;
        // 0x101080 joins the full-refresh bit with showPauseUI (0x1000) and showUnLockBtn (0x80),
        // so slideVer is recomputed when either input changes.
        if ((dirtyFlags & 0x101080L) != 0) {
            if(showUnLockBtn) {
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x200000L;
            }
        }
        boolean showUnLockBtnShowPauseUI = false;
        // Example: showUnLockBtn false with showPauseUI true yields false; both true yields true.
        if ((dirtyFlags & 0x101080L) != 0) {
            // read showUnLockBtn ? showPauseUI : false
            showUnLockBtnShowPauseUI = ((showUnLockBtn) ? (showPauseUI) : (false));
        }

        // Each block runs only when its own bit or the full-refresh bit is set. Example:
        // setShowDoorStatus sets 0x800, and 0x800 & 0x100800 is nonzero while every other mask
        // misses it.
        if ((dirtyFlags & 0x100800L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.doorStatusTv, showDoorStatus);
        }
        if ((dirtyFlags & 0x120000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.doorUnlockResult, showUnLockResult);
        }
        if ((dirtyFlags & 0x100008L) != 0) {
            // One flag feeds two views here, so both change together whenever isRecording changes.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivRecord, isRecording);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.recordVeiwLayout, isRecording);
        }
        if ((dirtyFlags & 0x100400L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivSound, isOpenSound);
        }
        if ((dirtyFlags & 0x100004L) != 0) {
            // ivVoiceIntercom1's selected state follows intercom directly.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivVoiceIntercom1, intercom);
        }
        if ((dirtyFlags & 0x104000L) != 0) {
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linVideoController, showMediaController);
        }
        if ((dirtyFlags & 0x100010L) != 0) {
            // mboundView8 follows isSleep directly, with no other input.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.mboundView8, isSleep);
        }
        if ((dirtyFlags & 0x101080L) != 0) {
            // slideVer gets the combined value computed above rather than either input on its own.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.slideVer, showUnLockBtnShowPauseUI);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
