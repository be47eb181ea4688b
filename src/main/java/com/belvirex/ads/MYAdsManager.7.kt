package com.belvirex.ads

import android.app.Activity
import android.os.Handler
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.listener.OnLoadAdsResultCallback
import com.belvirex.ads.manager.AdBiddingManager
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.utils.MyAdsLogUtil

class MYAdsManager(
    val logTag: String,
    val handler2: Handler,
    val stateManager: AdStateManager
) : OnLoadAdsResultCallback, DefaultLifecycleObserver {

    var biddingManager: AdBiddingManager? = null

    /**
     * Shows the best loaded ad or the API ad, or else loads the next protect group. Nothing is
     * loaded when biddingManager is null.
     */
    suspend fun handleNoPriceProtectAds(
        manager: AdStateManager,
        activity: Activity,
        container: ViewGroup,
        adType: Int
    ) {
        AdsLogHelper.log("[关键节点] 处理无保价广告成功情况开始", "", logTag)

        val maxPriceBean = biddingManager?.getMaxPriceBean(stateManager, adType)

        val protectGroupList = manager.getPriceProtectGroupListForAdType(adType)

        val protectGroupIndex = manager.getProtectGroupIndexForAdType(adType)

        // The group after the current index sets the bar. An index past the end yields an empty
        // list, which sends every path below to loading the next batch.
        val protectList = protectGroupList.getOrNull(protectGroupIndex + 1) ?: arrayListOf()

        MyAdsLogUtil.d(logTag, "[关键节点] 保价分组信息 - protectGroupIndex: $protectGroupIndex, 总分组数: ${protectGroupList.size}, 下一组数量: ${protectList.size}")
        MyAdsLogUtil.d(logTag," protectList.size--> "+protectList.size+"")

        if (maxPriceBean != null) {
            MyAdsLogUtil.d(logTag, "[关键节点] 存在最高价广告 - sourceId: ${maxPriceBean.sourceId}, price: ${maxPriceBean.price}, 下一组最低价: ${protectList.firstOrNull()?.price}")

            // Show directly when either the best loaded ad or the best API price reaches the next group's lowest price
            val shouldShowMaxPrice = if (protectList.isNotEmpty()) {
                val maxApiPrice = manager.getMaxApiPriceForAdType(adType)
                maxPriceBean.price >= protectList[0].price ||
                maxApiPrice >= protectList[0].price
            } else {
                // With no next group there is no threshold, so the best ad is never shown directly
                // here and the next batch is loaded instead.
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

            // The emptiness check short-circuits, so protectList[0] is read only when the list has
            // an entry.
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

    suspend fun handlePriceProtectGroup(
        manager: AdStateManager,
        activity: Activity,
        container: ViewGroup,
        loadedAds: List<Pair<String, MYAdsLoadedBean>>,
        adType: Int
    ) {
        MyAdsLogUtil.d(logTag, "[关键节点] 处理保价分组逻辑 - 已加载广告数: ${loadedAds.size}, 保价列表数: ${manager.getPriceProtectListForAdType(adType).size}")

        val availablePriceProtects = biddingManager?.getProtectBean(loadedAds, stateManager)

        if (availablePriceProtects != null) {
            MyAdsLogUtil.d(logTag, "[关键节点] 找到保价广告加载成功 - sourceId: ${availablePriceProtects.sourceId}, price: ${availablePriceProtects.price}, sdkType: ${availablePriceProtects.sdkType}")

            MyAdsLogUtil.e(logTag, "[关键节点] showResultPriceAds 2")

            showMaxPriceAd(activity, container, adType)
            // Returning here keeps the no-protect path from also running and showing or loading a
            // second time.
            return
        }

        AdsLogHelper.log("[关键节点] 未找到保价广告加载成功，处理无保价广告情况", "", logTag)
        // This also runs when biddingManager is null, because the safe call then yields null.
        handleNoPriceProtectAds(manager, activity, container, adType)
    }
}
