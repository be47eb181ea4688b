package com.belvirex.qiaoanzhilian.ali.mqtt;

/** The app's MQTT server: a setting, on this machine until the app names its server. */
public class MqttConfig {
    public static String SERVER_URL = "tcp://localhost:1883";
}
