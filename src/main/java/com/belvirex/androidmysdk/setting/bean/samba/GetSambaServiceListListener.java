/*
 * Callback whose getResultData is handed a GetSambaServiceListResp with the list of shares.
 */
package com.belvirex.androidmysdk.setting.bean.samba;


import org.jetbrains.annotations.NotNull;

public interface GetSambaServiceListListener {
    void getResultData(@NotNull GetSambaServiceListResp resultData);
}
