package com.belvirex.lib_common_ui;

import android.app.Activity;

import com.belvirex.lib_common_ui.dialog.CommonDialog;

/**
 * Warns that the device's data plan has only the given hours left and offers to recharge (the
 * button: it closes the dialog and calls ButtonOkListener).
 */
public class FlowSurplusHoursDialog {
    public interface ButtonOkListener {
        void onClick();
    }

    private ButtonOkListener buttonOkListener;
    private CommonDialog dialog;

    public FlowSurplusHoursDialog(Activity activity) {
    }

    public void setButtonOkListener(ButtonOkListener buttonOkListener) {
        this.buttonOkListener = buttonOkListener;
    }

    /** Shows the warning over the activity unless it is finishing or already shows it. */
    public void showUnattendedDialog(Activity activity, String surplusHours) {
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new CommonDialog(activity, activity.getString(R.string.tips),
                activity.getString(R.string.flow_surplus_hours_tips, surplusHours),
                activity.getString(R.string.instant_recharge), activity.getString(R.string.cancel), true,
                null, () -> {
                    if (buttonOkListener != null) {
                        buttonOkListener.onClick();
                    }
                });
        dialog.show();
    }
}
