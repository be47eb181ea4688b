package com.raldatro.lib_mqtt.event;

/**
 * The state of MqttService's connection, posted on the default EventBus: {@link #CONNECTED} or
 * {@link #CONNECTION_LOST}.
 */
public class CallbackEvent {
    public static final int CONNECTED = 1;
    public static final int CONNECTION_LOST = 2;

    private final int type;

    public CallbackEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
