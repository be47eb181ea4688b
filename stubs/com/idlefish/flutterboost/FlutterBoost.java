// Plain stand-in for the Flutter engine / flutter_boost (an engine, not served): lets the project code run; no Flutter page is rendered.
package com.idlefish.flutterboost;

import java.util.Map;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.engine.FlutterEngine;

/** Tracks the current activity and the top Flutter container, and hands the delegate its routes. */
public class FlutterBoost {
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private Activity currentActivity;
    private FlutterBoostActivity topContainer;
    private FlutterBoostDelegate delegate;

    public static FlutterBoost instance() { return INSTANCE; }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { currentActivity = a; }
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {
                currentActivity = a;
                if (a instanceof FlutterBoostActivity) topContainer = (FlutterBoostActivity) a;
            }
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {
                if (a == currentActivity) currentActivity = null;
                if (a == topContainer) topContainer = null;
            }
        });
        if (callback != null) callback.onStart(new FlutterEngine(application));
    }

    public FlutterBoostDelegate getDelegate() { return delegate; }

    public Activity currentActivity() { return currentActivity; }

    public FlutterBoostActivity getTopContainer() { return topContainer; }

    /** flutter_boost's event channel to the Dart side: no Flutter page runs here to receive the event. */
    public void sendEventToFlutter(String key, Map<String, Object> args) {}
}
