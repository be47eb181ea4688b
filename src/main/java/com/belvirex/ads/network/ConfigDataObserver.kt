/*
 * Processes the config response in two stages. First it builds a JSON summary and reports it as an
 * adx_config event. Then it picks the position whose type equals the ad type currently loading and
 * passes a converted delivery response to the listener. Each check that fails calls deliveryFailed
 * with a reason and returns. Reporting runs before those checks, so it happens even when delivery
 * fails. Reporting exceptions are swallowed, while matching exceptions become deliveryFailed.
 */
package com.belvirex.ads.network

import com.google.gson.Gson
import com.belvirex.ads.MyAdConfig
import com.belvirex.ads.bean.MYAdsConfigResponse
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.cls.AdsClsLogger
import com.belvirex.ads.listener.MyAdDeliveryListener
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.utils.MyAdsLogUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * adxConfig 请求后处理配置数据的 Observer：
 * - onNext：上报 adx_config 事件，按当前加载的广告类型匹配广告位，转换为 MYAdsDeliveryResponse 回调给 listener
 * - onError：回调 deliveryFailed
 */
internal class ConfigDataObserver(
    private val listener: MyAdDeliveryListener?,
    private val reportImpl: MYAdsReportImpl
) : Observer<MYAdsConfigResponse> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: MYAdsConfigResponse) {
        val map = HashMap<String, Any>()
        // On success the summary looks like {"result":"0","config":{"positionList":[...]}}. On
        // failure it looks like {"result":{"domain":base url,"message":...,"code":...}}.
        if ("0" == response.error_code) {
            val map1 = HashMap<String, Any>()
            map["result"] = "0"
            val positionList = response.data?.positionList
            if (positionList != null) map1["positionList"] = positionList
            map["config"] = map1
        } else {
            val map2 = HashMap<String, Any>()
            map2["domain"] = RetrofitMYAdsConfig.getBaseUrl()
            map2["message"] = response.error_msg
            map2["code"] = response.error_code
            map["result"] = map2
        }
        val configJson = Gson().toJson(map)
        // Any failure in logging or event reporting is ignored so that delivery handling below
        // still runs.
        try {
            reportImpl.logAdxConfig()
            AdsClsLogger.reportEvent(
                false,
                AdsClsLogger.EVENT_TYPE_EXTEND_4,
                "adx_config",
                "myadx",
                configJson
            )
        } catch (e: Exception) {
        }

        try {
            // The global positionId must be set before the list is examined.
            val positionId = MyAdConfig.getInstance().positionId
            if (positionId.isNullOrBlank()) {
                listener?.deliveryFailed("positionId is null or empty")
                return
            }
            val data = response.data
            val positionList = data?.positionList
            // An empty list is rejected the same way as a missing one.
            if (positionList.isNullOrEmpty()) {
                listener?.deliveryFailed("positionList is null or empty")
                return
            }
            var matched: MYAdsConfigResponse.DataBean.PositionListBean? = null
            // The first position whose positionType equals currentLoadAdType wins, and later
            // matches are ignored.
            for (item in positionList) {
                if (item.positionType == AdStateManager.getInstance().currentLoadAdType) {
                    matched = item
                    break
                }
            }
            if (matched == null) {
                listener?.deliveryFailed("no matched position type found for positionType:  " + AdStateManager.getInstance().currentLoadAdType)
                return
            }
            // data is known to be non-null here because positionList came from it. Its
            // effectiveDuration is passed into the conversion.
            val deliveryResponse =
                reportImpl.convertConfigToDeliveryResponse(response, matched, data.effectiveDuration)
            MyAdsLogUtil.d("MYAdsReportImpl", "[关键节点] adxConfig 返回数据 : " + Gson().toJson(deliveryResponse))
            listener?.deliverySuccess(deliveryResponse)
        } catch (e: Exception) {
            // An exception thrown by matching or conversion is reported with its message, which
            // may be null.
            listener?.deliveryFailed(e.message)
        }
    }

    override fun onError(e: Throwable) {
        // Network or parse errors reach the listener as deliveryFailed with the throwable's
        // message.
        listener?.deliveryFailed(e?.message)
    }

    override fun onComplete() {}
}
