/*
 * Chooses one ad for a given ad type from the beans that an AdStateManager holds per type, shows
 * it, and reports bidding outcomes to the SDK adapters and to the report manager. loadNextAds
 * drives the price-protect flow. It walks the protect groups after the state's current group index
 * and loads each group through its adapters under a timeout. After each group it either shows a
 * ready protect bean, or shows the top-priced ready bean once that bean beats the next group's
 * first price, or moves on to the next group. If nothing is shown, it falls back to the top-priced
 * ready bean. Every display goes through showResultAds, which runs allSdkAdsBiddingReport before
 * showing and reportManager.adsBiddingReport after.
 */
package com.belvirex.ads.manager

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.belvirex.ads.adapter.AdsAdapterFactory
import com.belvirex.ads.adapter.IAdsLoadAdapter
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.sdk.logger.LogUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 广告竞价管理器.
 * 处理竞价结果上报、保价广告分组加载与最终广告展示。
 *
 * @property configManager 广告配置管理器
 * @property reportManager 广告上报管理器
 * @property loadResultCallback 加载结果回调
 * @property application Application 实例
 */
class AdBiddingManager(
    private val configManager: AdConfigManager,
    private val reportManager: AdReportManager,
    private val loadResultCallback: OnLoadAdsResultCallback?,
    private val application: Application
) {
    companion object
    /**
     * Log tag used by every log call in this class.
     */
    private val tag: String = "AdBiddingManager"

    /**
     * 上报来源类型为 5 的已加载广告的竞价结果.
     *
     * - biddingResult 为 0：上报竞胜，并附带排在其后的已加载广告
     * - 其它：上报竞败，并附带对照广告
     *
     * @param reportBidAds 为 true 时对照广告取竞胜的广告，否则取接口列表中的第一个广告
     * @param stateManager 状态管理器
     * @param adType 广告样式类型
     */
    fun allSdkAdsBiddingReport(reportBidAds: Boolean, stateManager: AdStateManager, adType: Int = stateManager.getCurrentLoadAdType()) {
        val adsLoadedBeanMap = stateManager.getAdsMap(adType)
        // This API list is used only when reportBidAds is false, and then only its first entry,
        // with no price or success check.
        val adsLoadedBeanList = stateManager.getApiListForAdType(adType)

        // 按价格降序排列
        val sortedAdsList = adsLoadedBeanMap.toList().sortedByDescending { it.second.price }

        /**
         * 来源类型为 5 且加载成功的广告列表
         */
        val releaseSourceList: MutableList<Pair<String, MYAdsLoadedBean>> = sortedAdsList.filter { it.second.adSourceType == 5 && it.second.loadAdsSuccess }.toMutableList()
        /**
         * 当前加载成功的所有广告的列表
         */
        val allLoadAdsSuccessList: MutableList<Pair<String, MYAdsLoadedBean>> = sortedAdsList.filter { it.second.loadAdsSuccess }.toMutableList()
        // 任一列表为空时不上报
        if (releaseSourceList.isEmpty() || allLoadAdsSuccessList.isEmpty()) return
        // The comparison bean passed on losses. It stays null when no source-5 bean has
        // biddingResult 0 (reportBidAds true) or when the API list is empty, and losses are then
        // reported with null.
        var interceptBean: MYAdsLoadedBean? = null
        if (reportBidAds) {
            // 对照广告取竞胜的广告
            interceptBean = releaseSourceList.firstOrNull { it.second.biddingResult == 0 }?.second
        } else {
            // 对照广告取接口列表中的第一个广告
            interceptBean = adsLoadedBeanList.firstOrNull()
        }
        // Each loaded source-5 bean reports once, highest price first. Beans whose sdkType has no
        // adapter are skipped without any report.
        for ((_, releaseBean) in releaseSourceList) {
            val adapter: IAdsLoadAdapter? = AdsAdapterFactory.getLoadAdapter(releaseBean.sdkType)
            if (adapter != null) {
                when (releaseBean.biddingResult) {
                    0 -> {
                        LogUtils.e(tag, "[关键节点] reportBiddingResult 竞胜 ${releaseBean.sdkType}")
                        // 附带排在竞胜广告之后的已加载广告
                        if (allLoadAdsSuccessList.size > 1) {
                            // Finds the winner in the full success list by sourceId. The next
                            // entry is the next-highest price among all loaded beans of any source
                            // type. Example: loaded prices 9 (winner, type 5), 7 (type 6) and 5
                            // give a report with the 7 bean as runner-up.
                            val index = allLoadAdsSuccessList.indexOfFirst { it.second.sourceId == releaseBean.sourceId }
                            // The winner comes from the same sorted success list, so it is
                            // normally found. If it is not, continue skips to the next bean in the
                            // for loop and this winner sends no report.
                            if (index < 0) continue
                            if (allLoadAdsSuccessList.size > index + 1) {
                                val secondWinner = allLoadAdsSuccessList[index + 1].second
                                // The winner is passed as both the first and second argument, with
                                // the runner-up as the third.
                                adapter.reportBiddingResult(releaseBean, releaseBean, secondWinner)
                            } else {
                                // The winner is the lowest-priced loaded bean, so there is no
                                // runner-up to attach.
                                adapter.reportBiddingResult(releaseBean, releaseBean, null)
                            }
                        } else {
                            adapter.reportBiddingResult(releaseBean, releaseBean, null)
                        }
                    }

                    else -> {
                        LogUtils.e(tag, "[关键节点] reportBiddingResult 竞败 ${releaseBean.sdkType}")
                        //向广告源广告位上报竞败结果
                        adapter.reportBiddingResult(releaseBean, interceptBean, null)
                    }
                }
            }
        }
    }

    /**
     * 获取最高价广告.
     * 返回加载成功、价格大于0、样式匹配且已准备好的价格最高的广告。
     *
     * @param stateManager 状态管理器
     * @param adType 广告样式类型
     * @return 符合条件的最高价广告，若无符合条件的广告则返回 null
     */
    fun getMaxPriceBean(stateManager: AdStateManager, adType: Int): MYAdsLoadedBean? {
        // 按价格降序排列
        val adsList = stateManager.getAdsMap(adType).toList().sortedByDescending { it.second.price }

        // 打印日志便于调试
        adsList.forEach { (_, bean) ->
            MyAdsLogUtil.d(tag, "[关键节点] adsList price==> ${bean.price} adPlatformCode ==> ${bean.sdkType} load isSuccess ==> ${bean.loadAdsSuccess} adType==> ${bean.adType} adSourceType ==> ${bean.adSourceType}")
        }

        // 筛选条件：加载成功 + 价格大于0 + 样式匹配 + 广告已准备好
        for ((_, bean) in adsList) {
            // The negated comparison also drops NaN prices. A bean whose own adType differs from
            // the requested one is skipped even though it sits in this type's map.
            if (!bean.loadAdsSuccess || !(bean.price > 0.0) || adType != bean.adType) continue

            // 1：信息流，4：插屏，其它：开屏
            val isReady = when (bean.adType) {
                // A missing ad object counts as not ready, because the null-safe call yields null
                // and null is not true.
                1 -> bean.feedAd?.isReady() == true
                4 -> bean.interstitialAd?.isReady() == true
                else -> bean.splashAd?.isReady() == true
            }

            if (isReady) {
                // The list is sorted by price in descending order, so the first ready bean is the
                // highest priced. sortedByDescending is stable, so tied prices keep the map's
                // iteration order.
                return bean
            }
        }

        // Returned when the map is empty or no bean passes every check.
        return null
    }

    /**
     * 展示最终胜出的广告.
     * 展示竞价胜出的广告，并上报竞价结果。
     *
     * @param bean 需要展示的广告加载数据
     * @param viewGroup 广告容器视图组（插屏广告可传null）
     * @param stateManager 状态管理器
     * @param extra 扩展参数
     */
    fun showResultAds(bean: MYAdsLoadedBean, viewGroup: ViewGroup?, stateManager: AdStateManager, extra: Map<String, Any>?) {
        // The map is read before the early returns and is handed to reportManager only after a
        // successful show call.
        val adsLoadedBeanMap = stateManager.getAdsMap(bean.adType)
        // 价格为0时不展示
        if (bean.price == 0.0) return

        val adapter = AdsAdapterFactory.getLoadAdapter(bean.sdkType)
        // 展示前上报竞价结果
        allSdkAdsBiddingReport(true, stateManager, bean.adType)
        if (adapter == null) return

        MyAdsLogUtil.d(tag, "[关键节点]showResultAds: bean.adType = ${bean.adType}")

        // A missing container or activity returns before adsBiddingReport. In that case the
        // adapter bidding reports have already been sent, but the final report is not.
        when (bean.adType) {
            // 信息流广告：使用传入的viewGroup
            1 -> {
                val containerView = viewGroup ?: run {
                    MyAdsLogUtil.e(tag, "[关键节点]信息流广告需要viewGroup，但viewGroup为null")
                    return
                }
                adapter.showAds(bean.sourceId, containerView, null)
            }
            // 插屏广告：使用currentActivity
            4 -> {
                val currentActivity = stateManager.getCurrentActivity() ?: run {
                    MyAdsLogUtil.e(tag, "[关键节点]插屏广告需要Activity，但currentActivity为null")
                    return
                }
                adapter.showAds(bean.sourceId, null, currentActivity)
            }
            // 开屏广告：使用传入的viewGroup
            else -> {
                val containerView = viewGroup ?: run {
                    MyAdsLogUtil.e(tag, "[关键节点]开屏广告需要viewGroup，但viewGroup为null")
                    return
                }
                adapter.showAds(bean.sourceId, containerView, null)
            }
        }
        // Reached only after adapter.showAds was called. Every caller in this class passes null
        // for extra.
        reportManager.adsBiddingReport(bean, adsLoadedBeanMap, extra)
        MyAdsLogUtil.d(tag, " final show ${bean.sdkType}==> ${bean.price} posId--> ${bean.sourceId} adType==> ${bean.adType}")
    }

    /**
     * 加载下一批保价广告.
     * 加载保价广告，并根据加载结果展示广告。包含多层价格保护机制。
     *
     * @param stateManager 状态管理器
     * @param currentActivity 广告加载时的 Activity
     * @param viewGroup 广告容器视图组（插屏广告可传null）
     * @param adType 广告样式类型
     */
    suspend fun loadNextAds(stateManager: AdStateManager, currentActivity: Activity, viewGroup: ViewGroup?, adType: Int = stateManager.getCurrentLoadAdType()) {
        val priceProtectGroupList = stateManager.getPriceProtectGroupListForAdType(adType)
        var groupIndex = stateManager.getProtectGroupIndexForAdType(adType)
        MyAdsLogUtil.d(tag, "[关键节点] 加载下一批保价广告开始 - 总分组数: ${priceProtectGroupList.size}, 当前索引: $groupIndex")
        // A next group exists only when size > index + 1. Example: with 3 groups, index 1 loads
        // group 2, while index 2 takes this branch. An index of -1 with 1 group loads group 0.
        if (priceProtectGroupList.size <= 0 || priceProtectGroupList.size <= groupIndex + 1) {
            MyAdsLogUtil.d(tag, "[关键节点] 没有下一批保价广告，直接展示最高价广告")
            // 没有下一批保价广告，直接展示最高价广告
            val maxPriceBean = getMaxPriceBean(stateManager, adType)
            if (maxPriceBean != null) {
                MyAdsLogUtil.d(tag, "[关键节点] 找到最高价广告 - sourceId: ${maxPriceBean.sourceId}, price: ${maxPriceBean.price}")
                showResultAds(maxPriceBean, viewGroup, stateManager, null)
            } else {
                MyAdsLogUtil.d(tag, "[关键节点] 未找到最高价广告")
            }
            return
        }
        MyAdsLogUtil.d(tag, "[关键节点] 存在下一批保价广告，开始加载 - 下一组索引: ${groupIndex + 1}, 下一组数量: ${priceProtectGroupList[groupIndex+1].size}")
        coroutineScope {
            // Re-read inside the scope. The groups to load start after this index.
            groupIndex = stateManager.getProtectGroupIndexForAdType(adType)
            // The timeout is in milliseconds and applies to each group separately, so the total
            // wait can reach the group count times the timeout.
            val sdkLoadTimeout = stateManager.getSdkLoadTimeout()
            val adsLoadedBeanMap = stateManager.getAdsMap(adType)
            // Read once here, so every group's check below compares against the same API maximum.
            val maxApiPrice = stateManager.getMaxApiPriceForAdType(adType)
            MyAdsLogUtil.d(tag, "[关键节点] 展示下一批保价广告开始 - protectGroupIndex: $groupIndex, 超时时间: ${sdkLoadTimeout}ms")

            // 跳过当前索引及之前的分组
            val remainingGroups = priceProtectGroupList.drop(groupIndex + 1)
            MyAdsLogUtil.d(tag, "[关键节点] 保价分组列表处理 - 原始分组数: ${priceProtectGroupList.size}, 处理后分组数: ${remainingGroups.size}")
            var groupIdx = 0
            var adsShown = false // 标记是否已找到并展示广告
            for (adBeanList in remainingGroups) {
                MyAdsLogUtil.d(tag, "[关键节点] 开始加载保价广告组 - 组索引: $groupIdx, 组内广告数: ${adBeanList.size}")
                // 记录开始时间
                val startTime = System.currentTimeMillis()

                // 保价的广告源的加载列表
                val loadAdsAsyncList = mutableListOf<CompletableDeferred<MYAdsLoadedBean>>()
                // 保价的广告源的上报列表
                val adsReportBeanList = ArrayList<MYAdsLoadedBean>()
                for (bean in adBeanList) {
                    // Every bean in a protect group must carry a non-null sdkType; the !! throws
                    // otherwise.
                    val sdkInitSuccess = configManager.isSdkInitSuccess(bean.sdkType!!)
                    // 如果保价广告sdk未初始化或者已加载成功，则忽略
                    if (!sdkInitSuccess || bean.loadAdsSuccess) {
                        MyAdsLogUtil.d(tag, "[关键节点] 保价广告跳过加载 - sourceId: ${bean.sourceId}, sdkInitSuccess: $sdkInitSuccess, loadAdsSuccess: ${bean.loadAdsSuccess}")
                        continue
                    }
                    MyAdsLogUtil.d(tag, "[关键节点] 保价广告开始加载 - sourceId: ${bean.sourceId}, sdkType: ${bean.sdkType}, price: ${bean.price}, adType: ${MyAdsLogFormat.adType(bean.adType)}")
                    // Beans whose SDK has no adapter are neither loaded nor reported.
                    AdsAdapterFactory.getLoadAdapter(bean.sdkType)?.let { adapter ->
                        adapter.setActivity(currentActivity)
                        // 加载保价广告
                        loadAdsAsyncList.add(adapter.onLoadAds(application, bean, loadResultCallback))
                        adsReportBeanList.add(bean)
                    }
                }
                MyAdsLogUtil.d(tag, "[关键节点] 保价广告加载任务创建完成 - 待加载数: ${loadAdsAsyncList.size}, 上报数: ${adsReportBeanList.size}")
                MyAdsLogUtil.d(tag, "[关键节点] 保价广告等待加载完成 - 超时时间: ${sdkLoadTimeout}ms")
                // The result is used only to tell a timeout (null) from completion. An empty task
                // list completes at once. In both cases the code goes on to read the shared map.
                val adsList = withTimeoutOrNull(sdkLoadTimeout.toLong()) {
                    loadAdsAsyncList.toList().awaitAll()
                }
                // 记录结束时间
                val endTime = System.currentTimeMillis()
                val duration = endTime - startTime

                if (adsList == null) {
                    MyAdsLogUtil.e(tag, "[关键节点-超时] 保价广告加载超时 - 超时时间: ${sdkLoadTimeout}ms, 实际耗时: ${duration}ms, 组索引: $groupIdx, 组内广告数: ${adBeanList.size}")
                } else {
                    MyAdsLogUtil.d(tag, "[关键节点] 保价广告加载完成 - 耗时: ${duration}ms, 未超时")
                }

                // 上报本组发起加载的保价广告源
                if (adsReportBeanList.isNotEmpty()) {
                    // Source reports are sent for every bean whose load was started, whether the
                    // wait timed out or not.
                    MYAdsReportImpl.get(application)?.trackSourceReportAds(adsReportBeanList)
                    reportManager.clsReportRequestPreEvent(adsReportBeanList)
                }
                // Unlike duration, this cost also includes the time spent on the reporting calls
                // above.
                val cost = System.currentTimeMillis() - startTime
                MyAdsLogUtil.d(tag, "[关键节点] 保价广告加载完成 - 耗时: ${cost}ms, 已加载广告数: ${adsLoadedBeanMap.size}")
                // 按价格降序排列
                val adsList2 = adsLoadedBeanMap.toList().sortedByDescending { it.second.price }

                // 获取已准备好的保价广告
                var protectBean = getProtectBean(adsList2, stateManager)
                if (protectBean == null) {
                    MyAdsLogUtil.d(tag, "[关键节点] 保价广告组未加载成功，检查是否需要继续加载下一组")
                    // 存在下一组时，比较当前最高价与下一组首个广告的价格
                    groupIdx++
                    if (remainingGroups.size > groupIdx) {
                        val maxPriceBean = getMaxPriceBean(stateManager, adType)
                        MyAdsLogUtil.d(tag, "[关键节点] 检查是否继续加载下一组 - 最高价: ${maxPriceBean?.price}, API最高价: $maxApiPrice, 下一组最低价: ${remainingGroups[groupIdx][0].price}")
                        if (maxPriceBean != null) {
                            // Each later group must be non-empty, because its first bean's price
                            // is the threshold. Example: top price 8, API maximum 5 and next first
                            // price 10 lead to the next group being loaded. With a next first
                            // price of 7, the 8 bean is shown.
                            val shouldShow = maxPriceBean.price >= remainingGroups[groupIdx][0].price || maxApiPrice >= remainingGroups[groupIdx][0].price
                            if (shouldShow) {
                                MyAdsLogUtil.d(tag, "[关键节点] 价格满足条件，展示最高价广告")
                                showResultAds(maxPriceBean, viewGroup, stateManager, null)
                                adsShown = true
                                break  // 找到可展示的广告后退出循环
                            } else {
                                MyAdsLogUtil.d(tag, "[关键节点] 价格不满足条件，继续加载下一组保价广告")
                            }
                        } else {
                            MyAdsLogUtil.d(tag, "[关键节点] 无最高价广告，继续加载下一组保价广告")
                        }
                    }
                    // After the last group fails, the loop ends and the fallback below runs.
                    continue
                } else {
                    MyAdsLogUtil.d(tag, "[关键节点] 保价广告组加载成功 - sourceId: ${protectBean.sourceId}, price: ${protectBean.price}, sdkType: ${protectBean.sdkType}")
                    // 展示加载成功的保价广告
                    showResultAds(protectBean, viewGroup, stateManager, null)
                    adsShown = true
                    break  // 找到可展示的广告后退出循环
                }
            }
            // 循环结束后，如果仍未找到可展示广告，则展示最高价广告
            if (!adsShown) {
                MyAdsLogUtil.d(tag, "[关键节点] 所有保价广告组加载完成，未找到可展示广告，尝试展示最高价广告")
                val maxPriceBean = getMaxPriceBean(stateManager, adType)
                if (maxPriceBean != null) {
                    MyAdsLogUtil.d(tag, "[关键节点] 找到最高价广告并展示 - sourceId: ${maxPriceBean.sourceId}, price: ${maxPriceBean.price}")
                    showResultAds(maxPriceBean, viewGroup, stateManager, null)
                } else {
                    MyAdsLogUtil.d(tag, "[关键节点] 未找到最高价广告")
                }
            }
        }
    }

    /**
     * 获取保价广告.
     * 获取成功的保价广告，并检查是否准备好展示。
     *
     * @param adsList 保价广告列表，为key-value形式
     * @param stateManager 状态管理器
     * @return 成功的保价广告，若无符合条件的广告则返回 null
     */
    fun getProtectBean(
        adsList: List<Pair<String, MYAdsLoadedBean>>,
        stateManager: AdStateManager
    ): MYAdsLoadedBean? {
        // guaranteeSwitch 为 1 时，来源类型 4 的广告也视为保价广告
        val guaranteeSwitch = stateManager.getGuaranteeSwitch()
        // Walks the list in its given order, which loadNextAds sorts by price in descending order,
        // and returns the first bean that is loaded, of a protect source type and ready. Neither
        // adType nor price is compared.
        var index = 0
        var showAdsBean: MYAdsLoadedBean? = null
        while (index < adsList.size) {
            val bean = adsList[index].second
            // 如果该广告不是保价广告源，则不展示，看下一个
            val protect = if (guaranteeSwitch == 1) {
                // With the switch set to 1, source type 4 qualifies as well as type 6. Any other
                // switch value allows only type 6.
                bean.loadAdsSuccess && (bean.adSourceType == 6 || bean.adSourceType == 4)
            } else {
                bean.loadAdsSuccess && bean.adSourceType == 6
            }
            if (!protect) {
                index++
                continue
            }
            // 1：信息流，4：插屏，其它：开屏
            val isReady = when (bean.adType) {
                1 -> bean.feedAd?.isReady() == true
                4 -> bean.interstitialAd?.isReady() == true
                else -> bean.splashAd?.isReady() == true
            }
            if (isReady) {
                showAdsBean = bean
                break
            }
            index++
        }
        // Null when the list is empty or no bean passes both checks.
        return showAdsBean
    }
}
