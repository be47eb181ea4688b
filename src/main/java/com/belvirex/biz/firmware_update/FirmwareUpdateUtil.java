package com.belvirex.biz.firmware_update;

/** Where a camera model's firmware description (an XML file on the firmware server) is found. */
public class FirmwareUpdateUtil {

    /** The firmware server; a setting, this machine until the app names its server. */
    public static String fwServerUrl = "http://localhost/firmware/";

    public static String getFwXmlUrlByModel(String model) {
        String base = fwServerUrl.endsWith("/") ? fwServerUrl : fwServerUrl + "/";
        return base + model + ".xml";
    }
}
