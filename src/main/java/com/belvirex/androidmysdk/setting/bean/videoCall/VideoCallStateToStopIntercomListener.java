/*
 * Single-method callback that receives a device's call state, which can stop the intercom.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall;


import org.jetbrains.annotations.NotNull;

public interface VideoCallStateToStopIntercomListener {
    void getResultData(@NotNull VideoCallStateToStopIntercomResp resultData);
}
