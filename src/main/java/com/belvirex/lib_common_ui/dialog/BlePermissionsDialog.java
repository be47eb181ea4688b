package com.belvirex.lib_common_ui.dialog;

import android.content.Context;

/**
 * Asks for a permission or setting the Bluetooth and location features need (title, why, and the
 * two button texts given): left declines, right goes to the settings. Either closes the dialog
 * first.
 */
public class BlePermissionsDialog {
    public interface onClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    private final Context context;
    private onClickListener listener;
    private CommonDialog dialog;

    public BlePermissionsDialog(Context context) {
        this.context = context;
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public void showDialog(String title, String content, String leftText, String rightText) {
        dialog = new CommonDialog(context, title, content, rightText, leftText, false,
                () -> {
                    if (listener != null) {
                        listener.onLeftBtnClick();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onRightBtnClick();
                    }
                });
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
