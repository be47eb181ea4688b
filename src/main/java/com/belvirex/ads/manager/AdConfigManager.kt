package com.belvirex.ads.manager

import android.app.Application
import com.belvirex.ads.adapter.AdsAdapterFactory
import com.belvirex.ads.adapter.AdsPlatformConfig
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.listener.AdsInitCallback
import com.belvirex.ads.listener.MyAdDeliveryListener
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.AdDisplayUtil
import com.belvirex.ads.utils.AdsDataUtils
import com.belvirex.ads.utils.MyAdsLogUtil
import com.google.gson.Gson

/**
 * The ad config of the current position (slot): fetched from the ad centre or taken from the
 * cache while it is in date, its ad sources, and the start of the networks those sources need.
 */
class AdConfigManager(
    private val application: Application?,
    private val displayUtil: AdDisplayUtil?,
    private val deviceInfoHelper: AdDeviceInfoHelper,
    private val initCallback: AdsInitCallback?
) {
    /** Hears the config request: the delivery (config) reply, or why there is none. */
    interface DeliveryCallback {
        fun onSuccess(response: MYAdsDeliveryResponse)
        fun onFailure(message: String?)
    }

    private val stateManager get() = AdStateManager.getInstance()

    var adSourceInfoList: List<MYAdsDeliveryResponse.AdSourceInfo>? = null
        private set
    var deliveryData: MYAdsDeliveryResponse.Data? = null
        private set
    private var cacheDeliveryResponse: MYAdsDeliveryResponse? = null
    private var adsConfigInfo: MYAdsDeliveryResponse.AdvancedConfiguration? = null

    /** Set once a config request has answered (or timed out), so a late timeout does nothing. */
    var adsConfigRefreshed: Boolean = false

    @JvmName("markAdsConfigRefreshed")
    fun setAdsConfigRefreshed(refreshed: Boolean) { adsConfigRefreshed = refreshed }

    fun setAdSourceInfoList(list: List<MYAdsDeliveryResponse.AdSourceInfo>?) { adSourceInfoList = list }

    fun setDeliveryData(data: MYAdsDeliveryResponse.Data) { deliveryData = data }

    fun setCacheDeliveryResponse(response: MYAdsDeliveryResponse) { cacheDeliveryResponse = response }

    fun getAdsConfigInfo(): MYAdsDeliveryResponse.AdvancedConfiguration? = adsConfigInfo

    fun setAdsConfigInfo(info: MYAdsDeliveryResponse.AdvancedConfiguration?) { adsConfigInfo = info }

    /** Asks the ad centre for the config of the position (param: the delivery request JSON). */
    fun getDeliveryData(param: String, callback: DeliveryCallback) {
        MYAdsReportImpl.get(application)?.getAdsConfigData(param, 0, object : MyAdDeliveryListener {
            override fun deliverySuccess(data: MYAdsDeliveryResponse?) {
                if (data == null) callback.onFailure("delivery is empty") else callback.onSuccess(data)
            }

            override fun deliveryFailed(error: String?) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * The cached config of the position when it is for this ad type and still in date (its
     * effective duration, in seconds, counted from when it was fetched); else null.
     */
    fun isValidAdsConfigInfo(adType: Int): MYAdsDeliveryResponse.Data? {
        val json = AdsDataUtils.getAdsConfigInfoByPositionId(stateManager.positionId)
        if (json.isBlank()) return null
        val data = try {
            Gson().fromJson(json, MYAdsDeliveryResponse.Data::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        val lifeSeconds = data.advancedConfiguration?.effectiveDuration ?: 0
        val inDate = lifeSeconds > 0 && System.currentTimeMillis() - data.timeStamp < lifeSeconds * 1000L
        return if (data.adType == adType && inDate) data else null
    }

    /** Keeps the config just delivered for the position, for isValidAdsConfigInfo. */
    fun saveAdsConfigCache() {
        val data = deliveryData ?: return
        AdsDataUtils.setAdsConfigInfoByPositionId(Gson().toJson(data), stateManager.positionId)
    }

    /** Starts the network of each delivered source once; the outcome is kept per network. */
    fun initAdsSdk(appName: String, wechatAppId: String, oaid: String) {
        adSourceInfoList.orEmpty().distinctBy { it.platformCode }.forEach { source ->
            val platform = source.platformCode ?: return@forEach
            if (stateManager.isSdkInitSuccess(platform)) return@forEach
            val manager = AdsAdapterFactory.getManager(platform) ?: return@forEach
            val config = AdsPlatformConfig.Builder()
                .setApplication(application)
                .setAppId(source.platformAppId)
                .setAppName(appName)
                .setWechatAppId(wechatAppId)
                .setExtraParam("oaid", oaid)
                .build()
            manager.init(config, object : AdsInitCallback() {
                override fun initAdSdkSuccess(platform: String?) {
                    stateManager.setSdkInitSuccess(manager.platformType, true)
                    initCallback?.initAdSdkSuccess(platform)
                }

                override fun initAdSdkFailed(platform: String?) {
                    stateManager.setSdkInitSuccess(manager.platformType, false)
                    initCallback?.initAdSdkFailed(platform)
                }
            })
            MyAdsLogUtil.d("AdConfigManager", "init $platform")
        }
    }

    fun isSdkInitSuccess(platformType: String): Boolean = stateManager.isSdkInitSuccess(platformType)
}
