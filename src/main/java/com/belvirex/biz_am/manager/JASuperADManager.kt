/*
 * Routes every ad request of the app (feed, banner, splash, interstitial, rewarded) to one of two
 * managers, picked per slot by the display type from JAAdSlotConfigManager: type 3 goes to the
 * MiaoYan manager and type 1 to the ITakuAdManager; any other type is skipped. The class is a
 * lazily created singleton. The MiaoYan manager is fixed when the instance is built. The Taku
 * manager is only stored by initJASuperAdManager, so until init succeeds every Taku call is
 * silently skipped through the safe-call operator. Shared state is limited to the preview-page
 * keyword list and the debug/release ID fields that init reads and may overwrite.
 */
package com.belvirex.biz_am.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.belvirex.ads.MyAdConfig
import com.belvirex.ads.utils.CommonUtil
import com.belvirex.ads.utils.EventReportUtils
import com.belvirex.basic.component.ActivityManager
import com.belvirex.sdk.logger.LogUtils

import kotlin.jvm.JvmStatic

/**
 * 广告聚合管理器
 *
 * 统一调用入口，支持爆米花(Taku) 与 秒眼AdX(MiaoYanAdX) 双 SDK，
 * 根据 [JAAdSlotConfigManager.getDisplayType] 选择分支：
 *   1 = 爆米花；3 = 秒眼AdX
 */
class JASuperADManager private constructor() {

    companion object {

        /**
         * Volatile so that a fully built instance written inside the synchronized block is visible
         * to threads that read it without taking the lock.
         */
        @Volatile
        private var instance: JASuperADManager? = null

        @JvmStatic
        fun getInstance(): JASuperADManager =
            instance ?: synchronized(this) {
                // Second null check inside the lock keeps two threads that both saw null on the
                // first check from creating two instances.
                instance ?: JASuperADManager().also { instance = it }
            }

        /**
         * 获取屏幕宽高（像素），宽取较短边
         */
        private fun getScreenSize(context: Context): Pair<Int, Int> {
            val metrics = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Reads the metrics of the default display into the freshly created DisplayMetrics.
            // The values therefore follow the current orientation and are swapped below.
            wm.defaultDisplay.getMetrics(metrics)
            val width = metrics.widthPixels
            val height = metrics.heightPixels
            // Returns (shorter side, longer side) whatever the orientation, so callers always get
            // portrait-style sizes; e.g. a landscape 2400x1080 reading yields (1080, 2400).
            return if (width > height) height to width else width to height
        }

        /** 判断是否使用 MiaoYan 秒眼聚合 SDK（displayType=3 为秒眼） */
        private fun isMiaoYanAdxSlot(slotId: String): Boolean =
            JAAdSlotConfigManager.getDisplayType(slotId) == 3

        /** 默认预览页类名关键词 */
        private val defaultPreviewPageKeywords = listOf(
            "CameraPlayer",
            "GunBall",
            "DoorbellCloudPlayBack",
            "VideoCallPlay",
            "CameraLivePlayer"
        )
    }

    /** 爆米花广告管理器（初始化时注入） */
    private var takuAdManager: ITakuAdManager? = null

    /** 秒眼广告管理器 */
    private val miaoYanAdxManager: MiaoYanAdxManagerBase = MiaoYanAdxManager.getInstance()
    /** 预览页类名关键词（ActivityManager 当前页 className 包含任一关键词则视为预览页） */
    private var previewPageClassKeywords: List<String> = defaultPreviewPageKeywords
    /**
     * Debug/release ID pairs. initJASuperAdManager picks one set by isTestEnv, and a non-empty
     * override argument replaces the chosen value and is also written into the matching Release
     * field.
     */
    var positionIdDebug ="YOUR_POSITION_ID_DEBUG"
    var positionIdRelease ="YOUR_POSITION_ID_RELEASE"
    var feedAdIdDebug ="YOUR_FEED_AD_ID_DEBUG"
    var feedAdIdRelease ="YOUR_FEED_AD_ID_RELEASE"
    var interstitialAdIdDebug ="YOUR_INTERSTITIAL_AD_ID_DEBUG"
    var interstitialAdIdRelease ="YOUR_INTERSTITIAL_AD_ID_RELEASE"
    var appIdDebug ="YOUR_APP_ID_DEBUG"
    var appIdRelease ="YOUR_APP_ID_RELEASE"
    /**
     * 加载信息流广告
     *
     * @param activity 宿主 Activity
     * @param slotId   广告位 ID
     */
    fun loadFeedAd(activity: AppCompatActivity, slotId: String, onAdLoaded: (View?, Throwable?) -> Unit) {
        // Only display types 1 and 3 are served. For any other type the callback gets (null,
        // null), meaning skipped with no error, and it is called synchronously before returning.
        if (JAAdSlotConfigManager.getDisplayType(slotId).let { it != 1 && it != 3 }) {
            LogUtils.d("JASuperAD", "[JASuperADManager] loadFeedAd slotId=$slotId 跳过")
            onAdLoaded(null, null)
            return
        }
        // Only the shorter screen side is used, so the feed ad spans the full portrait width even
        // in landscape.
        val (screenWidth, _) = getScreenSize(activity)
        val expressWidth = screenWidth
        // -2 is the value of the Android WRAP_CONTENT layout constant. It is passed unchanged to
        // whichever manager loads the ad.
        val expressHeight = -2
        // MiaoYan slots return right after dispatch, so a type-3 slot never reaches the Taku
        // branch below.
        if (isMiaoYanAdxSlot(slotId)) {
            LogUtils.d("JASuperAD", "[JASuperADManager] loadFeedAd slotId=$slotId")
            miaoYanAdxManager.loadFeedAd(
                activity,
                slotId,
                expressWidth,
                expressHeight,
                onAdLoaded
            )
            return
        }
        // If init has not stored a Taku manager, the load is skipped and onAdLoaded is never
        // invoked for this slot.
        if (JAAdSlotConfigManager.getDisplayType(slotId) == 1) {
            LogUtils.d("JASuperAD", "[JASuperADManager] useTaku slotId=$slotId ${takuAdManager==null}")
            takuAdManager?.loadFeedAd(
                activity,
                slotId,
                expressWidth,
                expressHeight,
                onAdLoaded
            )
        }
    }

    /**
     * 加载信息流广告（从 JAAdSlotConfigManager 获取信息流广告位）
     *
     * @param activity    宿主 Activity
     * @param onAdLoaded  广告视图回调（加载失败 view=null）
     */
    fun loadFeedAd(activity: AppCompatActivity, onAdLoaded: (View?, Throwable?) -> Unit) {
        // Resolves the feed slot from configuration and then goes through the same display-type
        // gate as an explicit slotId.
        val slotId = JAAdSlotConfigManager.getFeedSlotId()
        LogUtils.d("JASuperAD", "[JASuperADManager] loadFeedAd slotId=$slotId")
        loadFeedAd(activity, slotId, onAdLoaded)
    }

    /**
     * 加载横幅广告
     *
     * @param activity 宿主 Activity
     * @param slotId   广告位 ID
     */
    fun loadBannerAd(activity: AppCompatActivity, slotId: String, onAdLoaded: (View?, Throwable?) -> Unit) {
        // Same gate as the feed load: unsupported display types answer (null, null) at once.
        if (JAAdSlotConfigManager.getDisplayType(slotId).let { it != 1 && it != 3 }) {
            onAdLoaded(null, null)
            return
        }
        val (screenWidth, _) = getScreenSize(activity)
        // Width is the shorter side minus a 28dp margin, and height is a quarter of that width;
        // e.g. 1080 px wide and dp2px returning 84 gives 996 x 249.
        val expressWidth = screenWidth - CommonUtil.dp2px(activity,28f)
        val expressHeight = expressWidth / 4
        // The banner is requested only through the Taku manager. With no stored manager, the
        // callback is not called.
        takuAdManager?.loadBannerAd(
            activity,
            slotId,
            expressWidth,
            expressHeight,
            onAdLoaded
        )
    }

    /**
     * 加载横幅广告（从 JAAdSlotConfigManager 获取横幅广告位）
     *
     * @param activity    宿主 Activity
     * @param onAdLoaded  广告视图回调（加载失败 view=null）
     */
    fun loadBannerAd(activity: AppCompatActivity, onAdLoaded: (View?, Throwable?) -> Unit) {
        val slotId = JAAdSlotConfigManager.getBannerSlotId()
        LogUtils.d("JASuperAD", "[JASuperADManager] loadBannerAd slotId=$slotId")
        loadBannerAd(activity, slotId, onAdLoaded)
    }

    /**
     * 关闭/销毁已加载的信息流与横幅广告
     */
    fun closeFeedAndBannerAds() {
        LogUtils.d("JASuperAD", "[JASuperADManager] closeFeedAndBannerAds")
        // Both managers are told to close, whatever the slot types, so the call is harmless for a
        // manager that never loaded anything.
        miaoYanAdxManager.closeFeedAndBannerAds()
        takuAdManager?.closeFeedAndBannerAds()
    }

    /**
     * 冷启动加载：从 [JAAdSlotConfigManager] 取开屏广告位 ID。
     *
     * 内部会校验 slotId 非空且 displayType 为 1/3，否则回调 onSkipToMain。
     *
     * @param activity  宿主 Activity
     * @param container 当前占位容器（供 MiaoYan 路径使用）
     * @param extra     额外参数（当前未使用）
     * @param listener  冷启动 loaded / click / dismiss / timeout / skip 回调
     */
    fun loadColdStartAd(activity: AppCompatActivity, container: FrameLayout, extra: Any?, listener: ColdStartAdListener) {
        val slotId = JAAdSlotConfigManager.getSplashSlotId()
        LogUtils.d("JASuperAD", "[JASuperADManager] loadColdStartAd slotId=$slotId")
        // The empty check runs first, so no display-type lookup is done for a missing splash slot,
        // and the listener is sent straight to onSkipToMain.
        if (slotId.isEmpty() || JAAdSlotConfigManager.getDisplayType(slotId).let { it != 1 && it != 3 }) {
            LogUtils.d("JASuperAD", "[JASuperADManager] loadColdStartAd 跳过：slotId 为空或不应展示")
            listener.onSkipToMain()
            return
        }
        LogUtils.d("JASuperAD", "useMiaoYanAdx(slotId) : ${isMiaoYanAdxSlot(slotId)}")
        // The MiaoYan splash gets the container and full screen size. Its listener is adapted
        // callback by callback onto ColdStartAdListener, and the method returns after dispatch.
        if (isMiaoYanAdxSlot(slotId)) {
            val (screenWidth, screenHeight) = getScreenSize(activity)
            miaoYanAdxManager.loadSplashAd(
                activity,
                container,
                slotId,
                screenWidth,
                screenHeight,
                object : MiaoYanAdxSplashListener {
                    // Each MiaoYan callback forwards its arguments unchanged, so adInfo and
                    // extraInfo reach the caller only on this path.
                    override fun onAdLoaded(isMaterial: Boolean) {
                        listener.onAdLoaded(isMaterial)
                    }

                    override fun onAdShow(adInfo: MiaoYanAdxAdInfo?) {
                        listener.onAdShow(adInfo)
                    }

                    override fun onAdClick(adInfo: MiaoYanAdxAdInfo?) {
                        listener.onAdClick(adInfo)
                    }

                    override fun onAdDismiss(adInfo: MiaoYanAdxAdInfo?, extraInfo: MiaoYanAdxSplashExtraInfo?) {
                        listener.onAdDismiss(adInfo, extraInfo)
                    }

                    override fun onAdLoadTimeout() {
                        listener.onAdLoadTimeout()
                    }

                    override fun onNoAdError(error: MiaoYanAdxAdError) {
                        listener.onNoAdError(error)
                    }
                }
            )
            return
        }
        if (JAAdSlotConfigManager.getDisplayType(slotId) != 1) {
            listener.onSkipToMain()
            return
        }
        // Taku splash loading takes no container; display happens later through showColdStartAd,
        // which passes the container.
        val (screenWidth, screenHeight) = getScreenSize(activity)
        takuAdManager?.loadSplashAd(
            activity,
            slotId,
            screenWidth,
            screenHeight,
            object : TakuAdManager.SplashAdLoadListener {
                // The Taku listener has no ad-info objects, so show, click and dismiss are
                // forwarded with null arguments.
                override fun onAdLoaded(isMaterial: Boolean) {
                    listener.onAdLoaded(isMaterial)
                }

                override fun onAdShow() {
                    listener.onAdShow(null)
                }

                override fun onAdClick() {
                    listener.onAdClick(null)
                }

                override fun onAdDismiss() {
                    listener.onAdDismiss(null, null)
                }

                override fun onAdLoadTimeout() {
                    listener.onAdLoadTimeout()
                }

                // Taku no-fill has no MiaoYanAdxAdError to pass, so it maps to onSkipToMain
                // instead of onNoAdError.
                override fun onNoAdLoaded() {
                    listener.onSkipToMain()
                }
            }
        )
    }

    /**
     * 初始化激励广告（调用 ITakuAdManager.initRewardVideoAd）
     *
     * @param activity  宿主 Activity
     * @param userData  业务方透传参数（用于激励验证）
     * @param agentCode 渠道号（可选）
     * @param listener  广告状态回调
     */
    fun initIncentiveAd(activity: Activity, userData: String, agentCode: String? = "", listener: IncentiveAdListener, ) {
        LogUtils.d("JASuperAD", "[JASuperADManager] initIncentiveAd userData=$userData agentCode=$agentCode")
        // Rewarded video is served only by the Taku manager. Without a stored manager, no listener
        // callback ever fires.
        takuAdManager?.initRewardVideoAd(
            activity,
            userData,
            agentCode,
            object : TakuAdManager.RewardVideoLoadListener {
                override fun onRewardVideoLoad() {
                    // IncentiveAdListener 没有加载完成回调
                }

                override fun onRewardVideoAdUnavailable() {
                    listener.onAdUnavailable()
                }

                // The three verification strings are passed through unchanged to the caller's
                // onReward.
                override fun onRewardVerify(showId: String, trackTime: String, rewardTime: String) {
                    listener.onReward(showId, trackTime, rewardTime)
                }

                override fun onRewardVideoClosedFromJs() {
                    listener.onRewardVideoClosed()
                }
            },
        )
    }

    /**
     * 显示激励广告
     * @param activity 宿主 Activity
     * @return true 表示已调起展示，false 表示未调起（如广告未加载、数据无效等）
     */
    fun showIncentiveAd(activity: Activity): Boolean {
        // Comparing with true turns a missing Taku manager (null result) into false, so callers
        // get a plain Boolean.
        val shown = takuAdManager?.showRewardVideoAd(activity) == true
        LogUtils.d("JASuperAD", "[JASuperADManager] showIncentiveAd shown=$shown")
        return shown
    }

    /**
     * 设置激励广告场景状态
     *
     * @param status 场景状态
     */
    fun setIncentiveScenario(status: Int) {
        LogUtils.d("JASuperAD", "[JASuperADManager] setIncentiveScenario status=$status")
        // The scenario status is forwarded as-is to the Taku manager and is ignored if none is
        // stored.
        takuAdManager?.setRewardVideoScenario(status)
    }

    /**
     * 冷启动展示（MiaoYan 已在加载时展示则跳过，否则交给 Taku 展示）
     *
     * @param activity  宿主 Activity
     * @param container 广告容器
     * @param extra     可选额外参数
     */
    fun showColdStartAd(activity: Activity, container: ViewGroup,extra: Any?) {
        // Depends on loadColdStartAd having run first: a MiaoYan splash shows itself during
        // loading, so this only shows a Taku splash when MiaoYan has not shown one.
        if (miaoYanAdxManager.hasSplashShown()) {
            LogUtils.d("JASuperAD", "[JASuperADManager] showColdStartAd MiaoYan 已在 load 时展示，跳过")
            return
        }
        LogUtils.d("JASuperAD", "[JASuperADManager] showColdStartAd 调用 TakuAdManager.showSplashAd")
        takuAdManager?.showSplashAd(activity, container, extra)
    }

    /**
     * 加载热启动广告（与冷启动使用同一套逻辑）
     *
     * @param activity  宿主 Activity
     * @param container 当前占位容器
     * @param extra     额外参数（当前未使用）
     * @param listener  与冷启动相同的回调
     */
    fun loadHotStartAd(activity: AppCompatActivity, container: FrameLayout, extra: Any?, listener: ColdStartAdListener) {
        // Hot start shares the splash slot, gate and listener mapping of the cold start path, so
        // changes to loadColdStartAd affect both.
        loadColdStartAd(activity, container, extra, listener)
    }

    /**
     * 显示插屏
     *
     * @param activity 宿主 Activity
     * @param slotId   广告位 ID
     * @return true 表示已调起展示，false 表示未调起（如无缓存）
     */
    fun showInterstitialIfReady(activity: AppCompatActivity, slotId: String): Boolean {
        // Unsupported display types report false (not shown) without contacting either manager.
        if (JAAdSlotConfigManager.getDisplayType(slotId).let { it != 1 && it != 3 }) {
            return false
        }
        if (isMiaoYanAdxSlot(slotId)) {
            return miaoYanAdxManager.showInterstitialIfReady(activity, slotId)
        }
        if (JAAdSlotConfigManager.getDisplayType(slotId) == 1) {
            // A null Taku manager yields false through the true comparison.
            return takuAdManager?.showInterstitialIfReady(activity, slotId) == true
        }
        return false
    }

    /**
     * 显示插屏（使用 JAAdSlotConfigManager 提供的插屏广告位 ID）
     *
     * @param activity 宿主 Activity
     * @return true 表示已调起展示，false 表示未调起（如无缓存）
     */
    fun showInterstitialIfReady(activity: AppCompatActivity): Boolean {
        val slotId = JAAdSlotConfigManager.getInterstitialSlotId()
        // Delegates to the slot-based overload, so the same display-type routing applies. Only the
        // result is logged here.
        val result = showInterstitialIfReady(activity, slotId)
        LogUtils.d("JASuperAD", "[JASuperADManager] showInterstitialIfReady slotId=$slotId result=$result")
        return result
    }

    /**
     * 预加载插屏（使用 JAAdSlotConfigManager 提供的插屏广告位 ID）
     *
     * @param activity 宿主 Activity（用于拿 applicationContext），便于传入即时当前页面
     */
    fun preloadInterstitial(activity: Activity) {
        // Uses the configured interstitial slot. Unsupported display types are dropped silently by
        // the overload.
        val slotId = JAAdSlotConfigManager.getInterstitialSlotId()
        LogUtils.d("JASuperAD", "[JASuperADManager] preloadInterstitial slotId=$slotId")
        preloadInterstitial(activity, slotId)
    }

    /**
     * 预加载插屏
     *
     * @param activity 宿主 Activity（用于拿 applicationContext）
     * @param slotId   广告位 ID
     */
    fun preloadInterstitial(activity: Activity, slotId: String) {
        if (JAAdSlotConfigManager.getDisplayType(slotId).let { it != 1 && it != 3 }) {
            return
        }
        if (isMiaoYanAdxSlot(slotId)) {
            // Only the application context is handed on, so preloading does not depend on this
            // Activity staying alive.
            miaoYanAdxManager.preloadInterstitial(activity.applicationContext, slotId)
            return
        }
        if (JAAdSlotConfigManager.getDisplayType(slotId) == 1) {
            takuAdManager?.preloadInterstitial(activity.applicationContext, slotId)
        }
    }

    /**
     * APP 切换至前台时调用：按插屏广告位的 displayType 通知对应 Manager 检查是否展示插屏。
     */
    fun onResume(activity: Activity) {
        // Uses the configured interstitial slot. The two checks below are separate ifs, but a slot
        // has a single display type, so at most one manager is notified.
        LogUtils.d("JASuperAD", "[JASuperADManager] onResume 检查是否展示插屏")
        val slotDefault = JAAdSlotConfigManager.getInterstitialSlotId()
        if (isMiaoYanAdxSlot(slotDefault)) {
            miaoYanAdxManager.onResume(activity,slotDefault)
        }
        if (JAAdSlotConfigManager.getDisplayType(slotDefault) == 1) {
            takuAdManager?.onResume(activity,slotDefault)
        }
    }

    /**
     * APP 切换至后台时：若当前页为预览页则通知各 Manager 更新 hadGotoPreviewPage 并预加载插屏，
     * 然后通知各 Manager onStop
     */
    fun onStop() {
        LogUtils.d("JASuperAD", "[JASuperADManager] onStop 检查是否从直播页返回")
        // The current activity is obtained through reflection on ActivityManager's getInstance and
        // getCurrentActivity. Any failure, such as a missing method, is caught and logged, and the
        // managers' onStop calls below still run.
        try {
            val getInstanceMethod = ActivityManager::class.java.getMethod("getInstance")
            val activityManager = getInstanceMethod.invoke(null)
            val getCurrentActivityMethod = activityManager?.javaClass?.getMethod("getCurrentActivity")
            val currentActivity = if (activityManager != null) getCurrentActivityMethod?.invoke(activityManager) else null

            val className: String? = currentActivity?.javaClass?.name
            if (className != null) {
                // Substring match on the fully qualified class name; e.g. a class name ending in
                // CameraPlayerActivity matches the keyword CameraPlayer.
                val inPreviewPage = previewPageClassKeywords.any { className.contains(it) }
                // The is-check is needed because reflection returns Any; only a real Activity can
                // be passed to preloadInterstitial.
                if (inPreviewPage && currentActivity is Activity) {
                    LogUtils.d("JASuperAD", "[JASuperADManager] checkAndSetHadGotoPreviewPage 当前为直播页 $className，标记并预加载插屏")
                    takuAdManager?.setHadGotoPreviewPage(true)
                    miaoYanAdxManager.setHadGotoPreviewPage(true)
                    // Preloading goes through the same gate and routing as a normal preload, using
                    // the configured interstitial slot.
                    preloadInterstitial(currentActivity)
                }
            }
        } catch (e: Exception) {
            LogUtils.e("JASuperAD", "[JASuperADManager] checkAndSetHadGotoPreviewPage error $e")
        }

        // Runs after the preview-page check, so the managers see the updated hadGotoPreviewPage
        // flag when they handle onStop.
        miaoYanAdxManager.onStop()
        takuAdManager?.onStop()
    }

    /**
     * APP 切换至前台时调用：重置各 Manager 的插屏状态。
     */
    fun resetInterstitialOnForeground() {
        LogUtils.d("JASuperAD", "[JASuperADManager] resetInterstitialOnForeground")
        // Resets both managers unconditionally, whatever the interstitial slot's display type.
        miaoYanAdxManager.resetInterstitialOnForeground()
        takuAdManager?.resetInterstitialOnForeground()
    }

    /** 通知广告模块是否进入过直播页 */
    fun setHadGotoPreviewPage(hadGotoPreviewPage: Boolean) {
        LogUtils.d("JASuperAD", "[JASuperADManager] setHadGotoPreviewPage($hadGotoPreviewPage)")
        // The flag is forwarded to both managers. A missing Taku manager just skips that half.
        miaoYanAdxManager.setHadGotoPreviewPage(hadGotoPreviewPage)
        takuAdManager?.setHadGotoPreviewPage(hadGotoPreviewPage)
    }

    /**
     * 初始化聚合广告管理器
     *
     * @param context    Application 实例
     * @param userId     用户唯一标识
     * @param adManager  ITakuAdManager 实现
     * @param isTestEnv  true=测试环境，false=正式环境
     * @param extMap     扩展参数
     */
    fun initJASuperAdManager(context: Application, userId: String, adManager: ITakuAdManager, isTestEnv: Boolean, extMap : Map<String, Any> ) {
        // Fixes isLogOpen to false and passes empty IDs, so the debug or release defaults chosen
        // by isTestEnv are used.
        initJASuperAdManager(context, userId, adManager, isTestEnv,extMap,false,"","","","")
    }

    /**
     * 初始化聚合广告管理器
     *
     * @param context    Application 实例
     * @param userId     用户唯一标识
     * @param adManager  ITakuAdManager 实现
     * @param isTestEnv  true=测试环境，false=正式环境
     * @param extMap     扩展参数
     */
    fun initJASuperAdManager(context: Application, userId: String, adManager: ITakuAdManager, isTestEnv: Boolean, extMap : Map<String, Any>,appId: String?="",positionId: String?="",feedId: String?="",interAdId: String?="") {
        // Like the overload above but forwards the ID overrides, still with logging off.
        initJASuperAdManager(context, userId, adManager, isTestEnv,extMap,false,appId,positionId,feedId,interAdId)
    }
    /**
     * 初始化聚合广告管理器（MiaoYanAdX appId 为空时不做任何处理）
     *
     * @param context    Application 实例
     * @param userId     用户唯一标识
     * @param adManager  ITakuAdManager 实现
     * @param isTestEnv  true=测试环境，false=正式环境
     * @param extMap     扩展参数
     * @param isLogOpen  是否打开日志
     * @param appId   APPID 传空或空字符串使用默认值
     * @param positionId   开屏ID 传空或空字符串使用默认值
     * @param feedId   广告位ID 传空或空字符串使用默认值
     * @param interAdId   插屏ID 传空或空字符串使用默认值
     */
    fun initJASuperAdManager(context: Application, userId: String, adManager: ITakuAdManager, isTestEnv: Boolean, extMap: Map<String, Any>, isLogOpen: Boolean,appId: String?="",positionId: String?="",feedId: String?="",interAdId: String?="") {
        // With an empty MiaoYan appId, init stops before storing adManager. The Taku manager stays
        // null, MyAdConfig is not set up, and the MiaoYan SDK is not initialized.
        if (JAAdSlotConfigManager.getMiaoYanAdxAppId().isEmpty()) return
        takuAdManager = adManager
        var appBasicsId: String
        var splashSlotId: String
        var adMediaSlotId: String
        var interstitialSlotId: String
        // Defaults come from the debug fields in the test environment and from the release fields
        // otherwise.
        if (isTestEnv) {
            // 测试
            appBasicsId =  appIdDebug
            splashSlotId = positionIdDebug
            adMediaSlotId = feedAdIdDebug
            interstitialSlotId = interstitialAdIdDebug
        }else{
            appBasicsId =  appIdRelease
            splashSlotId = positionIdRelease
            adMediaSlotId = feedAdIdRelease
            interstitialSlotId = interstitialAdIdRelease
        }
        // A non-null, non-empty override wins over the default and is also stored in the matching
        // Release field, so it remains set on the instance after init.
        if (!appId.isNullOrEmpty()){
            appBasicsId = appId
            appIdRelease = appId
        }
        if (!positionId.isNullOrEmpty()){
            splashSlotId = positionId
            positionIdRelease = positionId
        }
        if (!feedId.isNullOrEmpty()){
            feedAdIdRelease = feedId
            adMediaSlotId = feedId
        }
        if (!interAdId.isNullOrEmpty()){
            interstitialAdIdRelease = interAdId
            interstitialSlotId = interAdId
        }
        // Configures the shared MyAdConfig with the resolved appId, environment and logging flag.
        // The MiaoYan SDK is then initialized with the same appId and the resolved splash, feed
        // and interstitial IDs.
        MyAdConfig.getInstance()
            .setUserId(userId)
            .setPackageName(context.packageName)
            .setVersionName(EventReportUtils.getAppVersionName(context))
            .setAppId(appBasicsId)
            .setExt(extMap)
            .setLogOpen(isLogOpen)
            .setTestEnv(isTestEnv)
            .setAllowWifiInfo(true)
            .setAllowLocationInfo(true)
            .setAllowPersonalizedRecommendation(true)
        // 初始化 MiaoYanAdX SDK
        miaoYanAdxManager.init(context,appBasicsId,splashSlotId,userId,adMediaSlotId,interstitialSlotId)
    }

    /**
     * 预览页类名关键词（为空使用内置默认）
     */
    fun setPreviewPageClassKeywords(keywords: List<String>?) {
        // Null input and blank entries are dropped; e.g. listOf("", " ") cleans to empty and
        // brings back the default list.
        val cleaned = keywords.orEmpty().filter { it.isNotBlank() }
        // The list is never left empty, so onStop always has keywords to match against.
        previewPageClassKeywords = if (cleaned.isEmpty()) defaultPreviewPageKeywords else cleaned
        LogUtils.d("JASuperAD", "[JASuperADManager] setPreviewPageClassKeywords size=${previewPageClassKeywords.size}")
    }

    /**
     * 冷启动广告回调
     */
    interface ColdStartAdListener {
        /** 广告加载完成 */
        fun onAdLoaded(isMaterial: Boolean)
        /**
         * adInfo is null when the splash came from the Taku path. Only the MiaoYan path supplies
         * it.
         */
        fun onAdShow(adInfo: MiaoYanAdxAdInfo?)
        fun onAdClick(adInfo: MiaoYanAdxAdInfo?)
        fun onAdDismiss(adInfo: MiaoYanAdxAdInfo?, extraInfo: MiaoYanAdxSplashExtraInfo?)
        /**
         * Called when the splash should be skipped: empty slot, unsupported display type, or a
         * Taku no-fill.
         */
        fun onSkipToMain()
        /** 广告加载超时 */
        fun onAdLoadTimeout()
        /** 无可展示广告 */
        fun onNoAdError(error: MiaoYanAdxAdError)
    }

    /** 激励广告回调 */
    interface IncentiveAdListener {
        /** 激励校验通过 */
        fun onReward(showId: String, trackTime: String, rewardTime: String)
        /** 广告不可用或加载失败 */
        fun onAdUnavailable()
        /** 激励视频页被关闭 */
        fun onRewardVideoClosed()
    }
}
