package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import com.belvirex.common.util.VersionCompareUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * Shows a freshly queried device detail on the setting page (run on the UI thread): the device's
 * firmware version in the firmware item, the "new" mark hidden (the query follows a finished lock
 * upgrade), and the queried device in place of the page's copy.
 */
public class ShowDeviceDetailTask implements Runnable {

    private final DeviceSettingHandle handle;
    private final NewDeviceInfo deviceInfo;

    public ShowDeviceDetailTask(DeviceSettingHandle handle, NewDeviceInfo deviceInfo) {
        this.handle = handle;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        handle.updateSubTitle(48, VersionCompareUtil.versionFormat(deviceInfo.getDeviceVersion()));
        handle.showHasNew(false);
        if (handle.mEntity != null) {
            handle.mEntity.mDevice = deviceInfo;
        }
    }
}
