/*
 * Callback whose getResultData is handed a SetStrobeLightModeResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.setting.strobeLight;


import org.jetbrains.annotations.NotNull;

public interface SetStrobeLightModeListener {
    void getResultData(@NotNull SetStrobeLightModeResp resultData);
}
