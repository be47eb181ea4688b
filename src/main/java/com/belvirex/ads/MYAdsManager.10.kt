package com.belvirex.ads

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdBiddingManager
import com.belvirex.ads.manager.AdReportManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.manager.AdUIManager
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MYAdsManager : OnLoadAdsResultCallback, DefaultLifecycleObserver {

    lateinit var stateManager: AdStateManager
    private var uiManager: AdUIManager? = null
    private var reportManager: AdReportManager? = null
    private var biddingManager: AdBiddingManager? = null
    private var loadCallback: MYAdsManager? = null

    private lateinit var logTag: String
    private var scope: CoroutineScope? = null
    private var positionId: String? = null
    private var requestListener: SetupRequestListener? = null
    private var extraParams: Map<String, Any>? = null

    companion object {

        @JvmStatic
        fun getInstance(): MYAdsManager {
            // Created on the first call and reused by every later call.
            if (instance == null) {
                instance = MYAdsManager()
            }
            return instance!!
        }

        @JvmStatic
        fun getVersionName(): String {
            return "1.0.12"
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
            // A bean without a response counts as no winner. Both branches report -93 and differ
            // only in the message, which separates API-only bidding from having no ads at all.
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
                    // The interstitial is shown full-screen only when adStyle is 2, and it is
                    // windowed otherwise.
                    MyAdsLogUtil.d(logTag, "插屏API广告加载成功 是否全屏 ${maxBean.apiRequestResponse?.data?.sureAd?.sourceStyleConfig?.adStyle == 2}")
                    showInterstitialAd2(
                        activity,  maxBean.apiRequestResponse,
                        maxBean.apiRequestResponse?.data?.sureAd?.sourceStyleConfig?.adStyle == 2
                    )
                }

                // 开屏
                5 -> {
                    // Splash ads need their container. Without it this fails with -91 before any
                    // listener is attached or exposure is flagged.
                    if (uiManager?.flAd == null) {
                        loadCallback?.onAdFailed(
                            MYAdsLoadedBean(),
                            MyAdResult(-91, "开屏广告UI未初始化")
                        )
                        return
                    }
                    // 配置点击监听
                    uiManager?.skipClickListener = ShowApiBiddingAdsSkipClick(this, adType)
                    uiManager?.shakeClickListener = ShowApiBiddingAdsShakeClick(this)
                    uiManager?.returnClickListener = ShowApiBiddingAdsReturnClick(this)

                    setIsBeenExposure(true)
                    showMyApiAd(
                        activity,  maxBean.apiRequestResponse, uiManager?.flAd!!, uiManager?.tvAd!!,
                        uiManager?.ivBackground!!, uiManager?.rlBottomLogo!!, uiManager?.rlShake!!,
                        uiManager?.lineShake!!, uiManager?.gifImageView!!, R.raw.shake_it,
                        uiManager?.tvClick!!, MyAdConfig.instance.millisInFuture, requestListener
                    )
                }

                else -> {
                    // Unsupported types return here, so no bidding report is sent for them.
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

    }


    /**
     * 展示自研平台广告
     * 有SDK竞价广告时在协程中展示；否则有API广告时展示API竞价广告；
     * 两者都没有时回调 onAdDismissed。
     */
    fun showSelfPlatformAd(activity: AppCompatActivity, flAd: FrameLayout, adType: Int) {
        // Both lists are read once, so the log line and the branch below see the same sizes.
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
        // SDK bidding results take priority: the API list is used only when the SDK list is empty.
        // If scope is null, nothing is shown and no callback fires.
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
            // With no candidates on either side, the caller gets a dismissal rather than a
            // failure.
            loadCallback?.onAdDismissed(MYAdsLoadedBean())
        }
    }

}
