package com.belvirex.myads.utils

import android.annotation.SuppressLint
import android.app.Application
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.view.ViewGroup
import com.anythink.splashad.api.ATSplashAd
import com.google.gson.Gson
import com.belvirex.myads.baiduads.BaiduLoadAdsUtil
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsMaterialReportInfo
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import com.belvirex.ads.cls.AdsClsLogger as AdClsLogger
import com.belvirex.ads.utils.AESUtil
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.AdsDataUtils
import com.belvirex.ads.utils.CommonUtil
import com.belvirex.myads.listener.AdSensorListener
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.atomic.AtomicBoolean
import com.belvirex.myads.kuaishouads.KaishouLoadAdsUtil
import com.belvirex.myads.youlianghuiads.YouLiangHuiLoadAdsUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import android.text.TextUtils
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.format.Formatter
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.belvirex.ads.bean.AdsSourceInfoBean
import com.belvirex.myads.callbacklistener.AdsInitCallback
import com.belvirex.myads.callbacklistener.MYAdsBiddingListener
import java.util.Base64
import java.util.HashMap
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.Lazy
import com.belvirex.basic.util.TimeCostTracer
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.bumptech.glide.request.RequestListener
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.myads.baiduads.BaiDuLianMengManager
import com.belvirex.ads.bean.MYAdsSourceInfoBean
import com.belvirex.myads.kuaishouads.KaishouManager
import com.belvirex.myads.youlianghuiads.YouLiangHuiManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.belvirex.common.util.H5Helper
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.myads.listener.TAKUATSplashExListener
import com.raldatro.lib_common_data.callback.OnCommonCallback
import android.hardware.Sensor
import android.hardware.SensorEvent
import com.anythink.splashad.api.ATSplashAdListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel

/**
 * The companion object keeps an Application and a ViewGroup in static fields.
 */
// Builds the ad tracking and click URLs by filling placeholder tokens with runtime values,
// and handles the price-based exposure check.
/**
 * 广告初始化管理类
 */
@SuppressLint("StaticFieldLeak")
internal class MYAdsInitManager {

    /**
     * Set by initUIHandler and dereferenced with !! by qaAdsDelay and loadAdContent, so those
     * throw until a handler is supplied; destroy removes every pending post before clearing it.
     */
    private var mHandler: Handler? = null

    internal val TAG = "xsh"

    /**
     * 广告平台标识
     */
    private val PLATEFORM_MEISHU = "MEISHU"

    /**
     * These codes, together with PLATEFORM_MEISHU above, are compared with sureAd.platform to
     * choose which placeholder filler and which tracking events loadAdContent, uploadClickAction,
     * loadWebUrl and handlerDeeplinkReport use; a platform not listed gets no platform reports.
     */
    private val PLATEFORM_HONOR = "HONOR"

    private val PLATEFORM_VIVO = "VIVO"

    private val PLATEFORM_FLYTEK = "iFLYTEK"

    private val PLATEFORM_OPPO = "OPPO"

    /**
     * Preference key read by isAreePrivacyPolicy with a default of false, so initAdsSdk starts no
     * SDK until the key has been stored as true.
     */
    private val IS_READ_AGREE_PROTOCAL = "is_read_agree_protocal"

    /**
     * 保底策略开关
     */
    private var mGuaranteeSwitch = 0

    /**
     * Price of the first API result, reset to 0.0 by handleAdsList and set at the end of
     * loadAdsList; an SDK ad is shown only when its price is at least this, e.g. API 3.0 against
     * SDK 3.0 shows the SDK ad, while API 3.1 hands off to customFunction.
     */
    private var mApiMaxPrice = 0.0

    /**
     * 分组并行个数
     */
    var mParallelNum = 2

    /***
     * 接口下发的adsrequest
     */
    private var mApiAdsRequest: String? = null

    /**
     * Segment mapping list stored together with mApiAdsRequest by setApiAdsRequest and passed
     * along with it to getApiAdsData.
     */
    private var mApplyForList: List<MYAdsApplyForBean>? = null

    /**
     * Data of the last API ad response, stored by onRequestSuccess; handlerDeeplinkReport reads
     * its adPrice with !! for PLATEFORM_HONOR.
     */
    var myAdsRequestResponse: MYAdsRequestResponse.Data? = null
        private set

    /**
     * Created by loadTopOn; setAdListener reaches the splash only through this field, so a
     * listener set before loadTopOn has run goes nowhere.
     */
    private var atSplashAd: ATSplashAd? = null

    /**
     * Scope of the running bidding load, kept so destroy can cancel the coroutine started by
     * loadSdkBiddingAds.
     */
    private var mLoadScope: CoroutineScope? = null

    /**
     * Wait in milliseconds for each load round, taken from the biddingDuration passed to
     * handleAdsList; withTimeoutOrNull returns at once when it is 0 or less, so no load is waited
     * for then.
     */
    private var mSdkLoadTimeOut = 0

    /**
     * Filled by getApiAdsData, which receives this list; index 0 is read as the winning API result
     * by maxApiBean, getProtectBean, allSdkAdsBiddingReport and the price comparison.
     */
    private val mAPIList = mutableListOf<MYAdsLoadedBean>()

    /**
     * Sources of type 1 and 2 from handleAdsList; loadAdsList copies platformCode into them from
     * adSourceInfoList and adds them to the source report.
     */
    private val mTempAPIList = mutableListOf<MYAdsLoadedBean>()

    /**
     * Sources loaded in the first round: type 5, type 4 when the guarantee switch is off, plus the
     * first price-protect group.
     */
    private val mSdkBiddingList = arrayListOf<MYAdsLoadedBean>()

    /**
     * Type 6 sources, and type 4 when the guarantee switch is 1, sorted by descending price so the
     * head of each chunk is its best bid.
     */
    private var mPriceProtectList: MutableList<MYAdsLoadedBean> = mutableListOf()

    /**
     * Chunks of mPriceProtectList with mParallelNum entries each, built only when there are more
     * protect sources than mParallelNum; group 0 joins the first round and the rest are loaded by
     * showNextProtectAds.
     */
    private var mPriceProtectGroupList: MutableList<List<MYAdsLoadedBean>> = mutableListOf()

    /**
     * -1 after handleAdsList resets it and 0 once group 0 has been moved into the first round;
     * showSdkBiddingAds and loadNextAds look at index + 1 to decide whether another group remains.
     */
    private var mProtectGroupIndex = 0

    /**
     * Overall wait in milliseconds, set from overallDuration in handlerAdDelivery; qaAdsDelay
     * posts the caller's action after this many milliseconds and passes the same value to it.
     */
    var globalAdsWaitTime = 0
        private set

    /**
     * Dereferenced with !! in initAdsSdk and onApplySuccess to turn adSourceInfoList into the SDK
     * source list.
     */
    private var adDisplayUtil: AdDisplayUtil? = null

    /**
     * Screen size holder filled by both initWidthHeight methods in portrait order; the URL fillers
     * send adWidth and adHeight - 100, e.g. 1080 and 2300 on a 1080x2400 screen, while loadTopOn
     * sends the full size.
     */
    private val myAdsResourcesBean = MyAdsConfig()

    //上报时使用的请求头参数
    var mHeaderMap: Map<String, Any?>? = null

    /**
     * Key under which getAdsApplyParam and getApiAdsRequestData put the header from getV3Header2.
     */
    val HEADER = "header"

    /**
     * Marks the bidding outcome of every loaded ad in adsMap against the shown bean and sends it
     * both to AdClsLogger and to MYAdsReportImpl. The loser code is 1 when the shown bean has
     * source type 5 or 2 and 2 otherwise, while the bean with the shown sourceId gets 0. For
     * example, showing a type 6 bean A while A and B are loaded gives A 0 and B 2. An empty adsMap
     * sends nothing.
     */
    private fun adsBiddingReport(bean: MYAdsLoadedBean) {
        LogUtils.d(TAG, "adx_bidding adsBiddingReport")
        // toList copies the entries into a new list, so later changes to adsMap do not affect this
        // pass.
        val list = adsMap.toList()
        LogUtils.d(TAG, "adsBiddingReport:  list ${list.size}")
        if (list.isEmpty()) {
            return
        }
        val adsList = arrayListOf<MYAdsLoadedBean>()

        list.forEach {
            LogUtils.d(TAG, "adsBiddingReport: ${it.second.loadAdsSuccess}  ${it.second.price}")
            if (it.second.loadAdsSuccess) {
                adsList.add(it.second)
            }
        }
        var resultCount = 2
        if (bean.adSourceType == 5 || bean.adSourceType == 2) {
            resultCount = 1
        }
        LogUtils.d(
            TAG,
            "adsBiddingReport: $resultCount  showBean.adSourceType :${bean.adSourceType}"
        )
        var showResult = resultCount
        adsList.forEach {
            if (bean.sourceId == it.sourceId) {
                it.biddingResult = 0
                showResult = 0
            } else {
                it.biddingResult = resultCount
            }
        }
        // A shown bean whose sourceId is not among the loaded ads keeps the loser code;
        // allSdkAdsBiddingReport reads these codes afterwards, so this method must run before it.
        bean.biddingResult = showResult
        clsReportBiddingEvent(adsList)
        LogUtils.d(
            TAG,
            "adsBiddingReport: adsList${adsList.size}mHeaderMap $mHeaderMap"
        )
        // An empty header map is created on first use so the tracking call below is not skipped;
        // later calls reuse whatever map setHeaderMap stored.
        if (mHeaderMap == null) {
            mHeaderMap = HashMap()
        }
        if (adsList.isNotEmpty() && mHeaderMap != null) {
            val impl = MYAdsReportImpl.get(mApplication)
            impl?.getTrackBiddingAds(adsList, mHeaderMap!!)

        }
    }

    /**
     * 向百度上报竞价结果
     */
    @JvmName("baiduBiddingReportInBidding")
    private fun baiduBiddingReport(
        baiDuAdsBean: MYAdsLoadedBean,
        selfAdsBean: MYAdsLoadedBean,
        adsList: List<Pair<String, MYAdsLoadedBean>>
    ) {
        // A winning BaiDuLianMeng bean reports the entry right after it in adsList as runner-up,
        // which is the next-lower bid only when adsList is sorted by descending price; when it is
        // last or alone, no runner-up is passed. A loser reports selfAdsBean as the winner. If the
        // winner's sourceId is absent from a list of two or more, nothing is reported.
        if (baiDuAdsBean.biddingResult == 0) {
            if (adsList.size > 1) {
                var index = -1
                for ((i, item) in adsList.withIndex()) {
                    if (item.second.sourceId == baiDuAdsBean.sourceId) {
                        index = i
                        break
                    }
                }
                if (index in 0..adsList.lastIndex) {
                    if (adsList.size > index + 1) {
                        val guoAdsBean = adsList[index + 1].second
                        BaiduLoadAdsUtil.get()?.reportBiddingResult(
                            baiDuAdsBean,
                            baiDuAdsBean,
                            guoAdsBean
                        )
                    } else {
                        BaiduLoadAdsUtil.get()?.reportBiddingResult(
                            baiDuAdsBean,
                            baiDuAdsBean,
                            null
                        )

                    }
                }
            } else {
                BaiduLoadAdsUtil.get()?.reportBiddingResult(baiDuAdsBean, baiDuAdsBean, null)
            }

        } else {
            BaiduLoadAdsUtil.get()?.reportBiddingResult(baiDuAdsBean, selfAdsBean, null)
        }
    }

    /**
     * Turns MYAdsReportImpl's material data into one map per report entry, adds position, app id,
     * SDK version and platform code, and sends the list as an adx_material event. A null report,
     * or a materialReports value that is not a list, still sends an empty JSON array, and an
     * exception outside the inner try blocks drops the whole event after logging it.
     */
    private fun clsReportAdsMaterial(adsList: MutableList<MYAdsLoadedBean>) {
        try {
            var mapList = ArrayList<HashMap<String, Any?>>()

            val impl = MYAdsReportImpl.get(mApplication)

            val clsDataItem = impl?.getAdsMaterialReportData(adsList)

            if (clsDataItem != null) {
                val pType = adsConfigInfo?.positionType ?: ""

                // The cast checks only that the value is a MutableList; the element type is not
                // checked until each entry is read in the loop.
                val mapBean = clsDataItem["materialReports"] as? MutableList<MYAdsMaterialReportInfo>

                if (mapBean != null) {
                    for (i in mapBean) {
                        //从上报数据中获取需要的字段，组装成hashmap
                        var adsMaps = HashMap<String, Any?>()

                        adsMaps["fillHms"] = i.fillHms
                        adsMaps["loadDuration"] = i.loadDuration
                        adsMaps["loadStatus"] = i.loadStatus
                        adsMaps["loadcode"] = i.loadHms
                        adsMaps["responseEcpm"] = i.responseEcpmNotEncrypt ?: ""
                        adsMaps["sourceid"] = i.sourceId ?: ""
                        adsMaps["sourceRequestId"] = i.sourceRequestId ?: ""
                        adsMaps["segmentid"] = i.segmentId ?: ""
                        adsMaps["segmentRequestId"] = i.segmentRequestId ?: ""
                        adsMaps["adSourceType"] = i.sourceType
                        adsMaps["positionid"] = adsId
                        adsMaps["positiontype"] = pType
                        adsMaps["appid"] = belvirexAdxId
                        // Matches the report entry to its loaded bean by sourceId to pick the SDK
                        // version and platform code; when several beans share the sourceId, each
                        // later one overwrites the values.
                        for (it in adsList) {
                            if (it.sourceId == i.sourceId) {
                                //查看是哪个平台
                                try {
                                    when (it.sdkType) {
                                        "BaiDuLianMeng" -> {
                                            adsMaps["thirdAdSdkVersion"] = BAIDU_SDK_VERSION
                                            it.platformCode?.let {
                                                adsMaps["platformCode"] = it
                                            }

                                        }
                                        "KuaiShou" -> {
                                            adsMaps["thirdAdSdkVersion"] = KUAISHOU_SDK_VERSION
                                            it.platformCode?.let {
                                                adsMaps["platformCode"] = it
                                            }
                                        }
                                        "GuangDianTong" -> {
                                            adsMaps["thirdAdSdkVersion"] = YOULIANGHUI_SDK_VERSION
                                            it.platformCode?.let {
                                                adsMaps["platformCode"] = it
                                            }
                                        }
                                        else -> {}
                                    }
                                } catch (e: Exception) {
                                    LogUtils.e("clsReportAdsMaterial thirdAdSdkVersion : $e")
                                }

                                // Runs after the SDK branch, so a non-empty platform from the API
                                // response replaces the SDK platformCode.
                                try {
                                    if (it.apiRequestResponse != null && it.apiRequestResponse?.data != null) {

                                        it.apiRequestResponse?.data?.sureAd?.let {
                                            if (it.platform != null && it.platform!!.isNotEmpty()) {
                                                adsMaps["platformCode"] = it.platform!!
                                            }
                                        }

                                    }
                                } catch (e: Exception) {
                                    LogUtils.e("try get clsReport platformCode params error is : $e")
                                }
                            }
                        }
                        mapList.add(adsMaps)
                    }
                }
            }
            // The common device parameters go out as a separate JSON string next to the event
            // body.
            val message = Gson().toJson(mapList)
            val params = Gson().toJson(commonParams)
            LogUtils.e("adx_material clsReportRequestPreEvent: $message $params")
            AdClsLogger.reportEvent(
                false,
                "4",
                "adx_material",
                "app_start",
                message,
                params
            )
        } catch (e: Exception) {
            LogUtils.e("clsReportAdsMaterial: $e")
        }
    }

    /**
     * Sends one adx_bidding entry per non-null bean, with its load timing, the biddingResult set
     * by adsBiddingReport and the price encrypted through AESUtil. A null list sends an empty
     * array; a failure outside the two inner try blocks drops the whole event.
     */
    private fun clsReportBiddingEvent(list: List<MYAdsLoadedBean?>?) {
        LogUtils.e(TAG, "adx_bidding ${list?.size}")
        try {
            val biddingList = arrayListOf<HashMap<String, Any?>>()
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
                // The price is turned into text with Kotlin's Double formatting before encryption,
                // e.g. 3.5 becomes "3.5" and 3.0 becomes "3.0".
                biddingMap.put("winPrice", AESUtil.aesEncrypt("${source.price}", "YOUR_16_BYTE_KEY"))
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

    /**
     * Sends an adx_source event with one entry per requested source; each load round calls it
     * once, and the API-only path in handleAdsList calls it just before the API request.
     */
    private fun clsReportRequestPreEvent(loadedList: MutableList<MYAdsLoadedBean>) {
        try {
            val biddingList = arrayListOf<HashMap<String, Any?>>()
            var positiontype = adsConfigInfo?.positionType ?: ""
            loadedList.forEach { source ->

                val sourceId = source.sourceId ?: ""
                val sourceRequestId = source.sourceRequestId ?: ""
                val segmentId = source.segmentId ?: ""
                val segmentRequestId = source.segmentRequestId ?: ""
                val positionid = source.posId ?: ""

                val biddingMap = HashMap<String, Any?>()
                // This is the time the entry is built, which in loadAdsList and showNextProtectAds
                // is after the wait for loads has ended.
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

                // The API response's platform is used when present and non-empty; without an API
                // sureAd the SDK platformCode is used, and any exception while reading falls back
                // to it as well.
                try {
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
                    source.platformCode?.let {
                        biddingMap.put("platformCode", it)
                    }
                }
                biddingList.add(biddingMap)
            }
            val bidding = Gson().toJson(biddingList)
            val comments = Gson().toJson(commonParams)
            LogUtils.e("clsReportRequestPreEvent: $bidding $comments")
            AdClsLogger.reportEvent(false, "4","adx_source", "app_start", bidding, comments)
        }catch (e:Exception){
            LogUtils.e("clsReportAdsMaterial : ${e}")
        }
    }

    /**
     * 按保量开关选出已加载成功且可用的广告
     */
    @JvmName("getProtectBeanByGuarantee")
    private fun getProtectBean(loadAdsBeanList:MutableList<Pair<String, MYAdsLoadedBean>>) : MYAdsLoadedBean? {
        // 按照保量模式走
        if (mGuaranteeSwitch == 1) {
            // With the guarantee switch at 1, the first loaded source of type 6 or 4 that is ready
            // for display is returned in list order; KuaiShou beans need no readiness check. The
            // caller must sort the list if it wants the highest price first.
            loadAdsBeanList.forEach { source ->
                if (source.second.loadAdsSuccess && (source.second.adSourceType == 6 || source.second.adSourceType == 4)) {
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
        } else { // 非保量模式下的上报策略
            // With the switch off only type 6 qualifies, with the same readiness checks per SDK.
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

    /**
     * KuaiShou result report: a winner finds its own index and passes the following entry as
     * runner-up, or null when it is last or alone; a winner missing from a list of two or more
     * reports nothing, and a loser reports kaiShouWinBean as the winner.
     */
    @JvmName("kaiShouReportInBidding")
    private fun kaiShouReport(winBean:MYAdsLoadedBean, kaiShouWinBean:MYAdsLoadedBean, loadAdsBeanListInBidding:MutableList<Pair<String, MYAdsLoadedBean>>) {
        if (winBean.biddingResult == 0) {
            var index = -1
            if (loadAdsBeanListInBidding.size > 1) {
                // 找到该bean在列表中的索引
                for (i in 0 until loadAdsBeanListInBidding.size) {
                    if (loadAdsBeanListInBidding[i].second?.sourceId == winBean.sourceId) {
                        index = i
                        break
                    }
                }
                if (index >= 0 && loadAdsBeanListInBidding.size > index + 1) {
                    // 说明还有下一个竞价， 则将下一个bean作为竞价最强。
                    KaishouLoadAdsUtil.get()?.reportBiddingResult(winBean, winBean, loadAdsBeanListInBidding[index + 1].second)
                } else if (index >= 0 && loadAdsBeanListInBidding.size == index + 1) {
                    KaishouLoadAdsUtil.get()?.reportBiddingResult(winBean, winBean, null)
                }
            }else {
                KaishouLoadAdsUtil.get()?.reportBiddingResult(winBean, winBean, null)
            }
        } else {
            KaishouLoadAdsUtil.get()?.reportBiddingResult(winBean, kaiShouWinBean, null)
        }
    }

    // OPPO exposure: reports the urls of tracking event 2
    private fun reportOppoExposure(sureAd: MYAdsRequestResponse.SureAd, uploadDataCallback: (String) -> Unit) {
        // Sends every URL of tracking event 2 after setReplaceParametersOppoExposure; an exception
        // stops the walk at the failing entry and is only logged.
        try {
            val trackingList = sureAd.ad.trackingList
            if (trackingList != null && trackingList.isNotEmpty()) {
                for (i in 0 until trackingList.size) {
                    if (trackingList[i].trackingEvent == 2) {
                        for (j in 0 until trackingList[i].trackUrls.size) {
                            uploadDataCallback(setReplaceParametersOppoExposure(trackingList[i].trackUrls[j]))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "loadAdContent: ${e.message}")
        }
    }

    // vivo exposure: reports the urls of tracking event 2 with price and image size
    private fun reportVivoExposure(sureAd: MYAdsRequestResponse.SureAd, uploadDataCallback: (String) -> Unit) {
        // Same walk over tracking event 2, filling each URL with the ad's own price and image size
        // through setReplaceParametersVivoExposure.
        try {
            val trackingList = sureAd.ad.trackingList
            if (trackingList != null && trackingList.isNotEmpty()) {
                for (i in 0 until trackingList.size) {
                    if (trackingList[i].trackingEvent == 2) {
                        for (j in 0 until trackingList[i].trackUrls.size) {
                            val url = trackingList[i].trackUrls[j]
                            val price = sureAd.ad.price
                            uploadDataCallback(
                                setReplaceParametersVivoExposure(
                                    url,
                                    price,
                                    sureAd.ad.image.width,
                                    sureAd.ad.image.height
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "loadAdContent: ${e.message}")
        }
    }

    // MEISHU win notice: reports every impress url
    private fun reportMeishuWinNotice(
        sureAd: MYAdsRequestResponse.SureAd,
        myAdsRequestResponse: MYAdsRequestResponse.Data,
        timeStamp: Long,
        uploadDataCallback: (String) -> Unit
    ) {
        // Fills each impress URL with the response adPrice, the img size and the given timestamp;
        // setReplaceParametersMEISHU puts the encrypted price into ${AUCTION_PRICE}.
        try {
            val monitor = sureAd.ad.monitor
            if (monitor != null && monitor.impress_urls != null && monitor.impress_urls.isNotEmpty()) {
                for (i in 0 until monitor.impress_urls.size) {
                    uploadDataCallback(
                        setReplaceParametersMEISHU(
                            monitor.impress_urls[i],
                            myAdsRequestResponse.adPrice,
                            sureAd.ad.img.width,
                            sureAd.ad.img.height,
                            timeStamp
                        )
                    )
                }
            }
        } catch (e: Exception) {
            LogUtils.e("meishu win notice error is $e")
        }
    }

    // Honor exposure: reports the urls of tracking event 1
    private fun reportHonorExposure(
        sureAd: MYAdsRequestResponse.SureAd,
        myAdsRequestResponse: MYAdsRequestResponse.Data,
        uploadDataCallback: (String) -> Unit
    ) {
        // Uses tracking event 1 and the response adPrice rather than the ad's own price;
        // setReplaceParametersHonor inserts it in plain text.
        try {
            val trackingList = sureAd.ad.trackingList
            if (trackingList != null && trackingList.isNotEmpty()) {
                for (i in 0 until trackingList.size) {
                    if (trackingList[i].trackingEvent == 1) {
                        for (j in 0 until trackingList[i].trackUrls.size) {
                            val url = trackingList[i].trackUrls[j]
                            val adPrice = myAdsRequestResponse.adPrice
                            uploadDataCallback(
                                setReplaceParametersHonor(
                                    url,
                                    adPrice,
                                    sureAd.ad.image.width,
                                    sureAd.ad.image.height
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e("honor load ivBackground error is $e")
        }
    }

    /**
     * Calls back with the best API bean's request ids and source type; a null id throws on !!,
     * which is caught and logged, so the callback is skipped.
     */
    private fun reportTrackData(trackDataCallback: (String, String, Int?) -> Unit) {
        try {
            val maxApiBean = this.maxApiBean
            if (maxApiBean != null) {
                val sourceRequestId = maxApiBean.sourceRequestId!!
                val segmentRequestId = maxApiBean.segmentRequestId!!
                trackDataCallback(sourceRequestId, segmentRequestId, maxApiBean.adSourceType)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "loadAdContent: ${e.message}")
        }
    }

    /**
     * mExposured is set even when there is no API bean or the callback throws, so the shake path
     * will no longer report the impression afterwards.
     */
    private fun reportImpressData(
        impressDataCallback: (String, String, Int?, String) -> Unit,
        myAdsRequestResponse: MYAdsRequestResponse.Data
    ) {
        try {
            val maxApiBean = this.maxApiBean
            if (maxApiBean != null) {
                val sourceRequestId = maxApiBean.sourceRequestId!!
                val segmentRequestId = maxApiBean.segmentRequestId!!
                val adSourceType = maxApiBean.adSourceType
                val adPrice = myAdsRequestResponse.adPrice
                impressDataCallback(sourceRequestId, segmentRequestId, adSourceType, adPrice)
            }
        } catch (e: Exception) {
        }
        mExposured = true
    }

    /**
     * Used by handlerAdDelivery as an overall deadline: after globalAdsWaitTime ms the action
     * receives that same value, e.g. 3000. It throws when initUIHandler was never called, and
     * destroy removes the pending post.
     */
    private fun qaAdsDelay(function: (Int) -> Unit) {
        mHandler!!.postDelayed({
            function(globalAdsWaitTime)
        }, globalAdsWaitTime.toLong())
    }

    /**
     * The coroutine started here runs loadAdsList on the main dispatcher.
     */
    private fun loadSdkBiddingAds(list: List<MYAdsLoadedBean>, callback: OnLoadAdsResultCallback, group: ViewGroup) {
        // A fresh scope on the main dispatcher is kept so that destroy can cancel it.
        val scope = CoroutineScope(Dispatchers.Main)
        mLoadScope = scope
        scope.start(list, callback, group)
    }

    /**
     * One bidding round: starts the API request and each eligible SDK load, waits for all of them
     * at most mSdkLoadTimeOut ms, reports the requested sources, records the top API price and
     * then lets showSdkBiddingAds decide. Beans whose loads have not finished by the timeout are
     * read in whatever state they are in at that moment.
     */
    private suspend fun loadAdsList(
        list: List<MYAdsLoadedBean>,
        callback: OnLoadAdsResultCallback,
        group: ViewGroup
    ) {
        coroutineScope {
            val startTime = System.currentTimeMillis()
            val listRequest = arrayListOf<CompletableDeferred<MYAdsLoadedBean>>()
            val listCall = arrayListOf<MYAdsLoadedBean>()

            //获取APILIST
            val requestDz =
                mApiAdsRequest?.let {
                    // mAPIList is passed in to be filled by the request; the false flag here
                    // differs from the API-only path in handleAdsList, which passes true.
                    MYAdsReportImpl.get(mApplication)?.getApiAdsData(
                        mApplication,
                        it,
                        mSdkLoadTimeOut,
                        mAPIList,
                        mApplyForList,
                        false,
                        callback.asLoadListener()
                    )
                }
            if (requestDz != null) {
                listRequest.add(requestDz)
            }

            //获取SDK请求
            list.forEachIndexed { _, bean ->
                when {
                    // A source is loaded only when its SDK reported successful init and the bean
                    // is not already loaded; skipped beans stay out of listCall and so out of the
                    // source report.
                    bean.sdkType == "BaiDuLianMeng" && baiduSdkInitSuccess && !bean.loadAdsSuccess -> {
                        BaiduLoadAdsUtil.get()?.let {
                            val baidu = it.onLoadAds(mApplication, bean, callback)
                            listRequest.add(baidu)
                            listCall.add(bean)
                        }
                    }

                    bean.sdkType == "GuangDianTong" && youLiangHuiSdkInitSuccess && !bean.loadAdsSuccess -> {
                        YouLiangHuiLoadAdsUtil.get()?.let {
                            val ylh = it.onLoadAds(mApplication, bean, callback)
                            listRequest.add(ylh)
                            listCall.add(bean)
                        }
                    }

                    bean.sdkType == "KuaiShou" && kaiShouSdkInitSuccess && !bean.loadAdsSuccess -> {
                        KaishouLoadAdsUtil.get()?.let {
                            val kaishou = it.onLoadAds(mApplication, bean, callback)
                            listRequest.add(kaishou)
                            listCall.add(bean)
                        }
                    }
                }
            }

            val sdkLoadStartTime = System.currentTimeMillis()
            //超时等待
            withTimeoutOrNull(timeMillis = mSdkLoadTimeOut.toLong()) {
                // awaitAll waits for every deferred; if the timeout fires first, the wait is
                // abandoned and the method continues with the results so far.
                listRequest.awaitAll()
            }

            //获取DZ返回补充的类型赋值到SDK返回的字段
            getAdSourceInfoList()?.let { infoList ->
                for (info in infoList) {
                    // For each delivered source info, the first API bean with the same sourceId
                    // takes its platformCode, which the later reports read.
                    for (k in mTempAPIList.indices) {
                        val apiBean = mTempAPIList[k]
                        if (apiBean.sourceId == info.adSourceId) {
                            apiBean.platformCode = info.platformCode
                            break
                        }
                    }
                }
            }

            // API sources join the report list after the SDK beans, so a round with no eligible
            // SDK bean still reports them.
            listCall.addAll(mTempAPIList)
            LogUtils.e("hlm", "trackSourceReportAds reportList add after : ${listCall.size}")

            if (listCall.isNotEmpty()) {
                LogUtils.e("hlm", "trackSourceReportAds 2")
                MYAdsReportImpl.get(mApplication)?.trackSourceReportAds(listCall)
                clsReportRequestPreEvent(listCall)
            }

            // endTime covers the whole round and waitTime only the wait for loads; both are only
            // logged.
            val endTime = System.currentTimeMillis() - startTime
            val waitTime = System.currentTimeMillis() - sdkLoadStartTime
            // mAPIList[0] is taken as the best API bid; with no API result the price stays at the
            // 0.0 set by handleAdsList.
            if (mAPIList.isNotEmpty()) {
                mApiMaxPrice = mAPIList[0].price
            }

            LogUtils.d(TAG, "  apilist-->  ${mAPIList.size}")
            LogUtils.d(
                TAG,
                " loadSdkBiddingAdsList 广告加载总时间-- time3 》 $endTime mSdkLoadTimeOut加载等待时间==》 $mSdkLoadTimeOut ==time4==> $waitTime"
            )
            // Runs inside coroutineScope, so it can suspend while the next protect group loads
            // before this round completes.
            showSdkBiddingAds(callback, group)
        }
    }

    /**
     * Goes to showNextProtectAds while a group after mProtectGroupIndex exists, e.g. 2 groups with
     * index 0; otherwise the round settles through showResultPriceAds.
     */
    private suspend fun loadNextAds(
        callback: OnLoadAdsResultCallback,
        group: ViewGroup
    ) {
        if (mPriceProtectGroupList.size > 0 && mPriceProtectGroupList.size > mProtectGroupIndex + 1) {
            showNextProtectAds(callback, group)
        } else {
            showResultPriceAds(callback, group)
        }
    }

    /**
     * Fills a PLATEFORM_FLYTEK click URL. Type 1 puts the stored touch points into the click
     * tokens with slide 0; any other type sets slide to 2 and every accelerometer and turn token
     * to -999. Then app, screen, time and touch tokens are filled, and the price encrypted by
     * encryptPrice goes into ${AUCTION_PRICE}; an empty or null price, or a failed encryption,
     * leaves that token empty.
     */
    private fun setReplaceParameters(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        timestamp: Long,
        type: Int? = 1
    ): String {
        // May build a WebView when the http.agent property is empty, so in that case this must run
        // on the main thread.
        val ua = getDefaultUserAgent(mApplication)
        var enprice = ""
        if (!TextUtils.isEmpty(price)) {
            enprice = encryptPrice("YOUR_16_CHAR_KEY", price!!) ?: ""
        }

        // type 1 fills the click coordinates, any other type fills fixed slide and sensor values
        var mUrl = if (type!! == 1) {
            url.replace("__SLD__", "0")
                .replace("__CLICK_SLD__", "0")
                .replace("__CLICK_DOWN_X__", downX.toString())
                .replace("__CLICK_DOWN_Y__", downY.toString())
                .replace("__CLICK_UP_X__", upX.toString())
                .replace("__CLICK_UP_Y__", upY.toString())
        } else {
            url.replace("__SLD__", "2")
                .replace("__CLICK_SLD__", "2")
                .replace("__ACC_X__", "-999")
                .replace("__ACC_Y__", "-999")
                .replace("__ACC_Z__", "-999")
                .replace("__TURN_X__", "-999")
                .replace("__TURN_Y__", "-999")
                .replace("__TURN_Z__", "-999")
                .replace("__TURN_TIME__", "-999")
        }
        // __TIMESTAMP__ is replaced here with seconds, e.g. 1234567 ms gives 1234, so the second
        // __TIMESTAMP__ replacement further down finds no token left; __TS__ keeps milliseconds.
        val ts = System.currentTimeMillis()
        mUrl = mUrl.replace("__UA__", ua)
            .replace("__APP__", mApplication!!.packageName)
            .replace("__ANAME__", getAppName(mApplication!!))
            .replace("__REQ_WIDTH__", "$requestWidth")
            .replace("__REQ_HEIGHT__", "$requestHeight")
            .replace("__WIDTH__", "" + myAdsResourcesBean.screen.adWidth)
            .replace("__HEIGHT__", "" + (myAdsResourcesBean.screen.adHeight - 100))
            .replace("__TIMESTAMP__", "" + (ts / 1000))
            .replace("__TS__", "$ts")
            .replace("__DOWN_X__", downX.toString())
            .replace("__DOWN_Y__", downY.toString())
            .replace("__UP_X__", upX.toString())
            .replace("__UP_Y__", upY.toString())
            .replace("__TIMESTAMP__", System.currentTimeMillis().toString())
            .replace("__UP_TS__", System.currentTimeMillis().toString())

        // The backslash keeps Kotlin from reading ${AUCTION_PRICE} as a string template, so the
        // literal token in the URL is what gets replaced.
        return mUrl.replace("\${AUCTION_PRICE}", enprice)
    }

    /**
     * Fills PLATEFORM_HONOR URLs with screen size, stored touch points, the current time and the
     * price in plain text, and clears __EXT_DATA__ and __AUCTION_LOSS__. isExposure true also
     * fills __EXT__; passing null for it throws on !!.
     */
    private fun setReplaceParametersHonor(
        url: String,
        price: String,
        requestWidth: Int,
        requestHeight: Int,
        isExposure:Boolean? = false
    ): String {

        LogUtils.e(TAG, "setReplaceParametersHonor price : $price")

        val ua = getDefaultUserAgent(mApplication)
        var enprice = ""
        if (!TextUtils.isEmpty(price)) {
            enprice = encryptPrice("YOUR_16_CHAR_KEY", price) ?: ""
        }

        // The literal holds backslash-escaped quotes, and URLEncoder encodes the braces,
        // backslashes, quotes and colon so the whole value fits into one query parameter.
        val ext_data = "{\\\"type\\\":1}"
        val encode = URLEncoder.encode(ext_data, StandardCharsets.UTF_8.toString())
        LogUtils.e(TAG, "setReplaceParametersHonor encode : $encode")

        var mUrl = ""
        if (isExposure!!){
            mUrl =  url.replace("__WIDTH__", "" + myAdsResourcesBean.screen.adWidth)
                .replace("__HEIGHT__", "" + (myAdsResourcesBean.screen.adHeight - 100))
                .replace("__DOWN_X__", "" + downX)
                .replace("__DOWN_Y__", "" + downY)
                .replace("__UP_X__", "" + upX)
                .replace("__UP_Y__", "" + upY)
                .replace("__TIME__", "" + System.currentTimeMillis())
                .replace("__WIN_PRICE__",price)
                .replace("__EXT_DATA__","")
                .replace("__AUCTION_LOSS__","")
                .replace("__EXT__",encode)
        }else{
            mUrl =  url.replace("__WIDTH__", "" + myAdsResourcesBean.screen.adWidth)
                .replace("__HEIGHT__", "" + (myAdsResourcesBean.screen.adHeight - 100))
                .replace("__DOWN_X__", "" + downX)
                .replace("__DOWN_Y__", "" + downY)
                .replace("__UP_X__", "" + upX)
                .replace("__UP_Y__", "" + upY)
                .replace("__TIME__", "" + System.currentTimeMillis())
                .replace("__WIN_PRICE__",price)
                .replace("__EXT_DATA__","")
                .replace("__AUCTION_LOSS__","")
        }

        return mUrl
    }

    /**
     * Fills PLATEFORM_MEISHU URLs from the given timestamp rather than the clock, plus touch
     * points and press and release times; __MS_EVENT_SEC__ gets upMillis / 1000 with integer
     * division, e.g. 12345 gives 12. The encrypted price goes into ${AUCTION_PRICE}, empty when
     * price is null or empty.
     */
    private fun setReplaceParametersMEISHU(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        timestamp: Long
    ): String {

        val ua = getDefaultUserAgent(mApplication!!)
        var enprice = ""
        if (!TextUtils.isEmpty(price)) {
            enprice = encryptPrice("YOUR_16_CHAR_KEY", price!!) ?: ""
        }

        var mUrl = url.replace("__UA__", ua)
            .replace("__APP__", mApplication!!.packageName)
            .replace("__ANAME__", getAppName(mApplication!!))
            .replace("__REQ_WIDTH__", "$requestWidth")
            .replace("__REQ_HEIGHT__", "$requestHeight")
            .replace("__WIDTH__", "" + myAdsResourcesBean.screen.adWidth)
            .replace("__HEIGHT__", "" + (myAdsResourcesBean.screen.adHeight - 100))
            .replace("__TIMESTAMP__", (timestamp / 1000).toString())
            .replace("__TS__", "$timestamp")
            .replace("__DOWN_X__", "" + downX)
            .replace("__DOWN_Y__", "" + downY)
            .replace("__UP_X__", "" + upX)
            .replace("__UP_Y__", "" + upY)
            .replace("__M_SLD__", "0")//slide_sec
            .replace("__M_SLD2__", "0")//long_slide_sec
            .replace("__M_DOWN_TIME__", "" + downMillis)//clickpoint_press_msec
            .replace("__M_UP_TIME__", "" + upMillis)//clickpoint_loosen_msec
            .replace("__MS_EVENT_SEC__", "" + upMillis / 1000)//手指离开屏幕时间（毫秒，精确到秒）
            .replace("__MS_EVENT_MSEC__", "" + upMillis)//手指离开屏幕时间（毫秒，精确到毫秒）

        return mUrl.replace("\${AUCTION_PRICE}", enprice)
    }

    /**
     * The PLATEFORM_FLYTEK win notice only needs __TYPE__ set to 100; all other tokens pass
     * through unchanged.
     */
    private fun setReplaceParametersWinnoticeurl(url: String): String {
        return url.replace("__TYPE__", "100")
    }

    /**
     * The price goes in as given, without the encryption the other fillers apply to
     * ${AUCTION_PRICE}.
     */
    private fun setReplaceParametersWinnoticeurlMEISHU(url: String, price: String): String {
        return url.replace("__MS_WIN_PRICE__", price)//“__MS_WIN_PRICE__”表示 Winnotice
        // 运转后返回的实际竞得价格，单位厘，用来作为移动成本。
    }

    /**
     * 展现上报 展现时有设置默认值
     */
    private fun setReplaceParametersOppoExposure(weburl: String): String {

        // Used by uploadClickAction and reportOppoExposure; the network value is
        // getNetworkStateOppo's label such as WIFI, 4G or UNKNOWN, the carrier is 0 to 3 from
        // getCarrier, touch and sensor tokens are cleared and the size tokens use the portrait
        // screen size.
        var weburls = weburl

        //------------------oppo 曝光上报----------------------------
        //网络类别，wifi为0 2g为11 3g为12 4g为13，其他设值10
        val net = getNetworkStateOppo(mApplication!!)
        weburls = weburls.replace("\$nt\$", "$net")

        //运营商， 1 移动运营商 2 联通运营商 3 电信运营商
        val carrier = getCarrier(mApplication!!)
        weburls = weburls.replace("\$ca\$", "" + carrier)

        //设备品牌：可以直接写厂商名称(例如：oppo)和最终命名名称(例如：oppo)
        weburls = weburls.replace("\$bd\$", "OPPO")
        //手指在广告区域按住的时间戳(长按操作时)
        //单位：毫秒
        weburls = weburls.replace("\$t\$", "")
        //手指在广告区域按住操作时横坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$dx\$", "")
        //手指在广告区域按住的纵坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$dy\$", "")
        //手指在广告区域抬起的时间戳(长按操作时)
        //单位：毫秒
        weburls = weburls.replace("\$ux\$", "")
        //手指在广告区域抬起操作时横坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$uy\$", "")
        //广告请求的宽度
        //单位：像素
        weburls = weburls.replace("\$acw\$", "" + myAdsResourcesBean.screen.adWidth)
        //广告请求的高度
        //单位：像素
        weburls = weburls.replace("\$ach\$", "" + (myAdsResourcesBean.screen.adHeight - 100))
        //glonass全球定位
        weburls = weburls.replace("\$itm\$", "")
        //该设备绕X轴旋转的最大角速度
        weburls = weburls.replace("\$xma\$", "")
        //该设备绕y轴旋转的最大角速度
        weburls = weburls.replace("\$yma\$", "")
        //该设备绕Z轴旋转的最大角速度
        weburls = weburls.replace("\$zma\$", "")

        return weburls
    }

    /**
     * Called by loadAdContent for tracking event 5; it performs the same fills as
     * setReplaceParametersOppoExposure, plus $br$ set to 0 and $swp$ set to the response adPrice
     * as passed.
     */
    private fun setReplaceParametersOppoExposure1(weburl: String, beBidPrice: String): String {

        var weburls = weburl
        //------------------oppo 曝光上报----------------------------
        //网络类别，wifi为0 2g为11 3g为12 4g为13，其他设值10
        val net = getNetworkStateOppo(mApplication!!)
        weburls = weburls.replace("\$nt\$", "$net")

        //运营商， 1 移动运营商 2 联通运营商 3 电信运营商
        val carrier = getCarrier(mApplication!!)
        weburls = weburls.replace("\$ca\$", "" + carrier)

        //设备品牌：可以直接写厂商名称(例如：oppo)和最终命名名称(例如：oppo)
        weburls = weburls.replace("\$bd\$", "OPPO")
        //手指在广告区域按住的时间戳(长按操作时)
        //单位：毫秒
        weburls = weburls.replace("\$t\$", "")
        //手指在广告区域按住操作时横坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$dx\$", "")
        //手指在广告区域按住的纵坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$dy\$", "")
        //手指在广告区域抬起的时间戳(长按操作时)
        //单位：毫秒
        weburls = weburls.replace("\$ux\$", "")
        //手指在广告区域抬起操作时横坐标位置
        //格式：“－”分割的两个长整型数字
        weburls = weburls.replace("\$uy\$", "")
        //广告请求的宽度
        //单位：像素
        weburls = weburls.replace("\$acw\$", "" + myAdsResourcesBean.screen.adWidth)
        //广告请求的高度
        //单位：像素
        weburls = weburls.replace("\$ach\$", "" + (myAdsResourcesBean.screen.adHeight - 100))
        //glonass全球定位
        weburls = weburls.replace("\$itm\$", "")
        //该设备绕X轴旋转的最大角速度
        weburls = weburls.replace("\$xma\$", "")
        //该设备绕y轴旋转的最大角速度
        weburls = weburls.replace("\$yma\$", "")
        //该设备绕Z轴旋转的最大角速度
        weburls = weburls.replace("\$zma\$", "")
        //同\$sp\$
        //实际获胜者价格
        weburls = weburls.replace("\$br\$", "0")
        //展现时对下次RTB竞价影响的混合价格(例如:竞胜后不展示价格)
        //单位：分
        weburls = weburls.replace("\$swp\$", beBidPrice)


        return weburls
    }

    /**
     * vivo 点击上报  点击时有设置默认值
     */
    private fun setReplaceParametersVivoExposure(
        weburl: String,
        price: String,
        requestWidth: Int,
        requestHeight: Int
    ): String {

        // __IP__ comes from localIpAddress with !!, so without a WifiManager this throws. The
        // bottom-right corner takes the width and height passed in, with the top-left fixed at
        // 0,0.
        var mUrl = weburl.replace("__TS__", "" + System.currentTimeMillis()) //ms 毫秒 13位长度
            .replace("__IP__", localIpAddress!!) //ipaddr 用户的ip地址  v4
            //设置竞价成功价，isWin=1 时，竞价成功价格=有效出价，无明文返回
            .replace("__WIN_PRICE__", price) //c  成交价格     单位(分)
            //广告结束（or点击时）的距离view左上角x坐标（单位 px）
            // 900有效
            .replace("__AD_LT_X__", "0")
            //930有效x坐标（单位 px）
            // （左上角坐标）
            .replace("__AD_LT_Y__", "0")
            //930有效
            //避免UI缓存 没办法获取该值
            //宽
            .replace("__AD_RB_X__", "" + requestWidth)
            //避免UI缓存 没办法获取该值
            //高
            .replace("__AD_RB_Y__", "" + requestHeight)
            //广告点击区域编码
            .replace("__CLICKAREA__", "2")
            //点击坐标x
            .replace("__X__", "" + downX)
            //点击坐标y
            .replace("__Y__", "" + downY)
            //点击性质（SLD）
            .replace("__SLD__", "0")

        return mUrl
    }

    /**
     * Deadline check on the manager passed in: does nothing once the ad was exposed or exited, and
     * nothing when only API sources were requested. With a ready SDK bean it shows that bean only
     * when its price beats mApiMaxPrice, e.g. 4.0 against 3.5; an equal or lower price leaves the
     * flow untouched. Without any ready bean the action receives 0. flAd must be set whenever an
     * ad is shown.
     */
    private fun qaAdsDelay(manager: MYAdsInitManager, action: (Int)->Unit) {
        if (!mIsBeenExposure && !mAdExit){
            val mMaxPriceBean = manager.maxPriceBean
            if (mMaxPriceBean != null){
                if (manager.isOnlyApiList()) {
                    return
                }

                LogUtils.d("xsh", " getMaxPriceBean mApiMaxPrice ${manager.mApiMaxPrice} bean.price ${mMaxPriceBean.price}")
                if (manager.mApiMaxPrice < mMaxPriceBean.price) {
                    manager.showResultAds(
                        mMaxPriceBean, flAd!!
                    )
                    LogUtils.d("xsh", " postDelayed show--> " + mMaxPriceBean.sdkType + " price==> " + mMaxPriceBean.price)
                }
            }else{
                action(0)
            }
        }else{
            LogUtils.d("xsh", " postDelayed show--> return")
        }
    }

    private lateinit var belvirexTagId: String

    private var baiduSdkInitResult = 0

    private var youLiangHuiSdkInitResult = 0

    private var kaiShouSdkInitResult = 0

    private var showBean: MYAdsLoadedBean? = null

    @Volatile
    private var mApiLoadSuccess = false

    /**
     * 少于 mParallelNum 的广告源后续广告源回调
     */
    private var mJumpAdsSourceOut = false

    /**
     * 最终展示广告是否调用 api
     */
    private var showApiAds = false

    private var isRequest = false

    /**
     * 过滤所有媒体源的成功、失败、api 数据
     */
    private fun getProtectBean(list: List<Pair<String, MYAdsLoadedBean>>): MYAdsLoadedBean? {
        // Returns the first API bean whenever one exists, which ends the protect search in
        // showSdkBiddingAds and showNextProtectAds. Otherwise it returns the first entry in list
        // order whose biddingResult is not -1; if only loaded entries exist and all still hold -1,
        // the result is null.
        var isBottomPlatform = true
        val filterList = mutableListOf<Pair<String, MYAdsLoadedBean>>()
        if (!mAPIList.isNullOrEmpty()) {
            return mAPIList[0]
        }
        for (item in list) {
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
            return filterList.firstOrNull()?.second
        }
        return null
    }

    /**
     * Shows an SDK ad in viewGroup through its SDK helper, marks the bidding outcome with
     * adsBiddingReport and then sends type-5 results with allSdkAdsBiddingReport(true), which
     * relies on the codes just set. A price of exactly 0.0 returns without showing or reporting;
     * an unknown sdkType shows nothing but still runs the final report.
     */
    fun showResultAds(bean: MYAdsLoadedBean, viewGroup: ViewGroup) {

        if (bean.price == 0.0) return

        when (bean.sdkType) {
            "BaiDuLianMeng" -> {
                BaiduLoadAdsUtil.get()?.showAds(bean.posId, viewGroup)

                adsBiddingReport(bean)

                LogUtils.d(TAG, " final show baidu==> " + bean.price + " posId--> " + bean.posId)
            }
            "GuangDianTong" -> {
                YouLiangHuiLoadAdsUtil.get()?.showAds(bean.posId, viewGroup)
                adsBiddingReport(bean)

                LogUtils.d(TAG, " final show youlianghui==> " + bean.price + " posId--> " + bean.posId)


            }
            "KuaiShou" -> {
                KaishouLoadAdsUtil.get()?.showAds(bean.posId, viewGroup)

                adsBiddingReport(bean)
                LogUtils.d(TAG, " final show kaishou==> " + bean.price + " posId--> " + bean.posId)
            }
        }
        allSdkAdsBiddingReport(true)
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
        // The highest price in adsMap counts here whether or not that ad loaded; an API price
        // above it, e.g. 5.0 against 4.0, hands off to customFunction at once.
        if (list.isNotEmpty() && mApiMaxPrice > list[0].second.price) {
            adxLoadAdsCallback.customFunction()
        } else if (mPriceProtectList.size <= mParallelNum) {
            //保价期内所有广告源同时发出加载，价格比较，竞价
            showResultPriceAds(adxLoadAdsCallback, viewGroup)
        } else {
            // More protect groups remain after the loaded one. If getProtectBean finds a candidate
            // the round settles now; otherwise the best ready price is compared with the next
            // group's first entry, its top bid because the list was sorted before chunking, e.g.
            // 3.0 against a top of 2.5 settles, while 2.0 loads the next group.
            if (mPriceProtectGroupList.size > mProtectGroupIndex + 1) {
                //如果当前有对应的广告值，就不用去找下一组
                if (getProtectBean(list) != null) {
                    showResultPriceAds(adxLoadAdsCallback, viewGroup)
                } else {
                    val maxPriceBean = this.maxPriceBean
                    val protectList = mPriceProtectGroupList[mProtectGroupIndex + 1]
                    LogUtils.d(TAG, " protectList.size--> ${protectList.size}")
                    if (null != maxPriceBean) {
                        if (maxPriceBean.price >= protectList[0].price || mApiMaxPrice >= protectList[0].price) {
                            showResultPriceAds(adxLoadAdsCallback, viewGroup)
                        } else {
                            loadNextAds(adxLoadAdsCallback, viewGroup)
                        }
                    } else {
                        // With no ready SDK bean, an API price at least equal to the next group's
                        // top bid hands off to customFunction instead of loading more.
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
        // Settles the auction: the API wins only when strictly higher, e.g. 3.0 against 3.0 shows
        // the SDK ad, and with no ready SDK bean control goes to customFunction.
        val maxPriceBean = this.maxPriceBean
        if (maxPriceBean != null) {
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
        // Walks every group after group 0 regardless of mProtectGroupIndex and loads one group at
        // a time, each with the same timeout as the first round.
        val nextGroups = mPriceProtectGroupList.drop(1)
        nextGroups.forEachIndexed { index, list ->
            val startTime: Long = System.currentTimeMillis()
            val deferredList = mutableListOf<CompletableDeferred<MYAdsLoadedBean>>()
            val reportList = mutableListOf<MYAdsLoadedBean>()
            for (item in list) {
                when (item.sdkType) {
                    "KuaiShou" -> {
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

            // Only beans actually started are reported; a group whose beans are all loaded or
            // whose SDKs are not initialized sends nothing.
            if (!reportList.isNullOrEmpty()) {
                MYAdsReportImpl.get(mApplication)?.trackSourceReportAds(reportList)
                LogUtils.d(TAG, " showNextProtectAds 广告源上报 reportList.size ==> ${reportList.size}")
                clsReportRequestPreEvent(reportList)
            }

            val loadSdkTimeOut2 = System.currentTimeMillis() - startTime
            LogUtils.d(TAG, " loadSdkBiddingAdsList 保价广告加载总时间2--》 $loadSdkTimeOut2")
            // adsMap is sorted again because this group's loads have changed prices and states; an
            // API result makes getProtectBean non-null, so in that case the loop stops after the
            // first group.
            if (getProtectBean(adsMap.toList().sortedByDescending { it.second.price }) != null) {
                sbPrice = false
                showResultPriceAds(adxLoadAdsCallback, viewGroup)
                return
            } else {
                // Before moving on, the best ready price or the API price is compared with the
                // following group's top bid; if either reaches it, the loop ends and the result is
                // settled.
                val nextIndex: Int = index + 1
                if (nextIndex < nextGroups.size) {
                    val maxPriceBean = this.maxPriceBean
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
        // sbPrice stays true only when every group ran without settling; then the best ready bean,
        // read again from the property, goes to showResultPriceAds, or customFunction runs when
        // there is none.
        if (sbPrice) {
            LogUtils.d(TAG, "  已跳出循环 执行 customFunction===== ")
            if (maxPriceBean != null) { //handle 如果有保价广价，不再向下执行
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

        // Counting starts at -1 and steps before each comparison, so a match leaves position at
        // the matched index; the following entry is the runner-up, and a last or only entry
        // reports none. A loser reports sfBean, the chosen winner, which may be null.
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
        // Same rules as the KuaiShou report, sent through BaiduLoadAdsUtil; sfBean is the winner
        // chosen by allSdkAdsBiddingReport.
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
        // indexOfFirst gives -1 when the sourceId is missing, and then nothing is reported for a
        // list of two or more.
        if (showAds.biddingResult == 0) {
            if (list.size > 1) {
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
        // Entry point for callers that showed an ad outside showResultAds, sharing the same
        // bidding codes and reports.
        adsBiddingReport(showBean)
    }

    /** 上报广告素材 */
    fun adsMaterialReport() {
        // Sends the material report for every entry of adsMap, loaded or not, to both AdClsLogger
        // and MYAdsReportImpl; an empty map sends nothing.
        val mapToList = adsMap.toList()
        LogUtils.d(TAG, "adsMaterialReport:  list ${mapToList.size}")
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
        // Only loaded type-5 sources send per-SDK bidding results; list holds every loaded source
        // in descending price order and is used to find each winner's runner-up. toMap keeps the
        // sorted order of the pairs.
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

        // Nothing is reported unless at least one type-5 source loaded.
        if (filterList.isNullOrEmpty() || list.isNullOrEmpty()) return

        var showAdBean: MYAdsLoadedBean? = null

        // With isApi true the winner is the first type-5 source marked 0 by adsBiddingReport, or
        // null; otherwise it is the top API bean. For example, loaded A (type 5, 8.0, code 0), B
        // (type 6, 6.0) and C (type 5, 4.0) make A report B as runner-up and C report A as winner.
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
        // Only empties adsMap; the lists built by handleAdsList keep their content until the next
        // handleAdsList call.
        adsMap.clear()
    }

    /**初始化上报*/
    fun clsReportAdsInit(result: Int) {
        // The catch also covers reading belvirexAdxId before it is assigned and Gson failures. A
        // failed init report is only logged and never reaches the caller.
        try {
            // init_result is the value passed in; onDeliverySuccess always passes 0.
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

    /**
     * Same value as myAdsRequestResponse; onRequestSuccess reads it with !! right after storing
     * it.
     */
    val mYAdsRequestResponse: MYAdsRequestResponse.Data?
        get() = myAdsRequestResponse

    /**
     * The callback object is built on first access of listener and reused afterwards, while
     * getListener itself returns a new object on every call, as the init methods use it.
     */
    private val listenerDelegate: Lazy<AdsInitCallback> = lazy { getListener() }

    @get:JvmName("getInitListener")
    val listener: AdsInitCallback
        get() = listenerDelegate.value

    fun getWechatAppId(): String? {
        return wechatAppId
    }

    fun getOaid(): String? {
        return oaid
    }

    fun getLanding(): String {
        return landing
    }

    fun getUserId(): String? {
        return userId
    }

    fun getToken(): String? {
        return token
    }

    fun getATSplashAd(): ATSplashAd? {
        return atSplashAd
    }

    fun getShakeSensitivity(): Float {
        return shakeSensitivity
    }

    fun getAdSourceInfoList(): List<MYAdsDeliveryResponse.AdSourceInfo>? {
        return adSourceInfoList
    }

    fun getCacheDeliveryResponse(): MYAdsDeliveryResponse? {
        return cacheDeliveryResponse
    }

    fun getSureAd(): MYAdsRequestResponse.SureAd? {
        return sureAd
    }

    fun getAdsConfigRefreshed(): Boolean {
        return adsConfigRefreshed
    }

    /**
     * Shows the API ad's background and logo row and hides the default layout and flAd. The shake
     * hint and its GIF appear only when the interaction allows both click and shake; otherwise the
     * tap hint is shown. shakeAdImg is loaded by Glide as a GIF, so it must be a resource id.
     */
    fun configAdUI(
        ivBackground: ImageView,
        defaultViewLayout: RelativeLayout,
        flAd: FrameLayout,
        rlBottomLogo: RelativeLayout,
        tvAd: TextView,
        rlShake: RelativeLayout,
        lineShake: LinearLayout,
        gifImageView: AppCompatImageView,
        shakeAdImg: Int,
        tvClick: TextView,
        response: MYAdsRequestResponse
    ) {
        ivBackground.visibility = View.VISIBLE
        defaultViewLayout.visibility = View.INVISIBLE
        flAd.visibility = View.INVISIBLE
        rlBottomLogo.visibility = View.VISIBLE
        tvAd.visibility = View.VISIBLE
        if (response.data.interaction.isClick &&
            response.data.interaction.isShake
        ) {
            rlShake.visibility = View.VISIBLE
            lineShake.visibility = View.VISIBLE
            Glide.with(gifImageView).asGif().load(shakeAdImg).into(gifImageView)
        } else {
            tvClick.visibility = View.VISIBLE
        }
    }

    /**
     * Releases what outlives the splash: the accelerometer listener, static listeners, flAd, the
     * splash listener, every pending handler post including the qaAdsDelay deadline, and the
     * running bidding coroutine. adsMap, the singleton and the stored responses are kept.
     */
    fun destroy() {
        sensorEventListener?.let {
            sensorManager?.unregisterListener(it)
        }
        sensorEventListener = null
        adSensorListener = null
        onLoadAdsResultCallback = null
        flAd = null
        setAdListener(null)
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
        mLoadScope?.cancel()
        mLoadScope = null
    }

    /**
     * Encrypts with AES in ECB mode with PKCS5 padding and returns URL-safe Base64 without
     * padding, or null on any failure such as a key that is not 16, 24 or 32 bytes long. A 3-byte
     * price such as 3.5 pads to one 16-byte block and gives 22 characters; a 16-byte input pads to
     * 32 bytes and gives 43.
     */
    fun encryptPrice(key: String, data: String): String? {
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            // toByteArray uses UTF-8, so the key length in bytes equals its character count only
            // for ASCII keys.
            val secretKeySpec = SecretKeySpec(key.toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
            val encryptedBytes = cipher.doFinal(data.toByteArray())

            var encode = ByteArray(0)
            // java.util.Base64 exists from API 26; older devices use android.util.Base64, where
            // NO_WRAP keeps line breaks out of the result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                encode =
                    Base64.getUrlEncoder().withoutPadding().encode(encryptedBytes)

            } else {
                encode = android.util.Base64.encode(encryptedBytes, android.util.Base64.URL_SAFE or android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP)
            }
            String(encode)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getAdsApplyForData(
        adApplyForData: String?,
        count: Int,
        listener: MYAdsBiddingListener
    ) {
        // A null payload throws here on !!; the bidding listener is adapted to the apply callback
        // that getAdsApplyForData takes.
        MYAdsReportImpl.get(mApplication)?.getAdsApplyForData(adApplyForData!!, count, listener.asApplyListener())
    }

    /**
     * Builds the apply request JSON: the header, one entry per source with its adSourceId and the
     * shared segmentId, and the current time. A null element in list throws on !!.
     */
    fun getAdsApplyParam(list: List<MYAdsDeliveryResponse.AdSourceInfo?>, segmentId: String?): String? {
        val body = HashMap<String, Any?>()
        body[HEADER] = getV3Header2()
        val adIdList = mutableListOf<Any>()
        for (i in list.indices) {
            val adsSourceInfoBean = AdsSourceInfoBean().apply {
                sourceId = list[i]!!.adSourceId
                this.segmentId = segmentId
            }
            adIdList.add(adsSourceInfoBean)
        }

        body["adId"] = adIdList
        body["requestHms"] = System.currentTimeMillis()

        return Gson().toJson(body)
    }

    fun getApiAdsRequestData(
        requestPayload: String?,
        segmentList: List<MYAdsApplyForBean>
    ): String? {
        val body = HashMap<String, Any?>()
        body[HEADER] = getV3Header2()
        // These puts change the shared map stored by setRequestADInterfaceParams, which must have
        // run, or the !! below throws.
        requestADInterfaceParams?.put("apiVersion", 3)
        requestADInterfaceParams?.put("apiLevel", Build.VERSION.SDK_INT)  //安卓系统版本号
        requestADInterfaceParams?.put("av", Build.VERSION.SDK_INT)        //安卓系统版本号
        body["data"] = requestADInterfaceParams!!
        body["requestPayload"] = requestPayload
        body["sourceRequestIdMappingList"] = segmentList  // 使用传入的 segmentList 属性
        // The first mapping's segmentRequestId is used for the whole request, so an empty list
        // throws.
        body["segmentRequestId"] = segmentList.get(0).segmentRequestId  // 使用传入的 segmentList 属性
        return Gson().toJson(body)
    }

    /**
     * Label from the manifest, used for the __ANAME__ token.
     */
    fun getAppName(application: Application): String {
        val applicationInfo: ApplicationInfo = application.applicationInfo
        val packageManager: PackageManager = application.packageManager
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

    /**
     * Returns the empty string when the package lookup fails.
     */
    val appVersionName: String?
        get() {
            try {
                val packageManager = mApplication!!.packageManager
                val packageInfo = packageManager.getPackageInfo(mApplication!!.packageName, 0)
                return packageInfo.versionName
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

    /**
     * 0:未知 1:中国移动 2:中国联通 3:中国电信
     */
    fun getCarrier(mContext: Context): Int {
        // Only these exact operator names map to 1, 2 or 3; an empty or any other name gives 0.
        var carrier = 0
        val manager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val name = manager.networkOperatorName
        if (!TextUtils.isEmpty(name)) {
            when (name) {
                "中国移动" -> carrier = 1
                "中国联通" -> carrier = 2
                "中国电信" -> carrier = 3
            }
        }
        return carrier
    }

    /**
     * 获取UA
     */
    fun getDefaultUserAgent(context: Context?): String {
        // The http.agent property is tried first; only when it is null or empty is a WebView
        // built, and then a null context throws on !!.
        var userAgent = System.getProperty("http.agent")
        if (userAgent.isNullOrEmpty()) {
            userAgent = WebView(context!!).getSettings().getUserAgentString()
        }
        return userAgent!!
    }

    fun getDeliveryData(param: String, listener: MYAdsBiddingListener) {
        MYAdsReportImpl.get(mApplication)?.getAdsConfigData(param, 2000, listener.asDeliveryListener())
    }

    fun getDelivery(): Int {
        return deliveryType
    }

    /**
     * Reads the bundled asset on every call; a missing asset throws an IOException.
     */
    fun getHonorIcon(): Drawable? {
        val assetManager = mApplication!!.assets
        val ims = assetManager.open("honor.jpg")
        return Drawable.createFromStream(ims, null)
    }

    /**
     * Null only without a WifiManager; when Wi-Fi is not connected the address is 0, which formats
     * as 0.0.0.0.
     */
    val localIpAddress: String?
        get() {
            val wifiManager =
                mApplication!!.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            return if (wifiManager != null) {
                val wifiInfo = wifiManager.connectionInfo
                val ipAddress = wifiInfo.ipAddress
                Formatter.formatIpAddress(ipAddress)
            } else {
                null
            }
        }

    val mEISHUIcon: Drawable?
        get() {
            val assetManager = mApplication!!.assets
            val ims = assetManager.open("MS.png")
            return Drawable.createFromStream(ims, null)
        }

    /**
     * First of mAPIList, the same bean getProtectBean and the tracking calls treat as the winning
     * API result.
     */
    val maxApiBean: MYAdsLoadedBean?
        get() = if (!mAPIList.isEmpty()) {
            mAPIList[0]
        } else null

    // 排序找到出价最大，且已就绪的广告
    val maxPriceBean: MYAdsLoadedBean?
        get() {
            // Walks adsMap by descending price and returns the first bean that loaded, has a price
            // above 0 and is ready: BaiDuLianMeng needs baiduSpd ready, GuangDianTong needs
            // youLiangHuiSpd valid, KuaiShou needs nothing more, and other sdkTypes are never
            // chosen. sortedByDescending is stable, so equal prices keep adsMap's order. E.g. a
            // loaded BaiDuLianMeng at 6.0 that is not ready is passed over for a KuaiShou at 5.0.
            val adsList = adsMap.toList()
            var maxSdkApi: MYAdsLoadedBean? = null
            val iterator = adsList.sortedByDescending { it.second.price }.iterator()
            while (iterator.hasNext()) {
                val (_, second) = iterator.next()
                LogUtils.d(TAG, " adsList price==> " + second.price)
                if (second.loadAdsSuccess && second.price > 0) {
                    if (second.sdkType == "BaiDuLianMeng" && second.baiduSpd?.isReady == true) {
                        maxSdkApi = second
                        break
                    }
                    if (second.sdkType == "GuangDianTong" && second.youLiangHuiSpd?.isValid == true) {
                        maxSdkApi = second
                        break
                    }
                    if (second.sdkType == "KuaiShou") {
                        maxSdkApi = second
                        break
                    }
                }
            }
            LogUtils.d(TAG, " maxPrice==> ${maxSdkApi?.price}")
            return maxSdkApi
        }

    fun getNetworkStateOppo(context: Context): String {
        val connectMgr: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return "UNKNOWN"

        // Wi-Fi is checked first, so a device with both Wi-Fi and mobile connected reports WIFI; a
        // missing or unavailable active network gives UNKNOWN.
        val info = connectMgr.activeNetworkInfo
        if (info != null && info.isAvailable) {
            val WIFINetworkInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (WIFINetworkInfo != null) {
                val state = WIFINetworkInfo.state
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    return "WIFI"
                }
            }
            val mobileNetworkInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (mobileNetworkInfo != null) {
                val state: NetworkInfo.State? = mobileNetworkInfo.state
                val mobileNetType = mobileNetworkInfo.subtypeName
                //state为CONNECTED或CONNECTING时表示网络已连接
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    // The generation comes from the active network's subtype, matched against
                    // TelephonyManager network type numbers; an unlisted subtype falls back to the
                    // subtype name, where TD-SCDMA, WCDMA or CDMA2000 give 3G and anything else
                    // UNKNOWN.
                    return when (info.subtype) {
                        4 ->                             // cdma
                            "2G"

                        7 ->                             // 1xrtt
                            "2G"

                        11 ->                            // iden
                            "2G"

                        1 ->                             // gprs
                            "2G"

                        2 ->                             // edge
                            "2G"

                        3 ->                             // umts
                            "3G"

                        5 ->                             // EVDO_0
                            "3G"

                        6 ->                             // EVDO_A
                            "3G"

                        8 ->                             // hsdpa
                            "3G"

                        9 ->                             // hsupa
                            "3G"

                        10 ->                            // hspa
                            "3G"

                        12 ->                            // evdo_b
                            "3G"

                        14 ->                            // eHRPD
                            "3G"

                        15 ->                            // hspap
                            "3G"

                        13 ->                            // lte
                            "4G"

                        20 -> "5G"

                        else -> if (mobileNetType.equals(
                                "TD-SCDMA",
                                ignoreCase = true
                            ) ||
                            mobileNetType.equals("WCDMA", ignoreCase = true) ||
                            mobileNetType.equals("CDMA2000", ignoreCase = true)
                        ) {
                            "3G"
                        } else {
                            "UNKNOWN"
                        }
                    }
                }
            }
        }
        return "UNKNOWN"
    }

    /**
     * Header for apply and API requests, built fresh on each call with a sequence number from
     * AdsDataUtils; client_version is the empty string when the version lookup fails.
     */
    fun getV3Header2(): MutableMap<String, Any?> {
        val header = HashMap<String, Any?>()
        header["seqno"] = AdsDataUtils.getSeqno()
        header["user_id"] = userId
        header["token"] = token
        header["package_name"] = mApplication!!.packageName
        header["client_version"] = appVersionName
        header["phone_model"] = Build.MODEL
        header["language"] = AdsDataUtils.getLanguge()

        return header
    }

    val vIVOIcon: Drawable?
        get() {
            val assetManager = mApplication!!.assets
            val ims = assetManager.open("vivo.png")
            return Drawable.createFromStream(ims, null)
        }

    // Splits the ads by source type and loads the SDK bidding ads first, otherwise the API ads
    fun handleAdsList(adsList: List<MYAdsLoadedBean>, parallelNum: Int, sdkLoadTimeOut: Int, guaranteeSwitch: Int, listener: OnLoadAdsResultCallback,viewGroup: ViewGroup) {
        LogUtils.e("handleAdsList: $adsList")
        mSdkLoadTimeOut = sdkLoadTimeOut
        //保价开关
        mGuaranteeSwitch = guaranteeSwitch
        // Every list and the API price are reset first, so each call starts a fresh auction from
        // adsList alone.
        mApiMaxPrice = 0.0
        mAPIList.clear()
        mTempAPIList.clear()
        mSdkBiddingList.clear()
        mPriceProtectList.clear()
        mPriceProtectGroupList.clear()
        mProtectGroupIndex = -1
        // Sorting by adSourceType: 1 and 2 go to the API list, 6 to price protection, 5 to SDK
        // bidding, and 4 to price protection when the guarantee switch is 1 or to SDK bidding
        // otherwise. Any other type is dropped.
        if(mGuaranteeSwitch == 1){
            adsList.forEach {
                when (it.adSourceType) {
                    1,
                    2 -> {
                        mTempAPIList.add(it)
                    }
                    4,
                    6 -> {
                        mPriceProtectList.add(it)
                    }

                    5 -> {
                        mSdkBiddingList.add(it)
                    }

                }

            }
        }else{
            adsList.forEach {
                when (it.adSourceType) {
                    1,
                    2 -> {
                        mTempAPIList.add(it)
                    }
                    4,
                    5 -> {
                        mSdkBiddingList.add(it)
                    }

                    6 -> {
                        mPriceProtectList.add(it)
                    }
                }
            }
        }

        // Descending price order makes each chunk start with its highest bid, which later
        // comparisons read as protectList[0].
        if (mPriceProtectList.size > 1) {
            mPriceProtectList.sortByDescending {
                it.price
            }
        }

        // A requested parallelism of 2 or less becomes 3. With 7 protect sources and parallelNum
        // 2, the groups hold 3, 3 and 1, the first 3 join the first round and mProtectGroupIndex
        // becomes 0; with 3 or fewer sources they all join it and no groups are built.
        mParallelNum = if (parallelNum <= 2) 3 else parallelNum
        if (mPriceProtectList.isNotEmpty()) {
            if (mPriceProtectList.size > mParallelNum) {
                mPriceProtectGroupList.addAll(mPriceProtectList.chunked(mParallelNum))
                if (mPriceProtectGroupList.isNotEmpty() && mPriceProtectGroupList.size > mProtectGroupIndex + 1) {
                    mProtectGroupIndex += 1
                    mSdkBiddingList.addAll(mPriceProtectGroupList[mProtectGroupIndex])
                }
            } else {
                mSdkBiddingList.addAll(mPriceProtectList)
            }
        }

        LogUtils.d(TAG,
            " mSdkBiddingList.size--> " + mSdkBiddingList.size
                + "\n mAPIList.size==> " + mAPIList.size
                + "\n mPriceProtectList.size --> " + mPriceProtectList.size
                + "\n parallelNum==> " + parallelNum
                + "\n mPriceProtectGroupList.size--> " + mPriceProtectGroupList.size
                + "\n mTempAPIList.size--> " + mTempAPIList.size)
        // SDK bidding runs whenever the first round has anything, and API sources then ride along
        // inside loadAdsList. Only without any SDK source does the API-only request go out
        // directly, and with neither list the listener is told the ad is dismissed.
        if (mSdkBiddingList.isNotEmpty()) {
            loadSdkBiddingAds(mSdkBiddingList, listener,viewGroup)
        }else if (mTempAPIList.isNotEmpty()) {
            if (mApplication == null) LogUtils.d("xsh", "mApplication is null")
            // trackSourceReportAds runs whether or not a request body is stored, while the
            // adx_source event and the API request need mApiAdsRequest.
            MYAdsReportImpl.get(mApplication)?.trackSourceReportAds(mTempAPIList)
            mApiAdsRequest?.let {
                clsReportRequestPreEvent(mTempAPIList)
                MYAdsReportImpl.get(mApplication)
                    ?.getApiAdsData(mApplication, it, mSdkLoadTimeOut, mAPIList,mApplyForList,true, listener.asLoadListener())
            }

        }else{
            //mTempAPIList为空执行
            listener.onAdDismissed(null)
        }
    }

    /**
     * Dispatches on the delivery type from the last delivery response: 0 and 1 are passed straight
     * to actionCallback, any unlisted value becomes 0, and 3 runs the apply flow.
     */
    fun handlerAdDelivery( listener: MYAdsBiddingListener, actionCallback: (Int) -> Unit) {

        when (getDelivery()) {
            0 -> {
                actionCallback.invoke(0)
            }
            1 -> {
                actionCallback.invoke(1)
            }
            3 -> {
                LogUtils.e(TAG, "ad sdk 获取广告资源列表")
                val configInfo = adsConfigInfo
                val sourceInfoList = getAdSourceInfoList()
                // Missing configuration or an empty source list ends the flow with 1.
                if (configInfo == null || sourceInfoList == null || sourceInfoList.isEmpty()) {
                    actionCallback.invoke(1)
                    return
                }
                try {
                    // When the first source's platformCode equals this code, the flow ends with 1
                    // and no apply request is sent.
                    if (sourceInfoList[0].platformCode == "TakuADX") {
                        //如果第一个源是TAKU那么就拿列表而不报名
                        actionCallback.invoke(1)
                    } else {
                        // The deadline is armed before the apply request, so actionCallback fires
                        // after overallDuration ms even while the request is pending; any
                        // exception in this block, including a missing handler, ends the flow with
                        // 0.
                        globalAdsWaitTime = configInfo.overallDuration
                        qaAdsDelay(actionCallback)
                        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::getAdsApplyForData")
                        // inquiryDuration is forwarded as the count argument of the apply call.
                        getAdsApplyForData(getAdsApplyParam(sourceInfoList, configInfo.segmentId), configInfo.inquiryDuration,listener)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    actionCallback.invoke(0)
                }
                return
            }
             else ->{
                 actionCallback.invoke(0)
            }
        }

    }

    /**
     * Sends deeplink tracking for the current API ad: loadWebUrl calls it with -1 before
     * launching, 1 after a successful launch and 0 when no app handles the link. PLATEFORM_VIVO
     * (tracking event 21) and PLATEFORM_HONOR (event 9) only report type 1, PLATEFORM_MEISHU sends
     * its dp_start, dp_fail or dp_succ URLs by type, and other platforms send nothing.
     */
    fun handlerDeeplinkReport(reportType:Int){
        if(sureAd == null) return

         if( sureAd!!.platform == PLATEFORM_VIVO){//vivo
                if (reportType != 1) return
                 try {
                     if (sureAd!!.ad.trackingList != null && sureAd!!.ad.trackingList.isNotEmpty()) {
                         for (j in 0 until sureAd!!.ad.trackingList.size) {//检索所有上报列表对象
                             if (sureAd!!.ad.trackingList[j].trackingEvent == 21) {
                                 val trackUrlSize = sureAd!!.ad.trackingList[j].trackUrls.size; //得到这个定点上报列表中的所有链接
                                 for(i in 0 until trackUrlSize){//遍历打点url list
                                     val trackUrl : String = sureAd!!.ad.trackingList[j].trackUrls[i] as String
                                     val price : String = sureAd!!.ad.price; //竞价价格
                                     val width : Int = sureAd!!.ad.image.width;///画像宽度像素
                                     val height : Int = sureAd!!.ad.image.height;//画像高度像素
                                     val reportAdsUrl : String = setReplaceParametersVivoExposure(trackUrl,price,width,height)
                                     MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                                 }
                             }
                         }
                     }
                 }catch (e: Exception) {
                     LogUtils.e(TAG, "loadAdContent: " + e.message);
                 }
         } else if(sureAd!!.platform == PLATEFORM_MEISHU ){//美数
             try {
                 sureAd?.let { ad ->
                     var reportAdsUrl = ""
                     if (ad.ad.monitor != null) {//美数竞价胜出上报
                       // Each reportType picks one monitor URL list; any type other than -1, 0 or
                       // 1 builds no URL.
                       when(reportType){
                           -1 ->{
                               for (i in 0 until ad.ad.monitor.dp_start.size) {// 有多个dev uri
                                   val devUrl = ad.ad.monitor.dp_start[i] as String
                                   var price: String? = ad.ad.price; //竞价价格
                                   var width: Int = ad.ad.image.width;///画像宽度像素
                                   var height: Int = ad.ad.image.height;//画像高度像素
                                   var time: Long = System.currentTimeMillis();
                                   reportAdsUrl = setReplaceParametersMEISHU(devUrl, price, width, height,time)
                                   MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                               }

                           }
                           0 ->{
                               for (i in 0 until ad.ad.monitor.dp_fail.size) {// 有多个dev uri
                                   val devUrl = ad.ad.monitor.dp_fail[i] as String
                                   var price: String? = ad.ad.price; //竞价价格
                                   var width: Int = ad.ad.image.width;///画像宽度像素
                                   var height: Int = ad.ad.image.height;//画像高度像素
                                   var time: Long = System.currentTimeMillis();
                                   reportAdsUrl = setReplaceParametersMEISHU(devUrl, price, width, height,time)
                                   MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                               }
                           }
                           1 ->{
                               for (i in 0 until ad.ad.monitor.dp_succ.size) {// 有多个dev uri
                                   val devUrl = ad.ad.monitor.dp_succ[i] as String
                                   var price: String? = ad.ad.price; //竞价价格
                                   var width: Int = ad.ad.image.width;///画像宽度像素
                                   var height: Int = ad.ad.image.height;//画像高度像素
                                   var time: Long = System.currentTimeMillis();
                                   reportAdsUrl = setReplaceParametersMEISHU(devUrl, price, width, height,time)
                                   MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                               }

                           }

                       }

                      if (reportAdsUrl?.isNotEmpty() == true) {
                            MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                       }
                    }
                 }
             }catch (e: Exception){
                 LogUtils.e("meishu win notice error is $e");
             }
         }else if(sureAd!!.platform == PLATEFORM_HONOR ){//荣耀
             if (reportType != 1) return
             try {
                 if (sureAd!!.ad.trackingList != null && sureAd!!.ad.trackingList.isNotEmpty()) {
                     for (j in 0 until sureAd!!.ad.trackingList.size) {//检索所有上报列表对象
                         if (sureAd!!.ad.trackingList[j].trackingEvent == 9) {
                             val trackUrlSize = sureAd!!.ad.trackingList[j].trackUrls.size ; //得到这个定点上报列表中的所有链接
                             for(i in 0 until trackUrlSize){//遍历打点url list
                                 val trackUrl : String = sureAd!!.ad.trackingList[j].trackUrls[i] as String
                                 val price : String = myAdsRequestResponse!!.adPrice; //竞价价格
                                 val width : Int = sureAd!!.ad.image.width;///画像宽度像素
                                 val height : Int = sureAd!!.ad.image.height;//画像高度像素
                                 val reportAdsUrl : String = setReplaceParametersHonor(trackUrl,price,width,height)
                                 MYAdsReportImpl.get(mApplication)?.getiFLYTEK(reportAdsUrl)
                             }
                         }
                     }
                 }
             }catch (e: Exception){
                 LogUtils.e("honor load ivBackground error is $e")
             }
         }
    }

    /**
     * Builds an init callback that marks each matching adSourceInfo as initialized and, for
     * BaiDuLianMeng, GuangDianTong and KuaiShou, sets the flags the load methods require. Every
     * callback reads adSourceInfoList with !!, so SDK init must start after setAdSourceInfoList.
     * onOppoSdkInitSuccessful also starts YJSplashAd with that source's app id.
     */
    fun getListener(): AdsInitCallback {
        return object : AdsInitCallback() {
            override fun onCSJSdkInitSuccessful() {
                adSourceInfoList!!.forEach {
                    if (it.platformCode == "ChuanShanJia") {
                        it.initSuccess = true
                    }
                }
            }

            override fun onGDTSdkInitSuccessful() {
                adSourceInfoList!!.forEach {
                    if (it.platformCode == "GuangDianTong") {
                        it.initSuccess = true
                    }
                }
            }

            override fun onBaiduSdkInitSuccessful() {
                adSourceInfoList!!.forEach {
                    if (it.platformCode == "BaiDuLianMeng") {
                        it.initSuccess = true
                        // Set inside the loop, so the flag stays false when the list holds no
                        // BaiDuLianMeng entry.
                        baiduSdkInitSuccess = true
                    }
                }
            }

            override fun onOppoSdkInitSuccessful() {
                adSourceInfoList!!.forEach {
                    if (it.platformCode == "OPPO") {
                        it.initSuccess = true
                        LogUtils.i("onOppoSdkInitSuccessful")
                        YJSplashAd.init(mApplication!!.applicationContext, com.heytap.msp.sdk.base.apiinfo.ApiInfo.Builder().setAppId(it.platformAppId).build())
                    }
                }
            }

            override fun onYouLiangHuiInitSuccessful() {
                adSourceInfoList!!.forEach {
                    if (it.platformCode == "GuangDianTong") {
                        it.initSuccess = true
                        youLiangHuiSdkInitSuccess = true
                    }
                }
            }

            override fun onKaishouInitSuccessful() {
                adSourceInfoList!!.forEach {
                    if (it.platformCode == "KuaiShou") {
                        it.initSuccess = true
                        kaiShouSdkInitSuccess = true
                    }
                }
            }
        }
    }

    /**
     * Starts the SDKs only after the privacy agreement is stored, the delivered source list is
     * non-empty and adDisplayUtil keeps at least one source; appName and wechatAppId must be set,
     * or the !! throws.
     */
    fun initAdsSdk() {
        if (!isAreePrivacyPolicy()) {
            return
        }
        if (getAdSourceInfoList() == null || getAdSourceInfoList()!!.isEmpty()) {
            return
        }
        val sdkInitInfoList = adDisplayUtil!!.getSourceInfoList(getAdSourceInfoList())
        if (sdkInitInfoList.isEmpty()) {
            return
        }
        initSdks(mApplication!!, appName!!, wechatAppId!!, oaid, sdkInitInfoList)
    }

    fun initUIHandler(handler: Handler) {
        mHandler = handler
    }

    /**
     * Measures the default display and keeps width as the shorter side, e.g. a landscape 2400x1080
     * becomes width 1080 and height 2400.
     */
    fun initWidthHeight(context: Context, adImgWidth: Float) {
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        myAdsResourcesBean.screen.adWidth = dm.widthPixels
        myAdsResourcesBean.screen.adHeight = dm.heightPixels

        CommonUtil.dp2px(context, adImgWidth)
        // 保证宽度为较短的一边
        if (myAdsResourcesBean.screen.adWidth > myAdsResourcesBean.screen.adHeight) {
            val temp = myAdsResourcesBean.screen.adHeight
            myAdsResourcesBean.screen.adHeight = myAdsResourcesBean.screen.adWidth
            myAdsResourcesBean.screen.adWidth = temp
        }
    }

    fun isAreePrivacyPolicy():Boolean {
        return SharedPrefsManager.getBoolean(IS_READ_AGREE_PROTOCAL, false)
    }

    /**
     * Each SDK is initialized from the first source entry with its platform code and a non-blank
     * app id, and skipped once its success flag is set; a second call before the success callback
     * arrives starts it again.
     */
    fun initSdks(application: Application, appName: String, wechatAppId: String, oaid: String, sdkInitInfoList: List<MYAdsSourceInfoBean>) {
        if (sdkInitInfoList.isEmpty()) {
            return
        }
        // The country-code fetch is started with an empty callback, so nothing here waits for it.
        AdsDataUtils.fetchCountryCode { }

        if (!baiduSdkInitSuccess) {
            val baiduSourceInfo = sdkInitInfoList.firstOrNull { it.platformCode == "BaiDuLianMeng" && it.platformAppId.isNullOrBlank().not() }
            baiduSourceInfo?.platformAppId?.let {
                initBaiduSdk(application, appName, it, wechatAppId)
            }
        }
        if (!youLiangHuiSdkInitSuccess) {
            val youLiangHuiSourceInfo = sdkInitInfoList.firstOrNull { it.platformCode == "GuangDianTong" && it.platformAppId.isNullOrBlank().not() }
            youLiangHuiSourceInfo?.platformAppId?.let {
                initYouLiangHuiSdk(application, it)
            }
        }
        if (!kaiShouSdkInitSuccess) {
            val kaishouSourceInfo = sdkInitInfoList.firstOrNull { it.platformCode == "KuaiShou" && it.platformAppId.isNullOrBlank().not() }
            kaishouSourceInfo?.platformAppId?.let {
                initKaiShouSdk(application, it, appName)
            }
        }

        MYAdsInitManager.oaid = oaid
        // Measures the screen and also records the density, after the oaid is stored.
        initWidthHeight()
    }

    fun initBaiduSdk(application: Application, appName: String, appId: String, wechatAppId: String) {
        BaiDuLianMengManager.getInstance(application, appName, appId, wechatAppId, getListener()).init()
    }

    fun initYouLiangHuiSdk(application: Application, appId: String) {
        YouLiangHuiManager.getInstance(application, appId, getListener()).init()
    }

    fun initKaiShouSdk(application: Application, appId: String, appName: String) {
        KaishouManager.getInstance(application, appId, appName, getListener()).init()
    }

    /**
     * True when only API sources were requested; qaAdsDelay then leaves the decision to the API
     * path.
     */
    fun isOnlyApiList(): Boolean = mTempAPIList.isNotEmpty() && mSdkBiddingList.isEmpty()

    /**
     * Prepares an API ad for display by platform: sets landing, sends the win notice or exposure
     * URLs through uploadDataCallback and loads the image into ivBackground with requestListener.
     * mExposured is cleared at the end so one impression can be reported for this ad. Any
     * exception, such as an empty fileList for PLATEFORM_OPPO or a missing handler, is only
     * logged.
     */
    fun loadAdContent(
        sureAd: MYAdsRequestResponse.SureAd,
        ivBackground: ImageView,
        requestListener: RequestListener<Drawable>,
        myAdsRequestResponse: MYAdsRequestResponse.Data,
        currentTimeMillis: Long,
        uploadDataCallback: (winNoticeUrl: String) -> Unit,
        trackDataCallback: (exposureUrl: String, clickUrl: String, callbackId: Int) -> Unit,
        impressDataCallback: (company: String, price: String, apiCallbackId: Int, advId: String) -> Unit,
    ) {
        try {
            if (sureAd.platform == PLATEFORM_FLYTEK) {
                landing = sureAd.ad.landing
                if (sureAd.ad.monitor != null && sureAd.ad.monitor.win_notice_url != null) {
                    val win_notice_url = sureAd.ad.monitor.win_notice_url
                    // Only __TYPE__ is replaced in the PLATEFORM_FLYTEK win notice.
                    val replaceParametersWinnoticeurl = setReplaceParametersWinnoticeurl(win_notice_url)
                    Log.e(TAG, "win_notice_url:\n$win_notice_url  \n$replaceParametersWinnoticeurl")
                    uploadDataCallback(replaceParametersWinnoticeurl)
                }
                Glide.with(ivBackground).load(sureAd.ad.img.url).listener(requestListener).into(ivBackground)
                try {
                    mHandler!!.postDelayed({
                    }, 300)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "loadAdContent: " + e.message)
                }

            } else if (sureAd.platform == PLATEFORM_OPPO) {
                // oppo 数据适配，5是曝光上报
                landing = sureAd.ad.targetUrl
                if (sureAd.ad.trackingList != null && !sureAd.ad.trackingList.isEmpty()) {
                    for (i in sureAd.ad.trackingList.indices) {
                        // Tracking event 5 is sent at load time, filled by
                        // setReplaceParametersOppoExposure1 with adPrice as $swp$.
                        if (sureAd.ad.trackingList[i].trackingEvent == 5) {
                            val trackUrls = sureAd.ad.trackingList[i].trackUrls
                            for (j in trackUrls.indices) {
                                if (sureAd.ad.trackingList[i].trackUrls[j] != null) {
                                    val trackUrl: String = sureAd.ad.trackingList[i].trackUrls[j]
                                    val replaceParametersOppoExposure1 = setReplaceParametersOppoExposure1(trackUrl, myAdsRequestResponse.adPrice)
                                    uploadDataCallback(replaceParametersOppoExposure1)
                                }
                            }
                        }
                    }
                }
                Glide.with(ivBackground).load(sureAd.ad.fileList[0].url).listener(requestListener).into(ivBackground)
                mHandler!!.postDelayed({
                }, 300)
            } else if (sureAd.platform == PLATEFORM_VIVO) {
                landing = sureAd.ad.targetUrl
                // PLATEFORM_VIVO uses the win notice URL filled with the ad's own price and image
                // size.
                if (sureAd.ad.monitor != null && sureAd.ad.monitor.win_notice_url != null) {
                    val win_notice_url = sureAd.ad.monitor.win_notice_url
                    val price = sureAd.ad.price
                    val replaceParametersVivoExposure = setReplaceParametersVivoExposure(win_notice_url, price, sureAd.ad.image.width, sureAd.ad.image.height)
                    uploadDataCallback(replaceParametersVivoExposure)
                }
                Glide.with(ivBackground).load(sureAd.ad.image.url).listener(requestListener).into(ivBackground)
                mHandler!!.postDelayed({
                }, 300)
            } else if (sureAd.platform == PLATEFORM_MEISHU) {
                landing = sureAd.ad.landing
                if (sureAd.ad.monitor != null && sureAd.ad.monitor.win_notice_url != null) {
                    val win_notice_url = sureAd.ad.monitor.win_notice_url
                    val price = sureAd.ad.price
                    // The price goes into __MS_WIN_PRICE__ as given.
                    uploadDataCallback(setReplaceParametersWinnoticeurlMEISHU(win_notice_url, price))
                }
                Glide.with(ivBackground).load(sureAd.ad.img.url).listener(requestListener).into(ivBackground)
                mHandler!!.postDelayed({
                }, 300)
            } else if (sureAd.platform == PLATEFORM_HONOR) {
                landing = sureAd.ad.landing
                if (sureAd.ad.monitor != null && sureAd.ad.monitor.win_notice_url != null) {
                    try {
                        val win_notice_url = sureAd.ad.monitor.win_notice_url
                        // PLATEFORM_HONOR uses the response adPrice in plain text; a failure here
                        // is logged without stopping the image load below.
                        val replaceParametersHonor = setReplaceParametersHonor(win_notice_url,myAdsRequestResponse.adPrice, sureAd.ad.image.width, sureAd.ad.image.height)
                        uploadDataCallback(replaceParametersHonor)
                    } catch (e: Exception) {
                        LogUtils.e("honor win notice error is $e")
                    }
                }
                try {
                    Glide.with(ivBackground).load(sureAd.ad.image.url).listener(requestListener).into(ivBackground)
                } catch (e: Exception) {
                    LogUtils.e("honor load ivBackground error is $e")
                }
                mHandler!!.postDelayed({
                }, 300)
            }
            mHandler!!.postDelayed({
            }, 0)
            mExposured = false
            mHandler!!.postDelayed({
            }, 300)
        } catch (e: Exception) {
            LogUtils.e("MYAdsInitManager::loadAdContent. error $e")
        }
    }

    /**
     * PLATEFORM_MEISHU, PLATEFORM_HONOR and PLATEFORM_VIVO use a bundled icon sized 8 dp; other
     * platforms load adLogo from the response at 16 dp, and with no adLogo the TextView is left as
     * it is.
     */
    fun loadAdLogo(tvAd: TextView, suread: MYAdsRequestResponse.SureAd) {
        if (PLATEFORM_MEISHU == suread.platform || PLATEFORM_HONOR == suread.platform || PLATEFORM_VIVO == suread.platform) {
            val resource = if (PLATEFORM_MEISHU == suread.platform) mEISHUIcon
            else if (PLATEFORM_HONOR == suread.platform) getHonorIcon()
            else vIVOIcon
            Glide.with(tvAd)
                    .asDrawable()
                    .load(resource)
                    .override(CommonUtil.dp2px(tvAd.context, 8f), CommonUtil.dp2px(tvAd.context, 8f))
                    .into(
                            LoadAdLogoTarget1(tvAd)
                    )
        } else {
            if (suread.ad.adLogo != null && suread.ad.adLogo!!.isNotEmpty()) {
                Glide.with(tvAd)
                        .asDrawable()
                        .load(suread.ad.adLogo)
                        .override(
                                CommonUtil.dp2px(tvAd.context, 16f),
                                CommonUtil.dp2px(
                                        tvAd.context,
                                        16f
                                )
                        )
                        .into(
                                LoadAdLogoTarget2(tvAd)
                        )
            }
        }
    }

    /**
     * Glide target that resizes the icon to 8 dp and puts it to the left of the text.
     */
    private class LoadAdLogoTarget1(private val view: TextView) : SimpleTarget<Drawable>() {
        override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
        ) {
            val old = AdsResourceManager.reSizeDrawable2(
                    view.context,
                    resource,
                    CommonUtil.dp2px(view.context, 8f),
                    CommonUtil.dp2px(view.context, 8f)
            )
            // setCompoundDrawables draws the drawable at its bounds, so they must be set first or
            // the icon has no size.
            old.setBounds(0, 0, old.intrinsicWidth, old.intrinsicHeight)
            view.setCompoundDrawables(old, null, null, null)
        }
    }

    private class LoadAdLogoTarget2(private val view: TextView) : SimpleTarget<Drawable>() {
        override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
        ) {
            // 16 dp variant for logos loaded from the response, using the single-size resize.
            val old = AdsResourceManager.reSizeDrawable(
                    resource, CommonUtil.dp2px(view.context, 16f)
            )
            old.setBounds(0, 0, old.intrinsicWidth, old.intrinsicHeight)
            view.setCompoundDrawables(old, null, null, null)
        }
    }

    /**
     * Creates the ATSplashAd for placementId, passes the portrait screen size and the stored oaid
     * as local extras and starts loading; callback runs as soon as loadAd returns.
     */
    fun loadTopOn(
            context: Context,
            placementId: String,
            listener: TAKUATSplashExListener,
            callback: OnCommonCallback?
    ) {
        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::loadTopOn")
        atSplashAd = ATSplashAd(
                context,
                placementId, listener, 5000
        )
        val map = HashMap<String, Any>()
        map["key_width"] = myAdsResourcesBean.screen.adWidth
        map["key_height"] = myAdsResourcesBean.screen.adHeight
        map["dm_is_can_get_oaid"] = false
        map["dm_set_oaid"] = oaid
        atSplashAd!!.setLocalExtra(map)
        atSplashAd!!.loadAd()
        callback?.onCalled()
    }

    fun loadWebUrl(adWebView: WebView, sureAd: MYAdsRequestResponse.SureAd) {
        // For the four API platforms a non-empty deeplink is tried first; otherwise, and for every
        // other platform, the webview loads landing as set earlier by loadAdContent.
        when (sureAd.platform) {
            PLATEFORM_FLYTEK, PLATEFORM_MEISHU, PLATEFORM_HONOR, PLATEFORM_VIVO -> {
                if (sureAd.ad.deeplink != null && !TextUtils.isEmpty(sureAd.ad.deeplink)) {
                    landing = sureAd.ad.deeplink!!
                    LogUtils.e(TAG, "Deeplink-uri:" + landing)
                    val launchIntent = Intent(Intent.ACTION_VIEW)
                    launchIntent.data = Uri.parse(landing)
                    launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Reported before the launch attempt, so the start event goes out even when no
                    // app handles the link.
                    handlerDeeplinkReport(-1)
                    try {
                        // Launched from the Application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is set above.
                        mApplication!!.startActivity(launchIntent)
                        handlerDeeplinkReport(1)
                    } catch (e: ActivityNotFoundException) {
                        LogUtils.e(TAG, "未安装应用处理逻辑: " + sureAd.ad.landing)
                        // With no app for the deeplink, landing reverts to the ad's landing URL,
                        // which is loaded only if H5Helper.verify accepts it.
                        landing = sureAd.ad.landing
                        if (H5Helper.verify(landing)) {
                            adWebView.loadUrl(landing)
                        }
                        handlerDeeplinkReport(0)
                    }
                } else {
                    adWebView.loadUrl(landing)
                }
            }

            else -> {
                adWebView.loadUrl(landing)
            }
        }
    }

    /**
     * Continues after the apply response: builds the request list from the apply data and
     * delivered sources, stores the API request body and starts handleAdsList with the configured
     * parallelism, biddingDuration as timeout and guarantee switch. Missing sources, empty
     * response data or an empty request list end the flow with 0; adsConfigInfo, the delivery data
     * and flAd must be set, or the !! throws.
     */
    fun onApplySuccess(
            response: MYAdsApplyResponse,
            onLoadAdsResultCallback: OnLoadAdsResultCallback,
            actionCallback: (Int) -> Unit
    ) {
        LogUtils.e(
                TAG,
                "ad sdk 申请广告数据成功  getAdSourceInfoList() " + (getAdSourceInfoList() == null) + " "
        )
        LogUtils.e(
                " !getAdSourceInfoList()!!.isEmpty() " + (getAdSourceInfoList()
                        ?.isEmpty() == false) + " "
        )
        if (getAdSourceInfoList() != null && !getAdSourceInfoList()!!.isEmpty() && response.data != null && !response.data!!.isEmpty()) {
            //广告申请
            LogUtils.e(TAG, "ad sdk 获取广告素材")
            val applyForList = AdsDataUtils.getApplyForList(response.data!!)
            val list = adDisplayUtil!!.getSourceInfoList(getAdSourceInfoList())!!
            val requestList = AdsDataUtils.getRequestList(
                    applyForList,
                    list,
                    Companion.adsConfigInfo!!.biddingDuration
            )
            if (requestList.isNotEmpty()) {
                val apiAdsRequest: String? = getApiAdsRequestData(
                        getDeliveryData()!!.requestPayload,
                        applyForList
                )
                // Must run before handleAdsList, which reads the stored request body and mapping
                // list.
                setApiAdsRequest(apiAdsRequest!!, applyForList)
                val parallelNum = Companion.adsConfigInfo!!.parallelNum
                val biddingDuration = Companion.adsConfigInfo!!.biddingDuration
                val guaranteeSwitch = Companion.adsConfigInfo!!.guaranteeSwitch
                handleAdsList(
                        requestList, parallelNum, biddingDuration, guaranteeSwitch,
                        onLoadAdsResultCallback, flAd!!
                )
            } else {
                actionCallback.invoke(0)
            }
        } else {
            actionCallback.invoke(0)
        }
    }

    /**
     * Handles the delivery config: always marks the config refreshed and reports init. With
     * isCalled false the response is only cached. Otherwise it stores the data, delivery type and
     * advanced configuration, resets the click flag, stores the sources, starts the SDKs, persists
     * the config and runs the delivery dispatch; null data ends the flow with 0.
     */
    fun onDeliverySuccess(
            isCalled: Boolean,
            response: MYAdsDeliveryResponse,
            listener: MYAdsBiddingListener,
            actionCallback: (Int) -> Unit
    ) {
        TimeCostTracer.of("Launch_MainActiviy")
                .record("SplashActivity::deliverySuccess response")
        setAdsConfigRefreshed(true)
        clsReportAdsInit(0)
        if (!isCalled) {
            //isCalled为false时只缓存最新的下发配置
            setCacheDeliveryResponse(response)
            return
        }
        if (response.data != null) {
            setDeliveryData(response.data!!)
            setDelivery(response.data!!.delivery)
            try {
                // A failure while reading or storing advancedConfiguration is logged and leaves
                // the previous adsConfigInfo in place.
                setAdsConfigInfo(response.data!!.advancedConfiguration)
            } catch (e: Exception) {
                LogUtils.e("MYAdsInitManager::onDeliverySuccess. advancedConfiguration error $e")
            }
            Companion.setClickReported(false)
            LogUtils.e(
                    "MYAdsInitManager::onDeliverySuccess. deliveryData:" + Gson().toJson(
                            response.data!!.adSourceInfos
                    )
            )
            // Stored before initAdsSdk and handlerAdDelivery, both of which read it.
            setAdSourceInfoList(response.data!!.adSourceInfos)
            TimeCostTracer.of("Launch_MainActiviy")
                    .record("SplashActivity::deliverySuccess. delivery:" + getDelivery())
            initAdsSdk()
            saveAdsConfigCache()
            handlerAdDelivery(listener, actionCallback)
        } else {
            TimeCostTracer.of("Launch_MainActiviy")
                    .record("SplashActivity::deliverySuccess. delivery: null")
            actionCallback.invoke(0)
        }
    }

    /**
     * Handles an API ad response: stores it and its sureAd, loads the logo, applies shake
     * sensitivity and sets up the UI. When the interaction allows click and shake, an
     * accelerometer listener is registered for shake detection. loadAdContent then shows the ad
     * with callbacks that send URLs, the play report and an impression that is skipped once one
     * was reported. Missing data or sureAd ends the flow with 0.
     */
    fun onRequestSuccess(response: MYAdsRequestResponse,
                         tv_ad: TextView,
                         ivBackground: ImageView,
                         defaultViewLayout: RelativeLayout,
                         flAd: FrameLayout,
                         rlBottomLogo: RelativeLayout,
                         rlShake: RelativeLayout,
                         lineShake: LinearLayout,
                         gifImageView: AppCompatImageView,
                         position: Int,
                         tvClick: TextView,
                         adWaitTime: Long,
                         requestListener: RequestListener<Drawable>,
                         actionCallback: (Int) -> Unit) {
        var showFailed: Boolean
        if (response.data != null) {
            setMYAdsRequestResponse(response.data)
            response.data.sureAd?.let {
                setSureAd(it)
                loadAdLogo(tv_ad, getSureAd()!!)
            }
            val props = response.data.props
            if (props != null) {
                setShakeSensitivity(props.shakeSensitivity)
            }
            if (response.data.sureAd != null) {
                configAdUI(ivBackground, defaultViewLayout, flAd, rlBottomLogo, tv_ad, rlShake, lineShake, gifImageView,
                        position, tvClick, response)
                if (response.data.interaction.isClick && response.data.interaction.isShake) {
                    // sensorManager and the listener are created once and reused by later
                    // responses; only the registration repeats.
                    if (sensorManager == null) {
                        sensorManager = mApplication?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                    }
                    if (sensorEventListener == null) {
                        sensorEventListener = object : SensorEventListener {
                            override fun onSensorChanged(event: SensorEvent?) {
                                val values = event!!.values
                                val x = values[0]
                                val y = values[1]
                                val z = values[2]
                                // smoothed change of the acceleration magnitude; above the sensitivity counts as a shake
                                accelLast = accelCurrent
                                // accel is a smoothed change of magnitude: from rest at 9.81 a
                                // reading of 25 gives delta 15.19 and accel 15.19, above the
                                // default 12, while the next reading back at 9.81 gives 15.19 *
                                // 0.9 - 15.19, about -1.52.
                                accelCurrent = Math.sqrt((x * x + y * y + z * z).toDouble()).toFloat()
                                val delta = accelCurrent - accelLast
                                accel = accel * 0.9f + delta
                                if (accel > getShakeSensitivity()) {
                                    LogUtils.e(TAG, "\u6447\u4e00\u6447\u89e6\u53d1\u7684\u903b\u8f91")
                                    // The first shake also counts as the impression when none has
                                    // been reported yet; a failing report is ignored and still
                                    // counts.
                                    if (!mExposured) {
                                        LogUtils.e("ad sdk \u5e7f\u544a\u66dd\u5149\u4e0a\u62a5 \u6447\u4e00\u6447exposure")
                                        try {
                                            if (maxApiBean != null) {
                                                MYAdsReportImpl.get(mApplication)?.trackImpress(maxApiBean!!, getSureAd()?.sc!!)
                                            }
                                        } catch (e: Exception) {
                                        }
                                        mExposured = true
                                    }
                                    // isShaking lets onShake fire once per registration; it is
                                    // reset when the next response registers the listener.
                                    if (!isShaking) {
                                        adSensorListener?.onShake()
                                        isShaking = true
                                    }
                                }
                            }

                            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                            }
                        }
                    }
                    val defaultSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    sensorManager!!.registerListener(sensorEventListener, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL)
                    // Resetting to gravity makes the first reading compare against a device at
                    // rest, so a value left from an earlier ad cannot trigger a shake.
                    isShaking = false
                    accel = 0F
                    accelCurrent = SensorManager.GRAVITY_EARTH
                    accelLast = SensorManager.GRAVITY_EARTH
                }
                loadAdContent(getSureAd()!!, ivBackground, requestListener, mYAdsRequestResponse!!, adWaitTime,
                        { value: String? ->
                            LogUtils.e(TAG, "ad sdk \u66dd\u5149 or \u70b9\u51fb" + value)
                            MYAdsReportImpl.get(mApplication)?.getiFLYTEK(value)
                        },
                        { solId: String?, cmId: String?, status: Int? ->
                            LogUtils.e(TAG, "ad sdk \u5e7f\u544a\u64ad\u653e\u4e0a\u62a5")
                            MYAdsReportImpl.get(mApplication)?.trackPlay(maxApiBean?.segmentRequestId,
                                    getSureAd()?.sc, solId, cmId, status)
                        },
                        { _: String?, _: String?, _: Int?, _: String? ->
                            LogUtils.e(TAG, "ad sdk \u5e7f\u544a\u66dd\u5149\u4e0a\u62a5")
                            // This is skipped when a shake already reported the impression. It
                            // needs maxApiBean and the sure ad's sc to be non-null, and
                            // unlike the shake path it is not wrapped in try.
                            if (!mExposured) {
                                MYAdsReportImpl.get(mApplication)?.trackImpress(maxApiBean!!, getSureAd()?.sc!!)
                            }
                        })
                showFailed = false
            } else {
                showFailed = true
            }
        } else {
            showFailed = true
        }
        if (showFailed) {
            actionCallback(0)
        }
    }

    /**
     * Persists the delivery data only when isFrom is false, stamping it with the current time
     * first; the stamp is written into the shared object itself.
     */
    fun saveAdsConfigCache() {
        val gson = Gson()
        if (getDeliveryData() != null) {
            if (!getDeliveryData()!!.isFrom) {
                getDeliveryData()?.timeStamp = System.currentTimeMillis()
                val json = gson.toJson(getDeliveryData())
                com.belvirex.common.AccountManager.setAdsConfigInfo(json)
            }
        }
    }

    fun setDelivery(type : Int) {
        deliveryType = type
    }

    fun setAdsConfigInfo(adsConfigInfo: MYAdsDeliveryResponse.AdvancedConfiguration?) {
        MYAdsInitManager.adsConfigInfo = adsConfigInfo
    }

    fun setAdExit(isAdExit: Boolean) {
        mAdExit = isAdExit
    }

    fun setAdListener(listener: ATSplashAdListener?) {
        atSplashAd?.setAdListener(listener)
    }

    fun setAdSourceInfoList(adSourceInfoList: List<MYAdsDeliveryResponse.AdSourceInfo>?) {
        MYAdsInitManager.adSourceInfoList = adSourceInfoList
    }

    fun setAdsConfigRefreshed(adsConfigRefreshed: Boolean) {
        MYAdsInitManager.adsConfigRefreshed = adsConfigRefreshed
    }

    fun setCacheDeliveryResponse(value: MYAdsDeliveryResponse) {
        cacheDeliveryResponse = value
    }

    fun setDeliveryData(value: MYAdsDeliveryResponse.Data) {
        deliveryData = value
    }

    fun setDownMillis(downMillis: Long) {
        MYAdsInitManager.downMillis = downMillis
    }

    fun setDownX(downX: Double) {
        MYAdsInitManager.downX = downX
    }

    fun setDownY(downY: Double) {
        MYAdsInitManager.downY = downY
    }

    fun setFlAd(value: FrameLayout) {
        flAd = value
    }

    fun setIsBeenExposure(isBeenExposure: Boolean) {
        mIsBeenExposure = isBeenExposure
    }

    fun setMYAdsRequestResponse(myAdsRequestResponse: MYAdsRequestResponse.Data?) {
        this.myAdsRequestResponse = myAdsRequestResponse
    }

    fun setMyAdsRequestResponse(myAdsRequestResponse: MYAdsRequestResponse.Data?) {
        this.myAdsRequestResponse = myAdsRequestResponse
    }

    fun setOaid(oaid: String?) {
        // A null oaid throws on !!, as with setUserId, setFirstDeviceUid and setToken below.
        MYAdsInitManager.oaid = oaid!!
    }

    fun setOnLoadAdsResultCallback(onLoadAdsResultCallback: OnLoadAdsResultCallback?) {
        MYAdsInitManager.onLoadAdsResultCallback = onLoadAdsResultCallback
    }

    fun setRequestADInterfaceParams(requestADInterfaceParams: Map<String, Any>?) {
        // toMutableMap copies the map, so the puts in getApiAdsRequestData do not change the
        // caller's map; null clears the stored map.
        MYAdsInitManager.requestADInterfaceParams = requestADInterfaceParams?.toMutableMap()
    }

    fun setSensorListener(listener: AdSensorListener) {
        adSensorListener = listener
    }

    fun setShakeSensitivity(shakeSensitivity: Float) {
        MYAdsInitManager.shakeSensitivity = shakeSensitivity
    }

    fun setSureAd(value: MYAdsRequestResponse.SureAd) {
        sureAd = value
    }

    fun setUpMillis(upMillis: Long) {
        MYAdsInitManager.upMillis = upMillis
    }

    fun setUpX(upX: Double) {
        MYAdsInitManager.upX = upX
    }

    fun setUpY(upY: Double) {
        MYAdsInitManager.upY = upY
    }

    fun setAppName(name: String?) {
        appName = name
    }

    fun setUserId(id: String?) {
        userId = id!!
    }

    fun setFirstDeviceUid(uid: String?) {
        firstDeviceUid = uid!!
    }

    fun setGlobalAdsWaitTime(waitTime: Int) {
        globalAdsWaitTime = waitTime
    }

    fun setAdsId(id: String) {
        adsId = id
    }

    fun setOAID(id: String) {
        oaid = id
    }

    fun setWechatAppId(wechatAppId: String?) {
        MYAdsInitManager.wechatAppId = wechatAppId
    }

    fun setToken(token: String?) {
        MYAdsInitManager.token = token!!
    }

    fun setApiAdsRequest(param: String, list: List<MYAdsApplyForBean>) {
        // Both values are read by handleAdsList and loadAdsList; the next call replaces them.
        this.mApiAdsRequest = param
        this.mApplyForList = list
    }

    fun setHeaderMap(map: Map<String, Any>) {
        this.mHeaderMap = map
    }

    /**
     * Launches loadAdsList in the receiver scope, which loadSdkBiddingAds binds to
     * Dispatchers.Main.
     */
    fun CoroutineScope.start(list: List<MYAdsLoadedBean>, listener: OnLoadAdsResultCallback, viewGroup: ViewGroup) {
        launch {
            loadAdsList(list, listener, viewGroup);
        }
    }

    /**
     * Click reporting for an API ad: first passes the top API bean's request ids to
     * trackDataCallback, then sends each platform's click URLs: PLATEFORM_FLYTEK and
     * PLATEFORM_MEISHU use monitor click_urls, PLATEFORM_OPPO tracking event 1, PLATEFORM_VIVO
     * event 3 and PLATEFORM_HONOR event 2 with the exposure flag. Null request ids throw on !!
     * before any URL is sent.
     */
    fun uploadClickAction(
        sureAd: MYAdsRequestResponse.SureAd,
        myAdsRequestResponse: MYAdsRequestResponse.Data,
        trackDataCallback: (sourceRequestId: String, segmentRequestId: String, sourceType: Int) -> Unit,
        uploadDataCallback: (sourceRequestId: String) -> Unit,
        budgetPrice: Int
    ) {
        LogUtils.d("ads_dev", "uploadClickAction ${Gson().toJson(sureAd.ad.trackingList)}")


        val ad = maxApiBean;
        if (ad != null) {
            val sourceRequestId = ad.sourceRequestId
            val segmentRequestId = ad.segmentRequestId
            trackDataCallback.invoke(sourceRequestId!!, segmentRequestId!!, ad.adSourceType)
        }
        if (sureAd.platform == PLATEFORM_FLYTEK) {
            if (sureAd.ad.monitor != null && sureAd.ad.monitor.click_urls != null && !sureAd.ad.monitor.click_urls.isEmpty()) {
                LogUtils.e("ads_dev", "sureAd.ad.monitor.click_urls size " + sureAd.ad.monitor.click_urls.size)
                var i = 0
                val size = sureAd.ad.monitor.click_urls.size
                while (i < size) {
                    // budgetPrice goes into the type slot, so only a value of 1 fills the click
                    // coordinates; any other value sends slide 2 with -999 sensor values.
                    var url = setReplaceParameters(
                        sureAd.ad.monitor.click_urls[i] as String,
                        myAdsRequestResponse.adPrice, sureAd.ad.img.width, sureAd.ad.img.height,
                        System.currentTimeMillis(), budgetPrice
                    )
                    MYAdsReportImpl[mApplication]?.getiFLYTEK(url)
                    i++
                }
            }
        } else if (sureAd.platform == PLATEFORM_OPPO) {
            if (sureAd.ad.trackingList != null && !sureAd.ad.trackingList.isEmpty()) {
                val size: Int = sureAd.ad.trackingList.size
                for (i in 0 until size) {
                    val exposureType: Int =
                        (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.Tracking).trackingEvent
                    if (exposureType == 1) {

                        for (k in 0 until (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.Tracking).trackUrls.size) {
                            val url: String =
                                (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.Tracking).trackUrls.get(k)
                            val urls = setReplaceParametersOppoExposure(url)
                            MYAdsReportImpl[mApplication]?.getiFLYTEK(urls)
                        }
                    }
                }
            }
        } else if (sureAd.platform == PLATEFORM_VIVO) {
            if (sureAd.ad.trackingList != null && !sureAd.ad.trackingList.isEmpty()) {
                val size1: Int = sureAd.ad.trackingList.size
                for (i in 0 until size1) {
                    val exposureType: Int =
                        (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.Tracking).trackingEvent
                    if (exposureType == 3) {
                        for (j in 0 until (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.Tracking).trackUrls.size) {
                            val url: String =
                                (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.Tracking).trackUrls.get(j)
                            val ur = setReplaceParametersVivoExposure(
                                url, myAdsRequestResponse.adPrice, sureAd.ad.img.width, sureAd.ad.img.height
                            )
                            MYAdsReportImpl[mApplication]?.getiFLYTEK(ur)
                        }
                    }
                }
            }
        } else if (sureAd.platform == PLATEFORM_HONOR) {
            if (sureAd.ad.trackingList != null && !sureAd.ad.trackingList.isEmpty()) {
                val size1: Int = sureAd.ad.trackingList.size
                for (i in 0 until size1) {
                    val exposureType: Int =
                        (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.Tracking).trackingEvent
                    if (exposureType == 2) {
                        for (j in 0 until (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.Tracking).trackUrls.size) {
                            val url: String =
                                (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.Tracking).trackUrls.get(j)
                            // isExposure true adds the encoded __EXT__ value to these click URLs.
                            val ur = setReplaceParametersHonor(
                                url, myAdsRequestResponse.adPrice, sureAd.ad.image.width, sureAd.ad.image.height, true
                            )
                            MYAdsReportImpl[mApplication]?.getiFLYTEK(ur)
                        }
                    }
                }
            }
        } else if (sureAd.platform == PLATEFORM_MEISHU) {
            if (sureAd.ad.monitor != null && sureAd.ad.monitor.click_urls != null && !sureAd.ad.monitor.click_urls.isEmpty()) {
                val size2: Int = sureAd.ad.monitor.click_urls.size
                for (i in 0 until size2) {
                    // A timestamp of 0 makes __TIMESTAMP__ and __TS__ both 0 in these click URLs.
                    var url = setReplaceParametersMEISHU(
                        sureAd.ad.monitor.click_urls[i] as String,
                        myAdsRequestResponse.adPrice, sureAd.ad.img.width, sureAd.ad.img.height, 0L
                    )
                    MYAdsReportImpl[mApplication]?.getiFLYTEK(url)

                }
            }
        }
    }

    fun getDeliveryData(): MYAdsDeliveryResponse.Data? {
        return deliveryData
    }

    fun getAppName(): String? {
        return appName
    }

    /**
     * 根据屏幕宽高设置广告素材尺寸（宽取较短边）并记录屏幕密度
     */
    private fun initWidthHeight() {
        val metrics = DisplayMetrics()
        val windowManager = mApplication!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        myAdsResourcesBean.screen.adWidth = metrics.widthPixels
        myAdsResourcesBean.screen.adHeight = metrics.heightPixels
        if (myAdsResourcesBean.screen.adWidth > myAdsResourcesBean.screen.adHeight) {
            val adHeight = myAdsResourcesBean.screen.adHeight
            myAdsResourcesBean.screen.adHeight = myAdsResourcesBean.screen.adWidth
            myAdsResourcesBean.screen.adWidth = adHeight
        }
        // toInt truncates, e.g. a density of 2.75 is stored as 2.
        mDensity = metrics.density.toInt()
    }

    /**
     * Process-wide state shared by the singleton and its callers; most of it outlives destroy.
     */
    companion object {

        /**
         * Set by setAppName and required non-null by initAdsSdk.
         */
        private var appName: String? = null

        var wechatAppId: String? = null

        private var isShaking: Boolean = false

        /**
         * 传感器管理对象
         */
        private var sensorManager: SensorManager? = null

        /**
         * 重力感应监听
         */
        var sensorEventListener: SensorEventListener? = null

        /**
         * 摇动的灵敏度
         */
        var shakeSensitivity = 12f

        /**
         * 相应SDK版本
         */
        private val BAIDU_SDK_VERSION = "9.4.2"

        /**
         * 优量汇sdk初始化是否成功
         */
        var youLiangHuiSdkInitSuccess = false

        private val YOULIANGHUI_SDK_VERSION = "4.660.1530"

        private val KUAISHOU_SDK_VERSION = "4.9.20.1"

        /**
         * Sent as appid in every AdClsLogger event built here.
         */
        private val belvirexAdxId = "YOUR_ADX_APP_ID"

        /**
         * 百度sdk初始化是否成功
         */
        var baiduSdkInitSuccess = false

        /**
         * 快手sdk初始化是否成功
         */
        var kaiShouSdkInitSuccess = false

        /**
         * URL opened by loadWebUrl; loadAdContent sets it per platform and a failed deeplink
         * resets it to the ad's landing URL.
         */
        var landing = ""

        /**
         * Sent in commonParams and to ATSplashAd; set by setOaid, setOAID and initSdks.
         */
        var oaid = ""

        /**
         * Sent as first_uid in commonParams.
         */
        var firstDeviceUid = ""

        /**
         * Sent as positionid in the material, bidding and source events.
         */
        private var adsId = ""

        /**
         * Placed in the request header by getV3Header2, as is token below.
         */
        private var userId = ""

        private var token = ""

        /**
         * Body data for getApiAdsRequestData, which requires it to be set.
         */
        private var requestADInterfaceParams: MutableMap<String, Any?>? = null

        /**
         * Latest delivery response received with isCalled false; it is only stored here.
         */
        private var cacheDeliveryResponse: MYAdsDeliveryResponse? = null

        /**
         * Receives onShake from the shake detector; destroy clears it.
         */
        var adSensorListener: AdSensorListener? = null

        private var onLoadAdsResultCallback: OnLoadAdsResultCallback? = null

        //传感器
        private var accelCurrent = 0f

        /**
         * accelCurrent, accelLast and accel carry the shake filter between sensor events and are
         * reset whenever the listener is registered.
         */
        private var accelLast = 0f

        private var accel = 0.00f

        /**
         * 已加载的广告
         */
        val adsMap: HashMap<String, MYAdsLoadedBean> by lazy { HashMap<String, MYAdsLoadedBean>() }

        /**
         * Created on first get and reused afterwards; nothing here clears it.
         */
        private var instance: MYAdsInitManager? = null

        /**
         * Delivery type from the last delivery response, read by handlerAdDelivery.
         */
        var deliveryType = 0

        /**
         * 国家代码，默认中国大陆
         */
        var countryCode: String = "CN"

        /**
         * Delivered source list; the init callbacks mark its entries initialized and loadAdsList
         * reads platform codes from it.
         */
        var adSourceInfoList: List<MYAdsDeliveryResponse.AdSourceInfo>? = null

        /**
         * 广告位高级配置
         */
        var adsConfigInfo: MYAdsDeliveryResponse.AdvancedConfiguration? = null

        /**
         * Set true on every delivery success, cached or not.
         */
        private var adsConfigRefreshed = false

        /**
         * Last applied delivery data, persisted by saveAdsConfigCache.
         */
        private var deliveryData: MYAdsDeliveryResponse.Data? = null

        /**
         * Set from outside; qaAdsDelay does nothing while it is true.
         */
        var mIsBeenExposure = false

        /**
         * Guards the single impression report: set by the shake path and reportImpressData,
         * cleared by loadAdContent.
         */
        private var mExposured = false

        /**
         * Set by setAdExit; qaAdsDelay does nothing once the ad has been exited.
         */
        private var mAdExit = false

        /**
         * Container for SDK ads, given to showResultAds by qaAdsDelay and onApplySuccess; destroy
         * clears it.
         */
        var flAd: ViewGroup? = null

        /**
         * Overwritten on every get call, so a call with null clears it and later !! reads throw.
         */
        private var mApplication: Application? = null

        /**
         * Screen density truncated to an int by initWidthHeight.
         */
        var mDensity = 0

        /**
         * Current API ad, read by handlerDeeplinkReport and the impression callbacks in
         * onRequestSuccess.
         */
        private var sureAd: MYAdsRequestResponse.SureAd? = null

        /**
         * Touch data stored by the setters and read by the URL fillers; each stays 0 until set.
         */
        private var downMillis: Long = 0

        var downX = 0.0

        var downY = 0.0

        private var upMillis: Long = 0

        private var upX = 0.0

        private var upY = 0.0

        /**
         * Reset to false by onDeliverySuccess for each new delivery.
         */
        @Volatile
        private var clickReported = AtomicBoolean(false)

        /**
         * 获取广告的公参
         */
        @JvmStatic
        val commonParams: Map<String, Any>
            @JvmName("getCommonParams")
            get() {
                // Built anew on every access from the stored ids and CommonUtil's device lookups.
                val params = HashMap<String, Any>()
                params["first_uid"] = firstDeviceUid //登录第一台设备的uid
                params["first_agentcode"] = ""
                params["ua"] = CommonUtil.getUserAgent(mApplication)
                params["mac"] = CommonUtil.getMacAddress(mApplication)
                params["ssid"] = CommonUtil.getSSID(mApplication)
                params["imei"] = CommonUtil.getImei(mApplication)
                params["oaid"] = oaid
                return params
            }

        operator fun get(application: Application?): MYAdsInitManager? {
            // Each call replaces the stored Application, even with null.
            mApplication = application
            return getInstance()
        }

        private fun getInstance(): MYAdsInitManager? {
            if (instance == null) {
                instance = MYAdsInitManager()
            }
            return instance
        }

        /**
         * 获取是否点击状态，获取失败默认当点击事件未上报，防止该事件无法上报
         */
        fun getIsClickReported(): Boolean =
            try {
                clickReported.get()
            } catch (e: Exception) {
                //初始化失败，兜底上报
                false
            }

        /**
         * 设置已上报点击，改变状态
         */
        fun setClickReported(clickReported: Boolean) {
            try {
                Companion.clickReported.set(clickReported)
            } catch (ignored: Exception) {
            }
        }


    }
}
