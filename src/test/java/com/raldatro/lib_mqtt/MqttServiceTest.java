package com.raldatro.lib_mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.raldatro.lib_mqtt.event.CallbackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A connection that cannot be made is posted as a lost connection (the event MqttManager
 * reconnects on), and the service then counts as not connected.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttServiceTest {
    private final LinkedBlockingQueue<Integer> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(CallbackEvent event) {
        events.add(event.getType());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void failedConnectIsPostedAsLostConnection() throws InterruptedException {
        Intent intent = new Intent()
                .putExtra("userId", "42")
                .putExtra("token", "t")
                .putExtra("serverUrl", "tcp://127.0.0.1:1");
        MqttService service = Robolectric.buildService(MqttService.class, intent).create().startCommand(0, 1).get();

        assertEquals(Integer.valueOf(CallbackEvent.CONNECTION_LOST), events.poll(10, TimeUnit.SECONDS));
        assertFalse(service.isConnected());
        service.onDestroy();
    }
}
