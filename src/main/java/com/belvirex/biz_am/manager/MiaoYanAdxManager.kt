/*
 * Adapts the MYAdsManager SDK to the MiaoYanAdxManagerBase contract for splash, feed, banner and
 * interstitial ads, served through one lazily created instance. Each load path checks the flag set
 * by init, then calls startWithAdType with a start listener and an ad listener. The start listener
 * calls loadAd only when start succeeds. The ad listener moves results onto the UI thread and
 * passes them to the caller's listener or callback. Feed and banner views are tracked in two
 * synchronized lists so closeFeedAndBannerAds can detach them, and the preview-page flag is
 * consumed once by onResume to attempt an interstitial.
 */
package com.belvirex.biz_am.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.MyAdStartListener
import com.belvirex.ads.listener.MyAdsAdListener
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.sdk.logger.LogUtils
import java.util.Collections
import kotlin.jvm.JvmStatic

/**
 * 妙演广告 (adx) 统一适配器实现
 */
class MiaoYanAdxManager : MiaoYanAdxManagerBase() {

    /**
     * Double-checked locking: the first read skips the lock once an instance exists, and the
     * second check inside synchronized stops two racing threads from each creating one.
     */
    companion object {
        /**
         * Volatile makes the assigned instance visible to threads that read it on the lock-free
         * path.
         */
        @Volatile
        private var INSTANCE: MiaoYanAdxManagerBase? = null

        /** 获取 adx 渠道适配器实例 */
        @JvmStatic
        fun getInstance(): MiaoYanAdxManagerBase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MiaoYanAdxManager().also { INSTANCE = it }
            }
        }
    }

    /** 是否已初始化 */
    private var initialized = false

    /** 开屏广告是否已展示 */
    private var splashShown = false

    /** 刚从直播页返回标志 */
    private var hadGotoPreviewPage = false

    /** 跟踪 feed 广告 View，用于 closeFeedAndBannerAds 时移除 */
    private val feedAdViews = Collections.synchronizedList(mutableListOf<View>())

    /**
     * Runs only once. If the SDK init throws, the exception is logged and not rethrown, and
     * initialized stays false, so a later call tries again.
     */
    override fun init(
        context: Application,
        appId: String,
        positionId: String,
        userId: String,
        feedAdId: String,
        interstitialAdId: String
    ) {
        if (initialized) {
            LogUtils.d("JASuperAD", "[MiaoYanAdxManager] init already done")
            return
        }
        try {
            MYAdsManager.getInstance().init(context, appId, positionId, userId, feedAdId, interstitialAdId)
            // Set only after the SDK call returns normally, so the load methods never run against
            // an SDK that failed to initialize.
            initialized = true
            LogUtils.d("JASuperAD", "[MiaoYanAdxManager] init success")
        } catch (e: Exception) {
            LogUtils.e("JASuperAD", "[MiaoYanAdxManager] init failed: ${e.message}")
        }
    }

    /**
     * Every failure path ends in onSkipToMain, so the caller can always move on. Order:
     * startWithAdType, then SplashStartListener.adStartSuccess calls loadAd, then onLoadAdSuccess
     * shows the ad into container.
     */
    override fun loadSplashAd(
        activity: AppCompatActivity,
        container: FrameLayout,
        slotId: String,
        width: Int,
        height: Int,
        listener: MiaoYanAdxSplashListener
    ) {
        // Not initialized: skips to main at once, without onNoAdError.
        if (!initialized) {
            LogUtils.d("JASuperAD", "[MiaoYanAdxManager] loadSplashAd not initialized")
            listener.onSkipToMain()
            return
        }
        LogUtils.d("JASuperAD", "[MiaoYanAdxManager] loadSplashAd slotId=$slotId")

        val adListener = object : MyAdsAdListener {
            override fun onStartLoadAd() {
                LogUtils.d("JASuperAD", "[MiaoYanAdxManager] 开屏 onStartLoadAd")
            }

            override fun onStartLoadAd(slotId: String) {
                LogUtils.d("JASuperAD", "[MiaoYanAdxManager] 开屏 onStartLoadAd slotId=$slotId")
            }

            // Splash is shown on load success, not on render success as the feed path does. The
            // view work is posted to the UI thread, and a destroyed activity skips to main instead
            // of touching its views.
            override fun onLoadAdSuccess(adType: Int) {
                activity.runOnUiThread {
                    if (activity.isDestroyed) {
                        listener.onSkipToMain()
                        return@runOnUiThread
                    }
                    // 构建 container + topView 两个参数调用 showSplashAd(FrameLayout, ViewGroup)
                    val topView: ViewGroup? = try {
                        // The layout is looked up by name at runtime. getIdentifier returns 0 when
                        // no such layout exists, which gives null. It is inflated without a root,
                        // so no parent layout params are applied.
                        val resId = activity.resources.getIdentifier("layout_bottom_view", "layout", activity.packageName)
                        if (resId != 0) {
                            LayoutInflater.from(activity).inflate(resId, null) as? ViewGroup
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                    try {
                        // An empty FrameLayout stands in when the layout is missing or inflation
                        // failed, so showSplashAd always gets a non-null ViewGroup.
                        MYAdsManager.getInstance().showSplashAd(container, topView ?: FrameLayout(activity))
                        // Set only if showSplashAd did not throw. hasSplashShown reports it, and
                        // releaseSplashAd or destroy clears it.
                        splashShown = true
                        listener.onAdLoaded(false)
                    } catch (e: Exception) {
                        LogUtils.e("JASuperAD", "[MiaoYanAdxManager] showSplashAd error: ${e.message}")
                        listener.onSkipToMain()
                    }
                }
            }

            // The slot-keyed overloads are ignored here; only the overloads without a slot drive
            // the splash flow.
            override fun onLoadAdSuccess(adType: Int, slotId: String) {
                // no-op for adx
            }

            override fun onRenderAdSuccess(adType: Int) {
                // no-op
            }

            override fun onRenderAdSuccess(adType: Int, slotId: String) {
                // no-op for adx
            }

            // Reports the error before skipping. The numeric code becomes a string and a null msg
            // becomes "".
            override fun onLoadAdFailed(result: MyAdResult) {
                LogUtils.d("JASuperAD", "[MiaoYanAdxManager] 开屏 onLoadAdFailed: ${result.code} ${result.msg}")
                activity.runOnUiThread {
                    listener.onNoAdError(MiaoYanAdxAdError(result.code.toString(), result.msg ?: "", ""))
                    listener.onSkipToMain()
                }
            }

            override fun onLoadAdFailed(slotId: String, result: MyAdResult) {
                LogUtils.e("JASuperAD", "[MiaoYanAdxManager] 开屏 onLoadAdFailed: ${result.code} ${result.msg}")
            }

            // Exposure and click are forwarded directly, with no UI-thread hop, unlike the load
            // and error paths.
            override fun onAdExposed() {
                listener.onAdShow(null)
            }

            override fun onAdExposed(slotId: String) {
                // no-op
            }

            override fun onAdClick() {
                listener.onAdClick(null)
            }

            override fun onAdClick(slotId: String) {
                // no-op
            }

            // Finishing and skipping both dismiss and then call releaseSplashAd, which resets
            // splashShown.
            override fun onAdFinished(adType: Int) {
                listener.onAdDismiss(null, null)
                releaseSplashAd()
            }

            override fun onAdFinished(slotId: String, adType: Int) {
                // no-op
            }

            override fun onAdSkip() {
                listener.onAdDismiss(null, null)
                releaseSplashAd()
            }

            override fun onAdSkip(slotId: String) {
                // no-op
            }

            // An unknown error skips to main without calling onNoAdError.
            override fun unKnownError(msg: String) {
                LogUtils.e("JASuperAD", "[MiaoYanAdxManager] unKnownError: $msg")
                activity.runOnUiThread {
                    listener.onSkipToMain()
                }
            }
        }

        val startListener = SplashStartListener(activity, listener)
        MYAdsManager.getInstance().startWithAdType(
            activity,
            startListener,
            adListener,
            5,
            null
        )
    }

    /** 开屏 adx 启动监听适配器 */
    private class SplashStartListener(
        private val activity: AppCompatActivity,
        private val adxAdapter: MiaoYanAdxSplashListener
    ) : MyAdStartListener {
        /**
         * loadAd is called only after the SDK reports a successful start.
         */
        override fun adStartSuccess() {
            MYAdsManager.getInstance().loadAd()
        }
        /**
         * A start failure is reported with code "-1" and the SDK's message, then skips to main,
         * both on the UI thread.
         */
        override fun adStartFail(error: String) {
            activity.runOnUiThread {
                adxAdapter.onNoAdError(MiaoYanAdxAdError("-1", error, ""))
                adxAdapter.onSkipToMain()
            }
        }
    }

    /**
     * Calls back once with a view or an error. Exceptions: when not initialized the callback gets
     * (null, null), and a destroyed activity at render time gets no callback at all. The view is
     * built on render success, not load success.
     */
    override fun loadFeedAd(
        activity: AppCompatActivity,
        slotId: String,
        width: Int,
        height: Int,
        onAdLoaded: (adView: View?, error: Throwable?) -> Unit
    ) {
        if (!initialized) {
            LogUtils.d("JASuperAD", "[MiaoYanAdxManager] loadFeedAd not initialized")
            onAdLoaded(null, null)
            return
        }
        LogUtils.d("JASuperAD", "[MiaoYanAdxManager] loadFeedAd slotId=$slotId")

        val adListener = object : MyAdsAdListener {
            override fun onStartLoadAd() {
                // no-op
            }

            override fun onStartLoadAd(slotId: String) {
                // no-op for adx
            }

            override fun onLoadAdSuccess(adType: Int) {
                // no-op
            }

            override fun onLoadAdSuccess(adType: Int, slotId: String) {
                // no-op for adx
            }

            override fun onRenderAdSuccess(adType: Int) {
                activity.runOnUiThread {
                    // Returns without calling onAdLoaded, so the caller hears nothing for this
                    // request.
                    if (activity.isDestroyed) return@runOnUiThread
                    try {
                        // A new container is made for each render and sized with the caller's
                        // width and height as given, so values like MATCH_PARENT pass through.
                        val adView = FrameLayout(activity)
                        LogUtils.d("MiaoYanAdxManager", "[MiaoYanAdxManager] onRenderAdSuccess $width $height")
                        adView.layoutParams = ViewGroup.LayoutParams(width, height)
                        adView.removeAllViews()
                        MYAdsManager.getInstance().showFeedAd(adView)
                        // 跟踪广告 View
                        registerFeedAdView(adView)
                        // The view is registered before the callback, so loadBannerAd's wrapper
                        // can move it from the feed list to the banner list.
                        onAdLoaded(adView, null)
                    } catch (e: Exception) {
                        onAdLoaded(null, e)
                    }
                }
            }

            override fun onRenderAdSuccess(adType: Int, slotId: String) {
                // no-op for adx
            }

            override fun onLoadAdFailed(result: MyAdResult) {
                activity.runOnUiThread {
                    // The message is "code: msg". For example, code 3 and msg "x" give "3: x", and
                    // a null msg prints as "null".
                    onAdLoaded(null, Exception("${result.code}: ${result.msg}"))
                }
            }

            override fun onLoadAdFailed(slotId: String, result: MyAdResult) {
                // no-op for adx
            }

            override fun onAdExposed() {
                // no-op
            }

            override fun onAdExposed(slotId: String) {
                // no-op for adx
            }

            override fun onAdClick() {
                // no-op
            }

            override fun onAdClick(slotId: String) {
                // no-op for adx
            }

            override fun onAdFinished(adType: Int) {
                // no-op
            }

            override fun onAdFinished(slotId: String, adType: Int) {
                // no-op for adx
            }

            override fun onAdSkip() {
                // no-op
            }

            override fun onAdSkip(slotId: String) {
                // no-op for adx
            }

            override fun unKnownError(msg: String) {
                activity.runOnUiThread {
                    onAdLoaded(null, Exception(msg))
                }
            }
        }

        // Same start-then-load sequence as the splash path. A start failure reaches the callback
        // as an exception carrying the SDK's error text.
        val startListener = object : MyAdStartListener {
            override fun adStartSuccess() {
                MYAdsManager.getInstance().loadAd()
            }
            override fun adStartFail(error: String) {
                activity.runOnUiThread {
                    onAdLoaded(null, Exception(error))
                }
            }
        }

        MYAdsManager.getInstance().startWithAdType(
            activity,
            startListener,
            adListener,
            1,
            null
        )
    }

    /**
     * Delegates to loadFeedAd. By the time this callback runs, the view has already been
     * registered as feed, so it is moved to the banner list. Errors and null views pass through
     * unchanged.
     */
    override fun loadBannerAd(
        activity: AppCompatActivity,
        slotId: String,
        width: Int,
        height: Int,
        onAdLoaded: (adView: View?, error: Throwable?) -> Unit
    ) {
        // 复用 loadFeedAd 配合 FrameLayout 容器实现
        loadFeedAd(activity, slotId, width, height) { adView, error ->
            if (adView != null) {
                // 从 feed 跟踪列表中移除，改为 banner 跟踪
                synchronized(feedAdViews) {
                    // The two lists are locked one after the other, not together, so another
                    // thread can briefly find the view in neither list.
                    feedAdViews.remove(adView)
                }
                // Holding the lock makes contains-then-add atomic, so the view is never added
                // twice.
                synchronized(bannerAdViews) {
                    if (!bannerAdViews.contains(adView)) {
                        bannerAdViews.add(adView)
                    }
                }
            }
            onAdLoaded(adView, error)
        }
    }

    // ========== 插屏广告 ==========

    override fun showInterstitialIfReady(
        activity: AppCompatActivity,
        slotId: String
    ): Boolean {
        // Returns true as soon as startWithAdType returns without throwing. Loading and showing
        // happen later, so true does not mean an ad was shown. Start and load failures after that
        // are ignored.
        if (!initialized) return false

        try {
            // 直接使用插屏广告类型启动并尝试展示
            MYAdsManager.getInstance().startWithAdType(
                activity,
                object : MyAdStartListener {
                    override fun adStartSuccess() {
                        MYAdsManager.getInstance().loadAd()
                    }
                    override fun adStartFail(error: String) {
                        // 插屏获取失败，静默处理
                    }
                },
                object : MyAdsAdListener {
                    override fun onStartLoadAd() {}
                    override fun onStartLoadAd(slotId: String) {}
                    override fun onLoadAdSuccess(adType: Int) {}
                    override fun onLoadAdFailed(result: MyAdResult) {}
                    override fun onLoadAdSuccess(adType: Int, slotId: String) {}
                    // The interstitial is shown on the UI thread as soon as it renders.
                    override fun onRenderAdSuccess(adType: Int) {
                        activity.runOnUiThread {
                            MYAdsManager.getInstance().showInterstitialAd()
                        }
                    }
                    override fun onRenderAdSuccess(adType: Int, slotId: String) {}
                    override fun onLoadAdFailed(slotId: String, result: MyAdResult) {}
                    override fun onAdExposed() {}
                    override fun onAdExposed(slotId: String) {}
                    override fun onAdClick() {}
                    override fun onAdClick(slotId: String) {}
                    override fun onAdFinished(adType: Int) {}
                    override fun onAdFinished(slotId: String, adType: Int) {}
                    override fun onAdSkip() {}
                    override fun onAdSkip(slotId: String) {}
                    override fun unKnownError(msg: String) {}
                },
                4,
                null
            )
            return true
        } catch (e: Exception) {
            return false
        }
    }

    override fun preloadInterstitial(
        context: Context,
        slotId: String
    ) {
        // 预加载为空操作
    }

    // ========== 销毁与资源管理 ==========

    override fun onResume(activity: Activity, slotId: String) {
        // When the activity is destroyed or not on top, this returns before the reset below, so
        // the preview-page flag survives for a later resume.
        if (activity.isDestroyed || !AdDisplayUtil.isTopActivity(activity)) {
            LogUtils.d("JASuperAD", "[MiaoYanAdxManager] onResume 跳过：activity 销毁或非栈顶")
            return
        }

        // 刚从直播页返回，尝试展示插屏
        if (hadGotoPreviewPage && activity is AppCompatActivity) {
            LogUtils.d("JASuperAD", "[MiaoYanAdxManager] onResume 刚从直播页返回，尝试展示插屏")
            // The Boolean result is ignored. The flag is cleared below whether or not an ad
            // appears, and also when the activity is not an AppCompatActivity.
            showInterstitialIfReady(activity, slotId)
        }
        // 重置标志：onResume 已处理过，无论是否展示成功都不重试
        hadGotoPreviewPage = false
    }

    override fun onStop() {
    }

    /**
     * Only clears the local flag; no SDK call is made here.
     */
    override fun releaseSplashAd() {
        splashShown = false
        LogUtils.d("JASuperAD", "[MiaoYanAdxManager] releaseSplashAd")
    }

    /**
     * Each list is copied and cleared under its lock, then views are detached outside it. Views
     * without a ViewGroup parent are skipped. Detaching touches the view tree, so this must run on
     * the UI thread.
     */
    override fun closeFeedAndBannerAds() {
        val feedViews = synchronized(feedAdViews) {
            val views = feedAdViews.toList()
            feedAdViews.clear()
            views
        }
        for (adView in feedViews) {
            (adView.parent as? ViewGroup)?.removeView(adView)
        }
        val bannerViews = synchronized(bannerAdViews) {
            val views = bannerAdViews.toList()
            bannerAdViews.clear()
            views
        }
        for (adView in bannerViews) {
            (adView.parent as? ViewGroup)?.removeView(adView)
        }
    }

    /**
     * SDK destroy errors are swallowed. Resetting initialized lets init run again later. The
     * tracked view lists and the preview-page flag are not cleared here.
     */
    override fun destroy() {
        try {
            MYAdsManager.getInstance().destroy()
        } catch (e: Exception) {
            // ignore
        }
        initialized = false
        splashShown = false
        LogUtils.d("JASuperAD", "[MiaoYanAdxManager] destroy")
    }

    /** feed 广告 View 注册到跟踪列表 */
    override fun registerFeedAdView(view: View) {
        // The contains check makes a repeated registration of the same view a no-op.
        synchronized(feedAdViews) {
            if (!feedAdViews.contains(view)) {
                feedAdViews.add(view)
            }
        }
    }

    /** 跟踪 banner 广告 View，用于 closeFeedAndBannerAds 时移除 */
    private val bannerAdViews = Collections.synchronizedList(mutableListOf<View>())

    // ========== 直播页跳转标志 ==========

    override fun setHadGotoPreviewPage(had: Boolean) {
        LogUtils.d("JASuperAD", "[MiaoYanAdxManager] setHadGotoPreviewPage($had)")
        // Read and cleared by the next onResume that passes its destroyed and top-of-stack checks.
        hadGotoPreviewPage = had
    }

    // ========== 状态查询 ==========

    override fun hasSplashShown(): Boolean = splashShown

    /**
     * True only after an SDK init that did not throw, and false again after destroy.
     */
    override fun isInitialized(): Boolean = initialized
}
