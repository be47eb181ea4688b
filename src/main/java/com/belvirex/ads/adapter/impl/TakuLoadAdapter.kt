/*
 * Loads and shows feed, interstitial and splash ads through the smartdigimkt SDK, and reports
 * bidding wins and losses back to it. onLoadAds picks a loader by adType. Each loader registers
 * the bean with MYAdsManager, starts an SDK load and returns a CompletableDeferred. The SDK
 * listener completes that deferred with the same bean, now holding its wrapper, price and timings.
 * Later, showAds and getBiddingPrice find the bean by id in the manager's myAdsMap, and
 * reportBiddingResult reaches the SDK ad through the wrapper. Every load shares one
 * resultCallback, one activity and one nativeAd, and splash close events pass through the static
 * splashLoadedMap.
 */
package com.belvirex.ads.adapter.impl

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.bean.impl.TAKUFeedAdWrapper
import com.belvirex.ads.bean.impl.TAKUInterstitialAdWrapper
import com.belvirex.ads.bean.impl.TAKUSplashAdWrapper
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.smartdigimkt.sdk.api.AdError
import com.smartdigimkt.sdk.api.SDMAdConst
import com.smartdigimkt.sdk.api.SDMAdRequest
import com.smartdigimkt.sdk.api.format.SDMInterstitialAd
import com.smartdigimkt.sdk.api.format.SDMInterstitialListener
import com.smartdigimkt.sdk.api.format.SDMLossInfo
import com.smartdigimkt.sdk.api.format.SDMNative
import com.smartdigimkt.sdk.api.format.SDMNativeAd
import com.smartdigimkt.sdk.api.format.SDMNativeAdListener
import com.smartdigimkt.sdk.api.format.SDMNativeLoadListener
import com.smartdigimkt.sdk.api.format.SDMSplashAd
import com.smartdigimkt.sdk.api.format.SDMSplashAdExtraInfo
import com.smartdigimkt.sdk.api.format.SDMSplashListener
import com.smartdigimkt.sdk.api.format.SDMWinInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred

/**
 * Call setActivity before a splash load, because onLoadSplashAds returns an unfilled bean while
 * activity is null. The same field also supplies the activity for feed ad views in showAds.
 */
class TakuLoadAdapter : IAdsLoadAdapter {

    /**
     * Every load call overwrites this field. Listeners read it when an event fires, not when their
     * load began, so events from an earlier load reach the callback passed to the most recent
     * load.
     */
    private var resultCallback: OnLoadAdsResultCallback? = null
    /**
     * Nothing outside the feed load listener reads this field. showAds renders from the bean's
     * feedAd wrapper instead.
     */
    private var nativeAd: SDMNativeAd? = null
    /**
     * This is set only through setActivity. While it is null, every splash load returns at once,
     * and showAds passes it to the feed wrapper's getAdView.
     */
    private var activity: Activity? = null

    override fun onLoadAds(
        application: Application,
        bean: MYAdsLoadedBean,
        resultCallback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // Only 4 and 1 have their own branch, so every other adType is loaded as a splash ad.
        // reportBiddingResult, by contrast, handles splash only under adType 5.
        when (bean.adType) {
            4 -> {
                return onLoadInterstitialAds(application, bean, resultCallback)
            }

            1 -> {
                return onLoadFeedAds(application, bean, resultCallback)
            }

            else -> {
                return onLoadSplashAds(application, bean, resultCallback)
            }
        }
    }

    /**
     * 加载信息流广告
     */
    override fun onLoadFeedAds(
        application: Application,
        bean: MYAdsLoadedBean,
        resultCallback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // This replaces the callback for every ad this adapter has loaded, not only for this one.
        this.resultCallback = resultCallback
        val result = CompletableDeferred<MYAdsLoadedBean>()
        // An empty or null posId completes the deferred at once with the bean untouched. No load
        // starts, nothing is registered, and loadAdsSuccess keeps its previous value.
        if (TextUtils.isEmpty(bean.posId)) {
            result.complete(bean)
            return result
        }

        // This pairs with endLoadTime on the success path to give loadAdsCostTime. The failure
        // path leaves endLoadTime and loadAdsCostTime unset.
        bean.startLoadTime = System.currentTimeMillis()
        // The bean is registered by sourceId before the load starts, so it sits in the manager's
        // per-type map whether the load succeeds or fails.
        MYAdsManager.getInstance().getMyAdsMap(bean.adType)[bean.sourceId] = bean

        MyAdsLogUtil.d(
            "TakuLoadAdapter",
            "[关键节点] TAKU 信息流广告开始加载 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${MyAdsLogFormat.adType(bean.adType)}"
        )

        // The listener is set before load() is called, so it is in place for any callback the load
        // produces.
        val nativeLoad = SDMNative(application, bean.posId)
        nativeLoad.setListener(object : SDMNativeLoadListener {
            override fun onAdLoaded(ad: SDMNativeAd?) {
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU 信息流广告加载成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
                // The adapter field holds the most recently loaded native ad. Earlier ads stay
                // with their beans.
                nativeAd = ad

                if (nativeAd != null) {
                    // Logs once if the ad is not ready yet. showAds checks readiness before
                    // rendering.
                    if (!nativeAd!!.isAdReady) {
                        MyAdsLogUtil.d(
                            "TakuLoadAdapter",
                            "[关键节点] TAKU 信息流广告开始加载 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${MyAdsLogFormat.adType(bean.adType)}"
                        )
                    }
                }

                // This show-time listener is attached to the ad itself and captures this bean.
                // Click, close, show and show-failure events therefore update this bean even after
                // later loads replace nativeAd.
                nativeAd?.setListener(object : SDMNativeAdListener {
                    override fun onAdClick() {
                        MyAdsLogUtil.d(
                            "TakuLoadAdapter",
                            "[关键节点] TAKU信息流广告点击 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                        )
                        // The click and expouse flags are set on the bean before the callback
                        // runs, so the callback already sees them as true.
                        bean.click = true
                        this@TakuLoadAdapter.resultCallback?.onAdClick(bean)
                    }

                    override fun onAdClosed() {
                        MyAdsLogUtil.d(
                            "TakuLoadAdapter",
                            "[关键节点] TAKU信息流广告关闭 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                        )
                        // Every close in this adapter reports dismissal reason 2.
                        this@TakuLoadAdapter.resultCallback?.onAdDismissed(bean, 2)
                    }

                    override fun onAdShow() {
                        MyAdsLogUtil.d(
                            "TakuLoadAdapter",
                            "[关键节点] TAKU信息流广告展示 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                        )
                        bean.expouse = true
                        this@TakuLoadAdapter.resultCallback?.onAdExposed(bean)
                    }

                    override fun onShowFailed(error: AdError?) {
                        MyAdsLogUtil.e(
                            "TakuLoadAdapter",
                            "[关键节点] TAKU信息流广告展示失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: ${error?.message}"
                        )
                        // Show failures use code -97 with the SDK message, or "unknown" when the
                        // error or its message is null.
                        val adResult = MyAdResult(
                            -97,
                            "展示错误${error?.message ?: "unknown"}"
                        )
                        this@TakuLoadAdapter.resultCallback?.onAdFailed(bean, adResult)
                    }

                    override fun onDeeplinkCallback(deeplinkResult: Boolean) {

                    }

                })
                // showAds uses this wrapper to render, and reportBiddingResult reaches the SDK ad
                // again through its originalAd.
                val info = TAKUFeedAdWrapper(nativeAd)
                bean.feedAd = info
                bean.loadAdsSuccess = true
                // The price is copied only for bidding beans, and a null wrapper price becomes
                // 0.0. Non-bidding beans keep whatever price they already had.
                if (bean.isBidding) {
                    bean.price = bean.feedAd?.price ?: 0.0
                }
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU信息流广告加载成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, price: ${bean.price}"
                )
                // Example: a startLoadTime of 1000 and an endLoadTime of 1350 give a
                // loadAdsCostTime of 350 ms.
                bean.endLoadTime = System.currentTimeMillis()
                bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime
                // Completing the deferred resumes whoever awaits it. A CompletableDeferred accepts
                // only its first completion, so any later complete call has no effect.
                result.complete(bean)
            }

            // A failure completes the deferred with loadAdsSuccess false and the SDK message, and
            // leaves feedAd and price as they were.
            override fun onAdLoadFail(adError: AdError) {
                MyAdsLogUtil.e(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU信息流广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: ${adError.message}"
                )
                bean.loadAdsSuccess = false
                bean.loadErrorMsg = adError.message

                result.complete(bean)
            }

        })
        // This returns without waiting, and the result arrives later through the listener above.
        nativeLoad.load()
        return result
    }

    /**
     * 加载开屏广告
     */
    override fun onLoadSplashAds(
        application: Application,
        bean: MYAdsLoadedBean,
        resultCallback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // As in the feed loader, the shared callback is replaced before any check runs.
        this.resultCallback = resultCallback
        val result = CompletableDeferred<MYAdsLoadedBean>()
        // This is taken before the guard, so the cost time on success covers the whole call. This
        // loader never sets bean.startLoadTime.
        val loadSplashStartTime = System.currentTimeMillis()
        // A splash load also needs an activity from setActivity. Without one the bean comes back
        // unchanged and no SDK request is made.
        if (TextUtils.isEmpty(bean.posId) || activity == null) {
            result.complete(bean)
            return result
        }

        MyAdsLogUtil.d(
            "TakuLoadAdapter",
            "[关键节点] TAKUADX 开屏广告开始加载 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${MyAdsLogFormat.adType(bean.adType)}"
        )
        // This separate start time is used only for the load-duration log line below.
        val loadStartTime = System.currentTimeMillis()
        MYAdsManager.getInstance().getMyAdsMap(bean.adType)[bean.sourceId] = bean

        val sdmSplashAd = SDMSplashAd(application, bean.posId)
        sdmSplashAd.setListener(object : SDMSplashListener {
            // A timed-out load arrives here with isTimeout true and is treated as a failure, but
            // loadErrorMsg is left unset on this path.
            override fun onAdLoaded(isTimeout: Boolean) {
                if (isTimeout) {
                    MyAdsLogUtil.e(
                        "TakuLoadAdapter",
                        "[关键节点] TAKU 开屏广告加载超时 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                    )
                    bean.loadAdsSuccess = false
                    result.complete(bean)
                } else {
                    val loadEndTime = System.currentTimeMillis()
                    val loadTime = loadEndTime - loadStartTime
                    MyAdsLogUtil.d(
                        "TakuLoadAdapter",
                        "[关键节点] 开屏回调onLoad,time:" + loadTime + " mSdmSplashAd " + sdmSplashAd.isAdReady()
                    )

                    bean.loadAdsSuccess = true
                    // This marks the sourceId and posId pair as loaded so the matching onAdClose
                    // is forwarded. For example, sourceId s1 and posId p9 give the key s1_p9.
                    splashLoadedMap[splashKey(bean)] = true

                    val endLoadSplashEndTime = System.currentTimeMillis()
                    // Example: if the call began at 5000 and the load finished at 5800,
                    // loadAdsCostTime is 800 ms, counted from loadSplashStartTime.
                    val costTime = endLoadSplashEndTime - loadSplashStartTime

                    val info = TAKUSplashAdWrapper(sdmSplashAd)
                    bean.splashAd = info
                    if (bean.isBidding) {
                        bean.price = info.price
                    }
                    bean.endLoadTime = endLoadSplashEndTime
                    bean.loadAdsCostTime = costTime
                    result.complete(bean)
                }
            }

            // This only logs. The deferred is completed by onAdLoaded with isTimeout true or by
            // onAdLoadFail, not here.
            override fun onAdLoadTimeout() {
                MyAdsLogUtil.e(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU 开屏广告加载超时 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
            }

            override fun onAdLoadFail(error: AdError?) {
                MyAdsLogUtil.e(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU 开屏广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: ${error?.getMessage()}"
                )
                bean.loadAdsSuccess = false
                bean.loadErrorMsg = error?.getMessage()
                result.complete(bean)
            }

            override fun onAdClick() {
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU开屏广告点击 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
                bean.click = true
                this@TakuLoadAdapter.resultCallback?.onAdClick(bean)
            }

            override fun onAdShowFail(error: AdError?) {
                MyAdsLogUtil.e(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU 开屏广告展示失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: ${error?.message}"
                )
                val adResult = MyAdResult(
                    -97,
                    "展示错误${error?.message ?: "unknown"}"
                )
                this@TakuLoadAdapter.resultCallback?.onAdFailed(bean, adResult)
            }

            override fun onAdClose(info: SDMSplashAdExtraInfo?) {
                Log.e("ly_ad", "onClose")
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU开屏广告关闭 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
                val key = splashKey(bean)
                // A close is forwarded only once per successful load, because the key is removed
                // here. A second close for the same pair, or a close with no successful load, is
                // only logged.
                if (splashLoadedMap[key] == true) {
                    splashLoadedMap.remove(key)
                    this@TakuLoadAdapter.resultCallback?.onAdDismissed(bean, 2)
                } else {
                    // 未加载成功时不通知上层广告关闭
                    MyAdsLogUtil.d(
                        "TakuLoadAdapter",
                        "[关键节点] TAKU开屏广告关闭忽略(未加载成功) - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                    )
                }
            }

            override fun onAdShow() {
                Log.e("ly_ad", "onShow")
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU开屏广告展示 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
                bean.expouse = true
                this@TakuLoadAdapter.resultCallback?.onAdExposed(bean)
            }

            override fun onDeeplinkCallback(deeplinkResult: Boolean) {
            }
        })
        // The load uses a request from a builder with no options set.
        sdmSplashAd.load(SDMAdRequest.Builder().build())
        return result
    }

    /**
     * 加载插屏广告
     */
    override fun onLoadInterstitialAds(
        application: Application,
        bean: MYAdsLoadedBean,
        resultCallback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        this.resultCallback = resultCallback
        val result = CompletableDeferred<MYAdsLoadedBean>()
        // This is the same empty-posId shortcut as in the feed loader, returning before
        // registration or loading.
        if (TextUtils.isEmpty(bean.posId)) {
            result.complete(bean)
            return result
        }

        bean.startLoadTime = System.currentTimeMillis()
        MYAdsManager.getInstance().getMyAdsMap(bean.adType)[bean.sourceId] = bean
        val sdmInterstitialAd = SDMInterstitialAd(application, bean.posId)
        sdmInterstitialAd.setListener(object : SDMInterstitialListener {
            override fun onAdClick() {
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU插屏广告点击 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
                bean.click = true
                this@TakuLoadAdapter.resultCallback?.onAdClick(bean)
            }

            override fun onAdClose() {
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU插屏广告关闭 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
                this@TakuLoadAdapter.resultCallback?.onAdDismissed(bean, 2)
            }

            // The error may be null, so loadErrorMsg can also be null after a failure.
            override fun onAdLoadFail(error: AdError?) {
                Log.e("ly_ad", "onError")
                MyAdsLogUtil.e(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU插屏广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: ${error?.message}"
                )
                bean.loadAdsSuccess = false
                bean.loadErrorMsg = error?.getMessage()
                result.complete(bean)
            }

            override fun onAdLoaded() {

                // All bean fields are filled before result.complete, so code awaiting the deferred
                // sees the wrapper, success flag, timings and price together.
                val info = TAKUInterstitialAdWrapper(sdmInterstitialAd)
                bean.interstitialAd = info
                bean.loadAdsSuccess = true
                bean.endLoadTime = System.currentTimeMillis()
                bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime
                if (bean.isBidding) {
                    bean.price = info.price
                }

                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU插屏广告加载成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${MyAdsLogFormat.adType(bean.adType)}"
                )
                result.complete(bean)

            }

            override fun onAdShow() {
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU插屏广告曝光 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
                bean.expouse = true
                this@TakuLoadAdapter.resultCallback?.onAdExposed(bean)
            }

            // Here a show failure is only logged. Unlike the feed and splash listeners, it does
            // not call onAdFailed.
            override fun onAdShowFail(error: AdError?) {
                MyAdsLogUtil.e(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU插屏广告展示失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: ${error?.message}"
                )
            }

            override fun onAdVideoEnd() {
                // 不需要处理
            }

            override fun onAdVideoStart() {
                // 不需要处理
            }


            override fun onDeeplinkCallback(deeplinkResult: Boolean) {
            }
        })
        sdmInterstitialAd.load()
        return result
    }

    /**
     * This looks up the bean by adPlaceId in the manager's myAdsMap and shows it by adType. Each
     * branch shows the ad only when the needed container or activity is present and the wrapper
     * reports ready; otherwise it logs and returns.
     */
    override fun showAds(adPlaceId: String?, viewGroup: ViewGroup?, activity: Activity?) {
        MyAdsLogUtil.d(
            "TakuLoadAdapter",
            "[关键节点] TAKU广告展示开始 - adPlaceId: $adPlaceId, viewGroup: ${viewGroup != null}, activity: ${activity != null}"
        )
        val adsMap = MYAdsManager.getInstance().myAdsMap
        // A missing key logs and returns, while a key mapped to null returns silently on the next
        // line.
        if (adsMap.containsKey(adPlaceId).not()) {
            MyAdsLogUtil.e(
                "TakuLoadAdapter",
                "[关键节点] TAKU广告展示失败 - 广告Map中不存在该adPlaceId: $adPlaceId"
            )
            return
        }
        val loadedBean = adsMap[adPlaceId] ?: return
        MyAdsLogUtil.d(
            "TakuLoadAdapter",
            "[关键节点] TAKU广告Bean获取成功 - sourceId: ${loadedBean.sourceId}, adType: ${MyAdsLogFormat.adType(loadedBean.adType)}, posId: ${loadedBean.posId}"
        )
        // This marks the bean as the bidding winner, because reportBiddingResult treats
        // biddingResult 0 as a win. It runs before the readiness checks, so it is set even when
        // nothing ends up shown.
        loadedBean.biddingResult = 0

        when (loadedBean.adType) {
            1 -> {
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU信息流广告展示 - viewGroup: ${viewGroup != null}, isReady: ${loadedBean.feedAd?.isReady}"
                )
                if (viewGroup != null && loadedBean.feedAd?.isReady == true) {
                    MyAdsLogUtil.d(
                        "TakuLoadAdapter",
                        "[关键节点] TAKU信息流广告展示成功 - sourceId: ${loadedBean.sourceId}, posId: ${loadedBean.posId}"
                    )
                    // The view is built with the adapter's stored activity from setActivity, not
                    // with this call's activity parameter.
                    val adView = loadedBean.feedAd?.getAdView(this@TakuLoadAdapter.activity)
                    loadedBean.feedAd?.renderAd(viewGroup, adView)
                    // Exposure is reported as soon as rendering is requested, without waiting for
                    // the ad listener's onAdShow.
                    loadedBean.feedAd?.reportExposure()
                } else {
                    MyAdsLogUtil.e(
                        "TakuLoadAdapter",
                        "[关键节点] TAKU信息流广告展示失败 - viewGroup为null或广告未就绪"
                    )
                }
            }

            4 -> {
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU插屏广告展示 - activity: ${activity != null}, isReady: ${loadedBean.interstitialAd?.isReady}"
                )
                // Interstitials use the activity passed to this call, and a null activity is
                // logged as a failure.
                if (activity != null && loadedBean.interstitialAd?.isReady == true) {
                    MyAdsLogUtil.d(
                        "TakuLoadAdapter",
                        "[关键节点] TAKU插屏广告展示成功 - sourceId: ${loadedBean.sourceId}, posId: ${loadedBean.posId}"
                    )
                    loadedBean.interstitialAd?.show(activity)
                } else {
                    MyAdsLogUtil.e(
                        "TakuLoadAdapter",
                        "[关键节点] TAKU插屏广告展示失败 - activity为null或广告未就绪"
                    )
                }
            }

            else -> {
                MyAdsLogUtil.d(
                    "TakuLoadAdapter",
                    "[关键节点] TAKU开屏广告展示 - viewGroup: ${viewGroup != null}, isReady: ${loadedBean.splashAd?.isReady}"
                )
                // Splash ads go into the given viewGroup; this branch never uses the activity
                // parameter.
                if (viewGroup != null && loadedBean.splashAd?.isReady == true) {
                    MyAdsLogUtil.d(
                        "TakuLoadAdapter",
                        "[关键节点] TAKU开屏广告展示成功 - sourceId: ${loadedBean.sourceId}, posId: ${loadedBean.posId}"
                    )
                    loadedBean.splashAd?.show(viewGroup)
                } else {
                    MyAdsLogUtil.e(
                        "TakuLoadAdapter",
                        "[关键节点] TAKU开屏广告展示失败 - viewGroup为null或广告未就绪"
                    )
                }
            }
        }
    }

    /**
     * This reads only the splash wrapper, so a bean whose splashAd is missing or is not a
     * TAKUSplashAdWrapper, such as a feed or interstitial bean, yields 0.0. For a splash bean it
     * also sets loadAdsSuccess to true and stores the wrapper's price on the bean before returning
     * it.
     */
    override fun getBiddingPrice(adPlaceId: String?): Double {
        val adsMap = MYAdsManager.getInstance().myAdsMap
        if (adsMap.containsKey(adPlaceId).not()) {
            return 0.0
        }

        val loadedBean = adsMap[adPlaceId]
        val loadedInfo = loadedBean?.splashAd as? TAKUSplashAdWrapper
        return if (loadedBean == null || loadedInfo == null) {
            0.0
        } else {
            MyAdsLogUtil.d(
                "TakuLoadAdapter",
                "[关键节点] TAKU获取竞价价格成功 - sourceId: $adPlaceId, posId: ${loadedBean.posId}"
            )
            loadedBean.loadAdsSuccess = true
            loadedBean.price = loadedInfo.price
            loadedBean.price
        }
    }

    /**
     * All prices are sent to the SDK in RMB_CENT, and the currency is the same for wins and
     * losses.
     */
    override fun reportBiddingResult(
        bean: MYAdsLoadedBean,
        higherBean: MYAdsLoadedBean?,
        lossBean: MYAdsLoadedBean?
    ) {
        // biddingResult 0 means this bean won. The win is reported with the runner-up's price, or
        // 0.0 when lossBean is null.
        if (bean.biddingResult == 0) {
            // Example: a lossBean priced at 120.0 sends SDMWinInfo(120.0, RMB_CENT). The winning
            // bean's own price is not sent.
            val winPrice = lossBean?.price ?: 0.0
            // Only adTypes 1, 4 and 5 are handled. Any other adType notifies nothing, including a
            // splash bean loaded by onLoadAds under a different value.
            when (bean.adType) {
                // The SDK is notified only when the bean's ad is a Taku wrapper. Any other object,
                // or null, sends nothing.
                1 -> {
                    (bean.feedAd as? TAKUFeedAdWrapper)
                        ?.originalAd?.notifyWin(SDMWinInfo(winPrice, SDMAdConst.CURRENCY.RMB_CENT))
                }

                4 -> {
                    (bean.interstitialAd as? TAKUInterstitialAdWrapper)
                        ?.originalAd?.notifyWin(SDMWinInfo(winPrice, SDMAdConst.CURRENCY.RMB_CENT))
                }

                5 -> {
                    (bean.splashAd as? TAKUSplashAdWrapper)
                        ?.originalAd?.notifyWin(SDMWinInfo(winPrice, SDMAdConst.CURRENCY.RMB_CENT))
                }
            }
        } else {
            // A loss always uses reason LOSS_TO_HIGHER_BID with the higher bid's price, or 0.0
            // when higherBean is null. Example: a higherBean priced at 150.0 sends the loss with
            // 150.0 in RMB_CENT.
            val higherPrice = higherBean?.price ?: 0.0
            val lossInfo = SDMLossInfo(
                SDMLossInfo.LOSS_REASON.LOSS_TO_HIGHER_BID,
                higherPrice,
                SDMAdConst.CURRENCY.RMB_CENT
            )
            // This uses the same adType-to-wrapper mapping as the win branch.
            when (bean.adType) {
                1 -> {
                    (bean.feedAd as? TAKUFeedAdWrapper)
                        ?.originalAd?.notifyLoss(lossInfo)
                }

                4 -> {
                    (bean.interstitialAd as? TAKUInterstitialAdWrapper)
                        ?.originalAd?.notifyLoss(lossInfo)
                }

                5 -> {
                    (bean.splashAd as? TAKUSplashAdWrapper)
                        ?.originalAd?.notifyLoss(lossInfo)
                }
            }
        }
    }

    /**
     * This is a constant platform name that does not depend on any loaded bean.
     */
    override fun getPlatformType(): String = "TakuADX"

    /**
     * Splash loads and feed rendering in showAds both read this stored activity, so setting null
     * stops splash loading.
     */
    override fun setActivity(activity: Activity?) {
        this.activity = activity
    }


    /**
     * Because it lives in the companion, this map is shared by every adapter instance. Entries are
     * added on a successful splash load and removed on the first forwarded close.
     */
    companion object {
        /** 记录开屏广告是否已加载成功（key = sourceId_posId），用于拦截未加载成功时的 onAdClose 回调 */
        val splashLoadedMap = ConcurrentHashMap<String, Boolean>()

        /**
         * Beans with the same sourceId and posId map to one entry, so their loaded flags overwrite
         * each other.
         */
        private fun splashKey(bean: MYAdsLoadedBean) = "${bean.sourceId}_${bean.posId}"
    }
}
