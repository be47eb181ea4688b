package com.belvirex.ads

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.ads.bean.AdSize
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.listener.MyAdStartListener
import com.belvirex.ads.listener.MyAdsAdListener
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdConfigManager
import com.belvirex.ads.manager.AdReportManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.ArrayDeque

/**
 * Runs at most one ad request at a time. The queue, currentRequest and the window fields are read
 * and written under lock, and scheduleAdRequest is always called after the lock is released.
 */
class MYAdsManager : OnLoadAdsResultCallback, DefaultLifecycleObserver {

    var reportManager: AdReportManager? = null

    @Volatile
    var activeGeneration = 0

    @Volatile
    var feedWindowPending = false

    var currentRequest: AdRequest? = null

    // 等待窗口中的队首信息流 requestId
    var pendingAdType: Int? = null

    // 当前请求是否已处理完成
    var requestCompleted = false

    @Volatile
    var destroyed = false

    var extraParams: Map<String, Any>? = null
    var appId: String? = null
    var applyForList: List<MYAdsApplyForBean>? = null
    var adDisplayUtil: AdDisplayUtil? = null
    var application: Application? = null
    var configManager: AdConfigManager? = null

    val TAG: String = "MYAdsManager"
    val trackedItems = LinkedHashSet<Any>()
    val callbackMap = LinkedHashMap<Int, PendingLogOverlayState>()
    val stateManager = AdStateManager()

    val lock = Object()
    val requestQueue = ArrayDeque<AdRequest>()
    var activeKeys = HashSet<String>()
    val requestIdCounter = AtomicInteger()
    val feedHandler = Handler(Looper.getMainLooper())

    // 等待窗口结束后调度队首信息流
    val feedHeadPriorityDelayRunnable = object : Runnable {
        override fun run() {
            val next: AdRequest?
            synchronized(lock) {
                if (destroyed) return
                // A null pendingAdType means a preempting request or a completion already handled
                // the window, so this delayed run does nothing.
                val feedRequestId = pendingAdType ?: return
                pendingAdType = null
                next = pickNextRequest(feedRequestId)
            }
            scheduleAdRequest(next)
        }
    }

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
        val requestTypeString = adType

        // The id is taken before the request is validated because the wrapped start listener
        // captures it. Ids count up from 1.
        val requestId = requestIdCounter.incrementAndGet()
        val wrappedStartListener = object : MyAdStartListener {
            override fun adStartFail(error: String) {
                myAdStartListener?.adStartFail(error)
                // A start failure also ends the request, so the queue moves on. onRequestCompleted
                // ignores the call unless this id is the current request.
                onRequestCompleted(requestId, "adStartFail=$error")
            }

            override fun adStartSuccess() {
                myAdStartListener?.adStartSuccess()
            }
        }
        val wrappedAdListener = WrappedAdActionCallback(
            if (myAdsAdListener == null) null else WrapAdActionListenerOnMain(this, myAdsAdListener),
            this,
            requestId,
        )

        val newRequest = AdRequest(
            requestId,
            startAdActivity,
            wrappedStartListener,
            wrappedAdListener,
            requestTypeString,
            adSize,
            android.os.SystemClock.elapsedRealtime()
        )

        var startRequest: AdRequest? = null
        synchronized(lock) {
            // destroyed is checked again under the lock because it may have changed since the
            // unlocked check above.
            if (destroyed) return

            // 同类型排队请求等待超过 60 秒时，移除旧请求并接收新请求。
            val sameTypeRequest = requestQueue.firstOrNull { it.adType == newRequest.adType }
            val currentRequestSnapshot = currentRequest
            val hasRunningSameTypeRequest = currentRequestSnapshot?.adType == newRequest.adType
            val now = android.os.SystemClock.elapsedRealtime()
            // Only a queued request is replaced, never a running one. Example: old request queued
            // at 10_000 ms and new one at 75_000 ms gives a wait of 65_000, so the old one is
            // removed. At exactly 60_000 the old one stays, and the duplicate check below drops
            // the new one.
            if (sameTypeRequest != null) {
                val waitMs = now - sameTypeRequest.enqueueElapsedMs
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
                val hasRunningFullScreenRequest = currentRequestSnapshot?.adType == 5 ||
                                                  currentRequestSnapshot?.adType == 4
                
                val hasPendingFullScreenRequest = requestQueue.any { it.adType == 5 || it.adType == 4 }
                
                // Rejected requests notify the caller's own listeners rather than the wrapped
                // ones, so onRequestCompleted is never reached for a request that was not queued.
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
            // While a feed window is open, a new request stays queued unless the preemption below
            // applies.
            startRequest = if (!feedWindowPending) {
                dispatchNext()
            } else {
                val pendingAdType = pendingAdType
                // Preemption happens only when nothing is running and the head feed request is
                // still waiting.
                if (pendingAdType != null && currentRequest == null && newRequest.adType != 1) {
                    // 信息流等待窗口期间，任何非信息流请求都要立即停止等待并抢占调度。
                    feedHandler.removeCallbacks(feedHeadPriorityDelayRunnable)
                    this.pendingAdType = null
                    // With a null id, pickNextRequest takes the first non-type-1 entry, so a
                    // non-feed request goes ahead of the waiting feed request.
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

        scheduleAdRequest(startRequest)
    }

    private fun refreshLogOverlay(manager: MYAdsManager, reqId: Int, state: PendingLogOverlayState) {
        // The flag is cleared first so a later text update can schedule another refresh, even when
        // this one returns early.
        state.updateScheduled = false
        val act = state.activityRef.get()
        // The state is dropped once its activity or overlay is gone, so callbackMap does not keep
        // entries for dead screens.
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

    private fun onConfigTimeout(
        manager: MYAdsManager,
        reqId: Int,
        myAdStartListener: MyAdStartListener?
    ) {
        // Only the newest generation may act. Timeouts posted for earlier generations are ignored.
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
     * Must be called with lock held, because it changes requestQueue and currentRequest.
     */
    fun pickNextRequest(requestId: Int?): AdRequest? {
        if (requestQueue.isEmpty()) return null

        // 非信息流请求优先出队；没有时按指定 requestId 出队，否则取队首
        var target = requestQueue.firstOrNull { it.adType != 1 }
        // Example: with a queue of [feed#3, feed#5] and requestId 5, #5 is taken even though #3 is
        // ahead of it.
        if (target == null && requestId != null) {
            target = requestQueue.firstOrNull { it.requestId == requestId }
        }
        if (target == null) {
            target = requestQueue.firstOrNull()
        }

        // 信息流在 isDefaultAdTypeActive() 为真时暂不出队
        if (target?.adType == 1 && isDefaultAdTypeActive()) {
            // The feed request is not removed, so it stays queued for a later dispatch.
            return null
        }

        if (target == null) return null
        requestQueue.remove(target)
        currentRequest = target

        // 记录当前执行的类型
        stateManager.currentLoadAdType = target.adType

        // This is reset so the newly current request can complete exactly once.
        requestCompleted = false
        activeKeys.clear()

        LogUtils.e(TAG, "startWithAdTypeInternal: dequeued requestId=${target.adType}")

        return target
    }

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
     * Must be called with lock held. Returns null when the queue is empty, or when the head is a
     * feed request. In that case the runnable dispatches after 1000 ms.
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
        // The head here is not type 1, so pickNextRequest(null) dequeues the head itself.
        return pickNextRequest(null)
    }
}
