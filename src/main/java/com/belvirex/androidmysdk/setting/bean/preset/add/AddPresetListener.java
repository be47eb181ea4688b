/*
 * Callback that receives a non-null AddPresetResp.
 */
package com.belvirex.androidmysdk.setting.bean.preset.add;


import org.jetbrains.annotations.NotNull;

public interface AddPresetListener {
    void getResultData(@NotNull AddPresetResp resultData);
}
