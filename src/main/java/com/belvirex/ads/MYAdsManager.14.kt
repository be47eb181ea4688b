package com.belvirex.ads

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.ads.listener.MyAdsAdListener
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.manager.AdUIManager
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.BiddingImpl
import com.belvirex.ads.utils.FullScreenDialog
import com.belvirex.ads.utils.MyAdsLogUtil
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * 广告管理器
 */
class MYAdsManager private constructor() : OnLoadAdsResultCallback, DefaultLifecycleObserver {

    companion object {
        private var instance: MYAdsManager? = null
        
        /**
         * SDK版本号
         */
        @JvmStatic
        val versionName: String
            get() = "1.0.12"
        
        @JvmStatic
        fun getInstance(): MYAdsManager {
            // The instance is created on the first call and the same one is returned afterwards.
            if (instance == null) {
                instance = MYAdsManager()
            }
            return instance!!
        }

        private fun createLogOverlay(activity: ComponentActivity, decorView: ViewGroup, logText: String): FrameLayout? {
            return try {
                // 获取屏幕尺寸（DisplayMetrics返回像素）
                val displayMetrics = activity.resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels
                val expandedWidth = screenWidth // 展开时宽度为全屏宽度
                // The expanded height is 80% of the screen, in pixels; for example, a screen 2400
                // px high gives 1920.
                val expandedHeight = (screenHeight * 0.8f).toInt() // 展开时高度为屏幕的 80%
                
                // 创建容器
                val container = FrameLayout(activity).apply {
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
                    // The overlay starts collapsed: the log is hidden, the button reads "expand",
                    // and the background is transparent.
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
                    // This ARGB colour has alpha 0x66, so the button stays readable over a
                    // transparent container.
                    setBackgroundColor(Color.parseColor("#66000000"))
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.TOP or Gravity.END
                        topMargin = 4
                        rightMargin = 4
                    }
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
                                // Margins here are in pixels, not dp.
                                params.leftMargin = 20 // 留出屏幕边距
                                params.rightMargin = 20
                                container.layoutParams = params
                            }
                        } else {
                            // 当前收起 -> 切换到展开状态
                            scroll.visibility = android.view.View.VISIBLE
                            text = activity.getString(R.string.log_collapse)
                            container.setBackgroundColor(Color.parseColor("#CC000000"))
                            
                            // Expanding only resizes when the saved size has both width and
                            // height. Otherwise only visibility, text and background change.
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
                // Adding to the decor view puts the overlay above the activity's content.
                decorView.addView(container)
                container // 返回创建的容器
            } catch (_: Exception) {
                // Any failure while building the overlay yields null instead of throwing, so
                // callers must handle a missing overlay.
                null // 失败返回 null
            }
        }

        /** 按日志开关，为每个存活的 Activity 显示或移除日志浮层 */
        private fun refreshLogOverlays(manager: MYAdsManager, logText: String) {
            try {
                // The log switch is read once per refresh, and every live activity gets the same
                // show or remove decision.
                val logOpen = MyAdConfig.getInstance().isLogOpen()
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
        private fun writeLog(manager: MYAdsManager, level: String, tag: String?, message: String?) {
            // 日志回调推送实时日志
            MyAdConfig.getInstance().getLogCallback()?.onLog(level, tag, message)

            // A null tag or message is written as an empty string, so a line always has the form
            // "[level] tag: message".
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
                refreshLogOverlays(manager, textSnapshot)
            }
        }
    }

    private val TAG: String = MYAdsManager::class.java.simpleName
    private val config = MyAdsConfig()
    private val adCache = LinkedHashMap<Int, Any>()
    private val activityRefs = LinkedHashSet<WeakReference<ComponentActivity>>()
    private val overlayHashCodes = LinkedHashSet<Int>()
    private val callbackMap = LinkedHashMap<String, Any>()
    private val mainHandler = Handler(Looper.getMainLooper())
    
    // 日志缓冲区
    private val logBuffer = StringBuilder()
    
    // 状态管理：维护广告状态机
    private val stateManager = AdStateManager.getInstance()
    private val activeTokenMap = LinkedHashMap<Any, Any>()
    private val requestIdCounter = AtomicInteger(0)
    
    @Volatile
    private var adsType: Int = -1 // 当前广告类型（-1表示未加载）
    
    // 请求队列管理
    private val queueHandler = Handler(Looper.getMainLooper())
    private val requestQueue = ArrayDeque<AdRequest>()
    private val queueLock = Any()
    private var activeKeys = HashSet<Any>()
    private val sequenceCounter = AtomicInteger(0)
    private val feedDelayHandler = Handler(Looper.getMainLooper())

    /** 信息流等待窗口到期后，调度队列中的下一个请求；开屏仍在展示时每秒重试 */
    private val feedHeadPriorityDelayRunnable = object : Runnable {
        override fun run() {
            var reason = "delay-window-expired"
            var request: AdRequest? = null
            synchronized(queueLock) {
                if (destroyed) {
                    return
                }
                // If no feed type is pending, nothing is waiting on this window and the run does
                // nothing.
                val adType = pendingFeedAdType ?: return
                pendingFeedAdType = null
                // While the splash is showing, isProcessing stays true so no other request starts.
                // The pending type is put back and this runnable is re-posted after 1000 ms.
                // removeCallbacks first keeps only one copy queued.
                if (isSplashShowing()) {
                    isProcessing = true
                    pendingFeedAdType = adType
                    feedDelayHandler.removeCallbacks(this)
                    feedDelayHandler.postDelayed(this, 1000L)
                    reason = "delay-window-expired-waiting-splash-close"
                } else {
                    request = dequeueNextRequest(adType)
                    if (request == null) {
                        isProcessing = false
                        reason = "delay-window-expired-empty-queue"
                    }
                }
            }
            // This val copy of the var is what lets the null check decide which message is logged.
            val nextRequest = request
            val message = if (nextRequest != null) {
                "[广告队列] 信息流等待窗口到期，开始调度下一请求 - requestId=${nextRequest.requestId}, adType=${nextRequest.adType}, reason=$reason${getLocationInfo()}"
            } else {
                "[广告队列] 信息流等待窗口到期但无可执行请求 - reason=$reason${getLocationInfo()}"
            }
            MyAdsLogUtil.d(TAG, message)
            // This runs outside queueLock, so the request does not hold the lock. It is reached
            // with null when the queue is empty or the splash is still showing.
            executeRequest(nextRequest)
        }
    }

    private val listener by lazy {
        object : MyAdsAdListener {
        }
    }

    /**
     * Results default to this manager's own callback.
     */
    private var onLoadAdsResultCallback: OnLoadAdsResultCallback? = this

    // UI 层管理器（横幅/信息流/插屏/全屏视频）
    private var uiManager: AdUIManager? = null
    
    @Volatile
    private var isProcessing: Boolean = false
    private var pendingFeedAdType: Int? = null
    
    @Volatile
    private var destroyed: Boolean = false
    private var extraParams: Map<String, Any>? = null
    private var bidding: BiddingImpl? = null
    private var currentPositionId: String? = null
    private var applyForList: List<MYAdsApplyForBean>? = null
    
    // 优先级策略管理器
    private var displayUtil: AdDisplayUtil? = null
    private var activity: AppCompatActivity? = null
    private var handler: Handler? = null
    private var application: Application? = null

    private fun getLocationInfo(): String = ""

    /** 取广告素材图片地址：OPPO 取首个文件，其他平台依次取 img、image、srcUrls 首项 */
    private fun getAdImageUrl(sureAd: MYAdsRequestResponse.SureAd): String? {
        val ad = sureAd.ad ?: return null
        // OPPO ads carry the image as the first file. Other platforms fall back from img to image
        // to the first srcUrls entry, and give null if none exists.
        return if (sureAd.platform == "OPPO") {
            ad.fileList?.takeIf { it.isNotEmpty() }?.get(0)?.url
        } else {
            ad.img?.url ?: ad.image?.url ?: ad.srcUrls?.getOrNull(0)
        }
    }

    /** 页面未销毁时显示全屏弹窗，并登记可见广告类型 */
    private fun showFullScreenDialog(activity: Activity, dialog: FullScreenDialog) {
        // A dialog cannot be shown for a destroyed activity. The visible type is registered only
        // when the dialog was actually shown.
        if (!activity.isDestroyed) {
            dialog.show()
            stateManager.addVisibleShowAdType(4)
        }
    }

    /** 弹窗仍在显示且页面未销毁时，让视图可见 */
    private fun revealWhileDialogShowing(dialog: FullScreenDialog, activity: Activity, view: View) {
        // Both checks are made when this runs, so a dialog closed in the meantime leaves the view
        // unchanged.
        if (dialog.isShowing && !activity.isDestroyed) {
            view.visibility = View.VISIBLE
        }
    }

    private fun clearHandlerCallbacks() {
        // A null token removes every pending callback and message on this handler.
        handler?.removeCallbacksAndMessages(null)
    }

    /** 关闭信息流广告：清空容器、通知监听与回调、移除可见类型 */
    private fun onFeedCloseClick(view: View) {
        // The container is emptied first, then both listener overloads and the result callback are
        // told, and the visible type is removed last.
        uiManager?.feedContain?.removeAllViews()
        getCurrentAdListener()?.onAdFinished(1)
        getCurrentAdListener()?.onAdFinished(getPositionId(), 1)
        onLoadAdsResultCallback?.onAdDismissed(MYAdsLoadedBean(), 1)
        stateManager.removeVisibleShowAdType(1)
    }

    private fun showAdContainer(container: FrameLayout, group: ViewGroup) {
        uiManager?.showAdContainer(container, group)
    }

} // End MYAdsManager
