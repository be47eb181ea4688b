/*
 * Callback with a single method, getResultData, that is handed a PrivacyMaskGetResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.pricacyMask;


import org.jetbrains.annotations.NotNull;

public interface GetPrivacyMaskListener {
    void getResultData(@NotNull PrivacyMaskGetResp resultData);
}
