/*
 * Builds and sends the ad SDK's analytics events for SDK init, OAID generation, the delivery
 * response, source requests, material loading and bidding results. Each event method logs a
 * key-node line through logClsReportKeyNode, then builds a JSON body from the ad beans. It
 * serializes getCommonParams, plus position and segment fields where used, as a second JSON
 * string, and passes both to AdsClsLogger.reportEvent inside a try block that logs any exception.
 * adsBiddingReport runs after an ad is chosen: it marks each loaded bean as winner or loser, sends
 * the adx_bidding event from those marks, then hands the same list to MYAdsReportImpl for
 * tracking.
 */
package com.belvirex.ads.manager

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.MyAdConfig
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsMaterialReportInfo
import com.belvirex.ads.cls.AdsClsLogger
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.AESUtil
import com.belvirex.ads.utils.AdsDataUtils
import com.belvirex.ads.utils.CommonUtil
import com.belvirex.ads.utils.DateUtil
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.sdk.logger.LogUtils

/**
 * Needs the Application for device lookups and report uploads, and the device-info helper only for
 * the OAID put into the common params.
 */
class AdReportManager(
    private val application: Application,
    private val deviceInfoHelper: AdDeviceInfoHelper
) {
    private val logTag = "AdReportManager"

    /**
     * Does nothing when adsMap is empty, or when an API-type showBean has no image. Otherwise it
     * writes biddingResult on showBean and on every loaded bean, sends the adx_bidding event and
     * then the tracking request.
     */
    fun adsBiddingReport(
        showBean: MYAdsLoadedBean,
        adsMap: HashMap<String, MYAdsLoadedBean>,
        mHeaderMap: Map<String, Any>?
    ) {
        if (adsMap.isNullOrEmpty()) {
            LogUtils.d(
                logTag, "adx_bidding return adsMap size is zero!!!"
            )
            return
        }
        // The image URL is read from the API response of the shown ad; non-API beans usually have
        // no sureAd here, so the URL stays null for them.
        val sureAd = showBean.apiRequestResponse?.data?.sureAd
        val firstImageUrl: String? =
            sureAd?.ad?.let { ad ->
                if (sureAd?.platform == "OPPO") {
                    // For the OPPO platform the first fileList entry is used; an empty or null
                    // list gives null.
                    ad.fileList?.takeIf { it.isNotEmpty() }?.get(0)?.url
                } else {
                    // Fallback chain for other platforms: img, then image, then the first srcUrls
                    // entry, stopping at the first non-null.
                    ad.img?.url ?: ad.image?.url ?: ad.srcUrls?.getOrNull(0)
                }
            }
        // Only adSourceType values below 4 need an image; for those, a null or blank URL cancels
        // the whole report, leaving every biddingResult untouched.
        if (showBean.adSourceType < 4 && firstImageUrl.isNullOrBlank()) {
            LogUtils.d(
                logTag,
                "adsBiddingReport: adImageUrl is null cancel this bidding report action"
            )
            return
        }
        // Beans that failed to load are neither marked nor reported.
        val adsList: List<MYAdsLoadedBean> = adsMap.values
            .filter { it.loadAdsSuccess }
        // The loser code depends on the shown ad's source type: types 5 and 2 give losers 1, any
        // other type gives 2.
        val isBiddingReal =
            showBean.adSourceType == 5 || showBean.adSourceType == 2
        val lostBiddingResult: Int = if (isBiddingReal) 1 else 2
        var mBiddingResult: Int = lostBiddingResult
        // 先遍历完成竞胜判断，再上报
        adsList.forEach {
            if (showBean.sourceId == it.sourceId) {
                it.biddingResult = 0
                mBiddingResult = 0
            } else {
                it.biddingResult = lostBiddingResult
            }
        }
        // showBean may not be one of the map's values, so its result is set separately: 0 only if
        // some loaded bean shares its sourceId.
        showBean.biddingResult = mBiddingResult
        // Must follow the marking loop, since the event body copies each bean's biddingResult.
        clsReportBiddingEvent(adsList)
        MyAdsLogUtil.e(
            logTag,
            "adsBiddingReport: " + "adsList" + adsList.size + "mHeaderMap " + mHeaderMap
        )
        // A null header map becomes an empty map, so the tracking call always gets a non-null map.
        val finalHeaderMap = mHeaderMap ?: hashMapOf()

        // When no bean loaded successfully, the bidding event is still sent with an empty body,
        // but tracking is skipped.
        if (adsList.isNotEmpty()) {
            MYAdsReportImpl.get(application)
                ?.getTrackBiddingAds(
                    list = adsList, headerMap = finalHeaderMap
                )
        }
    }

    /**
     * Sends the raw delivery response string unparsed, as the single "result" field of an
     * adx_delivery event.
     */
    fun clsDeliveryUpload(response: String) {
        logClsReportKeyNode("adx_delivery", emptyList())
        try {
            // LinkedHashMap keeps insertion order, so the JSON lists the keys in the order they
            // are put. Both the body and the common params go through Gson.
            val jsonObject = LinkedHashMap<String, Any?>()
            jsonObject["result"] = response
            AdsClsLogger.reportEvent(
                false,
                AdsClsLogger.EVENT_TYPE_EXTEND_4,
                "adx_delivery",
                "app_start",
                Gson().toJson(jsonObject),
                Gson().toJson(getCommonParams())
            )
        } catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "clsReportAdsMaterial: ${e.toString()}")
        }
    }

    /**
     * Reports the OAID generation outcome and duration as an adx_oaid event with an empty second
     * tag.
     */
    fun clsReportAdsOaid(generateResult: Int, generateDuration: Long) {
        logClsReportKeyNode("adx_oaid", emptyList())
        LogUtils.d(logTag, "clsReportAdsOaid")
        try {
            val jsonObject = LinkedHashMap<String, Any?>()
            jsonObject["generate_result"] = generateResult
            jsonObject["generate_duration"] = generateDuration
            AdsClsLogger.reportEvent(
                false,
                AdsClsLogger.EVENT_TYPE_EXTEND_4,
                "adx_oaid",
                "",
                Gson().toJson(jsonObject),
                Gson().toJson(getCommonParams())
            )
        } catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "clsReportAdsOaid: ${e.toString()}")
        }
    }

    /**
     * Returns a new map on every call, so callers can add position and segment keys without
     * affecting other events.
     */
    fun getCommonParams(): MutableMap<String, Any?> {
        return hashMapOf<String, Any?>().apply {
            put("first_uid", "")
            put("first_agentcode", "")
            put("terminal", 2)//客户端id Android=2
            put(
                "OSversion", CommonUtil.getSystemVersion()
            )
            // 没有取到 userAgent 时使用 WebView 的 userAgent
            val userAgent = AdsDataUtils.getUserAgent()
            // Both a null and an empty user agent fall back to the WebView one.
            put("ua", if (userAgent.isNullOrEmpty()) AdsDataUtils.getWebViewUserAgent() else userAgent)
            put("mac", CommonUtil.getMacAddress(application))
            put("ssid", CommonUtil.getSSID(application))
            put("imei", CommonUtil.getImei(application))
            put("oaid", deviceInfoHelper.getOAID())
            put(
                "ext", MyAdConfig.getInstance().ext
            )//扩展字段
            put("adx_version", MYAdsManager.versionName)
            put(key = "appid", MyAdConfig.getInstance().appId)
            MyAdsLogUtil.d(
                logTag, "adx_version: " + MYAdsManager.versionName
            )
        }
    }

    /**
     * The init time is formatted from the device clock at call time, not when the SDK actually
     * finished initializing.
     */
    fun sdkInitReport(initResult: Int) {
        logClsReportKeyNode("adx_init", emptyList())
        try {
            val jsonObject = LinkedHashMap<String, Any?>()
            jsonObject["init_hms"] = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")
            jsonObject["init_result"] = initResult
            AdsClsLogger.reportEvent(
                false,
                AdsClsLogger.EVENT_TYPE_EXTEND_4,
                "adx_init",
                "app_start",
                Gson().toJson(jsonObject),
                Gson().toJson(getCommonParams())
            )
        } catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "clsReportAdsMaterial: ${e.toString()}")
        }
    }

    /**
     * Has no try block of its own; clsReportRequestPreEvent builds both strings beforehand and
     * calls this from a delayed main-thread task.
     */
    private fun reportSourceEvent(
        jsonString: String, commonParamsString: String
    ) {
        AdsClsLogger.reportEvent(
            false, AdsClsLogger.EVENT_TYPE_EXTEND_4, "adx_source", "app_start", jsonString, commonParamsString
        )
    }

    /**
     * Only writes a local log line. Ad types are de-duplicated in first-seen order, so [1, 1, 3]
     * prints two entries, and an empty list prints "[]".
     */
    fun logClsReportKeyNode(scene: String, adList: List<Int>) {
        val reportAdTypeText =
            if (adList.isEmpty()) "[]" else adList.distinct().joinToString(prefix = "[", postfix = "]") {
                MyAdsLogFormat.adType(it)
            }
        val stateManager = AdStateManager.getInstance()
        val currentDisplayType = stateManager.currentShowAdType
        val currentDisplayText = MyAdsLogFormat.adType(currentDisplayType)
        val resolvedDisplayText = MyAdsLogFormat.adType(
            stateManager.resolveInteractionAdType()
        )
        MyAdsLogUtil.d(
            logTag, "[关键节点][CLS] scene=$scene, " + "reportAdType=$reportAdTypeText, " + "currentShowAdType=$currentDisplayText, " + "resolvedShowAdType=$resolvedDisplayText"
        )
    }

    /**
     * Sends one adx_material entry per material report that MYAdsReportImpl derives from adList,
     * enriched with SDK version and platform from the bean with the same sourceId.
     */
    fun clsReportAdsMaterial(adList: List<MYAdsLoadedBean>) {
        val reportAdTypes = adList.map { it.adType }
        logClsReportKeyNode("adx_material", reportAdTypes)
        // Overwritten for each report, so the header carries the segment of the last report, or
        // empty strings when there are none.
        var segmentId = ""
        var segmentRequestId = ""
        try {
            // 获取广告物料中间结果
            val mAdsMaterialReportInfoAPIS = MYAdsReportImpl
                .get(application)
                ?.getAdsMaterialReportData(list = adList)

            // If the result map is null or "materialReports" is missing or not a list, the cast
            // gives null and the event is still sent with the body "[]".
            val reportDataList = mutableListOf<Map<String, Any?>>()
            (mAdsMaterialReportInfoAPIS?.get("materialReports") as? MutableList<MYAdsMaterialReportInfo>)
                ?.forEach { infos ->
                    segmentId = infos.segmentId.orEmpty()
                    segmentRequestId = infos.segmentRequestId.orEmpty()
                    val reportData = hashMapOf<String, Any?>()
                    reportData["fillHms"] = infos.fillHms
                    reportData["loadDuration"] = infos.loadDuration
                    reportData["loadStatus"] = infos.loadStatus
                    reportData["loadcode"] = infos.loadHms
                    reportData["responseEcpm"] = infos.responseEcpm.orEmpty()
                    reportData["sourceid"] = infos.sourceId.orEmpty()
                    reportData["sourceRequestId"] = infos.sourceRequestId.orEmpty()
                    reportData["adSourceType"] = infos.sourceType
                    // Every bean with a matching sourceId is applied in order, so with duplicates
                    // the later bean's values win.
                    adList.forEach {
                        if (it.sourceId == infos.sourceId) {
                            try {
                                val thirdAdSdkVersion = when (it.sdkType) {
                                    "GuangDianTong" -> "4.660.1530"
                                    "KuaiShou" -> "4.9.20.1"
                                    "BaiDuLianMeng" -> "9.4.2"
                                    else -> null
                                }
                                thirdAdSdkVersion?.let {
                                    reportData["thirdAdSdkVersion"] = it
                                }
                                it.platformCode?.let {
                                    reportData["platformCode"] = it
                                }
                            } catch (e: Exception) {
                                MyAdsLogUtil.e(
                                    logTag,
                                    "clsReportAdsMaterial thirdAdSdkVersion : " + e.toString()
                                )
                            }
                            try {
                                // Runs after the bean's platformCode is set, so the API response's
                                // platform replaces it whenever present.
                                it.apiRequestResponse?.data?.sureAd?.platform?.let {
                                    reportData["platformCode"] = it
                                }
                            } catch (e: Exception) {
                                MyAdsLogUtil.e(
                                    logTag, "try get clsReport platformCode params error is : $e"
                                )
                            }
                        }
                    }
                    reportDataList.add(reportData)
                }
            val jsonString = Gson().toJson(reportDataList)
            val mHeaderMap = getCommonParams()
            val entity = MyAdConfig.getInstance().adsConfigInfo
            // A missing position id or position type is sent as an empty string rather than
            // omitted.
            mHeaderMap["positionid"] = MyAdConfig.getInstance().positionId ?: ""
            mHeaderMap["positiontype"] =
                entity?.positionType ?: ""
            mHeaderMap["segmentid"] = segmentId
            mHeaderMap["segmentRequestId"] = segmentRequestId
            val commonParamsString = Gson().toJson(mHeaderMap)
            AdsClsLogger.reportEvent(
                false,
                AdsClsLogger.EVENT_TYPE_EXTEND_4,
                "adx_material",
                "app_start",
                jsonString,
                commonParamsString
            )
        } catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "clsReportAdsMaterial: ${e.toString()}")
        }
    }


    /**
     * Serializes one entry per bean with timing, biddingResult, encrypted price, source ids and
     * SDK version, and sends it as adx_bidding; a null list produces the body "[]".
     */
    fun clsReportBiddingEvent(adsList: List<MYAdsLoadedBean>?) {
        logClsReportKeyNode("adx_bidding", adsList?.map { it.adType } ?: emptyList())
        var segmentId = ""
        var segmentRequestId = ""

        try {

            val reportDataList = mutableListOf<Map<String, Any?>>()
            val stateManager = AdStateManager.getInstance()
            adsList?.forEach {
                val apiWinningSourceId =
                    stateManager.getApiWinningSourceIdForAdType(it.adType)
                // Beans of source type 2 are left out when AdStateManager has a non-blank API
                // winner for that ad type and the bean is not it; with a blank winner id all
                // type-2 beans are kept.
                if (it.adSourceType == 2 &&
                    apiWinningSourceId.isNotBlank() &&
                    it.sourceId != apiWinningSourceId
                ) {
                    return@forEach
                }
                val sourceId = it.sourceId.orEmpty()
                val sourceRequestId = it.sourceRequestId.orEmpty()
                // As in clsReportAdsMaterial, the header ends up with the segment values of the
                // last bean reported.
                segmentId = it.segmentId.orEmpty()
                segmentRequestId = it.segmentRequestId.orEmpty()
                val reportData = hashMapOf<String, Any?>()
                reportData["biddingStartHms"] = it.startLoadTime
                reportData["biddingEndHms"] = it.endLoadTime
                reportData["biddingDuration"] = it.loadAdsCostTime
                // 竞价结果，0 为竞价成功
                reportData["biddingResult"] = it.biddingResult
                // The price goes out only in the form returned by AESUtil.aesEncrypt on its string
                // form, never as a plain number.
                reportData["winPrice"] = AESUtil.aesEncrypt(
                    it.price.toString(), "AES_KEY_16_BYTES"
                )
                reportData["sourceid"] = sourceId
                reportData["sourceRequestId"] = sourceRequestId
                reportData["adSourceType"] = it.adSourceType
                try {
                    // Known sdkType values map to a fixed version string. For unknown types the
                    // platformCode key is always written, as an empty string when null, while
                    // known types add it only when it is non-null.
                    val thirdAdSdkVersion = when (it.sdkType) {
                        "OctopusMobile" -> "2.6.1.8"
                        "GuangDianTong" -> "4.660.1530"
                        "Ubix" -> "2.9.0"
                        "TakuADX" -> "6.5.48"
                        "SHANGHAILINGYE" -> "3.4.9"
                        "KuaiShou" -> "4.9.20.1"
                        "BaiDuLianMeng" -> "9.4.2"
                        else -> null
                    }
                    if (thirdAdSdkVersion != null) {
                        reportData["thirdAdSdkVersion"] = thirdAdSdkVersion
                        it.platformCode?.let { platformCode ->
                            reportData["platformCode"] = platformCode
                        }
                    } else {
                        //目前还未明确当前渠道的版本号。先互通平台值。
                        reportData["platformCode"] = it.platformCode ?: ""
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(
                        logTag, "clsReportAdsMaterial thirdAdSdkVersion : " + e.toString()
                    )
                }
                // Applied last, so a platform from the API response overrides either platformCode
                // value chosen above.
                try {
                    it.apiRequestResponse?.data?.sureAd?.platform?.let {
                        reportData["platformCode"] = it
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(
                        logTag, "try get clsReport platformCode params error is : $e"
                    )
                }
                reportDataList.add(reportData)
            }
            val jsonString = Gson().toJson(reportDataList)
            val mHeaderMap = getCommonParams()
            val entity = MyAdConfig.getInstance().adsConfigInfo
            mHeaderMap["positionid"] = MyAdConfig.getInstance().positionId ?: ""
            mHeaderMap["positiontype"] =
                entity?.positionType ?: ""
            mHeaderMap["segmentid"] = segmentId
            mHeaderMap["segmentRequestId"] = segmentRequestId
            val commonParamsString = Gson().toJson(mHeaderMap)
            AdsClsLogger.reportEvent(
                false,
                AdsClsLogger.EVENT_TYPE_EXTEND_4,
                "adx_bidding",
                "app_start",
                jsonString,
                commonParamsString
            )
        } catch (e: Exception) {
            MyAdsLogUtil.e(logTag, "clsReportAdsMaterial : ${e.toString()}")
        }
    }

    /**
     * Records the request start of each source as adx_source. The body and header are built at
     * once on the calling thread, and the send happens 200 ms later on the main thread.
     */
    fun clsReportRequestPreEvent(list: List<MYAdsLoadedBean>) {
        logClsReportKeyNode("adx_source", list.map { it.adType })
        try {
            MyAdsLogUtil.e(
                logTag, "只有API广告列表，开始请求API广告 - 数量 : clsReportRequestPreEvent" + list.size
            )
            var segmentId = ""
            var segmentRequestId = ""
            var mSourcePosId = ""

            val reportDataList = mutableListOf<Map<String, Any?>>()
            val entity: MYAdsDeliveryResponse.AdvancedConfiguration? =
                MyAdConfig.getInstance().adsConfigInfo
            val positionType = entity?.positionType ?: ""
            list.forEach {
                val sourceId = it.sourceId.orEmpty()
                val sourceRequestId = it.sourceRequestId.orEmpty()
                segmentId = it.segmentId.orEmpty()
                segmentRequestId = it.segmentRequestId.orEmpty()
                mSourcePosId = it.posId.orEmpty()
                val reportData: HashMap<String, Any?> =
                    hashMapOf<String, Any?>()
                // A millisecond epoch value taken while building the body, so every entry gets
                // nearly the same time.
                reportData["request_hms"] = System.currentTimeMillis()
                reportData["sourceid"] = sourceId
                reportData["sourceRequestId"] = sourceRequestId
                reportData["adSourceType"] = it.adSourceType
                try {
                    val thirdAdSdkVersion = when (it.sdkType) {
                        "OctopusMobile" -> "2.6.1.8"
                        "GuangDianTong" -> "4.660.1530"
                        "Ubix" -> "2.9.0"
                        "TakuADX" -> "6.5.48"
                        "SHANGHAILINGYE" -> "3.4.9"
                        "KuaiShou" -> "4.9.20.1"
                        "BaiDuLianMeng" -> "9.4.2"
                        else -> null
                    }
                    if (thirdAdSdkVersion != null) {
                        reportData["thirdAdSdkVersion"] = thirdAdSdkVersion
                    }
                    it.platformCode?.let {
                        reportData["platformCode"] = it
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(
                        logTag, "clsReportAdsMaterial thirdAdSdkVersion : " + e.toString()
                    )
                }
                try {
                    it.apiRequestResponse?.data?.sureAd?.platform?.let {
                        reportData["platformCode"] = it
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(
                        logTag, "try get clsReport platformCode params error is : $e"
                    )
                }
                reportDataList.add(reportData)
            }
            val jsonString = Gson().toJson(reportDataList)
            val mHeaderMap = getCommonParams()
            mHeaderMap["positionid"] = MyAdConfig.getInstance().positionId ?: ""
            mHeaderMap["positiontype"] = positionType
            mHeaderMap["segmentid"] = segmentId
            mHeaderMap["segmentRequestId"] = segmentRequestId
            val commonParamsString = Gson().toJson(mHeaderMap)
            MyAdsLogUtil.e(
                logTag,
                "只有API广告列表，开始请求API广告 - 数量 : adx_source " + Thread.currentThread().name
            )
            // The lambda captures the finished strings, so later changes to the beans or the
            // config do not alter what is sent; an exception inside reportSourceEvent is not
            // caught by the surrounding try.
            Handler(Looper.getMainLooper()).postDelayed({
                reportSourceEvent(
                    jsonString, commonParamsString
                )
            }, 200L)

        } catch (e: Exception) {
            MyAdsLogUtil.e(
                logTag, "只有API广告列表，开始请求API广告 - 数量 : $e"
            )
        }
    }

    companion object
}
