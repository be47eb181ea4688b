package com.raldatro.lib_mqtt.global;

/**
 * Shared state of the app's MQTT link: the device id last subscribed to and the topic prefixes a
 * device id is appended to.
 */
public class CameraStatus {
    /** The device's own topic (its status and replies). */
    public static final String SUBCRIBE_TOPIC_SUF = "qaiot/mqtt/user/";
    /** The device's sensing (detection) pushes. */
    public static final String SUBCRIBE_TOPIC_SENSE_PUSH = "qaiot/mqtt/sense/";
    /** The device id last subscribed or unsubscribed. */
    public static String UID = "";
}
