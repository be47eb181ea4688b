package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

/** Stand-in for the Aliyun IoT framework's application base class (not served): remembers the instance. */
public class AApplication extends Application {
    private static AApplication instance;

    public AApplication() {
        instance = this;
    }

    public static AApplication getInstance() {
        return instance;
    }
}
