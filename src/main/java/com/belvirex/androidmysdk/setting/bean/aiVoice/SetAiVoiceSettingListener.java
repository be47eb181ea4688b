/*
 * Callback delivering the non-null response to an AI voice setting change.
 */
package com.belvirex.androidmysdk.setting.bean.aiVoice;

import org.jetbrains.annotations.NotNull;

public interface SetAiVoiceSettingListener {
    void getResultData(@NotNull SetAiVoiceSettingResp resultData);
}
