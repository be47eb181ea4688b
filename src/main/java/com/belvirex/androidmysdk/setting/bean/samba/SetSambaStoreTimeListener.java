/*
 * Callback whose getResultData is handed a SetSambaStoreTimeResp with the store time.
 */
package com.belvirex.androidmysdk.setting.bean.samba;


import org.jetbrains.annotations.NotNull;

public interface SetSambaStoreTimeListener {
    void getResultData(@NotNull SetSambaStoreTimeResp resultData);
}
