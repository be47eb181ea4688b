/*
 * Defines the contract a miaoyan ADX ad backend must fulfil: setup with app, user and three slot
 * ids, loading splash, feed and banner ads into views, preloading and showing interstitials, and
 * teardown. Feed and banner results arrive through a callback carrying a nullable view and a
 * nullable throwable. The open hooks at the end do nothing here, so a subclass overrides only the
 * lifecycle events it needs.
 */
package com.belvirex.biz_am.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * MiaoYanAdx 广告管理类
 */
abstract class MiaoYanAdxManagerBase {
    /**
     * 初始化广告
     */
    abstract fun init(application: Application, appId: String, splashSlotId: String, userId: String, feedSlotId: String, interstitialSlotId: String)

    /**
     * 加载闪屏广告
     */
    abstract fun loadSplashAd(
        activity: AppCompatActivity,
        container: FrameLayout,
        slotId: String,
        width: Int,
        height: Int,
        listener: MiaoYanAdxSplashListener
    )

    /**
     * 直接释放闪屏广告的引用，避免内存泄漏
     */
    abstract fun releaseSplashAd()

    /**
     * 加载 Feed Ad
     */
    abstract fun loadFeedAd(
        activity: AppCompatActivity,
        slotId: String,
        expectedWidth: Int,
        expectedHeight: Int,
        callback: (adView: View?, error: Throwable?) -> Unit
    )

    /**
     * 加载 Banner Ad
     */
    abstract fun loadBannerAd(
        activity: AppCompatActivity,
        slotId: String,
        expectedWidth: Int,
        expectedHeight: Int,
        callback: (adView: View?, error: Throwable?) -> Unit
    )

    /**
     * 预加载插屏广告
     */
    abstract fun preloadInterstitial(context: Context, slotId: String)

    /**
     * 显示插屏广告
     */
    abstract fun showInterstitialIfReady(activity: AppCompatActivity, slotId: String): Boolean

    /**
     * 关闭信息流和 Banner 广告
     */
    abstract fun closeFeedAndBannerAds()

    abstract fun destroy()

    abstract fun registerFeedAdView(view: View)

    abstract fun hasSplashShown(): Boolean

    /**
     * The base ignores the flag and keeps no state for it.
     */
    open fun setHadGotoPreviewPage(hadGotoPreviewPage: Boolean) {
    }

    abstract fun isInitialized(): Boolean

    open fun onStop() {

    }

    /**
     * Like onStop and resetInterstitialOnForeground, this has an empty default; the activity and
     * slot id are passed for subclasses to use.
     */
    open fun onResume(activity: Activity, slotId: String) {

    }

    open fun resetInterstitialOnForeground() {

    }
}
