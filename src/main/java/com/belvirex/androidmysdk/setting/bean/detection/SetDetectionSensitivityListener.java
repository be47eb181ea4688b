/*
 * Single-method callback receiving the sensitivity setting result as an int.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface SetDetectionSensitivityListener {
    void getResultData(int resultData);
}
