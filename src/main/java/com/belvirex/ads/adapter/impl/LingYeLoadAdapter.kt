/*
 * Loads and shows LingYe splash, interstitial and native express (feed) ads through the cj.mobile
 * SDK for the shared ad manager. onLoadAds picks a loader by bean.adType. Each loader fills the
 * MYAdsLoadedBean from SDK listener events, registers the bean in the manager's ad map for its
 * type, and returns a CompletableDeferred that completes with that same bean on load, on SDK
 * error, or at once when required ids are missing. showAds later finds a bean by place id and
 * shows its stored wrapper, and getBiddingPrice reads a price from a stored splash wrapper.
 * setActivity must run before splash loads, because they return early without an activity.
 */
package com.belvirex.ads.adapter.impl

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import cj.mobile.CJInterstitial
import cj.mobile.CJNativeExpress
import cj.mobile.CJSplash
import cj.mobile.listener.CJInterstitialListener
import cj.mobile.listener.CJNativeExpressListener
import cj.mobile.listener.CJSplashListener

import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.impl.LingYeFeedAdWrapper
import com.belvirex.ads.bean.impl.LingYeInterstitialAdWrapper
import com.belvirex.ads.bean.impl.LingYeSplashAdWrapper
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CompletableDeferred

/**
 * LingYe广告加载适配器
 *
 * 负责加载LingYe平台的开屏、信息流和插屏广告。
 */
class LingYeLoadAdapter : IAdsLoadAdapter {

    /**
     * Set only by setActivity. Splash loading requires it to be non-null, while interstitial and
     * feed loads pass it to the SDK as it is. Splash showing uses this field rather than the
     * activity passed to showAds.
     */
    private var activity: Activity? = null
    /**
     * Every load call overwrites this field. Interstitial and feed listeners read it when each
     * event fires, so their events go to the callback of the latest load on this adapter, not
     * necessarily the one passed with their own load.
     */
    private var callback: OnLoadAdsResultCallback? = null

    /**
     * Companion members are shared by every instance of this adapter, so the splash load marks
     * survive across adapter objects.
     */
    companion object {
        /** 记录开屏广告是否已加载完成，key 为 "sourceId_posId" 格式 */
        private val splashShownMap = ConcurrentHashMap<String, Boolean>()

        /**
         * Joins the two ids with an underscore: sourceId "s1" and posId "p9" give "s1_p9". Beans
         * with the same pair share one entry.
         */
        private fun splashKey(bean: MYAdsLoadedBean): String = "${bean.sourceId}_${bean.posId}"
    }

    override fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * 加载广告入口
     * @param application Application实例
     * @param bean 广告配置信息
     * @param callback 广告加载结果回调
     * @return CompletableDeferred<MYAdsLoadedBean> 延迟结果对象
     */
    override fun onLoadAds(
        application: Application,
        bean: MYAdsLoadedBean,
        callback: OnLoadAdsResultCallback?
    ):
            CompletableDeferred<MYAdsLoadedBean> {
        // Type 1 goes to the feed loader and type 4 to the interstitial loader. Every other value,
        // for example 2, falls through to the splash loader.
        return when (bean.adType) {
            1 -> {
                onLoadFeedAds(application, bean, callback)
            }

            4 -> {
                onLoadInterstitialAds(application, bean, callback)
            }

            else -> {
                onLoadSplashAds(application, bean, callback)
            }
        }
    }


    /**
     * 加载开屏广告
     * @param application Application实例
     * @param bean 广告配置信息
     * @param callback 广告加载结果回调
     * @return CompletableDeferred<MYAdsLoadedBean> 延迟结果对象
     */
    override fun onLoadSplashAds(application: Application, bean: MYAdsLoadedBean, callback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean> {
        // The splash listeners use the callback passed to this call, so a later load does not
        // redirect the events of this splash.
        this.callback = callback
        val myAdsLoadDeferred = CompletableDeferred<MYAdsLoadedBean>()
        // Captured before validation and kept in the listener's closure; onLoad subtracts it to
        // get the load cost.
        val currentTime = System.currentTimeMillis()

        // 检查posId、activity和sourceId
        if (TextUtils.isEmpty(bean.posId) || activity == null || bean.sourceId == null) {
            myAdsLoadDeferred.complete(bean)
            return myAdsLoadDeferred
        }

        val cjSplash = CJSplash()

        cjSplash.loadAd(activity, bean.posId, 0, 0, object : CJSplashListener {
            override fun onClick() {
                bean.isClick = true
                callback?.onAdClick(bean)
            }

            override fun onClose() {
                val key = splashKey(bean)
                // A dismissal is reported only if onLoad marked this key. The mark is removed
                // before reporting, so a second onClose for the same pair reports nothing.
                if (splashShownMap[key] == true) {
                    splashShownMap.remove(key)
                    callback?.onAdDismissed(bean, 2)
                }
            }

            override fun onError(code: String?, msg: String?) {
                bean.loadAdsSuccess = false
                bean.loadErrorMsg = msg
                // If the deferred is already completed, complete has no effect, but the bean's
                // fields are still overwritten.
                myAdsLoadDeferred.complete(bean)
            }

            override fun onLoad() {
                bean.loadAdsSuccess = true
                // Marks the pair as loaded so that onClose will report the dismissal later.
                splashShownMap[splashKey(bean)] = true
                val endLoadTime = System.currentTimeMillis()
                // For example, a load that starts at 1000 ms and finishes at 1350 ms records a
                // cost of 350 ms.
                val costTime = endLoadTime - currentTime
                val wrapper = LingYeSplashAdWrapper(cjSplash)

                bean.splashAd = wrapper
                // The price is read from the wrapper only for bidding beans. For other beans,
                // bean.price keeps whatever value it had before.
                if (bean.isBidding) {
                    bean.price = wrapper.getPrice()
                }
                bean.endLoadTime = endLoadTime
                bean.loadAdsCostTime = costTime
                myAdsLoadDeferred.complete(bean)
            }

            override fun onShow() {
                bean.expouse = true
                callback?.onAdExposed(bean)
            }
        })

        // 保存到广告池
        val myAdsMap = MYAdsManager.getInstance().getMyAdsMap(bean.adType)
        // Registration happens after loadAd has started and is keyed by sourceId in this adType's
        // map. A later load with the same sourceId replaces this bean.
        myAdsMap[bean.sourceId] = bean
        return myAdsLoadDeferred
    }

    /**
     * 加载插屏广告
     * @param application Application实例
     * @param bean 广告配置信息
     * @param callback 广告加载结果回调
     * @return CompletableDeferred<MYAdsLoadedBean> 延迟结果对象
     */
    override fun onLoadInterstitialAds(application: Application, bean: MYAdsLoadedBean, callback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean> {
        this.callback = callback
        val myAdsLoadDeferred = CompletableDeferred<MYAdsLoadedBean>()
        // Unlike the splash loader, this check does not include the activity, so a null activity
        // is passed on to the SDK.
        if (TextUtils.isEmpty(bean.posId) || bean.sourceId == null) {
            myAdsLoadDeferred.complete(bean)
            return myAdsLoadDeferred
        }

        // Stored on the bean so onLoad can compute loadAdsCostTime from it.
        bean.startLoadTime = System.currentTimeMillis()

        val myAdsMap = MYAdsManager.getInstance().getMyAdsMap(bean.adType)
        // The bean is registered before loading, so it stays in the map even if loading fails.
        // Without an interstitialAd set, showAds then logs a display failure.
        myAdsMap[bean.sourceId] = bean

        val cjInterstitial = CJInterstitial()
        cjInterstitial.loadAd(activity, bean.posId, object : CJInterstitialListener {
            override fun onLoad() {
                val interstitialAdWrapper = LingYeInterstitialAdWrapper(cjInterstitial)
                bean.interstitialAd = interstitialAdWrapper
                bean.loadAdsSuccess = true
                bean.endLoadTime = System.currentTimeMillis()
                bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime

                if (bean.isBidding) {
                    bean.price = interstitialAdWrapper.getPrice()
                }

                MyAdsLogUtil.d(
                    "LingYeLoadAdapter",
                    "[关键节点] LingYe插屏广告加载成功 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, adType: ${
                        MyAdsLogFormat.adType(bean.adType)
                    }"
                )
                myAdsLoadDeferred.complete(bean)
            }

            override fun onShow() {
                MyAdsLogUtil.d(
                    "LingYeLoadAdapter",
                    "[关键节点] LingYe插屏广告曝光 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
                bean.expouse = true
                // Reads the adapter's current callback at event time, not the callback passed to
                // this load.
                this@LingYeLoadAdapter.callback?.onAdExposed(bean)
            }

            override fun onClick() {
                MyAdsLogUtil.d(
                    "LingYeLoadAdapter",
                    "[关键节点] LingYe插屏广告点击 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
                bean.isClick = true
                this@LingYeLoadAdapter.callback?.onAdClick(bean)
            }

            override fun onClose() {
                MyAdsLogUtil.d(
                    "LingYeLoadAdapter",
                    "[关键节点] LingYe插屏广告关闭 - sourceId: ${bean.sourceId}, posId: ${bean.posId}"
                )
                // Unlike splash, every onClose reports a dismissal; there is no one-shot guard.
                this@LingYeLoadAdapter.callback?.onAdDismissed(bean, 2)
            }

            override fun onError(code: String?, msg: String?) {
                MyAdsLogUtil.e(
                    "LingYeLoadAdapter",
                    "[关键节点] LingYe插屏广告加载失败 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, msg: $msg"
                )
                bean.loadAdsSuccess = false
                bean.loadErrorMsg = msg
                myAdsLoadDeferred.complete(bean)
            }
        })

        return myAdsLoadDeferred
    }

    /**
     * 加载信息流广告
     * @param application Application实例
     * @param bean 广告配置信息
     * @param callback 广告加载结果回调
     * @return CompletableDeferred<MYAdsLoadedBean> 延迟结果对象
     */
    override fun onLoadFeedAds(application: Application, bean: MYAdsLoadedBean, callback: OnLoadAdsResultCallback?): CompletableDeferred<MYAdsLoadedBean> {
        this.callback = callback
        val myAdsLoadDeferred = CompletableDeferred<MYAdsLoadedBean>()
        // The feed loader also rejects an empty sourceId, which the splash and interstitial
        // loaders accept.
        if (TextUtils.isEmpty(bean.posId) || bean.sourceId == null || TextUtils.isEmpty(bean.sourceId)) {
            myAdsLoadDeferred.complete(bean)
            return myAdsLoadDeferred
        }

        bean.startLoadTime = System.currentTimeMillis()

        val myAdsMap = MYAdsManager.getInstance().getMyAdsMap(bean.adType)
        myAdsMap[bean.sourceId] = bean

        val cjNativeExpress = CJNativeExpress()

        // Any exception from the size lookup is logged and treated the same as a missing entry.
        val wh = try {
            MyAdsLogUtil.d(
                "LingYeLoadAdapter",
                "[关键节点] 获取广告尺寸 ${MYAdsManager.getInstance().adSizeMap}"
            )
            MYAdsManager.getInstance().adSizeMap[bean.adType]
        } catch (e: Exception) {
            MyAdsLogUtil.e(
                "LingYeLoadAdapter",
                "[关键节点] LingYe信息流获取广告尺寸异常 - sourceId: ${bean.sourceId}, posId: ${bean.posId}, error: ${e.message}"
            )
            null
        }
        // A missing size gives 0 by 0. For example, with no entry for adType 1, loadAd receives
        // width 0 and height 0.
        val width = wh?.width ?: 0
        val height = wh?.height ?: 0

        cjNativeExpress.loadAd(
            activity, width, height, bean.posId,
            object : CJNativeExpressListener {
                override fun loadSuccess(view: View?) {
                    // 只做数据缓存，不在这里展示广告
                    val feedAdWrapper = LingYeFeedAdWrapper(cjNativeExpress)
                    // Keeps the SDK's view in the wrapper; showAds later gets it back through
                    // getAdView and renders it.
                    feedAdWrapper.setAdView(view)
                    bean.feedAd = feedAdWrapper
                    bean.loadAdsSuccess = true
                    if (bean.isBidding) {
                        // Falls back to 0.0 if feedAd is null.
                        bean.price = bean.feedAd?.getPrice() ?: 0.0
                    }
                    bean.endLoadTime = System.currentTimeMillis()
                    bean.loadAdsCostTime = bean.endLoadTime - bean.startLoadTime
                    myAdsLoadDeferred.complete(bean)
                }

                override fun onShow(view: View?) {
                    bean.expouse = true
                    this@LingYeLoadAdapter.callback?.onAdExposed(bean)
                }

                override fun onClick(view: View?) {
                    bean.isClick = true
                    this@LingYeLoadAdapter.callback?.onAdClick(bean)
                }

                override fun onClose(view: View?) {
                    // Every close event reports a dismissal through the adapter's current
                    // callback.
                    this@LingYeLoadAdapter.callback?.onAdDismissed(bean, 2)
                }

                override fun onError(code: String?, msg: String?) {
                    bean.loadAdsSuccess = false
                    bean.loadErrorMsg = msg
                    myAdsLoadDeferred.complete(bean)
                }
            })
        return myAdsLoadDeferred
    }

    override fun showAds(adPlaceId: String?, viewGroup: ViewGroup?, activity: Activity?) {
        MyAdsLogUtil.d(
            "LingYeLoadAdapter",
            "[关键节点] LingYe广告展示开始 - adPlaceId: $adPlaceId, viewGroup: ${viewGroup != null}, activity: ${activity != null}"
        )
        // Looks up the bean by adPlaceId in the manager's myAdsMap rather than in a per-type map.
        val myAdsMap = MYAdsManager.getInstance().myAdsMap
        if (!myAdsMap.containsKey(adPlaceId)) {
            MyAdsLogUtil.e(
                "LingYeLoadAdapter",
                "[关键节点] LingYe广告展示失败 - 广告Map中不存在该adPlaceId: $adPlaceId"
            )
            return
        }

        // Also returns if the key exists but is mapped to null.
        val ads = myAdsMap[adPlaceId] ?: return

        MyAdsLogUtil.d(
            "LingYeLoadAdapter",
            "[关键节点] LingYe广告Bean获取成功 - sourceId: ${ads.sourceId}, adType: ${MyAdsLogFormat.adType(ads.adType)}, posId: ${ads.posId}"
        )

        // 清空之前的bidding标识
        ads.biddingResult = 0

        when (ads.adType) {
            1 -> {
                MyAdsLogUtil.d(
                    "LingYeLoadAdapter",
                    "[关键节点] LingYe信息流广告展示 - viewGroup: ${viewGroup != null}, isReady: ${ads.feedAd?.isReady}"
                )

                val hasFeedAd = ads.feedAd != null
                // The wrapper must exist and isReady must be exactly true; a null isReady counts
                // as not ready.
                val isFeedAdReady = hasFeedAd && ads.feedAd?.isReady == true

                if (viewGroup != null && isFeedAdReady) {
                    MyAdsLogUtil.d(
                        "LingYeLoadAdapter",
                        "[关键节点] LingYe信息流广告展示成功 - sourceId: ${ads.sourceId}, posId: ${ads.posId}"
                    )
                    // Gets the view first, renders it into the container, and then reports the
                    // exposure.
                    val view = ads.feedAd?.getAdView(activity)
                    ads.feedAd?.renderAd(viewGroup, view)
                    ads.feedAd?.reportExposure()
                } else {
                    MyAdsLogUtil.e(
                        "LingYeLoadAdapter",
                        "[关键节点] LingYe信息流广告展示失败 - viewGroup为null或广告未就绪"
                    )
                }
            }

            4 -> {
                MyAdsLogUtil.d(
                    "LingYeLoadAdapter",
                    "[关键节点] LingYe插屏广告展示 - activity: ${activity != null}, isReady: ${ads.interstitialAd?.isReady}"
                )

                val hasInterstitialAd = ads.interstitialAd != null
                val isInterstitialAdReady = hasInterstitialAd && ads.interstitialAd?.isReady == true

                // The interstitial path needs the activity argument; the container is ignored.
                if (activity != null && isInterstitialAdReady) {
                    MyAdsLogUtil.d(
                        "LingYeLoadAdapter",
                        "[关键节点] LingYe插屏广告展示成功 - sourceId: ${ads.sourceId}, posId: ${ads.posId}"
                    )
                    ads.interstitialAd?.show(activity)
                } else {
                    MyAdsLogUtil.e(
                        "LingYeLoadAdapter",
                        "[关键节点] LingYe插屏广告展示失败 - activity为null或广告未就绪"
                    )
                }
            }

            else -> {
                MyAdsLogUtil.d(
                    "LingYeLoadAdapter",
                    "[关键节点] LingYe开屏广告展示 - viewGroup: ${viewGroup != null}, isReady: ${ads.splashAd?.isReady}"
                )

                val hasSplashAd = ads.splashAd != null
                val isSplashAdReady = hasSplashAd && ads.splashAd?.isReady == true

                if (viewGroup != null && isSplashAdReady) {
                    MyAdsLogUtil.d(
                        "LingYeLoadAdapter",
                        "[关键节点] LingYe开屏广告展示成功 - sourceId: ${ads.sourceId}, posId: ${ads.posId}"
                    )
                    // Only a LingYeSplashAdWrapper can be shown, so any other wrapper type is
                    // skipped without a log. The wrapper is shown with the adapter's stored
                    // activity.
                    val splashAdWrapper = ads.splashAd as? LingYeSplashAdWrapper
                    splashAdWrapper?.show(this.activity, viewGroup)
                } else {
                    MyAdsLogUtil.e(
                        "LingYeLoadAdapter",
                        "[关键节点] LingYe开屏广告展示失败 - viewGroup为null或广告未就绪"
                    )
                }
            }
        }
    }

    /**
     * Only splash wrappers give a price. Returns 0.0 when sourceId is not in myAdsMap or the bean
     * has no LingYeSplashAdWrapper, for example an interstitial bean. On success, sets
     * loadAdsSuccess to true and stores the price on the bean before returning it.
     */
    override fun getBiddingPrice(sourceId: String?): Double {
        val myAdsMap = MYAdsManager.getInstance().myAdsMap
        if (!myAdsMap.containsKey(sourceId)) return 0.0

        val ads = myAdsMap[sourceId] ?: return 0.0
        val wrapper = ads.splashAd as? LingYeSplashAdWrapper ?: return 0.0
        MyAdsLogUtil.d(
            "LingYeLoadAdapter",
            "[关键节点] LingYe获取竞价价格成功 - sourceId: $sourceId, posId: ${ads.posId}"
        )

        ads.loadAdsSuccess = true
        ads.price = wrapper.getPrice()
        return ads.price
    }

    /**
     * Intentionally empty, so calling it with any beans changes nothing.
     */
    override fun reportBiddingResult(
        bean: MYAdsLoadedBean,
        winBean: MYAdsLoadedBean?,
        lossBean: MYAdsLoadedBean?
    ) {
        // LingYe无需上报竞价结果
    }

    /**
     * A constant platform identifier, returned unchanged on every call.
     */
    override fun getPlatformType(): String = "SHANGHAILINGYE"
}
