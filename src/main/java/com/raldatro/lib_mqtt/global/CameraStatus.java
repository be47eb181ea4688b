package com.raldatro.lib_mqtt.global;

/**
 * The MQTT state shared by the Ali-device screens: the device last addressed, the session id its
 * player last reported, its MQTT server, and the prefixes of the topics a device's messages come
 * on (a device's topic is the prefix followed by its UID).
 */
public class CameraStatus {
    /** A device's own messages: the same per-device user topic MqttBasicHelp's callers subscribe. */
    public static final String SUBCRIBE_TOPIC_SUF = "qaiot/mqtt/user/";
    /** A device's sensor pushes. */
    public static final String SUBCRIBE_TOPIC_SENSE_PUSH = "qaiot/mqtt/sense/";

    public static String UID;
    public static int SESSION_ID;
    public static String mMqttUri;
}
