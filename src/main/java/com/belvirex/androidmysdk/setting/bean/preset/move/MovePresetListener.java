/*
 * Callback that receives a non-null MovePresetResp.
 */
package com.belvirex.androidmysdk.setting.bean.preset.move;


import org.jetbrains.annotations.NotNull;

public interface MovePresetListener {
    void getResultData(@NotNull MovePresetResp resultData);
}
