package com.aliyun.alink.linksdk.tools;

import android.util.Log;

/** Stand-in for the Aliyun LinkSDK logger (not served): hands on to android.util.Log. */
public class ALog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
