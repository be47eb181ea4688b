package com.belvirex.myads.utils

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.anythink.splashad.api.ATSplashAd
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.belvirex.myads.bean.AdsSourceInfoBean
import com.belvirex.myads.bean.MYAdsApplyForBean
import com.belvirex.myads.bean.MYAdsDeliveryResponse
import com.belvirex.myads.bean.MYAdsLoadedBean
import com.belvirex.myads.bean.MYAdsRequestResponse
import com.belvirex.myads.callbacklistener.AdsInitCallback
import com.belvirex.myads.callbacklistener.MYAdsBiddingListener
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback
import com.belvirex.myads.listener.AdSensorListener
import com.belvirex.myads.network.MYAdsReportImpl
import com.belvirex.sdk.logger.LogUtils
import java.util.Base64
import java.util.HashMap
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.Lazy

class MYAdsInitManager {

    companion object {
        private var instance: MYAdsInitManager? = null
        private var mApplication: Application? = null

        private var wechatAppId: String? = null

        private var oaid: String = ""

        private var landing: String = ""

        private var userId: String = ""

        private var token: String = ""

        private var deliveryType = 0

        private var requestADInterfaceParams: MutableMap<String, Any>? = null

        private var adSensorListener: AdSensorListener? = null

        private var sensorEventListener: SensorEventListener? = null

        private var sensorManager: SensorManager? = null

        private var onLoadAdsResultCallback: OnLoadAdsResultCallback? = null

        private var shakeSensitivity = 0f

        private var adSourceInfoList: List<MYAdsDeliveryResponse.AdSourceInfo>? = null

        private var cacheDeliveryResponse: MYAdsDeliveryResponse? = null

        private var sureAd: MYAdsRequestResponse.SureAd? = null

        private var adsConfigRefreshed = false

        /* AD View*/
        private var flAd: ViewGroup? = null
    }

    val TAG: String

    private var atSplashAd: ATSplashAd? = null

    private var mHandler: Handler? = null

    private val mAPIList: MutableList<MYAdsLoadedBean>

    var globalAdsWaitTime = 0
        private set

    var myAdsRequestResponse: MYAdsRequestResponse.Data? = null
        private set

    val mYAdsRequestResponse: MYAdsRequestResponse.Data?
        get() = myAdsRequestResponse

    private val listenerDelegate: Lazy<AdsInitCallback>

    val listener: AdsInitCallback
        get() = listenerDelegate.value

    val HEADER: String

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
    }

    fun encryptPrice(key: String, data: String): String? {
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val secretKeySpec = SecretKeySpec(key.toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
            val encryptedBytes = cipher.doFinal(data.toByteArray())

            var encode = ByteArray(0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                encode =
                    Base64.getUrlEncoder().withoutPadding().encode(encryptedBytes)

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
        MYAdsReportImpl.get(mApplication)?.getAdsApplyForData(adApplyForData!!, count, listener)
    }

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
        requestADInterfaceParams?.put("apiVersion", 3)
        requestADInterfaceParams?.put("apiLevel", Build.VERSION.SDK_INT)  //安卓系统版本号
        requestADInterfaceParams?.put("av", Build.VERSION.SDK_INT)        //安卓系统版本号
        body["data"] = requestADInterfaceParams!!
        body["requestPayload"] = requestPayload
        body["sourceRequestIdMappingList"] = segmentList  // 使用传入的 segmentList 属性
        body["segmentRequestId"] = segmentList.get(0).segmentRequestId  // 使用传入的 segmentList 属性
        return Gson().toJson(body)
    }

    fun getAppName(application: Application): String {
        val applicationInfo: ApplicationInfo = application.applicationInfo
        val packageManager: PackageManager = application.packageManager
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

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
        var userAgent = System.getProperty("http.agent")
        if (userAgent.isNullOrEmpty()) {
            userAgent = WebView(context!!).getSettings().getUserAgentString()
        }
        return userAgent!!
    }

    fun getDeliveryData(param: String, listener: MYAdsBiddingListener) {
        MYAdsReportImpl.get(mApplication)?.getAdsDeliveryData(param, 2000, listener)
    }

    fun getDelivery(): Int {
        return deliveryType
    }

    fun getHonorIcon(): Drawable? {
        val assetManager = mApplication!!.assets
        val ims = assetManager.open("honor.jpg")
        return Drawable.createFromStream(ims, null)
    }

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

    val maxApiBean: MYAdsLoadedBean?
        get() = if (!mAPIList.isEmpty()) {
            mAPIList[0]
        } else null

    // 排序找到出价最大，且已就绪的广告
    val maxPriceBean: MYAdsLoadedBean?
        get() {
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

    fun getV3Header2(): MutableMap<String, Any?> {
        val header = HashMap<String, Any?>()
        header["seqno"] = AdsDataUtils.seqno
        header["user_id"] = userId
        header["token"] = token
        header["package_name"] = mApplication!!.packageName
        header["client_version"] = appVersionName
        header["phone_model"] = Build.MODEL
        header["language"] = AdsDataUtils.languge

        return header
    }

    val vIVOIcon: Drawable?
        get() {
            val assetManager = mApplication!!.assets
            val ims = assetManager.open("vivo.png")
            return Drawable.createFromStream(ims, null)
        }
}
