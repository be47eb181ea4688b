/*
 * Adapts the QuMeng ad SDK, through AiClkAdManager, to the IAdsLoadAdapter contract: it loads
 * feed, interstitial and splash ads, shows them, and reports bidding outcomes. onLoadAds routes a
 * MYAdsLoadedBean by its adType to one loader. That loader stamps the start time, registers the
 * bean in the manager's per-type map under sourceId, builds an AdRequestParam and returns a
 * CompletableDeferred that the SDK listener completes with that same bean. The shown code never
 * completes the deferred exceptionally, so a load's outcome is carried on the bean
 * (loadAdsSuccess, price, loadErrorMsg, the ad wrapper). Later, showAds and getBiddingPrice read
 * beans back from MYAdsManager.instance.myAdsMap by place id, and reportBiddingResult sends a win
 * or loss notice through the SDK object behind the splash wrapper.
 */
package com.belvirex.ads.adapter.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup

import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.MyAdConfig
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.impl.BaiduSplashAdWrapper
import com.belvirex.ads.bean.impl.QuMengFeedAdWrapper
import com.belvirex.ads.bean.impl.QuMengInterstitialAdWrapper
import com.belvirex.ads.bean.impl.QuMengSplashAdWrapper
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject

import kotlinx.coroutines.CompletableDeferred

/**
 * Declares no fields beyond an empty companion, so all load results live on the MYAdsLoadedBean
 * passed in and in the maps of MYAdsManager.
 */
class QuMengLoadAdapter : IAdsLoadAdapter {

    companion object {}

    /**
     * 获取竞价价格
     */
    override fun getBiddingPrice(adPlaceId: String?): Double {
        // Yields 0.0 when the place id is absent from myAdsMap, when its bean is null, or when its
        // splashAd is not a BaiduSplashAdWrapper. A price is read only after those checks pass.
        val heliumAdsMap: MutableMap<String, MYAdsLoadedBean> =
            MYAdsManager.instance.myAdsMap
        if (!heliumAdsMap.containsKey(adPlaceId)) {
            MyAdsLogUtil.d(
                "QuMengLoadAdapter",
                "[关键节点] 趣盟获取竞价价格 - adPlaceId不存在: $adPlaceId, 返回0"
            )
            return 0.0
        }
        val heliumAdsLoadedBean: MYAdsLoadedBean? = heliumAdsMap[adPlaceId]
        val splashAdWrapper = heliumAdsLoadedBean?.splashAd
        if (heliumAdsLoadedBean == null || splashAdWrapper !is BaiduSplashAdWrapper) {
            MyAdsLogUtil.d(
                "QuMengLoadAdapter",
                "[关键节点] 趣盟获取竞价价格 - splashAd非BaiduSplashAdWrapper或为空, 返回0"
            )
            return 0.0
        }
        MyAdsLogUtil.d(
            "QuMengLoadAdapter",
            "[关键节点] 趣盟获取竞价价格 - sourceId: $adPlaceId, posId: " +
                    "${heliumAdsLoadedBean.posId}, isBidding: ${heliumAdsLoadedBean.isBidding}"
        )
        // Reaching this point marks the bean as loaded as a side effect of the price query,
        // whether or not the bean bids.
        heliumAdsLoadedBean.loadAdsSuccess = true
        if (heliumAdsLoadedBean.isBidding) {
            val ad = splashAdWrapper.baiduAd
            // When the wrapped ad is null the text falls back to "0.0", so price becomes 0.0. An
            // ecpmLevel of "12.5" sets price to 12.5.
            val ecpmLevel = ad?.ecpmLevel ?: "0.0"
            if (!TextUtils.isEmpty(ecpmLevel)) {
                heliumAdsLoadedBean.price = ecpmLevel.toDouble()
            }
            MyAdsLogUtil.d(
                "QuMengLoadAdapter",
                "[关键节点] 趣盟竞价价格 - ecpmLevel: $ecpmLevel, price: ${heliumAdsLoadedBean.price}, pecpm: ${ad?.pecpm}"
            )
        }
        // A non-bidding bean returns the price it already held. A bidding bean returns the parsed
        // value, or its earlier price when ecpmLevel is empty.
        return heliumAdsLoadedBean.price
    }

    /**
     * 加载广告
     */
    override fun onLoadAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // The deferred handed back is the one built by the chosen loader, so the caller waits on
        // that loader's SDK callbacks.
        MyAdsLogUtil.d(
            "QuMengLoadAdapter",
            "[关键节点] 趣盟加载广告 - adType: ${MyAdsLogFormat.adType(bean.adType)}, posId: ${bean.posId}, sourceId: ${bean.sourceId}"
        )

        // 1: 信息流, 4: 插屏, 其余按开屏处理
        return when (bean.adType) {
            1 -> this.onLoadFeedAds(application, bean, callback)
            4 -> this.onLoadInterstitialAds(application, bean, callback)
            else -> this.onLoadSplashAds(application, bean, callback)
        }
    }


    /**
     * 加载信息流广告
     */
    override fun onLoadFeedAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // Every exit shown completes the deferred with this same bean: empty posId, an invalid
        // object, a failure or a success. Callers must therefore read loadAdsSuccess and
        // loadErrorMsg instead of the deferred's state.
        MyAdsLogUtil.d(
            "QuMengLoadAdapter",
            "[关键节点] 趣盟信息流开始加载 - posId: ${bean.posId}, sourceId: ${bean.sourceId}"
        )

        val deferred: CompletableDeferred<MYAdsLoadedBean> = CompletableDeferred()

        // 校验 posId
        if (TextUtils.isEmpty(bean.posId)) {
            MyAdsLogUtil.e("QuMengLoadAdapter", "[关键节点] 趣盟信息流加载终止 - posId为空")
            // This exit happens before startLoadTime is set or the bean is put in the map, so a
            // bean with no posId is never registered.
            deferred.complete(bean)
            return deferred
        }

        val startTime = System.currentTimeMillis()
        bean.startLoadTime = startTime
        // Registering before the request lets other code find the bean by sourceId while the load
        // is pending. A second load with the same sourceId replaces the earlier entry.
        MYAdsManager.instance.getMyAdsMap(bean.adType)[bean.sourceId] = bean

        MyAdsLogUtil.d("QuMengLoadAdapter", "[关键节点] 趣盟信息流请求 - posId: ${bean.posId}")

        val bundle = Bundle()
        // Each ext entry is copied with the Bundle setter that matches its runtime type, and any
        // other type falls back to its toString text. If copying throws, entries already put stay
        // in the Bundle and the request still goes out.
        try {
            // 获取 ext 并按类型写入 Bundle
            val extMap = MyAdConfig.getInstance().ext

            if (extMap != null) {
                for ((key, value) in extMap) {
                    when (value) {
                        is String -> bundle.putString(key, value)
                        is Int -> bundle.putInt(key, value)
                        is Long -> bundle.putLong(key, value)
                        is Boolean -> bundle.putBoolean(key, value)
                        is Double -> bundle.putDouble(key, value)
                        is Float -> bundle.putFloat(key, value)
                        else -> bundle.putString(key, value.toString())
                    }
                }
            }
        } catch (e: Exception) {
            MyAdsLogUtil.e("QuMengLoadAdapter", "[关键节点] 趣盟信息流ext转Bundle异常: $e")
        }

        // 构建请求参数
        val adRequestParam = AdRequestParam.Builder()
            .adslotID(bean.posId)
            .adType(3)
            .extraBundle(bundle)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(adObject: IMultiAdObject?) {
                    MyAdsLogUtil.d(
                        "QuMengLoadAdapter",
                        "[关键节点] 趣盟信息流onADLoaded - adModel: ${adObject != null}, isValid: ${adObject?.isValid}"
                    )

                    // A null or invalid object still completes the deferred but leaves feedAd and
                    // loadAdsSuccess unset, which is how the caller sees that the load failed.
                    if (adObject == null || !adObject.isValid) {
                        MyAdsLogUtil.e(
                            "QuMengLoadAdapter",
                            "[关键节点] 趣盟信息流加载无效 - adModel为null或isValid=false"
                        )
                        deferred.complete(bean)
                        return
                    }

                    // The lambda hands every state to handleAdState, which acts only on state 2
                    // and ignores all others.
                    adObject.setADStateListener { state, data ->
                        handleAdState(callback, bean, state, data)
                    }

                    // This listener's onAdFailed only logs. It changes neither loadErrorMsg nor
                    // the deferred.
                    val feedEventListener = object : IMultiAdObject.ADEventListener {
                        override fun onAdFailed(errorMsg: String?) {
                            MyAdsLogUtil.e(
                                "QuMengLoadAdapter",
                                "[关键节点] 趣盟信息流加载失败 - posId: ${bean.posId}, error: $errorMsg"
                            )
                        }

                        override fun onADExposed() {
                            MyAdsLogUtil.d("QuMengLoadAdapter", "[关键节点] 趣盟信息流曝光")
                            // The bean's flag is set before the callback runs, so the callback
                            // already sees the exposed or clicked state.
                            bean.setExpouse(true)
                            callback?.onAdExposed(bean)
                        }

                        override fun onAdClick() {
                            MyAdsLogUtil.d("QuMengLoadAdapter", "[关键节点] 趣盟信息流点击")
                            bean.setClick(true)
                            callback?.onAdClick(bean)
                        }
                    }

                    val feedAdWrapper = QuMengFeedAdWrapper(adObject, feedEventListener)
                    bean.feedAd = feedAdWrapper
                    bean.loadAdsSuccess = true

                    // Only a bidding bean takes the SDK object's ecpm as its price. A non-bidding
                    // bean keeps the price it arrived with.
                    if (bean.isBidding) bean.price = adObject.ecpm

                    // Cost is measured from the startLoadTime stamped before the request. For
                    // example, a start of 1000 ms and an end of 1350 ms give 350.
                    bean.endLoadTime = System.currentTimeMillis()
                    bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime
                    // Completion comes before the success log, so a caller resumed by the deferred
                    // may already be using the bean.
                    deferred.complete(bean)

                    MyAdsLogUtil.d(
                        "QuMengLoadAdapter",
                        "[关键节点] 趣盟信息流加载成功 - 耗时: ${bean.loadAdsCostTime}ms, price: ${bean.price}"
                    )
                }

                override fun onAdFailed(errorMsg: String?) {
                    MyAdsLogUtil.e(
                        "QuMengLoadAdapter",
                        "[关键节点] 趣盟信息流加载失败 - posId: ${bean.posId}, error: $errorMsg"
                    )
                    // The message is kept on the bean, and loadAdsSuccess is left as it was.
                    bean.loadErrorMsg = errorMsg
                    deferred.complete(bean)
                }

                // Reached only through the state lambda above. Its callback and bean parameters
                // shadow the outer ones but receive the same values.
                private fun handleAdState(callback: OnLoadAdsResultCallback?, bean: MYAdsLoadedBean, state: Int, data: Bundle?) {
                    when (state) {
                        // 2: 广告关闭
                        2 -> {
                            MyAdsLogUtil.d("QuMengLoadAdapter", "[关键节点] 趣盟信息流关闭")
                            // The dismiss reason 2 is the same value the interstitial close path
                            // and the splash time-over path pass.
                            callback?.onAdDismissed(bean, 2)
                        }
                    }
                }
            }).build()

        MyAdsLogUtil.d(
            "QuMengLoadAdapter",
            "[关键节点] 趣盟信息流发起请求 - posId: ${bean.posId}, sourceId: ${bean.sourceId}"
        )
        // The request goes out only after the bean is registered and the listener is built. The
        // deferred is returned at once and completed later from the listener.
        AiClkAdManager.getInstance().createAdRequest().invokeADV(adRequestParam)

        return deferred
    }

    /**
     * 加载插屏广告
     */
    override fun onLoadInterstitialAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // Follows the same flow as the feed loader, except that no ext Bundle is attached and the
        // load listener receives a non-null object.
        MyAdsLogUtil.d(
            "QuMengLoadAdapter",
            "[关键节点] 趣盟插屏开始加载 - posId: ${bean.posId}, sourceId: ${bean.sourceId}"
        )

        val deferred: CompletableDeferred<MYAdsLoadedBean> = CompletableDeferred()

        // 校验 posId
        if (TextUtils.isEmpty(bean.posId)) {
            MyAdsLogUtil.e("QuMengLoadAdapter", "[关键节点] 趣盟插屏加载终止 - posId为空")
            deferred.complete(bean)
            return deferred
        }

        val startTime = System.currentTimeMillis()

        bean.startLoadTime = startTime
        MYAdsManager.instance.getMyAdsMap(bean.adType)[bean.sourceId] = bean

        // 构建请求
        val adRequestParam = AdRequestParam.Builder()
            .adslotID(bean.posId)
            .adType(2)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(adModel: IMultiAdObject) {
                    MyAdsLogUtil.d("QuMengLoadAdapter", "[关键节点] 趣盟插屏加载成功 - posId: ${bean.posId}")

                    // An invalid object skips the wrapper, the timing and the success flag, yet
                    // still reaches the completion below, so the caller gets the bean with
                    // loadAdsSuccess unchanged.
                    if (adModel.isValid) {
                        // 构建监听器
                        val interstitialInteractionListener: AdRequestParam.ADInteractionListener =
                            object : AdRequestParam.ADInteractionListener {
                                override fun onAdFailed(errorMsg: String?) {
                                    MyAdsLogUtil.e(
                                        "QuMengLoadAdapter",
                                        "[关键节点] 趣盟插屏加载失败 - posId: ${bean.posId}, code: $errorMsg, error: $errorMsg"
                                    )

                                    // This interaction-level failure can arrive after the deferred
                                    // was completed in onADLoaded. CompletableDeferred.complete
                                    // then returns false, and the first result stands.
                                    bean.loadErrorMsg = errorMsg
                                    deferred.complete(bean)
                                }

                                override fun onADExposed() {
                                    MyAdsLogUtil.d("QuMengLoadAdapter", "[关键节点] 趣盟插屏曝光")

                                    bean.setExpouse(true)

                                    callback?.onAdExposed(bean)
                                }

                                override fun onAdClick() {
                                    MyAdsLogUtil.d("QuMengLoadAdapter", "[关键节点] 趣盟插屏点击")

                                    bean.setClick(true)

                                    callback?.onAdClick(bean)
                                }

                                override fun onAdClose(bundle: Bundle?) {
                                    MyAdsLogUtil.d("QuMengLoadAdapter", "[关键节点] 趣盟插屏关闭")

                                    callback?.onAdDismissed(bean, 2)
                                }
                            }

                        val interstitialAdWrapper = QuMengInterstitialAdWrapper(adModel, interstitialInteractionListener)
                        bean.interstitialAd = interstitialAdWrapper

                        bean.loadAdsSuccess = true

                        val endTime = System.currentTimeMillis()
                        bean.endLoadTime = endTime

                        bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime

                        // The price comes from the wrapper, not from the SDK object, and is set
                        // after loadAdsSuccess. Both happen before the deferred completes.
                        if (bean.isBidding) bean.price = interstitialAdWrapper.price
                    }

                    deferred.complete(bean)
                }

                // On this path only the deferred is completed, and the error message is not stored
                // on the bean.
                override fun onAdFailed(errorMsg: String?) {
                    deferred.complete(bean)
                }
            })
            .build()

        // 发起请求
        AiClkAdManager.getInstance().createAdRequest().invokeADV(adRequestParam)

        return deferred
    }


    /**
     * 加载开屏广告
     */
    override fun onLoadSplashAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // The order differs from the other loaders. startTime is taken before the Bundle and
        // request are built, while startLoadTime and map registration come just before invokeADV,
        // using that same startTime.
        MyAdsLogUtil.d(
            "QuMengLoadAdapter",
            "[关键节点] 趣盟开屏开始加载 - posId: ${bean.posId}, sourceId: ${bean.sourceId}"
        )

        val deferred: CompletableDeferred<MYAdsLoadedBean> = CompletableDeferred()

        if (TextUtils.isEmpty(bean.posId)) {
            MyAdsLogUtil.e("QuMengLoadAdapter", "[关键节点] 趣盟开屏加载终止 - posId为空")
            deferred.complete(bean)
            return deferred
        }

        val startTime = System.currentTimeMillis()

        // Uses the same ext-to-Bundle copy as the feed loader, with the same toString fallback and
        // the same partial Bundle on error.
        val bundle = Bundle()
        try {
            // 获取 ext 并按类型写入 Bundle
            val extMap = MyAdConfig.getInstance().ext

            if (extMap != null) {
                for ((key, value) in extMap) {
                    when (value) {
                        is String -> bundle.putString(key, value)
                        is Int -> bundle.putInt(key, value)
                        is Long -> bundle.putLong(key, value)
                        is Boolean -> bundle.putBoolean(key, value)
                        is Double -> bundle.putDouble(key, value)
                        is Float -> bundle.putFloat(key, value)
                        else -> bundle.putString(key, value.toString())
                    }
                }
            }
        } catch (e: Exception) {
            MyAdsLogUtil.e("QuMengLoadAdapter", "[关键节点] 趣盟开屏ext转Bundle异常: $e")
        }

        val param = AdRequestParam.Builder()
            .adslotID(bean.posId)
            .adType(6)
            .adLoadListener(object : AdRequestParam.ADLoadListener {
                override fun onADLoaded(adObject: IMultiAdObject?) {
                    MyAdsLogUtil.d(
                        "QuMengLoadAdapter",
                        "[关键节点] 趣盟开屏onADLoaded - adModel: ${adObject != null}, isValid: ${adObject?.isValid}"
                    )

                    // A null or invalid object completes the deferred with the bean untouched, and
                    // no error message is recorded.
                    if (adObject == null || !adObject.isValid) {
                        deferred.complete(bean)
                        return
                    }

                    // Show and click mark the bean before calling back. Skip and time-over only
                    // call back, and time-over is reported as dismiss reason 2.
                    val splashEventListener = object : IMultiAdObject.SplashEventListener {
                        override fun onObShow() {
                            bean.setExpouse(true)

                            callback?.onAdExposed(bean)
                        }

                        override fun onObClicked() {
                            bean.setClick(true)

                            callback?.onAdClick(bean)
                        }

                        override fun onObSkip() {
                            callback?.onAdSkip(bean)
                        }

                        override fun onObTimeOver() {
                            callback?.onAdDismissed(bean, 2)
                        }
                    }

                    bean.splashAd = QuMengSplashAdWrapper(adObject, splashEventListener)

                    val endTime = System.currentTimeMillis()
                    bean.endLoadTime = endTime
                    // Uses the local startTime, the same value later written to startLoadTime, so
                    // the cost equals endLoadTime minus startLoadTime.
                    bean.loadAdsCostTime = endTime - startTime

                    // Price is read back through the splashAd just assigned. 0.0 covers a null
                    // result from that chain.
                    if (bean.isBidding) bean.price = bean.splashAd?.price ?: 0.0

                    bean.loadAdsSuccess = true
                    deferred.complete(bean)

                    // The logged time is recomputed after completion, so it can exceed
                    // loadAdsCostTime by a few milliseconds.
                    MyAdsLogUtil.d(
                        "QuMengLoadAdapter",
                        "[关键节点] 趣盟开屏加载成功 - 耗时: ${System.currentTimeMillis() - startTime}ms, price: ${bean.price}, isValid: ${bean.splashAd?.isReady}"
                    )
                }

                override fun onAdFailed(errorMsg: String?) {
                    bean.loadErrorMsg = errorMsg
                    deferred.complete(bean)
                }
            })
            .extraBundle(bundle)
            .build()

        val iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest()
        bean.startLoadTime = startTime
        // Registration happens after the listener is built but before invokeADV. The bean is
        // therefore findable by sourceId before any callback can fire.
        MYAdsManager.instance.getMyAdsMap(bean.adType)[bean.sourceId] = bean

        MyAdsLogUtil.d(
            "QuMengLoadAdapter",
            "[关键节点] 趣盟开屏发起请求 - posId: ${bean.posId}, sourceId: ${bean.sourceId}"
        )

        // A null request object skips invokeADV through the safe call.
        iMultiAdRequest?.invokeADV(param)

        return deferred
    }


    /**
     * 显示广告
     */
    override fun showAds(adPlaceId: String?, viewGroup: ViewGroup?, activity: Activity?) {
        // Finds the bean by place id and shows it according to adType. The interstitial needs an
        // Activity, while feed and splash need a ViewGroup, and each also needs a ready wrapper.
        // Otherwise the method only logs.
        val heliumAdsMap: MutableMap<String, MYAdsLoadedBean> =
            MYAdsManager.instance.myAdsMap

        MyAdsLogUtil.d(
            "QuMengLoadAdapter",
            "[关键节点] 趣盟广告展示开始 - adPlaceId: $adPlaceId, viewGroup: ${viewGroup != null}, activity: ${activity != null} "
        )
        if (!heliumAdsMap.containsKey(adPlaceId)) {
            MyAdsLogUtil.e(
                "QuMengLoadAdapter", "[关键节点] 趣盟广告展示失败 - 广告Map中不存在该adPlaceId: $adPlaceId"
            )
            return
        }

        val heliumAdsLoadedBean: MYAdsLoadedBean = heliumAdsMap[adPlaceId] ?: return
        MyAdsLogUtil.d(
            "QuMengLoadAdapter",
            "[关键节点] 趣盟广告Bean获取成功 - sourceId: ${heliumAdsLoadedBean.sourceId}, adType: ${
                MyAdsLogFormat.adType(
                    heliumAdsLoadedBean.adType
                )
            }, posId: ${heliumAdsLoadedBean.posId}"
        )
        // Setting biddingResult to 0 before showing is what reportBiddingResult later reads as a
        // win.
        heliumAdsLoadedBean.biddingResult = 0

        when (heliumAdsLoadedBean.adType) {
            4 -> {
                MyAdsLogUtil.d(
                    "QuMengLoadAdapter",
                    "[关键节点] 趣盟插屏广告展示 - activity: ${activity != null}, isReady: ${heliumAdsLoadedBean.interstitialAd?.isReady}"
                )
                if (activity != null && heliumAdsLoadedBean.interstitialAd?.isReady == true) {
                    MyAdsLogUtil.d(
                        "QuMengLoadAdapter",
                        "[关键节点] 趣盟插屏广告展示成功 - sourceId: ${heliumAdsLoadedBean.sourceId}, posId: ${heliumAdsLoadedBean.posId}"
                    )
                    heliumAdsLoadedBean.interstitialAd?.show(activity)
                } else {
                    MyAdsLogUtil.e(
                        "QuMengLoadAdapter", "[关键节点] 趣盟插屏广告展示失败 - activity为null或广告未就绪"
                    )
                }
            }

            1 -> {
                MyAdsLogUtil.d(
                    "QuMengLoadAdapter",
                    "[关键节点] 趣盟信息流广告展示 - viewGroup: ${viewGroup != null}, isReady: ${heliumAdsLoadedBean.feedAd?.isReady}"
                )
                if (viewGroup != null && heliumAdsLoadedBean.feedAd?.isReady == true) {
                    MyAdsLogUtil.d(
                        "QuMengLoadAdapter",
                        "[关键节点] 趣盟信息流广告展示成功 - sourceId: ${heliumAdsLoadedBean.sourceId}, posId: ${heliumAdsLoadedBean.posId}"
                    )
                    // Builds the feed view from the activity, renders it into viewGroup, then
                    // reports exposure, in that order.
                    val nativeAd = heliumAdsLoadedBean.feedAd?.getAdView(activity)
                    heliumAdsLoadedBean.feedAd?.renderAd(viewGroup, nativeAd)
                    heliumAdsLoadedBean.feedAd?.reportExposure()
                } else {
                    MyAdsLogUtil.e("QuMengLoadAdapter", "[关键节点] 趣盟信息流广告展示失败 - viewGroup为null或广告未就绪")
                }
            }

            else -> {
                MyAdsLogUtil.d(
                    "QuMengLoadAdapter",
                    "[关键节点] 趣盟开屏广告展示 - viewGroup: ${viewGroup != null}, isReady: ${heliumAdsLoadedBean.splashAd?.isReady}"
                )
                if (viewGroup != null && heliumAdsLoadedBean.splashAd?.isReady == true) {
                    MyAdsLogUtil.d(
                        "QuMengLoadAdapter",
                        "[关键节点] 趣盟开屏广告展示成功 - sourceId: ${heliumAdsLoadedBean.sourceId}, posId: ${heliumAdsLoadedBean.posId}"
                    )
                    heliumAdsLoadedBean.splashAd?.show(viewGroup)
                } else {
                    MyAdsLogUtil.e("QuMengLoadAdapter", "[关键节点] 趣盟开屏广告展示失败 - viewGroup为null或广告未就绪")
                }
            }
        }
    }

    /**
     * Ignores the activity. showAds receives its activity as a parameter on each call.
     */
    override fun setActivity(activity: Activity?) {
    }

    /**
     * toPlatformCode maps this same string to "qumeng".
     */
    override fun getPlatformType(): String {
        return "qttunion"
    }

    override fun reportBiddingResult(
        bean: MYAdsLoadedBean,
        maxBean: MYAdsLoadedBean?,
        otherBean: MYAdsLoadedBean?
    ) {
        try {
            // Only the SDK object behind splashAd is used, whatever the bean's adType. If that
            // object is missing or is not an IMultiAdObject, nothing is reported.
            val adObject = bean.splashAd?.originalAd as? IMultiAdObject
            if (adObject == null) {
                MyAdsLogUtil.e(
                    "QuMengLoadAdapter",
                    "[关键节点] 趣盟竞价结果上报失败 - splashAd或getOriginalAd为空 " +
                            "${bean.splashAd == null} ${maxBean?.splashAd == null} ${otherBean?.splashAd == null}"
                )
                return
            }
            // 0 is the value showAds writes, so a bean that was shown reports a win.
            if (bean.biddingResult == 0) {
                MyAdsLogUtil.d(
                    "QuMengLoadAdapter",
                    "[关键节点] 趣盟竞价结果上报 - 竞胜 winNotice, winPrice: ${maxBean?.price}"
                )
                // The winning price is truncated to an Int, so 35.8 becomes 35. A null maxBean
                // sends 0.
                adObject.winNotice((maxBean?.price ?: 0).toInt())
            } else {
                // On a loss, the winner's sdkType is turned into a platform code and sent with the
                // truncated winning price and the fixed code "101".
                val platformCode = toPlatformCode(maxBean?.sdkType)
                MyAdsLogUtil.d(
                    "QuMengLoadAdapter",
                    "[关键节点] 趣盟竞价结果上报 - 竞败 lossNotice, winPrice: ${maxBean?.price}, winPlatformCode: $platformCode"
                )
                adObject.lossNotice(
                    (maxBean?.price ?: 0).toInt(), "101", platformCode
                )
            }
        } catch (e: Exception) {
            // Any exception from the SDK notices is logged and swallowed, so the method never
            // throws to its caller.
            MyAdsLogUtil.e("QuMengLoadAdapter", "[关键节点] 趣盟竞价结果上报异常: $e")
        }
    }

    private fun toPlatformCode(sdkType: String?): String {
        // A null or unknown sdkType gives "other", the same code as the three platforms listed
        // together.
        return when (sdkType) {
            "qttunion" -> "qumeng"
            "GuangDianTong" -> "gdt"
            "TakuADX" -> "toutiao"
            "KuaiShou" -> "kuaishou"
            "BaiDuLianMeng" -> "baidu"
            "OctopusMobile", "Ubix", "SHANGHAILINGYE" -> "other"
            else -> "other"
        }
    }
}
