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
import com.belvirex.myads.bean.MYAdsApplyForBean
import com.belvirex.myads.bean.MYAdsDeliveryResponse
import com.belvirex.myads.bean.MYAdsLoadedBean
import com.belvirex.myads.bean.MYAdsMaterialReportInfo
import com.belvirex.myads.bean.MYAdsRequestResponse
import com.belvirex.myads.bean.MyAdsConfig
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import com.belvirex.myads.cls.AdClsLogger
import com.belvirex.myads.listener.AdSensorListener
import com.belvirex.myads.network.MYAdsReportImpl
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The companion object keeps an Application and a ViewGroup in static fields.
 */
@SuppressLint("StaticFieldLeak")
internal class MYAdsInitManager {

    private var mHandler: Handler? = null

    internal val TAG = "xsh"

    /**
     * 广告平台标识
     */
    private val PLATEFORM_MEISHU = "MEISHU"

    private val PLATEFORM_HONOR = "HONOR"

    private val PLATEFORM_VIVO = "VIVO"

    private val PLATEFORM_FLYTEK = "iFLYTEK"

    private val PLATEFORM_OPPO = "OPPO"

    private val IS_READ_AGREE_PROTOCAL = "is_read_agree_protocal"


    /**
     * The companion holds state shared by every instance. This includes the loaded-ad map, user
     * and device identifiers, and touch and sensor readings.
     */
    companion object {

        private var appName: String? = null
        private var wechatAppId: String? = null

        private var isShaking: Boolean = false

        /**
         * 传感器管理对象
         */
        private var sensorManager: SensorManager? = null

        /**
         * 重力感应监听
         */
        private var sensorEventListener: SensorEventListener? = null

        /**
         * 摇动的灵敏度
         */
        private var shakeSensitivity = 12f

        /**
         * 相应SDK版本
         */
        private val BAIDU_SDK_VERSION = "9.4.2"


        /**
         * 优量汇sdk初始化是否成功
         */
        private var youLiangHuiSdkInitSuccess = false

        /**
         * The SDK version strings are reported as thirdAdSdkVersion for the matching sdkType.
         */
        private val YOULIANGHUI_SDK_VERSION = "4.660.1530"

        private val KUAISHOU_SDK_VERSION = "4.9.20.1"

        /**
         * This is sent as "appid" in every material record.
         */
        private val belvirexAdxId = "YOUR_ADX_APP_ID"

        /**
         * 百度sdk初始化是否成功
         */
        private var baiduSdkInitSuccess = false

        /**
         * 快手sdk初始化是否成功
         */
        private var kaiShouSdkInitSuccess = false

        private var landing = ""

        private var oaid = ""
        private var firstDeviceUid = ""
        private var adsId = ""
        private var userId = ""
        private var token = ""


        private var requestADInterfaceParams: Map<String, Any?>? = null

        private var cacheDeliveryResponse: MYAdsDeliveryResponse? = null

        private var adSensorListener: AdSensorListener? = null

        private var onLoadAdsResultCallback: OnLoadAdsResultCallback? = null

        //传感器
        private var accelCurrent = 0f
        private var accelLast = 0f
        private var accel = 0.00f

        /**
         * 已加载的广告
         */
        val adsMap: HashMap<String, MYAdsLoadedBean> by lazy { HashMap<String, MYAdsLoadedBean>() }

        private var instance: MYAdsInitManager? = null

        private var deliveryType = 0

        /**
         * 国家代码，默认中国大陆
         */
        private var countryCode: String = "CN"

        var adSourceInfoList: List<MYAdsDeliveryResponse.AdSourceInfo>? = null

        /**
         * 广告位高级配置
         */
        var adsConfigInfo: MYAdsDeliveryResponse.AdvancedConfiguration? = null

        private var adsConfigRefreshed = false

        private var deliveryData: MYAdsDeliveryResponse.Data? = null

        var mIsBeenExposure = false

        private var mExposured = false

        private var mAdExit = false

        var flAd: ViewGroup? = null

        private var mApplication: Application? = null

        private var mDensity = 0

        private var sureAd: MYAdsRequestResponse.SureAd? = null

        //触摸按下、抬起的时间和坐标
        private var downMillis = 0L
        private var downX = 0.0
        private var downY = 0.0
        private var upMillis = 0L
        private var upX = 0.0
        private var upY = 0.0

        /**
         * The AtomicBoolean allows a single compare-and-set on the click flag across threads.
         */
        @Volatile
        private var clickReported = AtomicBoolean(false)
    }

    /**
     * 保底策略开关
     */
    private var mGuaranteeSwitch = 0

    private var mApiMaxPrice = 0.0

    /**
     * 分组并行个数
     */
    var mParallelNum = 2

    /***
     * 接口下发的adsrequest
     */
    private var mApiAdsRequest: String? = null

    private var mApplyForList: List<MYAdsApplyForBean>? = null

    private var myAdsRequestResponse: MYAdsRequestResponse.Data? = null

    private var atSplashAd: ATSplashAd? = null

    private var mSdkLoadTimeOut = 2000

    /**
     * 数据集
     */
    private val mAPIList = arrayListOf<MYAdsLoadedBean>()

    private val mTempAPIList = arrayListOf<MYAdsLoadedBean>()

    private val mSdkBiddingList = arrayListOf<MYAdsLoadedBean>()

    private var mPriceProtectList: MutableList<MYAdsLoadedBean> = mutableListOf()

    private var mPriceProtectGroupList: MutableList<List<MYAdsLoadedBean>> = mutableListOf()

    private var mProtectGroupIndex = -1

    private var globalAdsWaitTime = 5000

    private var adDisplayUtil: AdDisplayUtil? = AdDisplayUtil()

    private val myAdsResourcesBean = MyAdsConfig()

    //上报时使用的请求头参数
    var mHeaderMap: Map<String, Any?>? = null

    /**
     * This is the key under which request headers are stored.
     */
    private val HEADER = "header"


    private fun adsBiddingReport(bean: MYAdsLoadedBean) {
        LogUtils.d(TAG, "adx_bidding adsBiddingReport")
        // This copies the entries into a list, so the filtering below works on a snapshot rather
        // than the live shared map.
        val list = adsMap.toList()
        LogUtils.d(TAG, "adsBiddingReport:  list ${list.size}")
        // With nothing loaded, no bidding event and no tracking report are sent.
        if (list.isEmpty()) {
            return
        }
        val adsList = arrayListOf<MYAdsLoadedBean>()

        list.forEach {
            LogUtils.d(TAG, "adsBiddingReport: ${it.second.loadAdsSuccess}  ${it.second.price}")
            // Only ads that loaded successfully take part in the bidding report.
            if (it.second.loadAdsSuccess) {
                adsList.add(it.second)
            }
        }
        var resultCount = 2
        // Shown beans of source type 5 or 2 mark the losing ads with 1 instead of 2.
        if (bean.adSourceType == 5 || bean.adSourceType == 2) {
            resultCount = 1
        }
        LogUtils.d(
            TAG,
            "adsBiddingReport: $resultCount  showBean.adSourceType :${bean.adSourceType}"
        )
        // The shown bean keeps resultCount only if its sourceId is not among the loaded ads;
        // otherwise the loop marks it 0. For example, with three loaded ads and a shown bean of
        // adSourceType 2, the matching ad gets 0 and the other two get 1.
        var showResult = resultCount
        adsList.forEach {
            if (bean.sourceId == it.sourceId) {
                it.biddingResult = 0
                showResult = 0
            } else {
                it.biddingResult = resultCount
            }
        }
        bean.biddingResult = showResult
        clsReportBiddingEvent(adsList)
        LogUtils.d(
            TAG,
            "adsBiddingReport: adsList${adsList.size}mHeaderMap $mHeaderMap"
        )
        // An empty header map is substituted so the tracking report is still sent when no headers
        // were set.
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
    private fun baiduBiddingReport(
        baiDuAdsBean: MYAdsLoadedBean,
        selfAdsBean: MYAdsLoadedBean,
        adsList: List<Pair<String, MYAdsLoadedBean>>
    ) {
        // 0 means Baidu won. The entry right after Baidu in adsList is then passed as the next
        // bidder. It is null when Baidu is last or is the only entry.
        if (baiDuAdsBean.biddingResult == 0) {
            if (adsList.size > 1) {
                var index = -1
                for ((i, item) in adsList.withIndex()) {
                    if (item.second.sourceId == baiDuAdsBean.sourceId) {
                        index = i
                        break
                    }
                }
                // When Baidu's sourceId is absent from a list of two or more entries, index stays
                // -1 and nothing is reported to Baidu.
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
            // When Baidu lost, the winning bean is passed in Baidu's place.
            BaiduLoadAdsUtil.get()?.reportBiddingResult(baiDuAdsBean, selfAdsBean, null)
        }
    }

    private fun clsReportAdsMaterial(adsList: MutableList<MYAdsLoadedBean>) {
        try {
            var mapList = ArrayList<HashMap<String, Any?>>()

            val impl = MYAdsReportImpl.get(mApplication)

            val clsDataItem = impl?.getAdsMaterialReportData(adsList)

            if (clsDataItem != null) {
                val pType = adsConfigInfo?.positionType ?: ""

                // Records are read only when the "materialReports" entry casts to a list.
                // Otherwise the JSON array below stays empty but is still sent.
                val mapBean = clsDataItem["materialReports"] as? MutableList<MYAdsMaterialReportInfo>

                if (mapBean != null) {
                    for (i in mapBean) {
                        //从上报数据中获取需要的字段，组装成hashmap
                        var adsMaps = HashMap<String, Any?>()

                        adsMaps["fillHms"] = i.fillHms
                        adsMaps["loadDuration"] = i.loadDuration
                        adsMaps["loadStatus"] = i.loadStatus
                        adsMaps["loadcode"] = i.loadHms
                        // The unencrypted eCPM is used, with an empty string when it is null.
                        adsMaps["responseEcpm"] = i.responseEcpmNotEncrypt ?: ""
                        adsMaps["sourceid"] = i.sourceId ?: ""
                        adsMaps["sourceRequestId"] = i.sourceRequestId ?: ""
                        adsMaps["segmentid"] = i.segmentId ?: ""
                        adsMaps["segmentRequestId"] = i.segmentRequestId ?: ""
                        adsMaps["adSourceType"] = i.sourceType
                        adsMaps["positionid"] = adsId
                        adsMaps["positiontype"] = pType
                        adsMaps["appid"] = belvirexAdxId
                        // Each material record is matched to its loaded ad by sourceId to add the
                        // SDK version and platform code.
                        for (it in adsList) {
                            if (it.sourceId == i.sourceId) {
                                //查看是哪个平台
                                try {
                                    // The SDK version is chosen by the sdkType string. Types other
                                    // than these three get no thirdAdSdkVersion entry.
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

                                try {
                                    // A non-empty platform from the API response's sureAd
                                    // overwrites any platformCode set from the SDK bean above.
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
            // This runs even when no records were built, so an empty array is reported in that
            // case.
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

}
