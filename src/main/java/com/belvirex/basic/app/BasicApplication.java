package com.belvirex.basic.app;

import com.aliyun.iot.aep.sdk.framework.AApplication;

/**
 * Base Application of the app: keeps the application context for code that has no Context at hand. It is the
 * Ali IoT framework's AApplication, which the Ali SDK init casts it to and its helpers reach through getInstance.
 */
public class BasicApplication extends AApplication {

    private static BasicApplication sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = this;
    }

    public static BasicApplication getAppContext() {
        return sAppContext;
    }
}
