package com.belvirex.myads.utils

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdListener
import com.bumptech.glide.request.RequestListener
import com.google.gson.Gson
import com.belvirex.myads.baiduads.BaiduLoadAdsUtil
import com.belvirex.myads.bean.MYAdsApplyForBean
import com.belvirex.myads.bean.MYAdsDeliveryResponse
import com.belvirex.myads.bean.MYAdsLoadedBean
import com.belvirex.myads.bean.MYAdsRequestResponse
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import com.belvirex.myads.kuaishouads.KaishouLoadAdsUtil
import com.belvirex.myads.listener.AdSensorListener
import com.belvirex.myads.network.MYAdsReportImpl
import com.belvirex.myads.youlianghuiads.YouLiangHuiLoadAdsUtil
import com.belvirex.sdk.logger.LogUtils

// Part of the class MYAdsInitManager: its shared static state, the setters,
// the shake detection and ad request callbacks, and the ad display path.
// Members of the class that this part uses, declared in other parts:
//   private fun adsBiddingReport(bean: MYAdsLoadedBean)
//   fun allSdkAdsBiddingReport(z: Boolean)
//   fun getDeliveryData(param: String, listener: MYAdsBiddingListener)
//   fun getMYAdsRequestResponse(): MYAdsRequestResponse.Data?
//   fun getMaxApiBean(): MYAdsLoadedBean?
//   fun getShakeSensitivity(): Float
//   fun getSureAd(): MYAdsRequestResponse.SureAd?
//   fun loadAdLogo(tvAd: TextView, suread: MYAdsRequestResponse.SureAd)
//   fun getDeliveryData(): MYAdsDeliveryResponse.Data?
//   companion object functions
//   configAdUI
//   loadAdContent
class MYAdsInitManager private constructor() {

    private var globalAdsWaitTime: Int = 3500

    private var mHeaderMap: Map<String, Any>? = null
    private var mApiAdsRequest: String? = null
    private var mApplyForList: List<MYAdsApplyForBean>? = null

    private var myAdsRequestResponse: MYAdsRequestResponse.Data? = null

    private var atSplashAd: ATSplashAd? = null

    val TAG = "MYAdsInitManager"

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
            setSureAd(response.data.sureAd)
            loadAdLogo(tv_ad, getSureAd()!!)
            val props = response.data.props
            if (props != null) {
                setShakeSensitivity(props.shakeSensitivity)
            }
            if (response.data.sureAd != null) {
                configAdUI(ivBackground, defaultViewLayout, flAd, rlBottomLogo, tv_ad, rlShake, lineShake, gifImageView,
                        position, tvClick, response)
                // Shake detection is set up only when the interaction allows both click and shake.
                if (response.data.interaction.isClick && response.data.interaction.isShake) {
                    if (sensorManager == null) {
                        // The manager comes from mApplication. If that is unset, this stays null
                        // and the !! below throws.
                        sensorManager = mApplication?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                    }
                    if (sensorEventListener == null) {
                        // The listener is created once and kept in the companion, so later
                        // requests re-register the same object.
                        sensorEventListener = object : SensorEventListener {
                            override fun onSensorChanged(event: SensorEvent?) {
                                val values = event!!.values
                                val x = values[0]
                                val y = values[1]
                                val z = values[2]
                                // smoothed change of the acceleration magnitude; above the sensitivity counts as a shake
                                accelLast = accelCurrent
                                accelCurrent = Math.sqrt((x * x + y * y + z * z).toDouble()).toFloat()
                                val delta = accelCurrent - accelLast
                                // This is a low-pass filter on the change in magnitude. At rest
                                // the magnitude stays near 9.8, so the delta is 0 and accel decays
                                // by 10% per sample. A jump from 9.8 to 14.8 gives a delta of 5,
                                // so from rest accel becomes 0 * 0.9 + 5 = 5, which is then
                                // compared to the configured sensitivity.
                                accel = accel * 0.9f + delta
                                if (accel > getShakeSensitivity()) {
                                    LogUtils.e(TAG, "\u6447\u4e00\u6447\u89e6\u53d1\u7684\u903b\u8f91")
                                    // mExposured is shared with the load callback below, so the
                                    // impression is reported once, by whichever happens first. The
                                    // flag is set after the attempt even if the report threw,
                                    // because the exception is swallowed.
                                    if (!mExposured) {
                                        LogUtils.e("ad sdk \u5e7f\u544a\u66dd\u5149\u4e0a\u62a5 \u6447\u4e00\u6447exposure")
                                        try {
                                            if (getMaxApiBean() != null) {
                                                MYAdsReportImpl.get(mApplication)?.trackImpress(getMaxApiBean()!!, getSureAd()?.sc!!)
                                            }
                                        } catch (e: Exception) {
                                        }
                                        mExposured = true
                                    }
                                    // onShake fires once per registration, not on every sample
                                    // that stays above the threshold.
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
                    // This resets the once-per-registration gate, so each successful request can
                    // fire onShake again.
                    isShaking = false
                    accel = 0F
                    // Both readings start at gravity so that the first sample after registering
                    // gives a delta near zero instead of a spike of about 9.8.
                    accelCurrent = SensorManager.GRAVITY_EARTH
                    accelLast = SensorManager.GRAVITY_EARTH
                }
                loadAdContent(getSureAd()!!, ivBackground, requestListener, getMYAdsRequestResponse()!!, adWaitTime,
                        { value: String? ->
                            LogUtils.e(TAG, "ad sdk \u66dd\u5149 or \u70b9\u51fb" + value)
                            MYAdsReportImpl.get(mApplication)?.getiFLYTEK(value)
                        },
                        { solId: String?, cmId: String?, status: Int? ->
                            LogUtils.e(TAG, "ad sdk \u5e7f\u544a\u64ad\u653e\u4e0a\u62a5")
                            MYAdsReportImpl.get(mApplication)?.trackPlay(getMaxApiBean()?.segmentRequestId,
                                    getSureAd()?.sc, solId, cmId, status)
                        },
                        { _: String?, _: String?, _: Int?, _: String? ->
                            LogUtils.e(TAG, "ad sdk \u5e7f\u544a\u66dd\u5149\u4e0a\u62a5")
                            // This is skipped when a shake already reported the impression. It
                            // needs getMaxApiBean() and the sure ad's sc to be non-null, and
                            // unlike the shake path it is not wrapped in try.
                            if (!mExposured) {
                                MYAdsReportImpl.get(mApplication)?.trackImpress(getMaxApiBean()!!, getSureAd()?.sc!!)
                            }
                        })
                showFailed = false
            } else {
                showFailed = true
            }
        } else {
            showFailed = true
        }
        // The failure callback runs only when there is no data or no sure ad. On success this
        // method never calls actionCallback.
        if (showFailed) {
            actionCallback(0)
        }
    }

    fun saveAdsConfigCache() {
        val gson = Gson()
        if (getDeliveryData() != null) {
            // Only data whose isFrom is false is cached. The timestamp is written into the
            // in-memory object before serializing, so the stored JSON carries the save time.
            if (!getDeliveryData()!!.isFrom) {
                getDeliveryData()?.timeStamp = System.currentTimeMillis()
                val json = gson.toJson(getDeliveryData())
                AdsDataUtils.setAdsConfigInfo(json)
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
        // This has no effect while atSplashAd is null.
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

    /**
     * This writes the same field as setMYAdsRequestResponse.
     */
    fun setMyAdsRequestResponse(myAdsRequestResponse: MYAdsRequestResponse.Data?) {
        this.myAdsRequestResponse = myAdsRequestResponse
    }

    fun setOaid(oaid: String?) {
        // A null id throws here because of the !!. The same holds for setUserId, setFirstDeviceUid
        // and setToken.
        MYAdsInitManager.oaid = oaid!!
    }

    fun setOnLoadAdsResultCallback(onLoadAdsResultCallback: OnLoadAdsResultCallback?) {
        MYAdsInitManager.onLoadAdsResultCallback = onLoadAdsResultCallback
    }

    fun setRequestADInterfaceParams(requestADInterfaceParams: Map<String, Any>?) {
        MYAdsInitManager.requestADInterfaceParams = requestADInterfaceParams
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

    fun showResultAds(bean: MYAdsLoadedBean, viewGroup: ViewGroup) {

        // A zero price skips everything, including allSdkAdsBiddingReport.
        if (bean.price == 0.0) return

        // An unknown sdkType shows nothing, but still reaches allSdkAdsBiddingReport(true).
        when (bean.sdkType) {
            "BaiDuLianMeng" -> {
                // adsBiddingReport runs even when get() returns null and nothing is shown.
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
     * This state is shared by every instance and outlives any one ad. The fields above the
     * companion, such as the wait time and request data, are per instance.
     */
    companion object {
        /**
         * Reading any of these lateinit values before its setter runs throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var userId: String

        private lateinit var oaid: String
        private lateinit var firstDeviceUid: String
        private lateinit var token: String
        private var adsId: String = ""

        var deliveryType: Int = 0


        var wechatAppId: String? = null

        var downX = 0.0
        var downY = 0.0
        private var upX = 0.0
        private var upY = 0.0

        private var downMillis: Long = 0//按下 时间 毫秒
        private var upMillis: Long = 0

        private var onLoadAdsResultCallback: OnLoadAdsResultCallback? = null

        private var cacheDeliveryResponse: MYAdsDeliveryResponse? = null

        private var deliveryData: MYAdsDeliveryResponse.Data? = null

        private var sureAd: MYAdsRequestResponse.SureAd? = null

        private var adsConfigInfo : MYAdsDeliveryResponse.AdvancedConfiguration? = null

        private var adsConfigRefreshed = false

        private var adSourceInfoList : List<MYAdsDeliveryResponse.AdSourceInfo>? = null

        private var appName: String? = null

        private var mIsBeenExposure = false

        private var mAdExit = false

        private var mExposured = false

        private var mApplication: Application? = null

        private var flAd: ViewGroup? = null

        /**
         * 获取请求 广告配置的接口的参数
         */
        private var requestADInterfaceParams: Map<String, Any>? = null
        private var accel = 0F
        /**
         * These starting values are replaced by SensorManager.GRAVITY_EARTH whenever shake
         * detection is registered.
         */
        private var accelCurrent = 9.8f
        private var accelLast = 9.8f
        private var isShaking = false

        private var sensorManager: SensorManager? = null
        var adSensorListener: AdSensorListener? = null

        private var shakeSensitivity = 0F

        private var sensorEventListener : SensorEventListener? = null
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
        this.mApiAdsRequest = param
        this.mApplyForList = list
    }

    fun setHeaderMap(map: Map<String, Any>) {
        this.mHeaderMap = map
    }
}
