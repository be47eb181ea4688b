package com.belvirex.lib_common_ui.util;

import android.app.Activity;

import com.belvirex.lib_common_ui.dialog.WipersDialog;

/** Dialogs of the common UI shown from a screen. */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Shows the wiper choices; null when the activity is gone. */
    public static WipersDialog showWipersDialog(Activity activity, WipersDialog.OnWipersActionListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        WipersDialog dialog = new WipersDialog(activity, listener);
        dialog.show();
        return dialog;
    }
}
