package com.belvirex.basic.util;

import constants.DeviceConstants;

/**
 * Constants shared by the modules (CommonConstant and PlatformConstant extend it).
 */
public class BasicConstants {

    /** Devices' MQTT brokers are reached over TLS; the server gives host and port. */
    public static final String MQTT_SCHEME = "ssl://";

    /** The camera's own web server while the phone is on the camera's hotspot (older firmware). */
    public static String DEVICE_SERVER_DOMAIN_OLD = DeviceConstants.getDEVICE_SERVER_DOMAIN().replaceAll("/+$", "");

    /** The page that introduces the phone-reminder service; its address is not part of the sources. */
    public static String SERVICE_INTRODUCTION_H5 = "";

    public static final String PKG_NAME_COWELF = "com.belvirex.cowelf";
}
