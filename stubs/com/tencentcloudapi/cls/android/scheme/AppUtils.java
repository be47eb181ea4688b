package com.tencentcloudapi.cls.android.scheme;

import android.content.Context;

/** Stand-in for the Tencent Cloud CLS Android SDK's AppUtils (not served): the app's package name and version. */
public class AppUtils {
    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        if (context == null) return "";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
