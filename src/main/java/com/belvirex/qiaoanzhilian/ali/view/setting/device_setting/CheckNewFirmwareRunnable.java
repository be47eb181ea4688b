package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Activity;

import com.belvirex.biz.firmware_update.FirmwareUpdateUtil;
import com.belvirex.biz.firmware_update.FirmwareUpdateXmlParser;
import com.raldatro.lib_common_data.bean.FirmwareUpdateInfoBean;

/**
 * The setting page's firmware check (DeviceSettingHandle.checkNewFirmware), run on its own worker
 * thread: reads the firmware list of the device's model, keeps the result on the handle
 * (fwUpdateInfo, read by the firmware item's click) and shows or hides the page's "new" mark on
 * the UI thread. A failed lookup leaves the handle as it was.
 */
public class CheckNewFirmwareRunnable implements Runnable {

    private final String deviceModel;
    private final DeviceSettingHandle handle;
    private final String firmwareVersion;

    public CheckNewFirmwareRunnable(String deviceModel, DeviceSettingHandle handle, String firmwareVersion) {
        this.deviceModel = deviceModel;
        this.handle = handle;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public void run() {
        try {
            String url = FirmwareUpdateUtil.getFwXmlUrlByModel(deviceModel);
            FirmwareUpdateInfoBean info = new FirmwareUpdateXmlParser().getFwUpdateInfo(url, firmwareVersion, deviceModel);
            if (info == null) {
                return;
            }
            handle.fwUpdateInfo = info;
            Activity activity = handle.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> handle.showHasNew(info.isHasNew()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
