package com.belvirex.biz.app_update;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvirex.biz.about_us.VersionUpdateConstants;

/**
 * Shows the upgrade prompt; its OK starts the package download (ApkDownloadService, as a
 * foreground service from Android 8).
 */
public class AppUpdateManager {

    private final Context context;

    public AppUpdateManager(Context context) {
        this.context = context;
    }

    public void showUpdateDialog(AppUpdateResponse response) {
        AppUpdateDialog dialog = new AppUpdateDialog(context);
        dialog.setButtonOkListener(progress -> {
            // A download already under way (some progress arrived) is not started twice.
            if (VersionUpdateConstants.isVersionUpdate && progress > 0 && progress < 100) {
                return;
            }
            startDownload(response);
        });
        dialog.showUpdateDialog(response);
    }

    private void startDownload(AppUpdateResponse response) {
        VersionUpdateConstants.isVersionUpdate = true;
        Intent intent = new Intent(context, ApkDownloadService.class);
        intent.putExtra("updateInfo", response);
        intent.putExtra("updateType", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
