/*
 * Single-method callback that receives the non-null reply when the device's network changes.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean;


import org.jetbrains.annotations.NotNull;

public interface CameraNetChangeListener {
    void getResultData(@NotNull CameraNetChangeResp resultData);
}
