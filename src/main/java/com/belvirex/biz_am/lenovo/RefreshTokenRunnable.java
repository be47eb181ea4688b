package com.belvirex.biz_am.lenovo;

import android.content.Context;
import android.os.Handler;

import com.belvirex.sdk.logger.LogUtils;

/**
 * Keeps the Lenovo variant's session checked: while the Lenovo ID is signed in it looks again every
 * 30 minutes; once it is signed out it stops.
 */
public class RefreshTokenRunnable implements Runnable {
    static final long INTERVAL_MS = 30 * 60 * 1000L;

    private final Context context;
    private final Handler handler;

    public RefreshTokenRunnable(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!LenovoSdkHelper.isLogin(context)) {
            LogUtils.i("RefreshTokenRunnable", "Lenovo ID signed out");
            return;
        }
        handler.postDelayed(this, INTERVAL_MS);
    }
}
