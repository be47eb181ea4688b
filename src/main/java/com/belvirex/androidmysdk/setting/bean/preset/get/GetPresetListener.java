/*
 * Callback that receives a non-null GetPresetResp.
 */
package com.belvirex.androidmysdk.setting.bean.preset.get;


import org.jetbrains.annotations.NotNull;

public interface GetPresetListener {
    void getResultData(@NotNull GetPresetResp resultData);
}
