package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.common.bean.FirmwareUpdateData;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.GetFirmwareCallback;

/**
 * The poll of an Ali device's firmware while its upgrade runs (DeviceSettingHandle's countdown):
 * once the server no longer offers a newer firmware, the upgrade has finished: it is confirmed,
 * the countdown stopped (so its end does not report a failure) and the device list opens.
 */
public class firmwareUpdateCallback implements GetFirmwareCallback {

    private final DeviceSettingHandle handle;

    public firmwareUpdateCallback(DeviceSettingHandle handle) {
        this.handle = handle;
    }

    @Override
    public void getFirmwareSuccess(FirmwareUpdateData updateData) {
        if (updateData != null && !updateData.isHasNew()) {
            ToastUtil.showShort(R.string.device_upgrade_success);
            TimeDownUtil.getInstance().onTimeDestroy();
            handle.toMainDeviceListActivity();
        }
    }

    @Override
    public void getFirmwareFailed() {
    }
}
