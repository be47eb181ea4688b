/*
 * Wraps the ad SDK's rewarded video, interstitial, splash, banner and native feed formats behind
 * ITakuAdManager as one process-wide instance. Each load method builds an SDK object with a
 * listener. The listener sends load, fill, impression and click events to AdClsReportHelper under
 * a flow id from generateFlowId, and passes results to the caller's callback or listener. Call
 * order matters: initRewardVideoAd before showRewardVideoAd, loadSplashAd before showSplashAd, and
 * preloadInterstitial before showInterstitialIfReady can show anything. Banner and feed views are
 * kept in shared lists so that closeFeedAndBannerAds can remove them all at once.
 */
package com.belvirex.biz_am.manager

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import com.google.gson.Gson
import com.belvirex.basic.setting.Global
import com.belvirex.biz_am.util.AdClsReportHelper
import com.belvirex.common.AccountManager
import com.belvirex.common.util.AppUtil
import com.belvirex.config.helper.AdConfigHelper
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.sdk.logger.LogUtils

import java.util.Collections
import java.util.HashMap

import kotlin.jvm.internal.Ref

class TakuAdManager private constructor() : ITakuAdManager {

    companion object {
        private const val TAG = "TakuAdManager"

        @Volatile
        private var instance: TakuAdManager? = null

        /**
         * Double-checked locking: the field is read once without the lock and again inside it, so
         * only the first caller to enter the lock constructs the manager and later callers return
         * the stored one.
         */
        @JvmStatic
        fun getInstance(): TakuAdManager {
            var localInstance = instance
            if (localInstance == null) {
                synchronized(this) {
                    localInstance = instance
                    if (localInstance == null) {
                        localInstance = TakuAdManager()
                        instance = localInstance
                    }
                }
            }
            // Both branches leave localInstance non-null, so the assertion cannot fail.
            return localInstance!!
        }

        /**
         * Slot-type strings passed as the second argument of AdClsReportHelper.report; each ad
         * format uses one constant for all of its events.
         */
        private const val SLOT_TYPE_FEED = "1"
        private const val SLOT_TYPE_BANNER = "2"
        private const val SLOT_TYPE_INTERSTITIAL = "4"
        private const val SLOT_TYPE_SPLASH = "5"

        /**
         * Scene strings for reports: splash events use app_start, feed and interstitial events use
         * home, and banner events use me.
         */
        private const val SCENE_APP_START = "app_start"
        private const val SCENE_HOME = "home"
        private const val SCENE_ME = "me"

        /**
         * Once an interstitial closes, onInterstitialAdClose blocks further shows for 20 * 1000 =
         * 20000 ms.
         */
        private const val INTERSTITIAL_MIN_INTERVAL_MS = 20 * 1000

        /**
         * Passed to the ATSplashAd constructor; when it runs out, the SDK calls onAdLoadTimeout,
         * which is forwarded to the caller's listener.
         */
        private const val SPLASH_LOAD_TIMEOUT_MS = 5000

        /** 信息流广告图片高度（tt_image_height） */
        @Suppress("UNUSED_VARIABLE")
        private const val TT_IMAGE_HEIGHT = 0
    }

    /**
     * The only feed ad object kept: createAndRenderFeedAdView destroys the previous one before
     * storing a new one, and destroyFeedAd destroys and clears it.
     */
    private var mNativeAd: NativeAd? = null
    /**
     * Loader from the latest loadFeedAd call; createAndRenderFeedAdView takes its ad from here and
     * throws if it is null.
     */
    private var atNative: ATNative? = null
    /**
     * Cleared by setRewardAdIsLoadListener and set by the first rewarded load after that, so
     * rewardCallback gets true at most once per reset and later load failures do not send false.
     */
    var adIsReady = false

    /**
     * True once a load callback has been registered, whether or not any ad has loaded yet.
     */
    val rewardIsInit
        get() = rewardCallback != null

    private var rewardCallback: ((isSuccess: Boolean) -> Unit)? = null

    /**
     * Set by loadSplashAd and called by showSplashAd when no splash ad is ready; it reports a
     * no-ad error with an empty code to that load's listener.
     */
    private var adNotReadyListener: OnAdNotReadyListener? = null

    private var rewardVideoAd: ATRewardVideoAd? = null
    private var mInterstitialAd: ATInterstitial? = null
    private var atSplashAd: ATSplashAd? = null

    /**
     * Read from AdConfigHelper in initRewardVideoAd; after that it appears only in logs.
     */
    private var rewardPlacementId: String = ""
    /** 激励视频场景 ID，setRewardVideoScenario 会替换 */
    private var rewardScenarioId: String = "f67d9619fdfe00"
    /**
     * Sent in the show config both as user_custom_data and as ad_uid.
     */
    private var rewardUserData: String = ""
    private var rewardAgentCode: String = ""
    /**
     * Set to the current time in showRewardVideoAd; sent as location in the show config and passed
     * to onReward as trackTime.
     */
    private var rewardTrackTime: Long = 0L

    /**
     * Collections.synchronizedList locks on the list itself, so the explicit
     * synchronized(bannerViews) blocks below share that lock and keep check-then-add and snapshot
     * steps atomic.
     */
    private val bannerViews: MutableList<ATBannerView> = Collections.synchronizedList(mutableListOf())
    private val feedAdViews: MutableList<View> = Collections.synchronizedList(mutableListOf())

    /**
     * True from rewarded play start until the rewarded ad closes.
     */
    var rewardIsShowing = false
    /**
     * Set when an interstitial shows; cleared on load failure, video end, video error or
     * resetInterstitialOnForeground, but not on close.
     */
    private var interstitialIsShow = false

    /**
     * Turned off on interstitial close and back on by a main-looper post
     * INTERSTITIAL_MIN_INTERVAL_MS later.
     */
    private var interstitialAllowShow = true
    /**
     * Set through setHadGotoPreviewPage and consumed by onResume, which clears it after any check
     * that passes the activity guard.
     */
    private var _hadGotoPreviewPage: Boolean = false
    /**
     * Flow id of the most recently created interstitial listener; preloadInterstitial reads it for
     * its load report so that load and later events share an id.
     */
    private var interstitialFlowId: String = ""

    /**
     * 激励视频展示配置，供 show 时传入
     */
    private fun buildRewardShowConfig(): ATShowConfig {
        // The map is turned into JSON by Gson and attached as show custom ext; rewardTrackTime
        // must already hold the show time, which showRewardVideoAd sets before building this.
        val localMap = HashMap<String, Any>()
        localMap["location"] = rewardTrackTime
        localMap["user_id"] = AccountManager.getUserId()
        localMap["user_custom_data"] = rewardUserData
        localMap["ad_uid"] = rewardUserData
        localMap["ad_agentcode"] = rewardAgentCode

        return ATShowConfig.Builder()
            .scenarioId(rewardScenarioId)
            .showCustomExt(Gson().toJson(localMap))
            .build()
    }

    /**
     * 创建并渲染信息流广告视图。
     */
    internal fun createAndRenderFeedAdView(activity: Activity, slotId: String, width: Int, height: Int): ATNativeAdView {
        val atNativeAdView = ATNativeAdView(activity)
        // The container gets exactly the width and height the caller passed to loadFeedAd.
        atNativeAdView.layoutParams = ViewGroup.LayoutParams(width, height)
        // Either failure throws; the only caller shown, onNativeAdLoaded, catches it and returns
        // it to onAdLoaded as (null, e).
        val native = atNative ?: throw IllegalStateException("ATNative is null")
        val nativeAd = native.getNativeAd(AdClsReportHelper.getAtShowConfig())
            ?: throw IllegalStateException("NativeAd is null")

        val localMap = mutableMapOf<String, Any>()
        // Enters the ad scenario named by slotId with an empty extra map before the ad is
        // rendered.
        atNative?.entryAdScenario(slotId, localMap)

        // 释放上一次的
        mNativeAd?.destory()
        // Only one feed ad is tracked. A second render destroys the first ad object even if its
        // view is still attached.
        mNativeAd = nativeAd

        val adInfo = nativeAd.adInfo
        // Each render gets its own flow id. Fill is reported at once because the ad has already
        // loaded by this point.
        val flowId = AdClsReportHelper.generateFlowId(slotId)
        AdClsReportHelper.report(flowId, SLOT_TYPE_FEED, "taku_fill", SCENE_HOME, slotId, adInfo)

        // The listener captures this render's flowId, so impression and click reports share the id
        // of the fill report above.
        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(view: ATNativeAdView, adInfo: ATAdInfo) {
                LogUtils.d(TAG, "[TakuAdManager] 信息流 onAdImpressed")
                AdClsReportHelper.report(flowId, SLOT_TYPE_FEED, "taku_impression", SCENE_HOME, slotId, adInfo)
            }

            override fun onAdClicked(view: ATNativeAdView, adInfo: ATAdInfo) {
                LogUtils.d(TAG, "[TakuAdManager] 信息流 onAdClicked")
                AdClsReportHelper.report(flowId, SLOT_TYPE_FEED, "taku_click", SCENE_HOME, slotId, adInfo)
            }

            override fun onAdVideoStart(view: ATNativeAdView) {}
            override fun onAdVideoEnd(view: ATNativeAdView) {}
            override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {}
        })

        // Closing hides this view and calls destroyFeedAd, which destroys whichever ad mNativeAd
        // holds at that moment.
        nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            override fun onAdCloseButtonClick(view: ATNativeAdView, entity: ATAdInfo) {
                atNativeAdView.visibility = View.GONE
                destroyFeedAd()
            }
        })
        // Clears any old children before the new ad is rendered into the container.
        atNativeAdView.removeAllViews()
        // Express ads render into the container first; both kinds are then bound with prepare.
        if (nativeAd.isNativeExpress) {
            nativeAd.renderAdContainer(atNativeAdView, null)
        }
        nativeAd.prepare(atNativeAdView, null)
        return atNativeAdView
    }

    private fun createInterstitialListener(slotId: String): ATInterstitialListener {
        // Each call creates a new flow id and stores it in interstitialFlowId before returning,
        // which preloadInterstitial relies on for its load report.
        val flowId = AdClsReportHelper.generateFlowId(slotId)
        interstitialFlowId = flowId
        return object : ATInterstitialListener {
            /**
             * Latest ATAdInfo seen by this listener's show, click, close or video callbacks; it
             * stays null until one of them runs.
             */
            var adInfo: ATAdInfo? = null

            override fun onInterstitialAdLoaded() {
                LogUtils.d(TAG, "[TakuAdManager] 插屏 onInterstitialAdLoaded slotId=$slotId")
                // Sends whatever adInfo holds at load time, which for a fresh listener is still
                // null.
                AdClsReportHelper.report(flowId, SLOT_TYPE_INTERSTITIAL, "taku_fill", SCENE_HOME, slotId, adInfo)
            }

            override fun onInterstitialAdLoadFail(error: AdError) {
                // Clears the showing flag so that a failed load does not block later calls to
                // showInterstitialIfReady.
                interstitialIsShow = false
                LogUtils.d(TAG, "[TakuAdManager] 插屏 onInterstitialAdLoadFail: ${error.fullErrorInfo}")
            }

            override fun onInterstitialAdClicked(entity: ATAdInfo) {
                adInfo = entity
                AdClsReportHelper.report(flowId, SLOT_TYPE_INTERSTITIAL, "taku_click", SCENE_HOME, slotId, entity)
            }

            override fun onInterstitialAdShow(entity: ATAdInfo) {
                interstitialIsShow = true
                adInfo = entity
                AdClsReportHelper.report(flowId, SLOT_TYPE_INTERSTITIAL, "taku_impression", SCENE_HOME, slotId, entity)
            }

            override fun onInterstitialAdClose(entity: ATAdInfo) {
                // Blocks shows for 20000 ms. Later calls to showInterstitialIfReady return false
                // in that window even when an ad is ready.
                interstitialAllowShow = false
                adInfo = entity
                Handler(Looper.getMainLooper()).postDelayed({
                    interstitialAllowShow = true
                }, INTERSTITIAL_MIN_INTERVAL_MS.toLong())
            }

            override fun onInterstitialAdVideoStart(entity: ATAdInfo) {
                adInfo = entity
            }

            override fun onInterstitialAdVideoEnd(entity: ATAdInfo) {
                adInfo = entity
                interstitialIsShow = false
            }

            override fun onInterstitialAdVideoError(error: AdError) {
                interstitialIsShow = false
            }
        }
    }

    /**
     * Adds the view only if it is not already in the list, so repeat calls do not create
     * duplicates.
     */
    private fun registerBannerView(view: ATBannerView) {
        synchronized(bannerViews) {
            if (!bannerViews.contains(view)) {
                bannerViews.add(view)
            }
        }
    }

    internal fun unregisterBannerView(view: ATBannerView) {
        synchronized(bannerViews) {
            bannerViews.remove(view)
        }
    }

    fun registerFeedAdView(view: View) {
        synchronized(feedAdViews) {
            if (!feedAdViews.contains(view)) {
                feedAdViews.add(view)
            }
        }
    }

    /**
     * 关闭已展示的信息流/Banner：从父布局移除并隐藏。
     */
    override fun closeFeedAndBannerAds() {
        // Snapshots are copied under each list's lock, so views are removed and destroyed outside
        // the lock. The lists are then cleared in one step each.
        val feedSnapshot = synchronized(feedAdViews) { feedAdViews.toList() }
        val bannerSnapshot = synchronized(bannerViews) { bannerViews.toList() }
        LogUtils.d(TAG, "[TakuAdManager] closeFeedAndBannerAds feedCount=${feedSnapshot.size} bannerCount=${bannerSnapshot.size}")
        // Feed views are detached and hidden but not destroyed here; their ad object is released
        // by destroyFeedAd at the end.
        feedSnapshot.forEach { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            view.visibility = View.GONE
        }
        synchronized(feedAdViews) { feedAdViews.clear() }
        bannerSnapshot.forEach { view ->
            view.visibility = View.GONE
            (view.parent as? ViewGroup)?.removeView(view)
            // Banners are destroyed as well as detached, so a closed banner view cannot be shown
            // again.
            view.destroy()
        }
        synchronized(bannerViews) { bannerViews.clear() }
        destroyFeedAd()
    }

    fun destroyFeedAd() {
        // Does nothing when no feed ad is held; otherwise releases the SDK ad and drops the
        // reference.
        mNativeAd?.destory()
        mNativeAd = null
    }

    /**
     * A fun interface, so loadSplashAd can pass a lambda.
     */
    fun interface OnAdNotReadyListener {
        fun adnNotReady()
    }

    /** JASuperADManager's splash listener: a no-fill (with its code) comes as onNoAdLoaded. */
    interface SplashAdLoadListener : ITakuAdManager.SplashAdListener {
        fun onNoAdLoaded()
        /**
         * The code and message are dropped; implementers only learn that no ad came.
         */
        override fun onNoAdError(code: String, msg: String) = onNoAdLoaded()
    }

    /** JASuperADManager's rewarded listener: the reward comes as onRewardVerify, the close as onRewardVideoClosedFromJs. */
    interface RewardVideoLoadListener : ITakuAdManager.RewardVideoListener {
        fun onRewardVideoLoad()
        fun onRewardVideoAdUnavailable()
        fun onRewardVerify(showId: String, trackTime: String, rewardTime: String)
        fun onRewardVideoClosedFromJs()
        /**
         * Both overrides pass through to the JS-facing names, with the reward arguments passed
         * unchanged.
         */
        override fun onReward(showId: String, trackTime: String, rewardTime: String) = onRewardVerify(showId, trackTime, rewardTime)
        override fun onRewardVideoClosed() = onRewardVideoClosedFromJs()
    }

    /**
     * Each call replaces the rewarded ad object and its listener. It uses the application context
     * so the ad does not hold the activity, and starts loading at once. A null agentCode becomes
     * an empty string.
     */
    override fun initRewardVideoAd(activity: Activity, userData: String, agentCode: String?, listener: ITakuAdManager.RewardVideoListener) {
        this.rewardUserData = userData
        this.rewardAgentCode = agentCode ?: ""
        this.rewardPlacementId = AdConfigHelper.getRewardedAdId(Global.sTestEnv)
        LogUtils.d(TAG, "[TakuAdManager] initRewardVideoAd placementId=$rewardPlacementId userData=$userData")
        rewardVideoAd = ATRewardVideoAd(activity.applicationContext, rewardPlacementId).apply {
            setAdListener(object : ATRewardVideoListener {
                override fun onRewardedVideoAdLoaded() {
                    LogUtils.d(TAG, "[TakuAdManager] reward onRewardedVideoAdLoaded $adIsReady ${rewardCallback != null}")
                    // Only the first load after a reset counts. Later loads, such as the preload
                    // started at play start, leave the callback alone.
                    if (!adIsReady) {
                        adIsReady = true
                        if(rewardCallback != null) {
                            LogUtils.d(TAG, "[TakuAdManager] reward onRewardedVideoAdLoaded invoke callback")
                            rewardCallback?.invoke(true)
                        } else
                            LogUtils.d(TAG, "[TakuAdManager] reward onRewardedVideoAdLoaded not invoke callback ${rewardCallback != null}")
                    }
                }
                override fun onRewardedVideoAdFailed(error: AdError) {
                    LogUtils.e(TAG, "[TakuAdManager] reward onRewardedVideoAdFailed ${error.fullErrorInfo}")
                    // Failures are reported as false only before an ad became ready; a failed
                    // reload after that is only logged.
                    if (!adIsReady) {
                        rewardCallback?.invoke(false)
                    }
                }
                override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
                    rewardIsShowing = true
                    LogUtils.d(TAG, "[TakuAdManager] reward onRewardedVideoAdPlayStart showId=${adInfo.showId} rewardIsShowing=$rewardIsShowing")
                    // Starts loading the next ad while this one plays, so a later show has one
                    // ready.
                    rewardVideoAd?.load()
                }
                override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo) {
                    LogUtils.d(TAG, "[TakuAdManager] reward onRewardedVideoAdPlayEnd showId=${adInfo.showId}")
                }
                override fun onRewardedVideoAdPlayFailed(error: AdError, adInfo: ATAdInfo) {
                    LogUtils.e(TAG, "[TakuAdManager] reward onRewardedVideoAdPlayFailed ${error.fullErrorInfo}")
                    // A play failure only shows a toast; the caller's listener is not notified.
                    ToastUtil.showShort("暂无广告")
                }
                override fun onRewardedVideoAdClosed(adInfo: ATAdInfo) {
                    rewardIsShowing = false
                    LogUtils.d(TAG, "[TakuAdManager] reward onRewardedVideoAdClosed showId=${adInfo.showId} rewardIsShowing=$rewardIsShowing")
                    listener.onRewardVideoClosed()
                }
                override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) {
                    LogUtils.d(TAG, "[TakuAdManager] reward onRewardedVideoAdPlayClicked showId=${adInfo.showId}")
                }
                override fun onReward(adInfo: ATAdInfo) {
                    LogUtils.d(TAG, "[TakuAdManager] reward onReward showId=${adInfo.showId}")
                    // showId falls back to an empty string; trackTime is the time of the show call
                    // and rewardTime is the current time, both in milliseconds.
                    listener.onReward(adInfo.showId ?: "", rewardTrackTime.toString(), System.currentTimeMillis().toString())
                }
            })
            load()
        }
    }

    override fun loadBannerAd(activity: Activity, slotId: String, width: Int, height: Int, onAdLoaded: (View?, Throwable?) -> Unit) {
        // A new banner view is built for every call and given to onAdLoaded on both success and
        // failure.
        val bannerView = ATBannerView(activity)
        val flowId = AdClsReportHelper.generateFlowId(slotId)
        // Shared by all callbacks of this banner; set by show and click events.
        val loadedAdInfoHolder = Ref.ObjectRef<ATAdInfo>()

        bannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerAutoRefreshFail(error: AdError?) {
            }

            override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {
            }

            override fun onBannerLoaded() {
                // Fill is reported only if an earlier onBannerShow or onBannerClicked stored an
                // ATAdInfo; otherwise only the caller is notified.
                loadedAdInfoHolder.element?.let { adInfo ->
                    AdClsReportHelper.report(flowId, SLOT_TYPE_BANNER, "taku_fill", SCENE_ME, slotId, adInfo)
                }
                onAdLoaded(bannerView, null)
            }

            override fun onBannerFailed(error: AdError) {
                // The view is taken out of the close list before it is handed back with the error.
                onAdLoaded(bannerView.also { unregisterBannerView(it) }, Throwable(error.fullErrorInfo))
            }

            override fun onBannerClicked(adInfo: ATAdInfo) {
                loadedAdInfoHolder.element = adInfo
                AdClsReportHelper.report(flowId, SLOT_TYPE_BANNER, "taku_click", SCENE_ME, slotId, adInfo)
            }

            override fun onBannerShow(adInfo: ATAdInfo) {
                loadedAdInfoHolder.element = adInfo
                AdClsReportHelper.report(flowId, SLOT_TYPE_BANNER, "taku_impression", SCENE_ME, slotId, adInfo)
            }

            override fun onBannerClose(adInfo: ATAdInfo) {
            }
        })
        bannerView.placementId = slotId
        val localMap = mutableMapOf<String, Any>()
        // Requested size goes to the SDK as local extras keyed key_width and key_height.
        localMap["key_width"] = width
        localMap["key_height"] = height
        bannerView.setLocalExtra(localMap)
        bannerView.setShowConfig(AdClsReportHelper.getAtShowConfig())
        LogUtils.d(TAG, "[TakuAdManager] loadBannerAd slotId=$slotId")
        AdClsReportHelper.report(flowId, SLOT_TYPE_BANNER, "taku_load", SCENE_ME, slotId, null)
        bannerView.loadAd()
        // Registered after loadAd so closeFeedAndBannerAds can later detach and destroy it.
        registerBannerView(bannerView)
    }

    override fun loadFeedAd(activity: Activity, slotId: String, width: Int, height: Int, onAdLoaded: (View?, Throwable?) -> Unit) {
        LogUtils.d(TAG, "[TakuAdManager] atNative is null ${atNative == null}")
        // A new ATNative is made for each call, so the result goes to this call's activity,
        // slotId, width, height and onAdLoaded.
        atNative = ATNative(activity, slotId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                LogUtils.d(TAG, "[TakuAdManager] 信息流 onNativeAdLoaded")
                try {
                    // Render errors, including a missing ATNative or NativeAd, are caught and
                    // passed to onAdLoaded as (null, e).
                    val adView = createAndRenderFeedAdView(activity, slotId, width, height)
                    registerFeedAdView(adView)
                    onAdLoaded(adView, null)
                } catch (e: Exception) {
                    onAdLoaded(null, e)
                }
            }

            // A load failure returns no view and wraps the SDK's full error text in a Throwable.
            override fun onNativeAdLoadFail(error: AdError) {
                LogUtils.e(TAG, "[TakuAdManager] 信息流 onNativeAdLoadFail: ${error.fullErrorInfo}")
                onAdLoaded(null, Throwable(error.fullErrorInfo))
            }
        })
        val localMap = mutableMapOf<String, Any>()
        localMap["key_width"] = width
        localMap["key_height"] = height
        localMap["tt_image_height"] = TT_IMAGE_HEIGHT
        // WRAP_CONTENT is -2, so this height key asks for wrapped height rather than a fixed size.
        localMap["gdtad_height"] = ViewGroup.LayoutParams.WRAP_CONTENT
        LogUtils.d(TAG, "[TakuAdManager] loadFeedAd slotId=$slotId")
        // The load report uses its own flow id, separate from the one created when the ad is
        // rendered.
        AdClsReportHelper.report(AdClsReportHelper.generateFlowId(slotId), SLOT_TYPE_FEED, "taku_load", SCENE_HOME, slotId, null)
        // atNative was assigned just above in this call.
        atNative!!.setLocalExtra(localMap)
        atNative!!.makeAdRequest()
    }

    override fun loadSplashAd(context: Context, placementId: String, width: Int, height: Int, listener: ITakuAdManager.SplashAdListener) {
        LogUtils.d(TAG, "[TakuAdManager] loadSplashAd placementId=$placementId")
        // One flow id covers the load, fill, impression and click reports of this splash request.
        val flowId = AdClsReportHelper.generateFlowId(placementId)
        val loadedAdInfoHolder = Ref.ObjectRef<ATAdInfo>()
        AdClsReportHelper.report(flowId, SLOT_TYPE_SPLASH, "taku_load", SCENE_APP_START, placementId, null)
        // Replaced on every load, so showSplashAd reports "not ready" to the listener of the
        // latest loadSplashAd.
        adNotReadyListener = OnAdNotReadyListener{
            listener.onNoAdError("","taku ad not ready")
        }
        val splashListener = object : ATSplashExListener {
            override fun onAdDismiss(entity: ATAdInfo, splashAdExtraInfo: ATSplashAdExtraInfo) {
                loadedAdInfoHolder.element = entity
                listener.onAdDismiss()
            }

            override fun onDeeplinkCallback(atAdInfo: ATAdInfo?, b: Boolean) {

            }

            override fun onDownloadConfirm(
                context: Context?,
                atAdInfo: ATAdInfo?,
                atNetworkConfirmInfo: ATNetworkConfirmInfo?
            ) {
            }

            override fun onSplashAdReward(atAdInfo: ATAdInfo?) {

            }

            override fun onAdLoadTimeout() {
                LogUtils.d(TAG, "[TakuAdManager] 开屏 onAdLoadTimeout")
                listener.onAdLoadTimeout()
            }

            override fun onNoAdError(error: AdError) {
                LogUtils.d(TAG, "[TakuAdManager] 开屏 onNoAdError: ${error.fullErrorInfo}")
                // The SDK error code is turned into a string before it goes to the caller.
                listener.onNoAdError(error.code.toString(), error.fullErrorInfo)
            }

            override fun onAdLoaded(isTimeout: Boolean) {
                LogUtils.d(TAG, "[TakuAdManager] 开屏 onAdLoaded isTimeout=$isTimeout")
                listener.onAdLoaded(isTimeout)
            }

            override fun onAdClick(entity: ATAdInfo) {
                loadedAdInfoHolder.element = entity
                AdClsReportHelper.report(flowId, SLOT_TYPE_SPLASH, "taku_click", SCENE_APP_START, placementId, entity)
                listener.onAdClick()
            }

            override fun onAdShow(entity: ATAdInfo) {
                loadedAdInfoHolder.element = entity
                // Fill and impression are both reported when the ad shows; apart from taku_load,
                // nothing is reported at load time.
                AdClsReportHelper.report(flowId, SLOT_TYPE_SPLASH, "taku_fill", SCENE_APP_START, placementId, entity)
                AdClsReportHelper.report(flowId, SLOT_TYPE_SPLASH, "taku_impression", SCENE_APP_START, placementId, entity)
                listener.onAdShow()
            }
        }
        // Overwrites any earlier splash object; showSplashAd and getSplashAd only see the latest
        // one.
        atSplashAd = ATSplashAd(context, placementId, splashListener, SPLASH_LOAD_TIMEOUT_MS)
        val localMap = HashMap<String, Any?>()
        localMap["dm_is_can_get_oaid"] = false
        localMap["dm_set_oaid"] = AccountManager.getOaId()
        LogUtils.d(TAG, "localMap : ${Gson().toJson(localMap)}")
        // Requested size goes in the same local extras map, keyed key_width and key_height.
        localMap["key_width"] = width
        localMap["key_height"] = height
        localMap["dm_is_can_get_oaid"] = false
        localMap["dm_set_oaid"] = AccountManager.getOaId()
        LogUtils.d(TAG, "localMap : ${Gson().toJson(localMap)}")
        // Local extras are set before loadAd so the request carries them.
        atSplashAd?.setLocalExtra(localMap)
        atSplashAd?.loadAd()
    }

    override fun onResume(activity: Activity, interstitialSlotId: String) {
        // 只有 activity 未销毁且位于栈顶时才处理插屏
        if (activity.isDestroyed || !AppUtil.isTopActivity(activity)) {
            LogUtils.d(TAG, "[TakuAdManager] onResume 跳过：activity 销毁或非栈顶")
            return
        }
        if(_hadGotoPreviewPage){
            LogUtils.d(TAG, "[TakuAdManager] onResume 刚从直播页返回，尝试展示插屏")
            showInterstitialIfReady(activity, interstitialSlotId)
        }
        // Cleared after every pass that gets past the guard, whether or not an interstitial was
        // shown.
        _hadGotoPreviewPage = false
    }

    override fun onStop() {
    }

    override fun preloadInterstitial(context: Context, slotId: String) {
        LogUtils.d(TAG, "[TakuAdManager] preloadInterstitial slotId=$slotId")
        // The ATInterstitial is made once, with the slotId of the first call; later calls only
        // swap the listener and reload.
        if (mInterstitialAd == null) {
            mInterstitialAd = ATInterstitial(context, slotId)
        }
        // A new listener means a new flow id, which the load report below picks up through
        // interstitialFlowId.
        mInterstitialAd?.setAdListener(createInterstitialListener(slotId))
        mInterstitialAd?.load()
        AdClsReportHelper.report(interstitialFlowId, SLOT_TYPE_INTERSTITIAL, "taku_load", SCENE_HOME, slotId, null)
    }

    override fun setHadGotoPreviewPage(hadGotoPreviewPage: Boolean) {
        LogUtils.d(TAG, "[TakuAdManager] setHadGotoPreviewPage($hadGotoPreviewPage)")
        _hadGotoPreviewPage = hadGotoPreviewPage
    }

    override fun showInterstitialIfReady(activity: Activity, slotId: String): Boolean {
        // Without an ad object it only starts a preload and returns false; the ad can show on a
        // later call.
        if (mInterstitialAd == null) {
            LogUtils.d(TAG, "[TakuAdManager] showInterstitialIfReady 插屏未初始化，预加载")
            preloadInterstitial(activity.applicationContext, slotId)
            return false
        }
        val localMap = mutableMapOf<String, Any>()
        mInterstitialAd?.entryAdScenario(slotId, localMap)
        // A not-ready ad is reloaded with its current listener and flow id, and this call returns
        // false.
        if (mInterstitialAd?.isAdReady() != true) {
            LogUtils.d(TAG, "[TakuAdManager] showInterstitialIfReady 插屏未准备好，重新加载")
            mInterstitialAd?.load()
            return false
        }
        // Shows only if no interstitial is marked showing and the 20000 ms close window has
        // passed; true is returned only when show is called.
        if (!interstitialIsShow && interstitialAllowShow) {
            LogUtils.d(TAG, "[TakuAdManager] showInterstitialIfReady 展示插屏")
            mInterstitialAd?.show(activity, AdClsReportHelper.getAtShowConfig())
            return true
        }
        LogUtils.d(TAG, "[TakuAdManager] showInterstitialIfReady 不展示：已展示=$interstitialIsShow allowShow=$interstitialAllowShow")
        return false
    }

    override fun resetInterstitialOnForeground() {
        LogUtils.d(TAG, "[TakuAdManager] resetInterstitialOnForeground")
        // Clears only the showing flag; the close window in interstitialAllowShow keeps running.
        interstitialIsShow = false
    }

    override fun showRewardVideoAd(activity: Activity): Boolean {
        // Returns false only when initRewardVideoAd has not run; otherwise it calls show and
        // returns true without checking readiness.
        val ad = rewardVideoAd ?: return false
        // Set before buildRewardShowConfig, so the config and the later onReward use the same show
        // time.
        rewardTrackTime = System.currentTimeMillis()
        val localMap = mutableMapOf<String, Any>()
        ad.entryAdScenario(rewardScenarioId, localMap)
        LogUtils.d(TAG, "[TakuAdManager] showRewardVideoAd placementId=$rewardPlacementId scenarioId=$rewardScenarioId trackTime=$rewardTrackTime")
        ad.show(activity, buildRewardShowConfig())
        return true
    }

    override fun setRewardVideoScenario(status: Int) {
        // An empty id list leaves the current scenario id unchanged.
        val rewardVideoAdIds = AdConfigHelper.getTakuIds()
        if (rewardVideoAdIds.isEmpty()) return
        // Looks up the entry for status and falls back to the entry for 1 when the first result is
        // null or empty; if both are missing the id becomes an empty string.
        rewardScenarioId = rewardVideoAdIds.get(status) ?: ""
        if (rewardScenarioId.isEmpty()) {
            rewardScenarioId = rewardVideoAdIds.get(1) ?: ""
        }
        LogUtils.d(TAG, "[TakuAdManager] setRewardVideoScenario status=$status scenarioId=$rewardScenarioId")
    }

    /**
     * 设置激励视频加载完成回调。
     */
    fun setRewardAdIsLoadListener(callback: (Boolean) -> Unit) {
        LogUtils.d(TAG, "setRewardAdIsLoadListener callback  $callback")
        // Clearing the flag here means that if an ad had already loaded, the callback fires only
        // on the next load event.
        adIsReady = false
        rewardCallback = callback
    }

    override fun showSplashAd(activity: Activity, container: ViewGroup, extra: Any?) {
        LogUtils.d(TAG, "takuAdManager showSplashAd atSplashAd.isReady ${atSplashAd?.isAdReady}")
        // Shows only a ready splash ad. Otherwise it calls the listener stored by loadSplashAd, or
        // does nothing if none was stored.
        if(atSplashAd != null && atSplashAd!!.isAdReady){
            atSplashAd?.show(activity, container, null, AdClsReportHelper.getAtShowConfig())
        }else{
            adNotReadyListener?.adnNotReady()
        }
    }

    override fun releaseSplashAd() {
        // Drops only the reference; adNotReadyListener is kept, so a later showSplashAd still
        // reports "not ready" to the last listener.
        atSplashAd = null
    }

    fun initAdSize(context: Context, width: Int, height: Int, imageHeight: Int = 0) {
    }

    /**
     * Returns the latest splash object, or null before loadSplashAd or after releaseSplashAd.
     */
    fun getSplashAd(): ATSplashAd? = atSplashAd

}
