/*
 * Callback that receives a non-null GetWebLivePasswordResp.
 */
package com.belvirex.androidmysdk.setting.bean.live.web;


import org.jetbrains.annotations.NotNull;

public interface GetWebLivePasswordListener {
    void getResultData(@NotNull GetWebLivePasswordResp getWebLivePasswordResp);
}
