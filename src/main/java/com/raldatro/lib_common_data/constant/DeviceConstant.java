package com.raldatro.lib_common_data.constant;

/**
 * Values of the camera the phone is connected to directly (its own access point, local mode).
 */
public class DeviceConstant {
    /**
     * The web server of a camera reached over its access point; this machine until the camera's
     * address is known.
     */
    public static String DEVICE_SERVER_DOMAIN = "http://localhost";

    /** The camera's "rtspAuth" answer ("Y" when it runs the newer software framework). */
    private static String rtspAuth = "";

    /** Called with the rtspAuth value of the LocalApResult the camera answered. */
    public static void setDEVICE_SERVER_DOMAIN(String rtspAuthValue) {
        rtspAuth = rtspAuthValue == null ? "" : rtspAuthValue;
    }

    public static String getRtspAuth() {
        return rtspAuth;
    }
}
