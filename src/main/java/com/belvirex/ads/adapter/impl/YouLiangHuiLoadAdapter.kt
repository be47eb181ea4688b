/*
 * Loads splash, interstitial and feed ads through the com.qq.e ad SDK for one MYAdsLoadedBean at a
 * time. Each load returns a CompletableDeferred that completes with that same bean once an SDK
 * listener reports success or failure, or at once when posId is empty. Each load path that passes
 * the posId check registers the bean in MYAdsManager's map for its adType, keyed by sourceId. SDK
 * callbacks write results back onto the bean and forward exposure, click and dismiss events to the
 * optional callback. showAds and getBiddingPrice later look beans up by key, and
 * reportBiddingResult sends a win or loss notice to the SDK object inside the bean's wrapper.
 */
package com.belvirex.ads.adapter.impl

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.ViewGroup

import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.impl.YouLiangHuiFeedAdWrapper
import com.belvirex.ads.bean.impl.YouLiangHuiInterstitialAdWrapper
import com.belvirex.ads.bean.impl.YouLiangHuiSplashAdWrapper
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.constants.LoadAdParams
import com.qq.e.comm.pi.IBidding
import com.qq.e.comm.util.AdError

import kotlinx.coroutines.CompletableDeferred

class YouLiangHuiLoadAdapter: IAdsLoadAdapter {

    companion object

    /**
     * Set only through setActivity. Interstitial loading needs it to be non-null and otherwise
     * completes with the bean unchanged. Feed loading passes it to NativeExpressAD as it stands.
     */
    var mActivity: Activity? = null

    /**
     * Reason codes read by reportBiddingWinLoss. REPORT_BIDDING_WIN selects the win notice, and
     * the four loss codes select a loss notice carrying the code under lossReason.
     * REPORT_BIDDING_DISABLE matches neither branch, so nothing is sent for it.
     */
    val REPORT_BIDDING_WIN = 0
    val REPORT_BIDDING_DISABLE = -1
    val REPORT_BIDDING_LOSS_LOW_PRICE = 1
    val REPORT_BIDDING_LOSS_NO_AD = 2
    val REPORT_BIDDING_LOSS_NOT_COMPETITION = 101
    val REPORT_BIDDING_LOSS_OTHER = 10001

    /**
     * reportBiddingResult compares highestAd.sdkType against this same literal when it picks the
     * adnId value for a loss notice.
     */
    override fun getPlatformType(): String {
        return "GuangDianTong"
    }

    override fun onLoadAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // adType 1 goes to feed loading, 4 to interstitial and 5 to splash. Any other value also
        // takes the splash path.
        return when(bean.adType){
            1 -> onLoadFeedAds(application, bean, callback)
            4 -> onLoadInterstitialAds(application, bean, callback)
            5 -> onLoadSplashAds(application, bean, callback)
            else -> onLoadSplashAds(application, bean, callback)
        }
    }

    override fun onLoadSplashAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        val deferredResult = CompletableDeferred<MYAdsLoadedBean>()
        // An empty posId completes the deferred immediately with the bean untouched. No SDK
        // request is made, no map entry is written, and loadAdsSuccess keeps whatever value it
        // already held.
        if(TextUtils.isEmpty(bean.posId)){
            deferredResult.complete(bean)
            return  deferredResult
        }
        // Kept for onADLoaded's cost figure: a fetch started at 1000 ms and loaded at 1350 ms
        // gives loadAdsCostTime 350.
        val startFetchTime = System.currentTimeMillis()
        val gdtSplashAd = SplashAD(application, bean.posId, object : SplashADListener{
            // Dismissal is forwarded with the same second argument, 2, that the interstitial and
            // feed close handlers pass.
            override fun onADDismissed() {
                if(callback != null) {
                    callback.onAdDismissed(bean, 2)
                }
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " onADDismissed GDT ")
            }

            override fun onNoAD(adError: AdError) {
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " onNoAD getErrorMsg GDT==>  ${adError.errorMsg} addError getErrorCode==> ${adError.errorCode}")
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇开屏广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, errorCode: ${MyAdsLogFormat.errorCode(adError.errorCode)}, errorMsg: ${adError.errorMsg}")
                // 开屏失败回调
                bean.loadErrorMsg = adError.errorMsg
                // Error details and the failure flag are written before complete, so a caller
                // awaiting the deferred resumes with a bean that already describes the failure.
                bean.loadErrorCode = adError.errorCode
                bean.loadAdsSuccess = false
                deferredResult.complete(bean)
            }

            override fun onADExposure() {
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " onADExposure GDT ")
                // The flag is set before the callback runs, so the callback already sees the bean
                // as exposed.
                bean.expouse = true
                if(callback != null){
                    callback.onAdExposed(bean)
                }
            }

            override fun onADPresent() {
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " onADPresent GDT ")
            }

            override fun onADClicked() {
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " onADClicked GDT ")
                bean.click = true
                if(callback != null){
                    callback.onAdClick(bean)
                }
            }

            override fun onADTick(l: Long) {
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " onADTick GDT l ==> $l")
            }

            // p0 is not used. getBiddingPrice looks up a bean by sourceId and, when that bean's
            // splashAd is a YouLiangHuiSplashAdWrapper and isBidding is set, copies the SDK ecpm
            // into its price. Its return value is ignored here. The timing fields are filled
            // before complete, so the awaiting caller sees them.
            override fun onADLoaded(p0: Long) {
                val currentTimestamp = System.currentTimeMillis()
                val offset = currentTimestamp - startFetchTime
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇开屏广告加载成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${MyAdsLogFormat.adType(bean.adType)}")
                bean.loadAdsSuccess = true
                getBiddingPrice(bean.sourceId)
                bean.endLoadTime = currentTimestamp
                bean.loadAdsCostTime = offset
                deferredResult.complete(bean)
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " onADLoaded GDT 广告加载时间消耗==>  ${offset} price--> ${bean.price}isValid--> ${bean?.splashAd?.isReady}")
            }
        }, bean.timeOut)
        // This only fetches the ad. Display happens later, when showAds calls splashAd.show with a
        // container.
        gdtSplashAd.fetchAdOnly()
        MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " GDT开始load广告 posId--> ${bean.posId}")
        // The wrapper is what showAds, getBiddingPrice and reportBiddingResult use to reach the
        // SDK object, through youLiangHuiAd.
        bean.splashAd = YouLiangHuiSplashAdWrapper(gdtSplashAd)
        bean.startLoadTime = startFetchTime
        MyAdsLogUtil.e("YouLiangHuiLoadAdapter", "失敗來源：优亮汇${bean}")
        // A later load with the same adType and sourceId replaces this entry in the map.
        MYAdsManager.getInstance().getMyAdsMap(bean.adType)[bean.sourceId] = bean
        return deferredResult
    }

    override fun onLoadInterstitialAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        val deferredResult = CompletableDeferred<MYAdsLoadedBean>()
        if(TextUtils.isEmpty(bean.posId)){
            deferredResult.complete(bean)
            return  deferredResult
        }
        // loadAdsCostTime in onADReceive is measured from this value, as endLoadTime minus
        // startLoadTime.
        bean.startLoadTime = System.currentTimeMillis()
        MYAdsManager.getInstance().getMyAdsMap(bean.adType)[bean.sourceId] = bean
        // Declared before the listener so the callbacks can capture it. They dereference it with
        // !!, which works because the constructor result is assigned before loadAD starts the
        // request.
        var iad: UnifiedInterstitialAD? = null
        // let returns the Unit result of loadAD, which is never null, so the run branch fires only
        // when mActivity is null.
        mActivity?.let {
            iad = UnifiedInterstitialAD(mActivity, bean.posId, object :UnifiedInterstitialADListener{
                override fun onADReceive() {
                    MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "onADReceive eCPMLevel = ${iad!!.ecpmLevel}, ECPM: ${iad!!.ecpm}, videoduration=${iad!!.getVideoDuration()}, testExtraInfo:${iad!!.extraInfo["mp"]}, request_id:${iad!!.extraInfo["request_id"]}")
                    val youLiangHuiInterstitialBean = YouLiangHuiInterstitialAdWrapper(iad)

                    // The price is copied from the wrapper only for bidding beans. Non-bidding
                    // beans keep the price they already had.
                    bean.interstitialAd = youLiangHuiInterstitialBean
                    bean.loadAdsSuccess = true
                    if(bean.isBidding){
                        bean.price = youLiangHuiInterstitialBean.price
                    }
                    bean.endLoadTime = System.currentTimeMillis()
                    bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime
                    deferredResult.complete(bean)
                }

                override fun onNoAD(errorCode: AdError?) {
                    MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " 插屏广告加载失败 - errorCode: ${errorCode?.errorCode}, errorMsg: ${errorCode?.errorMsg}")
                    bean.loadErrorMsg = errorCode?.errorMsg
                    // A null AdError leaves loadErrorMsg null and sets loadErrorCode to -1.
                    bean.loadErrorCode = errorCode?.errorCode ?: -1
                    deferredResult.complete(bean)
                }

                override fun onADOpened() {

                }

                override fun onADExposure() {
                    MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " 插屏广告曝光")
                    bean.expouse = true
                    if(callback != null){
                        callback.onAdExposed(bean)
                    }
                }

                override fun onADClicked() {
                    MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " 插屏广告点击")
                    bean.click = true
                    if(callback != null){
                        callback.onAdClick(bean)
                    }
                }

                override fun onADLeftApplication() {
                    MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " 插屏广告离开应用")
                }

                override fun onADClosed() {
                    MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " 插屏广告关闭")
                    // Closing is reported as a dismissal with argument 2, matching the splash and
                    // feed paths.
                    if(callback != null){
                        callback.onAdDismissed(bean, 2)
                    }
                }

                override fun onVideoCached() {

                }

                override fun onRenderSuccess() {

                }

                override fun onRenderFail() {

                }
            })
            iad!!.setNegativeFeedbackListener {
            }
            // Starts the request. The outcome arrives through onADReceive or onNoAD, and either
            // one completes the deferred.
            iad!!.loadAD()
        } ?: kotlin.run {
            deferredResult.complete(bean)
        }
        return deferredResult
    }

    override fun onLoadFeedAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        val deferredResult = CompletableDeferred<MYAdsLoadedBean>()
        if(TextUtils.isEmpty(bean.posId)){
            deferredResult.complete(bean)
            return  deferredResult
        }
        val startFetchTime = System.currentTimeMillis()
        bean.startLoadTime = startFetchTime
        MYAdsManager.getInstance().getMyAdsMap(bean.adType)[bean.sourceId] = bean
        MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "开始加载信息流 posId--> ${bean.posId} ${bean.width} ${bean.height}")
        // Width and height come straight from the bean and are also logged just above for tracing.
        val adSize = ADSize(bean.width, bean.height)
        val gdtFeedAd = NativeExpressAD(mActivity, adSize, bean.posId, object: NativeExpressAD.NativeExpressADListener{
            override fun onNoAD(e: AdError?) {
                // 加载广告失败
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " 信息流广告加载失败 - errorCode: ${e?.errorCode}, errorMsg: ${e?.errorMsg}")
                bean.loadErrorMsg = e?.errorMsg
                // As in the interstitial path, a missing error object yields code -1 and a null
                // message.
                bean.loadErrorCode = e?.errorCode ?: -1
                deferredResult.complete(bean)
            }

            override fun onRenderSuccess(p0: NativeExpressADView?) {
                // 信息流渲染成功
            }

            override fun onADExposure(p0: NativeExpressADView?) {
                // 信息流广告曝光
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " 信息流广告曝光")
                bean.expouse = true
                if(callback != null) {
                    callback.onAdExposed(bean)
                }
            }

            override fun onADClicked(p0: NativeExpressADView?) {
                // 信息流广告点击
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " 信息流广告点击")
                bean.click = true
                if(callback != null) {
                    callback.onAdClick(bean)
                }
            }

            override fun onADLeftApplication(p0: NativeExpressADView?) {
                // 信息流广告离开应用
            }

            override fun onADClosed(p0: NativeExpressADView?) {
                // 信息流广告关闭
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " 信息流广告关闭")
                if(callback != null) {
                    callback.onAdDismissed(bean, 2)
                }
            }

            override fun onRenderFail(p0: NativeExpressADView?) {
                // 信息流渲染失败
            }

            // Every view in the list overwrites feedAd and the timing fields, so the bean ends up
            // holding the last one. CompletableDeferred honours only the first complete call, so
            // the caller resumes after the first view. A null or empty list leaves the deferred
            // pending.
            override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
                // 加载广告成功
                list?.forEach {
                    bean.feedAd = YouLiangHuiFeedAdWrapper(it)
                    bean.loadAdsSuccess = true
                    getBiddingPrice(bean.sourceId)
                    val currentTimestamp = System.currentTimeMillis()
                    val offset = currentTimestamp - startFetchTime
                    bean.endLoadTime = currentTimestamp
                    bean.loadAdsCostTime = offset
                    if(bean.isBidding) {
                        // A null feedAd gives price 0.0 for a bidding bean.
                        bean.price = bean.feedAd?.price ?: 0.0
                    }
                    MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇信息流广告加载成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${MyAdsLogFormat.adType(bean.adType)}")
                    deferredResult.complete(bean)
                }
            }
        })
        // The first argument is the number of ads to request, so a single view is asked for.
        gdtFeedAd.loadAD(1, LoadAdParams())
        return deferredResult
    }

    override fun setActivity(activity: Activity?) {
        mActivity = activity
    }

    override fun reportBiddingResult(
        bean: MYAdsLoadedBean,
        highestAd: MYAdsLoadedBean?,
        loseAd: MYAdsLoadedBean?
    ) {
        // biddingResult 0 counts as a win. Otherwise a failed load gives LOSS_NO_AD (2). A loaded
        // bean with price 12.5 gives LOSS_LOW_PRICE (1), and one with price 0 gives LOSS_OTHER
        // (10001).
        val lossReason = if (bean.biddingResult == 0) {
            REPORT_BIDDING_WIN
        } else {
            val isLoadAdsSuccess = bean.loadAdsSuccess
            // 请求失败
            if (!isLoadAdsSuccess) REPORT_BIDDING_LOSS_NO_AD
            else {
                if (bean.price > 0) REPORT_BIDDING_LOSS_LOW_PRICE  // 低价
                else REPORT_BIDDING_LOSS_OTHER
            }
        }
        // The value is empty on a win. On a loss it is "4" when highestAd has sdkType
        // GuangDianTong and is bidding, "1" when that winner is not bidding, and "2" in every
        // other case, including a null highestAd.
        val gdt = if (bean.biddingResult == 0) ""
        else {
            if (highestAd != null && highestAd.sdkType == "GuangDianTong") {
                if (highestAd.isBidding) "4" else "1"
            } else "2"
        }
        // toString on a nullable Double gives the text "null" when the ad is absent, so the map
        // then holds that string rather than a null value.
        val winBid = highestAd?.price.toString()
        val loseBid = loseAd?.price.toString()
        // Each branch unwraps this adapter's own wrapper type and casts the SDK object to
        // IBidding. A different wrapper, a failed cast or any other adType sends nothing. Splash
        // reads youLiangHuiAd, while feed and interstitial read originalAd.
        when(bean.adType){
            1->{
                ((bean.feedAd as? YouLiangHuiFeedAdWrapper)?.originalAd as? IBidding)?.let {
                    reportBiddingWinLoss(it, lossReason, winBid, loseBid, gdt)
                }
            }
            4->{
                ((bean.interstitialAd as? YouLiangHuiInterstitialAdWrapper)?.originalAd as? IBidding)?.let {
                    reportBiddingWinLoss(it, lossReason, winBid, loseBid, gdt)
                }
            }
            5 -> {
                ((bean.splashAd as? YouLiangHuiSplashAdWrapper)?.youLiangHuiAd as? IBidding)?.let {
                    reportBiddingWinLoss(it, lossReason, winBid, loseBid, gdt)
                }
            }
        }
    }

    /** 报竞价结果 */
    fun reportBiddingWinLoss(ad: IBidding, lossReason: Int, winBid: String?, loseBid: String?, gdt: String?) {
        // A win sends expectCostPrice and highestLossPrice. Any of the four loss codes sends
        // winPrice, lossReason and adnId. Any other code sends no notice at all.
        if (REPORT_BIDDING_WIN == lossReason) {
            val hashMap1 = HashMap<String, Any?>()
            hashMap1["expectCostPrice"] = winBid
            hashMap1["highestLossPrice"] = loseBid
            ad.sendWinNotification(hashMap1)
        }else if (REPORT_BIDDING_LOSS_LOW_PRICE == lossReason ||
            REPORT_BIDDING_LOSS_NO_AD == lossReason ||
            REPORT_BIDDING_LOSS_NOT_COMPETITION == lossReason ||
            REPORT_BIDDING_LOSS_OTHER == lossReason
        ) {
            val hashMap1 = HashMap<String, Any?>()
            hashMap1["winPrice"] = winBid
            hashMap1["lossReason"] = lossReason
            hashMap1["adnId"] = gdt
            ad.sendLossNotification(hashMap1)
        }
    }

    override fun showAds(
        adPlaceId: String?,
        viewGroup: ViewGroup?,
        activity: Activity?
    ) {
        MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇广告展示开始 - adPlaceId: ${adPlaceId}, viewGroup: ${viewGroup != null}, activity: ${activity != null} ${System.currentTimeMillis()}")
        // The lookup uses the no-argument getMyAdsMap, keyed by adPlaceId. A null id or a missing
        // key is logged, and the method returns without showing anything.
        val myAdsMap = MYAdsManager.getInstance().getMyAdsMap()
        if(adPlaceId == null || !myAdsMap.containsKey(adPlaceId)) {
            MyAdsLogUtil.e("YouLiangHuiLoadAdapter", "[关键节点] 优量汇广告展示失败 - 广告Map中不存在该adPlaceId: ${adPlaceId}")
            return
        }
        val bean = myAdsMap[adPlaceId] ?: return
        MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇广告Bean获取成功 - sourceId: ${bean.sourceId}, adType: ${MyAdsLogFormat.adType(bean.adType)}, posId: ${bean.posId}")
        // This is set before the readiness checks below, so reportBiddingResult treats the bean as
        // a win even when nothing ends up shown.
        bean.biddingResult = 0
        // Feed needs a non-null viewGroup and a ready feedAd. Interstitial needs a non-null
        // activity. Every other adType is handled as splash and needs a viewGroup.
        when(bean.adType){
            1-> {
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇信息流广告展示 - viewGroup: ${viewGroup != null}, isReady: ${bean.feedAd?.isReady}")
                if(viewGroup != null && bean.feedAd?.isReady == true) {
                    MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇信息流广告展示成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
                    // The view is obtained from the wrapper using the activity and then rendered
                    // into the given container by the same wrapper.
                    val adView = bean.feedAd?.getAdView(activity)
                    bean.feedAd?.renderAd(viewGroup, adView)
                } else {
                    MyAdsLogUtil.e("YouLiangHuiLoadAdapter", "[关键节点] 优量汇信息流广告展示失败 - viewGroup为null或广告未就绪")
                }
            }
            4-> {
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇插屏广告展示 - activity: ${activity != null}, isReady: ${bean.interstitialAd?.isReady}")
                if(activity != null && bean.interstitialAd?.isReady == true) {
                    MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇插屏广告展示成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
                    bean.interstitialAd?.show(activity)
                } else {
                    MyAdsLogUtil.e("YouLiangHuiLoadAdapter", "[关键节点] 优量汇插屏广告展示失败 - activity为null或广告未就绪")
                }
            }
            else-> {
                MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇开屏广告展示 - viewGroup: ${viewGroup != null}, isReady: ${bean.splashAd?.isReady}")
                if (viewGroup != null && bean.splashAd?.isReady == true){
                    MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇开屏广告展示成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}")
                    bean.splashAd?.show(viewGroup)
                } else {
                    MyAdsLogUtil.e("YouLiangHuiLoadAdapter", "[关键节点] 优量汇开屏广告展示失败 - viewGroup为null或广告未就绪")
                }
            }
        }
    }

    /**
     * Only a bean whose splashAd is a YouLiangHuiSplashAdWrapper yields a price. A null id, a
     * missing key or any other wrapper returns 0.0 without changing anything.
     */
    override fun getBiddingPrice(adPlaceId: String?): Double {
        val myAdsMap = MYAdsManager.getInstance().getMyAdsMap()
        MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " youlianghui getBiddingPrice==> ${myAdsMap}")
        if(adPlaceId == null || !myAdsMap.containsKey(adPlaceId)) return 0.0
        val bean = myAdsMap[adPlaceId]
        val wrapper = bean?.splashAd as? YouLiangHuiSplashAdWrapper
        if (bean == null || wrapper == null) return 0.0
        val ad = wrapper.youLiangHuiAd
        MyAdsLogUtil.d("YouLiangHuiLoadAdapter", "[关键节点] 优量汇获取竞价价格成功 - sourceId: ${adPlaceId}, posId: ${bean.posId}, isBidding: ${bean.isBidding}")
        // Calling this has a side effect: it marks the found bean as loaded, whether or not
        // bidding is on.
        bean.loadAdsSuccess = true
        MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " youlianghui getPECPM==> ${bean.isBidding}")
        // For a bidding bean, an SDK ecpm of 150 becomes price 150.0, and a null ad gives 0.0. A
        // non-bidding bean returns the price it already held.
        if (bean.isBidding) {
            val pECPM = ad?.ecpm ?: 0
            bean.price = pECPM.toDouble()
            MyAdsLogUtil.d("YouLiangHuiLoadAdapter", " youlianghui getPECPM==> $pECPM  getECPMLevel==> ${ad?.ecpmLevel}${ad?.extraInfo}")
        }
        return bean.price
    }
}
