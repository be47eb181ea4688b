/*
 * Callback that receives a non-null ModifyPresetResp.
 */
package com.belvirex.androidmysdk.setting.bean.preset.modify;


import org.jetbrains.annotations.NotNull;

public interface ModifyPresetListener {
    void getResultData(@NotNull ModifyPresetResp resultData);
}
