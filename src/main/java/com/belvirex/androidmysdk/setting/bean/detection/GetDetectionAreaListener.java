/*
 * Callback receiving the area and reserved byte arrays as separate arguments.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface GetDetectionAreaListener {
    void onResult(byte[] area, byte[] reserved);
}
