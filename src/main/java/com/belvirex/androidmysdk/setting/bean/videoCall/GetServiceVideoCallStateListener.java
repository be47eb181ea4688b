/*
 * Single-method callback for server video-call state, typed with the same ServerPushResp as push
 * state.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall;


import org.jetbrains.annotations.NotNull;

public interface GetServiceVideoCallStateListener {
    void getResultData(@NotNull ServerPushResp resultData);
}
