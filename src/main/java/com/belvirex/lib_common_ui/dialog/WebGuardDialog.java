package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;

import com.belvirex.lib_common_ui.R;

/** A notice of the web live-view pages (why a page does not open, a wrong password): one "I know" button. */
public class WebGuardDialog {
    private final Activity activity;

    public WebGuardDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String title, String content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new CommonDialog(activity, title, content, activity.getString(R.string.iknow), "", true, null, null).show();
    }
}
