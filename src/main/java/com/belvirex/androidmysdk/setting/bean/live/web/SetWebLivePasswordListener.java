/*
 * Callback that receives a non-null SetWebLivePasswordResp.
 */
package com.belvirex.androidmysdk.setting.bean.live.web;


import org.jetbrains.annotations.NotNull;

public interface SetWebLivePasswordListener {
    void getResultData(@NotNull SetWebLivePasswordResp setWebLivePasswordResp);
}
