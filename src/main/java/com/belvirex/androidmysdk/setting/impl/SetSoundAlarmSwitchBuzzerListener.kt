package com.belvirex.androidmysdk.setting.impl

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean
import com.belvirex.androidmysdk.setting.bean.alarmSound.SetSoundAlarmSwitchListener
import com.belvirex.androidmysdk.setting.bean.detection.GetBuzzerStatusListener
import com.belvirex.androidmysdk.setting.bean.detection.SetBuzzerStatusListener

/**
 * Lets a sound-alarm switch listener take the answer of the P2P buzzer request (a local device):
 * the buzzer reply carries only success, so on success the buzzer state is read back over P2P and
 * handed on as the value of a status-0 reply to the sound-alarm cmd; a failure is a status -1 reply.
 */
class SetSoundAlarmSwitchBuzzerListener(
    private val listener: SetSoundAlarmSwitchListener?
) : SetBuzzerStatusListener {

    override fun onResult(isSuccess: Boolean) {
        listener ?: return
        if (!isSuccess) {
            listener.getResultData(reply(-1, 0))
            return
        }
        SettingP2pImpl.commandGetBuzzerStatus(GetBuzzerStatusListener { state ->
            listener.getResultData(reply(0, state))
        })
    }

    private fun reply(status: Int, value: Int) = CommonPublicMqttRespBean().also {
        it.cmd = SOUND_ALARM_SWITCH_CMD
        it.status = status
        it.value = value
    }

    private companion object {
        /** The cmd SettingMqttHelper.setSoundAlarmSwitch sends. */
        const val SOUND_ALARM_SWITCH_CMD = 66392
    }
}
