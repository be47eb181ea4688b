package com.belvirex.qiaoanzhilian.ali.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import org.robolectric.RuntimeEnvironment;

import com.raldatro.lib_mqtt.MqttService;
import com.raldatro.lib_mqtt.global.CameraStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * MqttHelper routes a device's subscriptions through the service MqttManager bound: its own topic
 * or its sensing-push topic, at QoS 1, only while the link is up.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttHelperTest {

    /** The bound service, with the link state set by the test and the requests recorded. */
    public static class RecordingMqttService extends MqttService {
        boolean connected;
        final List<String> requests = new ArrayList<>();

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public void subscribe(String[] topics, int[] qos) {
            requests.add("sub " + topics[0] + " qos" + qos[0]);
        }

        @Override
        public void unsubscribe(String topic) {
            requests.add("unsub " + topic);
        }
    }

    private RecordingMqttService service;

    @Before
    public void bindService() {
        Application app = RuntimeEnvironment.getApplication();
        service = new RecordingMqttService();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.new MyBinder());
        MqttManager.getInstance().init(app);
        MqttManager.initMqtt();
        ShadowLooper.idleMainLooper();
        MqttManager.getInstance().uninit();
    }

    @Test
    public void subscriptionsGoToTheDeviceTopicsWhileConnected() {
        service.connected = true;
        MqttHelper.getInstance().subscribeToServer("UID1");
        MqttHelper.getInstance().subscribeSensePush("UID2");
        MqttHelper.getInstance().unsubscribeToServer("UID1");

        assertEquals(service, MqttManager.getMqttService());
        assertEquals("[sub qaiot/mqtt/user/UID1 qos1, sub qaiot/mqtt/sense/UID2 qos1, unsub qaiot/mqtt/user/UID1]",
                service.requests.toString());
        assertEquals("UID1", CameraStatus.UID);
    }

    @Test
    public void requestsAreDroppedWhileTheLinkIsDown() {
        service.connected = false;
        MqttHelper.getInstance().subscribeToServer("UID1");
        MqttHelper.getInstance().unsubscribeToServer("UID1");

        assertTrue(service.requests.isEmpty());
    }
}
