package com.belvirex.myads.utils

import android.app.Application
import android.content.Context
import android.hardware.SensorEventListener
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import com.google.gson.Gson
import com.belvirex.myads.bean.MYAdsDeliveryResponse
import com.belvirex.myads.bean.MYAdsLoadedBean
import com.belvirex.myads.bean.MYAdsRequestResponse
import com.belvirex.myads.bean.MyAdsConfig
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import com.belvirex.myads.listener.AdSensorListener
import com.belvirex.myads.network.MYAdsReportImpl
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 广告初始化管理类
 */
class MYAdsInitManager {

    /**
     * These platform names are lateinit, so each must be assigned before uploadClickAction runs;
     * comparing against an unassigned one throws UninitializedPropertyAccessException.
     */
    private lateinit var PLATEFORM_OPPO: String
    private lateinit var PLATEFORM_FLYTEK: String
    private lateinit var PLATEFORM_VIVO: String
    private lateinit var PLATEFORM_HONOR: String

    private lateinit var PLATEFORM_MEISHU: String
    private lateinit var myAdsResourcesBean: MyAdsConfig


    /**
     * Launches in the caller's scope and returns at once, so cancelling that scope also cancels
     * the loading.
     */
    fun CoroutineScope.start(list: List<MYAdsLoadedBean>, listener: OnLoadAdsResultCallback, viewGroup: ViewGroup) {
        launch {
            loadAdsList(list, listener, viewGroup);
        }
    }


    fun uploadClickAction(
        sureAd: MYAdsRequestResponse.SureAd,
        myAdsRequestResponse: MYAdsRequestResponse.Data,
        trackDataCallback: (sourceRequestId: String, segmentRequestId: String, sourceType: Int) -> Unit,
        uploadDataCallback: (sourceRequestId: String) -> Unit,
        budgetPrice: Int
    ) {
        LogUtils.d("ads_dev", "uploadClickAction ${Gson().toJson(sureAd.ad.trackingList)}")


        val ad = getMaxApiBean();
        if (ad != null) {
            val sourceRequestId = ad.sourceRequestId
            val segmentRequestId = ad.segmentRequestId
            // Both request ids are force-unwrapped, so a null id throws here and no click URL is
            // reported. When getMaxApiBean returns null, the track callback is skipped but
            // reporting still goes on.
            trackDataCallback.invoke(sourceRequestId!!, segmentRequestId!!, ad.adSourceType)
        }
        // Platforms are matched in this order and only the first match reports. Any other platform
        // value sends no click URLs.
        if (sureAd.platform == PLATEFORM_FLYTEK) {
            if (sureAd.ad.monitor != null && sureAd.ad.monitor.click_urls != null && !sureAd.ad.monitor.click_urls.isEmpty()) {
                LogUtils.e("ads_dev", "sureAd.ad.monitor.click_urls size " + sureAd.ad.monitor.click_urls.size)
                var i = 0
                val size = sureAd.ad.monitor.click_urls.size
                while (i < size) {
                    var url = setReplaceParameters(
                        sureAd.ad.monitor.click_urls[i] as String,
                        myAdsRequestResponse.adPrice, sureAd.ad.img.width, sureAd.ad.img.height,
                        System.currentTimeMillis(), budgetPrice
                    )
                    // A null reporter from MYAdsReportImpl skips this URL without any error.
                    MYAdsReportImpl[mApplication]?.getiFLYTEK(url)
                    i++
                }
            }
        } else if (sureAd.platform == PLATEFORM_OPPO) {
            if (sureAd.ad.trackingList != null && !sureAd.ad.trackingList.isEmpty()) {
                val size: Int = sureAd.ad.trackingList.size
                for (i in 0 until size) {
                    val exposureType: Int =
                        (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.TrackingList).trackingEvent
                    // OPPO reports only tracking entries whose trackingEvent is 1. VIVO uses 3 and
                    // HONOR uses 2.
                    if (exposureType == 1) {

                        for (k in 0 until (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.TrackingList).trackUrls.size) {
                            val url: String =
                                (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.TrackingList).trackUrls.get(k)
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
                        (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.TrackingList).trackingEvent
                    if (exposureType == 3) {
                        for (j in 0 until (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.TrackingList).trackUrls.size) {
                            val url: String =
                                (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.TrackingList).trackUrls.get(j)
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
                        (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.TrackingList).trackingEvent
                    if (exposureType == 2) {
                        for (j in 0 until (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.TrackingList).trackUrls.size) {
                            val url: String =
                                (sureAd.ad.trackingList.get(i) as MYAdsRequestResponse.TrackingList).trackUrls.get(j)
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
        // Requires that get(application) was called with a non-null Application, and that
        // myAdsResourcesBean is set.
        val windowManager = mApplication!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        myAdsResourcesBean.screen.adWidth = metrics.widthPixels
        myAdsResourcesBean.screen.adHeight = metrics.heightPixels
        // Swaps the sides so width is always the shorter one. A 2400x1080 landscape screen gives
        // width 1080 and height 2400.
        if (myAdsResourcesBean.screen.adWidth > myAdsResourcesBean.screen.adHeight) {
            val adHeight = myAdsResourcesBean.screen.adHeight
            myAdsResourcesBean.screen.adHeight = myAdsResourcesBean.screen.adWidth
            myAdsResourcesBean.screen.adWidth = adHeight
        }
        // toInt truncates the density, so 2.75 becomes 2.
        mDensity = metrics.density.toInt()
    }

    companion object {

        var sensorEventListener: SensorEventListener? = null
        /**
         * Stored in the companion, so every instance reads the same value.
         */
        private var deliveryData: MYAdsDeliveryResponse.Data? = null
        private var appName: String? = null

        lateinit var belvirexAdxId: String
            private set
        var mDensity = 0


        // 点击是否已上报，控制一次广告点击只上报一次
        @Volatile
        private lateinit var clickReported: AtomicBoolean
        lateinit var countryCode: String
        lateinit var landing: String
        var shakeSensitivity = 0f
        lateinit var KUAISHOU_SDK_VERSION: String
            private set
        lateinit var adsId: String
            private set
        lateinit var oaid: String
        lateinit var firstDeviceUid: String
        private var mApplication: Application? = null
        lateinit var YOULIANGHUI_SDK_VERSION: String
            private set
        var youLiangHuiSdkInitSuccess = false
        lateinit var BAIDU_SDK_VERSION: String
            private set
        var baiduSdkInitSuccess = false
        var kaiShouSdkInitSuccess = false
        var adsConfigInfo: MYAdsDeliveryResponse.AdvancedConfiguration? = null
            private set
        var adSensorListener:AdSensorListener?=null
        private var instance: MYAdsInitManager? = null
        /**
         * Each call replaces mApplication, even with null. All later reports and parameters use
         * the application from the latest call.
         */
        operator fun get(application: Application?): MYAdsInitManager? {
            mApplication = application
            return getInstance()
        }

        private fun getInstance(): MYAdsInitManager? {
            // The first call creates the one shared instance, and later calls return it.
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
                // Reading clickReported before it is assigned throws. That is caught and treated
                // as not reported, so the click is still sent.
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
                // A set before clickReported is assigned is silently dropped.
                Companion.clickReported.set(clickReported)
            } catch (ignored: Exception) {
            }
        }


        val adsMap by lazy {
            // A plain HashMap, created on first access and shared by all callers.
            HashMap<String, MYAdsLoadedBean>()
        }


        /**
         * 获取广告的公参
         */
        @JvmStatic
        val commonParams: Map<String, Any>
            @JvmName("getCommonParams")
            get() {
                // A new map is built on every read. firstDeviceUid and oaid must be assigned
                // first, because reading them unassigned throws and nothing here catches it.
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
    }

}
