package com.belvirex.ads

import android.app.Application
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.cls.ClsConfigManager
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdDeviceInfoHelper
import com.belvirex.ads.manager.AdReportManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.manager.AdUIManager
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.BiddingImpl
import com.belvirex.ads.utils.EventReportUtils
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.ads.utils.NetWorkUtil
import com.belvirex.ads.utils.SharedPrefsManager
import com.belvirex.sdk.logger.LogUtils
import com.tencentcloudapi.cls.android.scheme.AppUtils
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.jvm.JvmStatic

/**
 * Process-wide ad entry point. It receives ad results through OnLoadAdsResultCallback and is meant
 * to be reached through getInstance().
 */
class MYAdsManager : OnLoadAdsResultCallback,
    DefaultLifecycleObserver {
    private var bidding: BiddingImpl? = null

    private var reportManager: AdReportManager? = null
    private var uiManager: AdUIManager? = null
    private lateinit var stateManager: AdStateManager
    private lateinit var logTag: String
    private var currentRequest: AdRequest? = null
    private lateinit var activeKeys: HashSet<String>
    private var loadCallback: MYAdsManager? = null


    /**
     * Guards currentRequest and activeKeys, which ad callbacks read.
     */
    private val lock = Any()

    private var applyForList: List<MYAdsApplyForBean>? = null
    private var positionId: String? = null
    private var application: Application? = null

    private var scope: CoroutineScope? = null

    private var displayUtil: AdDisplayUtil? = null
    private var deviceInfoHelper: AdDeviceInfoHelper? = null

    private var activity: AppCompatActivity? = null

    private var initialized = false

    private var handler: Handler? = null

    companion object {
        @JvmStatic
        fun getInstance(): MYAdsManager {
            // The instance is created on the first call and reused after that.
            if (instance == null) {
                instance = MYAdsManager()
            }
            return instance!!
        }

        @JvmStatic
        val versionName: String
            get() = "1.0.12"
    }

    /**
     * Returns 0 on success. Returns -101 if any of application, appId, positionid or userId is
     * null; feedAdId and interstitialAdId may be null. Returns -99 if setup throws. Every failure
     * is reported through sdkInitReport: 1 for a null argument, 2 for an exception.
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
            // This is set only after all four required arguments pass the null checks.
            initialized = true

            this.application = application
            stateManager.appId = appId

            MyAdConfig.getInstance().positionId = positionid
            stateManager.positionId = positionid
            stateManager.userId = userId
            stateManager.appName = EventReportUtils.getAppName(application)
            MyAdConfig.getInstance().userId = userId
            MyAdConfig.getInstance().appId = appId
            MyAdConfig.getInstance().feedAdId = feedAdId
            MyAdConfig.getInstance().interstitialAdId = interstitialAdId
            // displayUtil acts as the run-once guard. Prefs, the network listener and the log
            // config are set up on the first successful init only; later calls just refresh the
            // ids.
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
                    // The success report and the OAID lookup wait for this completion callback, so
                    // oaid stays unset until log config finishes.
                    val currentTimeMillis = System.currentTimeMillis()
                    reportManager?.sdkInitReport(0)
                    MyAdsLogUtil.d(logTag, "[关键节点] SDK初始化成功" + deviceInfoHelper?.getOAID())
                    if (MyAdConfig.getInstance().isAllowPersonalizedRecommendation) {
                        if (TextUtils.isEmpty(deviceInfoHelper?.getOAID())) {
                            DeviceIdentifier.register(application)
                            deviceInfoHelper?.makeOAID(reportManager!!)
                            stateManager.oaid = deviceInfoHelper?.getOAID() ?: ("")
                        } else {
                            // The OAID is already known here, so the reported elapsed time is
                            // close to zero.
                            reportManager?.clsReportAdsOaid(
                                0, System.currentTimeMillis() - currentTimeMillis
                            )
                            stateManager.oaid = deviceInfoHelper?.getOAID() ?: ("")
                        }
                    } else {
                        // When personalized recommendation is off, the OAID is cleared rather than
                        // collected.
                        stateManager.oaid = ""
                    }
                }
            }
            // A new scope is created on every init call, including repeats.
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

    fun loadAd() {
        MyAdsLogUtil.d(logTag, "[关键节点] 开始加载广告 - deliveryType: ${stateManager.deliveryType}")
        try {
            // Only delivery type 3 is served; any other type means ads are switched off
            if (stateManager.deliveryType == 3) {
                loadAdInternal()
            } else {
                loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-98, "平台已经关闭广告"))
            }
        } catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "[关键节点] loadAd error: $e ")
            // Exceptions never escape. They reach the caller as onAdFailed with code -98.
            loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-98, e.message ?: "loadAd unknown error"))
        }
    }

    override fun onAdClick(showBean: MYAdsLoadedBean?) {
        MyAdsLogUtil.d(
            logTag,
            "[关键节点] 广告点击回调 - sourceId: ${showBean?.sourceId}, sdkType: ${showBean?.sdkType}"
        )
        showBean?.adType
        // The listener is notified twice: once without and once with the position id.
        currentAdListener()?.onAdClick()
        val adIndex = showBean?.adType
        currentAdListener()?.onAdClick(getPositionId())

        MYAdsReportImpl.get(getApplication())?.trackClick(showBean, "", 1, 0, 0, 0, 0)
        AdsLogHelper.log("点击广告请求执行", "", logTag)
    }

    override fun onAdDismissed(dismissedBean: MYAdsLoadedBean?, closeType: Int) {
        val requestInfo = synchronized(lock) { currentRequest }
        // Completion is signalled only for the current request. A null bean always counts.
        // Otherwise the ad type must match, and then any sourceId passes if activeKeys is empty or
        // the bean has no sourceId. Otherwise the sourceId must be in activeKeys.
        val shouldNotifyCompletion = if (requestInfo == null) {
            false
        } else if (dismissedBean == null) {
            true
        } else {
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
        // A TakuADX adType 1 ad closed by the advertiser leaves its views in feedContain, so the
        // container is emptied here.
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
        // Listeners are told and flAd is hidden before the null check, so a dismissal with no bean
        // still finishes the ad on screen.
        currentAdListener()?.onAdFinished(closeType)
        dismissedBean?.adType
        currentAdListener()?.onAdFinished(getPositionId(), closeType)
        uiManager?.flAd?.visibility = View.GONE
        if (dismissedBean == null) {
            AdsLogHelper.log(
                "[关键节点] 广告关闭回调 - bean为null，直接返回", "",
                logTag
            )
            if (shouldNotifyCompletion) {
                requestInfo?.requestId?.let { onRequestCompleted(it, "onAdDismissed(null)") }
            }
            return
        }
        val adExposureStartTime = stateManager.adExposureStartTime
        // Whole seconds, truncated: 2,900 ms of exposure reports 2.
        val adDisplayDuration =
            ((System.currentTimeMillis() - adExposureStartTime) / 1000).toInt()
        var showBean: MYAdsLoadedBean? = null
        val reportImpl = MYAdsReportImpl.get(getApplication())
        // Without a sourceId, the close is reported against the max API bean for the current
        // interaction ad type.
        if (TextUtils.isEmpty(dismissedBean.sourceId)) {
            showBean = getMaxApiBean(stateManager.resolveInteractionAdType())
        } else {
            showBean = dismissedBean
        }
        // Close types other than 1, 2 and 3 send no close report.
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
                // A user skip of an adType 5 ad is not reported as a close.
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
        // Only adType 5 completes its request on dismissal. It also completes when the sourceId
        // check failed, as long as the current request is adType 5.
        if (dismissedBean.adType == 5
            && (shouldNotifyCompletion || (requestInfo != null && requestInfo.adType == 5))
        ) {
            requestInfo?.requestId?.let { onRequestCompleted(it, "onAdDismissed(adType=${dismissedBean.adType}, closeType=$closeType)") }
        }
        // Only types 1, 4 and 5 are tracked as visible, so only they are removed.
        if (dismissedBean.adType == 1
            || dismissedBean.adType == 4
            || dismissedBean.adType == 5
                ) {
            stateManager.removeVisibleShowAdType(dismissedBean.adType)
        }
    }

}
