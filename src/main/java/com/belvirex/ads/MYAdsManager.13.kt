package com.belvirex.ads

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.ads.bean.AdSize
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.ads.listener.MyAdsAdListener
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdBiddingManager
import com.belvirex.ads.manager.AdDeviceInfoHelper
import com.belvirex.ads.manager.AdInteractionManager
import com.belvirex.ads.manager.AdParameterReplacer
import com.belvirex.ads.manager.AdReportManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.manager.AdUIManager
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.HeaderHelper
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger

class MYAdsManager : OnLoadAdsResultCallback, DefaultLifecycleObserver {
    @JvmField
    var handler: Handler? = null
    @JvmField
    var application: Application? = null
    @JvmField
    var reportManager: AdReportManager? = null
    @JvmField
    var biddingManager: AdBiddingManager? = null
    @JvmField
    var interactionManager: AdInteractionManager? = null
    @JvmField
    var uiManager: AdUIManager? = null
    @JvmField
    var deviceInfoHelper: AdDeviceInfoHelper? = null
    @JvmField
    var appKey: String? = null
    @JvmField
    var applyForBeans: List<MYAdsApplyForBean>? = null
    @JvmField
    var adListener: MyAdsAdListener? = null
    @JvmField
    var loadCallback: MYAdsManager? = null
    @JvmField
    var requestListener: SetupRequestListener? = null
    /** Current activity's action listeners, keyed by activity hashCode. */
    @JvmField
    val actionCallbacks = LinkedHashMap<String, MyAdsAdListener>()
    /** Ad sizes per adType. */
    @JvmField
    val adCache = LinkedHashMap<Int, AdSize>()
    @JvmField
    val logTag: String
    @JvmField
    val config: MyAdsConfig

    @JvmField
    val handler2 = Handler(Looper.getMainLooper())
    @JvmField
    val stateManager = AdStateManager()
    @JvmField
    val requestCounter = AtomicInteger(0)
    /** Generation of the latest start request. */
    @Volatile
    @JvmField
    var activeGeneration = 0

    /** Transparent view attached to the activity's decor view for ad types 1 and 5. */
    @JvmField
    var keyView: TransparentKeyView? = null

    @JvmField
    var extraParams: Map<String, Any>? = null

    companion object {
        @JvmStatic
        fun getInstance(): MYAdsManager {
            if (instance == null) {
                instance = MYAdsManager()
            }
            return instance!!
        }

        @JvmStatic
        fun getVersionName(): String {
            return "1.0.12"
        }
    }

    //region 广告业务逻辑
    fun showMaxPriceAd(activity: Activity?, adContainer: ViewGroup?, adTypeHint: Int) {
        val maxPriceBean = biddingManager?.getMaxPriceBean(stateManager, adTypeHint)
        val maxApiPriceForAdType = stateManager.getMaxApiPriceForAdType(adTypeHint)
        MyAdsLogUtil.d(logTag, "[关键节点] 展示最高价广告 - SDK最高价: ${maxPriceBean?.price}, API最高价: $maxApiPriceForAdType")

        if (maxPriceBean != null) {
            MyAdsLogUtil.e(logTag, "[关键节点] 有符合条件的SDK广告与API广告一起参与比价 maxApiPrice $maxApiPriceForAdType sdkPrice ${maxPriceBean.price}")
            // A strictly higher API price wins; on a tie the SDK ad is shown.
            if (maxApiPriceForAdType > maxPriceBean.price) {
                dispatchOnUiThread(activity, adTypeHint)
            } else {
                biddingManager?.showResultAds(maxPriceBean, adContainer, stateManager, extraParams)
            }
        } else {
            // With no qualifying SDK bean, the API ad is dispatched without any price comparison.
            dispatchOnUiThread(activity, adTypeHint)
        }
    }

    /** Runs a start request: validates state, registers callbacks and starts loading the ad config. */
    private fun startWithRequest(request: AdRequest) {
        val requestId = request.requestId
        try {
            val activity = request.activity
            val completion = request.adStartCallback
            val listener = request.adActionCallback
            val adType = request.adType

            // This runs before the initialization check, so it happens even for requests that fail
            // validation.
            setupActivity(activity)

            if (!ensureInitialized()) {
                onRequestCompleted(requestId, "validateInitialization=false")
                return
            }

            var validateActivity = true
            // A null activity reports failure -91 to loadCallback and sdkInitReport(1), then ends
            // the request without touching adListener or generation.
            if (activity == null) {
                loadCallback?.onAdFailed(
                    MYAdsLoadedBean(),
                    MyAdResult(-91, "activity为空")
                )
                reportManager?.sdkInitReport(1)
                validateActivity = false
            }

            if (!validateActivity) {
                onRequestCompleted(requestId, "validateActivity=false")
                return
            }

            adListener = listener
            stateManager.currentLoadAdType = adType

            // Generation guard: the completion is tied to this request's generation.
            val generation = requestCounter.incrementAndGet()
            activeGeneration = generation
            val guardedCompletion = GuardedAdStartCallback(this, generation, completion)

            // A null adSize keeps whatever size was cached earlier for this adType.
            request.adSize?.let { adCache[adType] = it }

            // A later start from the same activity replaces its listener. A null listener leaves
            // the previous entry in place.
            val activityName = activity.hashCode().toString()
            listener?.let { actionCallbacks[activityName] = it }

            if (adType == 1 || adType == 5) {
                // Only ad types 1 and 5 observe the activity lifecycle and get the key view and
                // WebView setup.
                activity.lifecycle.addObserver(this)
                val wrf = WeakReference<MYAdsManager>(this)
                keyView = TransparentKeyView(activity, wrf)
                val decorView = activity.window?.decorView as? ViewGroup
                // Index 0 places the key view beneath the decor view's existing children.
                decorView?.addView(keyView, 0)
                requestListener = SetupRequestListener(this)

                // This inflates with the application context and no parent, so the layout root's
                // XML layout params are not applied.
                val contentView = LayoutInflater.from(application).inflate(R.layout.layout_api_ad, null)
                if (contentView != null) {
                    uiManager = AdUIManager(contentView)
                    uiManager?.setupWebView()
                }
            }

            getCurrentAdListener()?.onStartLoadAd()
            // Both overloads are notified, the second with positionId.
            getCurrentAdListener()?.onStartLoadAd(positionId)

            // Refreshed on every start; showResultAds receives these as extraParams.
            extraParams = HeaderHelper.getV3Header2()

            MyAdsLogUtil.d(logTag, "[关键节点] 开始加载广告配置 $adType ")

            scheduleStartWaitCheck(guardedCompletion, generation)
        } catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "[关键节点] startWithCompletionHandler error: ${e.message ?: ""}")
            getCurrentAdListener()?.unKnownError(e.message ?: "startWithCompletionHandler unknown error")
        }
    }

    private fun loadWebUrlDelayed(adTypeHint: Int?, clickType: Int) {
        // With a hint only that ad type counts. Without one, any visible type counts and
        // resolveInteractionAdType picks which one.
        val isVisible = if (adTypeHint != null) {
            stateManager.isShowAdTypeVisible(adTypeHint)
        } else {
            stateManager.hasAnyVisibleShowAdType()
        }

        if (isVisible) {
            val finalAdType = adTypeHint ?: stateManager.resolveInteractionAdType()
            MyAdsLogUtil.d(logTag, "[关键节点] webLoadUrl 延迟执行 - adType: ${MyAdsLogFormat.adType(finalAdType)}")
            var sureAd: MYAdsRequestResponse.SureAd? = null
            var requestResult: MYAdsRequestResponse.Data? = null
            var clickLocation: AdParameterReplacer.ClickInfo? = null
            sureAd = stateManager.getSureAdForAdType(finalAdType)
            requestResult = stateManager.getMyAdsRequestResponseForAdType(finalAdType)
            clickLocation = stateManager.getClickInfo()
            val maxPriceBean = getMaxApiBean(finalAdType)
            val currentMillisInFuture = stateManager.getCurrentMillisInFuture()
            // The click is uploaded and tracked before the landing URL is built, so it is reported
            // even if no URL results.
            interactionManager?.uploadClickAction(sureAd, requestResult, clickType, clickLocation)
            MYAdsReportImpl.get(application)?.trackClick(maxPriceBean, "", clickType, 0, 0, 0, 0)
            val landingUrl = interactionManager?.webLoadUrl(
                clickType, sureAd, requestResult, uiManager?.webviewAd, clickLocation,
                deviceInfoHelper?.screenWidth, deviceInfoHelper?.screenHeight,
                currentMillisInFuture, maxPriceBean?.price?.toString()
            )
            // A null result keeps the previous landingUrl, so an earlier click's URL may be used
            // below.
            if (landingUrl != null) {
                stateManager.landingUrl = landingUrl
            }
            val webView = uiManager?.webviewAd
            val platform = sureAd?.platform
            val landingUrlForLog = stateManager.landingUrl
            MyAdsLogUtil.d(logTag, "[关键节点] 加载WebView URL - platform: $platform, landingUrl: $landingUrlForLog")
            var openExternally = false
            // Only these platforms try a deeplink first; all others go straight to the landing
            // URL.
            if (platform == "iFLYTEK" ||
                platform == "MEISHU" ||
                platform == "HONOR" ||
                platform == "VIVO" ||
                platform == "JUGAO" ||
                platform == "WANGMAI" ||
                platform == "DUOMENG" ||
                platform == "CHENXING") {
                val deeplink = sureAd?.ad?.deeplink
                if (deeplink != null && !TextUtils.isEmpty(deeplink)) {
                    // 用 deeplink 更新 landingUrl
                    stateManager.landingUrl = deeplink
                    // landingUrlForLog was read before the deeplink overwrite, so the fallback
                    // below opens the web landing URL, not the deeplink.
                    val deeplinkForLog = stateManager.landingUrl
                    MyAdsLogUtil.d(logTag, "[关键节点] 检测到DeepLink，尝试跳转 - deeplink: $deeplinkForLog")
                    // 尝试唤端并上报结果（1 成功 0 失败）
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(deeplinkForLog)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // Reported as -1 before the attempt, then as 1 on launch or 0 on failure.
                    interactionManager?.handlerDeeplinkReport(-1, sureAd, requestResult)
                    try {
                        MyAdsLogUtil.d(logTag, "[关键节点] DeepLink跳转成功")
                        application?.startActivity(intent)
                        interactionManager?.handlerDeeplinkReport(1, sureAd, requestResult)
                    } catch (e: ActivityNotFoundException) {
                        MyAdsLogUtil.d(logTag, "[关键节点] DeepLink跳转失败，降级到WebView加载 - landingUrl: $landingUrlForLog")
                        // 降级为外部打开 landingUrl
                        if (landingUrlForLog.isNullOrBlank().not()) {
                            try {
                                val toWeb = Intent(Intent.ACTION_VIEW, Uri.parse(landingUrlForLog)).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                application?.startActivity(toWeb)
                            } catch (_: Exception) { }
                        }
                        interactionManager?.handlerDeeplinkReport(0, sureAd, requestResult)
                    }
                } else {
                    MyAdsLogUtil.d(logTag, "[关键节点] 无DeepLink，直接加载普通URL $landingUrlForLog ")
                    // The in-app WebView is used only while ad type 5 is visible. Otherwise the
                    // URL is opened externally below.
                    if (stateManager.isShowAdTypeVisible(5)) {
                        webView?.loadUrl(landingUrlForLog)
                    } else {
                        openExternally = true
                    }
                }
            } else {
                MyAdsLogUtil.d(logTag, "[关键节点] 非DeepLink平台，直接加载普通URL $landingUrlForLog ")
                if (stateManager.isShowAdTypeVisible(5)) {
                    webView?.loadUrl(landingUrlForLog)
                } else {
                    openExternally = true
                }
            }
            // Fallback: open landingUrl externally when ad type 5 isn't visible
            if (openExternally && landingUrlForLog.isNullOrBlank().not()) {
                try {
                    val toWeb = Intent(Intent.ACTION_VIEW, Uri.parse(landingUrlForLog)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    application?.startActivity(toWeb)
                } catch (_: Exception) { }
            }
            // Passing null clears every pending callback and message on this handler, not just the
            // delayed load.
            handler?.removeCallbacksAndMessages(null)
        } else {
            MyAdsLogUtil.d(logTag, "[关键节点] webLoadUrl 延迟内拦截：广告已结束展示，撤销 WebView")
            // The ad ended during the delay, so the WebView is hidden instead of loaded.
            uiManager?.hideWebView()
            handler?.removeCallbacksAndMessages(null)
        }
    }

    //endregion
}
