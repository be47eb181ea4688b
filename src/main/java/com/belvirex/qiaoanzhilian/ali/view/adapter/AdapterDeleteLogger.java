package com.belvirex.qiaoanzhilian.ali.view.adapter;

import com.belvirex.sdk.logger.LogUtils;

/** Logs a delete tap of a list row: which list (its listener) and which row. */
public final class AdapterDeleteLogger {
    private static final String TAG = "AdapterDelete";

    private AdapterDeleteLogger() {
    }

    public static void logDelete(Object listener, int position) {
        LogUtils.d(TAG, "delete tapped: " + listener.getClass().getName() + " position " + position);
    }
}
