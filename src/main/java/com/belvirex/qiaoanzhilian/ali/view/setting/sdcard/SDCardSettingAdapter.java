/*
 * Routes the SD card screen's calls to one platform wrapper. initWrapper picks a P2P or Ali
 * wrapper from the device's platform flags, and each SDCardSettingFunction call after that goes to
 * that wrapper. Results return through the SDCardWrapperCallback given at construction, which the
 * wrapper receives too. initWrapper must run before the calls have any effect.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

import android.app.Activity;

import com.belvirex.basic.arch.ext.BasePlatformAdapter;
import com.belvirex.basic.arch.ext.BaseWrapper;

/**
 * Forwards the SD card calls to the wrapper of the device's platform, chosen in initWrapper
 * (P2P for Belvirex devices, Ali for Ali ones). The calls do nothing before it is chosen.
 */
public class SDCardSettingAdapter extends BasePlatformAdapter implements SDCardSettingFunction {
    private final Activity mActivity;
    private final SDCardSettingEntity mEntity;
    private final SDCardWrapperCallback mCallback;
    /**
     * Null until initWrapper matches a known platform. It stays null for a device that is neither,
     * and then every forwarded call below is skipped.
     */
    private SDCardSettingFunction mWrapper;

    public SDCardSettingAdapter(Activity activity, SDCardSettingEntity entity, SDCardWrapperCallback callback) {
        this.mActivity = activity;
        this.mEntity = entity;
        this.mCallback = callback;
    }

    @Override
    public BaseWrapper initWrapper() {
        // Belvirex is tested first, so a device flagged for both platforms gets the P2P wrapper.
        if (mEntity.mSetting.mDevice.isPlatformBelvirex()) {
            mWrapper = new P2PSDCardWrapper(mActivity, mEntity, mCallback);
        } else if (mEntity.mSetting.mDevice.isPlatformAli()) {
            mWrapper = new AliSDCardWrapper(mActivity, mEntity, mCallback);
        }
        // Returns null when neither platform matched.
        return (BaseWrapper) mWrapper;
    }

    @Override
    public void querySDCard() {
        if (mWrapper != null) mWrapper.querySDCard();
    }

    @Override
    public void doSDCardFormat() {
        if (mWrapper != null) mWrapper.doSDCardFormat();
    }

    @Override
    public void getSDCardFormatProgress() {
        if (mWrapper != null) mWrapper.getSDCardFormatProgress();
    }

    @Override
    public void setRunnable(Runnable runnable) {
        if (mWrapper != null) mWrapper.setRunnable(runnable);
    }

    @Override
    public void setRecordPlan() {
        if (mWrapper != null) mWrapper.setRecordPlan();
    }
}
