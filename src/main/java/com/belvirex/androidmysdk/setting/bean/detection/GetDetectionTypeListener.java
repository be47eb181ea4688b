/*
 * Single-method callback receiving the detection type as a plain int.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface GetDetectionTypeListener {
    void onResult(int detectionType);
}
