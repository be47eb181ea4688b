/*
 * Builds the activity_video_call_play binding by mapping the root and fifteen id views into a
 * sixteen-slot array, and stores six Boolean variables. Each setter keeps its value, sets bit 0x1
 * in mDirtyFlags, notifies listeners of its BR id and requests a pass. setVariable routes generic
 * calls to those setters by id. executeBindings only clears the flags, so the values reach the
 * screen only through the getters and change notifications.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.BR;
import com.belvirex.qiaoanzhilian.R;

/**
 * Maps the views of activity_video_call_play by their ids. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivityVideoCallPlayBindingImpl extends ActivityVideoCallPlayBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the view ids run from 1 to 15 and mapBindings below needs 16
        // slots.
        sViewsWithIds.put(R.id.imgClosePtz, 1);
        sViewsWithIds.put(R.id.linCamera, 2);
        sViewsWithIds.put(R.id.linHangUp, 3);
        sViewsWithIds.put(R.id.linPtzControl, 4);
        sViewsWithIds.put(R.id.linSoft, 5);
        sViewsWithIds.put(R.id.linSound, 6);
        sViewsWithIds.put(R.id.linSwitchCamera, 7);
        sViewsWithIds.put(R.id.linVoiceIntercom, 8);
        sViewsWithIds.put(R.id.steeringWheelView, 9);
        sViewsWithIds.put(R.id.surfaceviewText, 10);
        sViewsWithIds.put(R.id.tvCameraStates, 11);
        sViewsWithIds.put(R.id.tvMicrophoneStates, 12);
        sViewsWithIds.put(R.id.tv_recharge_traffic, 13);
        sViewsWithIds.put(R.id.tvSpeakerStates, 14);
        sViewsWithIds.put(R.id.videoCallSoftMonitor, 15);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityVideoCallPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityVideoCallPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views arrive in slot order, matching the parameter order of the parent constructor.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[15]
            );
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was cleared just above; this tags the root with this binding
        // instead.
        setRootTag(root);
        // Moves the flags from all ones to 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // Each matching id casts the value to Boolean and calls the typed setter. A value of any
        // other type throws ClassCastException, while null passes the cast.
        if (BR.intercom == variableId) {
            setIntercom((Boolean) variable);
            return true;
        }
        if (BR.isCamera == variableId) {
            setIsCamera((Boolean) variable);
            return true;
        }
        if (BR.isOpenSound == variableId) {
            setIsOpenSound((Boolean) variable);
            return true;
        }
        if (BR.isShowPtz == variableId) {
            setIsShowPtz((Boolean) variable);
            return true;
        }
        if (BR.liveEnable == variableId) {
            setLiveEnable((Boolean) variable);
            return true;
        }
        if (BR.outOffTraffic == variableId) {
            setOutOffTraffic((Boolean) variable);
            return true;
        }
        // An id that this layout does not declare returns false and changes nothing.
        return false;
    }

    @Override
    public void setIntercom(@Nullable Boolean Intercom) {
        // The value is kept even when it equals the old one. All six setters share the single flag
        // bit 0x1, so one pass covers any mix of changes.
        this.mIntercom = Intercom;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of BR.intercom are told even when the value did not change.
        notifyPropertyChanged(BR.intercom);
        // Asks for a pass. Because the flag bit is shared, several setter calls before the pass
        // look the same as one.
        super.requestRebind();
    }

    @Override
    public void setIsCamera(@Nullable Boolean IsCamera) {
        // Follows the same order as setIntercom: store, flag, notify, request.
        this.mIsCamera = IsCamera;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isCamera);
        super.requestRebind();
    }

    @Override
    public void setIsOpenSound(@Nullable Boolean IsOpenSound) {
        // Follows the same order as setIntercom: store, flag, notify, request.
        this.mIsOpenSound = IsOpenSound;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isOpenSound);
        super.requestRebind();
    }

    @Override
    public void setIsShowPtz(@Nullable Boolean IsShowPtz) {
        // Follows the same order as setIntercom: store, flag, notify, request.
        this.mIsShowPtz = IsShowPtz;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isShowPtz);
        super.requestRebind();
    }

    @Override
    public void setLiveEnable(@Nullable Boolean LiveEnable) {
        // Follows the same order as setIntercom: store, flag, notify, request.
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.liveEnable);
        super.requestRebind();
    }

    @Override
    public void setOutOffTraffic(@Nullable Boolean OutOffTraffic) {
        // Follows the same order as setIntercom: store, flag, notify, request.
        this.mOutOffTraffic = OutOffTraffic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.outOffTraffic);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flags is the whole pass and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
