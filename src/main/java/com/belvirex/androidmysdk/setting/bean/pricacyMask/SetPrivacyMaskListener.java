/*
 * Callback whose getResultData is handed a PrivacyMaskSetResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.pricacyMask;


import org.jetbrains.annotations.NotNull;

public interface SetPrivacyMaskListener {
    void getResultData(@NotNull PrivacyMaskSetResp resultData);
}
