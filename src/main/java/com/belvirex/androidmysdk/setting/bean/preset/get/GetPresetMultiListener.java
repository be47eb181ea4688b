/*
 * Callback for multi-motor cameras; its method is getResultDataMulti, unlike the other listeners'
 * getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.preset.get;


import org.jetbrains.annotations.NotNull;

public interface GetPresetMultiListener {
    void getResultDataMulti(@NotNull GetPresetMultiResp resultData);
}
