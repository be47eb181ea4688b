/*
 * Single-method callback for the reply to adding or deleting a custom voice.
 */
package com.belvirex.androidmysdk.setting.bean.warningVoice;


import org.jetbrains.annotations.NotNull;

public interface SetCustomVoiceListener {
    void getResultData(@NotNull SetCustomVoiceResp resultData);
}
