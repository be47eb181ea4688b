package wakeup

import android.os.Handler

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.jp2p.RtcCamera
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils

/**
 * 通过 RTC 方案连接设备：**不驱动 TUTK 探测**，仅直接执行连接。
 *
 * 连接与收尾回调都投递到 [callbackHandler] 上执行，默认使用 `camera.handler`。
 */
object RtcConnectHelper {

    private val tag = LogConstant.getConnectTAGName("RtcConnectHelper")

    /**
     * 针对 RTC 设备主连接逻辑：在 [callbackHandler] 线程执行 `camera.connect()`，随后执行 [function]。
     *
     * @param camera 设备对象。
     * @param info 设备信息，仅用于日志输出，可选。
     * @param callbackHandler 执行连接与收尾回调的 handler，默认使用 `camera.handler`。
     * @param function 连接发起之后的收尾回调，可选。
     */
    fun connectWithWakeUp(
        camera: RtcCamera,
        info: MYDeviceInfo? = null,
        callbackHandler: Handler = camera.handler,
        function: (() -> Unit)? = null,
    ) {
        // The id is used only for the log line. It prefers info.deviceId and falls back to
        // camera.uid.
        val deviceId = info?.deviceId ?: camera.uid
        LogUtils.i(tag, "RTC方案直连 connect uid=$deviceId")
        // connect() runs later on the handler's thread, not on the caller's. This method returns
        // before the connection starts.
        callbackHandler.post {
            connectNow(camera, function)
        }
    }

    /**
     * function runs on the same thread right after connect() returns.
     */
    private fun connectNow(camera: RtcCamera, function: (() -> Unit)?) {
        camera.connect()
        function?.invoke()
    }
}
