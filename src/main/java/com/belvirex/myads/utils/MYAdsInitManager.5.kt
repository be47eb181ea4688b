package com.belvirex.myads.utils

import android.app.Application
import android.view.ViewGroup
import com.google.gson.Gson
import com.belvirex.myads.baiduads.BaiduLoadAdsUtil
import com.belvirex.myads.bean.MYAdsLoadedBean
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import com.belvirex.myads.cls.AdClsLogger
import com.belvirex.myads.kuaishouads.KaishouLoadAdsUtil
import com.belvirex.myads.network.MYAdsReportImpl
import com.belvirex.myads.youlianghuiads.YouLiangHuiLoadAdsUtil
import com.belvirex.sdk.logger.LogUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

class MYAdsInitManager {

    /**
     * TAG is lateinit, so logging before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var TAG: String

    private lateinit var belvirexTagId: String

    private var baiduSdkInitResult = 0
    private var youLiangHuiSdkInitResult = 0
    private var kaiShouSdkInitResult = 0
    private var mApiMaxPrice = 0.00

    private var showBean: MYAdsLoadedBean? = null
    /**
     * api价格存在情况
     */
    private val mAPIList: MutableList<MYAdsLoadedBean> = mutableListOf()

    @Volatile
    private var mApiLoadSuccess = false

    /**
     * 请求于广告源信息（包含api返回的）
     */
    private var mPriceProtectList: MutableList<MYAdsLoadedBean> = mutableListOf()

    private var mPriceProtectGroupList: MutableList<MutableList<MYAdsLoadedBean>> = mutableListOf()

    /**
     * 广告源超时时间
     */
    private var mSdkLoadTimeOut: Int = 0

    /**
     * 保价期内广告源默认并行加载第一组
     */
    private var mProtectGroupIndex: Int = 0

    /**
     * 保价期内广告源并行群体数
     */
    private var mParallelNum: Int = 0

    /**
     * 少于 mParallelNum 的广告源后续广告源回调
     */
    private var mJumpAdsSourceOut = false

    /**
     * 最终展示广告是否调用 api
     */
    private var showApiAds = false

    private var isRequest = false



    companion object {

        private var mApplication: Application? = null

        private lateinit var belvirexAdxId: String

        private var baiduSdkInitSuccess = false
        private var youLiangHuiSdkInitSuccess = false
        private var kaiShouSdkInitSuccess = false

        /**
         * adsMap lives in the companion object, so every instance shares it. clearAdsMap empties
         * it for all of them.
         */
        val adsMap = mutableMapOf<String, MYAdsLoadedBean>()

        /** 公共上报参数 */
        val commonParams: HashMap<String, Any?> = hashMapOf()
    }

    private fun adsBiddingReport(showAds: MYAdsLoadedBean) {
        // Snapshot the shared map with toList and rank it by price, highest first, so the loser
        // picked in the per-SDK reports is the next lower price.
        val list = adsMap.toList().sortedByDescending { it.second.price }
        if (list.isEmpty()) {
            return
        }
        val biddingList = mutableListOf<Pair<String, MYAdsLoadedBean>>()
        for (item in list) {
            if (item.second.loadAdsSuccess) {
                biddingList.add(item)
            }
        }
        if (biddingList.isNotEmpty()) {
            // Dispatch is by exact sdkType string, and any other type sends no bidding report.
            when (showAds.sdkType) {
                "BaiDuLianMeng" -> {
                    baiduBiddingReport(showAds, showAds, biddingList)
                }
                "KuaiShou" -> {
                    kaiShouReport(showAds, showAds, biddingList)
                }
                "GuangDianTong" -> {
                    youLiangHuiReport(showAds, showAds, biddingList)
                }
            }
        }
    }

    /**
     * 过滤所有媒体源的成功、失败、api 数据
     */
    private fun getProtectBean(list: List<Pair<String, MYAdsLoadedBean>>): MYAdsLoadedBean? {
        var isBottomPlatform = true
        val filterList = mutableListOf<Pair<String, MYAdsLoadedBean>>()
        // Any API result wins outright, and the first entry is returned before SDK sources are
        // looked at.
        if (!mAPIList.isNullOrEmpty()) {
            return mAPIList[0]
        }
        for (item in list) {
            // An entry with biddingResult -1 never becomes the result. Because callers pass the
            // list sorted by price, the first entry kept is the highest-priced one.
            if (item.second.biddingResult != -1) {
                //如果为 ture，则显示 api 价格或者已有加载并成功的，如果为 false，则显示 api 价格
                isBottomPlatform = false
                filterList.add(item)
            }
            if (item.second.loadAdsSuccess) {
                isBottomPlatform = false
            }
        }
        if (!isBottomPlatform) {
            return filterList[0].second
        }
        return null
    }

    fun showResultAds(bean: MYAdsLoadedBean, viewGroup: ViewGroup) {
        when (bean.sdkType) {
            "BaiDuLianMeng" -> {
                BaiduLoadAdsUtil.get()?.showAds(bean, viewGroup)
            }
            "KuaiShou" -> {
                KaishouLoadAdsUtil.get()?.showAds(viewGroup.context, bean, viewGroup)
            }
            "GuangDianTong" -> {
                YouLiangHuiLoadAdsUtil.get()?.showAds(bean, viewGroup)
            }
        }
    }

    /**
     * 保价期结束后比较价格，展示广告或加载下一组广告源
     */
    private suspend fun showSdkBiddingAds(
        adxLoadAdsCallback: OnLoadAdsResultCallback,
        viewGroup: ViewGroup
    ) {
        //保价期以后重新排序，拿到第一的保价数据
        val list = adsMap.toList().sortedByDescending { it.second.price }
        // The API price must be strictly higher to take over. For example, API 50 against SDK 50
        // stays on the SDK path.
        if (list.isNotEmpty() && mApiMaxPrice > list[0].second.price) {
            adxLoadAdsCallback.customFunction()
        } else if (mPriceProtectList.size <= mParallelNum) {
            //保价期内所有广告源同时发出加载，价格比较，竞价
            showResultPriceAds(adxLoadAdsCallback, viewGroup)
        } else {
            // This checks that a group exists after the current index. Without one there is
            // nothing further to load, so the best price so far is shown.
            if (mPriceProtectGroupList.size > mProtectGroupIndex + 1) {
                //如果当前有对应的广告值，就不用去找下一组
                if (getProtectBean(list) != null) {
                    showResultPriceAds(adxLoadAdsCallback, viewGroup)
                } else {
                    val maxPriceBean = getMaxPriceBean()
                    val protectList = mPriceProtectGroupList[mProtectGroupIndex + 1]
                    LogUtils.d(TAG, " protectList.size--> ${protectList.size}")
                    if (null != maxPriceBean) {
                        // The first price of the next group is the bar. If the best SDK or API
                        // price already meets it, loading that group is skipped. For example, with
                        // a best of 120 and a bar of 100 the ad shows now, while with a best of 80
                        // the next group is loaded.
                        if (maxPriceBean.price >= protectList[0].price || mApiMaxPrice >= protectList[0].price) {
                            showResultPriceAds(adxLoadAdsCallback, viewGroup)
                        } else {
                            loadNextAds(adxLoadAdsCallback, viewGroup)
                        }
                    } else {
                        // No SDK ad loaded, so the API result is used only if it alone meets the
                        // next group's bar.
                        if (mApiMaxPrice >= protectList[0].price) {
                            adxLoadAdsCallback.customFunction()
                        } else {
                            loadNextAds(adxLoadAdsCallback, viewGroup)
                        }
                    }
                }
            } else {
                showResultPriceAds(adxLoadAdsCallback, viewGroup)
            }
        }

        adsMap.toList().forEach {
            LogUtils.d(
                TAG, "sdktype--> ${it.second.sdkType} " +
                    "value--> ${it.second.loadAdsSuccess} price==> ${it.second.price} " +
                    "adsourceType==> ${it.second.adSourceType}"
            )
        }
    }

    /**
     * api 价格更高时交给 customFunction，否则展示最高价的广告
     */
    private fun showResultPriceAds(
        adxLoadAdsCallback: OnLoadAdsResultCallback,
        viewGroup: ViewGroup
    ) {
        val maxPriceBean = getMaxPriceBean()
        if (maxPriceBean != null) {
            // A tie goes to the SDK ad because the comparison is strict. When no SDK ad loaded,
            // customFunction is the fallback.
            if (mApiMaxPrice > maxPriceBean.price) {
                adxLoadAdsCallback.customFunction()
            } else {
                showResultAds(maxPriceBean, viewGroup)
            }
        } else {
            adxLoadAdsCallback.customFunction()
        }
    }

    private suspend fun showNextProtectAds(
        adxLoadAdsCallback: OnLoadAdsResultCallback,
        viewGroup: ViewGroup
    ) {
        LogUtils.d(TAG, " mProtectGroupIndex==> ${mProtectGroupIndex}")
        var sbPrice = true
        // The first group is skipped. In the loop, index and nextIndex count within nextGroups,
        // not within mPriceProtectGroupList.
        val nextGroups = mPriceProtectGroupList.drop(1)
        nextGroups.forEachIndexed { index, list ->
            val startTime: Long = System.currentTimeMillis()
            val deferredList = mutableListOf<CompletableDeferred<MYAdsLoadedBean>>()
            val reportList = mutableListOf<MYAdsLoadedBean>()
            for (item in list) {
                when (item.sdkType) {
                    "KuaiShou" -> {
                        // Only sources whose SDK reported a successful init and that have not
                        // loaded yet are requested. reportList grows in step with deferredList, so
                        // only sources actually requested are reported.
                        if (kaiShouSdkInitSuccess && !item.loadAdsSuccess) {
                            KaishouLoadAdsUtil.get()?.let {
                                deferredList.add(it.onLoadAds(mApplication, item, adxLoadAdsCallback))
                                reportList.add(item)
                            }
                        }
                    }
                    "BaiDuLianMeng" -> {
                        if (baiduSdkInitSuccess && !item.loadAdsSuccess) {
                            BaiduLoadAdsUtil.get()?.let {
                                deferredList.add(it.onLoadAds(mApplication, item, adxLoadAdsCallback))
                                reportList.add(item)
                            }
                        }
                    }
                    "GuangDianTong" -> {
                        if (youLiangHuiSdkInitSuccess && !item.loadAdsSuccess) {
                            YouLiangHuiLoadAdsUtil.get()?.let {
                                deferredList.add(it.onLoadAds(mApplication, item, adxLoadAdsCallback))
                                reportList.add(item)
                            }
                        }
                    }

                }
            }

            // 超时后不再等待未完成的广告源
            withTimeoutOrNull(mSdkLoadTimeOut.toLong()) {
                deferredList.awaitAll()
            }

            if (!reportList.isNullOrEmpty()) {
                MYAdsReportImpl.get(mApplication)?.trackSourceReportAds(reportList)
                LogUtils.d(TAG, " showNextProtectAds 广告源上报 reportList.size ==> ${reportList.size}")
                clsReportRequestPreEvent(reportList)
            }

            val loadSdkTimeOut2 = System.currentTimeMillis() - startTime
            LogUtils.d(TAG, " loadSdkBiddingAdsList 保价广告加载总时间2--》 $loadSdkTimeOut2")
            // Re-sort after each group, because this group's loads can change prices and success
            // flags.
            if (getProtectBean(adsMap.toList().sortedByDescending { it.second.price }) != null) {
                sbPrice = false
                showResultPriceAds(adxLoadAdsCallback, viewGroup)
                // forEachIndexed is inline, so this return leaves showNextProtectAds itself. It
                // skips the remaining groups and the sbPrice fallback below.
                return
            } else {
                val nextIndex: Int = index + 1
                if (nextIndex < nextGroups.size) {
                    val maxPriceBean = getMaxPriceBean()
                    val protectList = nextGroups[nextIndex]
                    if (null != maxPriceBean) {
                        //如果有展示广告，不再循环执行剩下的广告源
                        if (maxPriceBean.price >= protectList[0].price || mApiMaxPrice >= protectList[0].price) {
                            sbPrice = false
                            showResultPriceAds(adxLoadAdsCallback, viewGroup)
                            return
                        } else {
                            LogUtils.d(TAG, " null != maxPriceBean 下一轮循环=====")
                        }
                    } else {
                        LogUtils.d(TAG, "  null == maxPriceBean 下一轮循环===== ")
                    }
                }
            }

        }
        // sbPrice stays true only when every group ran without an ad being shown.
        if (sbPrice) {
            LogUtils.d(TAG, "  已跳出循环 执行 customFunction===== ")
            if (getMaxPriceBean() != null) { //handle 如果有保价广价，不再向下执行
                showResultPriceAds(adxLoadAdsCallback, viewGroup)
                LogUtils.d(TAG, "  已跳出循环 执行 customFunction===== 11111111111111111")
            } else {
                adxLoadAdsCallback.customFunction()
            }

        }
    }

    //KuaiShou
    private fun kaiShouReport(
        showAds: MYAdsLoadedBean, sfBean: MYAdsLoadedBean?,
        list: MutableList<Pair<String, MYAdsLoadedBean>>
    ) {

        // biddingResult 0 is reported as a win, paired with the next lower-priced loaded source as
        // the loser, or with null when none follows. Any other value is reported with sfBean as
        // the winning bean.
        if (showAds.biddingResult == 0) {
            if (list.size > 1) {
                var position = -1
                for (item in list) {
                    position++
                    if (item.second.sourceId == showAds.sourceId) {
                        break
                    }
                }

                if (position in 0 until list.size) {
                    if (list.size > position + 1) {
                        //抽取第二个输
                        val loser = list[position + 1]
                        KaishouLoadAdsUtil.get()
                            ?.reportBiddingResult(showAds, showAds, loser.second)
                    } else {
                        KaishouLoadAdsUtil.get()?.reportBiddingResult(showAds, showAds, null)
                    }
                }
            } else {
                KaishouLoadAdsUtil.get()?.reportBiddingResult(showAds, showAds, null)
            }

        } else {
            KaishouLoadAdsUtil.get()?.reportBiddingResult(showAds, sfBean, null)
        }
    }

    //BaiDuLianMeng
    private fun baiduBiddingReport(
        showAds: MYAdsLoadedBean, sfBean: MYAdsLoadedBean?,
        list: MutableList<Pair<String, MYAdsLoadedBean>>
    ) {
        if (showAds.biddingResult == 0) {
            if (list.size > 1) {
                var position = -1
                for (item in list) {
                    position++
                    if (item.second.sourceId == showAds.sourceId) {
                        break
                    }
                }
                if (position in 0 until list.size) {
                    if (list.size > position + 1) {
                        //抽取第二个输
                        val loser = list[position + 1]
                        BaiduLoadAdsUtil.get()?.reportBiddingResult(showAds, showAds, loser.second)
                    } else {
                        BaiduLoadAdsUtil.get()?.reportBiddingResult(showAds, showAds, null)
                    }
                }
            } else {
                BaiduLoadAdsUtil.get()?.reportBiddingResult(showAds, showAds, null)
            }

        } else {
            BaiduLoadAdsUtil.get()?.reportBiddingResult(showAds, sfBean, null)
        }
    }

    //YouLiangHui
    private fun youLiangHuiReport(
        showAds: MYAdsLoadedBean, sfBean: MYAdsLoadedBean?,
        list: MutableList<Pair<String, MYAdsLoadedBean>>
    ) {
        if (showAds.biddingResult == 0) {
            if (list.size > 1) {
                // indexOfFirst gives -1 when the shown source is absent, and the range check then
                // skips the report.
                val position = list.indexOfFirst { it.second.sourceId == showAds.sourceId }
                if (position in 0 until list.size) {
                    if (list.size > position + 1) {
                        //抽取第二个输
                        val loser = list[position + 1]
                        YouLiangHuiLoadAdsUtil.get()
                            ?.reportBiddingResult(showAds, showAds, loser.second)
                    } else {
                        YouLiangHuiLoadAdsUtil.get()?.reportBiddingResult(showAds, showAds, null)
                    }
                }
            } else {
                YouLiangHuiLoadAdsUtil.get()?.reportBiddingResult(showAds, showAds, null)
            }
        } else {
            YouLiangHuiLoadAdsUtil.get()?.reportBiddingResult(showAds, sfBean, null)
        }
    }

    /** 广告展示以后的上报 */
    fun adsApiSuccessBiddingReport(showBean: MYAdsLoadedBean) {
        adsBiddingReport(showBean)
    }

    /** 上报广告素材 */
    fun adsMaterialReport() {
        val mapToList = adsMap.toList()
        LogUtils.d(TAG, "adsMaterialReport:  list ${mapToList.size}")
        // With an empty map nothing is logged to AdClsLogger or sent as material.
        if (mapToList.isNullOrEmpty()) return
        val adsList = mutableListOf<MYAdsLoadedBean>()
        for (item in mapToList) {
            adsList.add(item.second)
        }
        LogUtils.d(TAG, "adsMaterialReport:  adsList ${adsList.size}")
        if (adsList.isNotEmpty()) {
            clsReportAdsMaterial(adsList)
            MYAdsReportImpl.get(mApplication)?.getTrackMaterialAds(adsList)
        }
    }

    /**
     * 竞价上报结果处理，分为两种模式，一种为 api 源，一种为 聚合源
     */
    fun allSdkAdsBiddingReport(isApi: Boolean) {
        //如果是AdSourceType == 5, 需要过滤一下
        val map: Map<String, MYAdsLoadedBean> =
            adsMap.toList().sortedByDescending { it.second.price }.toMap()
        val filterList = mutableListOf<Pair<String, MYAdsLoadedBean>>()
        for (item in map) {
            if (item.value.adSourceType == 5 && item.value.loadAdsSuccess) {
                filterList.add(item.toPair())
            }
        }
        val list = mutableListOf<Pair<String, MYAdsLoadedBean>>()
        for (item in map) {
            if (item.value.loadAdsSuccess) {
                list.add(item.toPair())
            }
        }

        // Nothing is reported unless at least one loaded source has adSourceType 5.
        if (filterList.isNullOrEmpty() || list.isNullOrEmpty()) return

        var showAdBean: MYAdsLoadedBean? = null

        // In API mode the winner is the highest-priced type-5 source with biddingResult 0.
        // Otherwise it is the first API result, or null when there is none.
        if (isApi) {
            for (item in filterList) {
                if (item.second.biddingResult == 0) {
                    showAdBean = item.second
                    break
                }
            }
        } else {
            showAdBean = if (mAPIList.isNotEmpty()) mAPIList[0] else null
        }

        // Each loaded type-5 source is reported against all loaded sources, not only the other
        // type-5 ones.
        for (item in filterList) {
            val temList = item.second
            when (temList.sdkType) {
                "BaiDuLianMeng" -> {
                    baiduBiddingReport(temList, showAdBean, list)
                }
                "KuaiShou" -> {
                    kaiShouReport(temList, showAdBean, list)
                }
                "GuangDianTong" -> {
                    youLiangHuiReport(temList, showAdBean, list)
                }
            }

        }
    }

    /** 清空列表 */
    fun clearAdsMap() {
        adsMap.clear()
    }

    /**初始化上报*/
    fun clsReportAdsInit(result: Int) {
        // The catch also covers reading belvirexAdxId before it is assigned and Gson failures. A
        // failed init report is only logged and never reaches the caller.
        try {
            val initermap = hashMapOf<String, Any>()
            initermap["init_hms"] = System.currentTimeMillis()//初始化时间
            initermap["init_result"] = result//初始化结果
            initermap["appid"] = belvirexAdxId
            val initpram = Gson().toJson(initermap)
            val initcomparam = Gson().toJson(commonParams) // 公参

            LogUtils.e("adx_material clsReportRequestPreEvent: $initpram $initcomparam")
            AdClsLogger.reportEvent(false, "4", "adx_init", "app_start", initpram, initcomparam)

        } catch (e: Exception) {
            LogUtils.e("clsReportAdsMaterial: $e")
        }

    }

}
