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

class MYAdsManager private constructor() : OnLoadAdsResultCallback, DefaultLifecycleObserver {

    private val logTag: String = "MYAdsManager"

    private var bidding: BiddingImpl? = null

    private var adListener: MyAdsAdListener? = null
    private var application: Application? = null
    private var scope: CoroutineScope? = null
    private var handler: Handler? = null
    private lateinit var handler2: Handler
    private var activity: AppCompatActivity? = null
    private lateinit var config: MyAdsConfig

    private var countDownTimer: CountDownTimer? = null

    private var applyForList: List<MYAdsApplyForBean>? = null

    private lateinit var stateManager: AdStateManager

    private var currentRequest: AdRequest? = null

    private var displayUtil: AdDisplayUtil? = null
    private var deviceInfoHelper: AdDeviceInfoHelper? = null
    private var parameterReplacer: AdParameterReplacer? = null
    private var configManager: AdConfigManager? = null
    private var loadManager: AdLoadManager? = null
    private var biddingManager: AdBiddingManager? = null
    private var displayManager: AdDisplayManager? = null
    private var interactionManager: AdInteractionManager? = null
    private var reportManager: AdReportManager? = null
    private var uiManager: AdUIManager? = null

    private var initialized = false

    // Listeners keyed by the hash code of their activity
    private val actionCallbacks = LinkedHashMap<String, MyAdsAdListener>()

    @Volatile
    private var requestGeneration = 0

    @Volatile
    private var feedWindowPending = false

    @Volatile
    private var destroyed = false

    private var pendingAdType: Int? = null
    private var adsConfigRefreshed = false
    private val requestQueue = ArrayDeque<AdRequest>()
    private val lock = Any()
    private var activeKeys = HashSet<String>()

    private lateinit var feedHandler: Handler

    private val feedHeadPriorityDelayRunnable = object : Runnable {
        override fun run() {
            synchronized(lock) {
                // Clears the feed priority window under the same lock that destroy uses.
                feedWindowPending = false
            }
        }
    }

    private var loadAdsResultCallback: OnLoadAdsResultCallback? = null

    private fun countDownTimer() {
        // Only one countdown may run at a time, so any previous timer is stopped first.
        countDownTimer?.cancel()
        // Starts from the remaining time in stateManager and writes each tick back to it, so a
        // restarted timer resumes rather than starting over. For example, 5000 ms leaves about
        // 3000 ms stored after two one-second ticks.
        countDownTimer = object : CountDownTimer(stateManager.currentMillisInFuture, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                stateManager.currentMillisInFuture = millisUntilFinished
            }

            override fun onFinish() {
                // Running out of time is handled as a skip, with dismissal reason 1.
                skip()
            }
        }.start()
    }

    private fun deliveryFailed(listener: MyAdStartListener?) {
        MyAdsLogUtil.e(logTag, "[关键节点-超时] 广告配置请求失败/超时处理")
        // The config is marked as refreshed even on failure, so the pending timeout will not
        // report a second failure.
        setAdsConfigRefreshed(true)
        listener?.adStartFail("广告配置请求超时")
    }

    private fun getSureAd(adType: Int): MYAdsRequestResponse.SureAd? {
        return stateManager.getSureAdForAdType(adType)
    }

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
        // The browser opens only for a non-empty URL. Click callbacks fire either way, including
        // when no app can handle the link.
        if (!landingUrl.isNullOrEmpty()) {
            stateManager.landingUrl = landingUrl
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = landingUrl.toUri()
                // The launch goes through the Application context, which needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                application?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
        currentAdListener()?.onAdClick()
        currentAdListener()?.onAdClick(getPositionId())
    }

    private fun isStaleGeneration(generation: Int): Boolean {
        // A request whose generation no longer matches the current one is treated as outdated.
        return generation != requestGeneration
    }

    private suspend fun showSdkBiddingAds(
        adStateManager: AdStateManager,
        activity: Activity,
        container: ViewGroup?,
        adType: Int
    ) {
        MyAdsLogUtil.d(
            logTag,
            "[关键节点] 展示SDK竞价广告开始 - 已加载广告数: ${adStateManager.getAdsMap(adType).size}"
        )
        val sortedAds = adStateManager.getAdsMap(adType).toList().sortedByDescending { it.second.price }
        val maxApiPrice = adStateManager.getMaxApiPriceForAdType(adType)
        // An empty SDK map never counts as a lower price, so it falls through to the later checks.
        val apiPriceHigher = if (sortedAds.isNotEmpty()) {
            // The API ad wins only when its price is strictly higher. On a tie the SDK ad is
            // shown.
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
        // Protect groups matter only when the protect list is longer than the parallel count. For
        // example, 3 entries with parallelNum 3 show the top ad directly.
        if (priceProtectList.size <= parallelNum) {
            AdsLogHelper.log("[关键节点] 没有保价分组，直接展示最高价广告", "", logTag)
            showHighestPriceAd(activity, container, adType)
            finishBiddingShow(adStateManager)
            return
        }
        // Without a container only ad type 4 can go on to protect groups. Every other type falls
        // back to the API ad.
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
        // With 3 groups and index 1, a next group exists and grouping continues. At index 2 the
        // last group is reached and the top ad is shown.
        if (priceProtectGroups.size <= protectGroupIndex + 1) {
            AdsLogHelper.log("[关键节点] 没有下一组保价广告，直接展示最高价广告", "", logTag)
            showHighestPriceAd(activity, container, adType)
            finishBiddingShow(adStateManager)
            return
        }
        AdsLogHelper.log("[关键节点] 存在保价分组，开始处理保价分组逻辑", "", logTag)
        showPriceProtectGroups(adStateManager, activity, container, sortedAds, adType)
        finishBiddingShow(adStateManager)
    }

    private fun skip() {
        closeAds()
        loadAdsResultCallback?.onAdDismissed(MYAdsLoadedBean(), 1)
        loadAdsResultCallback?.onAdSkip(MYAdsLoadedBean())
    }

    private fun reportAdsMaterial() {
        val mapLoaded = stateManager.getAdsMap(stateManager.getCurrentLoadAdType())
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

    fun requestConfigFromServer(fallbackFillRules: MyAdStartListener?, adType: Int) {
        val startListener = fallbackFillRules

        AdsLogHelper.log("[关键节点] 请求配置接口，设置超时保护(5000 ms)", "", logTag)
        // Fails the start if the config has not arrived in time
        handler?.postDelayed({
            // The timeout acts only if neither callback has marked the config as refreshed.
            if (!adsConfigRefreshed) {
                deliveryFailed(startListener)
            }
        }, 5000)

        // The countdown length is reloaded from MyAdConfig on every config request.
        stateManager.currentMillisInFuture = MyAdConfig.getInstance().millisInFuture

        configManager?.getDeliveryData(
            bidding?.deliveryParamV2 ?: "",
            object : AdConfigManager.DeliveryCallback {
                override fun onSuccess(response: MYAdsRequestResponse) {
                    setAdsConfigRefreshed(true)
                }

                override fun onFailure(message: String?) {
                    deliveryFailed(fallbackFillRules)
                }
            }
        )
    }


    fun destroy() {
        AdsLogHelper.log("[关键节点] 开始销毁资源", "", logTag)

        // Queue and flag state is cleared under the lock so queued work cannot see a half-reset
        // manager.
        synchronized(lock) {
            destroyed = true
            feedWindowPending = false
            pendingAdType = null
            requestQueue.clear()
            currentRequest = null
            adsConfigRefreshed = false  // 重置刷新标志
            activeKeys.clear()
        }
        // feedHandler and stateManager are lateinit, so calling destroy before they are set
        // throws.
        feedHandler.removeCallbacks(feedHeadPriorityDelayRunnable)

        interactionManager?.destroySensor()
        displayManager?.cancelTimer()
        displayManager?.destroy()
        initialized = false
        // Only the map for the current load ad type is cleared here.
        val mapLoaded = stateManager.getAdsMap(stateManager.getCurrentLoadAdType())
        mapLoaded.clear()

        // This also drops the pending 5000 ms config timeout.
        handler?.removeCallbacksAndMessages(null)
        //移除当前Activity的监听
        activity?.let { act ->
            val activityHashCode = act.hashCode().toString()
            // Only the current activity's listener is removed. Listeners of other activities stay
            // registered.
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
        scope?.cancel()
        scope = null
        activity = null

        stateManager.reset()
        application = null
        countDownTimer?.cancel()
        countDownTimer = null

        AdsLogHelper.log("[关键节点] 资源销毁完成", "", logTag)
    }

    companion object {
        private var not: MYAdsManager? = null

        @JvmStatic
        val instance: MYAdsManager
            get() {
                // Created on first access and then reused for every later call.
                if (MYAdsManager.not == null) {
                    MYAdsManager.not = MYAdsManager()
                }
                return MYAdsManager.not!!
            }

        @JvmStatic
        val versionName: String
            get() = "1.0.12"
    }
}
