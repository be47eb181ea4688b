/*
 * Keeps one MqttAsyncClient per service instance, built on the first start command that carries an
 * intent and reused until onDestroy closes it. Every later operation goes through that client and
 * returns without effect when the client is missing or not connected. Callers should therefore
 * wait for the CONNECTED event before subscribing. Because sessions are clean, the broker forgets
 * subscriptions on each new connection, and they must be made again after every reconnect.
 */
package com.raldatro.lib_mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_mqtt.event.CallbackEvent;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.messaging.MessageRouter;

/**
 * The account's MQTT connection for the Ali-device screens, started and bound by MqttManager with
 * the user id and token (the credentials) and the server url as intent extras. It connects when
 * started, posts a {@link CallbackEvent} on the default EventBus when it connects or loses the
 * connection (MqttManager reconnects after a loss), and hands every message that arrives on a
 * subscribed topic to the app's MessageRouter, which routes it by its cmd.
 */
public class MqttService extends Service {
    private static final String TAG = "MqttService";

    private final IBinder binder = new MyBinder();
    /**
     * Null before the first start, after a failed build and after onDestroy; isConnected is false
     * in all three cases.
     */
    private MqttAsyncClient client;
    private String userId;
    private String token;

    public class MyBinder extends Binder {
        public MqttService getService() {
            return MqttService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Because of the client == null check, repeated start commands keep the first client and
        // its credentials, while a start that follows a failed build tries again.
        if (intent != null && client == null) {
            userId = intent.getStringExtra("userId");
            token = intent.getStringExtra("token");
            String serverUrl = intent.getStringExtra("serverUrl");
            try {
                // A random UUID makes each instance's client id unique: user 42 gets app-42-
                // followed by a fresh UUID, so a broker does not drop one session for another with
                // the same id. A null userId gives app-null- and a UUID.
                client = new MqttAsyncClient(serverUrl, "app-" + userId + "-" + UUID.randomUUID(), new MemoryPersistence());
                client.setCallback(new MqttCallback() {
                    @Override
                    public void connectionLost(Throwable cause) {
                        LogUtils.w(TAG, "connection lost: " + (cause != null ? cause.getMessage() : ""));
                        EventBus.getDefault().post(new CallbackEvent(CallbackEvent.CONNECTION_LOST));
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        // The payload bytes are decoded as UTF-8. This runs on the client's
                        // callback thread, and an exception thrown here makes the client shut the
                        // connection.
                        MessageRouter.INSTANCE.routeMessage(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                    }
                });
                connect();
            } catch (MqttException | IllegalArgumentException e) {
                LogUtils.e(TAG, "cannot use server " + serverUrl + ": " + e.getMessage());
                client = null;
            }
        }
        // START_NOT_STICKY keeps the system from restarting the service on its own after killing
        // it, so it runs again only when started anew.
        return START_NOT_STICKY;
    }

    /** Connects with the account's credentials; the outcome is posted as a CallbackEvent. */
    public void connect() {
        // Returns at once when there is no client or it is already connected; a call made while a
        // connect is still pending is refused by the client and only logged.
        if (client == null || client.isConnected()) return;
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        if (userId != null) options.setUserName(userId);
        if (token != null) options.setPassword(token.toCharArray());
        try {
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    EventBus.getDefault().post(new CallbackEvent(CallbackEvent.CONNECTED));
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtils.w(TAG, "connect failed: " + (exception != null ? exception.getMessage() : ""));
                    // A failed attempt posts the same CONNECTION_LOST event as a dropped
                    // connection, so listeners handle both alike.
                    EventBus.getDefault().post(new CallbackEvent(CallbackEvent.CONNECTION_LOST));
                }
            });
        } catch (MqttException e) {
            LogUtils.e(TAG, "connect: " + e.getMessage());
        }
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public void subscribe(String[] topics, int[] qos) {
        if (!isConnected()) return;
        try {
            // topics[i] is subscribed at qos[i], so the two arrays run in parallel.
            client.subscribe(topics, qos);
        } catch (MqttException e) {
            LogUtils.e(TAG, "subscribe: " + e.getMessage());
        }
    }

    /** Sends message on topic (at least once); dropped while not connected. */
    public void publish(String topic, String message) {
        if (!isConnected()) return;
        try {
            // Retained is false, so the broker keeps no copy for subscribers that join later.
            client.publish(topic, message.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            LogUtils.e(TAG, "publish: " + e.getMessage());
        }
    }

    public void unsubscribe(String topic) {
        if (!isConnected()) return;
        try {
            client.unsubscribe(topic);
        } catch (MqttException e) {
            LogUtils.e(TAG, "unsubscribe: " + e.getMessage());
        }
    }

    public void disconnect() {
        if (!isConnected()) return;
        try {
            // The disconnect is asynchronous; the call returns before the broker has confirmed it.
            client.disconnect();
        } catch (MqttException e) {
            LogUtils.e(TAG, "disconnect: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects before closing the client; a failure in close is only logged, and the field
        // is cleared either way.
        disconnect();
        if (client != null) {
            try {
                client.close();
            } catch (MqttException e) {
                LogUtils.e(TAG, "close: " + e.getMessage());
            }
            client = null;
        }
        super.onDestroy();
    }
}
