package com.belvirex.qiaoanzhilian.ui.activity.jartc.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ui.player.nameStringRes

/**
 * The player control panel's media controls: the definition picker and the recording timer
 * (shown in the panel's tv_record_time as mm:ss).
 */
class MedialControllerHelper(private val context: Context, private val panel: View) {

    /** The screen hosting the panel switches the stream when a definition is picked. */
    interface QualityHost {
        fun setPreviewDefinition(definition: MYVideoDefinitionEnum)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var recordStart = 0L
    private var recording = false

    private val tick = object : Runnable {
        override fun run() {
            if (!recording) return
            val seconds = getCurrentRecordTime() / 1000
            panel.findViewById<TextView>(R.id.tv_record_time)?.text =
                String.format("%02d:%02d", seconds / 60, seconds % 60)
            handler.postDelayed(this, 1000)
        }
    }

    /** Lists flow, HD and super clear (and auto when supported), the current one checked. */
    fun selectQuality(supportAuto: Boolean, landscape: Boolean, currentCode: Int) {
        val choices = MYVideoDefinitionEnum.values().filter {
            supportAuto || it != MYVideoDefinitionEnum.AVIOCTRL_QUALITY_AUTO
        }
        val names = choices.map { context.getString(it.nameStringRes) }.toTypedArray()
        AlertDialog.Builder(context)
            .setSingleChoiceItems(names, choices.indexOfFirst { it.code == currentCode }) { dialog, which ->
                dialog.dismiss()
                if (choices[which].code != currentCode) {
                    (context as? QualityHost)?.setPreviewDefinition(choices[which])
                }
            }
            .show()
    }

    /** Starts the timer from 00:00, or stops it; a stop the user did not ask for is told. */
    fun startOrStopRecordCountTime(start: Boolean, isHand: Boolean) {
        handler.removeCallbacks(tick)
        recording = start
        if (start) {
            recordStart = SystemClock.elapsedRealtime()
            tick.run()
        } else if (!isHand) {
            ToastUtil.showToast(context.getString(R.string.live_record_end))
        }
    }

    /** Stops the timer and tells that the recording ended. */
    fun stopRecordShowToast() {
        handler.removeCallbacks(tick)
        recording = false
        ToastUtil.showToast(context.getString(R.string.live_record_end))
    }

    /** Milliseconds recorded so far; 0 when not recording. */
    fun getCurrentRecordTime(): Long =
        if (recording) SystemClock.elapsedRealtime() - recordStart else 0L
}
