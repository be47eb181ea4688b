/*
 * Callback that receives a non-null SetRelayResp.
 */
package com.belvirex.androidmysdk.setting.bean.live.relay;


import org.jetbrains.annotations.NotNull;

public interface SetRelayListener {
    void getResultData(@NotNull SetRelayResp setRelayResp);
}
