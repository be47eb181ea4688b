/*
 * Each listener keeps the generation that was current when its request was sent. The manager's
 * isStaleGeneration decides whether a later callback still belongs to the active request. On
 * success, the listener clears the manager's handler queue before passing the data on. On failure,
 * it maps the error text to a result code and reports SDK init with tag 2. It falls back to the
 * manager's deliveryFailed only when that path throws.
 */
package com.belvirex.ads

import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.MyAdDeliveryListener
import com.belvirex.ads.listener.MyAdStartListener
import com.belvirex.ads.utils.MyAdsLogUtil

/**
 * Delivery callback of requestConfigFromServer: ignores callbacks of a stale
 * [generation], otherwise forwards to `handleDeliveryResponse` / `deliveryFailed`.
 */
internal class RequestConfigDeliveryListener(
    private val adsManager: MYAdsManager,
    private val generation: Int,
    private val startCallback: MyAdStartListener?
) : MyAdDeliveryListener {

    override fun deliverySuccess(data: MYAdsDeliveryResponse?) {
        // A stale callback logs both generations and returns without touching the handler or
        // callbacks, so an older response cannot replace newer config.
        if (adsManager.isStaleGeneration(generation)) {
            MyAdsLogUtil.d(adsManager.logTag, AdsStringBuilders.newStringBuilder("[关键节点] 忽略过期配置成功回调 - gen: ").append(generation).append(", active: ").append(adsManager.activeGeneration).append(adsManager.getLocationInfo()).toString())
            return
        }
        // Passing null removes every pending runnable and message on the manager's handler before
        // the response is handled.
        adsManager.handler?.removeCallbacksAndMessages(null)
        adsManager.handleDeliveryResponse(data, startCallback, generation)
    }

    override fun deliveryFailed(error: String?) {
        if (adsManager.isStaleGeneration(generation)) {
            MyAdsLogUtil.d(adsManager.logTag, AdsStringBuilders.newStringBuilder("[关键节点] 忽略过期配置失败回调 - gen: ").append(generation).append(", active: ").append(adsManager.activeGeneration).append(adsManager.getLocationInfo()).toString())
            return
        }
        try {
            // A null error skips the failure callback but still reaches the init report. Only an
            // exact match of the package-name text gives -99; any other message gives -101.
            error?.let {
                // 根据错误信息判断是否为包名错误
                if (it == "PACKAGENAME  invalid or empty") {
                    // 包名错误，返回-99
                    adsManager.onLoadAdsResultCallback?.onAdFailed(
                        MYAdsLoadedBean(),
                        MyAdResult(
                            -99,
                            it
                        )
                    )
                } else {
                    // 其他错误，返回-101
                    adsManager.onLoadAdsResultCallback?.onAdFailed(
                        MYAdsLoadedBean(),
                        MyAdResult(
                            -101,
                            it
                        )
                    )
                }
            }
            // 上报SDK初始化 (tags=2)
            adsManager.reportManager?.sdkInitReport(2)
        } catch (t: Exception) {
            // This is reached only when the failure callback or the init report throws. The
            // manager's deliveryFailed is then called with the start listener.
            MyAdsLogUtil.e(adsManager.logTag, AdsStringBuilders.newStringBuilder("[关键节点-异常] 广告配置请求异常，强制进入主界面").append(adsManager.getLocationInfo()).toString())
            adsManager.deliveryFailed(startCallback)
        }
    }
}
