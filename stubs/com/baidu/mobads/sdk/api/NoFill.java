package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Baidu Mobads SDK (not served): posts the no-fill answer of a load on the main thread. */
final class NoFill {
    static final int CODE = 40300;
    static final String MESSAGE = "no ad: the ad network is not part of this build";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {}

    static void post(Runnable answer) { MAIN.post(answer); }
}
