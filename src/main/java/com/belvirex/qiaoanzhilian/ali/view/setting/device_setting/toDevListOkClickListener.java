package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Activity;

import com.belvirex.basic.component.ActivityManager;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;

/**
 * The "go to the device list" confirmation after a firmware upgrade ran out of time
 * (DeviceSettingHandle): closes the dialog and returns to the device list over the top screen.
 */
public class toDevListOkClickListener implements CommonConfirmDialog.OkClickListener {

    private final CommonConfirmDialog dialog;

    public toDevListOkClickListener(CommonConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void okClick() {
        dialog.dismissDialog();
        Activity activity = ActivityManager.getInstance().getTopActivity();
        if (activity != null) {
            NewMainBaseActivity.clearTopToMainActivity(activity);
        }
    }
}
