package com.aliyun.iot.link.ui.component;

import android.app.Activity;

/** Stand-in for the Aliyun link-ui loading dialog (not served): it never shows one, so there is none to dismiss. */
public class LoadingCompact {
    public static void dismissLoading(Activity activity) {
    }
}
