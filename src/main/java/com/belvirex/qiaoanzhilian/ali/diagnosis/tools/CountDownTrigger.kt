package com.belvirex.qiaoanzhilian.ali.diagnosis.tools

import android.os.Handler
import android.os.Looper
import java.util.Locale

/**
 * The remaining time of a diagnosis session: shows it once a second as "HH:mm:ss", from the full
 * duration down to 00:00:00, then calls onFinish. A new start replaces a running count; cancel stops it.
 */
class CountDownTrigger {
    private val handler = Handler(Looper.getMainLooper())
    private var remainingSeconds = 0L
    private var onTimerTrigger: ((String) -> Unit)? = null
    private var onFinish: (() -> Unit)? = null

    private val tick = object : Runnable {
        override fun run() {
            onTimerTrigger?.invoke(format(remainingSeconds))
            if (remainingSeconds <= 0) {
                onFinish?.invoke()
                return
            }
            remainingSeconds--
            handler.postDelayed(this, 1000L)
        }
    }

    fun setOnTimerTrigger(onTimerTrigger: ((String) -> Unit)?) {
        this.onTimerTrigger = onTimerTrigger
    }

    fun setOnFinish(onFinish: (() -> Unit)?) {
        this.onFinish = onFinish
    }

    /** Counts down from this many seconds. */
    fun startCountDown(seconds: Long) {
        cancel()
        remainingSeconds = seconds
        tick.run()
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }

    companion object {
        fun format(seconds: Long): String =
            String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }
}
