package com.belvirex.androidmysdk.live.bean.mqtt;

/**
 * MQTT reply that carries one int value besides the status.
 */
public class CommonPublicMqttRespBean extends PublicMqttRespBean {
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
