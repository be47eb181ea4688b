/*
 * Single-method callback that receives a non-null device share message.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean;


import org.jetbrains.annotations.NotNull;

public interface GetDeviceShareInfoListener {
    void getResultData(@NotNull GetDeviceShareInfoResp resultData);
}
