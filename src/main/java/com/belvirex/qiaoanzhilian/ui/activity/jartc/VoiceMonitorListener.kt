package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.live.listener.MYVoiceMonitorListener
import com.belvirex.sdk.logger.LogUtils

/** The live screen's sound listening: the panels keep their own sound state, so the result is logged. */
class VoiceMonitorListener : MYVoiceMonitorListener {
    override fun onSoundOpened(opened: Boolean) {
        LogUtils.d("RtcLivePlayer", "voice monitor opened: $opened")
    }
}
