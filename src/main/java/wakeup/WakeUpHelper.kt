/*
 * Starts waking a device according to its strategy: TUTK setup, RTC wake-up, or both for
 * TUTK_AND_RTC, after resetting the device's recorded channel.
 */
package wakeup

import com.belvirex.androidmysdk.live.bean.MYWakeUpStrategyEnum
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.IOTCAPIs

object WakeUpHelper {
    private val tag = LogConstant.getConnectTAGName("WakeUpHelper")

    /**
     * 按唤醒策略唤醒设备
     */
    @JvmStatic
    fun applyWakeUpStrategy(deviceId: String?, strategy: MYWakeUpStrategyEnum?, password: String?) {
        // A null strategy passes this check but matches neither branch below, so only the reset
        // and the log run.
        if (deviceId.isNullOrEmpty() || strategy == MYWakeUpStrategyEnum.NONE) return

        WakeUpChannelRegistry.clear(deviceId) // 初始化为 TUTK 默认唤醒
        LogUtils.d(tag, "设备唤醒策略 strategy=$strategy")

        // TUTK 唤醒
        if (strategy == MYWakeUpStrategyEnum.TUTK_ONLY || strategy == MYWakeUpStrategyEnum.TUTK_AND_RTC) {
            IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1)
        }

        // RTC 唤醒
        if (strategy == MYWakeUpStrategyEnum.TUTK_AND_RTC || strategy == MYWakeUpStrategyEnum.RTC_ONLY) {
            // No callback is passed, so an empty password here is only logged.
            RtcWakeUpManager.wakeUpDevice(deviceId, password)
        }

    }
}
