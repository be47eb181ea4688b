/*
 * Reports ad lifecycle events and runs the SDK's ad network calls. trackImpress, trackClick and
 * trackAdsClose turn an MYAdsLoadedBean into a one-item JSON log plus common params and pass both
 * to AdsClsLogger.reportEvent. Impressions and closes are deduplicated per segmentRequestId
 * through two bounded maps kept in the companion object. The Rx request methods post JSON bodies
 * through the MYAdsApi proxy from RequestUtils and hand results to listeners, or in getApiAdsData
 * also to a CompletableDeferred. getApiAdsData runs normalizeSureAdByPlatform on each response
 * before fillLoadedBeanAndUpdateAdsMap, so the response stored on the bean already holds the
 * unified landing, image, monitor and price fields; further methods build bidding, source and
 * material report payloads from lists of loaded beans.
 */
package com.belvirex.ads.network

import android.annotation.SuppressLint
import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.MyAdConfig
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.ads.bean.MYAdsBiddingReportInfo
import com.belvirex.ads.bean.MYAdsConfigResponse
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsMaterialReportInfo
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MYAdsSourceReportInfo
import com.belvirex.ads.bean.MyDeliveryResponse
import com.belvirex.ads.cls.AdsClsLogger
import com.belvirex.ads.listener.MyAdApplyListener
import com.belvirex.ads.listener.MyAdDeliveryListener
import com.belvirex.ads.listener.MyAdLoadListener
import com.belvirex.ads.listener.MyDeliveryListener
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.utils.AESUtil
import com.belvirex.ads.utils.AdsDataUtils
import com.belvirex.ads.utils.BiddingImpl
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.logger.LogUtils
import com.tencentcloudapi.cls.android.scheme.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CompletableDeferred
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Instances hold no fields of their own; the singleton, the two dedupe maps and the material
 * status codes all live in the companion object, so every instance shares the same dedupe state.
 */
class MYAdsReportImpl {

    /**
     * Builds a play-progress record with progress fixed at 50 and trackStatus 1; each argument may
     * be null and is stored as given, because the map's values are nullable.
     */
    fun trackPlay(
        adsId: String?,
        sc: String?,
        sourceRequestId: String?,
        segmentRequestId: String?,
        sourceType: Int?
    ) {
        val map: MutableMap<String, Any?> = HashMap()
        map["sc"] = sc
        map["adId"] = adsId
        map["progress"] = 50
        //分层级策略请求 ID
        map["sourceRequestId"] = sourceRequestId
        //分层 ID
        map["segmentRequestId"] = segmentRequestId
        //层级类型
        map["sourceType"] = sourceType
        //外接接口版本，当前内容接口版本为：v3
        map["apiVersion"] = 3
        map["trackTime"] = System.currentTimeMillis()
        map["trackStatus"] = 1
        map["packageName"] = AppUtils.getPackageName(MYAdsManager.instance.application)
        map["clientVersion"] = AppUtils.getAppVersion(MYAdsManager.instance.application)
        RequestUtils.createAdApi(MYAdsApi::class.java)
    }

    fun trackImpress(business: MYAdsLoadedBean?, sc: String) {
        val map: MutableMap<String, Any?> = HashMap()
        // When business is null both comparisons are false, so inside the block the compiler
        // treats business as non-null and sourceId can be read without a safe call; adId and sc
        // are filled only for source types 1 and 2.
        if (business?.adSourceType == 1 || business?.adSourceType == 2) {
            map["adId"] = business.sourceId ?: ""
            map["sc"] = sc
        }
        //分层级策略请求 ID
        map["sourceRequestId"] = business?.sourceRequestId ?: ""
        //分层 ID
        map["segmentRequestId"] = business?.segmentRequestId ?: ""
        //层级类型
        map["sourceType"] = business?.adSourceType ?: 0
        //外接接口版本，当前内容接口版本为：v3
        map["apiVersion"] = 3
        map["trackTime"] = System.currentTimeMillis()
        map["trackStatus"] = 1
        map["packageName"] = MYAdsManager.instance.application?.packageName ?: ""
        map["clientVersion"] = AppUtils.getAppVersion(MYAdsManager.instance.application)
        //保存到CLS
        try {
            // Writes only a debug line naming the scene and ad types; it runs before the payload
            // is built, so it is logged even if a later step throws.
            logAdScene("adx_impress", business?.adType)

            val body = ArrayList<Any>()
            val sourceId = business?.sourceId ?: ""
            val sourceRequestId = business?.sourceRequestId ?: ""
            val segmentId = business?.segmentId ?: ""
            val segmentRequestId = business?.segmentRequestId ?: ""
            val posId = business?.posId ?: ""
            val positionType = MYAdsManager.instance.adsConfigInfo?.positionType ?: ""

            val sourceBody = mutableMapOf<String, Any>()
            // The impression time is the bean's load start time, not the current time; with a null
            // bean it becomes 0L.
            sourceBody["impress_hms"] = business?.startLoadTime ?: 0L
            sourceBody["sourceid"] = sourceId
            sourceBody["sourceRequestId"] = sourceRequestId
            sourceBody["adSourceType"] = business?.adSourceType ?: 0

            // 获取SDK名称（如果有）
            val sdkName = business?.sdkType
            // 判断平台和版本
            when (sdkName) {
                "OctopusMobile" -> sourceBody["thirdAdSdkVersion"] = "2.6.1.8"
                "GuangDianTong" -> sourceBody["thirdAdSdkVersion"] = "4.660.1530"
                "Ubix" -> sourceBody["thirdAdSdkVersion"] = "2.9.0"
                "TakuADX" -> sourceBody["thirdAdSdkVersion"] = "6.5.48"
                "SHANGHAILINGYE" -> sourceBody["thirdAdSdkVersion"] = "3.4.9"
                "KuaiShou" -> sourceBody["thirdAdSdkVersion"] = "4.9.20.1"
                "BaiDuLianMeng" -> sourceBody["thirdAdSdkVersion"] = "9.4.2"
            }

            // 仅已知SDK附带平台编码
            if (sourceBody.containsKey("thirdAdSdkVersion")) {
                // For example, a listed sdkType with platformCode "p" adds platformCode "p"; an
                // unlisted sdkType with the same bean adds no platformCode at this step.
                business?.platformCode?.let { sourceBody["platformCode"] = it }
            }
            // A non-null sureAd.platform from the API response overwrites any platformCode set
            // above, whatever the sdkType; the empty catch keeps a failure here from aborting the
            // whole report.
            try {
                if (business?.apiRequestResponse?.data != null) {
                    if (business.apiRequestResponse?.data != null && business.apiRequestResponse?.data?.sureAd != null && business.apiRequestResponse?.data?.sureAd?.platform != null) {
                        sourceBody["platformCode"] =
                            business.apiRequestResponse?.data?.sureAd?.platform!!
                    }
                }
            } catch (e: Exception) {
            }

            // The log is a JSON array holding this single map, so the serialized form looks like
            // [{"impress_hms":...,"sourceid":...}].
            body.add(sourceBody)
            val gson = Gson()
            val logs = gson.toJson(body)
            // Position and segment identifiers are added on top of the common params and
            // serialized separately into the param string passed beside the log.
            val params = MYAdsManager.instance.getCommonParams()
            params["positionid"] = MyAdConfig.getInstance().positionId ?: ""
            params["positiontype"] = positionType
            params["segmentid"] = segmentId
            params["segmentRequestId"] = segmentRequestId
            val param = gson.toJson(params)

            // ✅ CLS去重：检查segmentRequestId是否已经上报
            if (segmentRequestId.isNotBlank()) {
                // The check and the insert run together under the map's lock, so two concurrent
                // impressions with the same segmentRequestId produce one report; the report call
                // itself runs after the lock is released.
                var shouldReport = false

                synchronized(MYAdsReportImpl.impressReportedSegmentIds) {
                    if (!MYAdsReportImpl.impressReportedSegmentIds.containsKey(segmentRequestId)) {
                        // Only the presence of the key matters for dedupe; the stored timestamp is
                        // never read in this class.
                        MYAdsReportImpl.impressReportedSegmentIds[segmentRequestId] = System.currentTimeMillis()
                        shouldReport = true
                    }
                }

                if (shouldReport) {
                    AdsClsLogger.reportEvent(false, topic_id = AdsClsLogger.EVENT_TYPE_EXTEND_4, event = "adx_impress", user = "app_start", log = logs, param = param)
                } else {
                    // Example: a second trackImpress for segmentRequestId "s1" lands here and only
                    // writes this debug line; "s1" can report again only after 200 newer ids have
                    // pushed it out of the map.
                    MyAdsLogUtil.d("MYAdsReportImpl", "[关键节点] CLS曝光上报去重 - segmentRequestId: $segmentRequestId, sourceId: $sourceId")
                }
            } else {
                // A blank segmentRequestId skips dedupe entirely, so every such call sends its own
                // adx_impress event.
                AdsClsLogger.reportEvent(false, topic_id = AdsClsLogger.EVENT_TYPE_EXTEND_4, event = "adx_impress", user = "app_start", log = logs, param = param)
            }
        } catch (e: Exception) {
            // Any exception from building or sending the log is caught and logged with its
            // message, so trackImpress never throws to its caller.
            LogUtils.e("MYAdsReportImpl", e.message ?: "")
        }
        RequestUtils.createAdApi(MYAdsApi::class.java)
    }

    fun trackClick(
        ads: MYAdsLoadedBean?,
        sc: String,
        viewType: Int,
        down_x: Int,
        down_y: Int,
        up_x: Int,
        up_y: Int
    ) {
        val map: MutableMap<String, Any?> = HashMap()
        //广告 ID，即开发者申请的广告位 ID，交互类型sourceType为 1 和 2 时需要上报
        var VIEWTYPE = 1
        // VIEWTYPE starts at 1 and takes the caller's viewType only for source types 1 and 2,
        // together with the touch coordinates and sc.
        if (ads?.adSourceType == 1 || ads?.adSourceType == 2) {
            map["adId"] = ads.sourceId ?: ""
            map["sc"] = sc
            map["downX"] = down_x
            map["downY"] = down_y
            map["upX"] = up_x
            map["upY"] = up_y
            VIEWTYPE = viewType
        }
        // Example: sourceType 3 with viewType 4 stores interactive 1 here, while the log below
        // still records interaction 4.
        map["interactive"] = VIEWTYPE
        //分层级策略请求 ID
        map["sourceRequestId"] = ads?.sourceRequestId ?: ""
        //分层 ID
        map["segmentRequestId"] = ads?.segmentRequestId ?: ""
        //层级类型
        map["sourceType"] = ads?.adSourceType ?: 0
        //外接接口版本，当前内容接口版本为：v3
        map["apiVersion"] = 3
        map["trackTime"] = System.currentTimeMillis()
        map["trackStatus"] = 1
        map["packageName"] = MYAdsManager.instance.application?.packageName ?: ""
        map["clientVersion"] = AppUtils.getAppVersion(MYAdsManager.instance.application)
        //上报CLS
        try {
            logAdScene("adx_click", ads?.adType)

            val body = ArrayList<Any>()
            val sourceId = ads?.sourceId ?: ""
            val sourceRequestId = ads?.sourceRequestId ?: ""
            val segmentId = ads?.segmentId ?: ""
            val segmentRequestId = ads?.segmentRequestId ?: ""
            val posId = ads?.posId ?: ""
            val positionType = MYAdsManager.instance.adsConfigInfo?.positionType ?: ""

            val sourceBody = mutableMapOf<String, Any>()

            // Like the impression time, the click time is the bean's load start time, or 0L when
            // ads is null.
            sourceBody["click_hms"] = ads?.startLoadTime ?: 0L
            // The log always records the raw viewType, regardless of source type, unlike the
            // interactive value chosen above.
            sourceBody["interaction"] = viewType
            // shakesensitive is read from the global MyAdConfig, not from the ad bean.
            sourceBody["shakesensitive"] = MyAdConfig.getInstance().shakeSensitivity
            sourceBody["sourceid"] = sourceId
            sourceBody["sourceRequestId"] = sourceRequestId
            sourceBody["adSourceType"] = ads?.adSourceType ?: 0

            // 获取SDK名称（如果有）
            val sdkName = ads?.sdkType
            // 判断平台和版本
            when (sdkName) {
                "OctopusMobile" -> sourceBody["thirdAdSdkVersion"] = "2.6.1.8"
                "GuangDianTong" -> sourceBody["thirdAdSdkVersion"] = "4.660.1530"
                "Ubix" -> sourceBody["thirdAdSdkVersion"] = "2.9.0"
                "TakuADX" -> sourceBody["thirdAdSdkVersion"] = "6.5.48"
                "SHANGHAILINGYE" -> sourceBody["thirdAdSdkVersion"] = "3.4.9"
                "KuaiShou" -> sourceBody["thirdAdSdkVersion"] = "4.9.20.1"
                "BaiDuLianMeng" -> sourceBody["thirdAdSdkVersion"] = "9.4.2"
            }
            // 仅已知SDK附带平台编码
            if (sourceBody.containsKey("thirdAdSdkVersion")) {
                // As in trackImpress, the bean's platformCode is added only when the sdkType
                // matched one of the listed names.
                ads?.platformCode?.let { sourceBody["platformCode"] = it }
            }
            // sureAd.platform from the API response takes precedence over the bean's platformCode;
            // errors here are swallowed so the click is still reported.
            try {
                if (ads?.apiRequestResponse?.data != null) {
                    if (ads?.apiRequestResponse?.data != null && ads?.apiRequestResponse?.data?.sureAd != null && ads?.apiRequestResponse?.data?.sureAd?.platform != null) {
                        sourceBody["platformCode"] =
                            ads?.apiRequestResponse?.data?.sureAd?.platform!!
                    }
                }
            } catch (e: Exception) {
            }
            body.add(sourceBody)
            val gson = Gson()
            val logs = gson.toJson(body)
            val params = MYAdsManager.instance.getCommonParams()
            params["positionid"] = MyAdConfig.getInstance().positionId ?: ""
            params["positiontype"] = positionType
            params["segmentid"] = segmentId
            params["segmentRequestId"] = segmentRequestId
            val param = gson.toJson(params)
            // Clicks are not deduplicated, so each call sends one adx_click event; any exception
            // in this block is swallowed without logging.
            AdsClsLogger.reportEvent(
                false,
                topic_id = AdsClsLogger.EVENT_TYPE_EXTEND_4,
                event = "adx_click",
                user = "app_start",
                log = logs,
                param = param
            )
        } catch (e: Exception) {
        }

        RequestUtils.createAdApi(MYAdsApi::class.java)
    }

    /**
     * time is written as impressDuration; sc takes the close type string, or an empty string when
     * it is null.
     */
    fun trackAdsClose(ads: MYAdsLoadedBean?, type: String?, time: Int) {
        val map: MutableMap<String, Any?> = HashMap()
//        广告 ID，即开发者申请的广告位 ID，交互类型sourceType为 1 和 2 时需要上报
        if ((ads?.adSourceType == 1 || ads?.adSourceType == 2)) {
            map["adId"] = ads.sourceId ?: ""
            map["sc"] = type ?: ""
        }
        //分层级策略请求 ID
        map["sourceRequestId"] = ads?.sourceRequestId ?: ""
        //分层 ID
        map["segmentRequestId"] = ads?.segmentRequestId ?: ""
        //层级类型
        map["sourceType"] = ads?.adSourceType ?: 0
        //外接接口版本，当前内容接口版本为：v3
        map["apiVersion"] = 3
        map["trackTime"] = System.currentTimeMillis()
        map["trackStatus"] = 1
        //活动播放时间
        map["impressDuration"] = time
        map["packageName"] = MYAdsManager.instance.application?.packageName ?: ""
        map["clientVersion"] = AppUtils.getAppVersion(MYAdsManager.instance.application)
        //保存到CLS
        try {
            logAdScene("adx_close", ads?.adType)

            val body = ArrayList<Any>()
            val sourceId = ads?.sourceId ?: ""
            val sourceRequestId = ads?.sourceRequestId ?: ""
            val segmentId = ads?.segmentId ?: ""
            val segmentRequestId = ads?.segmentRequestId ?: ""
            val posId = ads?.posId ?: ""
            val positionType = MYAdsManager.instance.adsConfigInfo?.positionType ?: ""

            val sourceBody = mutableMapOf<String, Any>()
            // The close time comes from the bean's load end time, not from the moment of closing;
            // close_type is always 0 here.
            sourceBody["close_hms"] = ads?.endLoadTime ?: 0L
            sourceBody["close_type"] = 0
            sourceBody["shakesensitive"] = MyAdConfig.getInstance().shakeSensitivity
            sourceBody["sourceid"] = sourceId
            sourceBody["sourceRequestId"] = sourceRequestId
            // A null ads bean gives an empty string for adSourceType here, where impressions and
            // clicks use 0.
            sourceBody["adSourceType"] = ads?.adSourceType ?: ""

            // 获取SDK名称（如果有）
            val sdkName = ads?.sdkType
            // 判断平台和版本
            when (sdkName) {
                "OctopusMobile" -> sourceBody["thirdAdSdkVersion"] = "2.6.1.8"
                "qttunion" -> sourceBody["thirdAdSdkVersion"] = "3.477.11.443"
                "GuangDianTong" -> sourceBody["thirdAdSdkVersion"] = "4.660.1530"
                "Ubix" -> sourceBody["thirdAdSdkVersion"] = "2.9.0"
                "TakuADX" -> sourceBody["thirdAdSdkVersion"] = "6.5.48"
                "SHANGHAILINGYE" -> sourceBody["thirdAdSdkVersion"] = "3.4.9"
                "KuaiShou" -> sourceBody["thirdAdSdkVersion"] = "4.9.20.1"
                "BaiDuLianMeng" -> sourceBody["thirdAdSdkVersion"] = "9.4.2"
            }

            // Unlike impressions and clicks, the bean's platformCode is copied whether or not the
            // sdkType matched; a non-null sureAd.platform below still overrides it.
            ads?.platformCode?.let { sourceBody["platformCode"] = it }
            try {
                if (ads?.apiRequestResponse?.data != null) {
                    if (ads?.apiRequestResponse?.data != null && ads?.apiRequestResponse?.data?.sureAd != null && ads?.apiRequestResponse?.data?.sureAd?.platform != null) {
                        sourceBody["platformCode"] =
                            ads?.apiRequestResponse?.data?.sureAd?.platform!!
                    }
                }
            } catch (e: Exception) {
            }

            body.add(sourceBody)
            val gson = Gson()
            val logs = gson.toJson(body)
            val params = MYAdsManager.instance.getCommonParams()
            params["positionid"] = MyAdConfig.getInstance().positionId ?: ""
            params["positiontype"] = positionType
            params["segmentid"] = segmentId
            params["segmentRequestId"] = segmentRequestId
            val param = gson.toJson(params)

            // ✅ CLS去重：检查segmentRequestId是否已经上报
            if (segmentRequestId.isNotBlank()) {
                var shouldReport = false

                // Closes use their own map, so one segmentRequestId can report one impression and
                // one close; the locking and blank-id rules match trackImpress.
                synchronized(MYAdsReportImpl.closeReportedSegmentIds) {
                    if (!MYAdsReportImpl.closeReportedSegmentIds.containsKey(segmentRequestId)) {
                        MYAdsReportImpl.closeReportedSegmentIds[segmentRequestId] = System.currentTimeMillis()
                        shouldReport = true
                    }
                }

                if (shouldReport) {
                    AdsClsLogger.reportEvent(false, topic_id = AdsClsLogger.EVENT_TYPE_EXTEND_4, event = "adx_close", user = "app_start", log = logs, param = param)
                } else {
                    MyAdsLogUtil.d("MYAdsReportImpl", "[关键节点] CLS关闭上报去重 - segmentRequestId: $segmentRequestId, sourceId: $sourceId")
                }
            } else {
                AdsClsLogger.reportEvent(false, topic_id = AdsClsLogger.EVENT_TYPE_EXTEND_4, event = "adx_close", user = "app_start", log = logs, param = param)
            }
        } catch (e: Exception) {
        }

        RequestUtils.createAdApi(MYAdsApi::class.java)
    }

    /** Logs the config (adx_config) scene. */
    internal fun logAdxConfig() = logAdScene("adx_config", null)

    /**
     * Produces only a debug line; a null adType is shown as "[]", and the current and resolved
     * show ad types come from AdStateManager at the moment of the call.
     */
    private fun logAdScene(scene: String, adType: Int?) {
        val reportAdType = adType?.let { MyAdsLogFormat.adType(it) } ?: "[]"
        val stateManager = AdStateManager.getInstance()
        MyAdsLogUtil.d(
            "MYAdsReportImpl",
            "[关键节点][CLS] scene=$scene, reportAdType=$reportAdType, currentShowAdType=" +
                    MyAdsLogFormat.adType(stateManager.currentShowAdType) + ", resolvedShowAdType=" +
                    MyAdsLogFormat.adType(stateManager.resolveInteractionAdType())
        )
    }

    /**
     * Sends a GET to the given url, passing the observable through ApiCostTracker.track under a
     * fixed label; both subscription and callbacks run on the io scheduler, and the outcome is
     * only logged.
     */
    fun getiFLYTEK(url: String?) {
        ApiCostTracker.track(
            "MYAdsReportImpl",
            "GET <streaming url>",
            RequestUtils.createAdApi(MYAdsApi::class.java).getiFLYTEK(url)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<Void>() {
                override fun onNext(response: Void) {
                    MyAdsLogUtil.d("MYAdsReportImpl", "是否正常返回:$response")
                }

                override fun onError(e: Throwable) {
                    MyAdsLogUtil.d("MYAdsReportImpl", "警告失败:${e.message}")
                }

                override fun onComplete() {}
            })
    }

    fun getV2Delivery(listener: MyDeliveryListener?) {
        // The JSON body is taken from BiddingImpl's deliveryParam for the current application, not
        // from a caller argument.
        val deliveryParam = BiddingImpl(MYAdsManager.instance.application).deliveryParam
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            deliveryParam
        )
        val api = RequestUtils.createAdApi(MYAdsApi::class.java)
        // The tag comes from the ext map under "tag"; a missing or non-String value becomes null
        // through the safe cast and is then sent as an empty string.
        val tag = MyAdConfig.getInstance().ext?.get("tag") as? String
        ApiCostTracker.track("MYAdsReportImpl", "POST /api/adssp/adx/v2/delivery", api.delivery(tag ?: "", body))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<MyDeliveryResponse>() {
                // Callbacks run on the Android main thread; success passes true with the response,
                // and any error passes false with null.
                override fun onNext(response: MyDeliveryResponse) {
                    MyAdsLogUtil.d("MYAdsReportImpl", "发送维度返回: $response")
                    listener?.onResponse(true, response)
                }

                override fun onError(e: Throwable) {
                    MyAdsLogUtil.d("MYAdsReportImpl", "发送维度失败: ${e.message}")
                    listener?.onResponse(false, null)
                }

                override fun onComplete() {}
            })
    }

    fun getAdsConfigData(paramJson: String, ms: Int, listener: MyAdDeliveryListener?) {
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            paramJson
        )
        val api = RequestUtils.createAdApi(MYAdsApi::class.java)
        val tag = MyAdConfig.getInstance().ext?.get("tag") as? String
        ApiCostTracker.track("MYAdsReportImpl", "POST /api/adssp/adx/v2/adxConfig", api.adxConfig(tag ?: "", body))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<MYAdsConfigResponse>() {
                // Only the first position in positionList is converted, always with index 0; a
                // null or empty list reports failure just as a network error does.
                override fun onNext(response: MYAdsConfigResponse) {
                    logAdScene("adx_config", null)
                    val positionList = response.data?.positionList
                    if (positionList.isNullOrEmpty()) {
                        listener?.onConfig(false, null)
                        return
                    }
                    listener?.onConfig(true, convertConfigToDeliveryResponse(response, positionList[0], 0))
                }

                override fun onError(e: Throwable) {
                    listener?.onConfig(false, null)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Copies one config position into the delivery response shape: delivery is set to 3,
     * advancedConfiguration and adSourceInfos are copied field by field only when present and
     * non-empty, and the timestamp is the conversion time.
     */
    internal fun convertConfigToDeliveryResponse(
        response: MYAdsConfigResponse,
        position: MYAdsConfigResponse.DataBean.PositionListBean,
        index: Int
    ): MYAdsDeliveryResponse {
        val deliveryResponse = MYAdsDeliveryResponse()
        deliveryResponse.error_code = response.error_code
        deliveryResponse.error_msg = response.error_msg
        val data = deliveryResponse.Data()
        data.delivery = 3
        val advancedConfiguration = position.advancedConfiguration
        if (advancedConfiguration != null) {
            val configuration = deliveryResponse.AdvancedConfiguration()
            configuration.segmentId = advancedConfiguration.segmentId
            configuration.parallelNum = advancedConfiguration.parallelNum
            configuration.positionType = advancedConfiguration.positionType
            configuration.cacheType = advancedConfiguration.cacheType
            configuration.overallDuration = advancedConfiguration.overallDuration
            configuration.biddingDuration = advancedConfiguration.biddingDuration
            configuration.fixedPriceDuration = advancedConfiguration.fixedPriceDuration
            configuration.effectiveDuration = advancedConfiguration.effectiveDuration
            configuration.inquiryDuration = advancedConfiguration.inquiryDuration
            configuration.guaranteeSwitch = advancedConfiguration.guaranteeSwitch
            data.advancedConfiguration = configuration
        }
        val adSourceInfos = position.adSourceInfos
        if (!adSourceInfos.isNullOrEmpty()) {
            val sourceInfos = ArrayList<MYAdsDeliveryResponse.AdSourceInfo>()
            for (sourceInfo in adSourceInfos) {
                val info = deliveryResponse.AdSourceInfo()
                info.adSourceId = sourceInfo.adSourceId
                info.adSourcePrice = sourceInfo.adSourcePrice
                info.adSourceType = sourceInfo.adSourceType
                info.platformAppId = sourceInfo.platformAppId
                info.adSourcePositionId = sourceInfo.adSourcePositionId
                info.platformCode = sourceInfo.platformCode
                sourceInfos.add(info)
            }
            data.adSourceInfos = sourceInfos
        }
        data.timeStamp = System.currentTimeMillis()
        // setFrom(false) is called on every converted result.
        data.setFrom(false)
        deliveryResponse.data = data
        // An app payload is built only when the position carries no requestPayload; example:
        // positionId "p1" with no advancedConfiguration gives appId from config, positionId "p1"
        // and segmentId "".
        if (position.requestPayload == null) {
            val payload = HashMap<String, String>()
            payload["appId"] = MyAdConfig.getInstance().appId
            payload["positionId"] = position.positionId ?: ""
            payload["segmentId"] = advancedConfiguration?.segmentId ?: ""
            deliveryResponse.data.appPayload = payload
        }
        // adType and positionId are taken from the position after the payload step, so they are
        // set whatever the payload branch did.
        deliveryResponse.data.adType = position.positionType
        deliveryResponse.data.positionId = position.positionId
        return deliveryResponse
    }

    fun getAdsApplyForData(paramJson: String, ms: Int, listener: MyAdApplyListener?) {
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            paramJson
        )
        val api = RequestUtils.createAdApi(MYAdsApi::class.java)
        var loadApplyTime = 0L
        ApiCostTracker.track("MYAdsReportImpl", "POST /ad/ssp/applyFor", api.getAdsApplyFor(body))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<MYAdsApplyResponse>() {
                // DisposableObserver calls onStart once at subscription, so this records the time
                // before the request starts.
                override fun onStart() {
                    loadApplyTime = System.currentTimeMillis()
                }

                override fun onError(t: Throwable) {
                    MyAdsLogUtil.d("MYAdsReportImpl", "申请数据失败: ${t.message}")
                    // Errors pass the throwable's message, or an empty string when it has none.
                    listener?.applyForFailed(t.message ?: "")
                }

                override fun onComplete() {
                }

                override fun onNext(t: MYAdsApplyResponse) {
                    // Turns the start time into elapsed milliseconds; example: onStart at 1000 and
                    // onNext at 1250 give 250.
                    loadApplyTime = System.currentTimeMillis() - loadApplyTime
                    // Empty or null data is treated as a successful call with no ad:
                    // onApplyFor(true, null) is called rather than applyForFailed.
                    if (t.data.isNullOrEmpty()) {
                        MyAdsLogUtil.d("MYAdsReportImpl", "对应positionId没有数据")
                        listener?.onApplyFor(true, null)
                    } else {
                        listener?.applyForSuccess(t)
                    }
                }

            })
    }

    /**
     * Returns a deferred completed in both onNext and onError, so a coroutine awaiting it resumes
     * in either case; since callbacks are observed on the io scheduler, the alliance listener is
     * called off the main thread.
     */
    @SuppressLint("CheckResult")
    fun getApiAdsData(
        application: Application?,
        paramJson: String,
        ms: Int,
        apiList: MutableList<MYAdsLoadedBean>,
        applyForBeans: List<MYAdsApplyForBean>?,
        hasRequestSure: Boolean,
        alliance: MyAdLoadListener?
    ): CompletableDeferred<MYAdsLoadedBean> {
        // Captured before the request is issued and later used as the bean's startLoadTime, with
        // the response arrival time as endLoadTime; example: 1000 and 1420 give loadAdsCostTime
        // 420.
        val currentTimeMillis = System.currentTimeMillis()
        val listBean = MYAdsLoadedBean()
        val awaitDeferred = CompletableDeferred<MYAdsLoadedBean>()
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            paramJson
        )
        var loadAdsTime = 0L
        val api = RequestUtils.createAdApi(MYAdsApi::class.java)
        val tag = MyAdConfig.getInstance().ext?.get("tag") as? String
        val userAgent = AdsDataUtils.getUserAgent()
        ApiCostTracker.track(
            "MYAdsReportImpl",
            "POST /api/adssp/adx/v2/request",
            api.getApiAdsRequest(
                tag ?: "",
                if (userAgent.isNullOrEmpty()) AdsDataUtils.getWebViewUserAgent() else userAgent,
                body
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(object : DisposableObserver<MYAdsRequestResponse>() {
                override fun onNext(response: MYAdsRequestResponse) {
                    loadAdsTime = System.currentTimeMillis()
                    // Normalization must run before filling, because the bean stores this same
                    // response and later reads of sureAd rely on the unified fields.
                    normalizeSureAdByPlatform(response)
                    // Only the first apply-for bean is used; without hasRequestSure or any
                    // apply-for bean, listBean is passed on exactly as constructed.
                    val applyForBean = applyForBeans?.firstOrNull()
                    if (hasRequestSure && applyForBean != null) {
                        fillLoadedBeanAndUpdateAdsMap(
                            listBean,
                            response,
                            applyForBean,
                            currentTimeMillis,
                            loadAdsTime,
                            apiList
                        )
                    }
                    // The listener is notified before the deferred completes, with the bean's own
                    // loadAdsSuccess as the third argument.
                    alliance?.onLoad(true, listBean, listBean.loadAdsSuccess)
                    awaitDeferred.complete(listBean)
                }

                override fun onError(t: Throwable) {
                    // On error the listener receives a new bean with no response and success
                    // false, while the deferred completes with listBean as it was created.
                    alliance?.onLoad(
                        true,
                        MYAdsLoadedBean().apply {
                            apiRequestResponse = null
                        },
                        false
                    )
                    awaitDeferred.complete(listBean)
                }

                override fun onComplete() {
                }
            })
        return awaitDeferred
    }

    internal fun fillLoadedBeanAndUpdateAdsMap(
        bean: MYAdsLoadedBean,
        response: MYAdsRequestResponse,
        applyForBean: MYAdsApplyForBean,
        startTime: Long,
        endTime: Long,
        apiList: MutableList<MYAdsLoadedBean>
    ) {
        // A response without data returns at once, leaving the bean untouched and out of apiList
        // and the ads map.
        val data = response.data ?: return
        bean.apiRequestResponse = response
        bean.price = data.adPrice?.toDouble() ?: 0.0
        // Beans filled here are always marked as source type 2 and as loaded, with posId set to
        // the apply-for sourceId.
        bean.adSourceType = 2
        bean.sourceId = applyForBean.sourceId
        bean.sourceRequestId = applyForBean.sourceRequestId
        bean.segmentRequestId = applyForBean.segmentRequestId
        bean.startLoadTime = startTime
        bean.endLoadTime = endTime
        bean.loadAdsCostTime = endTime - startTime
        bean.loadAdsSuccess = true
        bean.posId = applyForBean.sourceId
        bean.segmentId = applyForBean.segmentId
        // The ad type comes from sureAd.sourceIdType when present, otherwise the bean keeps its
        // current adType, which also selects the ads map below.
        bean.adType = data.sureAd?.sourceIdType ?: bean.adType
        apiList.add(bean)
        val adsMap = MYAdsManager.instance.getMyAdsMap(bean.adType)
        // 沿用已缓存同一广告源的平台编码
        val cached = adsMap.entries.firstOrNull { it.value.sourceId == bean.sourceId }
        if (cached != null) {
            bean.platformCode = cached.value.platformCode
            bean.sdkType = cached.value.sdkType
        }
        // The bean is stored under its sourceId, replacing any earlier bean with that key.
        adsMap[bean.sourceId] = bean
        // For each bidding result, the first map entry whose bean has the same sourceId gets the
        // result code and is marked loaded; results with no matching bean are ignored.
        data.adSourceBiddingResults?.forEach { result ->
            val entry = adsMap.entries.firstOrNull { it.value.sourceId == result.sourceId }
            if (entry != null) {
                entry.value.biddingResult = result.requestResult
                entry.value.loadAdsSuccess = true
            }
        }
    }

    // 将各平台返回的原始字段统一到 landing/img/monitor/price 等通用字段
    internal fun normalizeSureAdByPlatform(response: MYAdsRequestResponse) {
        // A missing sureAd, platform or ad returns early and leaves the response unchanged; an
        // unlisted platform name is also left unchanged.
        val sureAd = response.data?.sureAd ?: return
        val platform = sureAd.platform ?: return
        val ad = sureAd.ad ?: return
        when (platform) {
            "MEISHU" -> {
                // The first entry of the getdUrl list becomes the landing URL; an empty list
                // leaves landing as it was.
                if (ad.getdUrl().isNotEmpty()) {
                    ad.landing = ad.getdUrl().first()
                }
                try {
                    val img = response.Img()
                    // first() throws on an empty srcUrls list; the catch then skips the image and
                    // the remaining steps go on.
                    img.url = ad.srcUrls.first()
                    ad.img = img
                } catch (e: Exception) {
                }
                try {
                    val monitor = response.Monitor()
                    monitor.click_urls = ad.clickUrl
                    monitor.impress_urls = ad.monitorUrl
                    // An empty winUrl list throws here before ad.monitor is assigned, so none of
                    // this monitor's fields are applied in that case.
                    monitor.win_notice_url = ad.winUrl.first()
                    monitor.dp_succ = ad.dp_succ
                    monitor.dp_fail = ad.dp_fail
                    monitor.dp_start = ad.dp_start
                    ad.monitor = monitor
                } catch (e: Exception) {
                }
                ad.deeplink = ad.deep_link
                ad.price = ad.ecpm
                ad.adLogo = ad.from_logo
            }

            "CHENXING" -> {
                // In this branch and in the two seat-based and items-based branches below, a
                // missing nested object returns from the whole method, leaving the ad without any
                // unified fields.
                val adm = ad.adm ?: return
                try {
                    adm.land?.let { ad.landing = it }
                    adm.title?.let { ad.title = it }
                    adm.desc?.let { ad.desc = it }
                } catch (e: Exception) {
                }
                try {
                    val images = adm.img
                    if (!images.isNullOrEmpty()) {
                        val imgBean = images[0]
                        val img = response.Img()
                        img.url = imgBean.url
                        img.width = imgBean.w
                        img.height = imgBean.h
                        // mime is copied only when non-null, so the Img keeps its own default
                        // otherwise.
                        imgBean.mime?.let { img.mime = it }
                        ad.img = img
                    }
                } catch (e: Exception) {
                }
                try {
                    val monitor = response.Monitor()
                    monitor.impress_urls = ad.imp_trackers
                    monitor.click_urls = ad.click_trackers
                    monitor.dp_succ = ad.dp_trackers
                    monitor.win_notice_url = ad.nurl
                    ad.monitor = monitor
                } catch (e: Exception) {
                }
            }

            "DUOMENG" -> {
                val seat = ad.seat?.firstOrNull() ?: return
                val seatAd = seat.ad?.firstOrNull() ?: return
                try {
                    (seatAd.landing_url ?: seatAd.click_through_url)?.let { ad.landing = it }
                } catch (e: Exception) {
                }
                try {
                    val material = seatAd.material
                    if (material != null) {
                        material.title?.let { ad.title = it }
                        material.description?.let { ad.desc = it }
                    }
                } catch (e: Exception) {
                }
                try {
                    val material = seatAd.material
                    val imgUrls = material?.img_urls
                    if (!imgUrls.isNullOrEmpty()) {
                        val img = response.Img()
                        img.url = imgUrls[0]
                        if (material != null) {
                            img.width = material.width
                            img.height = material.height
                        }
                        ad.img = img
                    }
                } catch (e: Exception) {
                }
                try {
                    val monitor = response.Monitor()
                    seatAd.impression_tracking_url?.let { monitor.impress_urls = it }
                    seatAd.click_tracking_url?.let { monitor.click_urls = it }
                    seatAd.win_notice_url?.firstOrNull()?.let { monitor.win_notice_url = it }
                    // The deeplink tracking list is copied into a new ArrayList for dp_succ.
                    seatAd.dp_tracking_url?.let { monitor.dp_succ = ArrayList(it) }
                    ad.monitor = monitor
                } catch (e: Exception) {
                }
                try {
                    seatAd.bid_price?.let { ad.price = it }
                } catch (e: Exception) {
                }
            }

            "VIVO" -> {
                // landing is assigned the target URL directly, so a null target URL also clears
                // landing.
                ad.landing = ad.targetUrl
                try {
                    val img = response.Img()
                    img.url = ad.image.url
                    img.width = ad.image.width
                    img.height = ad.image.height
                    ad.img = img
                } catch (e: Exception) {
                }
                try {
                    val monitor = response.Monitor()
                    monitor.click_urls = ad.clickUrl
                    monitor.impress_urls = ad.monitorUrl
                    monitor.win_notice_url = ad.noticeUrl
                    ad.monitor = monitor
                } catch (e: Exception) {
                }
                ad.deeplink = ad.deep_link
                // The price here comes from the response-level adPrice, not from a field on the
                // ad.
                ad.price = response.data?.adPrice
            }

            "HONOR" -> {
                ad.targetUrl?.let { ad.landing = it }
                // This branch copies deeplink into deep_link, the reverse direction of the first
                // branch.
                ad.deep_link = ad.deeplink
                ad.price = ad.ecpm
            }

            "JUGAO" -> {
                try {
                    ad.clickurl?.let { ad.landing = it }
                } catch (e: Exception) {
                }
                try {
                    ad.displaytitle?.let { ad.title = it }
                    ad.displaytext?.let { ad.desc = it }
                } catch (e: Exception) {
                }
                try {
                    // imgurl is preferred, with icon as the fallback; if both are null or empty no
                    // image is set.
                    val imgUrl = ad.imgurl ?: ad.icon
                    if (!imgUrl.isNullOrEmpty()) {
                        val img = response.Img()
                        img.url = imgUrl
                        ad.img = img
                    }
                } catch (e: Exception) {
                }
                try {
                    val monitor = response.Monitor()
                    monitor.impress_urls = ad.imgtracking
                    monitor.click_urls = ad.thclkurl
                    monitor.dp_start = ad.trydeeplink_urls
                    monitor.dp_succ = ad.deeplink_urls
                    monitor.dp_fail = ad.deeplinkfail_urls
                    monitor.win_notice_url = ad.nurl
                    ad.monitor = monitor
                } catch (e: Exception) {
                }
                try {
                    response.data?.adPrice?.let { ad.price = it }
                } catch (e: Exception) {
                }
            }

            "WANGMAI" -> {
                val items = ad.items ?: return
                try {
                    items.clickUrl?.let { ad.landing = it }
                } catch (e: Exception) {
                }
                try {
                    items.title?.let { ad.title = it }
                    items.desc?.let { ad.desc = it }
                } catch (e: Exception) {
                }
                try {
                    val img = response.Img()
                    // first() throws on an empty imgs list and !! throws on a null first entry;
                    // either way the catch skips the image.
                    img.url = items.imgs.first()!!
                    img.width = items.materialWidth
                    img.height = items.materialHeight
                    ad.img = img
                } catch (e: Exception) {
                }
                try {
                    val monitor = response.Monitor()
                    monitor.impress_urls = items.exposalUrls
                    monitor.click_urls = items.clickMonitorUrls
                    monitor.dp_succ = items.dpSuccessTrackUrls?.let { ArrayList(it) }
                    monitor.win_notice_url = ad.nurl
                    ad.monitor = monitor
                } catch (e: Exception) {
                }
                try {
                    response.data?.adPrice?.let { ad.price = it }
                } catch (e: Exception) {
                }
            }
        }
    }


    /**
     * Builds a source report holding one entry per bean with its two request ids and source type,
     * plus the current time, package name and app version, serialized with Gson.
     */
    fun trackSourceReportAds(list: List<MYAdsLoadedBean>) {
        val map: MutableMap<String, Any?> = HashMap()
        val items: MutableList<MYAdsSourceReportInfo> = java.util.ArrayList()
        for (item in list) {
            items.add(
                MYAdsSourceReportInfo(
                    item.sourceRequestId,
                    item.segmentRequestId,
                    item.adSourceType
                )
            )
        }
        map["sourceReport"] = items
        map["requestHms"] = System.currentTimeMillis()
        map["packageName"] = MYAdsManager.instance.application?.packageName ?: ""
        map["clientVersion"] = AppUtils.getAppVersion(MYAdsManager.instance.application)
        RequestUtils.createAdApi(MYAdsApi::class.java)
        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            Gson().toJson(map)
        )
    }

    fun getTrackBiddingAds(list: List<MYAdsLoadedBean>, headerMap: Map<String, Any?>) {
        val map: MutableMap<String, Any?> = HashMap()
        map["header"] = headerMap
        val items: MutableList<MYAdsBiddingReportInfo?> = java.util.ArrayList()
        for (item in list) {
            val bean = MYAdsBiddingReportInfo()
            bean.segmentRequestId = item.segmentRequestId
            bean.sourceRequestId = item.sourceRequestId

            // Start and end times are written as strings, and the Long load cost is narrowed to
            // Int.
            bean.biddingStartHms = item.startLoadTime.toString()
            bean.biddingEndHms = item.endLoadTime.toString()
            bean.biddingDuration = item.loadAdsCostTime.toInt()
            bean.sourceType = item.adSourceType

            bean.biddingResult = item.biddingResult
            // Only beans with biddingResult 0 get a winPrice, made by encrypting the price's
            // string form with AESUtil.aesEncrypt.
            if (item.biddingResult == 0) {
                val price = item.price.toString()
                bean.winPrice = AESUtil.aesEncrypt(price, "AES_KEY_16_BYTES")
            }
            items.add(bean)
        }
        map["biddingReports"] = items
        map["requestHms"] = System.currentTimeMillis()
        map["packageName"] = MYAdsManager.instance.application?.packageName ?: ""
        map["clientVersion"] = AppUtils.getAppVersion(MYAdsManager.instance.application)
        val body1 = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            GsonBuilder().disableHtmlEscaping().create().toJson(map)
        )
    }

    /**
     * The payload comes from getAdsMaterialReportData and is serialized without HTML escaping.
     */
    fun getTrackMaterialAds(list: List<MYAdsLoadedBean>) {
        val getAdsMaterial = getAdsMaterialReportData(list)
        val json = GsonBuilder().disableHtmlEscaping().create().toJson(getAdsMaterial)
        RequestUtils.createAdApi(MYAdsApi::class.java)
        val body1 = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            json
        )
    }

    fun getAdsMaterialReportData(list: List<MYAdsLoadedBean>): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        val items: MutableList<MYAdsMaterialReportInfo> = java.util.ArrayList()
        for (item in list) {
            val bean = MYAdsMaterialReportInfo()
            bean.segmentRequestId = item.segmentRequestId
            bean.sourceRequestId = item.sourceRequestId
            bean.sourceType = item.adSourceType

            bean.segmentId = item.segmentId
            bean.sourceId = item.sourceId
            bean.positionId = item.posId

            // Fill time, duration and both ECPM fields are set only for successful loads; example:
            // price 12.5 gives "12.5" in responseEcpm and responseEcpmNotEncrypt.
            bean.loadStatus = getLoadStatus(item)
            bean.loadHms = item.startLoadTime
            if (bean.loadStatus == MATERIAL_SUCCESS) {
                bean.fillHms = item.endLoadTime
                bean.loadDuration = item.loadAdsCostTime
                bean.responseEcpm = "${item.price}"
                bean.responseEcpmNotEncrypt = "${item.price}"
            }
            items.add(bean)
        }
        map["materialReports"] = items
        map["requestHms"] = System.currentTimeMillis()
        map["packageName"] = MYAdsManager.instance.application?.packageName ?: ""
        map["clientVersion"] = AppUtils.getAppVersion(MYAdsManager.instance.application)

        return map
    }

    /**
     * The checks run in order: a failed load wins over everything, then source type 5 with a price
     * of 0 or less, then biddingResult 3; example: a loaded type-5 bean priced 0.0 returns 2 even
     * if its biddingResult is 3.
     */
    private fun getLoadStatus(item: MYAdsLoadedBean): Int {
        if (!item.loadAdsSuccess) {
            return MATERIAL_FAIL
        }
        if (item.adSourceType == 5 && item.price <= 0.0) {
            return MATERIAL_SOURCE_FAIL
        }
        return if (item.biddingResult != 3) MATERIAL_SUCCESS else MATERIAL_OVER_LOAD
    }

    companion object {
        private var mApplication: Application? = null

        /**
         * The getter creates the instance on first read and returns the same one afterwards; the
         * setter can replace or clear it, and the next read recreates it.
         */
        var instance: MYAdsReportImpl? = null
            get() {
                if (field == null) {
                    field = MYAdsReportImpl()
                }
                return field
            }

        // 已上报曝光的 segmentRequestId，最多保留 200 条
        private val impressReportedSegmentIds = object : LinkedHashMap<String, Long>(200, 0.75f, true) {
            // The third constructor argument turns on access order, but dedupe only calls
            // containsKey, which does not count as access, so ids leave in insertion order;
            // inserting the 201st id drops the oldest.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>?): Boolean = size > 200
        }

        // 已上报关闭的 segmentRequestId，最多保留 200 条
        private val closeReportedSegmentIds = object : LinkedHashMap<String, Long>(200, 0.75f, true) {
            // Same 200-entry bound and eviction rule as the impression map, kept separately for
            // close events.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Long>?): Boolean = size > 200
        }

        private const val MATERIAL_SUCCESS = 0         //成功
        private const val MATERIAL_FAIL = 1            //失败
        /**
         * Returned when a source type 5 bean loaded but reported a price of 0 or less.
         */
        private const val MATERIAL_SOURCE_FAIL = 2
        /**
         * Returned when a loaded bean has biddingResult 3.
         */
        private const val MATERIAL_OVER_LOAD = 3

        /**
         * Enables the MYAdsReportImpl[application] call form: it stores the application and
         * returns the shared instance, creating it on first use.
         */
        operator fun get(application: Application?): MYAdsReportImpl? {
            mApplication = application
            return instance
        }
    }

}
