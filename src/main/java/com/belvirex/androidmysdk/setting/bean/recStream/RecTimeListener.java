/*
 * Callback whose getResultData is handed a SetRecTimeBeanResp with the recording type and plan.
 */
package com.belvirex.androidmysdk.setting.bean.recStream;


import org.jetbrains.annotations.NotNull;

public interface RecTimeListener {
    void getResultData(@NotNull SetRecTimeBeanResp setRecTimeBeanResp);
}
