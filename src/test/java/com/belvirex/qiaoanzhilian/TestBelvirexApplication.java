package com.belvirex.qiaoanzhilian;

import com.belvirex.qiaoanzhilian.ali.router.LazyFlutterBoost;

import org.greenrobot.eventbus.EventBus;

/**
 * The application of every Robolectric test (robolectric.properties): BelvirexApplication's own onCreate,
 * once per test. Robolectric makes a new Application for each test but keeps static state between tests,
 * which a real process never does, so the LazyFlutterBoost singleton that onCreate registers with the
 * process-wide EventBus is let go first.
 */
public class TestBelvirexApplication extends BelvirexApplication {
    @Override
    public void onCreate() {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(LazyFlutterBoost.getInstance())) {
            bus.unregister(LazyFlutterBoost.getInstance());
        }
        super.onCreate();
    }
}
