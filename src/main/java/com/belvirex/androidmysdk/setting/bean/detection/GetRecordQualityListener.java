/*
 * Single-method callback receiving the record quality as a plain int.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface GetRecordQualityListener {
    void onResult(int recordQuality);
}
