package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.os.Handler;
import android.os.Looper;

import com.belvirex.androidmysdk.live.listener.MYSettingListener;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;

/**
 * The phone time sent to a device from the setting page (DeviceSettingHandle's time sync dialog):
 * confirms the sync on the main thread once the device has it (the settings helper hides its
 * loading itself).
 */
public class timeSyncCallback implements MYSettingListener {

    @Override
    public void onSuccess() {
        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showToast(R.string.set_success, 0));
    }
}
