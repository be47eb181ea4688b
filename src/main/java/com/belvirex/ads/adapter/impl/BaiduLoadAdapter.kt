/*
 * Loads, shows and reports bidding outcomes for Baidu splash, feed and interstitial ads for the
 * shared ad manager. onLoadAds routes a MYAdsLoadedBean by adType to one of three loaders. Each
 * loader registers the bean in MYAdsManager's map under sourceId, starts the SDK request and
 * returns a CompletableDeferred. That deferred completes with the same bean on load, on failure or
 * when posId is blank, so callers read the result from the bean's fields (loadAdsSuccess, price,
 * loadErrorMsg and the load times). Exposure, click and close events that arrive later update the
 * bean and are passed to the optional OnLoadAdsResultCallback. showAds and getBiddingPrice find
 * beans by sourceId in myAdsMap, and reportBiddingResult sends the win or loss payload through the
 * SDK object stored on the bean.
 */
package com.belvirex.ads.adapter.impl

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.BiddingListener
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.impl.BaiduFeedAdWrapper
import com.belvirex.ads.bean.impl.BaiduInterstitialAdWrapper
import com.belvirex.ads.bean.impl.BaiduSplashAdWrapper
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.utils.MyAdsLogUtil

import kotlinx.coroutines.CompletableDeferred

/**
 * Holds no fields of its own; all per-ad state lives on the MYAdsLoadedBean and in MYAdsManager's
 * maps.
 */
class BaiduLoadAdapter:IAdsLoadAdapter {

    companion object {
        private const val TAG = "BaiduLoadAdapter"

        /**
         * Bound as a BiddingListener through a function reference in the win branch of
         * reportBiddingResult; only isSuccess and msg reach the log.
         */
        @JvmStatic
        fun logBiddingWin(isSuccess:Boolean,msg: String?, datas:HashMap<*, *>?){
            MyAdsLogUtil.d(TAG,"onBiddingResult-win: $isSuccess msg信息：$msg")
        }


        /**
         * Bound the same way in the loss branch of reportBiddingResult; only isSuccess and msg are
         * logged.
         */
        @JvmStatic
        fun logBiddingLoss(isSuccess:Boolean,msg: String?, datas:HashMap<*, *>?){
            MyAdsLogUtil.d(TAG,"onBiddingResult-loss: $isSuccess msg信息：$msg")
        }

        /**
         * 广子统SDK:  1
         * 快手SDK:  3，
         * 优量汇SDK:  2，
         * 穿山甲SDK: 10，
         * 百度SDK:  9，
         */
        fun getSdkCode(bean: MYAdsLoadedBean?): Int {
            // A null bean, a null sdkType or any string not matched below falls through to 10. For
            // example, "KuaiShou" gives 3 and an unmatched name gives 10.
            val sdkType = bean?.sdkType
            if (sdkType != null) {
                when (sdkType) {
                    "GuangDianTong" -> {//优量汇SDK
                        return 2
                    }
                    "BaiDuLianMeng" -> {//百度SDK
                        return 9
                    }
                    "KuaiShou" -> {//快手SDK
                        return 3
                    }
                }
            }
            return 10;//穿山甲平台
        }

        /**
         * 1.冷启动
         * 2.资讯流
         * 3.喜报流
         * 4.插屏
         */
        fun getAdSourceCode(bean: MYAdsLoadedBean?): Int {
            // Values 1, 2 and 4 give 4, 5 gives 3 and 6 gives 1; null or any other value also
            // gives 4, so adSourceType 3 yields 4.
            val adLaunchType = bean?.adSourceType
            return when (adLaunchType) {
                1, 2, 4 -> {
                    4
                }
                5 -> {
                    3
                }
                6 -> 1
                else -> 4
            }

        }
    }

    override fun onLoadSplashAds(
        application: Application,
        bean: MYAdsLoadedBean,
        resultCallback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {

        // Only the first complete call sets the result; later callbacks that call complete again
        // return false and leave the bean already delivered as the result.
        val completion = CompletableDeferred<MYAdsLoadedBean>()
        // With no placement id no request is made, and the bean comes back with loadAdsSuccess and
        // price unchanged.
        if (TextUtils.isEmpty(bean.posId)) {
            completion.complete(bean)
            return completion
        }

        //广告请求之前的现在，用于计算的加载了多少时候
        val startTime = System.currentTimeMillis()
        val listener: SplashInteractionListener = object : SplashInteractionListener {
            override fun onAdDismissed() {
                // Dismissal is reported with code 2, the same value the feed and interstitial
                // paths pass.
                resultCallback?.onAdDismissed(bean, 2)
            }

            // Failure only records the SDK reason and leaves loadAdsSuccess alone;
            // reportBiddingResult later reads both when it picks a loss reason.
            override fun onAdFailed(reson: String) {
                bean.loadErrorMsg = reson
                completion.complete(bean)
            }

            override fun onAdPresent() {

            }

            override fun onAdClick() {
                bean.isClick = true
                resultCallback?.onAdClick(bean)
            }

            override fun onAdSkip() {
                resultCallback?.onAdSkip(bean)
            }

            override fun onAdCacheSuccess() {
            }

            override fun onAdExposed() {
                bean.isExpouse = true
                resultCallback?.onAdExposed(bean)
            }

            override fun onLpClosed() {

            }

            override fun onADLoaded() {
                // Called for its side effects and its return value is discarded. It looks the bean
                // up again by sourceId in myAdsMap, sets loadAdsSuccess and, in bidding mode,
                // copies the splash ecpmLevel into price.
                getBiddingPrice(bean.sourceId)
                //广告加载成功的时间
                val endTime = System.currentTimeMillis()
                //加载广告时候花的时间
                val costTime = endTime-startTime
                // The cost is wall-clock time between building the listener and this callback; a
                // start of 1000 ms and an end of 1350 ms gives 350.
                bean.endLoadTime = endTime
                bean.loadAdsCostTime = costTime
                completion.complete(bean)
            }

            override fun onAdCacheFailed() {

            }
        }
        // Every extra value is a string, so the numeric timeOut is passed through toString.
        val params = RequestParameters.Builder()
            .setWidth(bean.width)
            .setHeight(bean.height)
            .addExtra("timeout", bean.timeOut.toString())
            .addExtra("fetchAd", "true")
            .addExtra("displayDownloadInfo", "true")
            .addExtra("use_dialog_frame", "false")
            .addCustExt("page_title", "标题") // 百青藤广告主后台自定义数据上报 扩展字段1: 落地页 Title.
            .addCustExt( // 百青藤广告主后台自定义数据上报 扩展字段2: 自定义度量名称，支持字母（大小写）、支持下划线、最大限制长度100 (eg.Category)
                "AAAAAAA",
                StringBuilder("aaaaaaaaaaaa").append(System.currentTimeMillis())
                    .toString()
            ) // 百青藤广告主后台自定义数据上报 扩展字段2: 自定义度量值，最大限制长度100 (eg: Computer)


        // Building the SplashAd only binds the request and the listener; nothing is fetched until
        // load() is called below.
        val splashAd =
            SplashAd(application, bean.posId, params.build(), listener)

        // The wrapper, the start time and the map entry are all set before load(), because
        // onADLoaded relies on getBiddingPrice finding this bean with a BaiduSplashAdWrapper.
        bean.splashAd = BaiduSplashAdWrapper(splashAd)
        //开始加载广告的时间
        bean.startLoadTime = startTime
        MYAdsManager.getInstance().getMyAdsMap(bean.adType).put(bean.sourceId, bean)

        splashAd.load()

        return completion
    }

    /**
     * A biddingResult of 0 takes the win branch, and showAds sets that value; any other value
     * reports a loss. Each payload describes the other side: a win sends the failBean's price and
     * platform, and a loss sends the sucessBean's.
     */
    override fun reportBiddingResult(
        bean: MYAdsLoadedBean,
        sucessBean: MYAdsLoadedBean?,
        failBean: MYAdsLoadedBean?
    ) {

        //实现竞胜结果上报和获取业务函数
        if(bean.biddingResult == 0){
            // LinkedHashMap keeps the keys in insertion order for the SDK call.
            val builder: LinkedHashMap<String, Any> = LinkedHashMap()
            // RTB 此处 ecpm 填写扣费后的 ecpm
            val ecpm = if (failBean!=null) {
                // The price is truncated toward zero, so 12.8 becomes 12. A null failBean sends 0,
                // and getSdkCode and getAdSourceCode then fall back to 10 and 4.
                failBean.price.toInt()
            } else {
                0
            }

            builder["ecpm"] = ecpm // 例如：RTB 可以填写 2 级的出价，联盟可以填写对应的底价
            //成功
            builder["adn"] = getSdkCode(failBean)// 广子统SDK:  1
// 快手SDK:  3
// 优量汇SDK:  2
// 穿山甲SDK: 10
// 百度SDK:  9
// 注意：竞价失败填广告主的平台，不一定是竞胜的平台
            builder["ad_t"] = 2 //竞价成功固定填写 2
            // Dividing currentTimeMillis by 1000 gives whole seconds, so 1,700,000,123,456 ms
            // becomes 1,700,000,123.
            builder["ad_time"] = System.currentTimeMillis() / 1000 // 请求广告的时间戳，精度秒
            builder["bid_t"] = getAdSourceCode(failBean) // 1 冷启动 2 资讯流 3 喜报流 4 插屏

            // The function reference is converted to a BiddingListener, so the SDK's reply is only
            // logged.
            val biddingListener =  BiddingListener(::logBiddingWin)


            // Only adTypes 1, 4 and 5 report. Other types send nothing, and so do beans whose ad
            // is not the Baidu wrapper or whose wrapped SDK object is null.
            when(bean.adType) {
                1 -> {//资讯流
                    val ad = bean.feedAd
                    if (ad is BaiduFeedAdWrapper) {
                        ad.originalAd?.biddingSuccess(builder,biddingListener)
                    }
                }
                4 -> {//插屏
                    val ad = bean.interstitialAd
                    if (ad is BaiduInterstitialAdWrapper) {
                        ad.originalAd?.biddingSuccess(builder,biddingListener)
                    }

                }
                5 -> {//启动页

                    val ad = bean.splashAd
                    if (ad is BaiduSplashAdWrapper) {
                        ad.baiduAd?.biddingSuccess(builder,biddingListener)
                    }

                }
            }


        }else{
            // RTB 此处 ecpm 需要是平台的实际出价，
// 成功者扣费后的 ecpm ，加上竞价轮次相应的扣费比例扣费算法
// 联盟此处 ecpm 填写成功者对应的底价
            val losecpm = if (sucessBean!=null) {
                // Same truncation and null fallback as the win branch, applied to the winner's
                // price.
                sucessBean.price.toInt()
            } else {
                0
            }
            val builder: LinkedHashMap<String, Any> = LinkedHashMap()
            builder["ecpm"] = losecpm
            builder["adn"] = getSdkCode(sucessBean)
            builder["ad_t"] = 2
            builder["ad_time"] = System.currentTimeMillis() / 1000 // 请求广告的时间戳，精度秒
            builder["bid_t"] = getAdSourceCode(sucessBean)

            // The first matching check sets the reason: a positive price gives 203, then a
            // successful load gives 201, then an error message that is exactly empty gives 100.
            // Anything else, including a null message, stays 900; for example, price 0.0,
            // loadAdsSuccess false and loadErrorMsg null yield 900.
            var lossRes = "900"
            if (bean.price > 0) {
                lossRes = "203"
            } else if (bean.loadAdsSuccess) {
                lossRes = "201"
            } else if (bean.loadErrorMsg?.isEmpty() == true) {
                lossRes = "100"
            }

            //失败原因
            builder["reason"] = lossRes
            //曝光
            builder["is_s"] = sucessBean?.isExpouse ?: false
            //点击
            builder["is_c"] = sucessBean?.isClick ?: false

            // The SDK's reply to the loss report is only logged, through logBiddingLoss; the is_s
            // and is_c fields above fall back to false when sucessBean is null.
            val biddingListener =  BiddingListener(::logBiddingLoss)

            // Same adType dispatch and wrapper checks as the win branch, but it calls biddingFail.
            when(bean.adType) {
                1 -> {//资讯流
                    val ad = bean.feedAd
                    if (ad is BaiduFeedAdWrapper) {
                        ad.originalAd?.biddingFail(builder,biddingListener)
                    }

                }
                4 -> {//插屏
                    val ad = bean.interstitialAd
                    if (ad is BaiduInterstitialAdWrapper) {
                        ad.originalAd?.biddingFail(builder,biddingListener)
                    }

                }
                5 -> {//启动页

                    val ad = bean.splashAd
                    if (ad is BaiduSplashAdWrapper) {
                        ad.baiduAd?.biddingFail(builder,biddingListener)
                    }

                }
            }

        }
    }

    /**
     * Returns 0.0 when sourceId is missing, its bean is null or its splashAd is not a
     * BaiduSplashAdWrapper. Otherwise it marks the bean loaded and returns its price, which
     * changes only in bidding mode, so only splash beans are handled here.
     */
    override fun getBiddingPrice(sourceId: String?): Double {
        val adsMap = MYAdsManager.getInstance().myAdsMap
        if (!adsMap.containsKey(sourceId)) {
            return 0.0
        }
        val bean = adsMap[sourceId]
        val adWrapper = bean?.splashAd
        if (bean == null || adWrapper !is BaiduSplashAdWrapper) {
            return  0.0
        }else{
            bean.loadAdsSuccess = true
            //是否是竞价模式
            if (bean.isBidding) {
                // A null ecpmLevel becomes "0.0". An empty string skips parsing and keeps the
                // earlier price, while "35.5" sets price to 35.5.
                val ecpm = adWrapper.baiduAd?.ecpmLevel ?: "0.0"
                if (!TextUtils.isEmpty(ecpm)) {
                    bean.price = ecpm.toDouble()
                }
            }

        }

        return bean.price
    }

    /**
     * This is the same string that getSdkCode maps to 9.
     */
    override fun getPlatformType(): String {
       return "BaiDuLianMeng"
    }

    override fun onLoadAds(
        application: Application,
        bean: MYAdsLoadedBean,
        resultCallback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // Any adType other than 1 and 4, including 5 and unknown values, goes to the splash
        // loader.
        return when (bean.adType) {
            1 -> {//1:资讯流
                onLoadFeedAds(application,bean,resultCallback)
            }
            4 -> {//4:插屏
                onLoadInterstitialAds(application,bean,resultCallback)
            }
            else -> {//启动页广告和热启动广告
                onLoadSplashAds(application,bean,resultCallback)
            }
        }
    }

    override fun onLoadFeedAds(
        application: Application,
        bean: MYAdsLoadedBean,
        resultCallback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        val completion = CompletableDeferred<MYAdsLoadedBean>()
        if (TextUtils.isEmpty(bean.posId)) {
            completion.complete(bean)
            return completion
        }
        // Feed requests use default RequestParameters with no size, timeout or extras.
        val params =  RequestParameters.Builder()

        val manager = BaiduNativeManager(application, bean.posId)
        val startTime = System.currentTimeMillis()
        bean.startLoadTime = startTime
        // As in the other loaders, the bean is registered under sourceId before the request
        // starts.
        MYAdsManager.getInstance().getMyAdsMap(bean.adType).put(bean.sourceId, bean)
        manager.loadExpressAd(params.build(), object : BaiduNativeManager.ExpressAdListener {
            override fun onNativeLoad(adResponses: List<ExpressResponse>?) {
                // 未返回列表时直接结束加载
                if (adResponses == null) {
                    completion.complete(bean)
                    return
                }
                try {

                    // Only the first response is used. An empty list throws
                    // IndexOutOfBoundsException here, and the outer catch turns it into
                    // loadErrorMsg plus completion.
                    val response: ExpressResponse? = adResponses[0]
                    if (response != null) {
                        // Errors while attaching the interaction listener are swallowed, so the ad
                        // is still stored and counted as loaded.
                        try {
                            response.setInteractionListener(object : ExpressResponse.ExpressInteractionListener {
                                /**
                                 * 广告展示
                                 */
                                override fun onAdExposed() {
                                    bean.isExpouse = true
                                    resultCallback?.onAdExposed(bean)
                                }

                                override fun onAdRenderSuccess(view: View?, width: Float, height: Float) {
                                }

                                /**
                                 * 广告点击
                                 */
                                override fun onAdClick() {
                                    bean.isClick = true
                                    resultCallback?.onAdClick(bean)
                                }

                                override fun onAdUnionClick() {
                                }

                                override fun onAdRenderFail(view: View?, msg: String?, code: Int) {
                                }
                            })
                        }catch (e: Exception) {
                            // ignore
                        }
                        bean.feedAd = BaiduFeedAdWrapper(response)
                        //广告加载成功
                        bean.loadAdsSuccess = true
                        //是否是竞价模式
                        if (response.ecpmLevel.isNotEmpty()) {
                            //竞价模式
                            if (bean.isBidding) {
                                // ecpmLevel is parsed only when it is non-empty and the bean is
                                // bidding; otherwise price keeps its earlier value.
                                bean.price = response.ecpmLevel.toDouble()
                            }
                        }
                        //广告结束加载时间
                        bean.endLoadTime = System.currentTimeMillis()
                        //加载广告时候花的时间
                        bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime
                    }
                    // Also reached when the first response is null, which completes without
                    // setting loadAdsSuccess or the end time.
                    completion.complete(bean)
                }catch (e:Exception) {
                    bean.loadErrorMsg = e.message
                    completion.complete(bean)
                }
            }

            // No fill and the native failure below both just record the message, so loadAdsSuccess
            // stays unset.
            override fun onNoAd(code: Int, message: String?, response: ExpressResponse?) {
                bean.loadErrorMsg = message
                completion.complete(bean)
            }

            override fun onVideoDownloadSuccess() {

            }

            override fun onLpClosed() {
                // Closing the landing page is reported as a dismissal with code 2.
                resultCallback?.onAdDismissed(bean, 2)
            }

            override fun onVideoDownloadFailed() {

            }


            override fun onNativeFail(code: Int, msg:String?, response: ExpressResponse?) {
                bean.loadErrorMsg = msg
                completion.complete(bean)
            }

        });
        return completion
    }

    override fun onLoadInterstitialAds(
        application: Application,
        bean: MYAdsLoadedBean,
        resultCallback: OnLoadAdsResultCallback?
    ): CompletableDeferred<MYAdsLoadedBean> {
        val completion = CompletableDeferred<MYAdsLoadedBean>()
        // A blank posId returns an already completed deferred, and no ExpressInterstitialAd is
        // created.
        if (TextUtils.isEmpty(bean.posId)) {
            completion.complete(bean)
            return completion
        }
        val startTime = System.currentTimeMillis()
        bean.startLoadTime = startTime
        MYAdsManager.getInstance().getMyAdsMap(bean.adType).put(bean.sourceId, bean)

        val ad = ExpressInterstitialAd(application, bean.posId)
        // The listener is attached before load() is called at the end of the method.
        ad.setLoadListener(object: ExpressInterstitialListener {
            override fun onNoAd(code: Int, msg: String?) {
                bean.loadErrorMsg = msg
                completion.complete(bean)
            }

            override fun onAdFailed(code: Int, msg: String?) {
                bean.loadErrorMsg = msg
                completion.complete(bean)
            }

            override fun onADLoaded() {
                // The wrapper is created only on success, so a failed bean keeps whatever
                // interstitialAd it held before.
                val adWrapper = BaiduInterstitialAdWrapper(ad)
                bean.interstitialAd = adWrapper
                adWrapper.let {
                    //加载成功
                    bean.loadAdsSuccess = true
                    //加载结束的时间
                    bean.endLoadTime = System.currentTimeMillis()
                    //加载广告时候花的时间
                    bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime
                    //竞价模式下，返回真实价格，非竞价模式返回0
                    if (bean.isBidding) {
                        bean.price = it.price
                    }
                }
                completion.complete(bean)
            }

            override fun onLpClosed() {

            }

            override fun onADExposed() {
                bean.isExpouse = true
                resultCallback?.onAdExposed(bean)
            }

            override fun onADExposureFailed() {

            }

            // Closing the interstitial is reported as a dismissal with code 2.
            override fun onAdClose() {
                resultCallback?.onAdDismissed(bean, 2)
            }

            override fun onAdClick() {
                bean.isClick = true
                resultCallback?.onAdClick(bean)
            }

            override fun onAdCacheFailed() {

            }

            override fun onAdCacheSuccess() {
            }
        })

        ad.load();
        return completion
    }

    /**
     * Does nothing, because each show path takes the activity as a parameter.
     */
    override fun setActivity(activity: Activity?) {
    }

    override fun showAds(sourceId: String?, viewGroup: ViewGroup?, activity: Activity?) {
        val adsMap = MYAdsManager.getInstance().myAdsMap
        // Does nothing if sourceId is not a key in myAdsMap or maps to null.
        if (!adsMap.containsKey(sourceId)) {
            return
        }
        val bean = adsMap[sourceId] ?: return
        // Marks the bean as the winner before display, so a later reportBiddingResult for it takes
        // the biddingSuccess branch.
        bean.biddingResult = 0
        when (bean.adType) {
            1 -> {//资讯流
                // Feed display needs a container and a ready ad. The view is fetched, rendered
                // into viewGroup and its exposure reported, in that order; otherwise the call
                // silently does nothing.
                if (viewGroup != null && bean.feedAd?.isReady() == true) {
                    val view = bean.feedAd?.getAdView(activity)
                    bean.feedAd?.renderAd(viewGroup, view)
                    bean.feedAd?.reportExposure()
                }
            }
            4 -> {//插屏
                // Returns right after showing, so the error log is reached only when activity is
                // null or the ad is not ready.
                if (activity != null && bean.interstitialAd?.isReady() == true) {
                    bean.interstitialAd?.show(activity)
                    return
                }
                MyAdsLogUtil.e(TAG, "[关键节点] 百度插屏广告展示失败 - activity为null或广告未就绪")
            }
            else -> {//启动页广告
                // Splash and every other adType show into viewGroup; a null container or an
                // unready ad is skipped without a log.
                if (viewGroup != null && bean.splashAd?.isReady() == true) {
                    bean.splashAd?.show(viewGroup)
                }
            }
        }
    }

}
