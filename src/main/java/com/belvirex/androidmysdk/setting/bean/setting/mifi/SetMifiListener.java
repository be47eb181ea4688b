/*
 * Callback whose getResultData is handed a SetMiFiResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.setting.mifi;


import org.jetbrains.annotations.NotNull;

public interface SetMifiListener {
    void getResultData(@NotNull SetMiFiResp resultData);
}
