/*
 * Holds one response and the listener meant for it, so calling invoke later passes that stored
 * response to the listener's getResultData.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingResp

internal class AiVoiceSettingDelivery(
    private val original: SetAiVoiceSettingListener,
    private val bean: SetAiVoiceSettingResp
) : () -> Unit {
    override fun invoke() {
        original.getResultData(bean)
    }
}
