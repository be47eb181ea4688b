/*
 * Checks which value handlerAdDelivery reports for each delivery strategy. All steps share one
 * manager from Companion.get, so the config and source list set part way through carry into the
 * later calls.
 */
package com.belvirex.myads.utils;

import static org.junit.Assert.assertEquals;

import com.belvirex.ads.bean.MYAdsDeliveryResponse;
import com.belvirex.myads.callbacklistener.MYAdsBiddingListener;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Which path the launch ad slot takes from the delivery strategy: 0 none, 1 the TopOn splash (also when
 * the in-house config or sources are missing, or the first source is TakuADX), any other value none.
 */
@RunWith(RobolectricTestRunner.class)
public class MYAdsInitManagerDeliveryTest {
    /**
     * Every method of this proxy returns null, so bidding callbacks do nothing and only the
     * delivery callback is observed.
     */
    private static final MYAdsBiddingListener NO_REPLY = (MYAdsBiddingListener) Proxy.newProxyInstance(
            MYAdsBiddingListener.class.getClassLoader(), new Class<?>[]{MYAdsBiddingListener.class}, (p, m, a) -> null);

    /**
     * Sets the strategy, collects what the Kotlin callback receives (it must return Unit), asserts
     * it was called exactly once, and returns that value.
     */
    private int handle(MYAdsInitManager manager, int delivery) {
        manager.setDelivery(delivery);
        List<Integer> got = new ArrayList<>();
        manager.handlerAdDelivery(NO_REPLY, value -> {
            got.add(value);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(1, got.size());
        return got.get(0);
    }

    @Test
    public void deliveryStrategyPicksTheSlotsPath() {
        MYAdsInitManager manager = MYAdsInitManager.Companion.get(RuntimeEnvironment.getApplication());
        assertEquals(0, handle(manager, 0));
        assertEquals(1, handle(manager, 1));
        assertEquals(0, handle(manager, 2));

        // With both the config and the source list null, strategy 3 is expected to fall back to 1.
        manager.setAdsConfigInfo(null);
        manager.setAdSourceInfoList(null);
        assertEquals(1, handle(manager, 3));

        // AdvancedConfiguration and AdSourceInfo are inner classes, so they need an outer response
        // instance to be created.
        MYAdsDeliveryResponse response = new MYAdsDeliveryResponse();
        manager.setAdsConfigInfo(response.new AdvancedConfiguration());
        MYAdsDeliveryResponse.AdSourceInfo taku = response.new AdSourceInfo();
        // A single source whose platform code is TakuADX again leads strategy 3 to 1.
        taku.setPlatformCode("TakuADX");
        manager.setAdSourceInfoList(Collections.singletonList(taku));
        assertEquals(1, handle(manager, 3));
    }
}
