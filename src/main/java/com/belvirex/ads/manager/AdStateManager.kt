/*
 * Holds ad state for the whole process in one lazily created instance: shared identity and
 * strategy settings, the ad types now on screen, per-platform init flags, and AdContextState
 * objects that carry each flow's bidding lists, prices and exposure flags. Contexts are found by
 * two keys. The position helper builds "positionId_adType" from current fields, while the type
 * helper uses the ad type alone, so exposure, timeout, countdown and landing URL live apart from
 * bidding lists, prices and responses. Plain properties follow currentLoadAdType, so set it before
 * using them; the ForAdType methods take the type explicitly.
 */
package com.belvirex.ads.manager

import android.app.Activity
import com.google.gson.Gson
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.sdk.logger.LogUtils
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class AdStateManager {

    companion object {
        @Volatile
        private var instance: AdStateManager? = null

        @JvmStatic
        fun getInstance(): AdStateManager {
            // Double-checked: the outer read skips locking once an instance exists, and the inner
            // re-read stops two threads that both saw null from each building one.
            return instance ?: synchronized(this) {
                instance ?: AdStateManager().also { instance = it }
            }
        }

        @JvmStatic
        fun resetInstance() {
            synchronized(this) {
                // Only drops the reference: objects already holding the old manager keep using it,
                // and the next getInstance builds a fresh one with default settings.
                instance = null
            }
        }
    }

    /**
     * 每个广告类型独立的运行上下文。
     */
    class AdContextState {
        var isExposed: Boolean = false
        var isExited: Boolean = false
        var isTimeout: Boolean = false
        var maxApiPrice: Double = 0.0
        var apiWinningSourceId: String = ""
        var protectGroupIndex: Int = -1
        var currentMillisInFuture: Long = 0L
        var adExposureStartTime: Long = 0L
        /**
         * These are synchronized views whose lock is the list itself; single calls lock
         * internally, but iteration needs synchronized(list) around it, the same monitor the
         * clears and the price scan below take.
         */
        val priceProtectList: MutableList<MYAdsLoadedBean> = Collections.synchronizedList(mutableListOf())
        val priceProtectGroupList: MutableList<MutableList<MYAdsLoadedBean>> = Collections.synchronizedList(mutableListOf())
        val apiList: MutableList<MYAdsLoadedBean> = Collections.synchronizedList(mutableListOf())
        val tempApiList: MutableList<MYAdsLoadedBean> = Collections.synchronizedList(mutableListOf())
        val sdkBiddingList: MutableList<MYAdsLoadedBean> = Collections.synchronizedList(mutableListOf())
        /**
         * A plain HashMap handed out by getAdsMap; both reset paths clear it in place, so a caller
         * still holding the returned map sees it empty.
         */
        val adsMap: HashMap<String, MYAdsLoadedBean> = HashMap()
        var landingUrl: String = ""
        var sureAd: MYAdsRequestResponse.SureAd? = null
        var myAdsRequestResponse: MYAdsRequestResponse.Data? = null

        /**
         * Returns every field to its initial value and empties collections in place rather than
         * replacing them, so lists obtained earlier through the manager's getters stay the same
         * objects but become empty.
         */
        fun reset() {
            isExposed = false
            isExited = false
            isTimeout = false
            maxApiPrice = 0.0
            apiWinningSourceId = ""
            protectGroupIndex = -1
            currentMillisInFuture = 0L
            adExposureStartTime = 0L
            landingUrl = ""
            sureAd = null
            myAdsRequestResponse = null
            synchronized(priceProtectList) {
                priceProtectList.clear()
            }
            synchronized(priceProtectGroupList) {
                priceProtectGroupList.clear()
            }
            synchronized(apiList) { apiList.clear() }
            synchronized(tempApiList) { tempApiList.clear() }
            synchronized(sdkBiddingList) { sdkBiddingList.clear() }
            adsMap.clear()
        }

        /**
         * Clears only bidding results, the winner, the protect index and the timeout flag for a
         * new load. isExposed, isExited, the countdown, exposure start time, landing URL, sureAd
         * and request response survive.
         */
        fun resetLoadingState() {
            isTimeout = false
            maxApiPrice = 0.0
            apiWinningSourceId = ""
            protectGroupIndex = -1
            synchronized(priceProtectList) {
                priceProtectList.clear()
            }
            synchronized(priceProtectGroupList) {
                priceProtectGroupList.clear()
            }
            synchronized(apiList) { apiList.clear() }
            synchronized(tempApiList) { tempApiList.clear() }
            synchronized(sdkBiddingList) { sdkBiddingList.clear() }
            adsMap.clear()
        }
    }

    /**
     * Holds two kinds of keys: "positionId_adType" entries from getCurrentAdContext and bare type
     * entries from getAdContextForAdType. Entries appear on first access, and only
     * resetAllContexts removes them.
     */
    private val contextStates = ConcurrentHashMap<String, AdContextState>()

    // ================ 通用数据 ================

    // 当前正在加载的广告类型 [AdType]
    var currentLoadAdType: Int = 5
    // 当前正在展示的广告类型 [AdType]
    var currentShowAdType: Int = 5
    // 当前所有可见的广告类型 [AdType]
    private val visibleShowAdTypes: MutableSet<Int> = Collections.synchronizedSet(HashSet())
    
    var userId: String = ""
    var appId: String = ""
    var positionId: String = ""
    var topOnPlacementId: String = ""
    var appName: String? = ""
    var wechatAppId: String? = ""

    // 渲染密度
    var density: Int = 0
    var countryCode: String = "CN"
    var oaid: String = ""

    // 开屏广告流程标识
    var splashAdFlowId: String = ""
    var myAdsApplyResponse: MYAdsApplyResponse? = null
    
    // 点击相关
    @get:Synchronized
    var clickInfo: AdParameterReplacer.ClickInfo =
        AdParameterReplacer.ClickInfo()
        /**
         * Outside code changes it only through updateClickInfo or the resets, each of which swaps
         * in a whole new ClickInfo instead of mutating the old one.
         */
        private set

    // SDK初始化状态 (key → true/false)
    private val sdkInitStates: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()

    // ================ 策略数据 ================
    
    // 竞价加载超时时间
    var sdkLoadTimeout: Int = 2000
    // 保险策略开关
    var guaranteeSwitch: Int = 0
    // 并行请求数
    var parallelNum: Int = 2
    // SDK是否初始化完毕
    var isInitialized: Boolean = false
    // 广告配置是否已经刷新
    var adsConfigRefreshed: Boolean = false

    // 当前广告展示页面的 Activity
    var currentActivity: Activity? = null
    // 投放方式
    var deliveryType: Int = 0

    // ================ AdContextState 便捷读写（跟随 currentLoadAdType） ================

    @Synchronized
    private fun getCurrentAdContext(): AdContextState {
        // Reads positionId and currentLoadAdType at call time, e.g. positionId "p1" with type 5
        // gives "p1_5"; changing either field sends later property reads to a different context.
        val stateKey = "${positionId}_${currentLoadAdType}"
        return contextStates.getOrPut(stateKey) { AdContextState() }
    }

    @Synchronized
    private fun getAdContextForAdType(adType: Int): AdContextState {
        // The key is the type alone, e.g. "5". It is shared by all positions and never equals a
        // positionId_adType key, which always contains an underscore.
        val stateKey = adType.toString()
        return contextStates.getOrPut(stateKey) { AdContextState() }
    }

    fun addVisibleShowAdType(adType: Int) {
        visibleShowAdTypes.add(adType)
    }

    @Synchronized
    fun clearVisibleShowAdTypes() {
        visibleShowAdTypes.clear()
    }

    /**
     * Stored in the position-scoped context, so resetContext for that position clears it.
     */
    var adExposureStartTime: Long
        get() = getCurrentAdContext().adExposureStartTime
        set(value) { getCurrentAdContext().adExposureStartTime = value }

    @Synchronized
    fun getAdsMap(adType: Int): HashMap<String, MYAdsLoadedBean> = getAdContextForAdType(adType).adsMap

    /**
     * Returns the live list of the per-type context, not a copy; adding to it changes what the
     * maxApiPrice getter scans.
     */
    val apiList: MutableList<MYAdsLoadedBean>
        get() = getAdContextForAdType(currentLoadAdType).apiList

    @Synchronized
    fun getApiListForAdType(adType: Int): MutableList<MYAdsLoadedBean> = getAdContextForAdType(adType).apiList

    var apiWinningSourceId: String
        get() = getAdContextForAdType(currentLoadAdType).apiWinningSourceId
        set(value) { getAdContextForAdType(currentLoadAdType).apiWinningSourceId = value }

    @Synchronized
    fun getApiWinningSourceIdForAdType(adType: Int): String = getAdContextForAdType(adType).apiWinningSourceId

    var currentMillisInFuture: Long
        get() = getCurrentAdContext().currentMillisInFuture
        set(value) { getCurrentAdContext().currentMillisInFuture = value }

    var landingUrl: String
        get() = getCurrentAdContext().landingUrl
        set(value) { getCurrentAdContext().landingUrl = value }

    /**
     * Recomputes from apiList whenever it has entries and stores the result, so a directly set
     * value is overwritten on the next read: prices 1.5 and 3.2 yield 3.2. With an empty list the
     * last stored value comes back, 0.0 after a reset.
     */
    var maxApiPrice: Double
        get() {
            val state = getAdContextForAdType(currentLoadAdType)
            synchronized(state.apiList) {
                if (state.apiList.isNotEmpty()) {
                    state.maxApiPrice = state.apiList.maxOfOrNull { it.price } ?: 0.0
                }
            }
            return state.maxApiPrice
        }
        set(value) { getAdContextForAdType(currentLoadAdType).maxApiPrice = value }

    /**
     * Same recompute as the maxApiPrice getter, but for an explicit type, so it does not depend on
     * currentLoadAdType.
     */
    @Synchronized
    fun getMaxApiPriceForAdType(adType: Int): Double {
        val state = getAdContextForAdType(adType)
        synchronized(state.apiList) {
            if (state.apiList.isNotEmpty()) {
                state.maxApiPrice = state.apiList.maxOfOrNull { it.price } ?: 0.0
            }
        }
        return state.maxApiPrice
    }

    @Synchronized
    fun getMyAdsRequestResponseForAdType(adType: Int): MYAdsRequestResponse.Data? = getAdContextForAdType(adType).myAdsRequestResponse

    val priceProtectGroupList: MutableList<MutableList<MYAdsLoadedBean>>
        get() = getAdContextForAdType(currentLoadAdType).priceProtectGroupList

    @Synchronized
    fun getPriceProtectGroupListForAdType(adType: Int): MutableList<MutableList<MYAdsLoadedBean>> = getAdContextForAdType(adType).priceProtectGroupList

    val priceProtectList: MutableList<MYAdsLoadedBean>
        get() = getAdContextForAdType(currentLoadAdType).priceProtectList

    @Synchronized
    fun getPriceProtectListForAdType(adType: Int): MutableList<MYAdsLoadedBean> = getAdContextForAdType(adType).priceProtectList

    var protectGroupIndex: Int
        get() = getAdContextForAdType(currentLoadAdType).protectGroupIndex
        set(value) { getAdContextForAdType(currentLoadAdType).protectGroupIndex = value }

    @Synchronized
    fun getProtectGroupIndexForAdType(adType: Int): Int = getAdContextForAdType(adType).protectGroupIndex

    val sdkBiddingList: MutableList<MYAdsLoadedBean>
        get() = getAdContextForAdType(currentLoadAdType).sdkBiddingList

    @Synchronized
    fun getSureAdForAdType(adType: Int): MYAdsRequestResponse.SureAd? = getAdContextForAdType(adType).sureAd

    val tempApiList: MutableList<MYAdsLoadedBean>
        get() = getAdContextForAdType(currentLoadAdType).tempApiList

    /**
     * isExited, isExposed and isTimeout go through the position-scoped context, unlike the bidding
     * lists above, so resetContext clears these flags while leaving that type's lists alone.
     */
    var isExited: Boolean
        get() = getCurrentAdContext().isExited
        set(value) { getCurrentAdContext().isExited = value }

    var isExposed: Boolean
        get() = getCurrentAdContext().isExposed
        set(value) { getCurrentAdContext().isExposed = value }

    var isTimeout: Boolean
        get() = getCurrentAdContext().isTimeout
        set(value) { getCurrentAdContext().isTimeout = value }

    fun hasAnyVisibleShowAdType(): Boolean {
        // Holds the set's own monitor, the one its internal calls use.
        synchronized(visibleShowAdTypes) {
            return visibleShowAdTypes.isNotEmpty()
        }
    }

    @Synchronized
    fun isSdkInitSuccess(platformType: String): Boolean = sdkInitStates[platformType] ?: false

    /**
     * A single contains call, which the synchronized set locks internally, so it needs no outer
     * block.
     */
    fun isShowAdTypeVisible(adType: Int): Boolean = visibleShowAdTypes.contains(adType)

    fun removeVisibleShowAdType(adType: Int) {
        visibleShowAdTypes.remove(adType)
    }

    // ================ 所有 AdContextState 的 reset 逻辑 ================

    /**
     * 重置当前广告类型的状态。
     */
    @Synchronized
    fun reset() {
        // Resets both contexts the current load type maps to, the per-type one and the
        // positionId_adType one, since the properties are split between them. Contexts of other
        // types and positions are untouched. It also clears visibility, the activity, click info
        // and SDK init flags.
        clearVisibleShowAdTypes()
        getAdContextForAdType(currentLoadAdType).reset()
        getCurrentAdContext().reset()
        currentActivity = null
        clickInfo = AdParameterReplacer.ClickInfo()
        resetAllSdkInitStates()
    }

    /**
     * 重置所有信息
     */
    @Synchronized
    fun resetAllContexts() {
        clearVisibleShowAdTypes()
        // Each context is reset before the map is cleared, so lists already handed to callers are
        // emptied too; later lookups then create fresh contexts.
        contextStates.values.forEach { it.reset() }
        contextStates.clear()
        currentActivity = null
        clickInfo = AdParameterReplacer.ClickInfo()
        resetAllSdkInitStates()
    }

    /**
     * 重置所有SDK初始化状态
     */
    @Synchronized
    fun resetAllSdkInitStates() {
        sdkInitStates.clear()
    }

    /**
     * 重置指定广告类型或位置的上下文状态。
     */
    @Synchronized
    fun resetContext(positionId: String, adType: Int) {
        // Touches only the position-scoped entry, leaving the bare-type entry with that type's
        // lists and responses. A missing key is ignored rather than created.
        val stateKey = "${positionId}_${adType}"
        contextStates[stateKey]?.reset()
    }

    /**
     * 重置当前广告流程相关的加载状态。
     */
    @Synchronized
    fun resetLoadingState() {
        getAdContextForAdType(currentLoadAdType).resetLoadingState()
        // Loading data sits in the per-type context, but the isTimeout property reads the
        // position-scoped one, so both are cleared.
        getCurrentAdContext().isTimeout = false
    }

    /**
     * Priority is 4, then 5, then 1, e.g. visible {1, 5} gives 5. If none of these is visible,
     * even when other types are, it falls back to currentShowAdType. The lock also covers Gson
     * serialization, which iterates the set.
     */
    fun resolveInteractionAdType(): Int = synchronized(visibleShowAdTypes) {
        LogUtils.d("AdStateManager", "visibleShowAdTypes : " + Gson().toJson(visibleShowAdTypes))
        when {
            visibleShowAdTypes.contains(4) ->
                4

            visibleShowAdTypes.contains(5) ->
                5

            visibleShowAdTypes.contains(1) ->
                1

            else ->
                currentShowAdType
        }
    }

    @Synchronized
    fun setApiWinningSourceIdForAdType(adType: Int, value: String) { getAdContextForAdType(adType).apiWinningSourceId = value }

    @Synchronized
    fun setMyAdsRequestResponseForAdType(adType: Int, data: MYAdsRequestResponse.Data?) { getAdContextForAdType(adType).myAdsRequestResponse = data }

    /**
     * Overwrites any earlier flag for the platform. isSdkInitSuccess treats a missing key as
     * false, the state every reset path returns to.
     */
    @Synchronized
    fun setSdkInitSuccess(platformType: String, success: Boolean) { sdkInitStates[platformType] = success }

    @Synchronized
    fun setSureAdForAdType(adType: Int, ad: MYAdsRequestResponse.SureAd?) { getAdContextForAdType(adType).sureAd = ad }

    @Synchronized
    fun updateClickInfo(downX: Float, downY: Float, upX: Float, upY: Float, downTime: Long, upTime: Long) {
        // Builds a new ClickInfo from the six values instead of updating fields, so a reader of
        // clickInfo gets either the old gesture or the new one, never a mix.
        clickInfo = AdParameterReplacer.ClickInfo(downX, downY, upX, upY, downTime, upTime)
    }

    // The callers (written against a Java-style state holder) read and write these through
    // accessor calls; each one is the property of the same name.
    @JvmName("getTempApiListOf") fun getTempApiList(): MutableList<MYAdsLoadedBean> = tempApiList
    /**
     * The property already compiles to a JVM getter with this name, so each explicit accessor
     * takes a JVM name ending in Of to avoid a signature clash; Kotlin callers still write
     * getSdkBiddingList().
     */
    @JvmName("getSdkBiddingListOf") fun getSdkBiddingList(): MutableList<MYAdsLoadedBean> = sdkBiddingList
    @JvmName("getApiListOf") fun getApiList(): MutableList<MYAdsLoadedBean> = apiList
    @JvmName("getPriceProtectListOf") fun getPriceProtectList(): MutableList<MYAdsLoadedBean> = priceProtectList
    @JvmName("getPriceProtectGroupListOf") fun getPriceProtectGroupList(): MutableList<MutableList<MYAdsLoadedBean>> = priceProtectGroupList
    @JvmName("getCurrentLoadAdTypeOf") fun getCurrentLoadAdType(): Int = currentLoadAdType
    @JvmName("setCurrentLoadAdTypeOf") fun setCurrentLoadAdType(value: Int) { currentLoadAdType = value }
    @JvmName("getClickInfoOf") fun getClickInfo(): AdParameterReplacer.ClickInfo = clickInfo
    /**
     * Delegates to the property, so the index is read or written in whichever per-type context
     * currentLoadAdType selects at that moment.
     */
    @JvmName("getProtectGroupIndexOf") fun getProtectGroupIndex(): Int = protectGroupIndex
    @JvmName("setProtectGroupIndexOf") fun setProtectGroupIndex(value: Int) { protectGroupIndex = value }
    @JvmName("getSdkLoadTimeoutOf") fun getSdkLoadTimeout(): Int = sdkLoadTimeout
    @JvmName("setSdkLoadTimeoutOf") fun setSdkLoadTimeout(value: Int) { sdkLoadTimeout = value }
    @JvmName("getParallelNumOf") fun getParallelNum(): Int = parallelNum
    @JvmName("setParallelNumOf") fun setParallelNum(value: Int) { parallelNum = value }
    @JvmName("getMyAdsApplyResponseOf") fun getMyAdsApplyResponse(): MYAdsApplyResponse? = myAdsApplyResponse
    /**
     * Goes through the position-scoped context, so the result depends on both positionId and
     * currentLoadAdType when called.
     */
    @JvmName("getCurrentMillisInFutureOf") fun getCurrentMillisInFuture(): Long = currentMillisInFuture
    @JvmName("setCurrentMillisInFutureOf") fun setCurrentMillisInFuture(value: Long) { currentMillisInFuture = value }
    @JvmName("getCurrentActivityOf") fun getCurrentActivity(): Activity? = currentActivity
    /**
     * Nothing clears it except reset and resetAllContexts, which both set it to null.
     */
    @JvmName("setCurrentActivityOf") fun setCurrentActivity(value: Activity?) { currentActivity = value }
    @JvmName("getGuaranteeSwitchOf") fun getGuaranteeSwitch(): Int = guaranteeSwitch
    @JvmName("setGuaranteeSwitchOf") fun setGuaranteeSwitch(value: Int) { guaranteeSwitch = value }
    @JvmName("getLandingUrlOf") fun getLandingUrl(): String = landingUrl
    @JvmName("setLandingUrlOf") fun setLandingUrl(value: String) { landingUrl = value }
    /**
     * Uses the adExposureStartTime property, which reads the position-scoped context, not the
     * per-type one.
     */
    @JvmName("getAdExposureStartTimeOf") fun getAdExposureStartTime(): Long = adExposureStartTime
    @JvmName("setAdExposureStartTimeOf") fun setAdExposureStartTime(value: Long) { adExposureStartTime = value }
}
