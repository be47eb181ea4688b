/*
 * Single-method callback receiving the buzzer status as a plain int.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface GetBuzzerStatusListener {
    void onResult(int buzzerStatus);
}
