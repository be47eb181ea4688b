/*
 * Callback whose getResultData is handed a SecurityEnhancedSwitchResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.setting.safety;


import org.jetbrains.annotations.NotNull;

public interface SecurityEnhancedSwitchListener {
    void getResultData(@NotNull SecurityEnhancedSwitchResp resultData);
}
