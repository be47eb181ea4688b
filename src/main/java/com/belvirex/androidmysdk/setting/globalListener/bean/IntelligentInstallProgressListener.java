/*
 * Single-method callback that receives non-null algorithm install-progress replies as they arrive.
 */
package com.belvirex.androidmysdk.setting.globalListener.bean;


import org.jetbrains.annotations.NotNull;

public interface IntelligentInstallProgressListener {
    void getResultData(@NotNull IntelligentInstallProgressResp resultData);
}
