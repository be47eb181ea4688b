/*
 * Shows the lock's power prompts: a confirm dialog filled with the device's enter and exit
 * thresholds, a toast when the device reports low-power mode, and a two-button dialog for power
 * saving. Each dialog method builds a new dialog and stores it in a static field that the next
 * call overwrites. It then shows that dialog if it is not already showing.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.lib_common_ui.dialog.CommonDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class LockPowerTipDialogUtil {
    private static CommonConfirmDialog lowPowerDialog;
    private static CommonDialog savePowerDialog;

    /**
     * The threshold values are read through getBelvirexInfo().getProperties(), so the device info
     * must have them filled in before this is called.
     */
    public static void showLowPowerClickDiaglog(Context context, NewDeviceInfo mDeviceInfo, NormalDialog.OnButtonOkListener onButtonOkListener) {
        lowPowerDialog = new CommonConfirmDialog(context);
        // The listener captures this local copy so that OK dismisses the dialog it belongs to,
        // even if a later call has already replaced the static field.
        final CommonConfirmDialog dialog = lowPowerDialog;
        lowPowerDialog.isCanceledOnTouch(false);
        // Both thresholds get a literal "%" appended before formatting, so the resource format
        // must take them as strings. For example, thresholds 20 and 30 are passed as "20%" and
        // "30%".
        String content = String.format(context.getResources().getString(R.string.lock_power_low_click_tip), mDeviceInfo.getBelvirexInfo().getProperties().getDl_into_low_power_mode_threshold() + "%", mDeviceInfo.getBelvirexInfo().getProperties().getDl_exit_low_power_mode_threshold() + "%");
        lowPowerDialog.setContent(content);
        lowPowerDialog.setOk(context.getResources().getString(R.string.lock_i_know));
        lowPowerDialog.setOkClickListener(new CommonConfirmDialog.OkClickListener() {
            @Override
            public void okClick() {
                // Dismissal is requested before the callback runs, and a null listener only
                // dismisses.
                dialog.dismissDialog();
                if (onButtonOkListener != null) {
                    onButtonOkListener.onClick();
                }
            }
        });
        if (!lowPowerDialog.isShowing()) {
            lowPowerDialog.showDialog();
        }
    }

    @SuppressLint("ResourceType")
    public static boolean showMA2LockPowerTipToast(Context context, NewDeviceInfo deviceInfo) {
        // Returns true only after showing the toast, so a caller can stop its action when the lock
        // is in low-power mode. False means nothing was shown.
        if (deviceInfo.isLockLowPowerMode()) {
            ToastUtil.showToast(context.getResources().getString(R.string.lock_low_power_mode2));
            return true;
        }
        return false;
    }

    public static void showSavePowerClickDiaglog(Context context, NormalDialog.OnButtonOkListener onButtonOkListener) {
        savePowerDialog = new CommonDialog(context, context.getResources().getString(R.string.tips),
                context.getResources().getString(R.string.lock_power_save_click_tip),
                context.getResources().getString(R.string.lock_power_temp_change),
                context.getResources().getString(R.string.lock_power_cancel),
                true,
                3,
                new NormalDialog.OnButtonCancelListener() {
                    @Override
                    public void onClick() {
                    }
                },
                onButtonOkListener,
                false, QMUIDisplayHelper.dp2px(context, 32));
        if (!savePowerDialog.isShowing()) {
            savePowerDialog.show();
        }
    }
}
