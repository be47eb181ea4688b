package com.belvirex.ads

import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import com.github.f4b6a3.ulid.UlidCreator
import com.google.gson.Gson
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.MyAdStartListener
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdBiddingManager
import com.belvirex.ads.manager.AdConfigManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.utils.BiddingImpl
import com.belvirex.ads.utils.MyAdsLogUtil
import java.util.ArrayList
import java.util.HashMap

class MYAdsManager : OnLoadAdsResultCallback, DefaultLifecycleObserver {
    val TAG = "MYAdsManager"

    companion object {
        // 加载超时状态
        const val STATE_TIME_OUT: Int = -94

        // 配置错误
        const val STATE_CONFIG_ERROR: Int = -97


        fun showSplashAdSafely(
            adContainer: FrameLayout?,
            manager: MYAdsManager,
            ad: ViewGroup?
        ) {
            try {
                // Existing views are cleared first so the new ad is not stacked on earlier
                // content.
                adContainer?.removeAllViews()
                // A null container throws here and is caught below, so it reaches the listener as
                // unKnownError, not a crash.
                manager.showLogOverlayOnUi(adContainer!!, ad)
            } catch (e: Exception) {
                MyAdsLogUtil.e(
                    manager.TAG,
                    "[关键节点] showSplashAd error: ${e.message ?: ""}"
                )
                manager.getCurrentAdListener()?.unKnownError(e.message ?: "showSplashAd unknown error")
            }
        }

        /**
         * Runs after the QA delay. It either lets the highest SDK bid show early or reports a
         * timeout, and it must stay a no-op for a superseded request or an ad already exposed or
         * exited.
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
                    // Both onLoadAdFailed overloads are called, one without and one with
                    // positionId, so listeners of either form get the failure.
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
                // The comparison is strict, so a tie between the API and SDK prices counts as a
                // load timeout failure, not an early show.
                if (maxApiPrice < maxPriceBean.price) {
                    // The timeout flag is set before adStartSuccess so that code reached from that
                    // callback already sees the timed-out state.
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
                // With no bid at all, start fails with the same reason as a missing delivery
                // response.
                adStartCallback?.adStartFail("deliveryFailed")
            }
        }
    }

        private var mApplication: Application? = null
        private var mExtraParams: Map<String, Any>? = null  // 第三方 透传字段
        private var configManager: AdConfigManager? = null
        private var biddingManager: AdBiddingManager? = null
        private var bidding: BiddingImpl? = null
        val stateManager = AdStateManager()

        private var mPositionId: String? = null
        private var mAdsApplyForBeans: MutableList<MYAdsApplyForBean?>? = null

        // 请求代次：调度任务中校验以丢弃过期请求
        @Volatile
        private var activeGeneration = 0

        /**
         * 加载广告配置：优先使用有效缓存，否则从服务器请求
         */
        private fun loadDeliveryConfig(adStartCallback: MyAdStartListener?, gen: Int) {
            val cacheData = configManager?.isValidAdsConfigInfo(stateManager.currentLoadAdType)
            MyAdsLogUtil.d(TAG, "[关键节点] 加载广告配置 - 检查缓存 cacheData $cacheData ")
            // A valid cached config skips the network request, and the same generation is passed
            // on so the staleness check still applies.
            if (cacheData != null) {
                MyAdsLogUtil.d(TAG, "[关键节点] MYAdsDeliveryResponse from 缓存 ${Gson().toJson(cacheData)}")
                MyAdsLogUtil.d(TAG, " MYAdsDeliveryResponse from 本地缓存 ${Gson().toJson(cacheData)}")
                val response = MYAdsDeliveryResponse()
                // This marks the data as served from the local cache before it goes through the
                // same handling as a server response.
                cacheData.setFrom(true)
                response.data = cacheData
                handleDeliveryResponse(response, adStartCallback, gen)
            } else {
                MyAdsLogUtil.d(TAG, "[关键节点] 从服务器请求配置")
                requestDeliveryConfig(adStartCallback, gen)
            }
        }

        private fun logAdsMap(
            stateManager: AdStateManager
        ) {
             val mutableList = stateManager.getAdsMap(
                stateManager.currentLoadAdType
            )

        // This iterates a copy, so changes to the ads list made during logging do not disturb the
        // loop.
        mutableList.toList().forEach { it ->
            MyAdsLogUtil.d(TAG, "sdktype--> ${it.second.sdkType} value--> ${it.second.loadAdsSuccess} price==> ${it.second.price} adsourceType==> ${it.second.adSourceType} adType ==> ${it.second.adType} ")
        }
    }

    /**
     * 处理投放响应的通用逻辑（缓存和服务器都会调用）
     * @param response 投放响应数据
     */
    private fun handleDeliveryResponse(
        response: MYAdsDeliveryResponse?,
        adStartCallback: MyAdStartListener?,
        gen: Int
    ) {
        // 代次校验：丢弃过期请求产生的延迟任务
        if (gen != activeGeneration) {
            MyAdsLogUtil.d(
                TAG,
                "[关键节点] 忽略过期onDeliverySuccess - gen: $gen, active: $activeGeneration"
            )
            return
        }
        // This is set before the data check, so an empty response still counts as a refresh.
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
        // Only 3 enters the self-run apply flow. 0 and 1 are reported as delivery failures, and
        // any other value is a config error (-99).
        when (deliveryType) {
            0, 1 -> {
                reportDeliveryFailed(adStartCallback)
            }

            3 -> {
                // 自研平台申请
                val data = getAdsConfigInfo()
                val datas = configManager?.adSourceInfoList
                val ok = data != null && datas != null && datas.isNotEmpty()
                if (ok) {
                    try {
                        MyAdsLogUtil.d(
                            TAG,
                            "[关键节点] 处理自研平台申请流程 - 广告源数量: ${datas.size}, 全局等待时间: ${data.overallDuration}ms"
                        )
                        MyAdConfig.getInstance().setGlobalAdsWaitTime(data.overallDuration)
                        // The global wait check is scheduled before the apply data is built, so
                        // the overall duration also covers building and onApplySuccess.
                        scheduleStartWaitCheck(adStartCallback, gen)

                        val applyResponse = MYAdsApplyResponse()
                        val ApplyInfo = ArrayList<MYAdsApplyResponse.MYAdsApplyInfo>()
                        applyResponse.data = ApplyInfo

                        // Segment IDs and source IDs share this one map, so each distinct key gets
                        // exactly one ULID per call. With sources A, B, A under segment S, all
                        // three entries share one segment request ID, and both A entries share one
                        // source request ID: three ULIDs in total.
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
                        onApplySuccess(applyResponse, adStartCallback, gen)
                    } catch (e: Exception) {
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
                    // Missing config or an empty source list reports start success, not failure.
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

}
