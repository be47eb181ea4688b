/*
 * Single-method callback for server pushes; it shares ServerPushResp with the video-call state
 * callback.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall;


import org.jetbrains.annotations.NotNull;

public interface GetServicePushStateListener {
    void getResultData(@NotNull ServerPushResp resultData);
}
