/*
 * Stands in for a caller's listener: when a result arrives, it hands the pending operation, itself
 * and a delivery carrying the original listener and result to handleSuccessCallback on the
 * SettingHelp's loadingListenerWrapper.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingListener
import com.belvirex.androidmysdk.setting.bean.aiVoice.SetAiVoiceSettingResp

internal class AiVoiceSettingResultWrapper(
    private val help: SettingHelp,
    private val operation: LoadingOperationManager.LoadingOperation,
    private val original: SetAiVoiceSettingListener
) : SetAiVoiceSettingListener {
    override fun getResultData(bean: SetAiVoiceSettingResp) {
        // The original listener is not called here; only the delivery can reach it, so whether and
        // when it runs is left to handleSuccessCallback.
        help.loadingListenerWrapper.handleSuccessCallback(
            operation, this,
            AiVoiceSettingDelivery(original, bean)
        )
    }
}
