package com.raldatro.lib_mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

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

/**
 * The app's own MQTT link to its server (Paho): started with the server url, the user id and the
 * token as extras, it connects with the user as the account, and posts a CallbackEvent on EventBus
 * when the link comes up or is lost. Bound clients reach it through MyBinder.
 */
public class MqttService extends Service {
    private static final String TAG = "MqttService";

    public class MyBinder extends Binder {
        public MqttService getService() {
            return MqttService.this;
        }
    }

    private final MyBinder binder = new MyBinder();
    private MqttAsyncClient client;
    private MqttConnectOptions options;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && client == null) {
            String serverUrl = intent.getStringExtra("serverUrl");
            String userId = intent.getStringExtra("userId");
            String token = intent.getStringExtra("token");
            try {
                client = new MqttAsyncClient(serverUrl, "app_" + userId + "_" + System.currentTimeMillis(), new MemoryPersistence());
                client.setCallback(new MqttCallback() {
                    @Override
                    public void connectionLost(Throwable cause) {
                        EventBus.getDefault().post(new CallbackEvent(CallbackEvent.TYPE_CONNECTION_LOST));
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        Log.i(TAG, "message on " + topic);
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {
                    }
                });
                options = new MqttConnectOptions();
                options.setCleanSession(true);
                options.setUserName(userId == null ? "" : userId);
                options.setPassword((token == null ? "" : token).toCharArray());
                connect();
            } catch (MqttException | IllegalArgumentException e) {
                Log.e(TAG, "no MQTT client for " + serverUrl + ": " + e.getMessage());
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    /** Connects (again); a failure is posted as a lost link. */
    public void connect() {
        if (client == null || client.isConnected()) {
            return;
        }
        try {
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    EventBus.getDefault().post(new CallbackEvent(CallbackEvent.TYPE_CONNECTED));
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    EventBus.getDefault().post(new CallbackEvent(CallbackEvent.TYPE_CONNECTION_LOST));
                }
            });
        } catch (MqttException e) {
            Log.e(TAG, "connect: " + e.getMessage());
        }
    }

    public void disconnect() {
        if (client != null && client.isConnected()) {
            try {
                client.disconnect();
            } catch (MqttException e) {
                Log.e(TAG, "disconnect: " + e.getMessage());
            }
        }
    }

    public void subscribe(String[] topics, int[] qos) {
        try {
            client.subscribe(topics, qos);
        } catch (MqttException e) {
            Log.e(TAG, "subscribe: " + e.getMessage());
        }
    }

    public void unsubscribe(String topic) {
        try {
            client.unsubscribe(topic);
        } catch (MqttException e) {
            Log.e(TAG, "unsubscribe: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        disconnect();
        client = null;
        super.onDestroy();
    }
}
