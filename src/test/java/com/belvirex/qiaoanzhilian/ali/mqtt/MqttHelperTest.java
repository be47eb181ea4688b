package com.belvirex.qiaoanzhilian.ali.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.belvirex.common.AccountManager;
import com.raldatro.lib_mqtt.MqttService;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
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
    private final Server broker = new Server();
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private final String configuredServer = MqttConfig.SERVER_URL;
    private ServiceController<MqttService> service;

    @After
    public void stop() {
        MqttManager.getInstance().uninit();
        if (service != null) service.destroy();
        broker.stopServer();
        MqttConfig.SERVER_URL = configuredServer;
    }

    @Test
    public void subscriptionsReachTheBrokerOnTheDeviceTopicsOnceTheLinkIsUp() throws Exception {
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", "0");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        broker.startServer(new MemoryConfig(props));
        broker.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "MqttHelperTest";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                seen.add("sub " + msg.getTopicFilter() + " qos" + msg.getRequestedQos().value());
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
                seen.add("unsub " + msg.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
        MqttConfig.SERVER_URL = "tcp://127.0.0.1:" + broker.getPort();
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
        awaitSeen(0, () -> MqttManager.getMqttService().isConnected());
        MqttHelper.getInstance().subscribeToServer("UID1");
        MqttHelper.getInstance().subscribeSensePush("UID2");
        MqttHelper.getInstance().unsubscribeToServer("UID1");
        awaitSeen(3, () -> true);

        assertEquals(List.of("sub qaiot/mqtt/user/UID1 qos1", "sub qaiot/mqtt/sense/UID2 qos1", "unsub qaiot/mqtt/user/UID1"), seen);
    }

    /** Waits up to 10 s (the client works on its own threads) for the broker to see n requests and the condition. */
    private void awaitSeen(int n, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (seen.size() < n || !condition.getAsBoolean()) {
            assertTrue("timed out, broker saw " + seen, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
