package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): it loads no ad; start reports success at once. */
public class GDTAdSdk {
    public static void initWithoutStart(Context context, String appId) {}

    public static void start(OnStartListener listener) {
        if (listener != null) listener.onStartSuccess();
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
