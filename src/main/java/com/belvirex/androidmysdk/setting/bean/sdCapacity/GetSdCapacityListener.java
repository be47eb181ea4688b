/*
 * Callback whose getResultData is handed an SDCapacityResp with the card state and sizes.
 */
package com.belvirex.androidmysdk.setting.bean.sdCapacity;


import org.jetbrains.annotations.NotNull;

public interface GetSdCapacityListener {
    void getResultData(@NotNull SDCapacityResp resultData);
}
