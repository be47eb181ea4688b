/*
 * Picks the firmware-support dialog by device state: an online device gets the prompt leading to
 * camera detail, an offline one a plain notice.
 */
package com.belvirex.qiaoanzhilian.ali;

import android.app.Activity;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class CommonGuarder {

    public static boolean guardFirmwareUpgrade(Activity context, NewDeviceInfo device) {
        if (device.isDeviceOnline()) {
            CommonDialogManager.showFirmwareTipsDialog(context, device);
        } else {
            CommonDialogManager.showFirmwareConfirmDialog(context);
        }
        return true;
    }
}
