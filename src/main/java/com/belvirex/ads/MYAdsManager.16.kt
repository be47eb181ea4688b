package com.belvirex.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvirex.ads.bean.AdSize
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.listener.MyAdStartListener
import com.belvirex.ads.listener.MyAdsAdListener
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdConfigManager
import com.belvirex.ads.manager.AdParameterReplacer
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.BiddingImpl
import java.lang.ref.WeakReference

class MYAdsManager private constructor() : OnLoadAdsResultCallback, DefaultLifecycleObserver {

    var paramMap: Map<String, Any>? = null

    var bidding: BiddingImpl? = null

    var paramString: String? = null

    var applyForList: List<MYAdsApplyForBean>? = null

    var adDisplayUtil: AdDisplayUtil? = null

    var activity: AppCompatActivity? = null

    var application: Application? = null

    var configManager: AdConfigManager? = null

    val stateManager: AdStateManager = AdStateManager()

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Every pause of an observed owner schedules the delayed check.
        scheduleDelayedCheck()
    }

    /**
     * The activity is held weakly, so pending overlay state does not keep it from being collected.
     */
    data class PendingLogOverlayState(
        var activityRef: WeakReference<ComponentActivity>,
        var latestText: String = "",
        var updateScheduled: Boolean = false
    )

    /**
     * 广告配置刷新状态设置
     */
    fun setAdsConfigRefreshed(isAdsConfigRefreshed: Boolean) {
        configManager?.setAdsConfigRefreshed(isAdsConfigRefreshed)
    }

    /**
     * 点击参数设置
     */
    fun setDownMillis(downMillis: Long) {
        // With no click info yet, this starts from a default ClickInfo, so it can be the first
        // setter called.
        val clickInfo = stateManager.getClickInfo() ?: AdParameterReplacer.ClickInfo()
        stateManager.updateClickInfo(
             clickInfo.downX,
             clickInfo.downY,
             clickInfo.upX,
            clickInfo.upY,
             downMillis,
            clickInfo.upMillis
        )
    }

    fun setDownX(downX: Float) {
        // Requires click info to exist already; otherwise `!!` throws NullPointerException. The
        // other five fields are copied unchanged, so only downX changes.
        val clickInfo = stateManager.getClickInfo()!!
        stateManager.updateClickInfo(
            downX,
            clickInfo.downY,
            clickInfo.upX,
            clickInfo.upY,
            clickInfo.downMillis,
            clickInfo.upMillis
        )

    }

    fun setDownY(downY: Float) {
        // Like setDownX, this requires existing click info.
        val clickInfo = stateManager.getClickInfo()!!
        stateManager.updateClickInfo(
            clickInfo.downX,
            downY,
            clickInfo.upX,
            clickInfo.upY,
            clickInfo.downMillis,
            clickInfo.upMillis
        )
    }

    fun setIsBeenExposure(isExposure: Boolean) {
        stateManager.setExposed (isExposure)
    }

    fun setUpMillis(upMillis: Long) {
        // Falls back to a default ClickInfo when none is stored, and only upMillis changes.
        val clickInfo = stateManager?.getClickInfo() ?: AdParameterReplacer.ClickInfo()
        stateManager?.updateClickInfo(
            clickInfo.downX,
            clickInfo.downY,
            clickInfo.upX,
            clickInfo.upY,
            clickInfo.downMillis,
            upMillis
        )
    }

    fun setUpX(upX: Float) {
        // Like setDownX, this requires existing click info.
        val clickInfo =stateManager.getClickInfo()!!
        stateManager.updateClickInfo(
            clickInfo.downX,
            clickInfo.downY,
            upX,
            clickInfo.upY,
            clickInfo.downMillis,
            clickInfo.upMillis
        )
    }

    fun setUpY(upY: Float) {
        // Falls back to a default ClickInfo when none is stored, and only upY changes.
        val clickInfo= (stateManager?.getClickInfo() ?: AdParameterReplacer.ClickInfo())
        stateManager?.updateClickInfo(
            clickInfo.downX,
            clickInfo.downY,
            clickInfo.upX,
            upY,
            clickInfo.downMillis,
            clickInfo.upMillis
        )
    }


    fun showFeedAd(frameLayout: FrameLayout?) {
        // Feed ads pass the caller's layout and no second container.
        showAd(1, frameLayout, null)
    }

    fun showInterstitialAd() {
        // Interstitial ads take no layout or container.
        showAd(4, null, null)
    }

    /**
     * Splash为FrameLayout
     */
    fun showSplashAd(fl: FrameLayout?, adContainer: ViewGroup?) {
        showAd(5, fl, adContainer)
    }


    data class PlatformAdapterConfig(
        val platformName: String,
        val sdkClassName: String,
        val managerClassName: String,
        val loadAdapterClassName: String,
    )

    data class AdRequest(
        val requestId: Int,
        val activity: AppCompatActivity,
        val adStartCallback: MyAdStartListener?,
        val adActionCallback: MyAdsAdListener?,
        val adType: Int,
        val adSize: AdSize?,
        val enqueueElapsedMs: Long,
    )


    /**
     * 透明的全屏View，获得焦点后把按键事件交给MYAdsManager处理。
     */
    @SuppressLint("ClickableViewAccessibility")
    class TransparentKeyView(
        activity: Activity,
        private val toolRef: WeakReference<MYAdsManager>,
    ) : View(activity) {

        init {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
            // Being focusable in touch mode lets the view take focus and receive key events on
            // touch devices.
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
            // The listener never consumes touches, so handling falls to the view's own
            // onTouchEvent.
            setOnTouchListener { _, _ -> false }
            // Focus is requested after the first layout, once the view is attached. The listener
            // then removes itself, so this happens only once.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requestFocus()
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            // The manager is held weakly. Once it is collected, keys get default handling.
            val target = toolRef.get()
            if (target == null) {
                return super.dispatchKeyEvent(event)
            }
            // Only events whose action equals 4 go to handleKeyDown first. If it returns false,
            // default dispatch still runs.
            if (event.action == 4) {
                // 优先交给MYAdsManager处理按键。
                return target.handleKeyDown(event.keyCode, event) || super.dispatchKeyEvent(event)
            }
            return super.dispatchKeyEvent(event)
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            val target = toolRef.get()
            return if (target == null) {
                super.onKeyDown(keyCode, event)
            } else {
                target.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
            }
        }

        override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
            return super.onKeyUp(keyCode, event)
        }
    }

    companion object {
        private var instance: MYAdsManager? = null

        @JvmStatic
        fun getInstance(): MYAdsManager {
            // Created on the first call; later calls return the same instance.
            if (instance == null) {
                instance = MYAdsManager()
            }
            return instance!!
        }

        /** 获取version name */
        val versionName: String
            @JvmStatic
            get() {
                return "1.0.12"
            }
    }
}
