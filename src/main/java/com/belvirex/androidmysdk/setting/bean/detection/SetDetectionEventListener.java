/*
 * Single-method callback handed a non-null SetDetectionEventResp with sensitivity and area mask.
 */
package com.belvirex.androidmysdk.setting.bean.detection;


import org.jetbrains.annotations.NotNull;

public interface SetDetectionEventListener {
    void getResultData(@NotNull SetDetectionEventResp resultData);
}
