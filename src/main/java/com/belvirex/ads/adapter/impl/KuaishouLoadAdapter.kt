/*
 * Loads Kuaishou SDK splash, feed and interstitial ads for the shared ad manager, shows the loaded
 * ads, and reports bidding outcomes back to the SDK. Each load method returns a
 * CompletableDeferred that is completed with the passed bean on both the failure paths and the
 * success path handled here, so callers must read the bean's success flag rather than expect an
 * exceptional completion. Before requesting, the bean is stored in MYAdsManager's map under its
 * source id, and showAds later finds it by that key and renders the stored wrapper. The callback
 * from the most recent load call lives in one shared field and receives click, exposure, skip and
 * dismiss events for every ad shown afterwards.
 */
package com.belvirex.ads.adapter.impl

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.ViewGroup
import com.belvirex.ads.AdsStringBuilders
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.impl.KaishouFeedAdWrapper
import com.belvirex.ads.bean.impl.KaishouInterstitialAdWrapper
import com.belvirex.ads.bean.impl.KaishouSplashAdWrapper
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.model.AdExposureFailedReason
import com.kwad.sdk.api.model.SplashAdExtraData
import kotlinx.coroutines.CompletableDeferred

/**
 * 快手广告加载适配器
 * 负责根据 getAdType() 判断调用 开屏 / 信息流 / 插屏 加载逻辑
 */
class KuaishouLoadAdapter : IAdsLoadAdapter {
    /**
     * Set only by splash loading, after the position-id check, and read when the loaded splash ad
     * is wrapped.
     */
    private var application: Application? = null
    /**
     * Overwritten by every load call, even one that returns early. The listeners read this field
     * when an event fires, so an ad loaded earlier reports to whichever callback the latest load
     * stored.
     */
    private var loadResultCallback: OnLoadAdsResultCallback? = null

    companion object {}

    /**
     * Ad type 1 goes to feed loading and 4 to interstitial loading; every other value, including
     * unknown ones, goes to splash loading. For example, type 5 is loaded as a splash ad.
     */
    override fun onLoadAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        return when (bean.getAdType()) {
            1 -> onLoadFeedAds(application, bean, callback)
            4 -> onLoadInterstitialAds(application, bean, callback)
            else -> onLoadSplashAds(application, bean, callback)
        }
    }

    override fun onLoadSplashAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        loadResultCallback = callback
        val deferred = CompletableDeferred<MYAdsLoadedBean>()

        // A null or empty position id completes at once with the bean untouched: no SDK request,
        // no map entry and no success flag.
        if (TextUtils.isEmpty(bean.getPosId())) {
            deferred.complete(bean)
            return deferred
        }
        this.application = application
        // Splash requests turn off the shake interaction through the extra data and carry a back
        // URL in the scene.
        val splashAdExtraData = SplashAdExtraData()
        splashAdExtraData.setDisableShakeStatus(true)
        // The position id is non-null here because the check above returned on null; a non-numeric
        // id makes toLong throw NumberFormatException before any SDK call.
        val scene = KsScene.Builder(bean.getPosId()!!.toLong())
            .setSplashExtraData(splashAdExtraData)
            .setBackUrl("ksad://returnback")
            .build()
        
        // If the SDK has no load manager, the elvis branch completes the deferred with the
        // unsuccessful bean straight away.
        KsAdSDK.getLoadManager()?.let { loadManager ->
            val startTime = System.currentTimeMillis()
            MyAdsLogUtil.d("KaishouLoadAdapter", " kaishou 开始load广告--> ${bean.getPosId()}")
            bean.setStartLoadTime(startTime)
            // The bean is registered before the request, so it is already in the type's map even
            // if the load later fails.
            MYAdsManager.getInstance().getMyAdsMap(bean.getAdType())[bean.getSourceId()] = bean
            loadManager.loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
                // An error completes without setting the success flag or storing the message, so
                // the caller sees the bean in its prior state.
                override fun onError(code: Int, msg: String) {
                    MyAdsLogUtil.d("KaishouLoadAdapter", " kaishou onError  code== $code msg==> $msg")
                    deferred.complete(bean)
                }

                // Only logs the fill result; completion waits for onError or onSplashScreenAdLoad.
                override fun onRequestResult(code: Int) {
                    MyAdsLogUtil.d("KaishouLoadAdapter", " kaishou 开屏广告广告请求填充 $code")
                }

                override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                    // The wrapper receives the application stored at the top of this method.
                    bean.setSplashAd(KaishouSplashAdWrapper(ksSplashScreenAd, this@KuaishouLoadAdapter.application))
                    MyAdsLogUtil.d("KaishouLoadAdapter", "[关键节点] 快手开屏广告加载成功 - sourceId: ${bean.getSourceId()}, posId: ${bean.getPosId()}, adType: ${MyAdsLogFormat.adType(bean.getAdType())}")
                    bean.setLoadAdsSuccess(true)
                    MYAdsManager.getInstance().getMyAdsMap(bean.getAdType())[bean.getSourceId()] = bean
                    if (bean.isBidding()) {
                        // getBiddingPrice finds the bean again through the manager's map and
                        // writes the splash price into it; the returned value is not used here.
                        this@KuaishouLoadAdapter.getBiddingPrice(bean.getSourceId())
                    }
                    val completeTime = System.currentTimeMillis()
                    // Cost is measured from the start time taken just before the request, e.g.
                    // start 1000 ms and completion 1350 ms give a cost of 350 ms.
                    val costTime = completeTime - startTime
                    bean.setEndLoadTime(completeTime)
                    bean.setLoadAdsCostTime(costTime)
                    // Completion comes after price and timing are set, so an awaiting caller sees
                    // both.
                    deferred.complete(bean)
                    MyAdsLogUtil.d("KaishouLoadAdapter", "kaishou onSplashScreenAdLoad success 消耗时间==> ${System.currentTimeMillis() - startTime}")
                }
            })
        } ?: deferred.complete(bean)
        return deferred
    }

    override fun onLoadFeedAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        loadResultCallback = callback
        val deferred = CompletableDeferred<MYAdsLoadedBean>()

        if (TextUtils.isEmpty(bean.getPosId())) {
            deferred.complete(bean)
            return deferred
        }

        // Registration happens before the request, as in splash loading.
        val startTime = System.currentTimeMillis()
        bean.setStartLoadTime(startTime)
        MYAdsManager.getInstance().getMyAdsMap(bean.getAdType())[bean.getSourceId()] = bean
        // adNum(1) asks for a single ad, and only the first list element is used below.
        val scene = KsScene.Builder(bean.getPosId()!!.toLong()).adNum(1).build()

        // Built before the request and attached to the loaded ad on success; every handler reports
        // through the shared callback field.
        val adInteractionListener = object : KsFeedAd.AdInteractionListener {
            override fun onAdClicked() {
                MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手信息流广告点击 - sourceId: ")
                    .append(bean.getSourceId())
                    .append(", posId: ")
                    .append(bean.getPosId())
                    .toString())
                // The click flag is set before the callback runs, so the callback sees it.
                bean.setClick(true)
                loadResultCallback?.onAdClick(bean)
            }

            override fun onAdShow() {
                MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手信息流广告展示 - sourceId: ")
                    .append(bean.getSourceId())
                    .append(", posId: ")
                    .append(bean.getPosId())
                    .toString())
                bean.setExpouse(true)
                loadResultCallback?.onAdExposed(bean)
            }

            override fun onDislikeClicked() {
                MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手信息流广告关闭 - sourceId: ")
                    .append(bean.getSourceId())
                    .append(", posId: ")
                    .append(bean.getPosId())
                    .toString())
                // A dislike is forwarded as a dismissal with the same second argument, 2, that the
                // interstitial close and splash show-end paths pass.
                loadResultCallback?.onAdDismissed(bean, 2)
            }

            override fun onDownloadTipsDialogDismiss() {
                MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手信息流广告下载提示弹窗关闭 - sourceId: ")
                    .append(bean.getSourceId())
                    .toString())
            }

            override fun onDownloadTipsDialogShow() {
                MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手信息流广告下载提示弹窗显示 - sourceId: ")
                    .append(bean.getSourceId())
                    .toString())
            }
        }

        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, object : KsLoadManager.FeedAdListener {
            override fun onError(code: Int, msg: String?) {
                // Only the message is kept on the bean; the error code is dropped.
                bean.setLoadErrorMsg(msg)
                deferred.complete(bean)
            }

            override fun onFeedAdLoad(list: List<KsFeedAd>?) {
                // A null or empty list completes without the success flag.
                if (list.isNullOrEmpty()) {
                    deferred.complete(bean)
                    return
                }
                bean.setFeedAd(KaishouFeedAdWrapper(list?.get(0)))
                // The interaction listener goes on the raw SDK ad, not on the wrapper.
                list?.get(0)?.setAdInteractionListener(adInteractionListener)
                if (bean.isBidding()) {
                    // Price is read only for bidding beans, and a missing wrapper price becomes
                    // 0.0; non-bidding beans keep whatever price they had.
                    bean.setPrice(bean.getFeedAd()?.getPrice() ?: 0.0)
                }
                MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手信息流广告加载成功 - sourceId: ")
                    .append(bean.getSourceId())
                    .append(", posId: ")
                    .append(bean.getPosId())
                    .append(", price: ")
                    .append(bean.getPrice())
                    .toString())
                bean.setLoadAdsSuccess(true)
                deferred.complete(bean)
            }
        })
        return deferred
    }

    override fun onLoadInterstitialAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        loadResultCallback = callback
        val deferred = CompletableDeferred<MYAdsLoadedBean>()

        if (TextUtils.isEmpty(bean.getPosId())) {
            deferred.complete(bean)
            return deferred
        }

        // Only the start time is recorded for interstitials; no end time or cost is set on
        // success.
        bean.setStartLoadTime(System.currentTimeMillis())
        MYAdsManager.getInstance().getMyAdsMap(bean.getAdType())[bean.getSourceId()] = bean
        val scene = KsScene.Builder(bean.getPosId()!!.toLong()).build()

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, object : KsLoadManager.InterstitialAdListener {
            // The error code and message are not stored on the bean.
            override fun onError(code: Int, msg: String?) {
                deferred.complete(bean)
            }

            override fun onRequestResult(code: Int) {
            }

            override fun onInterstitialAdLoad(list: List<KsInterstitialAd>?) {
                // A null or empty list completes without the success flag.
                if (list.isNullOrEmpty()) {
                    deferred.complete(bean)
                    return
                }
                // The listener is attached to the first ad before the wrapper is built around that
                // same ad.
                list[0]?.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                    override fun onAdClicked() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手插屏广告点击 - sourceId: ")
                            .append(bean.getSourceId())
                            .append(", posId: ")
                            .append(bean.getPosId())
                            .toString())
                        bean.setClick(true)
                        this@KuaishouLoadAdapter.loadResultCallback?.onAdClick(bean)
                    }

                    override fun onAdClosed() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手插屏广告关闭 - sourceId: ")
                            .append(bean.getSourceId())
                            .append(", posId: ")
                            .append(bean.getPosId())
                            .toString())
                        this@KuaishouLoadAdapter.loadResultCallback?.onAdDismissed(bean, 2)
                    }

                    override fun onAdShow() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手插屏广告展示 - sourceId: ")
                            .append(bean.getSourceId())
                            .append(", posId: ")
                            .append(bean.getPosId())
                            .toString())
                        bean.setExpouse(true)
                        this@KuaishouLoadAdapter.loadResultCallback?.onAdExposed(bean)
                    }

                    override fun onPageDismiss() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手插屏广告落地页关闭 - sourceId: ")
                            .append(bean.getSourceId())
                            .append(", posId: ")
                            .append(bean.getPosId())
                            .toString())
                    }

                    override fun onSkippedAd() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手插屏广告跳过 - sourceId: ")
                            .append(bean.getSourceId())
                            .append(", posId: ")
                            .append(bean.getPosId())
                            .toString())
                        // A skip sets the exposure flag too, but only onAdSkip is called, not
                        // onAdExposed.
                        bean.setExpouse(true)
                        this@KuaishouLoadAdapter.loadResultCallback?.onAdSkip(bean)
                    }

                    override fun onVideoPlayEnd() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手插屏广告视频播放结束 - sourceId: ")
                            .append(bean.getSourceId())
                            .append(", posId: ")
                            .append(bean.getPosId())
                            .toString())
                    }

                    // The second parameter is an Int and is logged as a raw number.
                    override fun onVideoPlayError(errorCode: Int, errorMsg: Int) {
                        MyAdsLogUtil.e("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手插屏广告视频播放错误 - sourceId: ")
                            .append(bean.getSourceId())
                            .append(", errorCode: ")
                            .append(MyAdsLogFormat.errorCode(errorCode))
                            .append(", errorMsg: ")
                            .append(errorMsg)
                            .toString())
                    }

                    override fun onVideoPlayStart() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手插屏广告视频播放开始 - sourceId: ")
                            .append(bean.getSourceId())
                            .append(", posId: ")
                            .append(bean.getPosId())
                            .toString())
                    }
                })
                val kaishouInterstitialAdWrapper = KaishouInterstitialAdWrapper(list[0])
                // As with feed ads, only bidding beans take the wrapper's price.
                if (bean.isBidding()) {
                    bean.setPrice(kaishouInterstitialAdWrapper.getPrice())
                }
                MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手插屏广告加载成功 - sourceId: ")
                    .append(bean.getSourceId())
                    .append(", posId: ")
                    .append(bean.getPosId())
                    .append(", price: ")
                    .append(bean.getPrice())
                    .toString())
                bean.setLoadAdsSuccess(true)
                // Success flag and wrapper are set just before completion, so an awaiting caller
                // finds the ad ready to show.
                bean.setInterstitialAd(kaishouInterstitialAdWrapper)
                deferred.complete(bean)
            }
        })
        return deferred
    }

    /**
     * Reads a price only from a Kuaishou splash wrapper. A missing key, a null bean or any bean
     * without such a wrapper (feed, interstitial) returns 0.0 and leaves the bean unchanged. For
     * example, a splash price of 12.5 is written into the bean and 12.5 is returned.
     */
    override fun getBiddingPrice(sourceId: String?): Double {
        val myAdsMap = MYAdsManager.getInstance().getMyAdsMap()
        if (myAdsMap.containsKey(sourceId)) {
            val adsLoadedBean = myAdsMap[sourceId]
            val splashAdWrapper = adsLoadedBean?.getSplashAd() as? KaishouSplashAdWrapper
            if (splashAdWrapper != null && adsLoadedBean != null) {
                val price = splashAdWrapper.getPrice()
                MyAdsLogUtil.d("KaishouLoadAdapter", " Kaishou getECPM==> $price")
                adsLoadedBean.setPrice(price)
                // Writes the same bean back under its key after the price update.
                myAdsMap[sourceId!!] = adsLoadedBean
                return adsLoadedBean.getPrice()
            }
        }
        return 0.0
    }

    override fun showAds(sourceId: String?, viewGroup: ViewGroup?, activity: Activity?) {
        MyAdsLogUtil.d("KaishouLoadAdapter", "[关键节点] 快手广告展示开始 - adPlaceId: $sourceId, viewGroup: ${viewGroup != null}, activity: ${activity != null}")
        val myAdsMap = MYAdsManager.getInstance().getMyAdsMap()
        // A source id with no entry in the manager's map logs an error and shows nothing.
        if (!myAdsMap.containsKey(sourceId)) {
            MyAdsLogUtil.e("KaishouLoadAdapter", "[关键节点] 快手广告展示失败 - 广告Map中不存在该adPlaceId: $sourceId")
            return
        }
        val adsLoadedBean = myAdsMap[sourceId]
        // A key mapped to null returns without logging.
        if (adsLoadedBean == null) {
            return
        }
        MyAdsLogUtil.d("KaishouLoadAdapter", "[关键节点] 快手广告Bean获取成功 - sourceId: ${adsLoadedBean.getSourceId()}, adType: ${MyAdsLogFormat.adType(adsLoadedBean.getAdType())}, posId: ${adsLoadedBean.getPosId()}")
        when (adsLoadedBean.getAdType()) {
            4 -> {
                MyAdsLogUtil.d("KaishouLoadAdapter", "[关键节点] 快手插屏广告展示 - activity: ${activity != null}, isReady: ${adsLoadedBean.getInterstitialAd()?.isReady}")
                // A missing interstitial wrapper counts as not ready, because null is not equal to
                // true.
                if (activity != null && adsLoadedBean.getInterstitialAd()?.isReady == true) {
                    // Result 0 marks the ad as shown; reportBiddingResult treats 0 as a local win.
                    adsLoadedBean.setBiddingResult(0)
                    MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手插屏广告展示成功 - sourceId: ")
                        .append(adsLoadedBean.getSourceId())
                        .append(", posId: ")
                        .append(adsLoadedBean.getPosId())
                        .toString())
                    adsLoadedBean.getInterstitialAd()?.show(activity)
                } else {
                    MyAdsLogUtil.e("KaishouLoadAdapter", "[关键节点] 快手插屏广告展示失败 - activity为null或广告未就绪")
                }
            }
            1 -> {
                MyAdsLogUtil.d("KaishouLoadAdapter", "[关键节点] 快手信息流广告展示 - viewGroup: ${viewGroup != null}, isReady: ${adsLoadedBean.getFeedAd()?.isReady}")
                // Both a container and a ready feed wrapper are needed; the activity passed to
                // getAdView may still be null.
                if (viewGroup != null && adsLoadedBean.getFeedAd()?.isReady == true) {
                    adsLoadedBean.setBiddingResult(0)
                    MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手信息流广告展示成功 - sourceId: ")
                        .append(adsLoadedBean.getSourceId())
                        .append(", posId: ")
                        .append(adsLoadedBean.getPosId())
                        .toString())
                    val adView = adsLoadedBean.getFeedAd()?.getAdView(activity)
                    adsLoadedBean.getFeedAd()?.renderAd(viewGroup, adView)
                    // Exposure is reported right after the view is rendered into the container.
                    adsLoadedBean.getFeedAd()?.reportExposure()
                } else {
                    MyAdsLogUtil.e("KaishouLoadAdapter", "[关键节点] 快手信息流广告展示失败 - viewGroup为null或广告未就绪")
                }
            }
            else -> {
                // Every type other than 1 and 4 is shown as a splash ad; if the bean holds no
                // Kuaishou splash wrapper, this returns without logging.
                val splashAdWrapper = adsLoadedBean.getSplashAd() as? KaishouSplashAdWrapper ?: return
                // Unlike feed and interstitial ads, the splash listener is created at show time
                // and handed to the wrapper's getView.
                val splashAdInteractionListener = object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                    override fun onAdClicked() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", " kaishou onAdClicked  开屏广告点击")
                        adsLoadedBean.setClick(true)
                        loadResultCallback?.onAdClick(adsLoadedBean)
                    }

                    override fun onAdShowEnd() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", " kaishou onAdShowEnd  开屏广告显示结束")
                        loadResultCallback?.onAdDismissed(adsLoadedBean, 2)
                    }

                    // Show errors are only logged; no callback is told.
                    override fun onAdShowError(code: Int, extra: String) {
                        MyAdsLogUtil.d("KaishouLoadAdapter", " kaishou onAdShowError  开屏广告显示错误")
                    }

                    // Exposure is forwarded here without setting the bean's exposure flag, which
                    // only the skip handler sets.
                    override fun onAdShowStart() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", "kaishou onAdShowStart  开屏广告显示开始")
                        loadResultCallback?.onAdExposed(adsLoadedBean)
                    }

                    override fun onDownloadTipsDialogCancel() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", "kaishou onDownloadTipsDialogCancel  开屏广告取消下载合规弹窗")
                    }

                    override fun onDownloadTipsDialogDismiss() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", "kaishou onDownloadTipsDialogDismiss  开屏广告关闭下载合规弹窗")
                    }

                    override fun onDownloadTipsDialogShow() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", "kaishou onDownloadTipsDialogShow  开屏广告显示下载合规弹窗")
                    }

                    override fun onSkippedAd() {
                        MyAdsLogUtil.d("KaishouLoadAdapter", "kaishou onSkippedAd  用户跳过开屏广告")
                        adsLoadedBean.setExpouse(true)
                        loadResultCallback?.onAdSkip(adsLoadedBean)
                    }
                }
                MyAdsLogUtil.d("KaishouLoadAdapter", "[关键节点] 快手开屏广告展示 - viewGroup: ${viewGroup != null}, isReady: ${adsLoadedBean.getSplashAd()?.isReady}")
                // Only the container is checked; the splash ready state is logged but does not
                // block showing.
                if (viewGroup != null) {
                    adsLoadedBean.setBiddingResult(0)
                    MyAdsLogUtil.d("KaishouLoadAdapter", AdsStringBuilders.newStringBuilder("[关键节点] 快手开屏广告展示成功 - sourceId: ")
                        .append(adsLoadedBean.getSourceId())
                        .append(", posId: ")
                        .append(adsLoadedBean.getPosId())
                        .toString())
                    val adView = splashAdWrapper.getView(splashAdInteractionListener)
                    // The container is cleared first so the splash view is its only child, and -1
                    // is MATCH_PARENT in both directions.
                    viewGroup.removeAllViews()
                    adView?.layoutParams = ViewGroup.LayoutParams(-1, -1)
                    viewGroup.addView(adView)
                } else {
                    MyAdsLogUtil.e("KaishouLoadAdapter", "[关键节点] 快手开屏广告展示失败 - viewGroup为null")
                }
            }
        }
    }

    /**
     * Does nothing; show methods get the activity through showAds instead.
     */
    override fun setActivity(activity: Activity?) {
    }

    override fun getPlatformType(): String {
        // The same literal is compared with the winner's SDK type in reportBiddingResult.
        return "KuaiShou"
    }

    /**
     * 上报竞价结果到快手SDK
     * 同时支持开屏、信息流、插屏广告类型
     *
     * @param adsLoadedBean 本地广告信息
     * @param winBean 中标广告信息（可能为null）
     * @param highestLossBean 最高失败广告信息（可能为null）
     */
    override fun reportBiddingResult(
        adsLoadedBean: MYAdsLoadedBean,
        winBean: MYAdsLoadedBean?,
        highestLossBean: MYAdsLoadedBean?
    ) {
        // A bidding result of 0, which showAds sets, is taken as a local win; any other value
        // follows the loss branch. Types other than 1, 4 and 5, and wrappers of another class,
        // report nothing in either branch.
        if (adsLoadedBean.getBiddingResult() == 0) {
            // 本地中标，上报成功ECPM
            when (adsLoadedBean.getAdType()) {
                1 -> {
                    // 信息流广告上报
                    val feedAdWrapper = adsLoadedBean.getFeedAd() as? KaishouFeedAdWrapper
                    // Prices are cut to Long, e.g. 12.9 becomes 12; without a highest losing bean
                    // the second price is 0.
                    feedAdWrapper?.getOriginalAd()?.setBidEcpm(
                        adsLoadedBean.getPrice().toLong(),
                        highestLossBean?.getPrice()?.toLong() ?: 0L
                    )
                }
                4 -> {
                    // 插屏广告上报
                    val interstitialAdWrapper = adsLoadedBean.getInterstitialAd() as? KaishouInterstitialAdWrapper
                    interstitialAdWrapper?.getOriginalAd()?.setBidEcpm(
                        adsLoadedBean.getPrice().toLong(),
                        highestLossBean?.getPrice()?.toLong() ?: 0L
                    )
                }
                5 -> {
                    // 开屏广告上报
                    val splashAdWrapper = adsLoadedBean.getSplashAd() as? KaishouSplashAdWrapper
                    splashAdWrapper?.getKaishouAd()?.setBidEcpm(
                        adsLoadedBean.getPrice().toLong(),
                        highestLossBean?.getPrice()?.toLong() ?: 0L
                    )
                }
            }
        } else {
            // 本地未中标，上报失败原因
            val reason = AdExposureFailedReason().apply {
                // The winner's price is cut to Int, e.g. 30.7 becomes 30, or 0 when there is no
                // winner.
                winEcpm = winBean?.getPrice()?.toInt() ?: 0
                // Type 1 only when the winner's SDK type equals this adapter's platform string; a
                // null winner gives 2.
                adnType = if (winBean?.getSdkType() == "KuaiShou") 1 else 2
                // A null or blank SDK name becomes the empty string.
                adnName = winBean?.getSdkType()?.takeIf { it.isNotBlank() } ?: ""
            }
            
            when (adsLoadedBean.getAdType()) {
                1 -> {
                    // 信息流广告上报
                    val feedAdWrapper = adsLoadedBean.getFeedAd() as? KaishouFeedAdWrapper
                    // Every loss is reported with the first argument 2 and the reason built above,
                    // whatever the ad type.
                    feedAdWrapper?.getOriginalAd()?.reportAdExposureFailed(
                        2, reason
                    )
                }
                4 -> {
                    // 插屏广告上报
                    val interstitialAdWrapper = adsLoadedBean.getInterstitialAd() as? KaishouInterstitialAdWrapper
                    interstitialAdWrapper?.getOriginalAd()?.reportAdExposureFailed(
                        2, reason
                    )
                }
                5 -> {
                    // 开屏广告上报
                    val splashAdWrapper = adsLoadedBean.getSplashAd() as? KaishouSplashAdWrapper
                    splashAdWrapper?.getKaishouAd()?.reportAdExposureFailed(
                        2, reason
                    )
                }
            }
        }
    }
}
