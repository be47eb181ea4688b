package com.belvirex.common.util;

import java.util.HashMap;

/**
 * What the lock screens last learnt of each Wi-Fi/BLE lock, by its Bluetooth name: the Wi-Fi state
 * value it reported, and whether its Bluetooth side is reachable.
 */
public final class LockWifiBleUtil {

    public static final HashMap<String, Integer> wifiMap = new HashMap<>();
    public static final HashMap<String, Boolean> bleMap = new HashMap<>();

    private LockWifiBleUtil() {
    }
}
