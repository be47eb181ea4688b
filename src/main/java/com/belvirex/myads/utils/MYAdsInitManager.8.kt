package com.belvirex.myads.utils

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.myads.baiduads.BaiDuLianMengManager
import com.belvirex.myads.bean.MYAdsDeliveryResponse
import com.belvirex.myads.bean.MYAdsLoadedBean
import com.belvirex.myads.bean.MYAdsRequestResponse
import com.belvirex.myads.bean.MYAdsSourceInfoBean
import com.belvirex.myads.bean.MyAdsConfig
import com.belvirex.myads.kuaishouads.KaishouManager
import com.belvirex.myads.youlianghuiads.YouLiangHuiManager
import com.belvirex.sdk.logger.LogUtils

class MYAdsInitManager private constructor(){

    private var mHandler: Handler? = null
    private lateinit var TAG: String

    private lateinit var IS_READ_AGREE_PROTOCAL: String

    private lateinit var PLATEFORM_OPPO: String
    private lateinit var PLATEFORM_FLYTEK: String
    private lateinit var PLATEFORM_VIVO: String
    private lateinit var PLATEFORM_HONOR: String
    private lateinit var PLATEFORM_MEISHU: String
    private lateinit var mTempAPIList: List<MYAdsLoadedBean>
    private lateinit var mSdkBiddingList: List<MYAdsLoadedBean>

    private var adDisplayUtil: AdDisplayUtil? = null
    private lateinit var myAdsResourcesBean: MyAdsConfig

    companion object {
        /**
         * Companion state is shared by every instance. The SDK flags are set only by the init
         * callbacks and keep initSdks from starting an SDK again.
         */
        private var adSourceInfoList: List<MYAdsDeliveryResponse.AdSourceInfo>? = null
        private var kaiShouSdkInitSuccess = false
        private var baiduSdkInitSuccess = false
        private var youLiangHuiSdkInitSuccess = false
        private var mExposured = false
        private var appName: String? = null
        private var wechatAppId: String? = null
        private lateinit var oaid: String
        private lateinit var landing: String
        private var mApplication: Application? = null
    }

    fun getAdSourceInfoList(): List<MYAdsDeliveryResponse.AdSourceInfo>? {
        return adSourceInfoList
    }


    fun getListener(): AdsInitCallback {
        return object : AdsInitCallback() {
            override fun onCSJSdkInitSuccessful() {
                // Every entry with a matching platform code is flagged, not just the first. The
                // list must be set before any SDK callback fires, or the !! throws.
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
                        baiduSdkInitSuccess = true
                    }
                }
            }

            override fun onOppoSdkInitSuccessful() {
                adSourceInfoList!!.forEach {
                    if (it.platformCode == "OPPO") {
                        it.initSuccess = true
                        LogUtils.i("onOppoSdkInitSuccessful")
                        // The OPPO splash SDK is started from this callback with each matching
                        // entry's own app id. Several OPPO entries mean several init calls.
                        YJSplashAd.init(mApplication!!.applicationContext, com.heytap.msp.sdk.base.apiinfo.ApiInfo.Builder().setAppId(it.platformAppId).build())
                    }
                }
            }

            override fun onYouLiangHuiInitSuccessful() {
                adSourceInfoList!!.forEach {
                    // YouLiangHui reports under the "GuangDianTong" platform code, the same code
                    // initSdks uses to pick its app id. This also marks GuangDianTong entries as
                    // initialised.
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

    fun initAdsSdk() {
        // No SDK is started until the privacy agreement is stored as accepted. A missing
        // preference counts as not accepted.
        if (!isAreePrivacyPolicy()) {
            return
        }
        if (getAdSourceInfoList() == null || getAdSourceInfoList()!!.isEmpty()) {
            return
        }
        // adDisplayUtil must already be set. If the filtered list is empty, no SDK is started.
        val sdkInitInfoList = adDisplayUtil!!.getSourceInfoList(getAdSourceInfoList())
        if (sdkInitInfoList.isEmpty()) {
            return
        }
        // appName and wechatAppId must be non-null and oaid assigned before this call.
        initSdks(mApplication!!, appName!!, wechatAppId!!, oaid, sdkInitInfoList)
    }


    fun initUIHandler(handler: Handler) {
        mHandler = handler
    }

    fun initWidthHeight(context: Context, adImgWidth: Float) {
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        myAdsResourcesBean.screen.adWidth = dm.widthPixels
        myAdsResourcesBean.screen.adHeight = dm.heightPixels

        CommonUtil.dp2px(context, adImgWidth)
        // 保证宽度为较短的一边
        if (myAdsResourcesBean.screen.adWidth > myAdsResourcesBean.screen.adHeight) {
            // Swapped so width is the shorter side. For example, a 2400x1080 landscape display is
            // stored as width 1080 and height 2400.
            val temp = myAdsResourcesBean.screen.adHeight
            myAdsResourcesBean.screen.adHeight = myAdsResourcesBean.screen.adWidth
            myAdsResourcesBean.screen.adWidth = temp
        }
    }

    fun isAreePrivacyPolicy():Boolean {
        return SharedPrefsManager.getBoolean(IS_READ_AGREE_PROTOCAL, false)
    }

    fun initSdks(application: Application, appName: String, wechatAppId: String, oaid: String, sdkInitInfoList: List<MYAdsSourceInfoBean>) {
        if (sdkInitInfoList.isEmpty()) {
            return
        }
        AdsDataUtils.fetchCountryCode { }

        // The flag flips only when the callback arrives. A second initSdks call before that starts
        // the Baidu SDK again.
        if (!baiduSdkInitSuccess) {
            // Only the first entry with a non-blank app id is used. Entries without an id are
            // ignored.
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

        // Stored only after the SDK inits are started and overwritten on every call.
        MYAdsInitManager.oaid = oaid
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
     * True only when there are API ads and no SDK-bidding ads. Both lists must have been assigned
     * first.
     */
    fun isOnlyApiList(): Boolean = mTempAPIList.isNotEmpty() && mSdkBiddingList.isEmpty()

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
        // Any exception here is logged and swallowed. It also skips every later step, including
        // the mExposured reset.
        try {
            if (sureAd.platform == PLATEFORM_FLYTEK) {
                // landing is shared and replaced by each load. Each platform reads it from its own
                // field.
                landing = sureAd.ad.landing
                if (sureAd.ad.monitor != null && sureAd.ad.monitor.win_notice_url != null) {
                    val win_notice_url = sureAd.ad.monitor.win_notice_url
                    val replaceParametersWinnoticeurl = setReplaceParametersWinnoticeurl(win_notice_url)
                    Log.e(TAG, "win_notice_url:\n$win_notice_url  \n$replaceParametersWinnoticeurl")
                    uploadDataCallback(replaceParametersWinnoticeurl)
                }
                Glide.with(ivBackground).load(sureAd.ad.img.url).listener(requestListener).into(ivBackground)
                // mHandler is only set by initUIHandler. Without it, this branch logs the error
                // and carries on, while the other branches abort through the outer catch.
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
                        if (sureAd.ad.trackingList[i].trackingEvent == 5) {
                            val trackUrls = sureAd.ad.trackingList[i].trackUrls
                            for (j in trackUrls.indices) {
                                // Null URLs are skipped. Every remaining URL of each matching
                                // tracking entry gets the price filled in and is reported
                                // separately.
                                if (sureAd.ad.trackingList[i].trackUrls[j] != null) {
                                    val trackUrl: String = sureAd.ad.trackingList[i].trackUrls[j]
                                    // OPPO and Honor take the price from the response's adPrice,
                                    // while Vivo and Meishu use the ad's own price.
                                    val replaceParametersOppoExposure1 = setReplaceParametersOppoExposure1(trackUrl, myAdsRequestResponse.adPrice)
                                    uploadDataCallback(replaceParametersOppoExposure1)
                                }
                            }
                        }
                    }
                }
                // Only the first file is shown. An empty fileList throws, and the outer catch ends
                // the load.
                Glide.with(ivBackground).load(sureAd.ad.fileList[0].url).listener(requestListener).into(ivBackground)
                mHandler!!.postDelayed({
                }, 300)
            } else if (sureAd.platform == PLATEFORM_VIVO) {
                landing = sureAd.ad.targetUrl
                if (sureAd.ad.monitor != null && sureAd.ad.monitor.win_notice_url != null) {
                    val win_notice_url = sureAd.ad.monitor.win_notice_url
                    val price = sureAd.ad.price
                    // The Vivo notice URL is also filled with the image width and height.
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
                    uploadDataCallback(setReplaceParametersWinnoticeurlMEISHU(win_notice_url, price))
                }
                Glide.with(ivBackground).load(sureAd.ad.img.url).listener(requestListener).into(ivBackground)
                mHandler!!.postDelayed({
                }, 300)
            } else if (sureAd.platform == PLATEFORM_HONOR) {
                landing = sureAd.ad.landing
                if (sureAd.ad.monitor != null && sureAd.ad.monitor.win_notice_url != null) {
                    // Honor failures are caught on their own so a bad win notice doesn't stop the
                    // image from loading.
                    try {
                        val win_notice_url = sureAd.ad.monitor.win_notice_url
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
            // Reset on every load whatever the platform, but only when nothing above threw.
            mExposured = false
            mHandler!!.postDelayed({
            }, 300)
        } catch (e: Exception) {
            LogUtils.e("MYAdsInitManager::loadAdContent. error $e")
        }
    }

}
