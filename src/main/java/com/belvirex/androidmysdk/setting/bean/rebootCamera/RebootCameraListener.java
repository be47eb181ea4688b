/*
 * Callback whose getResultData is handed a RebootCameraResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.rebootCamera;


import org.jetbrains.annotations.NotNull;

public interface RebootCameraListener {
    void getResultData(@NotNull RebootCameraResp rebootCameraResp);
}
