package com.belvirex.ads

import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdBiddingManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.manager.AdUIManager
import com.belvirex.ads.utils.MyAdsLogUtil

/**
 * The constructor is private, so instances are only created inside this class.
 */
class MYAdsManager private constructor() : DefaultLifecycleObserver, OnLoadAdsResultCallback {

    /** 核心依赖 */
    var biddingManager: AdBiddingManager? = null
    var uiManager: AdUIManager? = null
    val stateManager: AdStateManager
    val logTag: String
    var applyForList: List<MYAdsApplyForBean>? = null
    /** Activity引用 */
    var activity: AppCompatActivity? = null
    var handler: Handler? = null
    /** 展示竞价结果时传递的参数Map */
    var extraParams: Map<String, Any>? = null

    /** 超时展示处理：超时直接展示竞价结果 */
    fun handleTimeoutShow() {
        // The timeout flag is cleared before any check, so it is already false when any branch
        // below runs.
        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 处理超时展示开始 - adType: ").append(stateManager.currentLoadAdType).toString())
        // 重置超时标志
        stateManager.timeout = false

        // 获取最高竞价价格的广告bean和API返回的最高价格
        val adType = stateManager.currentLoadAdType
        // maxPriceBean is null whenever biddingManager is null, so the show branch below is only
        // reached with a bidding manager present.
        val maxPriceBean = biddingManager?.getMaxPriceBean(stateManager, adType)
        val maxApiPrice = stateManager.getMaxApiPriceForAdType(adType)

        MyAdsLogUtil.d(logTag, "handleTimeoutShow: maxApiPrice=$maxApiPrice, bean=$maxPriceBean")
        MyAdsLogUtil.e(logTag, "[关键节点-超时] 超时展示检查 - maxApiPrice: $maxApiPrice, bean: ${maxPriceBean != null}, beanPrice: ${maxPriceBean?.price}")

        // 条件：bean存在 且 API最高价 < bean价格
        if (maxPriceBean != null && maxApiPrice < maxPriceBean.price) {
            // 超时尝试展示获取到的竞价结果
            MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示条件满足，开始展示广告 - sourceId: ").append(maxPriceBean.sourceId).append(", price: ").append(maxPriceBean.price).append(", adType: ").append(adType).toString())

            // 根据adType选择对应的容器进行展示
            when (adType) {
                // Splash (5) and feed (1) both render into uiManager.flAd; without it they fall
                // back to handleTimeout.
                5 -> {
                    val container = uiManager?.flAd
                    if (container != null) {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示开屏广告成功").toString())
                        biddingManager?.showResultAds(maxPriceBean, container, stateManager, extraParams)
                    } else {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示开屏广告失败 - flAd为null").toString())
                        handleTimeout()
                    }
                }
                // Interstitials show without a container, so only activity is checked, not
                // uiManager.flAd.
                4 -> {
                    // 插屏广告：需要activity，不传container
                    if (activity != null) {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示插屏广告成功").toString())
                        biddingManager?.showResultAds(maxPriceBean, null, stateManager, extraParams)
                    } else {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示插屏广告失败 - activity为null").toString())
                        handleTimeout()
                    }
                }
                1 -> {
                    val container = uiManager?.flAd
                    if (container != null) {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示信息流广告成功").toString())
                        biddingManager?.showResultAds(maxPriceBean, container, stateManager, extraParams)
                    } else {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示信息流广告失败 - flAd为null").toString())
                        handleTimeout()
                    }
                }
                else -> {
                    // Types other than 1, 4 and 5 never show a bid result on timeout.
                    MyAdsLogUtil.e(logTag, "[关键节点-超时] 超时展示失败 - 不支持的广告类型: $adType")
                    handleTimeout()
                }
            }
        } else {
            // Ties go here too: the bid result shows only when its price is strictly above the API
            // maximum, e.g. 50 against 50 falls back, 51 against 50 shows.
            MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示失败 - bean为null或API价格更高 - bean: ").append(maxPriceBean != null).append(", maxApiPrice: ").append(maxApiPrice).append(", beanPrice: ").append(maxPriceBean?.price).toString())
            handleTimeout()
        }
    }

}
