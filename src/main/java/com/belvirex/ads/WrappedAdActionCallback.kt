/*
 * Sits between whatever emits ad events and the user listener. Every method first forwards to
 * listener with ?., so a null listener removes only the user side while the manager bookkeeping
 * still runs. Just three methods report completion to the manager: both render-success overloads
 * when adType is 1 or 4, and unKnownError. Each report carries requestId and a text naming the
 * callback and its arguments.
 */
package com.belvirex.ads

import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.MyAdsAdListener

/**
 * 包装回调。
 *
 * 代理所有回调到用户监听器，并在 adType 为 1 或 4 的渲染成功以及未知错误时调用 [MYAdsManager.onRequestCompleted]。
 *
 * @property listener 用户提供的回调（null 表示用户不需要回调）。
 * @property manager 拥有该请求的 MYAdsManager。
 * @property requestId onRequestCompleted 校验用的请求标识。
 */
internal class WrappedAdActionCallback(
    private val listener: MyAdsAdListener?,
    private val manager: MYAdsManager,
    private val requestId: Int
) : MyAdsAdListener {

    override fun onRenderAdSuccess(adType: Int) {
        listener?.onRenderAdSuccess(adType)
        // The event is forwarded before completion is reported, so the user sees the render before
        // the manager is told. Any other adType, such as 2, is only forwarded.
        if (adType == 1 || adType == 4) {
            manager.onRequestCompleted(requestId, "onRenderAdSuccess(adType=$adType)")
        }
    }

    override fun onRenderAdSuccess(adType: Int, positionId: String) {
        listener?.onRenderAdSuccess(adType, positionId)
        if (adType == 1 || adType == 4) {
            manager.onRequestCompleted(requestId, "onRenderAdSuccess(adType=$adType, positionId=$positionId)")
        }
    }

    /**
     * Load, exposure, click, skip, finish and start events never report completion; they only
     * forward. A load failure by itself therefore does not call onRequestCompleted.
     */
    override fun onLoadAdSuccess(adType: Int) { listener?.onLoadAdSuccess(adType) }
    override fun onLoadAdFailed(result: MyAdResult) { listener?.onLoadAdFailed(result) }
    override fun onAdExposed() { listener?.onAdExposed() }
    override fun onAdClick() { listener?.onAdClick() }
    override fun onAdSkip() { listener?.onAdSkip() }
    override fun onAdFinished(adType: Int) { listener?.onAdFinished(adType) }
    override fun onLoadAdSuccess(adType: Int, positionId: String) {
        listener?.onLoadAdSuccess(adType, positionId)
    }

    override fun onLoadAdFailed(positionId: String, result: MyAdResult) {
        listener?.onLoadAdFailed(positionId, result)
    }

    override fun onAdExposed(positionId: String) { listener?.onAdExposed(positionId) }
    override fun onAdClick(positionId: String) { listener?.onAdClick(positionId) }

    override fun onAdSkip(positionId: String) {
        listener?.onAdSkip(positionId)
    }

    override fun onAdFinished(positionId: String, adType: Int) {
        listener?.onAdFinished(positionId, adType)
    }

    override fun onStartLoadAd() { listener?.onStartLoadAd() }
    override fun onStartLoadAd(positionId: String) { listener?.onStartLoadAd(positionId) }
    override fun unKnownError(msg: String) {
        listener?.unKnownError(msg)
        // This runs even when listener is null, so an error always ends the request on the
        // manager, with the message included in the reason text.
        manager.onRequestCompleted(requestId, "unKnownError=$msg")
    }

    override fun extensionCallback(method: String, map: Map<String, Any>?) {
        listener?.extensionCallback(method, map)
    }
}
