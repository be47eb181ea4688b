package com.belvirex.biz_dm.constant;

/**
 * Limits of the add-device flows, counted in the one-second ticks of their countdowns.
 */
public class AddDeviceConstant {
    /** Seconds a camera gets to join the network and reach the server. */
    public static final int MAX_CONFIG_NETWORK_TIME = 120;
    /** Online checks after an access-point setup before it counts as failed. */
    public static int mApConnectMaxOnlineCheckTime = 60;
}
