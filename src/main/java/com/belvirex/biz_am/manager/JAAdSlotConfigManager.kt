/*
 * Decides which ad source serves a given slot and supplies per-package slot ids. getDisplayType
 * returns Taku for any app whose package is not in adxMap. For listed packages it maps the
 * requested slot id to a backend delivery position id, reads that position's JSON from MyAdConfig
 * and turns its delivery field into a display type, falling back to miaoyan ADX when no usable
 * JSON exists. The slot getters key on the host application's package name, while the delivery
 * getters pick debug or release ids from JASuperADManager. adxMap is shared state that
 * setSupportAdxMap replaces and getDisplayType seeds on first use.
 */
package com.belvirex.biz_am.manager

import com.google.gson.Gson
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.MyAdConfig
import com.belvirex.ads.bean.MyDeliveryResponse
import com.belvirex.sdk.logger.LogUtils

object JAAdSlotConfigManager {

    /**
     * Package names eligible for the ADX path. If the list is still empty when getDisplayType
     * runs, it is filled with three default packages; a non-empty list from setSupportAdxMap
     * replaces its contents.
     */
    val adxMap = ArrayList<String>()
    /**
     * Delivery 0 and 1 map to NONE and TAKU; every other delivery value maps to MIAOYAN_ADX.
     */
    const val DISPLAY_TYPE_NONE = 0
    const val DISPLAY_TYPE_TAKU = 1
    const val DISPLAY_TYPE_MIAOYAN_ADX = 3

    /**
     * 用于标记选择 Taku 或 miaoyan Adx
     */
    @JvmStatic
    fun getDisplayType(slotId: String): Int {
        if (adxMap.isEmpty()) {
            adxMap.add(AdBasicConstants.PKG_NAME_ZHI_LIAN)
            adxMap.add(AdBasicConstants.PKG_NAME_MAO_YAN)
            adxMap.add(AdBasicConstants.PKG_NAME_DUODUOJIANKONG)
        }

        // A null application yields a null package name, so the lookup fails against non-null
        // entries and Taku is returned; the log line records whether the application was null.
        val applicationPackageName = MYAdsManager.getInstance().application?.packageName
        val isAdxPackageName = adxMap.contains(applicationPackageName)
        if (!isAdxPackageName) {
            LogUtils.d("JAAdSlotConfigManager", "非多多监控或 MYAdsManager.getInstance().getApplication() is null ${MYAdsManager.getInstance().application == null}")
            return DISPLAY_TYPE_TAKU
        }

        // 默认选择 miaoyan Adx, 仅当不能使用 miaoyan Adx 时选择 Taku
        var displayType = DISPLAY_TYPE_MIAOYAN_ADX

        val isDebug = MyAdConfig.getInstance().isTestEnv
        // Branches are tried in order and compare against the current package's slot ids. Feed and
        // banner both resolve to the feed delivery id, and any other slot id is used as the
        // position id unchanged.
        val deliveryPositionId = when (slotId) {
            getSplashSlotId() -> {
                getDeliverySplashSlotId(isDebug)
            }
            getInterstitialSlotId() -> {
                getDeliveryInterstitialSlotId(isDebug)
            }
            getFeedSlotId(), getBannerSlotId() -> {
                getDeliveryFeedSlotId(isDebug)
            }
            else -> {
                slotId
            }
        }

        // miaoyan Adx 在后端的 positionId
        val json = MyAdConfig.getInstance().getPositionBeanJson(deliveryPositionId)
        LogUtils.d("JAAdSlotConfigManager", "$deliveryPositionId json $json")
        // Blank or missing JSON skips parsing and keeps MIAOYAN_ADX. With JSON present, delivery 0
        // gives NONE, 1 gives TAKU and 2 gives MIAOYAN_ADX.
        if (!json.isNullOrBlank()) {
            try {
                val bean = Gson().fromJson(json, MyDeliveryResponse.DataBean.PositionListBean::class.java)
                LogUtils.d("JAAdSlotConfigManager", "positionId: ${bean.positionId} delivery ${bean.delivery}")
                displayType = when (bean.delivery) {
                    0 -> DISPLAY_TYPE_NONE
                    1 -> DISPLAY_TYPE_TAKU
                    else -> DISPLAY_TYPE_MIAOYAN_ADX
                }
                return displayType
            } catch (throwable: Throwable) {
                LogUtils.d("JAAdSlotConfigManager", "parse positionBeanJson failed, use miaoyan adx ")
            }
        }
        LogUtils.d("JAAdSlotConfigManager", "未获取到配置或解析失败，默认使用喵眼 ADX $slotId deliveryPositionId $deliveryPositionId")

        return displayType
    }

    @JvmStatic
    fun setSupportAdxMap(adxList: ArrayList<String>) {
        // An empty list is ignored, so the current entries, or the defaults seeded later, stay in
        // place.
        if (adxList.isEmpty()) {
            return
        }

        adxMap.clear()
        adxMap.addAll(adxList)
    }

    /**
     * ADX 平台 appid
     */
    @JvmStatic
    fun getMiaoYanAdxAppId(): String {
        // Returns the same fixed value for every package.
        return "YOUR_MIAOYAN_ADX_APP_ID"
    }

    /**
     * 闪屏广告配置
     */
    @JvmStatic
    fun getSplashSlotId(): String {
        // Unknown packages, including ARMYSEECLOUD, which has no entry here, get an empty id. The
        // feed, interstitial and banner getters instead fall back to a shared default.
        return when (MYAdsManager.getInstance().application?.packageName) {
            AdBasicConstants.PKG_NAME_ZHI_LIAN -> "b630f1926a765b"
            AdBasicConstants.PKG_NAME_MAO_YAN -> "b64ca01250be22"
            AdBasicConstants.PKG_NAME_COWELF -> "b65a9095a942ca"
            AdBasicConstants.PKG_NAME_FINGERTIP -> "b678b02b00f1ac"
            AdBasicConstants.PKG_NAME_DUODUOJIANKONG -> "b654dd857da6ca"
            "com.belvirex.smarteye.lenovo" -> "b674d73eddd351"
            AdBasicConstants.PKG_NAME_DUYAN -> "b6678db0799a01"
            AdBasicConstants.PKG_NAME_HAOWANG -> "b1gt7olbm65dqo"
            AdBasicConstants.PKG_NAME_TCLCAMERA -> "b6943a80773b55"
            AdBasicConstants.PKG_NAME_MIMAIVISION -> "b6a2675009ad95"
            else -> ""
        }
    }

    /**
     * 信息流广告
     */
    @JvmStatic
    fun getFeedSlotId(): String {
        // Unknown packages fall back to the same id used for ZHI_LIAN and DUODUOJIANKONG.
        return when (MYAdsManager.getInstance().application?.packageName) {
            AdBasicConstants.PKG_NAME_MAO_YAN -> "b66b9747c097b4"
            AdBasicConstants.PKG_NAME_ZHI_LIAN -> "b66b975a428878"
            AdBasicConstants.PKG_NAME_COWELF -> "b662a200ed5833"
            AdBasicConstants.PKG_NAME_FINGERTIP -> "b678b0a5233613"
            AdBasicConstants.PKG_NAME_DUODUOJIANKONG -> "b66b975a428878"
            AdBasicConstants.PKG_NAME_DUYAN -> "b683e494245c4e"
            AdBasicConstants.PKG_NAME_ARMYSEECLOUD -> "b69016bfc9bcad"
            AdBasicConstants.PKG_NAME_HAOWANG -> "b1gt7olbm65mto"
            AdBasicConstants.PKG_NAME_TCLCAMERA -> "b6943b3e3ce955"
            AdBasicConstants.PKG_NAME_MIMAIVISION -> "b6a2675270deff"
            else -> "b66b975a428878"
        }
    }

    /**
     * 插屏广告
     */
    @JvmStatic
    fun getInterstitialSlotId(): String {
        // As with feed ids, the fallback equals the ZHI_LIAN and DUODUOJIANKONG entry.
        return when (MYAdsManager.getInstance().application?.packageName) {
            AdBasicConstants.PKG_NAME_MAO_YAN -> "b66f3646f66e4b"
            AdBasicConstants.PKG_NAME_ZHI_LIAN -> "b66f22b94046df"
            AdBasicConstants.PKG_NAME_COWELF -> "b66bc1485aecc4"
            AdBasicConstants.PKG_NAME_FINGERTIP -> "b678b0a21345de"
            AdBasicConstants.PKG_NAME_DUODUOJIANKONG -> "b66f22b94046df"
            AdBasicConstants.PKG_NAME_DUYAN -> "b683e491e27e4b"
            AdBasicConstants.PKG_NAME_ARMYSEECLOUD -> "b69016bfbdcc8e"
            AdBasicConstants.PKG_NAME_HAOWANG -> "b1gt7olbm65ikm"
            AdBasicConstants.PKG_NAME_TCLCAMERA -> "b6943b3d433f64"
            AdBasicConstants.PKG_NAME_MIMAIVISION -> "b6a26751519603"
            else -> "b66f22b94046df"
        }
    }

    /**
     * 闪屏广告显示优先的情况下，通过该方法配置的广告位 id 为 miaoyan ADx 平台配置的广告位
     */
    @JvmStatic
    fun getDeliverySplashSlotId(isDebug: Boolean): String {
        // getDisplayType passes MyAdConfig's test-environment flag here, so test and production
        // environments read different JASuperADManager ids.
        return if (isDebug) {
            JASuperADManager.getInstance().positionIdDebug
        } else {
            JASuperADManager.getInstance().positionIdRelease
        }
    }

    /**
     * 信息流广告显示优先的情况下，通过该方法配置的广告位 id 为 miaoyan ADx 平台配置的广告位
     */
    @JvmStatic
    fun getDeliveryFeedSlotId(isDebug: Boolean): String {
        return if (isDebug) {
            JASuperADManager.getInstance().feedAdIdDebug
        } else {
            JASuperADManager.getInstance().feedAdIdRelease
        }
    }

    /**
     * 插屏广告显示优先的情况下，通过该方法配置的广告位 id 为 miaoyan ADx 平台配置的广告位
     */
    @JvmStatic
    fun getDeliveryInterstitialSlotId(isDebug: Boolean): String {
        return if (isDebug) {
            JASuperADManager.getInstance().interstitialAdIdDebug
        } else {
            JASuperADManager.getInstance().interstitialAdIdRelease
        }
    }

    /**
     * In getDisplayType a banner id match resolves to the feed delivery id, not a banner-specific
     * one; unknown packages fall back to the ZHI_LIAN and DUODUOJIANKONG entry.
     */
    @JvmStatic
    fun getBannerSlotId(): String {
        return when (MYAdsManager.getInstance().application?.packageName) {
            AdBasicConstants.PKG_NAME_MAO_YAN -> "b662dc13e16cd7"
            AdBasicConstants.PKG_NAME_ZHI_LIAN -> "b66b975b12bd22"
            AdBasicConstants.PKG_NAME_COWELF -> "b662a2653bfef0"
            AdBasicConstants.PKG_NAME_FINGERTIP -> "b678b0a39b6530"
            AdBasicConstants.PKG_NAME_DUODUOJIANKONG -> "b66b975b12bd22"
            AdBasicConstants.PKG_NAME_DUYAN -> "b683e4976d5836"
            AdBasicConstants.PKG_NAME_ARMYSEECLOUD -> "b69016bfd61678"
            AdBasicConstants.PKG_NAME_HAOWANG -> "b1gt7olbm64qfh"
            AdBasicConstants.PKG_NAME_TCLCAMERA -> "b6943b3f5537e7"
            AdBasicConstants.PKG_NAME_MIMAIVISION -> "b6a267534307ad"
            else -> "b66b975b12bd22"
        }
    }
}
