package com.belvirex.qiaoanzhilian.ali.mqtt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.belvirex.common.AccountManager;
import com.belvirex.mqttlibrary.TestBroker;
import com.raldatro.lib_mqtt.MqttService;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * MqttHelper routes a device's subscriptions through the service MqttManager starts and binds, at
 * QoS 1 and only while its link is up: here against a broker on this machine (moquette, plain TCP
 * on 127.0.0.1, the server MqttConfig names).
 */
@RunWith(RobolectricTestRunner.class)
public class MqttHelperTest {
    @Rule
    public final TestBroker broker = new TestBroker(false);
    private final String configuredServer = MqttConfig.SERVER_URL;
    private ServiceController<MqttService> service;

    @After
    public void stop() {
        MqttManager.getInstance().uninit();
        if (service != null) service.destroy();
        MqttConfig.SERVER_URL = configuredServer;
    }

    @Test
    public void subscriptionsReachTheBrokerOnTheDeviceTopicsOnceTheLinkIsUp() throws Exception {
        MqttConfig.SERVER_URL = "tcp://" + broker.address();
        AccountManager.saveAccountInfo("13812345678", "pw1", "tok", "u1", false, "CN", "c");

        // The service the manifest names, run by Robolectric for MqttManager's start and bind.
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MqttService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.get().onBind(null));
        MqttManager.getInstance().init(app);
        MqttManager.initMqtt();
        shadowOf(Looper.getMainLooper()).idle();
        MqttHelper.getInstance().subscribeToServer("UID0"); // bound, not yet connected: dropped

        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        TestBroker.await("the link", () -> MqttManager.getMqttService().isConnected());
        MqttHelper.getInstance().subscribeToServer("UID1");
        MqttHelper.getInstance().subscribeSensePush("UID2");
        MqttHelper.getInstance().unsubscribeToServer("UID1");
        TestBroker.await("three requests", () -> broker.seen.size() >= 3);

        assertEquals(List.of("sub qaiot/mqtt/user/UID1 qos1", "sub qaiot/mqtt/sense/UID2 qos1", "unsub qaiot/mqtt/user/UID1"), broker.seen);
    }
}
