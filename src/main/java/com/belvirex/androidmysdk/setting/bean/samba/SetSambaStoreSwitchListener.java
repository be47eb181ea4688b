/*
 * Callback whose getResultData is handed a SetSambaStoreSwitchResp with the switch value.
 */
package com.belvirex.androidmysdk.setting.bean.samba;


import org.jetbrains.annotations.NotNull;

public interface SetSambaStoreSwitchListener {
    void getResultData(@NotNull SetSambaStoreSwitchResp resultData);
}
