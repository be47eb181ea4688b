/*
 * Adapts the UBiX ad SDK to the IAdsLoadAdapter contract for feed, interstitial and splash ads,
 * choosing the path by adType (1 feed, 4 interstitial, anything else splash). Each load registers
 * the bean in MYAdsManager's per-type map under its sourceId, starts the SDK request and returns a
 * CompletableDeferred that an SDK listener completes with the same bean, whether the load
 * succeeded or failed. showAds later finds the bean again by id, shows the stored wrapper and
 * marks it as the winner, and reportBiddingResult reads that mark to send a win or loss notice.
 * All loads share one resultCallback field, so exposure, click and close events from every
 * listener go to whichever callback the latest load set.
 */
package com.belvirex.ads.adapter.impl

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.impl.UbixFeedAdWrapper
import com.belvirex.ads.bean.impl.UbixInterstitialAdWrapper
import com.belvirex.ads.bean.impl.UbixSplashAdWrapper
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.ubix.ssp.open.AdError
import com.ubix.ssp.open.AdSize
import com.ubix.ssp.open.UBiXAdLossInfo
import com.ubix.ssp.open.interstitial.UBiXInterstitialAdListener
import com.ubix.ssp.open.manager.UBiXAdManager
import com.ubix.ssp.open.nativee.express.NativeExpressAd
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressAdListener
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressInteractionListener
import com.ubix.ssp.open.splash.UBiXSplashAdListener
import kotlinx.coroutines.CompletableDeferred

/**
 * @ Description Ubix load adapter
 *
 */
class UbixLoadAdapter: IAdsLoadAdapter {

    /**
     * Overwritten by every load call and read lazily inside the SDK listeners, so an event from an
     * earlier ad reaches the callback of the most recent load.
     */
    private var resultCallback: OnLoadAdsResultCallback? = null

    /**
     * Left empty; every load gets its SDK context from the Application argument instead.
     */
    override fun setActivity(activity: Activity?) {

    }

    /**
     * Load interstitial advertisement
     */
    override fun onLoadInterstitialAds(application: Application, bean: MYAdsLoadedBean, resultCallback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean> {
        // Returned at once and completed later from the SDK listener; callers must await it and
        // then check bean.loadAdsSuccess and bean.loadErrorMsg to tell success from failure.
        var deferred = CompletableDeferred<MYAdsLoadedBean>()
        deferred.apply {
            this@UbixLoadAdapter.apply {
                this@UbixLoadAdapter.resultCallback = resultCallback
                // With no posId, nothing is requested: the deferred completes right away with the
                // bean untouched, so loadAdsSuccess keeps its earlier value.
                if(TextUtils.isEmpty(bean.posId)){
                    complete(bean)
                    return deferred
                }
                bean.apply {
                    startLoadTime = System.currentTimeMillis()
                    // Registered before the request starts, so showAds and getBiddingPrice can
                    // find this bean by sourceId while the load is still in flight.
                    MYAdsManager.getInstance().getMyAdsMap(this.adType).put(bean.sourceId, bean)
                    MyAdsLogUtil.e("UbixLoadAdapter",
                        "[关键节点] UBIX插屏广告开始加载 - sourceId: $sourceId, posId: $posId, adType: ${MyAdsLogFormat.adType(adType)}"
                    )
                    val ubiXInterstitialManager = UBiXAdManager.createInterstitialAd()
                    // The listener is passed in before loadAd() is called below, so no load result
                    // can arrive without a listener in place.
                    ubiXInterstitialManager.loadInterstitialAd(application, posId, object : UBiXInterstitialAdListener {

                        override fun onAdLoadSucceed() {
                            // Storing the wrapper in interstitialAd is what lets showAds check
                            // isReady() and call show(activity) later.
                            val wrapper = UbixInterstitialAdWrapper(ubiXInterstitialManager)
                            interstitialAd = wrapper
                            loadAdsSuccess = true
                            endLoadTime = System.currentTimeMillis()
                            // Load time in milliseconds, for example a start of 1000 and an end of
                            // 1350 gives 350.
                            loadAdsCostTime = endLoadTime - startLoadTime
                            // A price is taken from the wrapper only for bidding beans; otherwise
                            // bean.price keeps whatever it held before.
                            if(isBidding){
                                price = wrapper.price
                            }
                            MyAdsLogUtil.d("UbixLoadAdapter",
                                "[关键节点] UBIX插屏广告加载成功 - sourceId: $sourceId, posId: $posId, adType: ${MyAdsLogFormat.adType(adType)}"
                            )
                            complete(bean)
                        }

                        override fun onAdLoadFailed(error: AdError?) {
                            // A null error still yields a non-empty message, so callers can rely
                            // on loadErrorMsg being set after any SDK failure.
                            var loadFailMsg = error?.errorMessage ?: "Unknown error"
                            bean.loadErrorMsg = loadFailMsg
                            MyAdsLogUtil.e("UbixLoadAdapter",
                                "[关键节点] UBIX插屏广告加载失败 - sourceId: $sourceId, posId: $posId, msg: $loadFailMsg"
                            )
                            // Failure also completes with the bean rather than with an exception,
                            // so an awaiting caller never throws here.
                            complete(bean)
                        }

                        override fun onAdExposed() {
                            MyAdsLogUtil.d("UbixLoadAdapter", "[关键节点] UBIX插屏广告曝光 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
                            // Set before the callback runs, so the callback already sees the bean
                            // marked as exposed.
                            bean.expouse = true
                            this@UbixLoadAdapter.resultCallback?.onAdExposed(bean)
                        }

                        override fun onAdClicked() {
                            MyAdsLogUtil.d("UbixLoadAdapter", "[关键节点] UBIX插屏广告点击 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
                            bean.click = true
                            this@UbixLoadAdapter.resultCallback?.onAdClick(bean)
                        }

                        // Only logged; the bean's flags and the callback are untouched.
                        override fun onAdExposeFailed(error: AdError?) {
                            MyAdsLogUtil.e("UbixLoadAdapter",
                                "[关键节点] UBIX插屏广告曝光失败 - sourceId: $sourceId, posId: $posId, msg: ${error?.errorMessage}"
                            )
                        }

                        override fun onAdClosed() {
                            MyAdsLogUtil.d("UbixLoadAdapter", "[关键节点] UBIX插屏广告关闭 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
                            // The interstitial close passes 2 as the extra argument, whereas the
                            // splash close passes only the bean.
                            this@UbixLoadAdapter.resultCallback?.onAdDismissed(bean, 2)
                        }
                    })
                    ubiXInterstitialManager.loadAd()
                }
            }
        }
        return deferred
    }

    /**
     * Load splash advertisement
     */
    override fun onLoadSplashAds(application: Application, bean: MYAdsLoadedBean, resultCallback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean> {
        var deferred = CompletableDeferred<MYAdsLoadedBean>()
        deferred.apply {
            this@UbixLoadAdapter.apply {
                this@UbixLoadAdapter.resultCallback = resultCallback
                // Captured before the posId check and reused both for startLoadTime and for the
                // cost computed in onAdLoadSucceed.
                val startTime = System.currentTimeMillis()
                if(TextUtils.isEmpty(bean.posId)){
                    complete(bean)
                    return deferred
                }
                MyAdsLogUtil.d("UbixLoadAdapter",
                    "[关键节点] UBIX开屏广告开始加载 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${MyAdsLogFormat.adType(bean.adType)}"
                )
                var splashAdListener = object : UBiXSplashAdListener {
                    override fun onAdLoadFailed(error: AdError?) {
                        var loadErrorMsg = error?.errorMessage ?: "Unknown error"
                        MyAdsLogUtil.e("UbixLoadAdapter",
                            "[关键节点] UBIX开屏广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: $loadErrorMsg"
                        )
                        bean.loadErrorMsg = loadErrorMsg
                        complete(bean)
                    }

                    // Success runs after loadAd(), by which time bean.splashAd and the map entry
                    // below already exist, so getBiddingPrice can find the wrapper.
                    override fun onAdLoadSucceed() {
                        MyAdsLogUtil.d("UbixLoadAdapter", "onAdLoadSucceed")
                        MyAdsLogUtil.d("UbixLoadAdapter",
                            "[关键节点] UBIX开屏广告加载成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${MyAdsLogFormat.adType(bean.adType)}"
                        )
                        bean.loadAdsSuccess = true
                        if(bean.isBidding){
                            // getBiddingPrice looks the bean up again by sourceId and copies the
                            // splash wrapper's price into bean.price; its return value is not
                            // needed here.
                            getBiddingPrice(bean.sourceId)
                        }
                        val endTime = System.currentTimeMillis()
                        // Same arithmetic as the other loads: an end of 5200 against a start of
                        // 5000 stores 200 ms.
                        val loadTime = endTime - startTime
                        bean.endLoadTime = endTime
                        bean.loadAdsCostTime = loadTime
                        complete(bean)
                    }

                    // Only logged, unlike exposure and click, which update the bean and notify the
                    // callback.
                    override fun onAdExposeFailed(error: AdError?) {
                        MyAdsLogUtil.d("UbixLoadAdapter", "onAdExposeFailed")
                    }

                    override fun onAdExposed() {
                        MyAdsLogUtil.d("UbixLoadAdapter", "onAdExposed")
                        bean.expouse = true
                        this@UbixLoadAdapter.resultCallback?.onAdExposed(bean)
                    }

                    override fun onAdClicked() {
                        MyAdsLogUtil.d("UbixLoadAdapter", "onAdClicked")
                        bean.click = true
                        this@UbixLoadAdapter.resultCallback?.onAdClick(bean)
                    }

                    override fun onAdClosed() {
                        MyAdsLogUtil.d("UbixLoadAdapter", "onAdClosed")
                        this@UbixLoadAdapter.resultCallback?.onAdDismissed(bean)
                    }

                    override fun onAdResponseSucceed() {
                        MyAdsLogUtil.d("UbixLoadAdapter", "onAdResponseSucceed")
                    }

                    override fun onAdSkipped() {
                        MyAdsLogUtil.d("UbixLoadAdapter", "onAdSkipped")
                        // Skips are reported separately from onAdClosed, so a callback may receive
                        // both for one splash.
                        this@UbixLoadAdapter.resultCallback?.onAdSkip(bean)
                    }

                }
                // The manager is wrapped before loading, so the splash wrapper exists even if the
                // load later fails; only loadAdsSuccess tells the two cases apart.
                var spreadManager = UBiXAdManager.createSpreadAd()
                spreadManager.loadSplashAd(application, bean.posId, splashAdListener)
                // The value 5000 is passed on to the SDK's skip-time setting.
                spreadManager.setSkipTime(5000)
                bean.startLoadTime = startTime
                // The wrapper must be in place before loadAd() below, because the success
                // listener's getBiddingPrice reads bean.splashAd.
                bean.splashAd = UbixSplashAdWrapper(spreadManager)
                // Registration happens only after the listener and wrapper are set up, but still
                // before loadAd starts the request.
                MYAdsManager.getInstance().getMyAdsMap(bean.adType).put(bean.sourceId, bean)
                spreadManager.loadAd()
                spreadManager.price
            }
        }
        return deferred
    }

    /**
     * Load feed advertisement
     */
    override fun onLoadFeedAds(application: Application, bean: MYAdsLoadedBean, resultCallback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean> {
        var deferred = CompletableDeferred<MYAdsLoadedBean>()
        deferred.apply {
            this@UbixLoadAdapter.apply {
                this@UbixLoadAdapter.resultCallback = resultCallback
                if(TextUtils.isEmpty(bean.posId)){
                    complete(bean)
                    return deferred
                }
                // The load start is recorded before the map registration, so the cost computed on
                // success covers the whole request.
                bean.startLoadTime = System.currentTimeMillis()
                MYAdsManager.getInstance().getMyAdsMap(bean.adType).put(bean.sourceId, bean)
                val nativeExpressAd = UBiXAdManager.createNativeExpressAd()

                // The AdSize values and the posId go straight to the SDK; the listener below
                // completes the deferred in every branch.
                nativeExpressAd.loadNativeExpressAd(application, bean.posId, AdSize(-1, -2), object :UBiXNativeExpressAdListener{
                    // Only the first ad in the list is used; any further ads are ignored.
                    override fun onAdLoadSucceed(list: MutableList<out NativeExpressAd?>?) {
                        if(list != null) {
                            if(list.isNotEmpty()) {
                                val ubiXNativeAd = list[0]
                                // The interaction listener is attached here, but the deferred
                                // completes right after without waiting for onAdRenderSucceed or
                                // onAdRenderFailed.
                                ubiXNativeAd?.renderExpressNativeAd(object : UBiXNativeExpressInteractionListener{
                                    override fun onAdExposed() {
                                        MyAdsLogUtil.d("UbixLoadAdapter", "[关键节点] UBIX信息流广告曝光 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
                                        bean.expouse = true
                                        this@UbixLoadAdapter.resultCallback?.onAdExposed(bean)
                                    }

                                    // The clicked view is ignored; only the bean's click flag and
                                    // the callback matter.
                                    override fun onAdClicked(view: View?) {
                                        MyAdsLogUtil.d("UbixLoadAdapter", "[关键节点] UBIX信息流广告点击 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
                                        bean.click = true
                                        this@UbixLoadAdapter.resultCallback?.onAdClick(bean)
                                    }

                                    override fun onAdClosed() {
                                        MyAdsLogUtil.d("UbixLoadAdapter", "[关键节点] UBIX信息流广告关闭 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
                                        this@UbixLoadAdapter.resultCallback?.onAdDismissed(bean, 2)
                                    }

                                    // A render failure is only logged and does not change
                                    // loadAdsSuccess, which has already been set to true.
                                    override fun onAdRenderFailed(error: AdError?) {
                                        MyAdsLogUtil.e("UbixLoadAdapter",
                                            "[关键节点] UBIX信息流广告渲染失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: ${error?.errorMessage}"
                                        )
                                    }

                                    override fun onAdRenderSucceed(view: View?) {
                                        MyAdsLogUtil.d("UbixLoadAdapter", "[关键节点] UBIX信息流广告渲染成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
                                    }

                                    override fun onAdExposeFailed(error: AdError?) {
                                        MyAdsLogUtil.e("UbixLoadAdapter",
                                            "[关键节点] UBIX信息流广告曝光失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: ${error?.errorMessage}"
                                        )
                                    }
                                })
                                // Wraps the first ad even if it is null; showAds then relies on
                                // isReady() to decide whether to show it.
                                bean.feedAd = UbixFeedAdWrapper(ubiXNativeAd)
                                bean.loadAdsSuccess = true
                                if(bean.isBidding){
                                    // If the wrapper gives no price, a bidding bean gets 0.0.
                                    bean.price = bean.feedAd?.price ?: 0.0
                                }
                                MyAdsLogUtil.d("UbixLoadAdapter",
                                    "[关键节点] UBIX信息流广告加载成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, price: ${bean.price}"
                                )
                                bean.endLoadTime = System.currentTimeMillis()
                                bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime
                                complete(bean)
                            } else {
                                // An empty list counts as a failure with the fixed message "empty
                                // ad list".
                                bean.loadAdsSuccess = false
                                bean.loadErrorMsg = "empty ad list"
                                MyAdsLogUtil.e("UbixLoadAdapter",
                                    "[关键节点] UBIX信息流广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: empty ad list"
                                )
                                complete(bean)
                            }
                        } else {
                            // A null list gets the same flags and message as an empty one, but
                            // without a log line.
                            bean.loadAdsSuccess = false
                            bean.loadErrorMsg = "empty ad list"
                            complete(bean)
                        }
                    }

                    override fun onAdLoadFailed(error: AdError?) {
                        var errorMsg = error?.errorMessage ?: "Unknown error"
                        bean.loadErrorMsg = errorMsg
                        MyAdsLogUtil.e("UbixLoadAdapter",
                            "[关键节点] UBIX信息流广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: $errorMsg"
                        )
                        // Like the other failure paths, this completes normally with the bean so
                        // the caller reads the error from loadErrorMsg.
                        complete(bean)
                    }

                })
                nativeExpressAd.loadAd()
            }
        }
        return deferred
    }

    /**
     * Get competitive prices
     */
    override fun getBiddingPrice(key: String?): Double {
        // Uses the no-argument map from MYAdsManager, not the per-type map the loads write to.
        var myAdsMap = MYAdsManager.getInstance().getMyAdsMap()
        if(!myAdsMap.containsKey(key)){
            return 0.0
        }
        var loadedAdBean = myAdsMap[key]
        // Only a splash wrapper yields a price; a missing bean or any other ad type returns 0.0
        // without touching the bean.
        var ubixSplashManager = loadedAdBean?.splashAd as? UbixSplashAdWrapper ?: return 0.0

        MyAdsLogUtil.d("UbixLoadAdapter", "[关键节点] UBIX获取竞价价格成功 - sourceId: $key, posId: ${loadedAdBean.posId}")
        // Also marks the bean as loaded, as a side effect of reading the price.
        loadedAdBean.loadAdsSuccess = true
        loadedAdBean.price = ubixSplashManager.price
        return loadedAdBean.price
    }

    /**
     * Display Ubix ad
     * @param adPlaceId Advertising space ID
     * @param viewGroup Advertising container VIEW
     * @param activity activity
     */
    override fun showAds(adPlaceId: String?, viewGroup: ViewGroup?, activity: Activity?) {
        MyAdsLogUtil.d("UbixLoadAdapter",
            "[关键节点] UBIX广告展示开始 - adPlaceId: $adPlaceId, viewGroup: ${viewGroup != null}, activity: ${activity != null}"
        )

        // The lookup uses adPlaceId as the key; a missing key or a null entry ends the call with
        // nothing shown.
        val myAdsMap = MYAdsManager.getInstance().getMyAdsMap()
        if (!myAdsMap.containsKey(adPlaceId)) {
            MyAdsLogUtil.e("UbixLoadAdapter", "[关键节点] UBIX广告展示失败 - 广告Map中不存在该adPlaceId: $adPlaceId")
            return
        }
        val myAdsLoadedBean = myAdsMap[adPlaceId] ?: return

        MyAdsLogUtil.d("UbixLoadAdapter",
                "[关键节点] UBIX广告Bean获取成功 - sourceId: ${myAdsLoadedBean.sourceId}, adType: ${MyAdsLogFormat.adType(myAdsLoadedBean.adType)}, posId: ${myAdsLoadedBean.posId}")

        // Setting 0 here marks the bean as the winner, so a later reportBiddingResult sends a win
        // notice instead of a loss notice.
        myAdsLoadedBean.biddingResult = 0
        // Follows the same type mapping as onLoadAds: 1 feed, 4 interstitial, anything else
        // splash.
        when(myAdsLoadedBean.adType){
            1 -> {
                MyAdsLogUtil.d("UbixLoadAdapter",
                        "[关键节点] UBIX信息流广告展示 - viewGroup: ${viewGroup != null}, isReady: ${myAdsLoadedBean.feedAd?.isReady()}")
                // A feed ad needs both a container and a ready wrapper; otherwise only an error is
                // logged and nothing is rendered.
                if (viewGroup != null && myAdsLoadedBean.feedAd?.isReady() == true) {
                    MyAdsLogUtil.d("UbixLoadAdapter",
                            "[关键节点] UBIX信息流广告展示成功 - sourceId: ${myAdsLoadedBean.sourceId}, posId: ${myAdsLoadedBean.posId}")
                    var bindAdView : View? = null
                    // The activity may be null here, because the check above covers only
                    // viewGroup.
                    bindAdView = myAdsLoadedBean.feedAd?.getAdView(activity)
                    myAdsLoadedBean.feedAd?.renderAd(viewGroup, bindAdView)
                    // Exposure is reported right after rendering, alongside the SDK's own
                    // onAdExposed callback registered during load.
                    myAdsLoadedBean.feedAd?.reportExposure()
                } else {
                    MyAdsLogUtil.e("UbixLoadAdapter", "[关键节点] UBIX信息流广告展示失败 - viewGroup为null或广告未就绪")
                }
            }
            4 -> {
                MyAdsLogUtil.d("UbixLoadAdapter",
                        "[关键节点] UBIX插屏广告展示 - activity: ${activity != null}, isReady: ${myAdsLoadedBean.interstitialAd?.isReady()}")
                // An interstitial needs an activity rather than a container; viewGroup is ignored
                // on this path.
                if (activity != null && myAdsLoadedBean.interstitialAd?.isReady() == true) {
                    MyAdsLogUtil.d("UbixLoadAdapter",
                            "[关键节点] UBIX插屏广告展示成功 - sourceId: ${myAdsLoadedBean.sourceId}, posId: ${myAdsLoadedBean.posId}")
                    myAdsLoadedBean.interstitialAd?.show(activity)
                } else {
                    MyAdsLogUtil.e("UbixLoadAdapter", "[关键节点] UBIX插屏广告展示失败 - activity为null或广告未就绪")
                }
            }
            else -> {
                MyAdsLogUtil.d("UbixLoadAdapter",
                        "[关键节点] UBIX开屏广告展示 - viewGroup: ${viewGroup != null}, isReady: ${myAdsLoadedBean.splashAd?.isReady()}")
                // A splash is shown into the container, so here the activity is ignored.
                if (viewGroup != null && myAdsLoadedBean.splashAd?.isReady() == true) {
                    MyAdsLogUtil.d("UbixLoadAdapter",
                            "[关键节点] UBIX开屏广告展示成功 - sourceId: ${myAdsLoadedBean.sourceId}, posId: ${myAdsLoadedBean.posId}")
                    myAdsLoadedBean.splashAd?.show(viewGroup)
                } else {
                    MyAdsLogUtil.e("UbixLoadAdapter", "[关键节点] UBIX开屏广告展示失败 - viewGroup为null或广告未就绪")
                }
            }
        }
    }

    /**
     * Get platform name
     */
    override fun getPlatformType(): String {
        // getPlateFormType turns this same value, read from a bean's sdkType, into "UBiX" for loss
        // reports.
        return "Ubix"
    }

    /**
     * Load ad according to its type
     */
    override fun onLoadAds(application: Application, bean: MYAdsLoadedBean, resultCallback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean>{
        // Same type mapping as showAds, so a bean is loaded and later shown by the matching path.
        return when(bean.adType){
            1 -> onLoadFeedAds(application, bean, resultCallback)
            4 -> onLoadInterstitialAds(application, bean, resultCallback)
            else -> onLoadSplashAds(application, bean, resultCallback)
        }
    }

    /**
     * Report bidding results
     */
    override fun reportBiddingResult(
        bean: MYAdsLoadedBean,
        winAdData: MYAdsLoadedBean?,
        lossAdData: MYAdsLoadedBean?
    ) {
        MyAdsLogUtil.d("UbixLoadAdapter", "[关键节点] UBIX上报竞价结果 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
        // biddingResult is set to 0 by showAds, so any bean that was shown reports a win; every
        // other value reports a loss.
        if (bean.biddingResult == 0) {
            // 获取胜利广告时，上报
            when(bean.adType){
                // The price is cut to a whole number before sending, so 12.9 is sent as 12.
                1 -> (bean.feedAd as? UbixFeedAdWrapper)?.originalAd?.winNotice(bean.price.toLong())
                // This path reports splash only for adType 5; types other than 1, 4 and 5 send no
                // notice in either branch.
                5 -> (bean.splashAd as? UbixSplashAdWrapper)?.ubixAd?.winNotice((bean.price.toLong()))
                4 -> (bean.interstitialAd as? UbixInterstitialAdWrapper)?.originalAd?.winNotice((bean.price.toLong()))
            }
        }else{
            // 失败广告上报
            val ubiXAdLossInfo = UBiXAdLossInfo()
            ubiXAdLossInfo.lossReason = "103"
            // 成功广告上报
            ubiXAdLossInfo.winPrice = ((winAdData?.price ?: 0.0).toLong())
            // The winner's sdkType is mapped to the platform names used in the loss report.
            ubiXAdLossInfo.winPlatform = getPlateFormType(winAdData)
            ubiXAdLossInfo.adMeta = arrayOf("URL")

            when(bean.adType){
                1 -> (bean.feedAd as? UbixFeedAdWrapper)?.originalAd?.lossNotice(ubiXAdLossInfo)
                5 -> (bean.splashAd as? UbixSplashAdWrapper)?.ubixAd?.lossNotice(ubiXAdLossInfo)
                4 -> (bean.interstitialAd as? UbixInterstitialAdWrapper)?.originalAd?.lossNotice(ubiXAdLossInfo)
            }
        }
    }

    /**
     * Maps the winning ad's SDK type to the platform name reported to UBiX
     */
    fun getPlateFormType(myAdsLoadedBean: MYAdsLoadedBean?) : String {
        // Defaults to "other", which is returned for a null bean, a null sdkType or any value not
        // listed.
        var  platformType = "other"
        try{
            // Four known sdkType strings are mapped to report names; the comparison is exact and
            // case-sensitive, so "ubix" stays "other".
            when(myAdsLoadedBean?.sdkType){
                "KuaiShou" -> platformType = "kuaishou"
                "GuangDianTong" -> platformType = "youlianghui"
                "BaiDuLianMeng" -> platformType = "baiqingteng"
                "Ubix" -> platformType = "UBiX"
                else -> Unit
            }
        }catch (e: Exception){

        }
        return platformType
    }

    companion object
}
