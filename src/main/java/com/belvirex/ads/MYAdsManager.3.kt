package com.belvirex.ads

import android.app.Application
import android.os.Build
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.google.gson.Gson
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsSourceInfoBean
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdConfigManager
import com.belvirex.ads.manager.AdLoadManager
import com.belvirex.ads.manager.AdReportManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.AdsDataUtils
import com.belvirex.ads.utils.BiddingImpl
import com.belvirex.ads.utils.HeaderHelper
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.sdk.logger.LogUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Single ad manager that builds the request for one load, splits the returned sources into API,
 * SDK-bidding and price-protect lists, then starts loading.
 */
class MYAdsManager private constructor() : OnLoadAdsResultCallback, DefaultLifecycleObserver {

    private lateinit var logTag: String

    private var paramMap: Map<String, Any>? = null

    private var bidding: BiddingImpl? = null

    private var applyForList: List<MYAdsApplyForBean>? = null

    private lateinit var config: MyAdsConfig

    private var application: Application? = null
    private var activity: AppCompatActivity? = null
    private var handler: Handler? = null
    private var positionId: String? = null

    private var displayUtil: AdDisplayUtil? = null
    private lateinit var stateManager: AdStateManager
    private var loadManager: AdLoadManager? = null
    private var configManager: AdConfigManager? = null
    private var reportManager: AdReportManager? = null

    private var loadCallback: MYAdsManager? = null


    companion object {

        @JvmStatic
        fun getVersionName(): String {
            return "1.0.12"
        }


        @Volatile
        private var instance: MYAdsManager? = null

        /**
         * Lazily creates the one shared instance on first call.
         */
        @JvmStatic
        fun getInstance(): MYAdsManager {
            if (instance == null) {
                instance = MYAdsManager()
            }
            return instance!!
        }

    }

    private fun handleAdsList() {
        // 添加关键节点日志：开始加载自研平台广告
        AdsLogHelper.logKey("[关键节点] 开始加载自研平台广告", "", logTag)

        // With no display helper this returns without calling any callback.
        if (displayUtil == null)
            return
        val applyForData = stateManager.getMyAdsApplyResponse()
        // A missing apply response is reported as -98 "暂无广告", the same code used for an empty ad
        // list.
        if (applyForData == null) {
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
        // biddingDuration is passed here and later also used as the SDK load timeout, in
        // milliseconds per the log below.
        val myAdsLoadedList = AdsDataUtils.getRequestList(applyForList, sourceInfoList, adsConfigInfo!!.biddingDuration)
        val currentLoadAdType = stateManager.getCurrentLoadAdType()
        // Every bean gets the current load type, so the adsMap filled per bean below is the same
        // map cleared for the current type.
        myAdsLoadedList.forEach { it.adType = currentLoadAdType }
        MyAdsLogUtil.d(logTag, "[关键节点] init applyList suceess")

        if (myAdsLoadedList.isNotEmpty()) {
            MyAdsLogUtil.d(
                logTag,
                "[关键节点] 广告列表构建完成，开始处理广告列表 - 数量: ${myAdsLoadedList.size}"
            )
            val deliveryData = configManager?.deliveryData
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
            dataMap["segmentRequestId"] = applyForList[0].segmentRequestId

            val gson = Gson()
            val jsonString = gson.toJson(dataMap)

            // positionId holds the serialized request JSON, not an id; both load paths receive it.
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
            // Starts at -1 so the first group taken below gets index 0.
            stateManager.setProtectGroupIndex(-1)

            // 根据兜底开关将广告分到各列表中
            myAdsLoadedList.forEach { bean ->
                when (bean.adSourceType) {
                    // Types 1 and 2 go to the API list whatever the switch is.
                    1, 2
                        -> if (guaranteeSwitch == 1) {
                        stateManager.getTempApiList().add(bean)
                    } else {
                        stateManager.getTempApiList().add(bean) // API广告
                    }

                    // Type 4 is price-protected only when the guarantee switch is 1, otherwise it
                    // bids directly.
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

                    // Type 6 is always price-protected; any type not listed here is dropped.
                    6 -> stateManager.getPriceProtectList().add(bean)
                }
            } // 对价格保护列表按eCpmPrice降序排序（高价在前）

            val priceProtectList = stateManager.getPriceProtectList()
            // Highest eCpmPrice first, so the first group holds the best-paying sources.
            priceProtectList.sortByDescending { it.eCpmPrice }

            // 处理价格保护列表的分组逻辑
            // 确保并行数至少为3
            stateManager.setParallelNum(if (parallelNum > 2) parallelNum else 3)
            // 按parallelNum分组priceProtectList并赋值给priceProtectGroupList
            val currentParallelNum = stateManager.getParallelNum()
            val protectList = stateManager.getPriceProtectList()
            val priceProtectGroupList = stateManager.getPriceProtectGroupList()
            val sdkBiddingList = stateManager.getSdkBiddingList()

            // Example: 7 protected beans with parallel number 3 make groups of 3, 3 and 1, and
            // only the first group bids now; with 3 or fewer, all of them bid at once.
            if (protectList.isNotEmpty()) {
                if (protectList.size > currentParallelNum) {
                    MyAdsLogUtil.d(
                        logTag,
                        "[关键节点] 保价广告需要分组 - 保价数量(${protectList.size}) > 并行数(${currentParallelNum})，开始分组"
                    )
                    val groupedList = protectList.chunked(currentParallelNum)
                    priceProtectGroupList.addAll(groupedList)
                    MyAdsLogUtil.d(
                        logTag,
                        "[关键节点] 保价广告分组完成 - 分组数量: ${priceProtectGroupList.size}"
                    )

                    // 将第一组添加到竞价列表
                    if (priceProtectGroupList.isNotEmpty() && priceProtectGroupList.size > stateManager.getProtectGroupIndex() + 1) {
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
            // Cleared before loading so a lookup never returns a bean from an earlier load of this
            // type.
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
                loadManager?.loadSdkBiddingAds(
                    stateManager.getSdkBiddingList(),
                    positionId,
                    stateManager.getTempApiList(),
                    this.applyForList,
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
                    it.biddingResult = 1
                    stateManager.getAdsMap(it.adType)[it.sourceId] = it
                }

                MyAdsLogUtil.d(
                    logTag,
                    "[关键节点] 只有API广告列表，开始请求API广告 - 数量: ${stateManager.getTempApiList().size} ${positionId == null}"
                )
                // positionId was assigned above and is non-null here; inside run, this is the JSON
                // string.
                positionId?.run {
                    // 上报 requestPreEvent (CLSReportRequestPreEvent)
                    logClsReportNode("request_pre_event", stateManager.getTempApiList().map { it.adType })

                    reportManager?.clsReportRequestPreEvent(adsList = stateManager.getTempApiList())

                    MYAdsReportImpl.get(application)?.getApiAdsData(
                        application,
                        this,
                        stateManager.getSdkLoadTimeout(),
                        stateManager.getApiList(),
                        applyForList,
                        true,
                        adsListCallback(this@MYAdsManager)
                    )
                }
            } else {
                // Nothing left to load in either list ends with onAdDismissed(null) rather than a
                // failure.
                loadCallback?.onAdDismissed(null)
            }
        } else {
            loadCallback?.onAdFailed(MYAdsLoadedBean(), MyAdResult(-98, "暂无广告"))
        }
    }

    /**
     * Returns the live map for the current load type, not a copy, so changes by the caller are
     * shared.
     */
    internal fun getMyAdsMap(): HashMap<String, MYAdsLoadedBean> {
        LogUtils.d(logTag, "getMyAdsMap stateManager.resolveInteractionAdType() ${stateManager.getCurrentLoadAdType()}")
       return stateManager.getAdsMap(stateManager.getCurrentLoadAdType())
    }

    private fun handleTimeout() {
        MyAdsLogUtil.e(
            logTag,
            "[关键节点-超时] 报告超时错误 - adType: ${stateManager.getCurrentLoadAdType()}"
        )
        // A timeout is reported as failure code -92.
        notifyAdFailed(-92, "请求超时")
    }
}
