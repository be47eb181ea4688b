package com.aliyun.alink.business.devicecenter.utils;

/**
 * Stand-in for the Aliyun device-center SDK's HexUtils (not served): only the member the app
 * calls, bytes to a hex string, two lower-case digits a byte; null gives null.
 */
public class HexUtils {
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }
}
