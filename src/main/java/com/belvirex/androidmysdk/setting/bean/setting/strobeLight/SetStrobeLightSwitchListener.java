/*
 * Callback whose getResultData is handed a SetStrobeLightSwitchResp with the switch value.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight;


import org.jetbrains.annotations.NotNull;

public interface SetStrobeLightSwitchListener {
    void getResultData(@NotNull SetStrobeLightSwitchResp resultData);
}
