/*
 * Single-method callback that receives the non-null reply to a video-call state query.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall;


import org.jetbrains.annotations.NotNull;

public interface QueryVideoCallStateListener {
    void getResultData(@NotNull QueryVideoCallStateResp resultData);
}
