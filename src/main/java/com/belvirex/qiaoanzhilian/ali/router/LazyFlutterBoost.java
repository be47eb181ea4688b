/*
 * Defers starting the Flutter engine until something asks for it. install stores the Application
 * and subscribes to the default EventBus, and a FlutterBoostInitEvent posted there calls lazyInit
 * on the main thread. lazyInit sets up FlutterBoost with a delegate that hands native routes to
 * MixStacksManager and opens Flutter routes in a new activity over the cached engine. The created
 * engine is stored in MixStacksManager, and setup runs again if it never ran or MixStacksManager
 * no longer holds an engine.
 */
package com.belvirex.qiaoanzhilian.ali.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.belvirex.basic.event.FlutterBoostInitEvent;
import com.belvirex.basic.util.TimeCostTracer;
import com.belvirex.qiaoanzhilian.BelvirexApplication;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 懒加载flutter引擎
 */
public class LazyFlutterBoost {

    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand another thread a
     * half-built object.
     */
    private static volatile LazyFlutterBoost instance;
    private Application context;
    private boolean isInitialized = false;

    private LazyFlutterBoost() {

    }

    public static LazyFlutterBoost getInstance() {
        if (instance == null) {
            synchronized (LazyFlutterBoost.class) {
                if (instance == null) {
                    instance = new LazyFlutterBoost();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before lazyInit, because FlutterBoost setup uses the Application stored here.
     */
    public synchronized void install(Application context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public synchronized void lazyInit() {
        TimeCostTracer.of("Launch_MainActiviy").record("LazyFlutterBoost::lazyInit begin");
        // Both checks are needed: with the flag alone, setup would be skipped after the engine
        // held by MixStacksManager has been cleared.
        if (!isInitialized || MixStacksManager.INSTANCE.getFlutterEngine() == null) {
            FlutterBoostDelegate flutterBoostDelegate = new FlutterBoostDelegate() {
                @Override
                public void pushNativeRoute(FlutterBoostRouteOptions options) {
                    MixStacksManager.processFlutter2NativeRouter(options);
                }

                @Override
                public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                    //打开新的FlutterActivity
                    Activity activity = FlutterBoost.instance().currentActivity();
                    // Falls back to the activity tracked by the application class when
                    // FlutterBoost reports no current activity.
                    if (activity == null) {
                        activity = BelvirexApplication.currentActivity;
                    }
                    // destroyEngineWithActivity(false) keeps the shared cached engine alive when
                    // this container finishes; the unique id, page name and arguments carry the
                    // route into the new activity.
                    Intent intent = new FlutterBoostActivity
                            .CachedEngineIntentBuilder(BelvirexFlutterBoostActivity.class)
                            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                            .destroyEngineWithActivity(false)
                            .uniqueId(options.uniqueId())
                            .url(options.pageName())
                            .urlParams(options.arguments())
                            .build(activity);

                    // A nonzero request code means the caller wants a result back, so the page is
                    // started for result; zero starts it plainly.
                    if (options.requestCode() != 0) {
                        activity.startActivityForResult(intent, options.requestCode());
                    } else {
                        activity.startActivity(intent);
                    }
                }

                @Override
                public boolean popRoute(FlutterBoostRouteOptions options) {
                    return FlutterBoostDelegate.super.popRoute(options);
                }
            };
            // The third argument receives the engine FlutterBoost creates and stores it in
            // MixStacksManager, which is what the null check above reads.
            FlutterBoost.instance().setup(context, flutterBoostDelegate, MixStacksManager.INSTANCE::setFlutterEngine);
            isInitialized = true;
        }
        TimeCostTracer.of("Launch_MainActiviy").record("LazyFlutterBoost::lazyInit end");
    }

    /**
     * Runs on the main thread whatever thread posted the event, so engine setup always happens
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlutterBoostInitEvent event) {
        lazyInit();
    }
}
