package com.belvirex.lib_common_ui.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.dialog.CommonDialog;

/**
 * For a permission the user refused for good: says what it is for and offers to open the app's
 * system settings page, where it can be granted.
 */
public class PermissionsSet {
    private PermissionsSet() {
    }

    public static void setPermissions(Activity activity, String title, String content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new CommonDialog(activity, title, content, activity.getString(R.string.Setting),
                activity.getString(R.string.cancel), true, null, () -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }).show();
    }
}
