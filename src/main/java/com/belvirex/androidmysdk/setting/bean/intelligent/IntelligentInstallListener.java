/*
 * Callback that receives a non-null IntelligentInstallResp reply object.
 */
package com.belvirex.androidmysdk.setting.bean.intelligent;


import org.jetbrains.annotations.NotNull;

public interface IntelligentInstallListener {
    void getResultData(@NotNull IntelligentInstallResp resultData);
}
