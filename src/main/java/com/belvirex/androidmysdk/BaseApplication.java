package com.belvirex.androidmysdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.belvirex.androidmysdk.cls.ConfigNetworkInfo;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * The SDK's view of the application: its context and whether it is in the foreground.
 */
public class BaseApplication extends Application {
    public static Context context;
    public static boolean appInForeground;
    /** When the app last came back from the background (ms), 0 before that. */
    public static long foregroundRestoreTime;
    /** Set when the app returns from the background; the live view reads and clears it. */
    public static boolean fromBackgroundToForeground;
    /** Where the phone's network is, as the log-config server last reported it. */
    public static ConfigNetworkInfo configNetworkInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            private boolean wasInBackground;

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                appInForeground = true;
                if (wasInBackground) {
                    foregroundRestoreTime = System.currentTimeMillis();
                    fromBackgroundToForeground = true;
                }
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                appInForeground = false;
                wasInBackground = true;
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    /** The application context (same as getContext). */
    public static Context getAppContext() {
        return context;
    }

    public static boolean getFromBackgroundToForeground() {
        return fromBackgroundToForeground;
    }

    public static long getForegroundRestoreTime() {
        return foregroundRestoreTime;
    }
}
