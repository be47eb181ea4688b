package com.belvirex.common.wifi;

import java.util.HashMap;

/**
 * The Wi-Fi security kinds a scan reports (the first bracket of ScanResult.capabilities, e.g.
 * "WPA2-PSK-CCMP") and the device's cipher code for each: the key's first digit is the code (1 WEP,
 * 2 TKIP, 3 AES/CCMP), the value the capability text.
 */
public final class WPAUtil {
    private static final String[][] TYPES = {
            {"1", "WEP"},
            {"2", "WPA-PSK-TKIP"},
            {"2", "WPA2-PSK-TKIP"},
            {"3", "WPA-PSK-CCMP"},
            {"3", "WPA2-PSK-CCMP"},
            {"3", "WPA-PSK-CCMP+TKIP"},
            {"3", "WPA2-PSK-CCMP+TKIP"},
            {"3", "WPA-PSK-TKIP+CCMP"},
            {"3", "WPA2-PSK-TKIP+CCMP"},
            {"3", "RSN-PSK-CCMP"},
            {"3", "WPA2-PSK+SAE-CCMP"},
    };

    private WPAUtil() {
    }

    /** Key: cipher code, "_", capability text; value: the capability text. */
    public static HashMap<String, String> getEncryptTypes() {
        HashMap<String, String> map = new HashMap<>();
        for (String[] type : TYPES) {
            map.put(type[0] + "_" + type[1], type[1]);
        }
        return map;
    }
}
