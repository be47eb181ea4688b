/*
 * Callback whose getResultData is handed a SetPirOnResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.setting.pir;


import org.jetbrains.annotations.NotNull;

public interface SetPirOnListener {
    void getResultData(@NotNull SetPirOnResp resultData);
}
