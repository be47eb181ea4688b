/*
 * Wakes a device over RTC by its UID on one dedicated background thread, and reports timed wake-up
 * results. wakeUpDevice checks its inputs, runs one-time library setup, then posts startSession to
 * the lazily created wake-up handler, so session start and replacement run on that single thread.
 * startSession replaces any earlier session for the same UID, registers the new one in
 * sessionsByUid, arms a timeout and asks JaWakeup for a native session handle. Reporting is
 * separate: putReportContext records a reporter and start time per device, and each
 * reportWakeUpIfNeeded call reports elapsed time and restarts the clock.
 */
package wakeup

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import com.belvirex.androidmysdk.live.help.LiveReporterHelper
import com.belvirex.androidmysdk.live.impl.LiveServiceImpl
import com.belvirex.androidmysdk.live.prewake.WakeUpChannel
import com.belvirex.jp2p.bean.RtcServer
import com.belvirex.jp2p.getDefaultSslPath
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.wakeup.JaWakeup
import com.belvirex.wakeup.config.QaWakeupConfig

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * RTC 唤醒管理器（纯UID唤醒）：
 * - 入口：wakeUpDevice(deviceId, password, callback)
 * - 结果上报：onWakeUpResult
 * - 会话隔离：同一设备每次调用创建独立 session，并销毁旧 session
 */
object RtcWakeUpManager {

    val tag = LogConstant.getConnectTAGName("RtcWakeUpHelper")

    private val initialized = AtomicBoolean(false)
    /**
     * Lazy, so the thread starts only when the handler is first needed; reading handler or
     * wakeUpHandlerLazy.value forces both.
     */
    private val wakeUpThreadLazy = lazy { createWakeUpThread() }
    val wakeUpHandlerLazy = lazy { createWakeUpHandler(wakeUpThreadLazy) }
    val handler: Handler get() = wakeUpHandlerLazy.value
    val sessionsByUid = ConcurrentHashMap<String, WakeUpSession>()
    private val reportContexts = ConcurrentHashMap<String, WakeUpReportContext>()

    /**
     * @param password RTC唤醒密码，通常可传设备唤醒密钥，也可传设备访问密码
     */
    fun wakeUpDevice(deviceId: String?, password: String?, function: ((Boolean) -> Unit)? =null ) {

        // Null or empty input fails at once through the callback, on the caller's thread, without
        // starting the wake-up thread.
        if (deviceId.isNullOrEmpty() || password.isNullOrEmpty()) {
            LogUtils.w(tag, "wakeUpDevice skipped: deviceId or password is empty")
            function?.invoke(false)
            return
        }

        initJaWakeup(BaseApplication.context)
        wakeUpHandlerLazy.value.post {
            startWakeUpOnHandler(deviceId, password, function)
        }
    }


    private fun  startWakeUpOnHandler(deviceId: String, password: String, function: ((Boolean) -> Unit)?) {
        startSession(deviceId, password, function)
    }


    fun createWakeUpThread():HandlerThread{
        val wakeUpThread =  HandlerThread("RtcWakeUp")
        wakeUpThread.start()

        return   wakeUpThread
    }

    fun createWakeUpHandler(wakeUpThreadLazy:Lazy<HandlerThread>):Handler{
        return  Handler(wakeUpThreadLazy.value.looper)
    }


    fun initJaWakeup(context: Context) {
        // compareAndSet lets only the first caller through, even under concurrent calls; every
        // later call returns immediately.
        if (!initialized.compareAndSet(false, true)) return
        val certDir = getDefaultSslPath(context)
        JaWakeup.setLogLevel(31)
        LogUtils.i(tag, "JaWakeup globalInit certDir=$certDir")
    }

    private fun startSession(deviceId: String, password: String, callback: ((Boolean) -> Unit)?) {
        // 同一个 uid 不允许并行唤醒，后发请求直接销毁上一轮会话
        sessionsByUid.remove(deviceId)?.let { old ->
            LogUtils.d(tag, "销毁同设备旧唤醒 session uid=$deviceId")
            // Teardown happens only if the old session has not already finished, so it is never
            // torn down twice; finish gives its caller the failed result.
            if (old.finish(false)) {
                old.handler.removeCallbacks(old.timeoutTask)
                sessionsByUid.remove(old.deviceId, old)
                // -1 marks a session with no native handle; resetting it after destroy keeps a
                // second teardown from destroying the handle again.
                if (old.handle != -1) {
                    JaWakeup.destroySession(old.handle)
                    old.handle = -1
                }
            }
        }

        val session = WakeUpSession(deviceId, callback, wakeUpHandlerLazy.value)

        sessionsByUid[deviceId] = session
        // 15 秒后超时结束
        session.handler.postDelayed(session.timeoutTask, 15000L)

        // The test environment selects TestMaster, otherwise Master1; either way the single master
        // entry is its address and port joined as host:port.
        val server = if (LiveServiceImpl.testEnvironment) RtcServer.TestMaster else RtcServer.Master1
        val config = QaWakeupConfig(
            deviceUid = deviceId, // 目标设备UID
            bindPassword = password,
            masterAddresses = listOf("${server.address}:${server.port}"), // 服务器地址
        )

        val createdHandle = JaWakeup.createSession(config,WakeUpCallbackAdapter(session, deviceId))
        // A -1 handle means creation failed; code -1001 is reported only if putReportContext was
        // called for this device, and the callback receives false.
        if (createdHandle == -1) {
            LogUtils.w(tag, "createSession failed uid=$deviceId")
            reportWakeUpIfNeeded(deviceId, -1001, false)
            session.finish(false)
            return
        }
        session.handle = createdHandle
    }


    /** The connect of deviceId reports its wake-up results to reporter, timed from now. */
    fun putReportContext(deviceId: String, reporter: LiveReporterHelper, strategy: MYWakeUpStrategyEnum?) {
        reportContexts[deviceId] = WakeUpReportContext(reporter, strategy, System.currentTimeMillis())
    }

    fun reportWakeUpIfNeeded(deviceId: String, code: Int, isRtc: Boolean) {
        val context = reportContexts[deviceId] ?: return
        val now = System.currentTimeMillis()
        // A null strategy or any value other than the three listed gives an empty wakeupType.
        val logName = when (context.strategy) {
            MYWakeUpStrategyEnum.TUTK_ONLY -> "TUTK"
            MYWakeUpStrategyEnum.TUTK_AND_RTC-> "TUTK_AND_RTC"
            MYWakeUpStrategyEnum.RTC_ONLY -> "RTC"
            else -> ""
        }
        // Example: strategy TUTK_AND_RTC, isRtc false and no channel recorded for the device gives
        // realWakeUpType TUTK, because the registry defaults to TUTK.
        val methodName = if(isRtc){
             "RTC"
        }else{
             if(context.strategy == MYWakeUpStrategyEnum.RTC_ONLY){
                 "RTC"
             }else{
                     // This when has no else, so it compiles only while WakeUpChannel has just
                     // these two entries.
                     when (WakeUpChannelRegistry.getChannel(deviceId)) {
                         WakeUpChannel.RTC -> "RTC"
                         WakeUpChannel.TUTK -> "TUTK"

                     }
             }

        }

        context.reporter.onWakeUpResult(
            uid = deviceId,
            errorCode = code,
            wakeupType = logName,
            realWakeUpType = methodName,
            duration = now - context.startTimeMs
        )

        // Restarting the clock makes each later report measure from the previous one: put at 1000
        // ms, reports at 4000 and 6500 give durations 3000 and 2500.
        reportContexts[deviceId] = context.copy(startTimeMs = now)

    }
}
