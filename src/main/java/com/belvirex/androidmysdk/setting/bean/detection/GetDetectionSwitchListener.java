/*
 * Single-method callback receiving one detection switch value as an int.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface GetDetectionSwitchListener {
    void onResult(int value);
}
