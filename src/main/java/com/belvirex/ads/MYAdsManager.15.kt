package com.belvirex.ads

import android.app.Activity
import android.app.Application
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvirex.ads.bean.AdSize
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.ads.listener.AdsInitCallback
import com.belvirex.ads.listener.MyAdStartListener
import com.belvirex.ads.listener.MyAdsAdListener
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdConfigManager
import com.belvirex.ads.manager.AdInteractionManager
import com.belvirex.ads.manager.AdReportManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.manager.AdUIManager
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.BiddingImpl
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.jvm.Volatile

class MYAdsManager : OnLoadAdsResultCallback, DefaultLifecycleObserver {

    var application: Application? = null
        private set
    var activity: AppCompatActivity? = null
    var keyView: TransparentKeyView? = null

    private val feedHandler: Handler = Handler(Looper.getMainLooper())

    private val overlayHandler: Handler = Handler(Looper.getMainLooper())

    var adListener: MyAdsAdListener? = null

    val config: MyAdsConfig = MyAdsConfig.getInstance()

    val stateManager: AdStateManager = AdStateManager()

    var displayUtil: AdDisplayUtil? = null
    var uiManager: AdUIManager? = null
    var interactionManager: AdInteractionManager? = null
    var reportManager: AdReportManager? = null
    var configManager: AdConfigManager? = null

    var bidding : BiddingImpl? = null

    var initialized = false
    /**
     * Volatile so that a generation change is visible to work scheduled on other threads.
     */
    @Volatile var activeGeneration: Int = 0

    private var currentRequest: AdRequest? = null

    private val adCache = LinkedHashMap<Int, AdSize>()

    private val logTag = MyAdsLogUtil.TAG

    var extraParams: Map<String, Any>? = null

    var extraInfo: String? = null

    var countDownTimer: CountDownTimer? = null

    var handler: Handler? = Handler(Looper.getMainLooper())

    val actionCallbacks = LinkedHashMap<String, MyAdsAdListener>()
    val activityRefs = LinkedHashSet<WeakReference<ComponentActivity>>()
    val overlayHashCodes = LinkedHashSet<Int>()
    val callbackMap = LinkedHashMap<Int, PendingLogOverlayState>()

    private val lock = Any()
    var activeKeys: HashSet<String> = HashSet()

    val lazyHelper = lazy { AdsInitCallback() }
    var loadCallback: MYAdsManager? = null

    val positionId: String
        get() = stateManager.positionId

    internal fun getCommonParams(): Map<String, Any> {
        // Returns an empty map when no report manager is set.
        return reportManager?.getCommonParams() ?: HashMap()
    }

    fun init(application: Application?, appId: String?, appSecret: String?, appChannel: String?): Int {
        return init(application, appId, appSecret, appChannel, null, null)
    }

    fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returns false when no interaction manager is set. When the callback fires, the countdown
        // is restarted from 1000 ms.
        return interactionManager?.handleKeyDown(keyCode, event, uiManager?.webviewAd, uiManager?.returnBackImgV, 1000L) {
            // 回调：重置倒计时并启动定时器
            stateManager.setCurrentMillisInFuture(1000L)
            countDownTimer()
        } ?: false
    }

    fun onApplySuccess(apiResponse : MYAdsApplyResponse?, listener : MyAdStartListener?) {
        // Uses the generation current at call time.
        onApplySuccess(apiResponse, listener, activeGeneration)
    }

    override fun onAdLoaded(bean: MYAdsLoadedBean?) {
        // A missing bean or ad type is reported as type 5.
        val loadedAdType = bean?.adType ?: 5
        bean?.sourceId?.let {
            // Only non-empty source ids are recorded, and always under the lock.
            if (it.isNotEmpty()) synchronized(lock) { activeKeys.add(it) }
        }
        bean?.adType
        // Both overloads of each callback fire, one without and one with positionId, so listeners
        // that implement either overload are notified.
        currentAdListener?.apply {
            onLoadAdSuccess(loadedAdType)
            onLoadAdSuccess(loadedAdType, positionId)
            onRenderAdSuccess(loadedAdType)
            onRenderAdSuccess(loadedAdType, positionId)
        }
    }

    fun ensureInitialized(): Boolean {
        if (!initialized) {
            stateManager.currentLoadAdType
            // Error code -100 is sent through both failure overloads.
            currentAdListener?.onLoadAdFailed(MyAdResult(-100, "请先初始化广告SDK"))
            stateManager.currentLoadAdType
            currentAdListener?.onLoadAdFailed(positionId, MyAdResult(-100, "请先初始化广告SDK"))
            return false
        }
        return true
    }

    fun refreshExitedState(): Boolean {
        // A missing activity counts as exited, and the result is stored in stateManager.
        val exited = activity == null || activity!!.isFinishing || activity!!.isDestroyed
        stateManager.exited = exited
        return exited
    }

    fun reportDeliveryFailed(listener: MyAdStartListener?) {
        listener?.adStartFail("deliveryFailed")

        stateManager.currentLoadAdType
        // Error code -98 is sent to the start listener and through both failure overloads.
        currentAdListener?.onLoadAdFailed(MyAdResult(-98, "平台已经关闭广告"))

        stateManager.currentLoadAdType
        currentAdListener?.onLoadAdFailed(positionId, MyAdResult(-98, "平台已经关闭广告"))
    }

    fun startQaDelayCheck(listener: MyAdStartListener?, runGeneration: Int) {
        val waitTime = MyAdConfig.getInstance().globalAdsWaitTime
        MyAdsLogUtil.d(logTag, "[关键节点] 启动QA延迟检查 - 延迟时间: ${waitTime}ms")
        // The generation captured here travels with the delayed check, not the value
        // activeGeneration holds when the check runs.
        handler?.postDelayed({ runQaDelayCheck(runGeneration, listener) }, MyAdConfig.getInstance().globalAdsWaitTime.toLong())
    }

    fun logClsReportKeyNode(scene: String, clsReportKeyNode: ArrayList<Any> = kotlin.collections.ArrayList()) {
        // Duplicates are removed. Integer nodes are shown as their report-type text, or as the
        // number when that text is null or blank. An empty list logs as "[]".
        val reportTypeText = if (clsReportKeyNode.isEmpty()) {
            "[]"
        } else {
            clsReportKeyNode.distinct().joinToString(prefix = "[", postfix = "]") { node ->
                when (node) {
                    is Int -> clsReportKeyNodeReportTypeText(node)?.takeIf { it.isNotBlank() } ?: node.toString()
                    else -> node.toString()
                }
            }
        }
        MyAdsLogUtil.d(logTag, "[关键节点][CLS] scene=$scene, reportAdType=$reportTypeText, currentShowAdType=${MyAdsLogFormat.adType(stateManager.currentShowAdType)}, resolvedShowAdType=${MyAdsLogFormat.adType(stateManager.resolveInteractionAdType())}")
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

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
            // These keys match the hash-code keys used when resolving currentAdListener. Leaving
            // them would keep entries for a destroyed activity.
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

    /**
     * Listeners are looked up by activity hash code in this order: the current activity if it is
     * resumed, then the first resumed activity in registration order, then adListener.
     */
    val currentAdListener: MyAdsAdListener?
        get() {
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
                    // Dead references are pruned before scanning so only live activities are
                    // checked.
                    activityRefs.removeAll { it.get() == null }
                    // We need to iterate and check if ANY activity is NOT in paused state
                    val it = activityRefs.iterator()
                    while (it.hasNext()) {
                        val ref = it.next()
                        val act = ref.get() as ComponentActivity?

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
                    val act = ref.get() as ComponentActivity?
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

    fun getAdsConfigInfo():MYAdsDeliveryResponse.AdvancedConfiguration ? {
        return configManager?.getAdsConfigInfo()
    }

    val isDefaultAdTypeActive: Boolean
        get() = if (currentRequest?.adType != null && currentRequest!!.adType == 5) {
            true
        } else stateManager.isShowAdTypeVisible(5)

    fun scheduleAdRequest(currentRequest: AdRequest?) {
        // Null requests are ignored. Otherwise the request is started on the main looper.
        if (currentRequest == null) return
        feedHandler.post { startWithRequest(currentRequest) }
    }

    fun getListener(): AdsInitCallback = lazyHelper.value

    internal fun getMyAdsMap(adType : Int):HashMap<String, MYAdsLoadedBean>{
        return stateManager.getAdsMap(adType)
    }

    internal fun getMaxApiBean(adType: Int): MYAdsLoadedBean?{
        val sortedBeans = stateManager.getApiListForAdType(adType)
        // Returns null when no beans exist for this type.
        return sortedBeans.firstOrNull()
    }

    fun getAdSize(adType : Int): AdSize? {
        return adCache[adType]
    }

    fun getAdSizeMap(): Map<Int, AdSize> {
        // Returns the backing map itself, so later cache changes are visible to the caller.
        return adCache
    }

    fun getCurrentAdSize(): AdSize? {
        return adCache[stateManager.currentLoadAdType]
    }

    fun loadLandingPage(interactive: Int, adType: Int?) {
        // With no ad type, loading is blocked only when no ad type at all is visible.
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
        // The countdown is stopped before the landing page loads 500 ms later.
        countDownTimer?.cancel()
        handler?.postDelayed({ loadWebUrlDelayed(adType, this, interactive) }, 500)
    }

    fun runOnActivityUiThread(activity: Activity, value: Int) {
        activity.runOnUiThread { handleOnUiThread(value, activity) }
    }

    fun updateViewsOnUiThread(layout: FrameLayout, container: ViewGroup) {
        activity?.runOnUiThread { applyViewUpdate(layout, container) }
    }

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
                // If creation returns null, the claim is released so the next call can try again
                // instead of batching into an overlay that does not exist.
                if (createLogOverlay(activity, group, text) == null) {
                    overlayHashCodes.remove(hashCode)
                }
                return
            }
            // Later texts share one pending state per activity. Only the newest text is kept, and
            // at most one update is posted per 80 ms window. For example, three calls within 80 ms
            // produce a single update showing the third text.
            val state = callbackMap.getOrPut(hashCode) {
                PendingLogOverlayState(WeakReference(activity), "", false)
            }
            state.activityRef = WeakReference(activity)
            state.latestText = text
            if (!state.updateScheduled) {
                state.updateScheduled = true
                overlayHandler.postDelayed({ updateLogOverlay(hashCode, state) }, 80L)
            }
        } catch (e: Throwable) {
            // On any failure both entries for this activity are dropped, so the next call starts
            // from scratch.
            overlayHashCodes.remove(hashCode)
            callbackMap.remove(hashCode)
        }
    }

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
        // The bookkeeping is cleared even if finding or removing the view threw.
        overlayHashCodes.remove(hashCode)
        callbackMap.remove(hashCode)
    }

    fun setupActivity(activity: AppCompatActivity?) {
        this.activity = activity
        stateManager.setCurrentActivity(activity)
        val reference = WeakReference(activity as ComponentActivity)
        activityRefs.removeAll { it.get() == null }
        // Each activity is registered at most once. Dead references are pruned first, so the set
        // does not grow across repeated setups.
        if (!activityRefs.any { it.get() == activity }) {
            activityRefs.add(reference)
        }
    }

    fun notifyLoadFailed(code: Int, message: String) {
        loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(code, message))
    }

    fun scheduleDelayedCheck() {
        // The running countdown is cancelled before the check is scheduled 300 ms later.
        countDownTimer?.cancel()
        handler?.postDelayed({ runDelayedCheck() }, 300L)
    }

}
