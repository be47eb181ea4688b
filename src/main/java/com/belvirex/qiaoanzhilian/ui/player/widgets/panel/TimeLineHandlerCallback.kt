package com.belvirex.qiaoanzhilian.ui.player.widgets.panel

import android.os.Handler
import android.os.Message
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.basic.app.PlayHelp

/**
 * Hands PlayHelp's answers to the time line: the day's recordings, and the detected or motion
 * events of one type to colour.
 */
@Suppress("DEPRECATION")
class TimeLineHandlerCallback(private val panel: TimeLineControlPanel) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        val data = msg.data
        when (msg.what) {
            PlayHelp.MSG_RECORD_LIST -> panel.handleVideoEventList(
                data.getParcelableArrayList<PlaybackBean>("playbackBeanList"),
                data.getLong("searchDataZeroTime")
            )
            PlayHelp.MSG_DETECT_EVENT_LIST -> panel.handleDetectEvents(
                data.getInt("eventType"),
                data.getParcelableArrayList<AlarmRecordTimeBean>("detectEventList") ?: arrayListOf()
            )
            PlayHelp.MSG_MOVE_DETECT_LIST -> panel.handleDetectEvents(
                data.getInt("eventType"),
                data.getParcelableArrayList<AlarmRecordTimeBean>("moveDetectEventList") ?: arrayListOf()
            )
            else -> return false
        }
        return true
    }
}
