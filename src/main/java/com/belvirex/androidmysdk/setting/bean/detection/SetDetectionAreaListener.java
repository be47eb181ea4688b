/*
 * Single-method callback receiving the result of setting the area as an int.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface SetDetectionAreaListener {
    void getResultData(int resultData);
}
