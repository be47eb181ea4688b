package com.belvirex.myads.utils

import com.google.gson.Gson
import com.belvirex.myads.bean.MYAdsDeliveryResponse
import com.belvirex.myads.bean.MYAdsLoadedBean
import com.belvirex.myads.bean.MYAdsRequestResponse
import com.belvirex.myads.cls.AdClsLogger
import com.belvirex.myads.kuaishouads.KaishouLoadAdsUtil
import com.belvirex.sdk.logger.LogUtils

class MYAdsInitManager {

    companion object {
        /**
         * This is shared by all instances, and a null value makes positiontype an empty string.
         */
        var adsConfigInfo: MYAdsDeliveryResponse.AdvancedConfiguration? = null
        private var sureAd: MYAdsRequestResponse.SureAd? = null

        private val BAIDU_SDK_VERSION: String
        private val YOULIANGHUI_SDK_VERSION: String
        private val KUAISHOU_SDK_VERSION: String
        private val belvirexAdxId: String
        private var adsId:String = ""
    }

    /**
     * The value 1 selects guarantee mode in getProtectBean; any other value selects non-guarantee
     * mode.
     */
    private var mGuaranteeSwitch = 0

    internal val TAG: String

    private fun clsReportBiddingEvent(list: MutableList<MYAdsLoadedBean?>?) {
        LogUtils.e(TAG, "adx_bidding ${list?.size}")
        try {
            val biddingList = arrayListOf<HashMap<String, Any?>>()
            // A null list gives an empty JSON array, which is still reported. Null entries are
            // skipped.
            list?.forEach { source ->
                if (source == null) return@forEach
                val sourceId = source.sourceId ?: ""
                val sourceRequestId = source.sourceRequestId ?: ""
                val segmentId = source.segmentId ?: ""
                val segmentRequestId = source.segmentRequestId ?: ""
                val positionid = source.posId ?: ""
                val positiontype = adsConfigInfo?.positionType ?: ""

                val biddingMap = HashMap<String, Any?>()
                biddingMap.put("biddingStartHms", source.startLoadTime)
                biddingMap.put("biddingEndHms", source.endLoadTime)
                biddingMap.put("biddingDuration", source.loadAdsCostTime)
                biddingMap.put("biddingResult", source.biddingResult)
                // The price is sent only in AES-encrypted form.
                biddingMap.put("winPrice", AESUtil.aesEncrypt("${source.price}", "YOUR_16_BYTE_KEY"))
                biddingMap.put("sourceid", sourceId)
                biddingMap.put("sourceRequestId", sourceRequestId)
                biddingMap.put("segmentid", segmentId)
                biddingMap.put("segmentRequestId", segmentRequestId)
                biddingMap.put("adSourceType", source.adSourceType)
                // positionid always carries the shared adsId, not the entry's posId.
                biddingMap.put("positionid", adsId)
                biddingMap.put("positiontype", positiontype)
                biddingMap.put("appid", belvirexAdxId)
                try {
                    // If sdkType matches none of these branches, no thirdAdSdkVersion key is
                    // written.
                    when (source.sdkType) {
                        "BaiDuLianMeng" -> {
                            biddingMap.put("thirdAdSdkVersion", BAIDU_SDK_VERSION)
                            source.platformCode?.let {
                                biddingMap.put("platformCode", it)
                            }
                        }
                        "KuaiShou" -> {
                            biddingMap.put("thirdAdSdkVersion", KUAISHOU_SDK_VERSION)
                            source.platformCode?.let {
                                biddingMap.put("platformCode", it)
                            }
                        }
                        "GuangDianTong" -> {
                            biddingMap.put("thirdAdSdkVersion", YOULIANGHUI_SDK_VERSION)
                            source.platformCode?.let {
                                biddingMap.put("platformCode", it)
                            }
                        }
                    }
                } catch (e:Exception){
                    LogUtils.e("clsReportAdsMaterial thirdAdSdkVersion : ${e}")
                }

                try {
                    // A non-empty sureAd.platform from the API response replaces any platformCode
                    // set by the SDK branch above.
                    if (source.apiRequestResponse != null && source.apiRequestResponse?.data != null && source.apiRequestResponse?.data?.sureAd != null
                        && source.apiRequestResponse?.data?.sureAd?.platform != null && source?.apiRequestResponse?.data?.sureAd?.platform!!.length > 0) {
                        biddingMap.put("platformCode", source.apiRequestResponse?.data?.sureAd?.platform!!)
                    }
                }catch (e:Exception){
                    LogUtils.e("try get clsReport platformCode params error is : ${e}")
                }
                biddingList.add(biddingMap)
            }
            val bidding = Gson().toJson(biddingList)
            val comments = Gson().toJson(commonParams)
            LogUtils.e("adx_bidding clsReportRequestPreEvent: $bidding $comments")
            AdClsLogger.reportEvent(false, "4","adx_bidding", "app_start", bidding, comments)
        }catch (e:Exception){
            LogUtils.e("clsReportAdsMaterial : ${e}")
        }
    }

    private fun clsReportRequestPreEvent(loadedList: MutableList<MYAdsLoadedBean>) {
        try {
            val biddingList = arrayListOf<HashMap<String, Any?>>()
            // positiontype is read once, so every entry in this report carries the same value.
            var positiontype = adsConfigInfo?.positionType ?: ""
            loadedList.forEach { source ->

                val sourceId = source.sourceId ?: ""
                val sourceRequestId = source.sourceRequestId ?: ""
                val segmentId = source.segmentId ?: ""
                val segmentRequestId = source.segmentRequestId ?: ""
                val positionid = source.posId ?: ""

                val biddingMap = HashMap<String, Any?>()
                // Each entry gets its own timestamp at the moment this map is built, not the
                // actual request time.
                biddingMap.put("request_hms", System.currentTimeMillis())
                biddingMap.put("sourceid", sourceId)
                biddingMap.put("sourceRequestId", sourceRequestId)
                biddingMap.put("segmentid", segmentId)
                biddingMap.put("segmentRequestId", segmentRequestId)
                biddingMap.put("adSourceType", source.adSourceType)
                biddingMap.put("positionid", adsId)
                biddingMap.put("positiontype", positiontype)
                biddingMap.put("appid", belvirexAdxId)
                try {
                    when (source.sdkType) {
                        "BaiDuLianMeng" -> {
                            biddingMap.put("thirdAdSdkVersion", BAIDU_SDK_VERSION)
                            source.platformCode?.let {
                                biddingMap.put("platformCode", it)
                            }
                        }
                        "KuaiShou" -> {
                            biddingMap.put("thirdAdSdkVersion", KUAISHOU_SDK_VERSION)
                            source.platformCode?.let {
                                biddingMap.put("platformCode", it)
                            }
                        }
                        "GuangDianTong" -> {
                            biddingMap.put("thirdAdSdkVersion", YOULIANGHUI_SDK_VERSION)
                            source.platformCode?.let {
                                biddingMap.put("platformCode", it)
                            }
                        }
                    }
                } catch (e:Exception){
                    LogUtils.e("clsReportAdsMaterial thirdAdSdkVersion : ${e}")
                }

                try {
                    // If sureAd exists but its platform is empty, the SDK platformCode from the
                    // branch above is kept. If the response chain is missing, source.platformCode
                    // is written again.
                    if (source.apiRequestResponse != null && source.apiRequestResponse?.data != null && source.apiRequestResponse?.data?.sureAd != null) {
                        if (source.apiRequestResponse?.data?.sureAd?.platform != null && source?.apiRequestResponse?.data?.sureAd?.platform!!.length > 0) {
                            biddingMap.put("platformCode", source.apiRequestResponse?.data?.sureAd?.platform!!)
                        }
                    } else {
                        source.platformCode?.let {
                            biddingMap.put("platformCode", it)
                        }
                    }
                }catch (e:Exception){
                    // A failure while reading the response falls back to the SDK's own
                    // platformCode.
                    source.platformCode?.let {
                        biddingMap.put("platformCode", it)
                    }
                }
                biddingList.add(biddingMap)
            }
            val bidding = Gson().toJson(biddingList)
            val comments = Gson().toJson(commonParams)
            LogUtils.e("clsReportRequestPreEvent: $bidding $comments")
            // This is the same call as the bidding report, but with the event name adx_source.
            AdClsLogger.reportEvent(false, "4","adx_source", "app_start", bidding, comments)
        }catch (e:Exception){
            LogUtils.e("clsReportAdsMaterial : ${e}")
        }
    }

    /**
     * 按保量开关选出已加载成功且可用的广告
     */
    private fun getProtectBean(loadAdsBeanList:MutableList<Pair<String, MYAdsLoadedBean>>) : MYAdsLoadedBean? {
        // 按照保量模式走
        if (mGuaranteeSwitch == 1) {
            // The first entry in list order that qualifies is returned. In this mode adSourceType
            // 6 or 4 qualifies.
            loadAdsBeanList.forEach { source ->
                if (source.second.loadAdsSuccess && (source.second.adSourceType == 6 || source.second.adSourceType == 4)) {
                    // 百度
                    if (source.second.sdkType == "BaiDuLianMeng") {
                        // A null baiduSpd fails this check, so that entry is skipped.
                        if (source.second.baiduSpd?.isReady() == true) {
                            return source.second
                        }
                    }
                    // 广点通
                    if (source.second.sdkType == "GuangDianTong") {
                        if (source.second.youLiangHuiSpd?.isValid() == true) {
                            return source.second
                        }
                    }
                    // 快手
                    if (source.second.sdkType == "KuaiShou") {
                        // KuaiShou entries are returned on loadAdsSuccess alone, with no readiness
                        // check.
                        return source.second
                    }
                }
            }
        } else { // 非保量模式下的上报策略
            // Outside guarantee mode only adSourceType 6 qualifies.
            loadAdsBeanList.forEach { source ->
                if (source.second.loadAdsSuccess && source.second.adSourceType == 6) {
                    // 百度
                    if (source.second.sdkType == "BaiDuLianMeng") {
                        if (source.second.baiduSpd?.isReady() == true) {
                            return source.second
                        }
                    }
                    // 广点通
                    if (source.second.sdkType == "GuangDianTong") {
                        if (source.second.youLiangHuiSpd?.isValid() == true) {
                            return source.second
                        }
                    }
                    // 快手
                    if (source.second.sdkType == "KuaiShou") {
                        return source.second
                    }
                }
            }
        }
        return null
    }

    private fun kaiShouReport(winBean:MYAdsLoadedBean, kaiShouWinBean:MYAdsLoadedBean, loadAdsBeanListInBidding:MutableList<Pair<String, MYAdsLoadedBean>>) {
        if (winBean.biddingResult == 0) {
            var index = -1
            if (loadAdsBeanListInBidding.size > 1) {
                // 找到该bean在列表中的索引
                for (i in 0 until loadAdsBeanListInBidding.size) {
                    // The match is by sourceId, so the first entry with the winner's sourceId
                    // counts. If there is more than one entry and none matches, index stays -1 and
                    // no result is reported.
                    if (loadAdsBeanListInBidding[i].second?.sourceId == winBean.sourceId) {
                        index = i
                        break
                    }
                }
                // The entry right after the winner is passed as the third argument. With 3 entries
                // and the winner at index 1, index 2 is passed. A winner at index 2 is last, so
                // null is passed.
                if (index >= 0 && loadAdsBeanListInBidding.size > index + 1) {
                    // 说明还有下一个竞价， 则将下一个bean作为竞价最强。
                    KaishouLoadAdsUtil.get()?.reportBiddingResult(winBean, winBean, loadAdsBeanListInBidding[index + 1].second)
                } else if (index >= 0 && loadAdsBeanListInBidding.size == index + 1) {
                    KaishouLoadAdsUtil.get()?.reportBiddingResult(winBean, winBean, null)
                }
            }else {
                // With zero or one entry there is no search and no next entry, so null is passed.
                KaishouLoadAdsUtil.get()?.reportBiddingResult(winBean, winBean, null)
            }
        } else {
            // When biddingResult is non-zero, kaiShouWinBean is passed as the second argument
            // instead of winBean.
            KaishouLoadAdsUtil.get()?.reportBiddingResult(winBean, kaiShouWinBean, null)
        }
    }

}
