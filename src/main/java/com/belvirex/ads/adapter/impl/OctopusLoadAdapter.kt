/*
 * Loads splash, feed and interstitial ads from the Octopus SDK, shows a loaded ad later by place
 * id, and reports bidding wins and losses back to the SDK. Each load first registers the bean in
 * the manager's map for its ad type, then returns a CompletableDeferred. The SDK listener
 * completes it with that same bean after writing the success flag, wrapper, timings and price.
 * showAds, getBiddingPrice and reportBiddingResult later work on those beans, found through the
 * manager's myAdsMap or passed in. Splash loads also record success in a companion map shared by
 * all instances, so a close is only reported as a dismiss after a successful load.
 */
package com.belvirex.ads.adapter.impl

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.ViewGroup

import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.bean.impl.OctopusFeedAdWrapper
import com.belvirex.ads.bean.impl.OctopusInterstitialAdWrapper
import com.belvirex.ads.bean.impl.OctopusSplashAdWrapper
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.octopus.ad.InterstitialAd
import com.octopus.ad.InterstitialAdListener
import com.octopus.ad.NativeAd
import com.octopus.ad.NativeAdListener
import com.octopus.ad.NativeAdResponse
import com.octopus.ad.SplashAd
import com.octopus.ad.SplashAdListener
import com.octopus.ad.internal.nativead.NativeAdEventListener

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CompletableDeferred

/**
 * Ad type 1 is handled as feed and 4 as interstitial, both in onLoadAds and showAds; every other
 * type is handled as splash.
 */
class OctopusLoadAdapter : IAdsLoadAdapter {
    /**
     * Each load call replaces this. Listeners use the callback passed to their own load, so click,
     * exposure and dismiss events from an earlier ad go to that load's callback.
     */
    private var resultCallback: OnLoadAdsResultCallback? = null
    /**
     * Read by two paths: onLoadSplashAds requires it to be non-null, and the feed branch of
     * showAds builds its view from it. The interstitial branch of showAds uses its own activity
     * parameter instead.
     */
    private var activity: Activity? = null

    /**
     * Must be called with a non-null activity before onLoadSplashAds, or splash loads complete at
     * once without creating an SDK ad.
     */
    override fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * The returned deferred completes once. If posId is empty or no activity is set, it completes
     * immediately with the bean untouched and loadAdsSuccess left as it was. Otherwise the
     * listener's onAdLoaded or onAdFailedToLoad completes it.
     */
    override fun onLoadSplashAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        resultCallback = callback
        val resultCallback = callback
        val deferred = CompletableDeferred<MYAdsLoadedBean>()
        // Declared before construction so the listener closures can reach the SDK instance. They
        // read the variable when they run, not when they are created.
        var mSdmSplashAd: com.octopus.ad.SplashAd? = null
        // Used for loadAdsCostTime. startTime below only feeds log messages. Unlike the feed and
        // interstitial loads, this path never sets bean.startLoadTime.
        val startLoadSdkTime = System.currentTimeMillis()
        if (!TextUtils.isEmpty(bean.posId) && activity != null) {

            MyAdsLogUtil.d(
                "OctopusLoadAdapter",
                "[关键节点] OctopusADX 开屏广告开始加载 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${
                    MyAdsLogFormat.adType(
                        bean.adType
                    )
                }"
            )
            val startTime = System.currentTimeMillis()
            // The bean is registered under its sourceId before the SDK is called, so it stays in
            // the map even if the load later fails.
            MYAdsManager.getInstance().getMyAdsMap(bean.adType).put(
                bean.sourceId, bean
            )
            mSdmSplashAd = SplashAd(
                application,
                bean.posId,
                object : SplashAdListener {
                    override fun onAdClicked() {
                        MyAdsLogUtil.d(
                            "OctopusLoadAdapter",
                            "[关键节点] Octopus开屏广告点击 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                        );


                        // The click flag stays set on the bean, and the callback captured by this
                        // load is told.
                        bean.click = true;
                        resultCallback?.onAdClick(bean)
                    }

                    // Cache notifications are ignored; only onAdLoaded and onAdFailedToLoad
                    // complete the deferred.
                    override fun onAdCacheLoaded(p0: Boolean) {

                    }

                    override fun onAdClosed() {
                        MyAdsLogUtil.d("OctopusLoadAdapter", "onClose")
                        MyAdsLogUtil.d(
                            "OctopusLoadAdapter",
                            "[关键节点] Octopus开屏广告关闭" + " - sourceId: " + bean.sourceId + ", posId: " + bean.posId
                        )
                        // 检查广告是否成功加载过
                        val loadedKey = splashKey(bean)
                        // The key is removed once it is used, so one successful load yields at
                        // most one dismiss. Loads sharing a sourceId and posId share one entry:
                        // sourceId "a" with posId "b" both map to "a_b".
                        if (loadedSplashKeys[loadedKey] == true) {
                            // 只有成功加载过的广告才触发 dismissed
                            loadedSplashKeys.remove(loadedKey)
                            // Reason 2 is passed on every close path in this class, for splash,
                            // feed and interstitial alike.
                            resultCallback?.onAdDismissed(
                                bean,
                                2
                            )
                        } else {
                            MyAdsLogUtil.d(
                                "OctopusLoadAdapter",
                                "[关键节点] Octopus开屏广告关闭忽略(未加载成功) - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                            );
                        }
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        MyAdsLogUtil.d(
                            "OctopusLoadAdapter",
                            "[关键节点] Octopus开屏广告 onAdFailedToLoad,time:${System.currentTimeMillis() - startTime} mSdmSplashAd ${mSdmSplashAd?.isValid()} errorCode: ${
                                MyAdsLogFormat.errorCode(
                                    errorCode
                                )
                            }"
                        )
                        // Failure is signalled through the bean, not by completing the deferred
                        // exceptionally. The numeric code is stored as text, so code 3 becomes
                        // "3".
                        bean.loadAdsSuccess = false;
                        bean.loadErrorMsg = errorCode.toString()
                        deferred.complete(bean)
                    }

                    // The success flag and the loaded key are written before the deferred
                    // completes. Code resuming on the deferred and a later onAdClosed therefore
                    // both see them.
                    override fun onAdLoaded() {
                        bean.loadAdsSuccess = true;
                        // 记录开屏广告加载成功
                        loadedSplashKeys[splashKey(bean)] = true
                        val nowTime = System.currentTimeMillis()
                        val adWrapper = OctopusSplashAdWrapper(mSdmSplashAd)
                        bean.splashAd = adWrapper
                        // Price is copied only for bidding beans. Otherwise bean.price keeps
                        // whatever value it already had.
                        if (bean.isBidding) {
                            bean.price = adWrapper.price
                        }
                        bean.endLoadTime = nowTime
                        // Measured from just before the SDK ad was built. For example, a start at
                        // 1000 ms and a load at 1350 ms gives 350.
                        bean.loadAdsCostTime = nowTime - startLoadSdkTime
                        deferred.complete(bean)
                    }

                    override fun onAdShown() {
                        MyAdsLogUtil.d(
                            "OctopusLoadAdapter",
                            "[关键节点] Octopus开屏广告 onAdShown,time:${System.currentTimeMillis() - startTime} mSdmSplashAd ${mSdmSplashAd?.isValid()}"
                        );
                        // Sets the exposure flag (spelled expouse on the bean) before forwarding
                        // to this load's callback.
                        bean.expouse = true
                        resultCallback?.onAdExposed(bean)
                    }

                    override fun onAdTick(millisUntilFinished: Long) {
                    }
                }
            )
        }else {
            // With no activity or an empty posId, the bean is neither registered in the map nor
            // timed.
            deferred.complete(bean)
        }
        return deferred
    }

    /**
     * An empty posId returns an already-completed deferred without registering the bean. Otherwise
     * the method times and registers the bean, builds a NativeAd and starts loadAd. The returned
     * deferred completes later from onAdLoaded or onAdFailed.
     */
    override fun onLoadFeedAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        resultCallback = callback
        val resultCallback = callback
        val deferred = CompletableDeferred<MYAdsLoadedBean>()
        if (TextUtils.isEmpty(bean.posId)) {
            deferred.complete(bean)
            return deferred
        }
        bean.startLoadTime = System.currentTimeMillis()
        // 获取指定广告类型的Map
        MYAdsManager.getInstance().getMyAdsMap(bean.adType).put(
            bean.sourceId,
            bean
        )
        // lateinit lets the listener refer to the ad that is being constructed. The variable is
        // assigned before loadAd is called. Reading it while still unassigned would throw
        // UninitializedPropertyAccessException.
        lateinit var ad: NativeAd
        ad = com.octopus.ad.NativeAd(
            application,
            bean.posId,
            object : NativeAdListener {
                override fun onAdLoaded(response: NativeAdResponse?) {
                    // The wrapper holds both the response and the NativeAd. reportBiddingResult
                    // later reaches the SDK object through its originalAd.
                    val adWrapper = OctopusFeedAdWrapper(response, ad)
                    // Exposure, click, render-failure and close events for this ad come through
                    // this listener. With a null response no listener is attached, and the load is
                    // still marked successful below.
                    response?.setNativeAdEventListener(object : NativeAdEventListener {
                        override fun onADExposed() {
                            MyAdsLogUtil.d(
                                "OctopusLoadAdapter",
                                "[关键节点] Octopus信息流广告展示 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                            );
                            bean.expouse = true;
                            resultCallback?.onAdExposed(bean)
                        }

                        override fun onAdClick() {
                            MyAdsLogUtil.d(
                                "OctopusLoadAdapter",
                                "[关键节点] Octopus信息流广告点击 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                            );
                            bean.click = true
                            resultCallback?.onAdClick(bean)
                        }

                        // A render failure is reported as result -97 with the SDK code appended to
                        // the message. It does not change loadAdsSuccess, and the deferred has
                        // already completed.
                        override fun onAdRenderFailed(errorCode: Int) {
                            MyAdsLogUtil.d(
                                "OctopusLoadAdapter",
                                "[关键节点] Octopus信息流广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${
                                    MyAdsLogFormat.adType(
                                        bean.adType
                                    )
                                }"
                            );
                            val errorBean = MyAdResult(
                                -97,
                                "展示错误" + errorCode.toString()
                            )
                            resultCallback?.onAdFailed(bean, errorBean)
                        }

                        override fun onAdClose() {
                            MyAdsLogUtil.d(
                                "OctopusLoadAdapter",
                                "[关键节点] Octopus信息流广告关闭 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                            );
                            // Feed closes are forwarded every time, with no loaded-key check as in
                            // the splash path.
                            resultCallback?.onAdDismissed(
                                bean,
                                2
                            )
                        }
                    })
                    bean.feedAd = adWrapper
                    bean.loadAdsSuccess = true;
                    bean.endLoadTime = System.currentTimeMillis();
                    // Both timestamps are in milliseconds. A start of 5000 and an end of 5200 give
                    // a cost of 200.
                    bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime;
                    if (bean.isBidding) {
                        bean.price = adWrapper.price
                    }

                    MyAdsLogUtil.d(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus信息流广告加载成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${
                            MyAdsLogFormat.adType(
                                bean.adType
                            )
                        }"
                    );
                    deferred.complete(bean)
                }

                // Logs twice, then records the code as text, as the splash failure path does.
                override fun onAdFailed(errorCode: Int) {
                    MyAdsLogUtil.e(
                        "OctopusLoadAdapter",
                        "onError",
                    )
                    MyAdsLogUtil.e(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus信息流广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: ${errorCode}");
                    bean.loadAdsSuccess = false;
                    bean.loadErrorMsg = errorCode.toString();
                    deferred.complete(bean)
                }
            },

        )
        // This option is set before loadAd so it applies to the ad being requested.
        ad.openAdInNativeBrowser(true)
        // Returns without waiting. The caller awaits the deferred, which the listener completes.
        ad.loadAd()// 播放、点击等事件会通过监听回调
        return deferred
    }

    /**
     * Same flow as onLoadFeedAds, but the wrapper wraps the InterstitialAd itself rather than a
     * load response.
     */
    override fun onLoadInterstitialAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        resultCallback = callback
        val resultCallback = callback
        val deferred = CompletableDeferred<MYAdsLoadedBean>()
        if (TextUtils.isEmpty(bean.posId)) {
            deferred.complete(bean)
            return deferred
        }
        bean.startLoadTime = System.currentTimeMillis()
        // 获取指定广告类型的Map
        MYAdsManager.getInstance().getMyAdsMap(bean.adType).put(
            bean.sourceId,
            bean
        )
        // lateinit again lets onAdLoaded wrap the ad that this listener belongs to.
        lateinit var ad: InterstitialAd
        ad = InterstitialAd(
            application,
            bean.posId,
            object : InterstitialAdListener {

                override fun onAdClicked() {
                    MyAdsLogUtil.d(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus插屏广告点击 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                    );
                    bean.click = true
                    resultCallback?.onAdClick(bean)
                }

                override fun onAdCacheLoaded(p0: Boolean) {

                }

                // Each close is forwarded with reason 2, with no loaded-key check.
                override fun onAdClosed() {
                    MyAdsLogUtil.d(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus插屏广告关闭 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                    );
                    resultCallback?.onAdDismissed(
                        bean,
                        2
                    )
                }

                // Completes the deferred with loadAdsSuccess false and the code as text, so the
                // caller does not hang waiting for a result.
                override fun onAdFailedToLoad(errorCode: Int) {
                    MyAdsLogUtil.e(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus插屏广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: ${errorCode}");
                    bean.loadAdsSuccess = false;
                    bean.loadErrorMsg = errorCode.toString();
                    deferred.complete(bean)
                }

                override fun onAdLoaded() {
                    val adWrapper = OctopusInterstitialAdWrapper(ad)
                    bean.interstitialAd = adWrapper
                    bean.loadAdsSuccess = true;
                    bean.endLoadTime = System.currentTimeMillis();
                    bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime;
                    if (bean.isBidding) {
                        bean.price = adWrapper.price
                    }

                    MyAdsLogUtil.d(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus插屏广告加载成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${
                            MyAdsLogFormat.adType(
                                bean.adType
                            )
                        }"
                    );
                    deferred.complete(bean)
                }

                override fun onAdShown() {
                    MyAdsLogUtil.d(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus插屏广告曝光 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                    );
                    bean.expouse = true;
                    resultCallback?.onAdExposed(bean)
                }

            },
        )
        ad.openAdInNativeBrowser(true)
        ad.loadAd()// 播放、点击等事件会通过监听回调
        return deferred
    }

    /**
     * Looks up the bean by adPlaceId in the manager's myAdsMap, marks it as the bidding winner and
     * shows it by ad type. A missing bean, a missing container or an ad that is not ready only
     * produces an error log.
     */
    override fun showAds(
        adPlaceId: String?,
        viewGroup: ViewGroup?,
        activity: Activity?,
    ) {
        MyAdsLogUtil.d(
            "OctopusLoadAdapter",
            "[关键节点] Octopus广告展示开始 - adPlaceId: $adPlaceId, viewGroup: ${viewGroup != null}, activity: ${activity != null}"
        );
        // 检查 adPlaceId 对应的广告是否存在
        val myAdsMap = MYAdsManager.getInstance().myAdsMap
        if (!myAdsMap.containsKey(adPlaceId)) {
            MyAdsLogUtil.e(
                "OctopusLoadAdapter",
                "[关键节点] Octopus广告展示失败 - 广告Map中不存在该adPlaceId: $adPlaceId"
            )
            return
        }
        // The containsKey check above handles a missing key. The elvis here also returns when the
        // key maps to null.
        val bean = myAdsMap[adPlaceId] ?: return
        MyAdsLogUtil.d(
            "OctopusLoadAdapter",
            "[关键节点] Octopus广告Bean获取成功 - sourceId: ${bean.sourceId}" +
                ", adType: ${MyAdsLogFormat.adType(bean.adType)}, posId: ${bean.posId}"
        );
        // Setting 0 here is what makes reportBiddingResult send a win notice for this bean rather
        // than a loss notice.
        bean.biddingResult = 0
        // 根据广告类型选择展示方式
        when (bean.adType) {
            1 -> {
                MyAdsLogUtil.d(
                    "OctopusLoadAdapter",
                    "[关键节点] Octopus信息流广告展示 - viewGroup: ${viewGroup != null}, isReady: ${bean.feedAd?.isReady()}"
                )
                // A null feedAd counts as not ready through the elvis to false.
                if (viewGroup != null && bean.feedAd?.isReady() ?: false) {
                    MyAdsLogUtil.d(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus信息流广告展示成功 - sourceId: ${bean.sourceId}" + ", posId: ${bean.posId}"
                    )
                    // Builds the view from the activity stored by setActivity, not from the
                    // activity parameter. If setActivity was never called, null is passed.
                    val adView = bean.feedAd?.getAdView(this.activity)
                    bean.feedAd?.renderAd(viewGroup, adView)
                    // Exposure is reported right after rendering, in that order.
                    bean.feedAd?.reportExposure()
                } else {
                    MyAdsLogUtil.e(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus信息流广告展示失败 - viewGroup为null或广告未就绪"
                    )
                }
            }

            4 -> {
                MyAdsLogUtil.d(
                    "OctopusLoadAdapter",
                    "[关键节点] Octopus插屏广告展示 - activity: ${activity != null}, isReady: ${bean.interstitialAd?.isReady()}"
                )
                // Needs the activity parameter; the stored field is not used in this branch.
                if (activity != null && bean.interstitialAd?.isReady() == true) {
                    MyAdsLogUtil.d(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus插屏广告展示成功 - sourceId: ${bean.sourceId}" + ", posId: ${bean.posId}"
                    )
                    bean.interstitialAd?.show(activity)
                } else {
                    MyAdsLogUtil.e(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus插屏广告展示失败 - activity为null或广告未就绪"
                    )
                }
            }

            else -> {
                // Reached for every type other than 1 and 4, matching the splash default in
                // onLoadAds.
                MyAdsLogUtil.d(
                    "OctopusLoadAdapter",
                    "[关键节点] Octopus开屏广告展示 - viewGroup: ${viewGroup != null}, isReady: ${bean.splashAd?.isReady()}"
                )
                if (viewGroup != null && bean.splashAd?.isReady() == true) {
                    MyAdsLogUtil.d(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus开屏广告展示成功 - sourceId: ${bean.sourceId}" + ", posId: ${bean.posId}"
                    )
                    bean.splashAd?.show(viewGroup)
                } else {
                    MyAdsLogUtil.e(
                        "OctopusLoadAdapter",
                        "[关键节点] Octopus开屏广告展示失败 - viewGroup为null或广告未就绪"
                    )
                }
            }

        }
    }

    /**
     * getWinPlatformName maps this same string to "OCTOPUS".
     */
    override fun getPlatformType(): String {
        return "OctopusMobile"
    }

    /**
     * Routes on adType: 1 goes to feed, 4 to interstitial, and any other value to splash.
     * reportBiddingResult only handles splash under type 5. A splash loaded under type 2, for
     * example, therefore gets no win or loss notice.
     */
    override fun onLoadAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // 根据广告类型选择合适的创建函数
        return when (bean.adType) {
            1 -> {
                onLoadFeedAds(
                    application,
                    bean,
                    callback
                )
            }

            4 -> {
                onLoadInterstitialAds(
                    application,
                    bean,
                    callback
                )
            }

            else -> {
                onLoadSplashAds(
                    application,
                    bean,
                    callback
                )
            }
        }
    }

    /**
     * Returns 0.0 unless the bean for adPlaceId holds an OctopusSplashAdWrapper, so feed and
     * interstitial beans always yield 0.0 here. On a hit it also sets loadAdsSuccess to true and
     * overwrites the bean's price before returning it.
     */
    override fun getBiddingPrice(adPlaceId: String?): Double {
        val adDBean = MYAdsManager.getInstance().myAdsMap
        if (!adDBean.containsKey(adPlaceId)) return 0.0
        val load_ad_baidu = adDBean.get(adPlaceId)
        // The is-check works as a safe cast: a wrapper of any other type becomes null.
        val ecpmWrapper = when (val splashAd = load_ad_baidu?.splashAd) {
            is OctopusSplashAdWrapper -> splashAd
            else -> null
        }
        if (ecpmWrapper == null || load_ad_baidu == null) return 0.0
        MyAdsLogUtil.d(
            "OctopusLoadAdapter",
            "[关键节点] Octopus获取竞价价格成功 - sourceId: ${adPlaceId}, posId: ${load_ad_baidu.posId}"
        )
        // These writes change the stored bean, so later readers see the refreshed price and the
        // success flag.
        load_ad_baidu.loadAdsSuccess = true;
        load_ad_baidu.price = ecpmWrapper.price
        return load_ad_baidu.price
    }

    /**
     * Sends the SDK a win notice when biddingResult is 0, which showAds sets, and a loss notice
     * otherwise. Only types 1, 4 and 5 are handled. Any other type does nothing, as does a wrapper
     * that is not the Octopus one or a null originalAd.
     */
    override fun reportBiddingResult(
        bean: MYAdsLoadedBean,
        winBean: MYAdsLoadedBean?,
        lossBean: MYAdsLoadedBean?
    ) {
        // 根据广告类型从 bean 中获取 adWrapper
        when (bean.adType) {
            1 -> {
                val adWrapper = bean.feedAd as? OctopusFeedAdWrapper
                adWrapper?.originalAd?.let { originalAd ->
                    if (bean.biddingResult == 0) {
                        // The price is a Double and toInt drops the fraction, e.g. 12.9 becomes
                        // 12. A null lossBean sends 0.
                        originalAd.sendWinNotice((lossBean?.price ?: 0).toInt())

                    } else {
                        val winPlatformName = getWinPlatformName(winBean)

                        // The winner's price is truncated to an Int, so 15.6 becomes 15. With a
                        // null winBean the notice carries 0 and the name "OTHER".
                        originalAd.sendLossNotice(
                            (winBean?.price ?: 0).toInt(),
                            "1002",
                            winPlatformName
                        )

                    }
                }
            }
            // Same win and loss logic as the feed branch, applied to the interstitial wrapper's
            // SDK object.
            4 -> {
                val adWrapper = bean.interstitialAd as? OctopusInterstitialAdWrapper
                adWrapper?.originalAd?.let { originalAd ->
                    if (bean.biddingResult == 0) {
                        originalAd.sendWinNotice((lossBean?.price ?: 0).toInt())

                    } else {
                        val winPlatformName = getWinPlatformName(winBean)

                        originalAd.sendLossNotice(
                            (winBean?.price ?: 0).toInt(),
                            "1002",
                            winPlatformName
                        )

                    }
                }
            }
            // Splash notices are sent only under type 5, although loading and showing treat any
            // unmatched type as splash.
            5 -> {
                val adWrapper = bean.splashAd as? OctopusSplashAdWrapper
                adWrapper?.originalAd?.let { originalAd ->
                    if (bean.biddingResult == 0) {
                        originalAd.sendWinNotice((lossBean?.price ?: 0).toInt())

                    } else {
                        val winPlatformName = getWinPlatformName(winBean)

                        originalAd.sendLossNotice(
                            (winBean?.price ?: 0).toInt(),
                            "1002",
                            winPlatformName
                        )

                    }
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive, so "octopusmobile" yields "OTHER". A null bean or a
     * null sdkType also yields "OTHER".
     */
    fun getWinPlatformName(bean: MYAdsLoadedBean?): String {
        return when (bean?.sdkType) {
            "GuangDianTong" -> {
                "GDT"
            }

            "BaiDuLianMeng" -> {
                "BAIDU"
            }

            "OctopusMobile" -> {
                "OCTOPUS"
            }

            "KuaiShou" -> {
                "KUAISHOU"
            }

            else -> {
                "OTHER"
            }
        }
    }

    /**
     * Companion state is shared by every adapter instance. ConcurrentHashMap allows reads and
     * writes from several threads without extra locking.
     */
    companion object {
        // 记录开屏广告是否已成功加载，用于区分初始化失败和广告真正关闭
        private val loadedSplashKeys = ConcurrentHashMap<String, Boolean>()

        /**
         * Joins sourceId and posId with an underscore. The splash load writes under this key, and
         * the close handler reads and removes it.
         */
        private fun splashKey(bean: MYAdsLoadedBean): String {
            return bean.sourceId + "_" + bean.posId
        }
    }
}
