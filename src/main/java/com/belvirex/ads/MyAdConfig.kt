/*
 * Holds process-wide ad settings in one MyAdConfig object, created the first time getInstance is
 * called. Callers fill it through chained setters, each of which assigns one field and returns the
 * same instance. Because every property has a private setter, changes go only through these
 * methods. Per-position JSON and the advanced configuration are also written to SharedPrefsManager
 * under fixed keys. When memory is empty after a restart, reads fall back to the stored copy and
 * refill the in-memory value.
 */
package com.belvirex.ads

import com.google.gson.Gson
import com.belvirex.ads.bean.MYAdsDeliveryResponse

/**
 * The constructor is private, so objects are created only through getInstance in the companion.
 */
class MyAdConfig private constructor() {
    /**
     * Application ID of adx used when pulling ads from the server
     */
    var appId :String = ""
        private set
    /**
     * The package name of the application where the ad is located, used to pull ads from the service
     */
    var packageName :String = ""
        private set
    /**
     * The package version of the application where the ad is located, used to pull ads from the service
     */
    internal var versionName :String = ""
        private set
    /**
     * UserID of the user ad who needs to pull the advertisement is related
     */
    var userId :String = ""
        private set

    /**
     * 分类图流信息
     */
    var feedAdId: String? = ""
        private set
    /**
     * 分类插屏信息
     */
    var interstitialAdId :String? = ""
        private set
    /**
     * 摇一摇拉取广告摇晃手机的灵敏度
     */
    internal var shakeSensitivity :Float = 12f
        private set
    /**
     * 倒计时持续时间
     */
    internal var millisInFuture :Long = 5000
        private set
    /**
     * 外部指定的超时时间
     */
    internal var globalAdsWaitTime :Int = 5000
        private set

    /**
     * 扩展字段
     */
    var ext: Map<String, Any>? = null
        private set

    /**
     * 是否开启log打印
     */
    var isLogOpen: Boolean = false
        private set

    /**
     * 是否请求测试环境，默认是正式环境
     */
    var isTestEnv: Boolean = false
        private set

    /**
     * 当前监听的广告位id
     * @hide
     */
    var positionId: String? = ""
        private set

    /**
     * 每个广告位id属于自己的广告信息
     * @hide
     */
    private val positionBeanJson = LinkedHashMap<String, String>()

    /**
     * Lookup goes from memory to preferences under "myadx_position_bean_<id>". For example, id
     * "p1" missing from memory but stored in preferences is cached on this call, so the next call
     * returns it without reading preferences.
     */
    fun getPositionBeanJson(mPositionId: String?): String? {
        if (mPositionId.isNullOrBlank()) {
            return null
        }
        val cached = positionBeanJson[mPositionId]
        if (!cached.isNullOrBlank()) {
            return cached
        }
        val persisted = com.belvirex.ads.utils.SharedPrefsManager.getString(
            "myadx_position_bean_$mPositionId",
            null
        )
        if (!persisted.isNullOrBlank()) {
            positionBeanJson[mPositionId] = persisted
        }
        // A blank stored value is returned as read but not cached, so later calls read preferences
        // again.
        return persisted
    }

    /**
     * Returns the internal map itself rather than a copy, so callers see later puts made through
     * putPositionBeanJson.
     */
    fun getPositionBeanJson(): Map<String, String>? = positionBeanJson

    /**
     * This writes both memory and preferences, so the value survives a restart and is found again
     * by getPositionBeanJson. A blank id is silently ignored. Its JVM name is the one the ad
     * module's internal function had, which the app's Java code calls.
     */
    @JvmName("putPositionBeanJson\$myadx_release")
    internal fun putPositionBeanJson(mPositionId: String?, json: String) {
        if (mPositionId.isNullOrBlank()) {
            return
        }
        // Memory is written before preferences, so a read in the same process finds the value in
        // the cache.
        positionBeanJson[mPositionId] = json
        com.belvirex.ads.utils.SharedPrefsManager.putString("myadx_position_bean_$mPositionId", json)
    }

    /**
     * 初始化adsConfig标识信息
     * @hide
     */
    var adsConfigInfo: MYAdsDeliveryResponse.AdvancedConfiguration? = null
        get() {
            // Once a value is set or restored it is kept, and later reads never touch preferences.
            if (field != null) {
                return field
            }
            val persisted = com.belvirex.ads.utils.SharedPrefsManager.getString(
                "myadx_ads_advanced_config",
                null
            )
            if (persisted.isNullOrBlank()) {
                return field
            }
            val restored = try {
                Gson().fromJson(persisted, MYAdsDeliveryResponse.AdvancedConfiguration::class.java)
            } catch (e: Exception) {
                // A parse failure leaves the field null and is not recorded, so every later read
                // tries to parse the stored JSON again.
                null
            }
            if (restored != null) {
                field = restored
            }
            return field
        }
        private set

    /**
     * log输出监听器回调
     * @hide
     */
    internal var logCallback: com.belvirex.ads.utils.MyAdsLogCallback? = null
        private set

    /**
     * 是否允许获取位置信息，默认是允许
     */
    var isAllowLocationInfo: Boolean = true
        private set

    /**
     * 是否允许获取 wifi信息，默认是允许
     */
    var isAllowWifiInfo: Boolean = true
        private set

    /**
     * 是否允许个性化推荐，默认是允许
     */
    var isAllowPersonalizedRecommendation: Boolean = true
        private set


    companion object {
        /**
         * instance is a public field. Setting it to null makes the next getInstance build a new
         * object with all defaults, and a freshly built object does not yet hold the position JSON
         * in its in-memory map.
         */
        @JvmField var instance:MyAdConfig? = null

        /**
         * 获取MyAdConfig单例对象
         * @return MyAdConfig
         */
        @JvmStatic
        fun getInstance() = instance?: MyAdConfig().also { instance = it }
    }

    /**
     * Each setter stores its argument as given and returns this, so calls chain, as in
     * getInstance().setAppId(id).setUserId(uid).
     */
    fun setAllowLocationInfo(allowLocationInfo: Boolean): MyAdConfig {
        this.isAllowLocationInfo = allowLocationInfo
        return this
    }

    fun setAllowPersonalizedRecommendation(allowPersonalizedRecommendation: Boolean): MyAdConfig {
        this.isAllowPersonalizedRecommendation = allowPersonalizedRecommendation
        return this
    }

    fun setAllowWifiInfo(allowWifiInfo: Boolean): MyAdConfig {
        this.isAllowWifiInfo = allowWifiInfo
        return this
    }

    fun setAppId(adxId: String): MyAdConfig {
        this.appId = adxId
        return this
    }

    fun setExt(ext: Map<String, Any>?): MyAdConfig {
        this.ext = ext
        return this
    }

    fun setFeedAdId(feedAdId: String?): MyAdConfig {
        this.feedAdId = feedAdId
        return this
    }

    /**
     * No range check is done here, so zero or a negative value is stored as it is.
     */
    fun setGlobalAdsWaitTime(globalAdsWaitTime: Int): MyAdConfig {
        this.globalAdsWaitTime = globalAdsWaitTime
        return this
    }

    fun setInterstitialAdId(interstitialAdId: String?): MyAdConfig {
        this.interstitialAdId = interstitialAdId
        return this
    }

    fun setLogCallback(logCallback: com.belvirex.ads.utils.MyAdsLogCallback?): MyAdConfig {
        this.logCallback = logCallback
        return this
    }

    fun setLogOpen(logOpen: Boolean): MyAdConfig {
        this.isLogOpen = logOpen
        return this
    }

    fun setMillisInFuture(millisInFuture: Long): MyAdConfig {
        this.millisInFuture = millisInFuture
        return this
    }

    fun setPackageName(packageName: String): MyAdConfig {
        this.packageName = packageName
        return this
    }

    /**
     * This is internal, so only the ad module sets the position being listened to.
     */
    internal fun setPositionId(positionId: String?): MyAdConfig {
        this.positionId = positionId
        return this
    }

    fun setShakeSensitivity(shakeSensitivity: Float): MyAdConfig {
        this.shakeSensitivity = shakeSensitivity
        return this
    }

    fun setTestEnv(testEnv: Boolean): MyAdConfig {
        this.isTestEnv = testEnv
        return this
    }

    fun setUserId(userId: String): MyAdConfig {
        this.userId = userId
        return this
    }

    fun setVersionName(versionName: String): MyAdConfig {
        this.versionName = versionName
        return this
    }

    /**
     * Assigning through the private setter skips the restoring getter. A null value clears both
     * the memory copy and the stored copy, so the next read of adsConfigInfo returns null. A
     * non-null value is stored as Gson JSON that the getter can parse back after a restart.
     */
    fun setAdsConfigInfo(mAdsConfigInfo: MYAdsDeliveryResponse.AdvancedConfiguration?): MyAdConfig {
        adsConfigInfo = mAdsConfigInfo
        if (mAdsConfigInfo == null) {
            com.belvirex.ads.utils.SharedPrefsManager.remove("myadx_ads_advanced_config")
        } else {
            com.belvirex.ads.utils.SharedPrefsManager.putString(
                "myadx_ads_advanced_config",
                Gson().toJson(mAdsConfigInfo)
            )
        }
        return this
    }

}
