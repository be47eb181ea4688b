/*
 * Callback that receives a non-null DeletePresetMultiResp.
 */
package com.belvirex.androidmysdk.setting.bean.preset.delete;


import org.jetbrains.annotations.NotNull;

public interface DeletePresetMultiListener {
    void getResultData(@NotNull DeletePresetMultiResp resultData);
}
