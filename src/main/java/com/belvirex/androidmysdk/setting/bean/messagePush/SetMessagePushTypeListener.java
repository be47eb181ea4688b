/*
 * Callback that receives a non-null SetMessagePushTypeResp.
 */
package com.belvirex.androidmysdk.setting.bean.messagePush;


import org.jetbrains.annotations.NotNull;

public interface SetMessagePushTypeListener {
    void getResultData(@NotNull SetMessagePushTypeResp resultData);
}
