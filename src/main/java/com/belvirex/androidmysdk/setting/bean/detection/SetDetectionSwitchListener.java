/*
 * Single-method callback receiving the switch setting result as an int.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface SetDetectionSwitchListener {
    void getResultData(int resultData);
}
