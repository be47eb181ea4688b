/*
 * Callback whose getResultData is handed a ModifySecurityPasswordResp reply.
 */
package com.belvirex.androidmysdk.setting.bean.setting.safety;


import org.jetbrains.annotations.NotNull;

public interface ModifySecurityPasswordListener {
    void getResultData(@NotNull ModifySecurityPasswordResp resultData);
}
