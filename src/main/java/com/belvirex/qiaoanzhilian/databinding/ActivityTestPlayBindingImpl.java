/*
 * Implements the test play binding with three monitor views found through a slot table and a root
 * LinearLayout in slot 0. Each setter only stores its value in the superclass field; none of them
 * changes mDirtyFlags or requests a rebind. setVariable sends a numeric id to the matching setter
 * and reports whether the id was known. The dirty flag is set in the constructor and cleared by
 * executeBindings, which updates no views.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public class ActivityTestPlayBindingImpl extends ActivityTestPlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Gives the three monitors slots 1 to 3, which the constructor reads back by index.
        sViewsWithIds.put(R.id.soft_monitor1, 1);
        sViewsWithIds.put(R.id.soft_monitor2, 2);
        sViewsWithIds.put(R.id.soft_monitor3, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Four slots: the root at 0 and the three monitors. Adding a mapped view would need a larger
     * count here.
     */
    public ActivityTestPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the monitors in slot order, matching the superclass constructor's parameter order,
     * with 0 observed fields.
     */
    private ActivityTestPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.belvirex.p2p.view.SoftMonitor) bindings[1]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[2]
            , (com.belvirex.p2p.view.SoftMonitor) bindings[3]
            );
        // The cast requires the layout's top element to be a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so a later lookup by that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000000L is the single bit 1 << 25. Any nonzero value makes hasPendingBindings
                // report true until executeBindings clears it.
                mDirtyFlags = 0x2000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks so the read sees the latest value written by invalidateAll or executeBindings on
        // another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only stores the value: mDirtyFlags stays the same and no rebind is requested, so a call does
     * not by itself schedule a binding pass.
     */
    @Override
    public void setBallFullScreen(boolean ballFullScreen) {
        this.mBallFullScreen = ballFullScreen;
    }

    @Override
    public void setFourCameraFullScreen(boolean fourCameraFullScreen) {
        this.mFourCameraFullScreen = fourCameraFullScreen;
    }

    @Override
    public void setFourSelected(boolean fourSelected) {
        this.mFourSelected = fourSelected;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.mFullScreen = fullScreen;
    }

    @Override
    public void setIntercom(boolean intercom) {
        this.mIntercom = intercom;
    }

    @Override
    public void setIsLocal(boolean isLocal) {
        this.mIsLocal = isLocal;
    }

    @Override
    public void setIsOpenSound(boolean isOpenSound) {
        this.mIsOpenSound = isOpenSound;
    }

    @Override
    public void setIsSelfDevice(boolean isSelfDevice) {
        this.mIsSelfDevice = isSelfDevice;
    }

    @Override
    public void setIsShareHasVoicePermissions(boolean isShareHasVoicePermissions) {
        this.mIsShareHasVoicePermissions = isShareHasVoicePermissions;
    }

    @Override
    public void setIsShowZoom(boolean isShowZoom) {
        this.mIsShowZoom = isShowZoom;
    }

    @Override
    public void setIsSleep(boolean isSleep) {
        this.mIsSleep = isSleep;
    }

    @Override
    public void setLiveEnable(boolean liveEnable) {
        this.mLiveEnable = liveEnable;
    }

    @Override
    public void setLowPowerDevice(boolean lowPowerDevice) {
        this.mLowPowerDevice = lowPowerDevice;
    }

    @Override
    public void setPtzSelected(boolean ptzSelected) {
        this.mPtzSelected = ptzSelected;
    }

    @Override
    public void setPtzShow(boolean ptzShow) {
        this.mPtzShow = ptzShow;
    }

    @Override
    public void setRecording(boolean recording) {
        this.mRecording = recording;
    }

    @Override
    public void setShowBitRate(boolean showBitRate) {
        this.mShowBitRate = showBitRate;
    }

    @Override
    public void setShowMediaController(boolean showMediaController) {
        this.mShowMediaController = showMediaController;
    }

    @Override
    public void setSmallPtzShow(boolean smallPtzShow) {
        this.mSmallPtzShow = smallPtzShow;
    }

    @Override
    public void setSmallWindows(boolean smallWindows) {
        this.mSmallWindows = smallWindows;
    }

    @Override
    public void setSupportVolume(boolean supportVolume) {
        this.mSupportVolume = supportVolume;
    }

    @Override
    public void setSupportZoom(boolean supportZoom) {
        this.mSupportZoom = supportZoom;
    }

    @Override
    public void setVolumeSelected(boolean volumeSelected) {
        this.mVolumeSelected = volumeSelected;
    }

    /**
     * The one int setter; setVariable reaches it by unboxing the Object as an Integer.
     */
    @Override
    public void setZoomNum(int zoomNum) {
        this.mZoomNum = zoomNum;
    }

    @Override
    public void setZoomResponse(boolean zoomResponse) {
        this.mZoomResponse = zoomResponse;
    }

    /**
     * Each branch casts the Object to the setter's primitive type. A null value throws
     * NullPointerException when unboxed, and a value of the wrong boxed type throws
     * ClassCastException. For example, setVariable(203, 5) stores 5 through setZoomNum and returns
     * true, while setVariable(1, 5) fails because an Integer cannot be cast to boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is compared in turn and at most one branch runs, so an id that appeared twice
        // would only reach its first setter.
        if (168 == variableId) {
            setSmallPtzShow((boolean) variable);
        }
        else if (93 == variableId) {
            setIsShowZoom((boolean) variable);
        }
        else if (68 == variableId) {
            setIsOpenSound((boolean) variable);
        }
        else if (190 == variableId) {
            setSupportZoom((boolean) variable);
        }
        else if (40 == variableId) {
            setIntercom((boolean) variable);
        }
        else if (22 == variableId) {
            setFourCameraFullScreen((boolean) variable);
        }
        else if (122 == variableId) {
            setRecording((boolean) variable);
        }
        else if (95 == variableId) {
            setIsSleep((boolean) variable);
        }
        else if (1 == variableId) {
            setBallFullScreen((boolean) variable);
        }
        else if (189 == variableId) {
            setSupportVolume((boolean) variable);
        }
        else if (120 == variableId) {
            setPtzShow((boolean) variable);
        }
        else if (119 == variableId) {
            setPtzSelected((boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((boolean) variable);
        }
        else if (204 == variableId) {
            setZoomResponse((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (203 == variableId) {
            setZoomNum((int) variable);
        }
        else if (103 == variableId) {
            setLowPowerDevice((boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (133 == variableId) {
            setShowBitRate((boolean) variable);
        }
        else if (200 == variableId) {
            setVolumeSelected((boolean) variable);
        }
        else if (23 == variableId) {
            setFourSelected((boolean) variable);
        }
        else if (85 == variableId) {
            setIsSelfDevice((boolean) variable);
        }
        else if (169 == variableId) {
            setSmallWindows((boolean) variable);
        }
        else if (86 == variableId) {
            setIsShareHasVoicePermissions((boolean) variable);
        }
        else if (63 == variableId) {
            setIsLocal((boolean) variable);
        }
        else {
            // An id that matches no branch is ignored, and false tells the caller this binding has
            // no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No fields are observed, so a field change never asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears all flag bits; no view is updated because no expression uses the stored state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
