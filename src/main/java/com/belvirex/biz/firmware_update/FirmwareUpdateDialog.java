package com.belvirex.biz.firmware_update;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.belvirex.biz.R;
import com.belvirex.common.bean.FirmwareUpdateData;
import com.raldatro.lib_common_data.bean.FirmwareUpdateInfoBean;

import java.util.List;

/**
 * Offers a device's firmware update: the current and new version and what changed, with update and
 * cancel; the screen's listener (set before or after showing) is told of the choice. The type (10 an
 * MA2 door lock, 2 any other) and the device id name the device the screen asks for; the dialog shows
 * the same for each.
 */
public class FirmwareUpdateDialog {
    private final Activity activity;
    private final String currentVersion;
    private final String deviceName;
    private ButtonOkListener buttonOkListener;
    private OnClickListener onClickListener;

    public FirmwareUpdateDialog(Activity activity) {
        this(activity, 2, null, null, null);
    }

    public FirmwareUpdateDialog(Activity activity, int type, String currentVersion, String deviceId, String deviceName) {
        this.activity = activity;
        this.currentVersion = currentVersion;
        this.deviceName = deviceName;
    }

    public void setButtonOkListener(ButtonOkListener listener) {
        buttonOkListener = listener;
    }

    public void setButtonOkListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /** The update of the old firmware flow (only that one is there). */
    public void showUpdateDialog(FirmwareUpdateInfoBean info) {
        show(activity.getString(R.string.upgrade_dialog_des));
    }

    /** The update with its versions and change log. */
    public void showUpdateDialog(FirmwareUpdateData data) {
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(deviceName)) {
            message.append(deviceName).append('\n');
        }
        String current = data != null && !TextUtils.isEmpty(data.getCurrentVersion()) ? data.getCurrentVersion() : currentVersion;
        if (!TextUtils.isEmpty(current)) {
            message.append(activity.getString(R.string.current_version)).append(' ').append(current).append('\n');
        }
        if (data != null && !TextUtils.isEmpty(data.getNewVersion())) {
            message.append(activity.getString(R.string.firmware_version_number)).append(' ').append(data.getNewVersion()).append('\n');
        }
        List<String> log = data == null ? null : data.getUpdateLogList();
        if (log != null) {
            for (String line : log) {
                message.append(line).append('\n');
            }
        }
        show(message.toString().trim());
    }

    private void show(String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.firmware_update)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    if (buttonOkListener != null) {
                        buttonOkListener.onClick();
                    }
                    if (onClickListener != null) {
                        onClickListener.onUpdate();
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (onClickListener != null) {
                        onClickListener.onCancel();
                    }
                })
                .show();
    }

    /** Told when the user chooses to update. */
    public interface ButtonOkListener {
        void onClick();
    }

    /** Told of the user's choice. */
    public interface OnClickListener {
        void onUpdate();

        void onCancel();
    }
}
