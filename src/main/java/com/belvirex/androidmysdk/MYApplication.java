package com.belvirex.androidmysdk;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the SDK; creating it (done when the SDK is initialised)
 * stores the context, later reads take it from instance or getInstance().
 */
public class MYApplication {
    public static Context instance;

    public MYApplication(Application application) {
        instance = application.getApplicationContext();
        // The SDK's other parts (MQTT, network checks) read the context from BaseApplication.
        BaseApplication.context = instance;
    }

    public static Context getInstance() {
        return instance;
    }
}
