package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.os.Handler;
import android.os.Looper;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;

/**
 * The result of deleting the device from the setting page (DeviceSettingHandle.removeCamera),
 * handled on the main thread: on success a lock drops its BLE link, the unbind is confirmed and
 * the device list opens (refreshed); on failure the failure is shown. Either way the page's
 * "deleting" loading is hidden.
 */
public class RemoveCameraCallback implements DeviceSettingAdapter.DeleteDeviceCallback {

    private final DeviceSettingHandle handle;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemoveCameraCallback(DeviceSettingHandle handle) {
        this.handle = handle;
    }

    @Override
    public void success() {
        mainHandler.post(() -> {
            if (handle.mEntity != null && DeviceConfig.isLockDoor(handle.mEntity.mDevice)) {
                LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
            }
            ToastUtil.showShort(handle.getString(R.string.unbind_success));
            handle.showLoadingTip(false, null);
            handle.toMainDeviceListActivity();
        });
    }

    @Override
    public void fail() {
        mainHandler.post(() -> {
            ToastUtil.showShort(handle.getString(R.string.vsaas_txtDeleteVideoFail));
            handle.showLoadingTip(false, null);
        });
    }
}
