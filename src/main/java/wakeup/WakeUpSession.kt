/*
 * Holds one device's wake-up attempt and ensures it ends once: results, errors and the timeout all
 * call finish, and only the first call to flip finished cancels the timeout and invokes the
 * callback.
 */
package wakeup

import android.os.Handler
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.wakeup.JaWakeup
import java.util.concurrent.atomic.AtomicBoolean

/**
 * RTC 唤醒会话 —— 追踪一次完整的 onReady → waitStart → 唤醒结果 流程。
 */
class WakeUpSession(
    val deviceId: String,
    val callback: ((Boolean) -> Unit)?,
    val handler: Handler
) {
    val finished = AtomicBoolean(false)

    /** onReady 回调中获得的 Qa 句柄，用于释放 */
    var handle: Int = -1

    /** 唤醒超时 Runnable：超时后按失败处理，改走 TUTK 唤醒并释放句柄 */
    val timeoutTask = Runnable {
        if (finish(false)) {
            LogUtils.w(
                RtcWakeUpManager.tag,
                "RTC唤醒超时 uid=$deviceId timeout=15000ms"
            )
            WakeUpChannelRegistry.markWakeUpByTutk(deviceId)
            RtcWakeUpManager.reportWakeUpIfNeeded(deviceId, -1008, false)
            if (handle != -1) {
                JaWakeup.destroySession(handle)
                handle = -1
            }
        }
    }

    fun finish(success: Boolean): Boolean {
        if (!finished.compareAndSet(false, true)) {
            return false
        }
        handler.removeCallbacks(timeoutTask)
        // The two-argument remove drops the map entry only if it still points to this session,
        // leaving any newer session for the same device in place.
        RtcWakeUpManager.sessionsByUid.remove(deviceId, this)
        callback?.invoke(success)
        return true
    }
}
