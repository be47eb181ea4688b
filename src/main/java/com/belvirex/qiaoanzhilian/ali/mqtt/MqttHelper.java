/*
 * Gives one shared entry point for starting the MQTT link and for managing topic subscriptions
 * through MqttManager's bound service. initMqtt moves work onto a pool thread and ignores requests
 * that arrive within 3 seconds of the last one it accepted. It then starts the service fresh, or
 * restarts it when one is already bound. The subscribe and unsubscribe methods build a topic from
 * a CameraStatus prefix plus the given id. They act only while the service is connected and
 * otherwise just log.
 */
package com.belvirex.qiaoanzhilian.ali.mqtt;

import com.belvirex.basic.concurrent.ThreadPool;
import com.belvirex.basic.log.LogUtil;
import com.raldatro.lib_mqtt.MqttService;
import com.raldatro.lib_mqtt.global.CameraStatus;

public class MqttHelper {

    /**
     * Time in milliseconds of the last accepted init, read and written under the instance lock. It
     * starts at 0, so the first call always gets past the 3-second check.
     */
    public long lasetInitTime;

    private MqttHelper() {}

    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation ensures that exactly one instance is created.
     */
    private static class Inner {
        private static MqttHelper INSTANCE = new MqttHelper();
    }

    public static MqttHelper getInstance() {
        return Inner.INSTANCE;
    }

    public void initMqtt() {
        // A new pool is built on each call, and the service lookup and start run on it rather than
        // on the caller's thread.
        ThreadPool.Builder
                .Fixed()
                .setImmediatelyShutdown(true)
                .builder()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // ignore repeated init requests within 3 seconds
                        synchronized (MqttHelper.this) {
                            // Example: after an init accepted at t=10000, a call at 12500 gives
                            // 2500 and returns, while a call at 13000 gives 3000 and proceeds. The
                            // timestamp is stored before the init runs, so an init that fails
                            // still blocks retries for 3 seconds.
                            if (System.currentTimeMillis()-lasetInitTime<3000)
                                return;
                            lasetInitTime = System.currentTimeMillis();
                        }
                        // A null service means nothing is bound yet, so a first init is done;
                        // otherwise restart disconnects, stops and re-inits.
                        MqttService mMqttService = MqttManager.getMqttService();
                        if (mMqttService == null) {
                            MqttManager.initMqtt();
                        } else {
                            MqttManager.restart();
                        }
                    }
                });
    }


    public  void unsubscribeToServer(String id) {
        String[] topics = new String[1];
        // Overwrites the shared static CameraStatus.UID as a side effect, which every subscribe
        // and unsubscribe call here also does.
        CameraStatus.UID = id;
        topics[0] = CameraStatus.SUBCRIBE_TOPIC_SUF + CameraStatus.UID;
        MqttService mMqttService = MqttManager.getMqttService();
        if (mMqttService != null && mMqttService.isConnected()) {
            mMqttService.unsubscribe(topics[0]);
            LogUtil.i("unsubscribeToServer " + topics[0]);
        } else {
            LogUtil.i("Mqtt未连接");
        }
    }
    public  void subscribeToServer(String id) {
        String[] topics = new String[1];
        int[] qos = new int[1];
        CameraStatus.UID = id;
        topics[0] = CameraStatus.SUBCRIBE_TOPIC_SUF + CameraStatus.UID;
        // QoS 1 is requested for the single topic.
        qos[0] = 1;
        MqttService mMqttService = MqttManager.getMqttService();
        if (mMqttService != null && mMqttService.isConnected()) {
            mMqttService.subscribe(topics, qos);
            LogUtil.i("subscribeToServer " + topics[0]);
        } else {
            LogUtil.i("Mqtt未连接");
        }
    }

    public  void subscribeSensePush(String devUID) {
        LogUtil.i("subscribeSensePush devUID = " + devUID);
        String[] topics = new String[1];
        int[] qos = new int[1];
        CameraStatus.UID = devUID;
        // Same flow as subscribeToServer, but the topic uses the sense-push prefix.
        topics[0] = CameraStatus.SUBCRIBE_TOPIC_SENSE_PUSH + CameraStatus.UID;
        qos[0] = 1;
        MqttService mMqttService = MqttManager.getMqttService();
        if (mMqttService != null && mMqttService.isConnected()) {
            mMqttService.subscribe(topics, qos);
            LogUtil.i("subscribeSensePush " + topics[0]);
        } else {
            LogUtil.i("Mqtt未连接");
        }
    }
}
