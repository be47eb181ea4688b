package com.belvirex.basic.app;

import android.app.Application;
import android.content.Context;

/**
 * Base Application of the app: keeps the application context for code that has no Context at hand.
 */
public class BasicApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
