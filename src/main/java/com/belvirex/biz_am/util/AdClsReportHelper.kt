/*
 * Builds ad analytics events and sends them through MainEventClsLogger. generateFlowId makes an id
 * that the caller passes back into report as request_id, so the events of one ad request can share
 * it. getAtShowConfig puts ad_uid into the show call's custom ext JSON, and report later reads
 * ad_uid back from ATAdInfo.showCustomExt. Each report method serialises two String maps with
 * GsonUtils and passes them with the flags false and "4" plus the app spm-a value.
 */
package com.belvirex.biz_am.util

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.aliyun.alink.linksdk.tmp.utils.GsonUtils
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.belvirex.androidmysdk.cls.MainEventClsLogger
import com.belvirex.common.AccountManager
import com.belvirex.config.AppConfigCenter
import com.belvirex.config.helper.AdConfigHelper
import com.belvirex.sdk.logger.LogUtils

object AdClsReportHelper {

    /**
     * 生成flowId：应用_用户_广告位_毫秒时间
     *
     * @param placementId 广告位id value
     */
    @JvmStatic
    fun generateFlowId(placementId: String): String {
        // Joins spm-a, user id ("visitor" when null), placement and current millis with
        // underscores; e.g. spm-a "app", no user, placement "p1" gives "app_visitor_p1_123".
        return StringBuilder().append(AppConfigCenter.getClsLogAppSpmA()).append('_')
            .append(AccountManager.getUserId() ?: "visitor").append('_')
            .append(placementId).append('_')
            .append(System.currentTimeMillis()).toString()
    }

    /**
     * 获取展示配置：将ad_uid和ad_agentcode写入自定义数据
     */
    @JvmStatic
    fun getAtShowConfig(): ATShowConfig {
        val map = HashMap<String, String>()
        map["ad_uid"] = AccountManager.getFirstDeviceID()
        map["ad_agentcode"] = AccountManager.getFirstDeviceAgentCode()
        // The map becomes a JSON string that report parses again from showCustomExt to fill
        // ad_uid.
        return ATShowConfig.Builder().showCustomExt(GsonUtils.toJson(map)).build()
    }

    /**
     * 埋点上报
     *
     * @param flowId 全链路id
     * @param placementType 广告位类型
     * @param eventId 事件id
     * @param apmB 广告所属页面
     * @param placementId 广告位id
     *
     */
    @JvmStatic
    fun report(
        flowId: String,
        placementType: String,
        eventId: String,
        apmB: String,
        placementId: String,
        atAdInfo: ATAdInfo? = null
    ) {

        // Request-level fields go in this first payload; ad-source fields go in parameter, the
        // second payload.
        val commonParam = HashMap<String, String>()
        commonParam["request_id"] = flowId
        commonParam["sdk_type"] = "0"
        commonParam["placement_type"] = placementType
        commonParam["settle_type"] = AdConfigHelper.getSettlementType()

        val parameter = java.util.HashMap<String, String>()

        when (eventId) {
            "taku_load" -> {
            }
            "taku_fill" -> {
            }
            "taku_impression" -> {
            }
            "taku_click" -> {
            }
        }
        LogUtils.e("AdClsReportHelper", "atAdInfo is null ${atAdInfo == null}")
        if (atAdInfo != null) {
            run {
                var adSourceType = ""
                // Maps adSourceAdType 0,1,2,3,4 to "1","3","2","4","5"; e.g. 1 gives "3". Any
                // other value leaves "", which is still written to void_placement_type.
                when (atAdInfo.adSourceAdType) {
                    0 -> {
                        adSourceType = "1"
                    }
                    1 -> {
                        adSourceType = "3"
                    }
                    2 -> {
                        adSourceType = "2"
                    }
                    3 -> {
                        adSourceType = "4"
                    }
                    4 -> {
                        adSourceType = "5"
                    }
                }
                // The maps hold Strings only, so numeric fields are turned into text here.
                parameter["platformid"] = atAdInfo.networkFirmId.toString() + ""
                parameter["platformplacement_id"] = atAdInfo.networkPlacementId
                parameter["adsource_id"] = atAdInfo.adsourceId
                parameter["ecpm"] = atAdInfo.ecpm.toString() + ""
                parameter["currency"] = atAdInfo.currency
                // Optional ids are written only when present, so these keys are absent rather than
                // null.
                if (atAdInfo.showId != null) {
                    parameter["takushow_id"] = atAdInfo.showId
                }
                parameter["revenue"] = atAdInfo.publisherRevenue.toString() + ""
                parameter["takuplacement_id"] = atAdInfo.placementId
                if (atAdInfo.sharedPlacementId != null && !atAdInfo.sharedPlacementId.isEmpty()) {
                    parameter["shareplacement_id"] = atAdInfo.sharedPlacementId.toString()
                }
                parameter["void_placement_type"] = adSourceType
                if (!TextUtils.isEmpty(atAdInfo.showCustomExt)) {
                    // A null parse result or a missing ad_uid stores "" rather than skipping the
                    // key.
                    val ext = JSON.parseObject(atAdInfo.showCustomExt)
                    val adUid = ext?.getString("ad_uid") ?: ""
                    parameter["ad_uid"] = adUid
                }
            }
        }
        // The placementId argument is used only here; when ad info exists, takuplacement_id comes
        // from atAdInfo instead.
        if (atAdInfo == null) {
            parameter["takuplacement_id"] = placementId
        }

        LogUtils.d(
            "AdClsReportHelper",
            "eventId=$eventId, pageId=$apmB, param_0=${GsonUtils.toJson(commonParam)}, param_1=${GsonUtils.toJson(parameter)}"
        )
        MainEventClsLogger.reportEvent(
            false,
            "4",
            eventId,
            apmB,
            GsonUtils.toJson(commonParam),
            GsonUtils.toJson(parameter),
            AppConfigCenter.getClsLogAppSpmA()
        )
    }

    /**
     * 结果日志上报
     *
     * @param result 结果
     * @param recommendClosed 推荐关闭状态
     * @param eventId 事件id
     * @param apmB 所属页面
     *
     */
    @JvmStatic
    fun reportBlock(result: Int, recommendClosed: Int, eventId: String, apmB: String) {

        // Each Int is sent as text; e.g. result 1 gives {"result":"1"}.
        val param_0 = HashMap<String, String>()
        param_0["result"] = "$result"

        val param_1 = HashMap<String, String>()
        param_1["recommendClosed"] = "$recommendClosed"

        MainEventClsLogger.reportEvent(
            false,
            "4",
            eventId,
            apmB,
            GsonUtils.toJson(param_0),
            GsonUtils.toJson(param_1),
            AppConfigCenter.getClsLogAppSpmA()
        )
    }

    /**
     * Sends imei and oaid in the first payload and an empty map, serialised as "{}", as the
     * second.
     */
    @JvmStatic
    fun reportTakuInit(imei: String, oaid: String, eventId: String, apmB: String) {
        val commonParam = HashMap<String, String>()
        commonParam["imei"] = imei
        commonParam["oaid"] = oaid

        val parameter = HashMap<String, String>()

        MainEventClsLogger.reportEvent(
            false,
            "4",
            eventId,
            apmB,
            GsonUtils.toJson(commonParam),
            GsonUtils.toJson(parameter),
            AppConfigCenter.getClsLogAppSpmA()
        )
    }
}
