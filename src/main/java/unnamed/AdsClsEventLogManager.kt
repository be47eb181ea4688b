package unnamed

import android.os.Build
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.utils.NetWorkUtil
import com.belvirex.androidmysdk.cls.ClsEventLogManager
import com.belvirex.androidmysdk.cls.ClsLogger
import com.tencentcloudapi.cls.android.scheme.AppUtils

/**
 * Builds one CLS record per call; every overload ends in the seven-argument reportEvent.
 */
object AdsClsEventLogManager {
    /**
     * 事件类型
     */
    const val EVENT_TYPE_VISIT_0 = "0" //访问
    const val EVENT_TYPE_EXPOSURE_1 = "1" //曝光
    const val EVENT_TYPE_CLICK_2 = "2"   //点击
    const val EVENT_TYPE_USE_3 = "3"     //使用
    const val EVENT_TYPE_EXTEND_4 = "4"  //扩展

    /**
     * 上报云日志 到 CLS
     * @param event_type  事件类型
     * @param event_id  事件ID
     *
     * @param spm_b     广告类型
     *
     */

    @JvmStatic
    fun reportEvent(event_type: String, event_id: String, spm_b: String) {
        // Resolves to the six-argument overload with input_network false and both spare params
        // empty.
        reportEvent(false, event_type, event_id, spm_b, "", "")
    }

    /**
     * 上报云日志 到 CLS
     * @param event_type  事件类型
     * @param event_id  事件ID
     *
     * @param spm_b     广告类型
     *
     * @param param_0  备用参数0 （默认 ""）
     *
     */
    @JvmStatic
    fun reportEvent(event_type: String, event_id: String, spm_b: String, param_0: String = "") {
        // param_0 keeps the caller's value; param_1 and spm_a become empty.
        reportEvent(false, event_type, event_id, spm_b, param_0, "")
    }

    /**
     * 上报云日志 到 CLS
     * @param event_type  事件类型
     * @param event_id  事件ID
     *
     * @param spm_b     广告类型
     *
     * @param param_0  备用参数0 （默认 ""）
     *
     */
    @JvmStatic
    fun reportEvent(input_network: Boolean = false, event_type: String, event_id: String, spm_b: String, param_0: String = "") {
        reportEvent(input_network, event_type, event_id, spm_b, param_0, "")

    }

    /**
     * 上报云日志 到 CLS
     * @param event_type  事件类型
     * @param event_id  事件ID
     *
     * @param spm_b     广告类型
     *
     * @param param_0  备用参数0 （默认 ""）
     * @param param_1  备用参数1 （默认 ""）
     *
     */
    @JvmStatic
    fun reportEvent(input_network: Boolean = false, event_type: String, event_id: String, spm_b: String, param_0: String = "", param_1: String = "") {
        // spm_a is passed as empty, so only direct callers of the seven-argument form set the ad
        // slot.
        reportEvent(input_network, event_type, event_id, spm_b, param_0, param_1, "")
    }

    /**
     * 上报云日志 到 CLS
     * @param event_type  事件类型
     * @param event_id  事件ID
     *
     * @param spm_b     广告类型
     *
     * @param param_0  备用参数0 （默认 ""）
     * @param param_1  备用参数1 （默认 ""）
     * @param spm_a    广告位
     *
     */
    @JvmStatic
    fun reportEvent(input_network: Boolean = false, event_type: String, event_id: String, spm_b: String, param_0: String = "", param_1: String = "", spm_a: String) {

        //在接口上报日志
        val content = ClsLogger.tag("adx_tag").typeBurned()
        // Event type values are the string constants above, "0" to "4".
        content.addParam("event_type", event_type)
        content.addParam("event_id", event_id)
        content.addParam("spm_a", spm_a)  //广告位
        content.addParam("spm_b", spm_b)
        // Client clock in epoch milliseconds, as a decimal string.
        content.addParam("time_stamp", System.currentTimeMillis().toString())
        // Reads the application from MYAdsManager, so that manager must hold an application before
        // any report.
        content.addParam("pkg_name", AppUtils.getPackageName(MYAdsManager.getInstance().application))
        content.addParam("version", AppUtils.getAppVersion(MYAdsManager.getInstance().application))
        content.addParam("user_id", ClsEventLogManager.getUserId())
        content.addParam("network_model", NetWorkUtil.getNetworkType())
        content.addParam("phone_model", Build.MODEL)
        content.addParam("carrier", NetWorkUtil.carrierType(MYAdsManager.getInstance().application))
        content.addParam("ip", NetWorkUtil.getLocalMachineIP())
        content.addParam("param_0", param_0)
        content.addParam("param_1", param_1)
        content.trace()

    }
}
