/*
 * Callback that receives a non-null GetPtzStateResp.
 */
package com.belvirex.androidmysdk.setting.bean.live.ptz;


import org.jetbrains.annotations.NotNull;

public interface GetPtzStateListener {
    void getResultData(@NotNull GetPtzStateResp getPtzStateResp);
}
