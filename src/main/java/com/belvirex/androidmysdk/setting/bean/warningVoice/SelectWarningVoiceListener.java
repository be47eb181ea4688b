/*
 * Single-method callback that receives the non-null reply to selecting a warning voice.
 */
package com.belvirex.androidmysdk.setting.bean.warningVoice;


import org.jetbrains.annotations.NotNull;

public interface SelectWarningVoiceListener {
    void getResultData(@NotNull SelectWarningVoiceResp resultData);
}
