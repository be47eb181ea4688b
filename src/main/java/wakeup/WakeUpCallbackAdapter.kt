/*
 * Turns wake-up plugin callbacks for one device into session updates. Every callback except
 * onDeviceStatus is posted to RtcWakeUpManager.handler, so changes to the handle and the session
 * run in posting order on that handler's thread. onReady stores the handle and sends the wake-up
 * request. The outcome then comes from onWakeupStatus or onError, and each of these destroys the
 * handle, reports the result and finishes the session.
 */
package wakeup

import com.belvirex.sdk.logger.LogUtils
import com.belvirex.wakeup.JaWakeup
import com.belvirex.wakeup.callback.QaWakeupCallback

/**
 * RTC 唤醒回调事件分发器 —— 接收 Qa 插件的回调，切换到 RtcWakeUpManager 的 Handler 上处理业务逻辑。
 */
class WakeUpCallbackAdapter(
    private val session: WakeUpSession,
    private val deviceId: String
) : QaWakeupCallback {

    /**
     * Status is only logged, not posted, and changes no session state.
     */
    override fun onDeviceStatus(handle: Int, status: Int) {
        LogUtils.d(RtcWakeUpManager.tag, "onDeviceStatus uid=$deviceId status=$status")
    }

    override fun onError(handle: Int, error: Int, message: String) {
        RtcWakeUpManager.handler.post {
            handleError(deviceId, error, message, session, handle)
        }
    }

    override fun onReady(handle: Int) {
        RtcWakeUpManager.handler.post {
            handleReady(session, handle, deviceId)
        }
    }

    override fun onWakeupStatus(handle: Int, event: Int) {
        RtcWakeUpManager.handler.post {
            handleWakeupStatus(event, deviceId, session)
        }
    }

    companion object {

        private fun handleError(deviceId: String, error: Int, message: String, session: WakeUpSession, handle: Int) {
            LogUtils.w(RtcWakeUpManager.tag, "RTC唤醒错误 uid=$deviceId error=$error msg=$message")
            // Any error other than -1014 or -4004 goes to markWakeUpByTutk, the same call that the
            // timeout and status 4 make.
            if (error != -1014 && error != -4004) {
                WakeUpChannelRegistry.markWakeUpByTutk(deviceId)
            } else {
                // -1014 / -4004：设备未绑定唤醒平台，标记为唤醒失败
                WakeUpChannelRegistry.markWakeUpFailed(deviceId, "未绑定云启唤醒平台 error=$error")
            }
            RtcWakeUpManager.reportWakeUpIfNeeded(deviceId, error, false)
            // The handle from this callback is stored before release, so it is destroyed even if
            // onReady never ran; resetting it to -1 stops the timeout task from destroying it
            // again.
            session.handle = handle
            if (handle != -1) {
                JaWakeup.destroySession(handle)
                session.handle = -1
            }
            // If the timeout already finished the session, this returns false and the callback is
            // not invoked a second time.
            session.finish(false)
        }

        /**
         * 处理唤醒状态事件：3 为唤醒成功，4 为唤醒失败，其余状态忽略。
         */
        private fun handleWakeupStatus(event: Int, deviceId: String, session: WakeUpSession) {
            when (event) {
                3 -> {
                    LogUtils.i(RtcWakeUpManager.tag, "RTC唤醒成功 uid=$deviceId")
                    WakeUpChannelRegistry.markWakeUpByRtc(deviceId)
                    RtcWakeUpManager.reportWakeUpIfNeeded(deviceId, 0, true)
                    // Only a handle stored by onReady or onError is released.
                    if (session.handle != -1) {
                        JaWakeup.destroySession(session.handle)
                        session.handle = -1
                    }
                    session.finish(true)
                }
                4 -> {
                    LogUtils.w(RtcWakeUpManager.tag, "RTC唤醒失败 uid=$deviceId")
                    WakeUpChannelRegistry.markWakeUpByTutk(deviceId)
                    RtcWakeUpManager.reportWakeUpIfNeeded(deviceId, 4, false)
                    if (session.handle != -1) {
                        JaWakeup.destroySession(session.handle)
                        session.handle = -1
                    }
                    session.finish(false)
                }
            }
        }

        private fun handleReady(session: WakeUpSession, handle: Int, deviceId: String) {
            session.handle = handle
            LogUtils.d(RtcWakeUpManager.tag, "onReady handle=$handle uid=$deviceId")
            JaWakeup.sendWakeupRequest(handle)
        }
    }
}
