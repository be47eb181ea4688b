/*
 * Callback that is handed a GetSambaServiceResp, a type that adds no fields to its base reply.
 */
package com.belvirex.androidmysdk.setting.bean.samba;


import org.jetbrains.annotations.NotNull;

public interface GetSambaServiceListener {
    void getResultData(@NotNull GetSambaServiceResp resultData);
}
