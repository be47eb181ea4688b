/*
 * Records per device which channel woke it, in a concurrent map shared by all callers. A missing
 * entry reads as TUTK, so markWakeUpFailed and clear both leave the device reported as TUTK.
 */
package wakeup

import com.belvirex.androidmysdk.live.prewake.WakeUpChannel
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils

import java.util.concurrent.ConcurrentHashMap

object WakeUpChannelRegistry {
    private val tag = LogConstant.getConnectTAGName("WakeUpChannelLog")
    private val deviceChannels = ConcurrentHashMap<String, WakeUpChannel>()

    /**
     * 标识设备为 RTC 唤醒
     */
    fun markWakeUpByRtc(deviceId: String) {
        // A later mark overwrites the earlier one; only the last channel is kept.
        deviceChannels[deviceId] = WakeUpChannel.RTC
        LogUtils.i(tag, "设备唤醒方式：RTC唤醒 uid=$deviceId")
    }

    /**
     * 标识设备为 TUTK 唤醒
     */
    fun markWakeUpByTutk(deviceId: String, reason: String = "") {
        deviceChannels[deviceId] = WakeUpChannel.TUTK
        LogUtils.i(tag, "设备唤醒方式：TUTK唤醒 uid=$deviceId reason=$reason")
    }

    /**
     * 标识设备唤醒失败（如未绑定唤醒平台）：不记唤醒方式，读作默认的 TUTK
     */
    fun markWakeUpFailed(deviceId: String, reason: String) {
        deviceChannels.remove(deviceId)
        LogUtils.w(tag, "设备唤醒失败 uid=$deviceId reason=$reason")
    }

    /**
     * 获取当前唤醒方式
     */
    fun getChannel(deviceId: String): WakeUpChannel {
        return deviceChannels[deviceId] ?: WakeUpChannel.TUTK
    }

    /**
     * 清除缓存
     */
    fun clear(deviceId: String) {
        // WakeUpHelper calls this before each strategy run, so an RTC mark from an earlier run
        // does not carry over.
        deviceChannels.remove(deviceId)
    }
}
