package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;

import com.belvirex.lib_common_ui.R;

/** A system notice from the server: its title and text, and "I know". */
public class SystemNoticeDialog {
    private final Activity activity;

    public SystemNoticeDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String title, String content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new CommonDialog(activity, title, content, activity.getString(R.string.iknow), "", true, null, null).show();
    }
}
