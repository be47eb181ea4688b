package com.raldatro.lib_mqtt.event;

/**
 * What happened to the MQTT link, posted on EventBus by MqttService: TYPE_CONNECTED (1) or
 * TYPE_CONNECTION_LOST (2, the app tries again later).
 */
public class CallbackEvent {
    public static final int TYPE_CONNECTED = 1;
    public static final int TYPE_CONNECTION_LOST = 2;

    private final int type;

    public CallbackEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
