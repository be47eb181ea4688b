package com.belvirex.ads

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.ads.listener.MyAdStartListener
import com.belvirex.ads.listener.MyAdsAdListener
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdBiddingManager
import com.belvirex.ads.manager.AdConfigManager
import com.belvirex.ads.manager.AdDeviceInfoHelper
import com.belvirex.ads.manager.AdDisplayManager
import com.belvirex.ads.manager.AdInteractionManager
import com.belvirex.ads.manager.AdLoadManager
import com.belvirex.ads.manager.AdParameterReplacer
import com.belvirex.ads.manager.AdReportManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.manager.AdUIManager
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.BiddingImpl
import com.belvirex.ads.utils.MyAdsLogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.collections.ArrayDeque
import android.os.Build
import com.google.gson.Gson
import com.belvirex.ads.bean.MYAdsSourceInfoBean
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.utils.AdsDataUtils
import com.belvirex.ads.utils.HeaderHelper
import com.belvirex.sdk.logger.LogUtils
import java.util.ArrayList
import java.util.HashMap
import android.text.TextUtils
import android.view.View
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.belvirex.ads.cls.ClsConfigManager
import com.belvirex.ads.utils.EventReportUtils
import com.belvirex.ads.utils.NetWorkUtil
import com.belvirex.ads.utils.SharedPrefsManager
import com.tencentcloudapi.cls.android.scheme.AppUtils
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.jvm.JvmStatic
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.request.RequestListener
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.ads.utils.MyAdsLogFormat
import android.widget.ScrollView
import com.belvirex.ads.bean.AdSize
import java.util.concurrent.atomic.AtomicInteger
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.belvirex.ads.adapter.AdsAdapterFactory
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.adapter.IAdsPlatformManager
import com.belvirex.ads.bean.MyDeliveryResponse
import com.belvirex.ads.listener.MyDeliveryListener
import com.belvirex.androidmysdk.BaseApplication
import java.io.File
import com.github.f4b6a3.ulid.UlidCreator
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import kotlinx.coroutines.launch
import android.annotation.SuppressLint
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.belvirex.ads.utils.FullScreenDialog
import android.net.Uri
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import com.belvirex.ads.listener.AdsInitCallback
import java.util.LinkedHashSet
import kotlin.jvm.Volatile
import android.view.ViewTreeObserver

/**
 * 广告管理器
 */
class MYAdsManager private constructor() : OnLoadAdsResultCallback, DefaultLifecycleObserver {

    val logTag: String = "MYAdsManager"

    /**
     * Built in init from the application when still null, and kept across later init calls. Its
     * deliveryParamV2 (an empty string while it is null) goes into every delivery config request,
     * and getData seeds the data map of the JSON payload that handleAdsList builds.
     */
    var bidding: BiddingImpl? = null

    /**
     * Fallback listener. startWithRequest sets it to the running request's wrapped listener, and
     * both getCurrentAdListener and the currentAdListener property return it when no listener is
     * registered for a suitable activity; destroy sets it to null.
     */
    var adListener: MyAdsAdListener? = null

    /**
     * Set by init once the arguments pass their checks and cleared by destroy. It is the context
     * for report calls and for starting landing-page and deeplink intents, so those calls do
     * nothing while it is null.
     */
    var application: Application? = null

    /**
     * Main-thread scope with a SupervisorJob, so one failed coroutine does not cancel the others.
     * init makes a new one on each successful call, destroy cancels it, and showSelfPlatformAd
     * launches nothing while it is null.
     */
    private var scope: CoroutineScope? = null

    /**
     * Main-looper handler created on the first init. It carries the 5000 ms config guards, the QA
     * delay check, the 300 ms pause check and the 500 ms landing-page delay, and
     * removeCallbacksAndMessages(null) on it drops all of these at once.
     */
    var handler: Handler? = null

    /**
     * Also a main-looper handler, exposed to the listener wrappers as delayHandler; unlike handler
     * it exists from construction, before init.
     */
    @JvmField
    val handler2 = Handler(Looper.getMainLooper())

    /**
     * The activity of the request now running, written by setupActivity. Its hash code is the key
     * of its listener in actionCallbacks, and onDestroy removes the key view from its decor view.
     */
    var activity: AppCompatActivity? = null

    /**
     * Holds the screen size copied in initialize and is handed to AdParameterReplacer together
     * with the device helper.
     */
    val config: MyAdsConfig = MyAdsConfig()

    /**
     * The splash countdown. Every restart cancels the previous instance first, so at most one
     * timer started here runs, and its onFinish ends the splash through skip.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * The apply list of the last handleAdsList call, handed on to the SDK loader.
     */
    var applyForList: List<MYAdsApplyForBean>? = null

    /**
     * Per-ad-type state read by every step: loaded ads maps, API, bidding and price-protect lists,
     * SureAd and response per type, visible types, click info and countdown time.
     */
    val stateManager = AdStateManager()

    /**
     * Request being served; read and written only under lock. pickNextRequest sets it,
     * onRequestCompleted and destroy clear it, and the completion callbacks compare their request
     * id with it.
     */
    var currentRequest: AdRequest? = null

    /**
     * Created on the first successful init. That null check is also the gate that makes the
     * process-wide setup (preferences, network listener, adapter registration, CLS) run once, and
     * handleAdsList returns at once while it is null.
     */
    var displayUtil: AdDisplayUtil? = null

    /**
     * Created in initialize; its screen size, density and OAID feed the config, click URLs and
     * device reports.
     */
    var deviceInfoHelper: AdDeviceInfoHelper? = null

    private var parameterReplacer: AdParameterReplacer? = null

    /**
     * Created in initialize; holds the delivery data, the advanced configuration, the ad source
     * list and the refreshed flag that the 5000 ms guards read.
     */
    var configManager: AdConfigManager? = null

    /**
     * Loads the SDK bidding ads for handleAdsList; null until initialize has run, and loading is
     * skipped silently until then.
     */
    private var loadManager: AdLoadManager? = null

    /**
     * Picks the best loaded SDK ad (getMaxPriceBean), shows a chosen SDK ad and loads the next
     * price-protect group.
     */
    var biddingManager: AdBiddingManager? = null

    /**
     * Renders API ads into the views handed to it and calls back into this class through the
     * lambdas set in initialize.
     */
    var displayManager: AdDisplayManager? = null

    /**
     * Click upload, landing URL building, deeplink reports, key handling and the shake sensor; its
     * callbacks are wired in initialize.
     */
    internal var interactionManager: AdInteractionManager? = null

    /**
     * Device, material and bidding reports. Null until initialize, so reports requested before
     * then, including the failed-argument reports of the first init call, are dropped.
     */
    var reportManager: AdReportManager? = null

    /**
     * Wraps the inflated API splash layout; only startWithRequest for ad types 1 and 5 creates it,
     * so a session with interstitials only leaves it null.
     */
    internal var uiManager: AdUIManager? = null

    /**
     * Set by init after the four required arguments pass and cleared by destroy; ensureInitialized
     * fails every start while it is false.
     */
    var initialized = false

    // Listeners keyed by the hash code of their activity
    val actionCallbacks = LinkedHashMap<String, MyAdsAdListener>()

    /**
     * True while dispatching is held: a feed at the queue head waiting in its 1000 ms window, or a
     * non-feed request handed out by dispatchNext and not yet completed. While it is true,
     * startWithAdType only queues new requests, apart from the preemption of a feed wait.
     */
    @Volatile
    var feedWindowPending = false

    /**
     * Set by destroy and cleared by init; once set, startWithAdType rejects new requests and
     * onRequestCompleted stops dispatching.
     */
    @Volatile
    var destroyed = false

    /**
     * Holds the request id of the feed request waiting in the 1000 ms window, or null when none
     * waits; the delayed runnable passes it to pickNextRequest.
     */
    var pendingAdType: Int? = null

    /**
     * Read by the 5000 ms guard of requestDeliveryConfig; onConfigTimeout sets it and destroy
     * resets it. It is separate from the flag of the same name in configManager.
     */
    private var adsConfigRefreshed = false

    /**
     * Pending requests in arrival order, touched only under lock. startWithAdType keeps at most
     * one request per ad type among queued and running ones, and at most one of the full-screen
     * types 4 and 5.
     */
    val requestQueue = ArrayDeque<AdRequest>()

    val lock = Any()

    /**
     * Source ids reported loaded by onAdLoaded for the running request; onAdDismissed uses them to
     * tell whether a dismissal belongs to it. Cleared whenever a request is picked or completed.
     */
    var activeKeys = HashSet<String>()

    /**
     * Main-looper handler for the feed wait runnable and for scheduleAdRequest, so
     * startWithRequest always runs on the main thread.
     */
    val feedHandler = Handler(Looper.getMainLooper())

    /**
     * Ends a feed wait window after 1000 ms. If the feed is still held back (a splash running or
     * visible), pickNextRequest returns null, pendingAdType keeps the feed id, and nothing is
     * dispatched until the next startWithAdType or completion.
     */
    val feedHeadPriorityDelayRunnable = object : Runnable {
        override fun run() {
            val next: AdRequest?
            synchronized(lock) {
                feedWindowPending = false
                // Picks only when no request is running; non-feed requests queued during the
                // window still go first, then the waiting feed by its id.
                next = if (currentRequest == null) pickNextRequest(pendingAdType) else null
                if (next != null) pendingAdType = null
            }
            // Called outside the lock; a null request is ignored.
            scheduleAdRequest(next)
        }
    }

    /**
     * Points at this manager, so skip delivers its dismissal and skip callbacks through the same
     * onAdDismissed and onAdSkip as SDK ads.
     */
    private var loadAdsResultCallback: OnLoadAdsResultCallback? = this

    /**
     * Restarts the splash countdown from stateManager.currentMillisInFuture with 1000 ms ticks.
     * Example: 4200 ms left stores about 4200, 3200, 2200 and 1200 ms on the ticks, and onFinish
     * calls skip near 4.2 s.
     */
    internal fun countDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(stateManager.currentMillisInFuture, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Storing the remaining time lets onResume, runDelayedCheck and handleKeyDown
                // restart the countdown from where it stopped rather than from the configured full
                // length.
                stateManager.currentMillisInFuture = millisUntilFinished
            }

            override fun onFinish() {
                skip()
            }
        }.start()
    }

    /**
     * Marks the config manager's flag as refreshed before failing the start, so the
     * requestConfigFromServer guard, which reads that flag, does not fail it a second time.
     */
    internal fun deliveryFailed(listener: MyAdStartListener?) {
        MyAdsLogUtil.e(logTag, "[关键节点-超时] 广告配置请求失败/超时处理")
        setAdsConfigRefreshed(true)
        listener?.adStartFail("广告配置请求超时")
    }

    private fun getSureAd(adType: Int): MYAdsRequestResponse.SureAd? {
        return stateManager.getSureAdForAdType(adType)
    }

    /**
     * Click on an API feed (1) or interstitial (4). The click is uploaded and tracked with click
     * type 1 against the best API bean of the type; then the landing URL is built with no web view
     * and a zero countdown and opened outside the app.
     */
    private fun handleApiAdClick(activity: Activity, adType: Int) {
        val sureAd = stateManager.getSureAdForAdType(adType)
        val responseData = stateManager.getMyAdsRequestResponseForAdType(adType)
        val clickInfo = stateManager.clickInfo
        val bean = getMaxApiBean(adType)
        interactionManager?.uploadClickAction(sureAd, responseData, 1, clickInfo)
        MYAdsReportImpl.get(application)?.trackClick(bean, "", 1, 0, 0, 0, 0)
        val landingUrl = interactionManager?.webLoadUrl(
            1,
            sureAd,
            responseData,
            null,
            clickInfo,
            deviceInfoHelper?.screenWidth,
            deviceInfoHelper?.screenHeight,
            0L,
            bean?.price?.toString()
        )
        // Only a non-empty URL is stored and launched; ActivityNotFoundException, thrown when no
        // app handles the URL, is swallowed.
        if (!landingUrl.isNullOrEmpty()) {
            stateManager.landingUrl = landingUrl
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = landingUrl.toUri()
                // The intent starts from the Application context, not an activity, so Android
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                application?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
        // Both listener forms fire in every case, including an empty URL or a failed launch.
        currentAdListener()?.onAdClick()
        currentAdListener()?.onAdClick(getPositionId())
    }

    /**
     * True when a generation captured by a delayed task differs from activeGeneration, which
     * startWithRequest raises for every request; tasks of an older request then do nothing.
     */
    internal fun isStaleGeneration(generation: Int): Boolean {
        return generation != activeGeneration
    }

    /**
     * Chooses what a finished SDK bidding round shows, in this order: the API ad if it outbids the
     * best loaded SDK ad; the highest-priced ad when no later price-protect group exists; the API
     * ad when a non-interstitial has no container; otherwise handlePriceProtectGroup. Every branch
     * ends with finishBiddingShow.
     */
    internal suspend fun showSdkBiddingAds(
        adStateManager: AdStateManager,
        activity: Activity,
        container: ViewGroup?,
        adType: Int
    ) {
        MyAdsLogUtil.d(
            logTag,
            "[关键节点] 展示SDK竞价广告开始 - 已加载广告数: ${adStateManager.getAdsMap(adType).size}"
        )
        // Loaded ads of the type, highest price first.
        val sortedAds = adStateManager.getAdsMap(adType).toList().sortedByDescending { it.second.price }
        val maxApiPrice = adStateManager.getMaxApiPriceForAdType(adType)
        // With no loaded SDK ad this is false even when an API price exists, so the later checks
        // decide. Example: API 12.0 against a best SDK 10.5 shows the API ad; 10.5 against 10.5
        // does not.
        val apiPriceHigher = if (sortedAds.isNotEmpty()) {
            maxApiPrice > (sortedAds.firstOrNull()?.second?.price ?: 0.0)
        } else {
            false
        }
        if (apiPriceHigher) {
            MyAdsLogUtil.d(logTag, "[关键节点] API价格更高，切换到API广告展示")
            showApiAd(activity, adType)
            finishBiddingShow(adStateManager)
            return
        }

        val priceProtectList = adStateManager.getPriceProtectListForAdType(adType)
        val parallelNum = adStateManager.parallelNum
        MyAdsLogUtil.d(
            logTag,
            "[关键节点] 检查保价分组 - 保价列表数: ${priceProtectList.size}, 并行数: $parallelNum"
        )
        // All protect ads fit in one batch of parallelNum, which handleAdsList already added to
        // the bidding list, so no later group exists. Example: 3 protect ads with parallelNum 3 go
        // straight to the highest price.
        if (priceProtectList.size <= parallelNum) {
            AdsLogHelper.log("[关键节点] 没有保价分组，直接展示最高价广告", "", logTag)
            showHighestPriceAd(activity, container, adType)
            finishBiddingShow(adStateManager)
            return
        }
        // Feed and splash need a container, so without one only the API path is left; the
        // interstitial (4) draws its own dialog.
        if (container == null && adType != 4) {
            showApiAd(activity, adType)
            finishBiddingShow(adStateManager)
            return
        }

        val priceProtectGroups = adStateManager.getPriceProtectGroupListForAdType(adType)
        val protectGroupIndex = adStateManager.getProtectGroupIndexForAdType(adType)
        MyAdsLogUtil.d(
            logTag,
            "[关键节点] 检查保价分组状态 - 总分组数: ${priceProtectGroups.size}, 当前索引: $protectGroupIndex"
        )
        // No group after the current index. Example: 7 protect ads with parallelNum 3 form groups
        // of 3, 3 and 1; index 0 has a next group, index 2 does not.
        if (priceProtectGroups.size <= protectGroupIndex + 1) {
            AdsLogHelper.log("[关键节点] 没有下一组保价广告，直接展示最高价广告", "", logTag)
            showHighestPriceAd(activity, container, adType)
            finishBiddingShow(adStateManager)
            return
        }
        AdsLogHelper.log("[关键节点] 存在保价分组，开始处理保价分组逻辑", "", logTag)
        handlePriceProtectGroup(adStateManager, activity, container, sortedAds, adType)
        finishBiddingShow(adStateManager)
    }

    /** Ends a bidding show: whichever branch chose the ad, the choice is logged with what was loaded. */
    private fun finishBiddingShow(adStateManager: AdStateManager) {
        MyAdsLogUtil.d(
            logTag,
            "[关键节点] 展示SDK竞价广告结束 - 已加载广告数: ${adStateManager.getAdsMap(adStateManager.currentShowAdType).size}"
        )
    }

    /** Closes the splash ad that is showing: the countdown stops and the ad container is hidden. */
    private fun closeAds() {
        // Cancelling first keeps a pending onFinish from calling skip again for a splash that is
        // already closing.
        countDownTimer?.cancel()
        uiManager?.hideAdContainer()
    }

    /**
     * Asks the server for the delivery config; the answer goes through handleDeliveryResponse, a failure
     * (or no answer within 5000 ms) through deliveryFailed. Answers of a superseded request are ignored.
     */
    private fun requestDeliveryConfig(adStartCallback: MyAdStartListener?, gen: Int) {
        // The guard runs 5000 ms later and fails the start only if this generation is still active
        // and the private adsConfigRefreshed flag is still false.
        handler?.postDelayed({
            if (!isStaleGeneration(gen) && !adsConfigRefreshed) deliveryFailed(adStartCallback)
        }, 5000)
        // An empty parameter is sent while bidding is null. The listener carries the generation,
        // so handleDeliveryResponse can drop answers of an older request.
        MYAdsReportImpl.get(application)?.getAdsConfigData(
            bidding?.deliveryParamV2 ?: "",
            0,
            RequestConfigDeliveryListener(this, gen, adStartCallback)
        )
    }

    /**
     * Runs 300 ms after a pause: a screen that came straight back (a dialog, a short switch) gets its
     * countdown again; one that stays paused keeps it stopped until onResume.
     */
    private fun runDelayedCheck() {
        val current = activity ?: return
        // Restarts only when the activity is resumed again and the countdown text is still
        // visible, that is, while the splash is still counting.
        if (!isActivityNotResumed(current) && uiManager?.tvTime?.visibility == View.VISIBLE) {
            countDownTimer()
        }
    }

    /**
     * Ends the splash when the countdown finishes. It closes the views, then reports a blank
     * splash bean first as dismissed with closeType 1 and then as skipped. The blank bean has no
     * source id, so any close report made for it uses the best API bean.
     */
    internal fun skip() {
        closeAds()
        loadAdsResultCallback?.onAdDismissed(MYAdsLoadedBean().apply { adType = 5 }, 1)
        loadAdsResultCallback?.onAdSkip(MYAdsLoadedBean().apply { adType = 5 })
    }

    /**
     * Reports every loaded bean of the current load type as material, to CLS and to the material
     * tracker; an empty map reports nothing.
     */
    private fun reportAdsMaterial() {
        val mapLoaded = stateManager.getAdsMap(stateManager.getCurrentLoadAdType())
        // Working on a copy keeps the loop independent of later changes to the live map.
        val mapLoaded2 = mapLoaded.toList()
        if (mapLoaded2.isEmpty()) {
            return
        }

        val materials = mutableListOf<MYAdsLoadedBean>().apply {
            mapLoaded2.forEach { (_, beanLoaded) ->
                add(beanLoaded)
            }
        }
        if (materials.isEmpty()) {
            return
        }

        logClsReportNode(
            "ads_material",
            materials.map { it.adType }
        )
        // 上报到CLS
        reportManager?.clsReportAdsMaterial(materials)
        MYAdsReportImpl.get(application)?.getTrackMaterialAds(materials)
    }

    /**
     * Starts a server config fetch through configManager, with the countdown reset to the
     * configured millisInFuture. Success only marks the config refreshed; a failure, or no answer
     * within 5000 ms, reports the start as failed.
     */
    fun requestConfigFromServer(startListener: MyAdStartListener?, adType: Int) {

        AdsLogHelper.log("[关键节点] 请求配置接口，设置超时保护(5000 ms)", "", logTag)
        // Fails the start if the config has not arrived in time
        handler?.postDelayed({
            // A null configManager counts as not refreshed, so the start fails in that case too.
            if (configManager?.adsConfigRefreshed != true) {
                deliveryFailed(startListener)
            }
        }, 5000)

        stateManager.currentMillisInFuture = MyAdConfig.getInstance().millisInFuture

        configManager?.getDeliveryData(
            bidding?.deliveryParamV2 ?: "",
            object : AdConfigManager.DeliveryCallback {
                override fun onSuccess(response: MYAdsDeliveryResponse) {
                    setAdsConfigRefreshed(true)
                }

                override fun onFailure(message: String?) {
                    deliveryFailed(startListener)
                }
            }
        )
    }

    /**
     * Tears the manager down in order. Queue state is cleared under the lock first, so concurrent
     * starts and completions see destroyed; then timers, sensors, the current type's loaded ads,
     * handler tasks, this activity's listener, the coroutine scope and the remaining state. init
     * sets initialized and clears destroyed again.
     */
    fun destroy() {
        AdsLogHelper.log("[关键节点] 开始销毁资源", "", logTag)

        synchronized(lock) {
            destroyed = true
            feedWindowPending = false
            pendingAdType = null
            requestQueue.clear()
            currentRequest = null
            adsConfigRefreshed = false  // 重置刷新标志
            activeKeys.clear()
        }
        // Removed after the lock, so a feed wait already posted cannot start a request after
        // destroy.
        feedHandler.removeCallbacks(feedHeadPriorityDelayRunnable)

        interactionManager?.destroySensor()
        displayManager?.cancelTimer()
        displayManager?.destroy()
        initialized = false
        // Only the map of the current load type is cleared directly here.
        val mapLoaded = stateManager.getAdsMap(stateManager.getCurrentLoadAdType())
        mapLoaded.clear()

        // Drops the config guards, the QA check and any landing-page delay still pending.
        handler?.removeCallbacksAndMessages(null)
        //移除当前Activity的监听
        activity?.let { act ->
            val activityHashCode = act.hashCode().toString()
            val removed = actionCallbacks.remove(activityHashCode)
            if (removed != null) {
                MyAdsLogUtil.d(
                    logTag,
                    "[关键节点] 清除当前Activity监听器 - key: $activityHashCode, activityHashCode: $activityHashCode, 剩余监听器数量: ${actionCallbacks.size}"
                )
            } else {

                MyAdsLogUtil.d(
                    logTag,
                    "[关键节点] 未找到当前Activity监听器 - key: $activityHashCode, activityHashCode: $activityHashCode"
                )
            }
        }

        adListener = null
        // Cancelling the scope stops showMyAd coroutines still running; only init creates a new
        // scope.
        scope?.cancel()
        scope = null
        activity = null

        stateManager.reset()
        application = null
        countDownTimer?.cancel()
        countDownTimer = null

        AdsLogHelper.log("[关键节点] 资源销毁完成", "", logTag)
    }

    /** 展示竞价结果时传递的参数Map */
    var extraParams: Map<String, Any>? = null

    /** 超时展示处理：超时直接展示竞价结果 */
    fun handleTimeoutShow() {
        // Runs instead of a normal show when the QA delay check has set isTimeout. The flag is
        // cleared first, so a later showAd takes the normal path again.
        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 处理超时展示开始 - adType: ").append(stateManager.currentLoadAdType).toString())
        // 重置超时标志
        stateManager.isTimeout = false

        // 获取最高竞价价格的广告bean和API返回的最高价格
        val adType = stateManager.currentLoadAdType
        val maxPriceBean = biddingManager?.getMaxPriceBean(stateManager, adType)
        val maxApiPrice = stateManager.getMaxApiPriceForAdType(adType)

        MyAdsLogUtil.d(logTag, "handleTimeoutShow: maxApiPrice=$maxApiPrice, bean=$maxPriceBean")
        // Example: API 8.0 and bean 9.5 show the bean; 9.5 against 9.5 fails the strict check and
        // ends in handleTimeout, which reports -92.
        MyAdsLogUtil.e(logTag, "[关键节点-超时] 超时展示检查 - maxApiPrice: $maxApiPrice, bean: ${maxPriceBean != null}, beanPrice: ${maxPriceBean?.price}")

        // 条件：bean存在 且 API最高价 < bean价格
        if (maxPriceBean != null && maxApiPrice < maxPriceBean.price) {
            // 超时尝试展示获取到的竞价结果
            MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示条件满足，开始展示广告 - sourceId: ").append(maxPriceBean.sourceId).append(", price: ").append(maxPriceBean.price).append(", adType: ").append(adType).toString())

            // 根据adType选择对应的容器进行展示
            when (adType) {
                // Splash (5) renders into uiManager.flAd and feed (1) into uiManager.feedContain;
                // without its container each falls back to handleTimeout.
                5 -> {
                    val container = uiManager?.flAd
                    if (container != null) {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示开屏广告成功").toString())
                        biddingManager?.showResultAds(maxPriceBean, container, stateManager, extraParams)
                    } else {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示开屏广告失败 - flAd为null").toString())
                        handleTimeout()
                    }
                }
                4 -> {
                    // 插屏广告：需要activity，不传container
                    if (activity != null) {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示插屏广告成功").toString())
                        biddingManager?.showResultAds(maxPriceBean, null, stateManager, extraParams)
                    } else {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示插屏广告失败 - activity为null").toString())
                        handleTimeout()
                    }
                }
                1 -> {
                    val container = uiManager?.feedContain
                    if (container != null) {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示信息流广告成功").toString())
                        biddingManager?.showResultAds(maxPriceBean, container, stateManager, extraParams)
                    } else {
                        MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示信息流广告失败 - feedContain为null").toString())
                        handleTimeout()
                    }
                }
                else -> {
                    // Any other type has no container rule here and reports a timeout.
                    MyAdsLogUtil.e(logTag, "[关键节点-超时] 超时展示失败 - 不支持的广告类型: $adType")
                    handleTimeout()
                }
            }
        } else {
            MyAdsLogUtil.e(logTag, StringBuilder().append("[关键节点-超时] 超时展示失败 - bean为null或API价格更高 - bean: ").append(maxPriceBean != null).append(", maxApiPrice: ").append(maxApiPrice).append(", beanPrice: ").append(maxPriceBean?.price).toString())
            handleTimeout()
        }
    }

    var paramMap: Map<String, Any>? = null

    /**
     * Starts empty. handleAdsList replaces it with the JSON request payload, which goes to the
     * loaders and the API request and which getPositionId passes to the listeners' position-id
     * callbacks.
     */
    var positionId: String = ""

    /**
     * Receives load results (onAdFailed, onAdDismissed) from handleAdsList and the show methods,
     * and is passed to the load and bidding managers; every call uses ?., so nothing is reported
     * while it is null.
     */
    var loadCallback: MYAdsManager? = null

    /**
     * Turns the apply response into ad requests and starts loading. It builds one bean per source
     * carrying the current load type, builds the JSON payload, and splits the beans into API,
     * SDK-bidding and price-protect lists. It then groups the protect ads by parallelNum and
     * either loads SDK ads, requests API ads alone, or ends with a dismissal when neither list has
     * entries.
     */
    private fun handleAdsList() {
        // 添加关键节点日志：开始加载自研平台广告
        AdsLogHelper.log("[关键节点] 开始加载自研平台广告", "", logTag)

        if (displayUtil == null)
            // Returns without any callback before init has created displayUtil.
            return
        val applyForData = stateManager.getMyAdsApplyResponse()
        if (applyForData == null) {
            // -98 with an empty bean when no apply response has been stored yet.
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(-98, "暂无广告")
            )
            return
        }
        MyAdsLogUtil.d(logTag, "[关键节点] init applyList ${stateManager.getCurrentLoadAdType()}")
        val applyForList = AdsDataUtils.getApplyForList(applyForData.data)
        val sourceInfoList = displayUtil?.getSourceInfoList(configManager?.adSourceInfoList)
            ?: ArrayList<MYAdsSourceInfoBean>()
        MyAdsLogUtil.d(logTag, "[关键节点] init sourceInfoList")
        // adsConfigInfo!! throws while no advanced configuration is stored; loadAd catches the
        // exception and reports -98 with its message.
        val myAdsLoadedList = AdsDataUtils.getRequestList(applyForList, sourceInfoList, adsConfigInfo!!.biddingDuration)
        val currentLoadAdType = stateManager.getCurrentLoadAdType()
        // Stamping the type sends every later lookup of these beans to the current type's maps.
        myAdsLoadedList.forEach { it.adType = currentLoadAdType }
        MyAdsLogUtil.d(logTag, "[关键节点] init applyList suceess")

        if (myAdsLoadedList.isNotEmpty()) {
            MyAdsLogUtil.d(
                logTag,
                "[关键节点] 广告列表构建完成，开始处理广告列表 - 数量: ${myAdsLoadedList.size}"
            )
            val deliveryData = configManager?.deliveryData
            // deliveryData!! throws when no delivery data is stored; the same loadAd catch reports
            // it.
            val requestPayload = deliveryData!!.requestPayload
            val appPayload = configManager?.deliveryData?.appPayload
            val dataMap = HashMap<String, Any?>()
            dataMap["header"] = HeaderHelper.v3Header2

            val data = bidding?.getData() ?: mutableMapOf()
            data["apiVersion"] = 3
            data["apiLevel"] = Build.VERSION.SDK_INT
            data["av"] = Build.VERSION.SDK_INT
            dataMap["data"] = data
            dataMap["requestPayload"] = requestPayload
            dataMap["appPayload"] = appPayload
            dataMap["sourceRequestIdMappingList"] = applyForList
            // Indexing [0] throws on an empty apply list, and loadAd's catch reports it.
            dataMap["segmentRequestId"] = applyForList[0].segmentRequestId

            val gson = Gson()
            val jsonString = gson.toJson(dataMap)

            // The payload doubles as positionId for the loaders and for the position-id listener
            // callbacks.
            positionId = jsonString
            this.applyForList = applyForList
            // 将myAdsLoadedList赋值给stateManager中的各个列表
            val parallelNum = adsConfigInfo!!.parallelNum
            val biddingDuration = adsConfigInfo!!.biddingDuration
            val guaranteeSwitch = adsConfigInfo!!.guaranteeSwitch
            
            // 添加日志：处理广告列表
            MyAdsLogUtil.d(
                logTag,
                "[关键节点] 处理广告列表 - 总数: ${myAdsLoadedList.size}, 并行数: ${parallelNum}, 超时: ${biddingDuration}ms, 兜底开关: ${guaranteeSwitch}"
            )
            stateManager.setSdkLoadTimeout(biddingDuration)
            stateManager.setGuaranteeSwitch(guaranteeSwitch)
            
            // 清空现有列表
            stateManager.getApiList().clear()
            stateManager.getTempApiList().clear()
            stateManager.getSdkBiddingList().clear()
            stateManager.getPriceProtectList().clear()
            stateManager.getPriceProtectGroupList().clear()
            // -1 means no group taken yet; the first increment below selects group 0.
            stateManager.setProtectGroupIndex(-1)

            // 根据兜底开关将广告分到各列表中
            myAdsLoadedList.forEach { bean ->
                when (bean.adSourceType) {
                    // Routing by adSourceType: 1 and 2 always go to the temp API list; 4 goes to
                    // the protect list when guaranteeSwitch is 1, else to SDK bidding; 5 always
                    // goes to SDK bidding; 6 always goes to the protect list; any other value is
                    // dropped.
                    1, 2
                        -> if (guaranteeSwitch == 1) {
                        stateManager.getTempApiList().add(bean)
                    } else {
                        stateManager.getTempApiList().add(bean) // API广告
                    }

                    4 -> if (guaranteeSwitch == 1) {
                        stateManager.getPriceProtectList().add(bean)
                    } else {
                        stateManager.getSdkBiddingList().add(bean)
                    }

                    5 -> if (guaranteeSwitch == 1) {
                        stateManager.getSdkBiddingList().add(bean)
                    } else {
                        stateManager.getSdkBiddingList().add(bean)
                    }

                    6 -> stateManager.getPriceProtectList().add(bean)
                }
            } // 对价格保护列表按eCpmPrice降序排序（高价在前）

            val priceProtectList = stateManager.getPriceProtectList()
            // Highest price first, so the chunked groups run from the highest-priced sources down
            // and each group's element 0 holds its highest price.
            priceProtectList.sortByDescending { it.price }

            // 处理价格保护列表的分组逻辑
            // 确保并行数至少为3
            stateManager.setParallelNum(if (parallelNum > 2) parallelNum else 3)
            // 按parallelNum分组priceProtectList并赋值给priceProtectGroupList
            val currentParallelNum = stateManager.getParallelNum()
            val protectList = stateManager.getPriceProtectList()
            val priceProtectGroupList = stateManager.getPriceProtectGroupList()
            val sdkBiddingList = stateManager.getSdkBiddingList()

            if (protectList.isNotEmpty()) {
                // Example: 7 protect ads with parallelNum 3 are chunked into groups of 3, 3 and 1,
                // and only group 0 joins the bidding list now; 2 protect ads with parallelNum 3
                // skip grouping and all join it.
                if (protectList.size > currentParallelNum) {
                    MyAdsLogUtil.d(
                        logTag,
                        "[关键节点] 保价广告需要分组 - 保价数量(${protectList.size}) > 并行数(${currentParallelNum})，开始分组"
                    )
                    val groupedList = protectList.chunked(currentParallelNum)
                    priceProtectGroupList.addAll(groupedList.map { it.toMutableList() })
                    MyAdsLogUtil.d(
                        logTag,
                        "[关键节点] 保价广告分组完成 - 分组数量: ${priceProtectGroupList.size}"
                    )

                    // 将第一组添加到竞价列表
                    if (priceProtectGroupList.isNotEmpty() && priceProtectGroupList.size > stateManager.getProtectGroupIndex() + 1) {
                        // The index moves from -1 to 0; showSdkBiddingAds and
                        // handleNoPriceProtectAds read it to find the next group.
                        stateManager.setProtectGroupIndex(stateManager.getProtectGroupIndex() + 1)
                        MyAdsLogUtil.d(
                            logTag,
                            "[关键节点] 保价广告分组索引更新 - protectGroupIndex: ${stateManager.getProtectGroupIndex()}, 当前组数量: ${priceProtectGroupList[stateManager.getProtectGroupIndex()].size}"
                        )
                        sdkBiddingList.addAll(priceProtectGroupList[stateManager.getProtectGroupIndex()])
                    }
                } else {
                    MyAdsLogUtil.d(
                        logTag,
                        "[关键节点] 保价广告无需分组 - 保价数量(${protectList.size}) <= 并行数(${currentParallelNum})，直接加入竞价列表"
                    )
                    sdkBiddingList.addAll(protectList)
                }
            }
            // Old results of this type are cleared before loading, so they cannot win the new
            // round.
            stateManager.getAdsMap(stateManager.getCurrentLoadAdType()).clear()
            // 添加关键节点日志：开始加载广告
            if (stateManager.getSdkBiddingList().isNotEmpty()) {
                MyAdsLogUtil.d(
                    logTag,
                    "[关键节点] SDK竞价列表不为空，开始加载SDK竞价广告 - 数量: ${stateManager.getSdkBiddingList().size}"
                )
                MyAdsLogUtil.d(
                    logTag,
                    "[关键节点] 加载SDK竞价广告 - 数量: ${stateManager.getSdkBiddingList().size}"
                )
                // SDK bidding runs with the temp API list and the apply list alongside, bounded by
                // the bidding timeout, and fills the current type's loaded map.
                loadManager?.loadSdkBiddingAds(
                    stateManager.getSdkBiddingList(),
                    positionId,
                    stateManager.getTempApiList(),
                    this.applyForList?.toMutableList(),
                    stateManager.getSdkLoadTimeout(),
                    stateManager.getApiList(),
                    stateManager.getAdsMap(stateManager.getCurrentLoadAdType())
                )
            } else if (stateManager.getTempApiList().isNotEmpty()) {
                // 上报API广告
                MYAdsReportImpl.get(application)?.trackSourceReportAds(stateManager.getTempApiList())

                // 更新广告 bean 的竞价结果字段
                // 将API广告添加到adsMap中
                stateManager.getTempApiList().forEach {
                    // With no SDK bidding, every API bean is marked as won (biddingResult 1) and
                    // stored under its source id in its type's map.
                    it.biddingResult = 1
                    stateManager.getAdsMap(it.adType)[it.sourceId] = it
                }

                MyAdsLogUtil.d(
                    logTag,
                    "[关键节点] 只有API广告列表，开始请求API广告 - 数量: ${stateManager.getTempApiList().size} ${positionId == null}"
                )
                // positionId is a non-null String, so the block always runs. Inside it, this is
                // the JSON payload passed to getApiAdsData, and this@MYAdsManager receives the API
                // results.
                positionId?.run {
                    // 上报 requestPreEvent (CLSReportRequestPreEvent)
                    logClsReportNode("request_pre_event", stateManager.getTempApiList().map { it.adType })

                    reportManager?.clsReportRequestPreEvent(list = stateManager.getTempApiList())

                    MYAdsReportImpl.get(application)?.getApiAdsData(
                        application,
                        this,
                        stateManager.getSdkLoadTimeout(),
                        stateManager.getApiList(),
                        applyForList.toMutableList(),
                        true,
                        this@MYAdsManager
                    )
                }
            } else {
                // With neither SDK nor API sources, the load ends through a dismissal with no bean
                // rather than a failure.
                loadCallback?.onAdDismissed(null)
            }
        } else {
            // No request beans could be built from the apply list and source info.
            loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-98, "暂无广告"))
        }
    }

    /**
     * Loaded ads of whatever type is loading now, as the adapters and the bidding code read them.
     */
    internal fun getMyAdsMap(): HashMap<String, MYAdsLoadedBean> {
        LogUtils.d(logTag, "getMyAdsMap stateManager.resolveInteractionAdType() ${stateManager.getCurrentLoadAdType()}")
       return stateManager.getAdsMap(stateManager.getCurrentLoadAdType())
    }

    /**
     * Timeout failure used when a timeout show cannot render: -92 to both listener forms.
     */
    private fun handleTimeout() {
        MyAdsLogUtil.e(
            logTag,
            "[关键节点-超时] 报告超时错误 - adType: ${stateManager.getCurrentLoadAdType()}"
        )
        notifyAdFailed(-92, "请求超时")
    }

    /**
     * Checks the four required arguments and returns -101 on the first null one, 0 on success and
     * -99 on an exception. The first successful call also runs the process-wide setup, including
     * initialize and CLS; later successful calls update the ids and flags and make a new coroutine
     * scope. On the first call reportManager is still null, so the failure reports are dropped.
     */
    fun init(
        application: Application?,
        appId: String?,
        positionid: String?,
        userId: String?,
        feedAdId: String?,
        interstitialAdId: String?,
    ): Int {
        MyAdsLogUtil.d(
            logTag,
            "[关键节点] SDK初始化开始 - appId: $appId, positionId: $positionid, userId: $userId"
        )
        try {
            if (application == null) {
                reportManager?.sdkInitReport(1)
                MyAdsLogUtil.e(logTag, "[关键节点] SDK初始化失败 - application为null")
                return -101
            }
            if (appId == null) {
                reportManager?.sdkInitReport(1)
                MyAdsLogUtil.e(logTag, "[关键节点] SDK初始化失败 - appId为null")
                return -101
            }

            if (positionid == null) {
                reportManager?.sdkInitReport(1)
                MyAdsLogUtil.e(logTag, "[关键节点] SDK初始化失败 - positionId为null")
                return -101
            }

            if (userId == null) {
                reportManager?.sdkInitReport(1)
                MyAdsLogUtil.e(logTag, "[关键节点] SDK初始化失败 - userId为null")
                return -101
            }
            // Flags are set before the setup below, so an exception later still leaves initialized
            // true.
            initialized = true
            destroyed = false

            this.application = application
            stateManager.appId = appId

            MyAdConfig.getInstance().setPositionId(positionid)
            stateManager.positionId = positionid
            stateManager.userId = userId
            stateManager.appName = EventReportUtils.getAppName(application)
            MyAdConfig.getInstance().setUserId(userId)
            MyAdConfig.getInstance().setAppId(appId)
            MyAdConfig.getInstance().setFeedAdId(feedAdId)
            MyAdConfig.getInstance().setInterstitialAdId(interstitialAdId)
            // displayUtil doubles as the once-only gate for the process-wide setup.
            if (displayUtil == null) {
                displayUtil = AdDisplayUtil(application)
                SharedPrefsManager.initialize(application, "belvirex_mysdk")
                NetWorkUtil.registerNetWorkChange(application)
                initialize(application)

                ClsConfigManager.initialize(
                    application,
                    userId,
                    stateManager.appName ?: "",
                    AppUtils.getAppVersion(application) ?: "",
                    ""
                ) {
                    // The time is taken at the start of the callback, so the OAID duration
                    // reported below covers only the lookup inside this callback.
                    val currentTimeMillis = System.currentTimeMillis()
                    reportManager?.sdkInitReport(0)
                    MyAdsLogUtil.d(logTag, "[关键节点] SDK初始化成功" + deviceInfoHelper?.getOAID())
                    // With personalization allowed, a missing OAID is fetched via DeviceIdentifier
                    // and makeOAID, while an OAID already present is reported with its lookup
                    // time; without permission the OAID is always empty.
                    if (MyAdConfig.getInstance().isAllowPersonalizedRecommendation) {
                        if (TextUtils.isEmpty(deviceInfoHelper?.getOAID())) {
                            DeviceIdentifier.register(application)
                            // reportManager exists here because initialize ran before
                            // ClsConfigManager.initialize.
                            deviceInfoHelper?.makeOAID(reportManager!!)
                            stateManager.oaid = deviceInfoHelper?.getOAID() ?: ("")
                        } else {
                            reportManager?.clsReportAdsOaid(
                                0, System.currentTimeMillis() - currentTimeMillis
                            )
                            stateManager.oaid = deviceInfoHelper?.getOAID() ?: ("")
                        }
                    } else {
                        stateManager.oaid = ""
                    }
                }
            }
            // Each successful call makes a new scope; a scope from an earlier call is cancelled
            // only by destroy.
            scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

            if (bidding == null)
                bidding = BiddingImpl(application)

            if (handler == null)
                handler = Handler(application.mainLooper)
            return 0
        } catch (e: Exception) {
            reportManager?.sdkInitReport(2)
            MyAdsLogUtil.e(logTag, "[关键节点] SDK初始化异常 - ${e.message}")
            return -99
        }
    }

    /**
     * Loads ads for a request whose config has arrived; any exception from handleAdsList,
     * including the !! lookups there, becomes onAdFailed -98 with the exception message.
     */
    fun loadAd() {
        MyAdsLogUtil.d(logTag, "[关键节点] 开始加载广告 - deliveryType: ${stateManager.deliveryType}")
        try {
            // Only delivery type 3 is served; any other type means ads are switched off
            if (stateManager.deliveryType == 3) {
                handleAdsList()
            } else {
                loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-98, "平台已经关闭广告"))
            }
        } catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "[关键节点] loadAd error: $e ")
            loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-98, e.message ?: "loadAd unknown error"))
        }
    }

    /**
     * Forwards an ad click to the current listener in both forms and tracks it with click type 1
     * against the clicked bean.
     */
    override fun onAdClick(showBean: MYAdsLoadedBean?) {
        MyAdsLogUtil.d(
            logTag,
            "[关键节点] 广告点击回调 - sourceId: ${showBean?.sourceId}, sdkType: ${showBean?.sdkType}"
        )
        showBean?.adType
        currentAdListener()?.onAdClick()
        val adIndex = showBean?.adType
        currentAdListener()?.onAdClick(getPositionId())

        MYAdsReportImpl.get(getApplication())?.trackClick(showBean, "", 1, 0, 0, 0, 0)
        AdsLogHelper.log("点击广告请求执行", "", logTag)
    }

    /**
     * Handles every dismissal. It forwards onAdFinished, hides the splash container, reports the
     * close with the display time, completes the running request for splash dismissals and clears
     * the visible marker; shouldNotifyCompletion decides whether the dismissal belongs to the
     * running request.
     */
    override fun onAdDismissed(dismissedBean: MYAdsLoadedBean?, closeType: Int) {
        val requestInfo = synchronized(lock) { currentRequest }
        // With no running request there is nothing to complete; a null bean counts as the running
        // request's.
        val shouldNotifyCompletion = if (requestInfo == null) {
            false
        } else if (dismissedBean == null) {
            true
        } else {
            // A bean of a type other than the running request's never completes it. With the same
            // type, it does when no source has reported loaded, when the bean has no source id, or
            // when its source id was reported by onAdLoaded. Example: a running splash with
            // activeKeys {"s1"} and a dismissed splash bean from "s2" does not complete.
            val typeMatch = dismissedBean.adType == requestInfo.adType
            if (!typeMatch) {
                false
            } else {
                val beanKey = dismissedBean.sourceId
                synchronized(lock) {
                    if (activeKeys.isEmpty()) true
                    else if (beanKey.isNullOrEmpty()) true
                    else activeKeys.contains(beanKey)
                }
            }
        }
        val closeTypeDesc = when (closeType) {
            1 -> "用户点击跳过关闭"
            2 -> "广告商主动关闭"
            3 -> "广告超时关闭"
            else -> "未知关闭类型($closeType)"
        }
        // A feed of that SDK type closed by the advertiser (closeType 2) has its container emptied
        // here.
        if (
            dismissedBean != null
            && dismissedBean.adType == 1
            && dismissedBean.sdkType == "TakuADX"
            && closeType == 2
        ) {
            uiManager?.feedContain?.removeAllViews()
        }
        MyAdsLogUtil.d(
            logTag,
            "[关键节点] 广告关闭回调 - sourceId: ${dismissedBean?.sourceId}, adType: ${dismissedBean?.adType}, 关闭类型: $closeTypeDesc"
        )
        dismissedBean?.adType
        currentAdListener()?.onAdFinished(closeType)
        dismissedBean?.adType
        currentAdListener()?.onAdFinished(getPositionId(), closeType)
        // The splash container is hidden on every dismissal, whatever the type.
        uiManager?.flAd?.visibility = View.GONE
        if (dismissedBean == null) {
            AdsLogHelper.log(
                "[关键节点] 广告关闭回调 - bean为null，直接返回", "",
                logTag
            )
            // For a null bean, the running request completes and no close is reported.
            if (shouldNotifyCompletion) {
                requestInfo?.requestId?.let { onRequestCompleted(it, "onAdDismissed(null)") }
            }
            return
        }
        val adExposureStartTime = stateManager.adExposureStartTime
        // Whole seconds since adExposureStartTime. Example: a dismissal 5.9 s after exposure gives
        // 5.
        val adDisplayDuration =
            ((System.currentTimeMillis() - adExposureStartTime) / 1000).toInt()
        var showBean: MYAdsLoadedBean? = null
        val reportImpl = MYAdsReportImpl.get(getApplication())
        // A bean without source id, such as the blank beans from skip and onFeedCloseClick, is
        // reported as the best API bean of the interaction type.
        if (TextUtils.isEmpty(dismissedBean.sourceId)) {
            showBean = getMaxApiBean(stateManager.resolveInteractionAdType())
        } else {
            showBean = dismissedBean
        }
        // closeType 2 and 3 always report the close; closeType 1 skips splash beans, whose close
        // onAdSkip reports.
        when (closeType) {
            2 -> {
                MyAdsLogUtil.d(
                    logTag, "[关键节点] 广告商主动关闭 - sourceId: ${showBean?.sourceId}, 展示时长: ${adDisplayDuration}秒"
                )
                LogUtils.e(logTag, "trackAdsClose")
                val interactionType = stateManager.resolveInteractionAdType()
                reportImpl?.trackAdsClose(
                    showBean,
                    stateManager.getSureAdForAdType(interactionType)?.sc.orEmpty(),
                    adDisplayDuration
                )
            }

            1 -> {
                MyAdsLogUtil.d(
                    logTag, "[关键节点] 用户点击跳过关闭 - sourceId: ${showBean?.sourceId}, 展示时长: ${adDisplayDuration}秒"
                )
                if (showBean?.adType != 5) {
                    LogUtils.e(logTag, "trackAdsClose")
                    val interactionType = stateManager.resolveInteractionAdType()
                    MyAdsLogUtil.d(
                        logTag,
                        "[关键节点] 用户点击跳过关闭 - showBean?.adType: ${showBean?.adType},stateManager.resolveInteractionAdType(): ${stateManager.resolveInteractionAdType()}"
                    )
                    reportImpl?.trackAdsClose(
                        showBean,
                        stateManager.getSureAdForAdType(interactionType)?.sc.orEmpty(),
                        adDisplayDuration
                    )
                }
            }

            3 -> {
                MyAdsLogUtil.d(
                    logTag, "[关键节点] 广告超时关闭 - sourceId: ${showBean?.sourceId}, 展示时长: ${adDisplayDuration}秒"
                )
                LogUtils.e(logTag, "trackAdsClose")
                val interactionType = stateManager.resolveInteractionAdType()
                reportImpl?.trackAdsClose(
                    showBean,
                    stateManager.getSureAdForAdType(interactionType)?.sc.orEmpty(),
                    adDisplayDuration
                )
            }
        }
        // Only splash dismissals complete the request here; feed and interstitial dismissals with
        // a bean never do.
        if (dismissedBean.adType == 5
            && (shouldNotifyCompletion || (requestInfo != null && requestInfo.adType == 5))
        ) {
            requestInfo?.requestId?.let { onRequestCompleted(it, "onAdDismissed(adType=${dismissedBean.adType}, closeType=$closeType)") }
        }
        // Types 1, 4 and 5 are the ones onAdExposed marks visible. Clearing the mark lets
        // loadLandingPage and loadWebUrlDelayed intercept later clicks on this ad.
        if (dismissedBean.adType == 1
            || dismissedBean.adType == 4
            || dismissedBean.adType == 5
                ) {
            stateManager.removeVisibleShowAdType(dismissedBean.adType)
        }
    }

    /**
     * Generation of the latest start. startWithRequest sets it from requestCounter, and every
     * delayed config, apply and QA task compares the value it captured with it; volatile, so each
     * thread reads the latest value.
     */
    @Volatile var activeGeneration: Int = 0

    /**
     * Marks the ad as shown. It records the visible type, sets isExposed (which stops the QA delay
     * check), notifies both listener forms, starts the display clock, tracks the impression and
     * reports the loaded material.
     */
    override fun onAdExposed(bean: MYAdsLoadedBean?) {
        MyAdsLogUtil.d(logTag, "[关键节点] 广告曝光回调 - sourceId: ${bean?.sourceId}, sdkType: ${bean?.sdkType}")
        bean?.adType?.apply {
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
        // Clears every pending task on handler, including the config guards, the QA delay check
        // and any landing-page delay, so none of them acts on an ad that is already showing.
        handler?.removeCallbacksAndMessages(null)
        stateManager.adExposureStartTime = System.currentTimeMillis()
        val reportImpl = MYAdsReportImpl.get(getApplication())
        reportImpl?.trackImpress(bean, "")
        reportAdsMaterial()
    }

    override fun onAdFailed(bean: MYAdsLoadedBean?, result: MyAdResult) {
        MyAdsLogUtil.d(logTag, "[关键节点] 广告加载失败回调 - sourceId: ${bean?.sourceId}, errorCode: ${MyAdsLogFormat.errorCode(result.code)}, errorMsg: ${result.msg}")
        // Complete only the current request of the same ad type; without a source id, complete the current request
        if (bean != null && !bean.sourceId.isNullOrEmpty()) {
                // Only splash and interstitial sources complete the running request, and only when
                // it has the same type; a failed feed source with a source id completes nothing.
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
                // A bean without source id, or no bean at all, is a request-level failure and
                // completes whatever request runs.
                val current = synchronized(lock) { currentRequest }
                val rid = current?.requestId
                rid?.let { onRequestCompleted(it, "onAdFailed(request-level) code=${result.code}") }
            }

        // Both listener forms always get the failure, whether or not a request was completed.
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

    /**
     * Skip of any ad type: both listener forms are told, the splash container is hidden, the close
     * is reported with the display time, a splash skip completes the request, and the visible
     * marker is cleared.
     */
    override fun onAdSkip(bean: MYAdsLoadedBean?) {
        MyAdsLogUtil.d(logTag, "[关键节点] 广告跳过回调 - sourceId: ${bean?.sourceId}, sdkType: ${bean?.sdkType}")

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
        val showDuration = ((System.currentTimeMillis() - startTime) / 1000).toInt()

        val reportImpl = MYAdsReportImpl.get(getApplication())
        // A blank bean is reported as the best API bean of its type.
        val actualBean = if (TextUtils.isEmpty(bean.sourceId)) getMaxApiBean(bean.adType) else bean
        LogUtils.e(logTag, "trackAdsClose")
        reportImpl?.trackAdsClose(actualBean, stateManager.getSureAdForAdType(bean.adType)?.sc?:"", showDuration)

        // For a splash skip, whichever request runs now is completed, without a type check.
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

    /**
     * Final check of a start. It drops results of an older generation and fails the start when
     * there are no ad sources or no apply data. It stores the response for loadAd and builds the
     * request list only to test it for entries; handleAdsList builds the list again.
     */
    fun onApplySuccess(response: MYAdsApplyResponse?, listener: MyAdStartListener?, generation: Int) {
        // Ignore results of an outdated start request
        if (generation != activeGeneration) {
            MyAdsLogUtil.d(logTag, "[关键节点] 忽略过期onApplySuccess - gen: $generation, active: $activeGeneration")
            return
        }
        
        // Each of these fails with the same message: no source info, no response, null data or
        // empty data.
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
            
            countDownTimer?.cancel()
            val remainingTime = stateManager.currentMillisInFuture
            countDownTimer = AdCountDownTimer(remainingTime, this)
            countDownTimer?.start()
        }
    }

    /**
     * Validates and shows an ad of type 1, 4 or 5. It checks activity and container per type,
     * prepares the splash views, diverts to handleTimeoutShow when the QA check has marked a
     * timeout, and otherwise calls showSelfPlatformAd when the delivery type is 3. Failures reach
     * both listener forms as -91 or -98; exceptions become unKnownError.
     */
    internal fun showAd(adType: Int, container: FrameLayout?, bottomView: ViewGroup?) {
        // Recorded first, so finishBiddingShow and the CLS log see the type even when a check
        // below fails.
        stateManager.currentShowAdType = adType
        
        MyAdsLogUtil.d(logTag, "[关键节点] 开始展示广告 - adType: ${MyAdsLogFormat.adType(adType)}, container: ${container != null}, bottomView: ${bottomView != null}")
        
        try {
            when (adType) {
                1 -> { // MYADSTYPE_FLOW
                    // The container is stored even when null, so a later feed show also sees no
                    // container.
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
                            if (stateManager.currentLoadAdType == 5) {
                                // The splash views are required only when the loading type is also
                                // splash.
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
                    Handler(Looper.getMainLooper()).post { showSplashAdSafely(container, this, bottomView) }
                }

                else -> {
                    notifyAdFailed(-91, "不支持的广告类型: $adType")
                    return
                }
            }

            // isTimeout is set by the QA delay check when the best SDK price beat the API price
            // before the wait ended.
            if (stateManager.isTimeout) {
                MyAdsLogUtil.d(logTag, "[关键节点] 检测到超时标记，执行超时展示逻辑")
                handleTimeoutShow()
                return
            }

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

            // Splash and feed need their container; the interstitial does not.
            if (adType in listOf(5, 1) && flAd == null) {
                notifyAdFailed(-91, "[关键节点] 广告容器为空")
                return
            }

            // Any other delivery type means ads are switched off, reported as -98.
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
            // Both branches call unKnownError with the message.
            MyAdsLogUtil.e(logTag, "[关键节点] showSplashAd error: ${e.message ?: ""}")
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
        // The new response replaces the stored splash response, but the stored SureAd is replaced
        // only when the response has one, so a response without one keeps the previous SureAd.
        response?.data?.let { responseData ->
            stateManager.setMyAdsRequestResponseForAdType(5, responseData)
            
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

    // 当前请求是否已处理完成
    var requestCompleted = false

    var appId: String? = null

    var adDisplayUtil: AdDisplayUtil? = null

    val TAG: String = "MYAdsManager"

    val trackedItems = LinkedHashSet<Any>()

    /**
     * Pending log overlay refresh per activity hash code; onDestroy and removeLogOverlay remove
     * entries.
     */
    val callbackMap = LinkedHashMap<Int, PendingLogOverlayState>()

    /**
     * Source of request ids, starting at 1; separate from requestCounter, which numbers
     * generations.
     */
    val requestIdCounter = AtomicInteger()

    /**
     * Entry point for a start. It validates the activity and the destroyed flag, and wraps the
     * listeners so that a failed start completes the request. Under the lock it applies the queue
     * rules (60 s replacement, splash/interstitial exclusion, one request per type) and dispatches
     * at once unless a feed window or a running request holds dispatching.
     */
    fun startWithAdType(
        activity: AppCompatActivity?,
        myAdStartListener: MyAdStartListener?,
        myAdsAdListener: MyAdsAdListener?,
        adType: Int,
        adSize: AdSize?
    ) {
        MyAdsLogUtil.d(
            TAG,
            "[关键节点] 收到广告请求 - adType: ${MyAdsLogFormat.adType(adType)}, hasActivity: ${activity != null}, adSize: $adSize"
        )
        val startAdActivity = activity
        if (startAdActivity == null) {
            myAdsAdListener?.unKnownError("activity为空")
            myAdStartListener?.adStartFail("activity为空")
            return
        }
        if (destroyed) {
            myAdsAdListener?.unKnownError("sdk已经销毁")
            myAdStartListener?.adStartFail("sdk已经销毁")
            return
        }
        // Unique and increasing per call, and tied to the listeners wrapped below.
        val requestId = requestIdCounter.incrementAndGet()
        val wrappedStartListener = object : MyAdStartListener {
            override fun adStartFail(error: String) {
                myAdStartListener?.adStartFail(error)
                // A failed start ends the request and lets the queue move on. Success does not:
                // the request runs until a dismissal, skip or failure completes it.
                onRequestCompleted(requestId, "adStartFail=$error")
            }

            override fun adStartSuccess() {
                myAdStartListener?.adStartSuccess()
            }
        }
        val wrappedAdListener = WrappedAdActionCallback(
            if (myAdsAdListener == null) null else MainThreadAdsListener(this, myAdsAdListener),
            this,
            requestId,
        )

        // elapsedRealtime is monotonic, so clock changes do not affect the 60 s waiting rule.
        val newRequest = AdRequest(
            requestId,
            startAdActivity,
            wrappedStartListener,
            wrappedAdListener,
            adType,
            adSize,
            android.os.SystemClock.elapsedRealtime()
        )

        var startRequest: AdRequest? = null
        synchronized(lock) {
            // destroy may have run since the check above; returning here calls no listener.
            if (destroyed) return

            // 同类型排队请求等待超过 60 秒时，移除旧请求并接收新请求。
            val sameTypeRequest = requestQueue.firstOrNull { it.adType == newRequest.adType }
            val currentRequestSnapshot = currentRequest
            val hasRunningSameTypeRequest = currentRequestSnapshot?.adType == newRequest.adType
            val now = android.os.SystemClock.elapsedRealtime()
            if (sameTypeRequest != null) {
                val waitMs = now - sameTypeRequest.enqueueElapsedMs
                // Example: a queued splash that has waited 61 s is removed and the new splash can
                // take its place; the removed request's listeners are not called. At 59 s the old
                // one stays and the new one is dropped below.
                if (waitMs > 60_000L) {
                    requestQueue.remove(sameTypeRequest)
                    MyAdsLogUtil.d(
                        TAG,
                        "[关键节点] 替换请求 - 同类型排队请求超时，移除旧请求并接收新请求, oldRequestId=${sameTypeRequest.requestId}, newRequestId=$requestId, adType=${newRequest.adType}, pendingWaitMs=$waitMs"
                    )
                }
            }

            // 开屏和插屏互斥，只允许同一时间一个生效，后来的丢弃 (运行中的或排队中的都要考虑)
            if (adType == 4 || adType == 5) {
                // Splash and interstitial exclude each other: a running or queued request of
                // either type causes a new one of either type to be dropped.
                val hasRunningFullScreenRequest = currentRequestSnapshot?.adType == 5 ||
                                                  currentRequestSnapshot?.adType == 4
                
                val hasPendingFullScreenRequest = requestQueue.any { it.adType == 5 || it.adType == 4 }
                
                if (hasRunningFullScreenRequest || hasPendingFullScreenRequest) {
                    MyAdsLogUtil.d(
                        TAG,
                        "[关键节点] 丢弃请求 - 开屏/插屏互斥, requestId=$requestId, adType=$adType, runningFullScreen=$hasRunningFullScreenRequest, pendingFullScreen=$hasPendingFullScreenRequest, reason=drop splash/interstitial: only one splash or interstitial allowed (running or queued)"
                    )
                    myAdStartListener?.adStartFail("drop splash/interstitial: only one splash or interstitial allowed (running or queued)")
                    myAdsAdListener?.unKnownError("drop splash/interstitial: only one splash or interstitial allowed (running or queued)")
                    return
                }
            }

            // 同广告位去重：队列或执行中不允许重复 adType
            val hasPendingSameType = requestQueue.any { it.adType == newRequest.adType }
            val hasRunningSameType = hasRunningSameTypeRequest
            // For a duplicate type in the queue or running, the new request is dropped and only
            // its own listeners are told.
            if (hasPendingSameType || hasRunningSameType) {
                val reason = "drop duplicated adType request: ${newRequest.adType}"
                MyAdsLogUtil.d(
                    TAG,
                    "[关键节点] 丢弃请求 - 同类型请求已存在, requestId=$requestId, adType=${newRequest.adType}, pending=$hasPendingSameType, running=$hasRunningSameType, reason=$reason"
                )
                myAdStartListener?.adStartFail(reason)
                myAdsAdListener?.unKnownError(reason)
                return
            }

            requestQueue.addLast(newRequest)
            // With no hold active, dispatchNext may hand out a request right away or open a feed
            // window.
            startRequest = if (!feedWindowPending) {
                dispatchNext()
            } else {
                val pendingAdType = pendingAdType
                // During a feed window, a non-feed request with nothing running cancels the wait
                // and is picked at once, ahead of the feed; pendingAdType here holds the waiting
                // feed's request id.
                if (pendingAdType != null && currentRequest == null && newRequest.adType != 1) {
                    // 信息流等待窗口期间，任何非信息流请求都要立即停止等待并抢占调度。
                    feedHandler.removeCallbacks(feedHeadPriorityDelayRunnable)
                    this.pendingAdType = null
                    pickNextRequest(requestId = null).also {
                        MyAdsLogUtil.d(
                            TAG,
                            "[广告队列] 信息流等待窗口内收到非信息流，立即抢占调度 - pendingFeedRequestId=$pendingAdType, triggerRequestId=${newRequest.requestId}, triggerAdType=${newRequest.adType}, nextRequestId=${it?.requestId}, nextAdType=${it?.adType ?: "null"}"
                        )
                    }
                } else {
                    null
                }
            }
        }

        // Started outside the lock, on the main thread through feedHandler.
        scheduleAdRequest(startRequest)
    }

    /**
     * Applies the latest batched text 80 ms after showLogOverlay asked for it. The scheduled flag
     * is cleared first so the next text schedules a new refresh; a dead activity or a removed
     * overlay drops the state instead.
     */
    private fun refreshLogOverlay(manager: MYAdsManager, reqId: Int, state: PendingLogOverlayState) {
        state.updateScheduled = false
        val act = state.activityRef.get()
        if (act == null || act.isDestroyed) {
            manager.callbackMap.remove(reqId)
            return
        }
        val root = act.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        val overlay = root?.findViewWithTag<View>("myads_log_overlay") as? FrameLayout
        if (overlay == null) {
            manager.callbackMap.remove(reqId)
            return
        }
        (overlay.getTag(R.id.id_log_tv) as? TextView)?.text = state.latestText
        overlay.findViewById<ScrollView>(R.id.id_log_scroll)?.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Config timeout for a start generation. It does nothing for a stale generation; otherwise, if
     * the config manager has not marked the config refreshed, it reports init code 2, sets the
     * private flag and fails the start. A null configManager throws at !! and takes the catch
     * path, which also fails the start.
     */
    private fun onConfigTimeout(
        manager: MYAdsManager,
        reqId: Int,
        myAdStartListener: MyAdStartListener?
    ) {
        if (reqId != manager.activeGeneration) {
            MyAdsLogUtil.d(TAG, "[关键节点] 忽略过期配置超时任务 - gen: $reqId, active: ${manager.activeGeneration}")
            return
        }
        try {
            if (!manager.configManager?.adsConfigRefreshed!!) {
                MyAdsLogUtil.e(
                    TAG,
                    "[关键节点-超时] 广告配置请求超时，强制进入主界面 - 超时时间: ${5000L}ms${""}"
                )
                manager.reportManager?.sdkInitReport(2)
                MyAdsLogUtil.e(TAG, "[关键节点-超时] 广告配置请求失败/超时处理${""}")
                manager.adsConfigRefreshed = true
                myAdStartListener?.adStartFail("广告配置请求超时")
            }
        } catch (e: Exception) {
            MyAdsLogUtil.e(TAG, "[关键节点-超时] 广告配置请求失败/超时处理${""}")
            manager.adsConfigRefreshed = true
            myAdStartListener?.adStartFail("广告配置请求超时")
        }
    }

    /**
     * Takes a request off the queue; callers hold lock. Priority goes to the first non-feed
     * request, then the feed with the given id, then the head. A feed is not taken while a splash
     * runs or is visible, and the queue is then left unchanged. Example: queue [feed #3,
     * interstitial #4] gives #4.
     */
    fun pickNextRequest(requestId: Int?): AdRequest? {
        if (requestQueue.isEmpty()) return null

        // 非信息流请求优先出队；没有时按指定 requestId 出队，否则取队首
        var target = requestQueue.firstOrNull { it.adType != 1 }
        if (target == null && requestId != null) {
            target = requestQueue.firstOrNull { it.requestId == requestId }
        }
        if (target == null) {
            target = requestQueue.firstOrNull()
        }

        // 信息流在 isDefaultAdTypeActive() 为真时暂不出队
        if (target?.adType == 1 && isDefaultAdTypeActive()) {
            return null
        }

        if (target == null) return null
        requestQueue.remove(target)
        // The picked request becomes current, and the per-request completion flag and loaded keys
        // are reset for it.
        currentRequest = target

        // 记录当前执行的类型
        stateManager.currentLoadAdType = target.adType

        requestCompleted = false
        activeKeys.clear()

        LogUtils.e(TAG, "startWithAdTypeInternal: dequeued requestId=${target.adType}")

        return target
    }

    /**
     * Ends a request exactly once. It is ignored when destroyed, when another request is current
     * or when already completed; otherwise it clears the running state, picks the next request
     * under the lock and starts it outside the lock.
     */
    fun onRequestCompleted(requestId: Int, reason: String) {
        val next: AdRequest?
        synchronized(lock) {
            if (destroyed) return
            val current = currentRequest ?: return
            if (current.requestId != requestId) return
            // 幂等保护：同一请求只处理一次完成。
            if (requestCompleted) return
            requestCompleted = true
            currentRequest = null
            feedWindowPending = false
            activeKeys.clear()
            next = dispatchNext()
        }
        if (next != null) {
            val letTag = "[广告队列] 完成请求，继续下一个 - reason=$reason"
            MyAdsLogUtil.d(TAG, letTag)
            scheduleAdRequest(next)
        } else {
            MyAdsLogUtil.d(TAG, "[广告队列] 队列已完成 - reason=$reason")
        }
    }

    /**
     * Decides what runs next; callers hold lock. A feed at the head opens a 1000 ms window, with
     * or without an active splash, instead of starting. Any other head is picked at once, and
     * feedWindowPending stays true while it runs, so new requests queue until onRequestCompleted.
     */
    fun dispatchNext()  : AdRequest? {
        if (requestQueue.isEmpty()) {
            pendingAdType = null
            return null
        }
        val head = requestQueue.first()
        // 队首为信息流时延迟 1000ms 再调度，其余请求直接出队
        if (head.adType == 1 && isDefaultAdTypeActive()) {
            feedWindowPending = true
            pendingAdType = head.requestId
            // 队首为信息流且 isDefaultAdTypeActive() 为真时，等待 1000ms。
            feedHandler.removeCallbacks(feedHeadPriorityDelayRunnable)
            feedHandler.postDelayed(feedHeadPriorityDelayRunnable, 1000L)
            MyAdsLogUtil.d(
                TAG,
                "[广告队列] 队首信息流等待开屏关闭 - feedRequestId=${head.requestId}, waitMs=1000, queueSize=${requestQueue.size}"
            )
            return null
        }
        if (head.adType == 1) {
            feedWindowPending = true
            pendingAdType = head.requestId
            feedHandler.removeCallbacks(feedHeadPriorityDelayRunnable)
            feedHandler.postDelayed(feedHeadPriorityDelayRunnable, 1000L)
            MyAdsLogUtil.d(
                TAG,
                "[广告队列] 队首信息流进入300ms等待窗口 - feedRequestId=${head.requestId}, waitMs=1000, queueSize=${requestQueue.size}"
            )
            return null
        }
        feedWindowPending = true
        feedHandler.removeCallbacks(feedHeadPriorityDelayRunnable)
        pendingAdType = null
        return pickNextRequest(null)
    }

    /**
     * Runs after a protect round in which no protect ad loaded. It compares the best loaded ad, or
     * else the API price, with element 0 of the next protect group, which is that group's highest
     * price because the list was sorted descending. Reaching it shows the best ad; otherwise the
     * next group is loaded.
     */
    suspend fun handleNoPriceProtectAds(
        manager: AdStateManager,
        activity: Activity,
        container: ViewGroup?,
        adType: Int
    ) {
        AdsLogHelper.log("[关键节点] 处理无保价广告成功情况开始", "", logTag)

        val maxPriceBean = biddingManager?.getMaxPriceBean(stateManager, adType)

        val protectGroupList = manager.getPriceProtectGroupListForAdType(adType)

        val protectGroupIndex = manager.getProtectGroupIndexForAdType(adType)

        // Empty when there is no next group; then neither condition below holds and loadNextAds is
        // called.
        val protectList = protectGroupList.getOrNull(protectGroupIndex + 1) ?: arrayListOf()

        MyAdsLogUtil.d(logTag, "[关键节点] 保价分组信息 - protectGroupIndex: $protectGroupIndex, 总分组数: ${protectGroupList.size}, 下一组数量: ${protectList.size}")
        MyAdsLogUtil.d(logTag," protectList.size--> "+protectList.size+"")

        if (maxPriceBean != null) {
            MyAdsLogUtil.d(logTag, "[关键节点] 存在最高价广告 - sourceId: ${maxPriceBean.sourceId}, price: ${maxPriceBean.price}, 下一组最低价: ${protectList.firstOrNull()?.price}")

            // Show directly when either the best loaded ad or the best API price reaches the next group's lowest price
            val shouldShowMaxPrice = if (protectList.isNotEmpty()) {
                val maxApiPrice = manager.getMaxApiPriceForAdType(adType)
                // Example: a best loaded price of 9.0, or an API price of 9.0, against a
                // next-group top of 8.5 shows now; 8.0 and 7.0 against 8.5 load the next group.
                maxPriceBean.price >= protectList[0].price ||
                maxApiPrice >= protectList[0].price
            } else {
                false
            }

            if (shouldShowMaxPrice) {
                AdsLogHelper.log("[关键节点] 最高价广告满足展示条件，直接展示", "", logTag)
                showMaxPriceAd(activity, container, adType)
            } else {
                AdsLogHelper.log("[关键节点] 最高价广告不满足展示条件，加载下一批保价广告", "", logTag)
                biddingManager?.loadNextAds(manager, activity, container, adType)
            }
        } else {
            MyAdsLogUtil.d(logTag, "[关键节点] 不存在最高价广告，检查API广告价格 - API最高价: ${manager.getMaxApiPriceForAdType(adType)}, 下一组最低价: ${protectList.firstOrNull()?.price}")

            // Without any loaded ad, only the API price can stop the next group from loading.
            val shouldShowApi = protectList.isNotEmpty() && manager.getMaxApiPriceForAdType(adType) >= protectList[0].price

            if (shouldShowApi) {
                MyAdsLogUtil.d(logTag, "[关键节点] API广告价格满足条件，展示API广告")
                dispatchOnUiThread(activity, adType)
            } else {
                AdsLogHelper.log("[关键节点] API广告价格不满足条件，加载下一批保价广告", "", logTag)
                biddingManager?.loadNextAds(manager, activity, container, adType)
            }
        }
    }

    /**
     * If a protect ad of the current round loaded, the best ad is shown, where showMaxPriceAd
     * still lets a higher API price win; otherwise the next-group comparison in
     * handleNoPriceProtectAds decides.
     */
    suspend fun handlePriceProtectGroup(
        manager: AdStateManager,
        activity: Activity,
        container: ViewGroup?,
        loadedAds: List<Pair<String, MYAdsLoadedBean>>,
        adType: Int
    ) {
        MyAdsLogUtil.d(logTag, "[关键节点] 处理保价分组逻辑 - 已加载广告数: ${loadedAds.size}, 保价列表数: ${manager.getPriceProtectListForAdType(adType).size}")

        val availablePriceProtects = biddingManager?.getProtectBean(loadedAds, stateManager)

        if (availablePriceProtects != null) {
            MyAdsLogUtil.d(logTag, "[关键节点] 找到保价广告加载成功 - sourceId: ${availablePriceProtects.sourceId}, price: ${availablePriceProtects.price}, sdkType: ${availablePriceProtects.sdkType}")

            MyAdsLogUtil.e(logTag, "[关键节点] showResultPriceAds 2")

            showMaxPriceAd(activity, container, adType)
            return
        }

        AdsLogHelper.log("[关键节点] 未找到保价广告加载成功，处理无保价广告情况", "", logTag)
        handleNoPriceProtectAds(manager, activity, container, adType)
    }

    /**
     * Setup run from the first init. It registers the adapters of each platform SDK found on the
     * classpath, gives secondary processes their own WebView data directory, and routes logs to
     * writeLog. It then builds the managers in dependency order, wires their callbacks, reads the
     * screen size and fetches the per-position delivery config.
     */
    public fun initialize(
        application: Application
    ) {
        // 注册所有平台适配器，每个平台的注册隔离在独立的 try-catch 中
        val platformConfigs = arrayOf(
            PlatformAdapterConfig("Baidu",
                "com.baidu.mobads.sdk.api.BDAdConfig",
                "com.belvirex.ads.adapter.impl.BaiduPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.BaiduLoadAdapter"),
            PlatformAdapterConfig("Kuaishou",
                "com.kwad.sdk.api.KsAdSDK",
                "com.belvirex.ads.adapter.impl.KuaishouPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.KuaishouLoadAdapter"),
            PlatformAdapterConfig("YouLiangHui",
                "com.qq.e.comm.managers.GDTAdSdk",
                "com.belvirex.ads.adapter.impl.YouLiangHuiPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.YouLiangHuiLoadAdapter"),
            PlatformAdapterConfig("LingYe",
                "cj.mobile.CJMobileAd",
                "com.belvirex.ads.adapter.impl.LingYePlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.LingYeLoadAdapter"),
            PlatformAdapterConfig("Taku",
                "com.smartdigimkt.sdk.api.SDMSDK",
                "com.belvirex.ads.adapter.impl.TakuPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.TakuLoadAdapter"),
            PlatformAdapterConfig("Ubix",
                "com.ubix.ssp.open.UBiXInitManger",
                "com.belvirex.ads.adapter.impl.UbixPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.UbixLoadAdapter"),
            PlatformAdapterConfig("Octopus",
                "com.octopus.ad.Octopus",
                "com.belvirex.ads.adapter.impl.OctopusPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.OctopusLoadAdapter"),
            PlatformAdapterConfig("QuMeng",
                "com.qumeng.advlib.api.AiClkAdManager",
                "com.belvirex.ads.adapter.impl.QuMengPlatformManagerAdapter",
                "com.belvirex.ads.adapter.impl.QuMengLoadAdapter"),
        )

        // Each platform is checked and registered on its own, so a missing or broken SDK skips
        // only that platform.
        for (pf in platformConfigs) {
            // 先检查 SDK 是否存在
            val sdkPresent = try {
                // Only the platform's SDK class is looked up; NoClassDefFoundError covers a class
                // that is present but cannot be linked.
                Class.forName(pf.sdkClassName)
                true
            } catch (_: ClassNotFoundException) {
                false
            } catch (_: NoClassDefFoundError) {
                false
            }
            if (!sdkPresent) {
                MyAdsLogUtil.d(logTag, "[平台适配器] ${pf.platformName} SDK 不存在，跳过注册: ${pf.sdkClassName}")
                continue
            }

            try {
                // 通过反射实例化管理器
                val managerClazz = Class.forName(pf.managerClassName)
                // The adapter classes need a no-argument constructor and must implement the
                // interface. A failure is caught and logged, and the manager may already be
                // registered when the load adapter then fails.
                val managerInstance = managerClazz.getDeclaredConstructor().newInstance() as IAdsPlatformManager
                AdsAdapterFactory.registerManager(managerInstance)

                // 通过反射实例化加载适配器
                val loadClazz = Class.forName(pf.loadAdapterClassName)
                val loadInstance = loadClazz.getDeclaredConstructor().newInstance() as IAdsLoadAdapter
                AdsAdapterFactory.registerLoadAdapter(loadInstance)

                MyAdsLogUtil.d(logTag, "[平台适配器] ${pf.platformName} 注册成功")
            } catch (e: Exception) {
                MyAdsLogUtil.e(logTag, "[平台适配器] ${pf.platformName} 注册失败: ${e.message}")
            }
        }

        // From Android 9 a process may use WebView only with its own data directory; any process
        // whose name differs from the package name gets the process name as suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = Application.getProcessName()
            val packageName = application.packageName
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        BaseApplication.context = application

        val filePath = (application.externalCacheDir?.path ?: "") + File.separator

        // Every log line goes through writeLog, which also feeds the on-screen overlay.
        MyAdsLogUtil.setLogCallback({ level, tag, message ->
            writeLog(this, level, tag, message)
        })
        // 初始化设备信息
        deviceInfoHelper = AdDeviceInfoHelper(application)

        // 初始化参数替换器
        parameterReplacer = AdParameterReplacer(deviceInfoHelper!!, config)

        // 初始化上报管理器
        reportManager = AdReportManager(
            application,
            deviceInfoHelper!!
        )

        // 初始化配置管理器与加载管理器
        configManager = AdConfigManager(
            application,
            displayUtil,
            deviceInfoHelper!!,
            listener
        )

        // The load and bidding managers take configManager and reportManager with !!, so those two
        // must be built first.
        loadManager = AdLoadManager(
            application,
            configManager!!,
            reportManager!!,
            loadCallback
        )

        biddingManager = AdBiddingManager(
            configManager!!,
            reportManager!!,
            loadCallback,
            application
        )

        // 初始化交互管理器
        interactionManager = AdInteractionManager(
            application,
            parameterReplacer!!,
            reportManager!!
        )

        // 初始化展示管理器
        displayManager = AdDisplayManager(
            application,
            interactionManager!!,
            parameterReplacer!!,
            reportManager!!
        )

        // 设置展示管理器回调
        displayManager?.onGetMaxApiBean = {
            val adType = stateManager.resolveInteractionAdType()
            getMaxApiBean(adType)
        }
        displayManager?.onUploadDataCallback = { url ->
            MYAdsReportImpl.get(this@MYAdsManager.application)?.getiFLYTEK(url)
        }
        // Play tracking resolves the interaction type, then the best API bean's type, and reports
        // with that bean's segment request id and the SureAd's sc.
        displayManager?.onTrackDataCallback = { sourceRequestId, segmentRequestId, old_id ->
            val adType = stateManager.resolveInteractionAdType()
            val maxApiBean = getMaxApiBean(adType)
            val adType2 = maxApiBean?.adType ?: stateManager.resolveInteractionAdType()
            MYAdsReportImpl.get(this@MYAdsManager.application)?.trackPlay(
                getMaxApiBean(stateManager.resolveInteractionAdType())?.segmentRequestId,
                getSureAd(adType2)?.sc,
                sourceRequestId,
                segmentRequestId,
                old_id
            )
        }
        // The impression callback is left as a no-op.
        displayManager?.onImpressDataCallback = { _, _, _, _ ->
        }
        displayManager?.onSetLanding = { landingUrl ->
            stateManager.setLandingUrl(landingUrl)
        }
        displayManager?.onUpdateTimeText = { text ->
            uiManager?.updateCountDownText(text)
        }

        // 设置交互处理器回调
        interactionManager?.onGetMaxApiBean = {
            val adType = stateManager.resolveInteractionAdType()
            getMaxApiBean(adType)
        }
        interactionManager?.onGetSureAd = {
            val adType = stateManager.resolveInteractionAdType()
            getSureAd(adType)
        }
        // A null URL from the interaction manager falls back to loadLandingPage with interactive 2
        // and no type.
        interactionManager?.onWebLoadUrlCallback = { url ->
            if (url != null) {
                uiManager?.loadWebViewUrl(url)
            } else {
                loadLandingPage(2, null)
            }
        }

        // 初始化屏幕尺寸
        deviceInfoHelper?.initWidthHeight()
        // 0 when the device helper is missing.
        stateManager.density = deviceInfoHelper?.density ?: 0
        config.screen.adWidth = deviceInfoHelper?.screenWidth ?: 0
        config.screen.adHeight = deviceInfoHelper?.screenHeight ?: 0
        MyAdsLogUtil.d(logTag, "[关键节点] Manager初始化完成，屏幕尺寸: ${config.screen.adWidth}x${config.screen.adHeight}")

        //获取投放配置信息
        val reportImpl = MYAdsReportImpl.get(application)
        // Fetches the per-position delivery config at setup. The raw data is uploaded to CLS and,
        // when error_code is "0", each position's JSON is saved under its id in MyAdConfig.
        reportImpl?.getV2Delivery(
            object : MyDeliveryListener{
                override fun deliverySuccess(data: MyDeliveryResponse?) {
                    if (data != null) {
                        try {
                            reportManager?.let {
                                // An upload failure is logged and does not stop the saving below.
                                val jsonString = Gson().toJson(data.data)
                                it.clsDeliveryUpload(jsonString)
                            }
                        } catch (e: Exception) {
                            LogUtils.d(logTag, "upload delivery error is : $e")
                        }
                        if ("0" == data.error_code) {
                            for (pb in data.data.positionList) {
                                val adConfig = MyAdConfig.getInstance()
                                val json = Gson().toJson(pb)
                                LogUtils.d(
                                    logTag,
                                    "save ${pb.positionId} " + "json is " + json
                                )
                                adConfig.putPositionBeanJson(
                                    pb.positionId,
                                    json
                                )
                            }
                        }
                    }
                }

                // A failed fetch is ignored, and the positions keep whatever was saved before.
                override fun deliveryFailed(msg: String?) {
                }
            }
        )
    }

    /**
     * 判断Activity是否未处于RESUMED状态
     */
    fun isActivityNotResumed(activity: ComponentActivity):Boolean{
        // An exception counts as resumed (false).
        return try {
            //确认该activity的生命周期是否为resume
            activity.lifecycle.currentState != Lifecycle.State.RESUMED
        }catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "[关键节点] 判断Activity状态异常 - ${e.message}")
            false
        }
    }

        private var mApplication: Application? = null

        private var mExtraParams: Map<String, Any>? = null  // 第三方 透传字段

        private var mPositionId: String? = null

        private var mAdsApplyForBeans: MutableList<MYAdsApplyForBean?>? = null

        /**
         * 加载广告配置：优先使用有效缓存，否则从服务器请求
         */
        private fun loadDeliveryConfig(adStartCallback: MyAdStartListener?, gen: Int) {
            // A valid cached config of the current load type is replayed through
            // handleDeliveryResponse, marked as from cache; otherwise the config is requested from
            // the server with its 5000 ms guard.
            val cacheData = configManager?.isValidAdsConfigInfo(stateManager.currentLoadAdType)
            MyAdsLogUtil.d(TAG, "[关键节点] 加载广告配置 - 检查缓存 cacheData $cacheData ")
            if (cacheData != null) {
                MyAdsLogUtil.d(TAG, "[关键节点] MYAdsDeliveryResponse from 缓存 ${Gson().toJson(cacheData)}")
                MyAdsLogUtil.d(TAG, " MYAdsDeliveryResponse from 本地缓存 ${Gson().toJson(cacheData)}")
                val response = MYAdsDeliveryResponse()
                cacheData.setFrom(true)
                response.data = cacheData
                handleDeliveryResponse(response, adStartCallback, gen)
            } else {
                MyAdsLogUtil.d(TAG, "[关键节点] 从服务器请求配置")
                requestDeliveryConfig(adStartCallback, gen)
            }
        }

        /**
         * Debug listing of the current type's loaded ads.
         */
        private fun logAdsMap(
            stateManager: AdStateManager
        ) {
             val mutableList = stateManager.getAdsMap(
                stateManager.currentLoadAdType
            )

        mutableList.toList().forEach { it ->
            MyAdsLogUtil.d(TAG, "sdktype--> ${it.second.sdkType} value--> ${it.second.loadAdsSuccess} price==> ${it.second.price} adsourceType==> ${it.second.adSourceType} adType ==> ${it.second.adType} ")
        }
    }

    /**
     * 处理投放响应的通用逻辑（缓存和服务器都会调用）
     * @param response 投放响应数据
     */
    internal fun handleDeliveryResponse(
        response: MYAdsDeliveryResponse?,
        adStartCallback: MyAdStartListener?,
        gen: Int
    ) {
        // 代次校验：丢弃过期请求产生的延迟任务
        if (gen != activeGeneration) {
            // Answers of an older start generation are dropped, whether they come from cache or
            // from the server.
            MyAdsLogUtil.d(
                TAG,
                "[关键节点] 忽略过期onDeliverySuccess - gen: $gen, active: $activeGeneration"
            )
            return
        }
        // Set before the null check, so even an empty answer counts as arrived for the guards that
        // read the config manager's flag (requestConfigFromServer and onConfigTimeout).
        configManager?.adsConfigRefreshed = true

        // 判断 response 是否有 data
        if (response == null || response.data == null) {
            adStartCallback?.adStartFail("deliveryFailed")
            return
        }
        configManager?.setCacheDeliveryResponse(response)
        configManager?.setDeliveryData(response.data!!)

        stateManager.deliveryType = response.data!!.delivery

        // 写入数据到缓存
        try {
            // Errors while storing the advanced configuration are swallowed, and processing
            // continues with whatever was stored.
            configManager?.setAdsConfigInfo(response.data!!.advancedConfiguration)
            val adsConfigInfo = response.data!!.advancedConfiguration
            MyAdConfig.getInstance().setAdsConfigInfo(adsConfigInfo)
        } catch (e: Exception) {
        }
        configManager?.setAdSourceInfoList(response.data!!.adSourceInfos)
        configManager?.initAdsSdk(
            stateManager.appName ?: "",
            stateManager.wechatAppId ?: "",
            stateManager.oaid
        )

        // 保存配置到缓存
        configManager?.saveAdsConfigCache()


        val deliveryType = stateManager.deliveryType
        MyAdsLogUtil.d(TAG, "[关键节点] 处理投放流程 - deliveryType: $deliveryType")
        // 0 and 1 mean the platform is closed; 3 builds the apply data locally from the source
        // list; anything else is config error -99.
        when (deliveryType) {
            0, 1 -> {
                reportDeliveryFailed(adStartCallback)
            }

            3 -> {
                // 自研平台申请
                val data = getAdsConfigInfo()
                val datas = configManager?.adSourceInfoList
                // Type 3 needs the advanced configuration and at least one ad source; without them
                // the start is reported successful with no apply data.
                val ok = data != null && datas != null && datas.isNotEmpty()
                if (ok) {
                    try {
                        MyAdsLogUtil.d(
                            TAG,
                            "[关键节点] 处理自研平台申请流程 - 广告源数量: ${datas.size}, 全局等待时间: ${data.overallDuration}ms"
                        )
                        // The overall wait becomes the QA delay. The check armed in
                        // startWithRequest is replaced, so the wait restarts here with this value.
                        MyAdConfig.getInstance().setGlobalAdsWaitTime(data.overallDuration)
                        scheduleStartWaitCheck(adStartCallback, gen)

                        val applyResponse = MYAdsApplyResponse()
                        val ApplyInfo = ArrayList<MYAdsApplyResponse.MYAdsApplyInfo>()
                        applyResponse.data = ApplyInfo

                        // One map holds both segment and source ids as keys. Every entry gets the
                        // same segment request id, each distinct source id gets its own ULID, and
                        // a repeated source id reuses it. Example: sources A, B, A give one
                        // segment id and two source request ids.
                        val cacheRequestIds: MutableMap<String, String> = HashMap()
                        cacheRequestIds.clear()

                        // 获取或创建分段请求ID和源请求ID
                        for (index in 0 until datas.size) {
                            val mYAdsApplyInfo = MYAdsApplyResponse.MYAdsApplyInfo()
                            mYAdsApplyInfo.sourceId = datas[index].adSourceId
                            mYAdsApplyInfo.segmentId = data.segmentId
                            var segmentRequestId = cacheRequestIds[mYAdsApplyInfo.segmentId]
                            var sourceRequestId = cacheRequestIds[mYAdsApplyInfo.sourceId]

                            if (segmentRequestId == null) {
                                // ULIDs start with their millisecond timestamp, so ids created in
                                // a later millisecond sort after earlier ones.
                                cacheRequestIds[mYAdsApplyInfo.segmentId] =
                                    UlidCreator.getUlid(System.currentTimeMillis())
                                        .toString()
                                segmentRequestId = cacheRequestIds[mYAdsApplyInfo.segmentId]
                            }

                            if (sourceRequestId == null) {
                                cacheRequestIds[mYAdsApplyInfo.sourceId] =
                                    UlidCreator.getUlid(System.currentTimeMillis())
                                        .toString()
                                sourceRequestId = cacheRequestIds[mYAdsApplyInfo.sourceId]
                            }
                            mYAdsApplyInfo.sourceRequestId = sourceRequestId
                            mYAdsApplyInfo.segmentRequestId = segmentRequestId

                            applyResponse.data.add(mYAdsApplyInfo)
                        }

                        MyAdsLogUtil.d(TAG, "[关键节点] 申请数据构建完成，调用onApplySuccess")
                        // Runs with the same generation, so it is dropped too if a newer start
                        // began meanwhile.
                        onApplySuccess(applyResponse, adStartCallback, gen)
                    } catch (e: Exception) {
                        // Any exception fails the start and reports STATE_CONFIG_ERROR to both
                        // listener forms.
                        adStartCallback?.adStartFail("deliveryFailed ${e.message ?: "unknown"}")
                        val stateConfigError = STATE_CONFIG_ERROR
                        getCurrentAdListener()?.onLoadAdFailed(
                            MyAdResult(
                                stateConfigError,
                                "配置错误${e.message ?: "unknown"}"
                            )
                        )
                        getCurrentAdListener()?.onLoadAdFailed(
                            positionId,
                            MyAdResult(
                                stateConfigError,
                                "配置错误${e.message ?: "unknown"}"
                            )
                        )
                    }
                } else {
                    adStartCallback?.adStartSuccess()
                }

            }

            else -> {
                adStartCallback?.adStartFail("deliveryFailed")
                getCurrentAdListener()?.onLoadAdFailed(MyAdResult(-99, "配置错误"))
                getCurrentAdListener()?.onLoadAdFailed(
                    positionId,
                    MyAdResult(-99, "配置错误")
                )
            }
        }
    }

    /**
     * Created by startWithRequest for types 1 and 5 and passed to the image loads of the API feed,
     * interstitial and splash ads; null before then.
     */
    var requestListener: SetupRequestListener? = null

    /**
     * 展示自研平台广告
     * 有SDK竞价广告时在协程中展示；否则有API广告时展示API竞价广告；
     * 两者都没有时回调 onAdDismissed。
     */
    fun showSelfPlatformAd(activity: AppCompatActivity, flAd: FrameLayout?, adType: Int) {
        val tempSDKBiddingList: List<MYAdsLoadedBean> =
            stateManager.sdkBiddingList
        val tempApiList: List<MYAdsLoadedBean> =
            stateManager.tempApiList
        MyAdsLogUtil.d(
            logTag,
            "[关键节点] 展示自研平台广告 - SDK竞价: " + tempSDKBiddingList.size + ", API列表: " + tempApiList.size + ", adType: " + MyAdsLogFormat.adType(
                adType
            ) + "  " + ""
        )
        // SDK bidding beans go first; showMyAd suspends, so it runs in scope, and nothing happens
        // when scope is null.
        if (!tempSDKBiddingList.isEmpty()) {
            scope?.launch {
                showMyAd(adType, flAd, activity)
            }
        } else if (!tempApiList.isEmpty()) {
            MyAdsLogUtil.d(
                logTag,
                "[关键节点] 展示API竞价广告 - 广告类型：" + MyAdsLogFormat.adType(adType) + ""
            )
            dispatchOnUiThread(activity, adType)
        } else {
            // When neither list has entries, the show ends as a dismissal.
            loadCallback?.onAdDismissed(MYAdsLoadedBean())
        }
    }

    var biddingImpl: BiddingImpl? = null

    /**
     * 直接显示【信息流广告】
     * @param activity 当前页面的Activity
     * @param myAdsRequestResponse 请求到的广告数据
     */
    fun showMyFeedAd(activity: Activity, myAdsRequestResponse: MYAdsRequestResponse?) {
        // 1. 安全地获取广告位数据并检查
        val adData = myAdsRequestResponse?.data ?: run {
            // No response data gives -98, and the loaded material is still reported.
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(-98, "信息流广告数据无效")
            )
            reportAdsMaterial()
            return
        }

        if (adData.sureAd == null) {
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(-98, "信息流广告数据无效")
            )
            reportAdsMaterial()
            return
        }

        // 2. 获取信息流广告容器
        val feedContain = uiManager?.feedContain
        // No container gives -91, without a material report.
        if (feedContain == null) {
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(-91, "信息流广告容器未设置")
            )
            return
        }

        try {
            // 3. 使用状态管理器缓存数据
            stateManager.setMyAdsRequestResponseForAdType(1, adData)
            val sureAd = adData.sureAd!! // 已通过safety-call check
            stateManager.setSureAdForAdType(1, sureAd)

            // An empty image URL gives -91, and no view is added.
            val adMaterialUrl = getAdImageUrl(sureAd)
            if (adMaterialUrl.isNullOrEmpty()) {
                loadCallback?.onAdFailed(
                    MYAdsLoadedBean(),
                    MyAdResult(-91, "广告素材为空")
                )
                return
            }

            // 4. 使用 LayoutInflater 加载信息流广告的XML布局
            val adView =
                LayoutInflater.from(activity).inflate(R.layout.layout_ad_feed, null)

            val adPlayImageView: ImageView = adView.findViewById(R.id.iv_feed_ad_material)

            val flogo: ImageView = adView.findViewById(R.id.iv_feed_platform_logo)

            val adIcon: ImageView = adView.findViewById(R.id.iv_feed_ad_icon)

            val tvTitle: TextView = adView.findViewById(R.id.tv_feed_title)

            val tvDesc: TextView = adView.findViewById(R.id.tv_feed_desc)
            val llDesc: View = adView.findViewById(R.id.ll_feed_desc)

            val tvJump: TextView = adView.findViewById(R.id.tv_feed_jump_btn)

            val fl_feed_shake: View = adView.findViewById(R.id.fl_feed_shake)

            val ibClose: View = adView.findViewById(R.id.ib_feed_close)

            val ivShakeGif: ImageView = adView.findViewById(R.id.iv_feed_shake_gif)

            val llCompliance: View = adView.findViewById(R.id.ll_feed_compliance)
            val tvAppVersion: TextView = adView.findViewById(R.id.tv_feed_app_version)
            val ivVersionDivider: ImageView = adView.findViewById(R.id.iv_version_divider)
            val tvDeveloper: TextView = adView.findViewById(R.id.tv_feed_developer)
            val tvPrivacy: TextView = adView.findViewById(R.id.tv_feed_privacy)
            val ivPrivacyDivider: ImageView = adView.findViewById(R.id.iv_privacy_divider)
            val tvPermission: TextView = adView.findViewById(R.id.tv_feed_permission)
            val ivPermissionDivider: ImageView = adView.findViewById(R.id.iv_permission_divider)
            val tvIntro: TextView = adView.findViewById(R.id.tv_feed_intro)
            val ivIntroDivider: ImageView = adView.findViewById(R.id.iv_intro_divider)

            val ad = sureAd.ad

            // 根据 platform 获取各字段
            val isMeishu = sureAd.platform == "MEISHU"
            // The two platforms checked by name use different field names; any other platform
            // takes the first non-null of the two names.
            val isIFly = sureAd.platform == "iFLYTEK"

            val tvAppVersionText = ad?.app_ver
            val tvDeveloperText = when {
                isMeishu -> ad?.developer
                isIFly -> ad?.developer_name
                else -> ad?.developer ?: ad?.developer_name
            }
            val tvIntroUrl = ad?.app_intro_url
            val tvPrivacyUrl = when {
                isMeishu -> ad?.privacy_agreement
                isIFly -> ad?.app_privacy_url
                else -> ad?.privacy_agreement ?: ad?.app_privacy_url
            }
            val tvPermissionUrl = when {
                isMeishu -> ad?.app_permission_url
                isIFly -> ad?.app_permission
                else -> ad?.app_permission_url ?: ad?.app_permission
            }

            // A divider shows only between a visible item and at least one visible item after it.
            // Example: with only version and developer present, the version divider shows and the
            // privacy, permission and intro dividers are hidden.
            val isTvAppVersionDataResult = !tvAppVersionText.isNullOrEmpty()
            val isTvPrivacyDataResult = !tvPrivacyUrl.isNullOrEmpty()
            val isTvPermissionDataResult = !tvPermissionUrl.isNullOrEmpty()
            val isTvIntroUrlDataResult = !tvIntroUrl.isNullOrEmpty()
            val isTvDeveloperDataResult = !tvDeveloperText.isNullOrEmpty()

            // 设置相关控件的文字
            tvAppVersion.text = tvAppVersionText
            tvAppVersion.visibility = if (isTvAppVersionDataResult) View.VISIBLE else View.GONE
            ivVersionDivider.visibility =
                if (isTvAppVersionDataResult && (isTvPrivacyDataResult || isTvPermissionDataResult || isTvIntroUrlDataResult || isTvDeveloperDataResult)) View.VISIBLE else View.GONE
            tvPrivacy.visibility = if (isTvPrivacyDataResult) View.VISIBLE else View.GONE
            ivPrivacyDivider.visibility =
                if (isTvPrivacyDataResult && (isTvPermissionDataResult || isTvIntroUrlDataResult || isTvDeveloperDataResult)) View.VISIBLE else View.GONE
            tvPermission.visibility =
                if (isTvPermissionDataResult) View.VISIBLE else View.GONE
            ivPermissionDivider.visibility =
                if (isTvPermissionDataResult && (isTvIntroUrlDataResult || isTvDeveloperDataResult)) View.VISIBLE else View.GONE
            tvIntro.visibility = if (isTvIntroUrlDataResult) View.VISIBLE else View.GONE
            ivIntroDivider.visibility =
                if (isTvIntroUrlDataResult && isTvDeveloperDataResult) View.VISIBLE else View.GONE
            tvDeveloper.text = tvDeveloperText
            tvDeveloper.visibility =
                if (isTvDeveloperDataResult) View.VISIBLE else View.GONE

            // 整个合规信息布局的显隐：任一字段有数据即显示
            llCompliance.visibility =
                if (isTvAppVersionDataResult || isTvPrivacyDataResult || isTvPermissionDataResult || isTvIntroUrlDataResult || isTvDeveloperDataResult) View.VISIBLE else View.GONE

            // 使用 Glide 加载摇一摇GIF动图
            Glide.with(ivShakeGif).asGif().load(R.raw.shake_it).into(ivShakeGif)

            // 5. 使用展示管理器加载图片内容
            displayManager?.loadFeedAdContent(
                activity,
                adPlayImageView,
                flogo,
                adIcon,
                myAdsRequestResponse,
                requestListener,
                sureAd,
                adData
            )

            LogUtils.d(
                logTag,
                "[关键节点] 信息流 adTitle is ${ad?.title}  sureAd.ad?.desc ${ad?.desc}  sureAd.ad?.ad_source_mark ${ad?.ad_source_mark}"
            )
            // The title keeps the layout's default when absent.
            ad?.title?.let {
                tvTitle.text = it
                tvTitle.visibility = View.VISIBLE
            }
            // 先设置ad_source_mark，desc存在时再以desc覆盖
            ad?.ad_source_mark?.let {
                // The source mark is set first and desc overrides it when present; an empty value
                // hides the text.
                tvDesc.text = it
                tvDesc.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }
            ad?.desc?.let {
                tvDesc.text = it
                tvDesc.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }
            // 当title和ad_source_mark都为空时隐藏ll_feed_desc
            llDesc.visibility =
                if (sureAd.ad?.title.isNullOrEmpty() && sureAd.ad?.ad_source_mark.isNullOrEmpty()) View.GONE else View.VISIBLE

            // 6. 处理摇一摇交互
            fl_feed_shake.visibility =
                if (adData.interaction?.isShake == true) View.VISIBLE else View.GONE

            // 7. 设置点击事件
            // 根据clickArea设置不同的点击事件

            val onFeedAdClick: () -> Unit = {
                // 重置点击坐标并记录点击时间
                downX = 0f
                downY = 0f
                upX = 0f
                upY = 0f
                downMillis = System.currentTimeMillis()
                upMillis = System.currentTimeMillis()
                handleApiAdClick(activity, 1)
            }

            // clickArea 1 makes only the jump button open the ad and ignores image taps; any other
            // value lets both image and button open it. Each click first zeroes the touch
            // coordinates and stamps both times with now, then goes through handleApiAdClick as
            // type 1.
            if (sureAd.sourceStyleConfig.clickArea == 1) {
                adPlayImageView.setOnClickListener {
                    ignoreViewClick(it)
                }
                tvJump.setOnClickListener {
                    runFeedAdClickThird(onFeedAdClick, it)
                }
            } else {
                adPlayImageView.setOnClickListener {
                    runFeedAdClick(onFeedAdClick, it)
                }
                tvJump.setOnClickListener {
                    runFeedAdClickSecond(onFeedAdClick, it)
                }
            }

            // Close removes the feed and reports it finished and dismissed with closeType 1.
            ibClose.setOnClickListener {
                onFeedCloseClick(it)
            }

            // 如果有摇摇手机需要在显示到界面上再初始化摇摇手机
            if (adData.interaction?.isShake == true) {
                // The sensor starts only for shake ads, before the view is added.
                interactionManager?.initShakeSensor(activity)
            }

            // 6. 将创建好的视图添加到父容器
            feedContain.removeAllViews()
            // A configured size for type 1 with positive width and height fixes the view's size;
            // otherwise the container's default layout params apply when it is added.
            val size = getInstance().adSizeMap[1]
            if (size?.width != null && size.width > 0 && size.height != null && size.height > 0) {
                adView.layoutParams =
                    FrameLayout.LayoutParams(size.width, size.height)
            }
            feedContain.addView(adView)

            // 7. 标记为可见广告
            stateManager.addVisibleShowAdType(1)
            MyAdsLogUtil.d(logTag, "信息流API广告展示完成${""}")

        } catch (e: Exception) {
            // Any exception while building the view is reported as -91 with its message.
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(
                    -91,
                    "信息流广告展示失败: ${e.message}"
                )
            )
        }
    }

    private var adId: String? = null

    private var hostActivity: AppCompatActivity? = null

    // ========== 插屏广告展示 ==========

    /**
     * 显示推广内容
     */
    @SuppressLint("MissingInflatedId")
    fun showMyInterstitialAd(activity: Activity, adData: MYAdsRequestResponse?, isFullScreen: Boolean) {
        // With no data or no SureAd the result is -98, and nothing is shown.
        if (adData == null || adData.data?.sureAd == null) {
            loadCallback?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(-98, "插屏广告数据无效")
            )
            return
        }
        // A finishing or destroyed activity shows nothing and reports nothing.
        if (!activity.isFinishing && !activity.isDestroyed) {
            try {
                adData.data?.let { myAds ->
                    // 存储到状态管理器
                    stateManager.setMyAdsRequestResponseForAdType(4, myAds)
                    LogUtils.d(TAG, "[关键节点] sureAd is ${Gson().toJson(myAds.sureAd)}")
                    val sureAd = myAds.sureAd!!
                    stateManager.setSureAdForAdType(4, sureAd)
                    
                    // An empty image URL gives -98 and the material report, as for missing data.
                    val adImageUrl = getAdImageUrl(sureAd)
                    
                    if (adImageUrl.isNullOrEmpty()) {
                        loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-98, "插屏广告数据无效"))
                        reportAdsMaterial()
                        return
                    }
                    
                    val ad = sureAd.ad
                    val adTitle: String? = ad?.title
                    val isMeishu = sureAd.platform == "MEISHU"
                    val isIflytek = sureAd.platform == "iFLYTEK"
                    val appVer: String? = ad?.app_ver
                    // Same per-platform field choice as the feed.
                    val developer: String? = when {
                        isMeishu -> ad?.developer
                        isIflytek -> ad?.developer_name
                        else -> ad?.developer ?: ad?.developer_name
                    }
                    val appIntroUrl: String? = ad?.app_intro_url
                    val appPrivacyUrl: String? = when {
                        isMeishu -> ad?.privacy_agreement
                        isIflytek -> ad?.app_privacy_url
                        else -> ad?.privacy_agreement ?: ad?.app_privacy_url
                    }
                    val appPermissionUrl: String? = when {
                        isMeishu -> ad?.app_permission_url
                        isIflytek -> ad?.app_permission
                        else -> ad?.app_permission_url ?: ad?.app_permission
                    }
                    
                    val ad_source_mark = ad?.ad_source_mark

                    val adConfig = myAds.interaction
                    // 选择布局
                    val layoutResId = if (isFullScreen) {
                        R.layout.layout_ad_interstitial_full
                    } else {
                        R.layout.layout_ad_interstitial_half
                    }
                    
                    val view = LayoutInflater.from(activity).inflate(layoutResId, null)
                    
                    // 创建全屏 Dialog（兼容不同的 Dialog 创建方式）
                    val dialog = try {
                        // If the themed constructor throws, the dialog is built with the
                        // two-argument constructor instead.
                        FullScreenDialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar, view)
                    } catch (e: Exception) {
                        MyAdsLogUtil.e(TAG, "创建 Dialog 失败 ${e.message}")
                        FullScreenDialog(activity, view)
                    }
                    
                    // 获取所有 View
                    val adImageView = view.findViewById<ImageView>(R.id.iv_interstitial_ad_material)
                    val adBlurBgImageView = view.findViewById<ImageView>(R.id.iv_interstitial_ad_material_bg)
                    val platformLogoImageView = view.findViewById<ImageView>(R.id.iv_interstitial_platform_logo)
                    val adIconImageView = view.findViewById<ImageView>(R.id.iv_interstitial_ad_icon)
                    val titleTextView = view.findViewById<TextView>(R.id.tv_interstitial_title)
                    val descTextView = view.findViewById<TextView>(R.id.tv_interstitial_desc)
                    val closeButton = view.findViewById<View>(R.id.tv_interstitial_close)
                    val jumpButton = view.findViewById<TextView>(R.id.tv_interstitial_jump_btn)
                    val shakeContainer = view.findViewById<View>(R.id.fl_interstitial_shake)
                    val descLayout = view.findViewById<View>(R.id.ll_interstitial_desc)
                    val shakeGifView = view.findViewById<ImageView>(R.id.iv_interstitial_shake_gif)
                    val complianceContainer = view.findViewById<View>(R.id.ll_interstitial_compliance)
                    val versionTextView = view.findViewById<TextView>(R.id.tv_interstitial_app_version)
                    val versionDivider = view.findViewById<TextView>(R.id.tv_version_divider)
                    val developerTextView = view.findViewById<TextView>(R.id.tv_interstitial_developer)
                    val introTextView = view.findViewById<TextView>(R.id.tv_interstitial_intro)
                    val introDivider = view.findViewById<TextView>(R.id.tv_intro_divider)
                    val privacyTextView = view.findViewById<TextView>(R.id.tv_interstitial_privacy)
                    val privacyDivider = view.findViewById<TextView>(R.id.tv_privacy_divider)
                    val permissionTextView = view.findViewById<TextView>(R.id.tv_interstitial_permission)
                    val permissionDivider = view.findViewById<TextView>(R.id.tv_permission_divider)
                    val noDescriptionTextView = view.findViewById<TextView>(R.id.tv_interstitial_no_logo_hint)
                    // 获取显示关闭按钮时间（秒）
                    val closeDelaySeconds = sureAd.sourceStyleConfig?.secondsUntilTheCloseIcon ?: 0
                    // 隐藏关闭按钮
                    closeButton.visibility = View.GONE
                    // 延迟显示关闭按钮（只在 Dialog 仍然显示时才显示）
                    val handler = Handler(Looper.getMainLooper())
                    // The close button appears after secondsUntilTheCloseIcon seconds (0 when
                    // unset; 3 gives 3000 ms), and only if the dialog is still showing then.
                    handler.postDelayed({
                        showViewIfDialogOpen(dialog, activity, closeButton)
                    }, closeDelaySeconds * 1000L)

                    val hasAppVer = !appVer.isNullOrEmpty()
                    val hasPrivacy = !appPrivacyUrl.isNullOrEmpty()
                    val hasPermission = !appPermissionUrl.isNullOrEmpty()
                    val hasIntro = !appIntroUrl.isNullOrEmpty()
                    val hasDeveloper = !developer.isNullOrEmpty()

                    versionTextView.text = appVer
                    versionTextView.visibility = if (hasAppVer) View.VISIBLE else View.GONE
                    // The divider after the version shows when the version is visible and any
                    // later item has data.
                    versionDivider?.visibility = if ((hasAppVer || versionTextView.visibility == View.VISIBLE) &&
                        (hasPrivacy || hasPermission || hasIntro || hasDeveloper)) View.VISIBLE else View.GONE

                    privacyTextView.visibility = if (hasPrivacy) View.VISIBLE else View.GONE
                    privacyDivider?.visibility =
                        if (hasPrivacy && (hasPermission || hasIntro || hasDeveloper)) View.VISIBLE else View.GONE

                    permissionTextView.visibility = if (hasPermission) View.VISIBLE else View.GONE
                    permissionDivider?.visibility =
                        if (hasPermission && (hasIntro || hasDeveloper)) View.VISIBLE else View.GONE

                    introTextView.visibility = if (hasIntro) View.VISIBLE else View.GONE
                    introDivider?.visibility = if (hasIntro && hasDeveloper) View.VISIBLE else View.GONE

                    developerTextView.text = developer
                    developerTextView.visibility = if (hasDeveloper) View.VISIBLE else View.GONE

                    // 合规信息全部不显示时隐藏整个合规信息栏
                    val shouldHideContainer = (versionTextView.visibility != View.VISIBLE && appPrivacyUrl.isNullOrEmpty() &&
                        appPermissionUrl.isNullOrEmpty() && appIntroUrl.isNullOrEmpty() && developerTextView.visibility != View.VISIBLE)
                    
                    // The whole compliance row hides when none of the five items has data.
                    complianceContainer.visibility = if (shouldHideContainer) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    
                    // 加载摇一摇 GIF 动画
                    Glide.with(shakeGifView)
                        .asGif()
                        .load(R.raw.shake_it)
                        .into(shakeGifView)
                    
                    // 使用 Manager 加载广告内容
                    displayManager?.loadInterstitialAdContent(
                        activity,
                        adImageView,
                        adBlurBgImageView,
                        platformLogoImageView,
                        adIconImageView,
                        adData,
                        requestListener,
                        sureAd,
                        myAds,
                        isFullScreen,
                        deviceInfoHelper?.screenWidth ?: 0,
                        deviceInfoHelper?.screenHeight ?: 0
                    )
                    
                    // 处理底部文案（全面屏）：放在 adImageView 加载后，确保 adBlurBgImageView 的 visibility 已正确设置
                    LogUtils.d(TAG, "[关键节点] adTitle is $adTitle  sureAd.ad?.desc ${ad?.desc}  sureAd.ad?.ad_source_mark ${ad?.ad_source_mark}")
                    adTitle?.let {
                        titleTextView.text = it
                        titleTextView.visibility = View.VISIBLE
                    }

                    descTextView.apply {
                        ad?.ad_source_mark?.let {
                            text = it
                            visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                        ad?.desc?.let {
                            text = it
                            visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                    }

                    // Unlike the feed, the interstitial shows its description row only when there
                    // is a title plus a source mark or desc.
                    val shouldShowDescLayout = !adTitle.isNullOrEmpty() &&
                        (!ad_source_mark.isNullOrEmpty() || !ad?.desc.isNullOrEmpty())
                    
                    descLayout.visibility = if (shouldShowDescLayout) View.VISIBLE else View.GONE
                    // Full-screen layouts show a hint text when the row is hidden.
                    if (isFullScreen && !shouldShowDescLayout) {
                        noDescriptionTextView.visibility = View.VISIBLE
                    }

                    // The jump button shows only when the interaction config allows clicks.
                    jumpButton.visibility = if (adConfig?.isClick == true) View.VISIBLE else View.GONE
                    shakeContainer.visibility = if (adConfig?.isShake == true) View.VISIBLE else View.GONE

                    val dismissInterstitial = {
                        dialog.dismiss()
                    }
                    // 点击处理
                    val onInterstitialClick = {
                        // 上报点击
                        this?.downX = 0f
                        this?.downY = 0f
                        this?.upX = 0f
                        this?.upY = 0f
                        this?.downMillis = System.currentTimeMillis()
                        this?.upMillis = System.currentTimeMillis()
                        handleApiAdClick(activity, 4)
                    }

                    // 点击范围类型为 1 时图片不触发广告点击
                    val isImageClickDisabled = sureAd.sourceStyleConfig!!.clickArea == 1
                    
                    // 图片点击
                    val imageClickListener: (View) -> Unit = if (!isImageClickDisabled) {
                        { runInterstitialClick(onInterstitialClick, it) }
                    } else {
                        { 
                            ignoreViewTouch(it)//过滤点击事件，不拦截事件
                        }
                    }
                    
                    // 按钮点击
                    val buttonClickListener = if (!isImageClickDisabled) {
                        { it: View ->
                            runInterstitialClickSecond(onInterstitialClick, it)
                        }
                    } else {
                        { it: View ->
                            runInterstitialClickThird(onInterstitialClick, it)
                        }
                    }
                    // 监听点击事件
                    adImageView.setOnClickListener(imageClickListener)
                    // Button taps run the same click action in both modes.
                    jumpButton.setOnClickListener(buttonClickListener)
                    closeButton.setOnClickListener { runDismissInterstitial(dismissInterstitial, it) }

                    // 摇一摇判断
                    if (adConfig?.isShake == true) {
                        interactionManager?.initShakeSensor(activity)
                    }
                    
                    // 记录曝光开始
                    stateManager.setAdExposureStartTime(System.currentTimeMillis())
                    
                    // Not cancelable and not closed by outside taps: the back key and taps around
                    // the dialog leave it open, so here only the close button dismisses it.
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)

                    // Shown on the UI thread, and only if the activity is not destroyed by then;
                    // showing also marks type 4 visible.
                    activity.runOnUiThread { showDialogIfAlive(activity, dialog, this) }
                    MyAdsLogUtil.d(TAG, "[关键节点] 插屏API广告展示完成 isFull=$isFullScreen")
                }
            } catch (e: Exception) {
                // -91 with the exception message.
                loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-91, "插屏广告展示失败: ${e.message}"))
            }
        }
    }

    @JvmField
    var appKey: String? = null

    @JvmField
    var applyForBeans: List<MYAdsApplyForBean>? = null

    /** Ad sizes per adType. */
    @JvmField
    val adCache = LinkedHashMap<Int, AdSize>()

    /**
     * Generation counter for startWithRequest; its values become activeGeneration.
     */
    @JvmField
    val requestCounter = AtomicInteger(0)

    /** Transparent view attached to the activity's decor view for ad types 1 and 5. */
    @JvmField
    var keyView: TransparentKeyView? = null

    //region 广告业务逻辑
    fun showMaxPriceAd(activity: Activity?, adContainer: ViewGroup?, adTypeHint: Int) {
        // Compares the best loaded SDK ad with the best API price, and the API ad wins only when
        // strictly higher. Example: API 5.0 against SDK 5.0 shows the SDK ad; with no SDK ad the
        // API ad is shown, which needs a non-null activity.
        val maxPriceBean = biddingManager?.getMaxPriceBean(stateManager, adTypeHint)
        val maxApiPriceForAdType = stateManager.getMaxApiPriceForAdType(adTypeHint)
        MyAdsLogUtil.d(logTag, "[关键节点] 展示最高价广告 - SDK最高价: ${maxPriceBean?.price}, API最高价: $maxApiPriceForAdType")

        if (maxPriceBean != null) {
            MyAdsLogUtil.e(logTag, "[关键节点] 有符合条件的SDK广告与API广告一起参与比价 maxApiPrice $maxApiPriceForAdType sdkPrice ${maxPriceBean.price}")
            if (maxApiPriceForAdType > maxPriceBean.price) {
                dispatchOnUiThread(activity, adTypeHint)
            } else {
                biddingManager?.showResultAds(maxPriceBean, adContainer, stateManager, extraParams)
            }
        } else {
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

            // The activity is recorded before the init check, so it is set even when the start
            // fails below.
            setupActivity(activity)

            // When not initialized, both listener forms have already received -100, and the
            // request completes so the queue moves on.
            if (!ensureInitialized()) {
                onRequestCompleted(requestId, "validateInitialization=false")
                return
            }

            var validateActivity = true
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

            // The request's listener becomes the fallback listener.
            adListener = listener
            stateManager.currentLoadAdType = adType

            // Generation guard: the completion is tied to this request's generation.
            val generation = requestCounter.incrementAndGet()
            // Raising the generation makes every delayed task of the previous start stale.
            activeGeneration = generation
            val guardedCompletion = GuardedAdStartCallback(this, generation, completion)

            // The caller's size is kept per ad type for later shows, such as the feed view's size.
            request.adSize?.let { adCache[adType] = it }

            val activityName = activity.hashCode().toString()
            // Registered under the activity's hash code; destroy and the activity's onDestroy
            // remove it.
            listener?.let { actionCallbacks[activityName] = it }

            // Feed and splash need lifecycle callbacks (countdown pause, resume, cleanup), a
            // focusable key view at index 0 of the decor view for key handling, an image request
            // listener and the API ad layout.
            if (adType == 1 || adType == 5) {
                activity.lifecycle.addObserver(this)
                val wrf = WeakReference<MYAdsManager>(this)
                keyView = TransparentKeyView(activity, wrf)
                val decorView = activity.window?.decorView as? ViewGroup
                decorView?.addView(keyView, 0)
                requestListener = SetupRequestListener(this)

                val contentView = LayoutInflater.from(application).inflate(R.layout.layout_api_ad, null)
                if (contentView != null) {
                    uiManager = AdUIManager(contentView)
                    uiManager?.setupWebView()
                }
            }

            // Both forms of onStartLoadAd go to the listener of the current activity.
            getCurrentAdListener()?.onStartLoadAd()
            getCurrentAdListener()?.onStartLoadAd(positionId)

            extraParams = HeaderHelper.getV3Header2()

            MyAdsLogUtil.d(logTag, "[关键节点] 开始加载广告配置 $adType ")

            // The QA wait is armed before the config load; handleDeliveryResponse arms it again
            // for delivery type 3.
            scheduleStartWaitCheck(guardedCompletion, generation)
            loadDeliveryConfig(guardedCompletion, generation)
        } catch (e: Exception) {
            // Exceptions are reported through unKnownError; the request is not completed here.
            MyAdsLogUtil.e(logTag, "[关键节点] startWithCompletionHandler error: ${e.message ?: ""}")
            getCurrentAdListener()?.unKnownError(e.message ?: "startWithCompletionHandler unknown error")
        }
    }

    /**
     * Runs 500 ms after loadLandingPage. If the ad is no longer visible, the web view is hidden.
     * Otherwise the click is uploaded and tracked, the landing URL is built with the ad web view,
     * and for the eight platforms listed below a deeplink is tried first. It ends by clearing all
     * handler tasks.
     */
    private fun loadWebUrlDelayed(adTypeHint: Int?, clickType: Int) {
        val isVisible = if (adTypeHint != null) {
            stateManager.isShowAdTypeVisible(adTypeHint)
        } else {
            stateManager.hasAnyVisibleShowAdType()
        }

        if (isVisible) {
            // Without a type, the interaction type is resolved from the state.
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
            interactionManager?.uploadClickAction(sureAd, requestResult, clickType, clickLocation)
            MYAdsReportImpl.get(application)?.trackClick(maxPriceBean, "", clickType, 0, 0, 0, 0)
            val landingUrl = interactionManager?.webLoadUrl(
                clickType, sureAd, requestResult, uiManager?.webviewAd, clickLocation,
                deviceInfoHelper?.screenWidth, deviceInfoHelper?.screenHeight,
                currentMillisInFuture, maxPriceBean?.price?.toString()
            )
            // A null URL keeps the previous landing URL.
            if (landingUrl != null) {
                stateManager.landingUrl = landingUrl
            }
            val webView = uiManager?.webviewAd
            val platform = sureAd?.platform
            val landingUrlForLog = stateManager.landingUrl
            MyAdsLogUtil.d(logTag, "[关键节点] 加载WebView URL - platform: $platform, landingUrl: $landingUrlForLog")
            var openExternally = false
            // The listed platforms may carry a deeplink; others go straight to the landing URL.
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
                    val deeplinkForLog = stateManager.landingUrl
                    MyAdsLogUtil.d(logTag, "[关键节点] 检测到DeepLink，尝试跳转 - deeplink: $deeplinkForLog")
                    // 尝试唤端并上报结果（1 成功 0 失败）
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(deeplinkForLog)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // Deeplink report -1 before the attempt, 1 after startActivity returns, 0 when
                    // no app handles the link.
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
                                // On deeplink failure the landing URL opens in an external app
                                // when it is not blank; any failure there is ignored.
                                application?.startActivity(toWeb)
                            } catch (_: Exception) { }
                        }
                        interactionManager?.handlerDeeplinkReport(0, sureAd, requestResult)
                    }
                } else {
                    MyAdsLogUtil.d(logTag, "[关键节点] 无DeepLink，直接加载普通URL $landingUrlForLog ")
                    // With a visible splash the URL loads in the splash's web view; otherwise it
                    // opens outside the app.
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
            // Clears all pending tasks on handler, including the QA delay check.
            handler?.removeCallbacksAndMessages(null)
        } else {
            MyAdsLogUtil.d(logTag, "[关键节点] webLoadUrl 延迟内拦截：广告已结束展示，撤销 WebView")
            uiManager?.hideWebView()
            handler?.removeCallbacksAndMessages(null)
        }
    }

    //endregion

    val activityRefs = LinkedHashSet<WeakReference<ComponentActivity>>()

    /**
     * Hash codes of activities whose overlay creation has been claimed; showLogOverlay adds to it
     * under its own monitor, so only one caller creates the overlay.
     */
    val overlayHashCodes = LinkedHashSet<Int>()

    private val mainHandler = Handler(Looper.getMainLooper())

    // 日志缓冲区
    private val logBuffer = StringBuilder()

    private val activeTokenMap = LinkedHashMap<Any, Any>()

    @Volatile
    private var adsType: Int = -1 // 当前广告类型（-1表示未加载）

    // 请求队列管理
    private val queueHandler = Handler(Looper.getMainLooper())

    private val queueLock = Any()

    private val sequenceCounter = AtomicInteger(0)

    private val feedDelayHandler = Handler(Looper.getMainLooper())

    /**
     * Callback passed to AdConfigManager in initialize.
     */
    private val listener by lazy {
        object : AdsInitCallback() {
        }
    }

    /**
     * Points at this manager; onFeedCloseClick reports the feed close through it.
     */
    internal var onLoadAdsResultCallback: OnLoadAdsResultCallback? = this

    @Volatile
    private var isProcessing: Boolean = false

    private var pendingFeedAdType: Int? = null

    private var currentPositionId: String? = null

    internal fun getLocationInfo(): String = ""

    /** 取广告素材图片地址：OPPO 取首个文件，其他平台依次取 img、image、srcUrls 首项 */
    private fun getAdImageUrl(sureAd: MYAdsRequestResponse.SureAd): String? {
        val ad = sureAd.ad ?: return null
        // For the platform checked by name, the first file URL is used; for the rest it is img,
        // then image, then the first srcUrls entry; null when there is no ad.
        return if (sureAd.platform == "OPPO") {
            ad.fileList?.takeIf { it.isNotEmpty() }?.get(0)?.url
        } else {
            ad.img?.url ?: ad.image?.url ?: ad.srcUrls?.getOrNull(0)
        }
    }

    /** 页面未销毁时显示全屏弹窗，并登记可见广告类型 */
    private fun showFullScreenDialog(activity: Activity, dialog: FullScreenDialog) {
        if (!activity.isDestroyed) {
            dialog.show()
            // The interstitial counts as visible only after show.
            stateManager.addVisibleShowAdType(4)
        }
    }

    /** 弹窗仍在显示且页面未销毁时，让视图可见 */
    private fun revealWhileDialogShowing(dialog: FullScreenDialog, activity: Activity, view: View) {
        if (dialog.isShowing && !activity.isDestroyed) {
            view.visibility = View.VISIBLE
        }
    }

    private fun clearHandlerCallbacks() {
        handler?.removeCallbacksAndMessages(null)
    }

    /** 关闭信息流广告：清空容器、通知监听与回调、移除可见类型 */
    private fun onFeedCloseClick(view: View) {
        uiManager?.feedContain?.removeAllViews()
        getCurrentAdListener()?.onAdFinished(1)
        getCurrentAdListener()?.onAdFinished(getPositionId(), 1)
        // A blank bean with closeType 1 goes through onAdDismissed as a user close.
        onLoadAdsResultCallback?.onAdDismissed(MYAdsLoadedBean(), 1)
        stateManager.removeVisibleShowAdType(1)
    }

    private fun showAdContainer(container: FrameLayout, group: ViewGroup) {
        uiManager?.showAdContainer(container, group)
    }

    private val overlayHandler: Handler = Handler(Looper.getMainLooper())

    var extraInfo: String? = null

    val lazyHelper = lazy { AdsInitCallback() }

    internal fun getCommonParams(): MutableMap<String, Any?> {
        // Empty map before initialize has run.
        return reportManager?.getCommonParams() ?: HashMap()
    }

    fun init(application: Application?, appId: String?, appSecret: String?, appChannel: String?): Int {
        // The third and fourth arguments fill positionid and userId of the full init; the feed and
        // interstitial ids stay null.
        return init(application, appId, appSecret, appChannel, null, null)
    }

    fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returns false without an interaction manager. The callback sets 1000 ms left and
        // restarts the countdown, so the splash then ends about one second later through skip.
        return interactionManager?.handleKeyDown(keyCode, event, uiManager?.webviewAd, uiManager?.returnBackImgV, 1000L) {
            // 回调：重置倒计时并启动定时器
            stateManager.setCurrentMillisInFuture(1000L)
            countDownTimer()
        } ?: false
    }

    fun onApplySuccess(apiResponse : MYAdsApplyResponse?, listener : MyAdStartListener?) {
        // Uses the active generation, so this form is never dropped as stale.
        onApplySuccess(apiResponse, listener, activeGeneration)
    }

    /**
     * Records the loaded source for the dismissal check and forwards load and render success in
     * both forms; a null bean reports type 5.
     */
    override fun onAdLoaded(bean: MYAdsLoadedBean?) {
        val loadedAdType = bean?.adType ?: 5
        bean?.sourceId?.let {
            if (it.isNotEmpty()) synchronized(lock) { activeKeys.add(it) }
        }
        bean?.adType
        currentAdListener?.apply {
            onLoadAdSuccess(loadedAdType)
            onLoadAdSuccess(loadedAdType, positionId)
            onRenderAdSuccess(loadedAdType)
            onRenderAdSuccess(loadedAdType, positionId)
        }
    }

    /**
     * When not initialized, both listener forms get -100 and the caller stops.
     */
    fun ensureInitialized(): Boolean {
        if (!initialized) {
            stateManager.currentLoadAdType
            currentAdListener?.onLoadAdFailed(MyAdResult(-100, "请先初始化广告SDK"))
            stateManager.currentLoadAdType
            currentAdListener?.onLoadAdFailed(positionId, MyAdResult(-100, "请先初始化广告SDK"))
            return false
        }
        return true
    }

    /**
     * Exited when there is no activity or it is finishing or destroyed; the result is also stored
     * in the state, and the QA check reads it.
     */
    fun refreshExitedState(): Boolean {
        val exited = activity == null || activity!!.isFinishing || activity!!.isDestroyed
        stateManager.isExited = exited
        return exited
    }

    /**
     * For delivery types 0 and 1, the start fails and both listener forms get -98.
     */
    fun reportDeliveryFailed(listener: MyAdStartListener?) {
        listener?.adStartFail("deliveryFailed")

        stateManager.currentLoadAdType
        currentAdListener?.onLoadAdFailed(MyAdResult(-98, "平台已经关闭广告"))

        stateManager.currentLoadAdType
        currentAdListener?.onLoadAdFailed(positionId, MyAdResult(-98, "平台已经关闭广告"))
    }

    fun startQaDelayCheck(listener: MyAdStartListener?, runGeneration: Int) {
        // handleDeliveryResponse sets globalAdsWaitTime from overallDuration for delivery type 3;
        // the check armed earlier in startWithRequest uses the value stored before that.
        val waitTime = MyAdConfig.getInstance().globalAdsWaitTime
        MyAdsLogUtil.d(logTag, "[关键节点] 启动QA延迟检查 - 延迟时间: ${waitTime}ms")
        // The generation captured here travels with the delayed check, not the value
        // activeGeneration holds when the check runs. A check still pending is replaced, so one
        // check runs, with the latest wait.
        pendingQaDelayCheck?.let { handler?.removeCallbacks(it) }
        val check = Runnable { runQaDelayCheck(runGeneration, listener) }
        pendingQaDelayCheck = check
        handler?.postDelayed(check, MyAdConfig.getInstance().globalAdsWaitTime.toLong())
    }

    /**
     * The last QA check posted; the next startQaDelayCheck removes and replaces it.
     */
    private var pendingQaDelayCheck: Runnable? = null

    /**
     * Logs a CLS report node with the distinct ad types as text. An Int goes through
     * ReportTypeTextFormatter when that yields non-blank text and is printed as a number
     * otherwise. Example: [5, 5, 1] is logged as two entries.
     */
    fun logClsReportKeyNode(scene: String, clsReportKeyNode: ArrayList<Any> = kotlin.collections.ArrayList()) {
        val reportTypeText = if (clsReportKeyNode.isEmpty()) {
            "[]"
        } else {
            clsReportKeyNode.distinct().joinToString(prefix = "[", postfix = "]") { node ->
                when (node) {
                    is Int -> ReportTypeTextFormatter(node)?.takeIf { it.isNotBlank() } ?: node.toString()
                    else -> node.toString()
                }
            }
        }
        MyAdsLogUtil.d(logTag, "[关键节点][CLS] scene=$scene, reportAdType=$reportTypeText, currentShowAdType=${MyAdsLogFormat.adType(stateManager.currentShowAdType)}, resolvedShowAdType=${MyAdsLogFormat.adType(stateManager.resolveInteractionAdType())}")
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Removes the key view from the decor view of the activity last set by setupActivity, then
     * drops the owner's listener, weak reference and overlay entries by the owner's hash code.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // 移除keyView，避免内存泄漏
        activity?.window?.decorView?.let { decorView ->
            keyView?.let { keyView ->
                (decorView as ViewGroup).removeView(keyView)
            }
            keyView = null
        }

        // Clean up activity-specific callbacks to prevent memory leaks
        if (owner is ComponentActivity) {
            val hashCode = owner.hashCode()
            // Remove callback for this specific activity
            actionCallbacks.remove(hashCode.toString())
            // Remove weak reference
            activityRefs.removeAll { it.get() == owner }
            overlayHashCodes.remove(hashCode)
            callbackMap.remove(hashCode)
        }
    }

    override fun customFunction() {
    }

    val currentAdListener: MyAdsAdListener?
        get() {
            // Lookup order: the current activity's listener when that activity is resumed; when it
            // is not resumed, the first resumed activity in activityRefs that has a listener; with
            // no current activity, the same scan; finally adListener. A resumed current activity
            // without a listener goes straight to adListener.
            if (activity != null) {
                if (!isActivityNotResumed(activity!!)) {
                    val key = activity.hashCode().toString()
                    val listener = actionCallbacks[key]
                    if (listener != null) {
                        return listener
                    }
                }
                else
                {
                    activityRefs.removeAll { it.get() == null }
                    // We need to iterate and check if ANY activity is NOT in paused state
                    val it = activityRefs.iterator()
                    while (it.hasNext()) {
                        val ref = it.next()
                        val act = ref.get()

                        if (act != null && !isActivityNotResumed(act)) {
                            val key = act.hashCode().toString()
                            val listener = actionCallbacks[key]
                            if (listener != null) {
                                return listener
                            }
                        }
                    }
                }
            }
            else
            {
                activityRefs.removeAll { it.get() == null }
                val it = activityRefs.iterator()
                while (it.hasNext()) {
                    val ref = it.next()
                    val act = ref.get()
                    if (act != null && !isActivityNotResumed(act)) {
                        val key = act.hashCode().toString()
                        val listener = actionCallbacks[key]
                        if (listener != null) {
                            MyAdsLogUtil.d(logTag, "[关键节点] 轮询找到非pause状态Activity的监听器 - key: $key, activityHashCode: ${act.hashCode()}")
                            return listener
                        }
                    }
                }
            }
            return adListener
        }

    /** The advanced config of the current position, as the Kotlin callers read it. */
    @get:JvmName("adsConfigInfoOf")
    val adsConfigInfo: MYAdsDeliveryResponse.AdvancedConfiguration?
        get() = getAdsConfigInfo()

    fun getAdsConfigInfo():MYAdsDeliveryResponse.AdvancedConfiguration ? {
        return configManager?.getAdsConfigInfo()
    }

    /**
     * True while a splash request is current or a splash is visible; feeds are held back then.
     */
    fun isDefaultAdTypeActive(): Boolean =
        if (currentRequest?.adType != null && currentRequest!!.adType == 5) {
            true
        } else stateManager.isShowAdTypeVisible(5)

    /**
     * Posted to the main looper, so startWithRequest runs on the main thread after the caller has
     * released lock.
     */
    fun scheduleAdRequest(currentRequest: AdRequest?) {
        if (currentRequest == null) return
        feedHandler.post { startWithRequest(currentRequest) }
    }

    fun getListener(): AdsInitCallback = lazyHelper.value

    // The touch of the last click on an API ad, kept in the state holder; written through the setX
    // functions that copy the click info.
    internal var downX: Float
        @JvmName("downXOf") get() = stateManager.clickInfo.downX
        @JvmName("downXTo") set(value) = setDownX(value)
    internal var downY: Float
        @JvmName("downYOf") get() = stateManager.clickInfo.downY
        @JvmName("downYTo") set(value) = setDownY(value)
    internal var upX: Float
        @JvmName("upXOf") get() = stateManager.clickInfo.upX
        @JvmName("upXTo") set(value) = setUpX(value)
    internal var upY: Float
        @JvmName("upYOf") get() = stateManager.clickInfo.upY
        @JvmName("upYTo") set(value) = setUpY(value)
    internal var downMillis: Long
        @JvmName("downMillisOf") get() = stateManager.clickInfo.downMillis
        @JvmName("downMillisTo") set(value) = setDownMillis(value)
    internal var upMillis: Long
        @JvmName("upMillisOf") get() = stateManager.clickInfo.upMillis
        @JvmName("upMillisTo") set(value) = setUpMillis(value)

    /** The start generation that last forwarded adStartSuccess (GuardedAdStartCallback). */
    internal var lastAdType: Int = -1

    @get:JvmName("locationInfoOf")
    internal val locationInfo: String
        get() = getLocationInfo()

    /** The loaded ads of the current load type, as the adapters read them. */
    @get:JvmName("myAdsMapOf")
    internal val myAdsMap: HashMap<String, MYAdsLoadedBean>
        get() = getMyAdsMap()

    /** The configured ad size of each ad type. */
    @get:JvmName("adSizeMapOf")
    val adSizeMap: Map<Int, AdSize>
        get() = getAdSizeMap()

    /** The main-thread handler the listener callbacks are posted to. */
    internal val delayHandler: Handler
        get() = handler2

    /** The API feed and interstitial ads of a won API bidding (showMyFeedAd, showMyInterstitialAd). */
    private fun showFeedAd2(activity: Activity, response: MYAdsRequestResponse?) = showMyFeedAd(activity, response)

    private fun showInterstitialAd2(activity: Activity, response: MYAdsRequestResponse?, isFullScreen: Boolean) =
        showMyInterstitialAd(activity, response, isFullScreen)

    private fun showDialogIfAlive(activity: Activity, dialog: FullScreenDialog, manager: MYAdsManager) =
        manager.showFullScreenDialog(activity, dialog)

    private fun showViewIfDialogOpen(dialog: FullScreenDialog, activity: Activity, view: View) =
        revealWhileDialogShowing(dialog, activity, view)

    /** Taps on the API ad's views: each runs the ad's click action (image, button, button only). */
    private fun runFeedAdClick(onClick: () -> Unit, view: View) = onClick()

    private fun runFeedAdClickSecond(onClick: () -> Unit, view: View) = onClick()

    private fun runFeedAdClickThird(onClick: () -> Unit, view: View) = onClick()

    private fun runInterstitialClick(onClick: () -> Unit, view: View) = onClick()

    private fun runInterstitialClickSecond(onClick: () -> Unit, view: View) = onClick()

    private fun runInterstitialClickThird(onClick: () -> Unit, view: View) = onClick()

    private fun runDismissInterstitial(dismiss: () -> Unit, view: View) = dismiss()

    /** A tap on a view that must not open the ad: it is let through and does nothing. */
    private fun ignoreViewClick(view: View) {}

    private fun ignoreViewTouch(view: View) {}

    /** The highest-priced loaded ad against the API ad (showMaxPriceAd). */
    private fun showHighestPriceAd(activity: Activity?, container: ViewGroup?, adType: Int) =
        showMaxPriceAd(activity, container, adType)

    /** The API ad of the type, shown on the activity's UI thread. */
    private fun showApiAd(activity: Activity?, adType: Int) = dispatchOnUiThread(activity, adType)

    /**
     * A null activity shows nothing and reports nothing.
     */
    private fun dispatchOnUiThread(activity: Activity?, adType: Int) {
        activity?.let { runOnActivityUiThread(it, adType) }
    }

    private fun handleOnUiThread(adType: Int, activity: Activity) = handleApiAdLoaded(adType, activity)

    /** The wait for the whole start (the QA delay check after the global wait time). */
    private fun scheduleStartWaitCheck(listener: MyAdStartListener?, generation: Int) =
        startQaDelayCheck(listener, generation)

    private fun runQaDelayCheck(generation: Int, listener: MyAdStartListener?) =
        checkDelayedShowTimeout(this, generation, listener)

    private fun logClsReportNode(scene: String, nodes: List<Any>) = logClsReportKeyNode(scene, ArrayList(nodes))

    /** The position (slot) id of the current request; empty before one is set. */
    @JvmName("positionIdOrEmpty")
    internal fun getPositionId(): String = positionId

    @JvmName("applicationOf")
    internal fun getApplication(): Application? = application

    /**
     * The listener of the activity that shows the ads (listeners are kept by the hash code of their
     * activity), else the one set last; one activity shows every ad type, so adType picks none.
     */
    internal fun getCurrentAdListener(adType: Int? = null): MyAdsAdListener? =
        activity?.hashCode()?.toString()?.let { actionCallbacks[it] } ?: adListener

    /**
     * The function form uses getCurrentAdListener, which has no resumed-state scan, unlike the
     * currentAdListener property.
     */
    internal fun currentAdListener(): MyAdsAdListener? = getCurrentAdListener()

    /** A failed load: both onLoadAdFailed forms, without and with the position id. */
    internal fun notifyAdFailed(code: Int, msg: String) {
        val result = MyAdResult(code, msg)
        getCurrentAdListener()?.onLoadAdFailed(result)
        getCurrentAdListener()?.onLoadAdFailed(getPositionId(), result)
    }

    internal fun getMyAdsMap(adType : Int):HashMap<String, MYAdsLoadedBean>{
        return stateManager.getAdsMap(adType)
    }

    /**
     * The first entry of the type's API list, or null when the list is empty.
     */
    internal fun getMaxApiBean(adType: Int): MYAdsLoadedBean?{
        val sortedBeans = stateManager.getApiListForAdType(adType)
        return sortedBeans.firstOrNull()
    }

    fun getAdSize(adType : Int): AdSize? {
        return adCache[adType]
    }

    fun getAdSizeMap(): Map<Int, AdSize> {
        return adCache
    }

    fun getCurrentAdSize(): AdSize? {
        return adCache[stateManager.currentLoadAdType]
    }

    /**
     * Click or shake on a shown API ad. It is dropped when that ad (or, without a type, any ad) is
     * no longer visible; otherwise the web view is shown, the countdown stops, and
     * loadWebUrlDelayed runs after 500 ms and checks visibility again.
     */
    fun loadLandingPage(interactive: Int, adType: Int?) {
        val shouldIntercept = if (adType != null) {
            !stateManager.isShowAdTypeVisible(adType)
        } else {
            !stateManager.hasAnyVisibleShowAdType()
        }
        if (shouldIntercept) {
            MyAdsLogUtil.d(
                logTag,
                "[关键节点] webLoadUrl 拦截：当前无展示中广告 - interactive: $interactive, adType: ${adType?.let { 
                    MyAdsLogFormat.adType(it) } ?: "resolve"}"
            )
            return
        }

        MyAdsLogUtil.d(
            logTag,
            "[关键节点] 加载落地页URL - interactive: $interactive (1=点击, 2=摇一摇)"
        )

        uiManager?.showWebView()
        countDownTimer?.cancel()
        handler?.postDelayed({ loadWebUrlDelayed(adType, interactive) }, 500)
    }

    fun runOnActivityUiThread(activity: Activity, value: Int) {
        activity.runOnUiThread { handleOnUiThread(value, activity) }
    }

    fun updateViewsOnUiThread(layout: FrameLayout, container: ViewGroup) {
        activity?.runOnUiThread { showAdContainer(layout, container) }
    }

    /**
     * Keeps one log overlay per activity. The first caller creates it with the full text; later
     * calls only store the latest text and schedule one refresh per 80 ms. Example: ten log lines
     * within 80 ms cause a single refresh with the last text.
     */
    fun showLogOverlay(activity: ComponentActivity, text: String) {
        val hashCode = activity.hashCode()
        try {
            val group = activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) ?: return
            val overlay = group.findViewWithTag<View>("myads_log_overlay") as? FrameLayout
            // Only the first caller per activity creates the overlay; later texts are batched
            val shouldCreate = synchronized(overlayHashCodes) {
                if (overlay == null) {
                    if (overlayHashCodes.add(hashCode)) {
                        true
                    } else {
                        group.findViewWithTag<View>("myads_log_overlay") as? FrameLayout
                        false
                    }
                } else {
                    false
                }
            }
            if (shouldCreate) {
                // A failed creation releases the claim, so the next call tries again.
                if (createLogOverlay(activity, group, text) == null) {
                    overlayHashCodes.remove(hashCode)
                }
                return
            }
            val state = callbackMap.getOrPut(hashCode) {
                PendingLogOverlayState(WeakReference(activity), "", false)
            }
            state.activityRef = WeakReference(activity)
            state.latestText = text
            if (!state.updateScheduled) {
                state.updateScheduled = true
                overlayHandler.postDelayed({ refreshLogOverlay(this, hashCode, state) }, 80L)
            }
        } catch (e: Throwable) {
            // Any failure drops this activity's overlay state.
            overlayHashCodes.remove(hashCode)
            callbackMap.remove(hashCode)
        }
    }

    /**
     * Removes the overlay view and all its state; the state is dropped even if removing the view
     * throws.
     */
    fun removeLogOverlay(activity: ComponentActivity) {
        val hashCode = activity.hashCode()
        try {
            val group = activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
            if (group != null) {
                val overlay = group.findViewWithTag<View>("myads_log_overlay") as? FrameLayout
                if (overlay != null) {
                    group.removeView(overlay)
                }
            }
        } catch (e: Throwable) {
        }
        overlayHashCodes.remove(hashCode)
        callbackMap.remove(hashCode)
    }

    /**
     * Records the activity for the running request and keeps one weak reference per live activity
     * for listener lookups and log overlays; dead references are pruned on each call. The cast
     * throws on a null activity.
     */
    fun setupActivity(activity: AppCompatActivity?) {
        this.activity = activity
        stateManager.setCurrentActivity(activity)
        val reference = WeakReference(activity as ComponentActivity)
        activityRefs.removeAll { it.get() == null }
        if (!activityRefs.any { it.get() == activity }) {
            activityRefs.add(reference)
        }
    }

    fun notifyLoadFailed(code: Int, message: String) {
        loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(code, message))
    }

    /**
     * On pause the countdown stops at once, and runDelayedCheck decides 300 ms later whether to
     * resume it.
     */
    fun scheduleDelayedCheck() {
        countDownTimer?.cancel()
        handler?.postDelayed({ runDelayedCheck() }, 300L)
    }

    var paramString: String? = null

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        scheduleDelayedCheck()
    }

    /**
     * Batched overlay text per activity. The weak reference does not keep a destroyed activity
     * alive, and updateScheduled keeps at most one refresh posted.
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
        // Each click setter copies the other five fields and replaces one. setDownMillis,
        // setUpMillis and setUpY start from a fresh ClickInfo when none is stored; setDownX,
        // setDownY and setUpX require one (!!).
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
        stateManager.isExposed = isExposure
    }

    fun setUpMillis(upMillis: Long) {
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

    /**
     * Feed: shown in the given frame, with no bottom view.
     */
    fun showFeedAd(frameLayout: FrameLayout?) {
        showAd(1, frameLayout, null)
    }

    /**
     * Interstitial: drawn in its own dialog, with no container.
     */
    fun showInterstitialAd() {
        showAd(4, null, null)
    }

    /**
     * Splash为FrameLayout
     */
    fun showSplashAd(fl: FrameLayout?, adContainer: ViewGroup?) {
        showAd(5, fl, adContainer)
    }

    /**
     * Class names for one platform: the SDK class whose presence enables registration, and the
     * manager and load adapter classes built by reflection.
     */
    data class PlatformAdapterConfig(
        val platformName: String,
        val sdkClassName: String,
        val managerClassName: String,
        val loadAdapterClassName: String,
    )

    /**
     * One queued start; enqueueElapsedMs drives the 60 s replacement rule in startWithAdType.
     */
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

        /**
         * Fills the parent and is transparent, focusable in touch mode and clickable. It asks for
         * focus once after its first layout and then removes the listener, so key events reach it.
         */
        init {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
            // The touch listener returns false, so the view's own touch handling still runs.
            setOnTouchListener { _, _ -> false }
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requestFocus()
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        /**
         * A key event whose action equals 4 goes to the manager first; the normal dispatch runs
         * when the manager does not handle it or is gone.
         */
        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            val target = toolRef.get()
            if (target == null) {
                return super.dispatchKeyEvent(event)
            }
            if (event.action == 4) {
                // 优先交给MYAdsManager处理按键。
                return target.handleKeyDown(event.keyCode, event) || super.dispatchKeyEvent(event)
            }
            return super.dispatchKeyEvent(event)
        }

        /**
         * Key downs go to the manager first and fall back to the normal handling when not handled
         * or when the manager is gone.
         */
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

        /**
         * Created on first access without locking; the getter is its only writer.
         */
        private var sharedInstance: MYAdsManager? = null

        // Kotlin callers read instance, Java and Kotlin callers call getInstance(): one body.
        @JvmStatic
        @get:JvmName("instanceProperty")
        val instance: MYAdsManager
            get() {
                if (MYAdsManager.sharedInstance == null) {
                    MYAdsManager.sharedInstance = MYAdsManager()
                }
                return MYAdsManager.sharedInstance!!
            }

        @get:JvmName("versionNameProperty")
        val versionName: String
            get() = getVersionName()

        @JvmStatic
        fun getVersionName(): String = "1.0.12"

        @JvmStatic
        fun getInstance(): MYAdsManager = instance

        // 加载超时状态
        const val STATE_TIME_OUT: Int = -94

        // 配置错误
        const val STATE_CONFIG_ERROR: Int = -97

        /**
         * Runs on the main thread from showAd. It empties the splash frame, then has uiManager
         * show the ad container on the activity's UI thread; a null frame or bottom view throws at
         * !! and ends in unKnownError.
         */
        fun showSplashAdSafely(
            adContainer: FrameLayout?,
            manager: MYAdsManager,
            ad: ViewGroup?
        ) {
            try {
                adContainer?.removeAllViews()
                manager.updateViewsOnUiThread(adContainer!!, ad!!)
            } catch (e: Exception) {
                MyAdsLogUtil.e(
                    manager.TAG,
                    "[关键节点] showSplashAd error: ${e.message ?: ""}"
                )
                manager.getCurrentAdListener()?.unKnownError(e.message ?: "showSplashAd unknown error")
            }
        }

        /**
         * QA delay check, run after the global wait. A stale generation, an ad already shown or an
         * exited activity stops it. With a best SDK ad, an API-only round times out; a higher SDK
         * price marks isTimeout and reports the start successful, so the show path goes to
         * handleTimeoutShow; otherwise -94. No priced ad fails the start.
         */
        private fun checkDelayedShowTimeout(
            manager: MYAdsManager,
            gen: Int,
            adStartCallback: MyAdStartListener?
        ) {
            // 验证这个QA延迟检查是否属于当前活跃的startWithAdTypeInternal
            if (gen != manager.activeGeneration) {
                MyAdsLogUtil.d(
                    manager.TAG,
                    "[关键节点] 忽略过期QA延迟检查 - gen: $gen, active: ${manager.activeGeneration}"
                )
                return
            }
            // 已展示或退出状态就不用走QA延迟检查逻辑了
            if (manager.stateManager.isExposed || manager.refreshExitedState()) {
                AdsLogHelper.log(" postDelayed show--> return", "", manager.TAG)
                return
            }
            val adType = manager.stateManager.currentLoadAdType
            val maxPriceBean = manager.biddingManager?.getMaxPriceBean(manager.stateManager, adType)
            if (maxPriceBean != null) {
                // 只有API竞价广告、没有SDK竞价广告时，直接按加载超时失败处理
                if (manager.stateManager.tempApiList.isNotEmpty() && manager.stateManager.sdkBiddingList.isEmpty()) {
                    MyAdsLogUtil.e(manager.TAG, "[关键节点-超时] QA延迟检查超时 - 只有API广告列表，加载超时失败")
                    manager.getCurrentAdListener()?.onLoadAdFailed(
                        MyAdResult(
                            STATE_TIME_OUT,
                            "加载超时"
                        )
                    )
                    manager.getCurrentAdListener()?.onLoadAdFailed(
                        manager.positionId,
                        MyAdResult(STATE_TIME_OUT, "加载超时")
                    )
                    return
                }
                val maxApiPrice =
                    manager.stateManager.getMaxApiPriceForAdType(manager.stateManager.currentLoadAdType)
                MyAdsLogUtil.d(
                    manager.TAG,
                    " getMaxPriceBean maxApiPrice ${maxApiPrice} bean.price ${maxPriceBean.price}"
                )
                // Example: SDK 10.0 against API 6.0 marks the timeout; API 10.0 against SDK 6.0,
                // or equal prices, report -94.
                if (maxApiPrice < maxPriceBean.price) {
                    manager.stateManager.isTimeout = true
                    MyAdsLogUtil.e(
                        manager.TAG,
                        "[关键节点-超时] QA延迟检查超时 - SDK ${maxPriceBean.platformCode}  价格(${maxPriceBean.price}) > API价格(${maxApiPrice})，标记超时并提前展示"
                    )
                    MyAdsLogUtil.d(
                        manager.TAG,
                        "[关键节点] QA检查：SDK ${maxPriceBean.platformCode}  SDK价格(${maxPriceBean.price}) > API价格(${maxApiPrice})，标记超时并提前展示"
                    )
                    adStartCallback?.adStartSuccess()
                    MyAdsLogUtil.d(
                        manager.TAG,
                        " postDelayed show--> ${maxPriceBean.sdkType} price==> ${maxPriceBean.price}"
                    )
                } else {
                    MyAdsLogUtil.e(
                        manager.TAG,
                        "[关键节点-超时] QA延迟检查超时 - API价格(${maxApiPrice}) >= SDK ${maxPriceBean.platformCode} 价格(${maxPriceBean.price})，加载超时失败"
                    )
                    manager.getCurrentAdListener()
                        ?.onLoadAdFailed(MyAdResult(STATE_TIME_OUT, "加载超时"))
                    manager.getCurrentAdListener()?.onLoadAdFailed(
                        manager.positionId,
                        MyAdResult(STATE_TIME_OUT, "加载超时")
                    )
                }
            } else {
                // 没有任何广告出价，直接回调启动失败
                MyAdsLogUtil.e(manager.TAG, "[关键节点-超时] 无任何广告出价")
                adStartCallback?.adStartFail("deliveryFailed")
            }
        }

        /**
         * API竞价结束后的处理
         * 根据广告类型执行相应的展示逻辑包括：
         * 1. 上报竞价结果
         * 2. 获取最优API广告，没有时回调失败
         * 3. 根据广告类型（信息流/插屏/开屏）调用相应的展示方法
         * 4. 开屏广告注册必要的点击监听器
         * 5. 进行竞价上报。
         *
         * @param adType 广告类型，用于区分信息流广告、插屏广告和开屏广告。
         */
        @JvmStatic
        fun MYAdsManager.handleApiAdLoaded(adType: Int, activity: Activity) {
            // 上报竞价结果
            biddingManager?.allSdkAdsBiddingReport(
                false,
                stateManager,
                adType
            )
            // 获取最优API广告
            val maxBean = getMaxApiBean(adType)
            // No API response gives -93, with the message naming API when only API sources took
            // part.
            if (maxBean?.apiRequestResponse == null) {
                // 只有API广告参与竞价时
                if (stateManager.tempApiList.isNotEmpty() && stateManager.sdkBiddingList.isEmpty()) {
                    loadCallback?.onAdFailed(
                        MYAdsLoadedBean(),
                        MyAdResult(-93, "API 比价失败，广告未填充")
                    )
                    return
                }
                // 无可用广告
                loadCallback?.onAdFailed(
                    MYAdsLoadedBean(),
                    MyAdResult(-93, "比价失败，广告未填充")
                )
                return
            }
            // 配置并展示API广告
            when (adType) {
                // 信息流
                1 -> {
                    setIsBeenExposure(true)
                    MyAdsLogUtil.d(logTag, "信息流API广告加载成功，等待外部展示" + "")
                    showFeedAd2(activity, maxBean.apiRequestResponse)
                }

                // 插屏
                4 -> {
                    setIsBeenExposure(true)
                    // adStyle 2 selects the full-screen layout; anything else selects the half
                    // layout.
                    MyAdsLogUtil.d(logTag, "插屏API广告加载成功 是否全屏 ${maxBean.apiRequestResponse?.data?.sureAd?.sourceStyleConfig?.adStyle == 2}")
                    showInterstitialAd2(
                        activity,  maxBean.apiRequestResponse,
                        maxBean.apiRequestResponse?.data?.sureAd?.sourceStyleConfig?.adStyle == 2
                    )
                }

                // 开屏
                5 -> {
                    // The splash needs the layout built in startWithRequest; without it the result
                    // is -91.
                    if (uiManager?.flAd == null) {
                        loadCallback?.onAdFailed(
                            MYAdsLoadedBean(),
                            MyAdResult(-91, "开屏广告UI未初始化")
                        )
                        return
                    }
                    // 配置点击监听
                    uiManager?.setSkipClickListener(ShowApiBiddingAdsDone(this, adType))
                    uiManager?.setShakeClickListener(ShowApiBiddingAdsLoad(this))
                    uiManager?.setReturnClickListener(ShowApiBiddingAdsRestart(this))

                    setIsBeenExposure(true)
                    // Every uiManager view is required; a missing one throws at !!.
                    showMyApiAd(
                        activity,  maxBean.apiRequestResponse, uiManager?.flAd!!, uiManager?.tvAd!!,
                        uiManager?.ivBackground!!, uiManager?.rlBottomLogo!!, uiManager?.rlShake!!,
                        uiManager?.lineShake!!, uiManager?.gifImageView!!, R.raw.shake_it,
                        uiManager?.tvClick!!, MyAdConfig.getInstance().millisInFuture, requestListener
                    )
                }

                else -> {
                    loadCallback?.onAdFailed(
                        MYAdsLoadedBean(),
                        MyAdResult(-91, "不支持的广告类型: $adType")
                    )
                    return
                }
            }
            // 进行竞价上报
            reportManager?.adsBiddingReport(
                maxBean,
                stateManager.getAdsMap(maxBean.adType),
                extraParams
            )
        }

        /**
         * Builds the log overlay at the bottom left of the content view: a scrolling text, hidden
         * at first, and a toggle button at the top right. It starts collapsed to wrap content with
         * 20 px side margins; expanding uses the full screen width and 80% of the height. Example:
         * a 1080 x 2400 screen expands to 1080 x 1920. Returns null on any exception.
         */
        private fun createLogOverlay(activity: ComponentActivity, decorView: ViewGroup, logText: String): FrameLayout? {
            return try {
                // 获取屏幕尺寸（DisplayMetrics返回像素）
                val displayMetrics = activity.resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels
                val expandedWidth = screenWidth // 展开时宽度为全屏宽度
                val expandedHeight = (screenHeight * 0.8f).toInt() // 展开时高度为屏幕的 80%
                
                // 创建容器
                val container = FrameLayout(activity).apply {
                    // The tag is how showLogOverlay, refreshLogOverlay and removeLogOverlay find
                    // the overlay.
                    tag = "myads_log_overlay"
                    setBackgroundColor(Color.TRANSPARENT) // 默认透明
                    
                    // 设置初始大小和位置
                    val params = FrameLayout.LayoutParams(expandedWidth, expandedHeight)
                    params.gravity = Gravity.BOTTOM or Gravity.START // 左下角
                    layoutParams = params
                    // 保存展开尺寸，用于展开/收起切换
                    setTag(R.id.id_log_expanded_size, intArrayOf(expandedWidth, expandedHeight))
                }
                
                // 创建日志文本视图（带滚动）
                val scrollView = ScrollView(activity).apply {
                    id = R.id.id_log_scroll // 设置 ID，用于查找
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    visibility = android.view.View.GONE // 默认隐藏
                }
                
                val tv = TextView(activity).apply {
                    setTextColor(Color.WHITE)
                    textSize = 10f
                    setPadding(8, 8, 8, 8)
                    // 传入完整日志
                    text = logText
                }
                
                scrollView.addView(tv)
                container.addView(scrollView)
                
                // 创建收缩/展开按钮（位于右上角）
                val collapseButton = TextView(activity).apply {
                    id = R.id.id_log_collapse_btn // 设置 ID，用于查找
                    text = activity.getString(R.string.log_expand) // 展开按钮显示"展开"
                    setTextColor(Color.WHITE)
                    textSize = 12f
                    setPadding(12, 8, 12, 8)
                    setBackgroundColor(Color.parseColor("#66000000"))
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.TOP or Gravity.END
                        topMargin = 4
                        rightMargin = 4
                    }
                    // Toggles between the stored expanded size with no margins and wrap content
                    // with 20 px margins, keeping the bottom alignment.
                    setOnClickListener {
                        // 切换展示状态（展开尺寸从 tag 中读取）
                        val scroll = container.findViewById<ScrollView>(R.id.id_log_scroll)
                        val params = container.layoutParams as? FrameLayout.LayoutParams
                        val expanded = container.getTag(R.id.id_log_expanded_size) as? IntArray
                        
                        if (scroll.visibility == android.view.View.VISIBLE) {
                            // 当前展开 -> 切换到收起状态
                            scroll.visibility = android.view.View.GONE
                            text = activity.getString(R.string.log_expand)
                            container.setBackgroundColor(Color.TRANSPARENT)
                            
                            if (params != null && expanded != null) {
                                // 仅调整尺寸，保持底部对齐的位置，宽度包裹内容
                                params.width = FrameLayout.LayoutParams.WRAP_CONTENT
                                params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                                params.leftMargin = 20 // 留出屏幕边距
                                params.rightMargin = 20
                                container.layoutParams = params
                            }
                        } else {
                            // 当前收起 -> 切换到展开状态
                            scroll.visibility = android.view.View.VISIBLE
                            text = activity.getString(R.string.log_collapse)
                            container.setBackgroundColor(Color.parseColor("#CC000000"))
                            
                            if (params != null && expanded != null && expanded.size >= 2) {
                                // 仅调整尺寸，保持底部对齐的位置
                                params.width = expanded[0]
                                params.height = expanded[1]
                                params.leftMargin = 0 // 无边距，占满指定空间
                                params.rightMargin = 0
                                container.layoutParams = params
                            }
                        }
                    }
                }
                
                // 初始显示为收起状态，调整为包裹内容
                val layoutParams = container.layoutParams
                val params = layoutParams as? FrameLayout.LayoutParams
                params?.apply {
                    width = FrameLayout.LayoutParams.WRAP_CONTENT
                    height = FrameLayout.LayoutParams.WRAP_CONTENT
                    leftMargin = 20 // 留出屏幕边距
                    rightMargin = 20
                    container.layoutParams = this
                }
                
                container.addView(collapseButton)
                
                // 保存 TextView 引用，用于后续更新
                container.setTag(R.id.id_log_tv, tv)
                // Added last, after the text view has been stored in the tag that
                // refreshLogOverlay reads.
                decorView.addView(container)
                container // 返回创建的容器
            } catch (_: Exception) {
                null // 失败返回 null
            }
        }

        /** 按日志开关，为每个存活的 Activity 显示或移除日志浮层 */
        private fun refreshLogOverlays(manager: MYAdsManager, logText: String) {
            try {
                // Read once per refresh; each live activity then has its overlay shown or removed.
                val logOpen = MyAdConfig.getInstance().isLogOpen
                // 只对有效的activity引用进行操作
                manager.activityRefs.forEach { ref ->
                    val activity = ref.get()
                    // 检查activity是否已销毁，避免在已销毁的activity上操作
                    if (activity != null && !activity.isDestroyed) {
                        if (logOpen) {
                            // 日志已开启，确保浮层存在
                            manager.showLogOverlay(activity, logText)
                        } else {
                            // 日志已关闭，移除浮层
                            manager.removeLogOverlay(activity)
                        }
                    }
                }
            } catch (e: Exception) {
                // 防止异常导致崩溃
                e.printStackTrace()
            }
        }

        /** 写入日志：先推送回调，再追加到缓冲区（最多保留200行）并刷新日志浮层 */
        private fun writeLog(manager: MYAdsManager, level: String?, tag: String?, message: String?) {
            // 日志回调推送实时日志
            MyAdConfig.getInstance().logCallback?.onLog(level, tag, message)

            // One line per message, with null parts printed as empty text.
            val line = "[${level}] ${tag ?: ""}: ${message ?: ""}\n"
            // 快照必须在 synchronized 内取得，避免并发读到不一致
            val textSnapshot = synchronized(manager.logBuffer) {
                manager.logBuffer.append(line)
                // 限制缓冲区大小（只保留最后200行）
                val lines = manager.logBuffer.split("\n")
                if (lines.size > 200) {
                    manager.logBuffer.setLength(0)
                    val keep = lines.takeLast(200).joinToString("\n")
                    manager.logBuffer.append(keep)
                    if (!manager.logBuffer.endsWith("\n")) {
                        manager.logBuffer.append("\n")
                    }
                }
                manager.logBuffer.toString()
            }
            // 在主线程刷新所有可见 Activity 中的日志框
            Handler(Looper.getMainLooper()).post {
                // The snapshot taken inside the lock is shown on the main thread, since view
                // changes must run there.
                refreshLogOverlays(manager, textSnapshot)
            }
        }
    }
}
