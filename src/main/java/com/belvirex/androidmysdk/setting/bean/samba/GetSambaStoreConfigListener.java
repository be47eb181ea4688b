/*
 * Callback whose getResultData is handed a GetSambaStoreConfigResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.samba;


import org.jetbrains.annotations.NotNull;

public interface GetSambaStoreConfigListener {
    void getResultData(@NotNull GetSambaStoreConfigResp resultData);
}
