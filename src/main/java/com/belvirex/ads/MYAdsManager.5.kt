package com.belvirex.ads

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.request.RequestListener
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.ads.listener.MyAdStartListener
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdConfigManager
import com.belvirex.ads.manager.AdDisplayManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.manager.AdUIManager
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.AdsDataUtils
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.sdk.logger.LogUtils

class MYAdsManager : OnLoadAdsResultCallback, DefaultLifecycleObserver {
    /**
     * Written by onApplySuccess callers and read on callback threads; a result whose generation
     * differs from this value is dropped as stale.
     */
    @Volatile private var activeGeneration: Int = 0

    private var currentRequest: AdRequest? = null

    private var loadCallback: MYAdsManager? = null
    private var handler: Handler? = null
    private var positionId: String? = null
    private var extraParams: Map<String, Any?>? = null
    private var applyForList: List<MYAdsApplyForBean>? = null
    private var displayUtil: AdDisplayUtil? = null
    private var countDownTimer: CountDownTimer? = null
    private var activity: AppCompatActivity? = null
    private var configManager: AdConfigManager? = null
    private var displayManager: AdDisplayManager? = null
    private lateinit var stateManager: AdStateManager
    private var uiManager: AdUIManager? = null
    /**
     * Guards currentRequest; each reader takes a snapshot under the lock and works on that
     * snapshot outside it.
     */
    private val lock: Any = Any()
    private lateinit var logTag: String
    private lateinit var config: MyAdsConfig

    override fun onAdExposed(bean: MYAdsLoadedBean?) {
        MyAdsLogUtil.d(logTag, "[关键节点] 广告曝光回调 - sourceId: ${bean?.sourceId}, sdkType: ${bean?.sdkType}")
        bean?.adType?.apply {
            // Only flow (1), interstitial (4) and splash (5) are marked visible; exposures of
            // other ad types still notify listeners and report, but leave no marker.
            if (this == 1 || this == 5 || this == 4) {
                stateManager.addVisibleShowAdType(this)
            }
        }
        setIsBeenExposure(true)
        when (bean?.adType) {
            else -> {
                val adListener = getCurrentAdListener()
                adListener?.onAdExposed()
            }
        }
        when (bean?.adType) {
            else -> {
                val adListener = getCurrentAdListener()
                adListener?.onAdExposed(getPositionId())
            }
        }
        // Clears every pending message and runnable on this handler, so nothing queued before the
        // exposure runs after it.
        handler?.removeCallbacksAndMessages(null)
        // onAdSkip measures the shown duration from this timestamp.
        stateManager.adExposureStartTime = System.currentTimeMillis()
        val reportImpl = MYAdsReportImpl.get(getApplication())
        reportImpl?.trackImpress(bean, "")
        reportAdsMaterial()
    }

    override fun onAdFailed(bean: MYAdsLoadedBean?, result: MyAdResult) {
        MyAdsLogUtil.d(logTag, "[关键节点] 广告加载失败回调 - sourceId: ${bean?.sourceId}, errorCode: ${MyAdsLogFormat.errorCode(result.code)}, errorMsg: ${result.msg}")
        // Complete only the current request of the same ad type; without a source id, complete the current request
        if (bean != null && !bean.sourceId.isNullOrEmpty()) {
                // A splash failure completes the request only when the current request is also a
                // splash, so a late failure from another ad type leaves an unrelated request open.
                if (bean.adType == 5) {
                    val current = synchronized(lock) { currentRequest }
                    val rid = if (current?.adType == 5) current.requestId else null
                    rid?.let { onRequestCompleted(it, "onAdFailed(splash) code=${result.code}") }
                } else if (bean.adType == 4) {
                    val current = synchronized(lock) { currentRequest }
                    val rid = if (current?.adType == 4) current.requestId else null
                    rid?.let { onRequestCompleted(it, "onAdFailed(interstitial) code=${result.code}") }
                }
            } else {
                // Without a source id the failure is treated as request-level and completes
                // whatever request is current.
                val current = synchronized(lock) { currentRequest }
                val rid = current?.requestId
                rid?.let { onRequestCompleted(it, "onAdFailed(request-level) code=${result.code}") }
            }

        // Listeners are told after the request is completed, through both overloads: without and
        // with the position id.
        when (bean?.adType) {
            else -> {
                val adListener = getCurrentAdListener()
                adListener?.onLoadAdFailed(result)
            }
        }
        when (bean?.adType) {
            else -> {
                val adListener = getCurrentAdListener()
                adListener?.onLoadAdFailed(getPositionId(), result)
            }
        }

    }

    override fun onAdSkip(bean: MYAdsLoadedBean?) {
        MyAdsLogUtil.d(logTag, "[关键节点] 广告跳过回调 - sourceId: ${bean?.sourceId}, sdkType: ${bean?.sdkType}")

        // A null bean produces no listener callback, no report and no request completion.
        if (bean == null) return
        bean.adType.let { adType ->
            val adListener = getCurrentAdListener()
            adListener?.onAdSkip()
        }
        bean.adType.let { adType ->
            val adListener = getCurrentAdListener()
            adListener?.onAdSkip(getPositionId())
        }

        uiManager?.flAd?.visibility = View.GONE

        val startTime = stateManager.adExposureStartTime
        // Whole seconds, truncated: exposed at 10_000 ms and skipped at 12_900 ms gives 2.
        val showDuration = ((System.currentTimeMillis() - startTime) / 1000).toInt()

        val reportImpl = MYAdsReportImpl.get(getApplication())
        // With no source id, the report uses the max-API bean stored for this ad type instead.
        val actualBean = if (TextUtils.isEmpty(bean.sourceId)) getMaxApiBean(bean.adType) else bean
        LogUtils.e(logTag, "trackAdsClose")
        // Reports an empty sc when no SureAd is stored for the ad type.
        reportImpl?.trackAdsClose(actualBean, stateManager.getSureAdForAdType(bean.adType)?.sc?:"", showDuration)

        // Only a splash skip completes the current request; other ad types keep it open.
        if (bean.adType == 5) {
            val current = synchronized(lock) { currentRequest }
            val rid = current?.requestId
            rid?.let { onRequestCompleted(it, "onAdSkip(splash)") }
        }
        // Clear the visible-ad marker
        if (bean.adType in listOf(1, 4, 5)) {
            stateManager.removeVisibleShowAdType(bean.adType)
        }
    }
    fun onApplySuccess(response: MYAdsApplyResponse?, listener: MyAdStartListener?, generation: Int) {
        // Ignore results of an outdated start request
        if (generation != activeGeneration) {
            MyAdsLogUtil.d(logTag, "[关键节点] 忽略过期onApplySuccess - gen: $generation, active: $activeGeneration")
            return
        }
        
        // The checks short-circuit in order, so response.data!! is evaluated only after the null
        // checks before it.
        if (configManager?.adSourceInfoList.isNullOrEmpty() ||
            response == null ||
            response.data == null ||
            response.data!!.isEmpty()) {
            listener?.adStartFail("adsLoadedList is empty")
            return
        }

        stateManager.myAdsApplyResponse = response
        val applyForList = AdsDataUtils.getApplyForList(response.data)

        val sourceInfoList = displayUtil?.getSourceInfoList(configManager?.adSourceInfoList) ?: ArrayList()
        val requestList = AdsDataUtils.getRequestList(
            applyForList, sourceInfoList, getAdsConfigInfo()!!.biddingDuration
        )

        if (requestList.isNotEmpty()) {
            MyAdsLogUtil.d(logTag, "[关键节点] 广告列表构建成功 - 数量: ${requestList.size}")
            listener?.adStartSuccess()
        } else {
            listener?.adStartFail("adsLoadedList is empty")
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Restart a running countdown from the time kept in AdStateManager
        if (uiManager?.tvTime?.visibility == View.VISIBLE && countDownTimer != null) {
            stateManager.currentMillisInFuture = 1000
            
            countDownTimer?.cancel()
            val remainingTime = stateManager.currentMillisInFuture
            countDownTimer = MyCountDownTimer(remainingTime, this)
            countDownTimer?.start()
        }
    }

    internal fun showAd(adType: Int, container: FrameLayout?, bottomView: ViewGroup?) {
        // Set before any validation, so it stays set even when the show fails below.
        stateManager.currentShowAdType = adType
        
        MyAdsLogUtil.d(logTag, "[关键节点] 开始展示广告 - adType: ${MyAdsLogFormat.adType(adType)}, container: ${container != null}, bottomView: ${bottomView != null}")
        
        try {
            when (adType) {
                1 -> { // MYADSTYPE_FLOW
                    uiManager?.feedContain = container
                    if (container == null) {
                        notifyAdFailed(-91, "信息流广告需要container参数")
                        return
                    }
                    if (activity == null) {
                        notifyAdFailed(-91, "activity为空")
                        return
                    }


                }

                4 -> { // MYADSTYPE_INTERSTITIAL
                    if (activity == null) {
                        notifyAdFailed(-91, "插屏广告需要activity参数")
                        return
                    }
                }

                5 -> {  // MYADSTYPE_APPLICATION_START
                    if(activity != null){
                        if (container != null ) {
                            // The splash views are checked only when the current load is also a
                            // splash.
                            if (stateManager.currentLoadAdType == 5) {
                                if (uiManager?.rootView == null ||
                                    uiManager?.flAd == null
                                ) {
                                    notifyAdFailed(-91, "广告View加载失败")
                                    return
                                }
                            }
                        } else {
                            notifyAdFailed(-91, "container为空")
                            return
                        }
                    }else{
                        notifyAdFailed(-91, "activity为空")
                        return
                    }
                    // The splash views are set up on the main thread
                    Handler(Looper.getMainLooper()).post { showSplashAdSafely(container, bottomView) }
                }

                else -> {
                    notifyAdFailed(-91, "不支持的广告类型: $adType")
                    return
                }
            }

            // Reached by all three supported types; for a splash this runs before the posted
            // showSplashAdSafely does.
            if (stateManager.isTimeout) {
                MyAdsLogUtil.d(logTag, "[关键节点] 检测到超时标记，执行超时展示逻辑")
                handleTimeoutShow()
                return
            }

            // Interstitials need no container; for splash and flow a null container stops the show
            // below.
            val flAd: FrameLayout? = when (adType) {
                5  -> uiManager?.flAd        // splash
                4  -> null                  // interstitial: no container needed
                1 -> uiManager?.feedContain              // flow
                else -> null
            }

            if (activity == null) {
                notifyAdFailed(-91, "[关键节点] activity为空")
                return
            }

            if (adType in listOf(5, 1) && flAd == null) {
                notifyAdFailed(-91, "[关键节点] 广告容器为空")
                return
            }

            // Only delivery type 3 shows the self-platform ad; any other value reports -98 to the
            // listener.
            if (stateManager.deliveryType == 3) {
                if (flAd != null) {
                    showSelfPlatformAd(activity!!, flAd, adType)
                } else if(adType == 4) {
                    showSelfPlatformAd(activity!!, null, adType)
                } else {
                    notifyAdFailed(-91, "广告容器为空")
                }
            } else {
                notifyAdFailed(-98, "平台已经关闭广告")
            }
        } catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "[关键节点] showSplashAd error: ${e.message ?: ""}")
            // Both branches report the same way: any exception becomes unKnownError on the current
            // listener.
            when (stateManager.currentLoadAdType) {
                5 -> getCurrentAdListener()?.unKnownError(e.message ?: "showSplashAd unknown error")
                else -> getCurrentAdListener()?.unKnownError(e.message ?: "showSplashAd unknown error")
            }
        }
    }

    /**
     * Shows a MyAPI ad and records its response and SureAd for the splash ad type.
     */
    fun showMyApiAd(
        activity: Activity,
        response: MYAdsRequestResponse?,
        flAd: FrameLayout,
        tv_ad: TextView,
        ivBackground: ImageView,
        rlBottomLogo: RelativeLayout,
        rlShake: RelativeLayout,
        lineShake: LinearLayout,
        gifImageView: ImageView,
        index: Int,
        tvClick: TextView,
        adsTime: Long,
        adsListener: RequestListener<Drawable>?
    ) {
        // With a null response or data nothing is stored, and the display manager receives
        // whatever type-5 response and SureAd were stored earlier.
        response?.data?.let { responseData ->
            stateManager.setMyAdsRequestResponseForAdType(5, responseData)
            
            // A null SureAd keeps the previously stored one for the splash type.
            responseData.sureAd?.let { newSureAd ->
                stateManager.setSureAdForAdType(5, newSureAd)
            }
        }
        
        displayManager?.showMyApiAd(
            activity, response, flAd, tv_ad, ivBackground, rlBottomLogo, rlShake,
            lineShake, gifImageView, index, tvClick, adsTime, adsListener, loadCallback,
            stateManager.getSureAdForAdType(5), stateManager.getMyAdsRequestResponseForAdType(5)
        )
    }
}
