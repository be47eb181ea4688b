/*
 * Single-method callback that receives a device's non-null online-status reply.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean;


import org.jetbrains.annotations.NotNull;

public interface GetCameraOnlineStatusListener {
    void getResultData(@NotNull CameraOnlineStatusResp resultData);
}
