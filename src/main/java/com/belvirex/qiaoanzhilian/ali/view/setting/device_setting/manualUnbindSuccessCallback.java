package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceBindOrUnbindPresenter;

/**
 * The Ali unbind of a 4G device, after its manual unbinding was registered (DeviceSettingHandle's
 * delete): as the plain Ali unbind, the device list is marked to reload from the server, then the
 * device is removed locally; a failed unbind reports the failure.
 */
public class manualUnbindSuccessCallback implements DeviceBindOrUnbindPresenter.aliUnbindCallBack {

    private final DeviceSettingHandle handle;
    private final DeviceSettingAdapter.DeleteDeviceCallback callback;

    public manualUnbindSuccessCallback(DeviceSettingHandle handle, DeviceSettingAdapter.DeleteDeviceCallback callback) {
        this.handle = handle;
        this.callback = callback;
    }

    @Override
    public void aliUnbindDeviceSuccess(String iotid) {
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        handle.deleteDevice(iotid, callback);
    }

    @Override
    public void aliUnbindDeviceFail() {
        callback.fail();
    }
}
