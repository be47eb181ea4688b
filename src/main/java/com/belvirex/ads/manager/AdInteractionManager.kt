/*
 * Turns a platform-specific ad response into tracking and landing URLs and sends the tracking
 * ones. It also runs a shake detector that can report an impression and ask its owner to open the
 * landing page. Click reports, deeplink reports and landing URLs share one shape: branch on
 * sureAd.platform, pick that platform's URL list or field, fill each URL through the shared
 * AdParameterReplacer and, for reports, send the result with MYAdsReportImpl's getiFLYTEK. The
 * shake path needs the owner to set the callbacks, then call initShakeSensor to start detection
 * and destroySensor to stop it. The back key handler only hides views and runs a caller-supplied
 * action.
 */
package com.belvirex.ads.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.belvirex.ads.MyAdConfig
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.network.MYAdsReportImpl
import com.belvirex.ads.utils.MyAdsLogUtil
import kotlin.math.sqrt

/**
 * Handles ad click tracking, deeplink reports, the back key and shake-to-open.
 */
internal class AdInteractionManager(
    private val application: Application,
    private val parameterReplacer: AdParameterReplacer,
    reportManager: AdReportManager
) {

    private val TAG = "AdInteractionManager"

    /**
     * Obtained lazily in initShakeSensor and cleared in destroySensor; null means no listener is
     * registered through this class.
     */
    private var sensorManager: SensorManager? = null

    /**
     * A decaying sum of changes in acceleration magnitude: each sensor event multiplies it by 0.9
     * and adds the newest change, and a shake is seen when it exceeds MyAdConfig's
     * shakeSensitivity.
     */
    private var shakeValue: Float = 0.0f
    /**
     * Magnitude of the latest accelerometer vector; initShakeSensor starts it at
     * SensorManager.GRAVITY_EARTH so a device at rest begins with no change.
     */
    private var currentAcceleration = 0.0f
    /**
     * Magnitude from the event before the latest one, kept only to compute the change per event.
     */
    private var lastAcceleration = 0.0f
    /**
     * Set once a shake has invoked onWebLoadUrlCallback, so further strong events do not invoke it
     * again until initShakeSensor clears it.
     */
    private var isShaking = false
    /**
     * Set after the first shake past the threshold, whether or not the impression report went out;
     * nothing in this class clears it, so the shake impression is attempted at most once per
     * instance.
     */
    private var hasExposured = false

    // Accelerometer listener for shake detection
    private var shakeListener: SensorEventListener? = null

    /**
     * Supplied by the owner and read only by the shake listener to get the bean passed to
     * trackImpress; if unset or returning null, no shake impression is sent.
     */
    var onGetMaxApiBean: (() -> MYAdsLoadedBean?)? = null
    /**
     * Supplied by the owner; gives the ad whose sc value is sent with the shake impression, which
     * is skipped when sc is empty.
     */
    var onGetSureAd: (() -> MYAdsRequestResponse.SureAd?)? = null
    /**
     * Invoked with null on the first shake after each initShakeSensor; what it loads is decided by
     * the callback.
     */
    var onWebLoadUrlCallback: ((String?) -> Unit)? = null
    var onHandleKeyDownCallback: ((WebView, Long) -> Boolean)? = null

    /**
     * Sends the click-tracking URLs of an ad, one request per URL through getiFLYTEK, after the
     * platform's AdParameterReplacer method has filled each URL. A null sureAd, a null or unknown
     * platform, or an empty list sends nothing. A null clickInfo becomes a blank ClickInfo and
     * missing image sizes become 0.
     */
    fun uploadClickAction(
        sureAd: MYAdsRequestResponse.SureAd?,
        data: MYAdsRequestResponse.Data?,
        interactive: Int,
        clickInfo: AdParameterReplacer.ClickInfo?
    ) {
        MyAdsLogUtil.d(TAG, "uploadClickAction: interactive=" + interactive)

        val maxApiBean = onGetMaxApiBean?.invoke()

        // Without an ad there is no URL list to read, so the method ends after logging.
        if (sureAd == null) {
            return
        }

        // WANGMAI, JUGAO, DUOMENG, CHENXING, MEISHU and iFLYTEK read monitor.click_urls; HONOR,
        // VIVO and OPPO read trackingList entries filtered by trackingEvent.
        when (sureAd.platform) {
            "WANGMAI" -> {
                val wmAdUrls = sureAd.ad?.monitor?.click_urls
                if (wmAdUrls != null && wmAdUrls.isNotEmpty()) {
                    for (url in wmAdUrls) {
                        // Price order is data.adPrice, then the ad's own price; if both are null,
                        // null reaches the replacer. Example: data.adPrice null and ad.price "1.5"
                        // gives "1.5".
                        var adPrice = data?.adPrice
                        if (adPrice == null) {
                            adPrice = sureAd.ad?.price
                        }
                        val newUrl = parameterReplacer.setReplaceParametersWangMai(
                            url, adPrice, sureAd.ad?.img?.width ?: 0, sureAd.ad?.img?.height ?: 0, clickInfo ?: AdParameterReplacer.ClickInfo()
                        )
                        MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                    }
                }
            }
            "JUGAO" -> {
                val ijgUrls = sureAd.ad?.monitor?.click_urls
                if (ijgUrls != null && ijgUrls.isNotEmpty()) {
                    for (url in ijgUrls) {
                        var adPrice = data?.adPrice
                        if (adPrice == null) {
                            adPrice = sureAd.ad?.price
                        }
                        // Same inputs as the WANGMAI branch, plus the interactive value.
                        val newUrl = parameterReplacer.setReplaceParametersJuGao(
                            url, adPrice, sureAd.ad?.img?.width ?: 0, sureAd.ad?.img?.height ?: 0, clickInfo ?: AdParameterReplacer.ClickInfo(), interactive
                        )
                        MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                    }
                }
            }
            "HONOR" -> {
                val honorAdUrls = sureAd.ad?.trackingList
                if (honorAdUrls != null && honorAdUrls.isNotEmpty()) {
                    // Only entries whose trackingEvent is 2 are sent, and every URL of each
                    // matching entry is reported, so two matching entries with three URLs each
                    // send six requests.
                    for (i in honorAdUrls.indices) {
                        if (honorAdUrls[i].trackingEvent == 2) { // Honor click tracking event
                            for (url in honorAdUrls[i].trackUrls) {
                                // Unlike the monitor-based branches, the price falls back straight
                                // to "0" and the ad's own price is not consulted.
                                val adPrice = data?.adPrice ?: "0"
                                // Sizes come from ad.image rather than ad.img here, and the
                                // boolean argument is true, while the HONOR deeplink report and
                                // HONOR landing URL pass false.
                                val newUrl = parameterReplacer.setReplaceParametersHonor(
                                    url, adPrice, sureAd.ad?.image?.width ?: 0, sureAd.ad?.image?.height ?: 0,
                                    true, clickInfo ?: AdParameterReplacer.ClickInfo()
                                )
                                MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                            }
                        }
                    }
                }
            }
            "VIVO" -> {
                val vivoAdUrls2 = sureAd.ad?.trackingList
                if (vivoAdUrls2 != null && vivoAdUrls2.isNotEmpty()) {
                    for (i in vivoAdUrls2.indices) {
                        // Entries with trackingEvent 3 are sent; the same replacer method also
                        // fills VIVO deeplink and landing URLs, with other event codes and inputs.
                        if (vivoAdUrls2[i].trackingEvent == 3) { // vivo click tracking event
                            for (url in vivoAdUrls2[i].trackUrls) {
                                val adPrice = data?.adPrice ?: "0"
                                val newUrl = parameterReplacer.setReplaceParametersVivoExposure(
                                    url, adPrice, sureAd.ad?.img?.width ?: 0, sureAd.ad?.img?.height ?: 0,
                                    clickInfo ?: AdParameterReplacer.ClickInfo()
                                )
                                MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                            }
                        }
                    }
                }
            }
            "OPPO" -> {
                val oppoAdUrls = sureAd.ad?.trackingList
                if (oppoAdUrls != null && oppoAdUrls.isNotEmpty()) {
                    for (i in oppoAdUrls.indices) {
                        // Entries with trackingEvent 1 are sent; OPPO URLs are filled from the URL
                        // alone, with no price, size or click info.
                        if (oppoAdUrls[i].trackingEvent == 1) {
                            for (url in oppoAdUrls[i].trackUrls) {
                                val newUrl = parameterReplacer.setReplaceParametersOppoExposure(url)
                                MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                            }
                        }
                    }
                }
            }
            "DUOMENG" -> {
                val duomengAdUrl = sureAd.ad?.monitor?.click_urls
                if (duomengAdUrl != null && duomengAdUrl.isNotEmpty()) {
                    for (url in duomengAdUrl) {
                        var adPrice = data?.adPrice
                        if (adPrice == null) {
                            adPrice = sureAd.ad?.price
                        }
                        // Same price fallback as WANGMAI, and interactive is passed as in the
                        // JUGAO branch.
                        val duomengClickUrl = parameterReplacer.setReplaceParametersDuoMeng(
                            url, adPrice, sureAd.ad?.img?.width ?: 0, sureAd.ad?.img?.height ?: 0, clickInfo ?: AdParameterReplacer.ClickInfo(), interactive
                        )
                        MYAdsReportImpl[application]?.getiFLYTEK(duomengClickUrl)
                    }
                }
            }
            "CHENXING" -> {
                val cxAdUrls = sureAd.ad?.monitor?.click_urls
                if (cxAdUrls != null && cxAdUrls.isNotEmpty()) {
                    for (url in cxAdUrls) {
                        var adPrice = data?.adPrice // prefer the price from data
                        if (adPrice == null) {
                            adPrice = sureAd.ad?.price // fall back to the ad's own price
                        }
                        // Same inputs as the DUOMENG branch; only the replacer method differs.
                        val cxClickUrl = parameterReplacer.setReplaceParametersChenxing(
                            url, adPrice, sureAd.ad?.img?.width ?: 0, sureAd.ad?.img?.height ?: 0, clickInfo ?: AdParameterReplacer.ClickInfo(), interactive
                        )
                        MYAdsReportImpl[application]?.getiFLYTEK(cxClickUrl)
                    }
                }
            }
            "MEISHU" -> {
                val meishuAdUrls = sureAd.ad?.monitor?.click_urls
                if (meishuAdUrls != null && meishuAdUrls.isNotEmpty()) {
                    for (url in meishuAdUrls) {
                        // Takes data.adPrice or "0", and passes 0 in the slot where the deeplink
                        // report passes the current time and webLoadUrl passes the click time.
                        val adPrice = data?.adPrice ?: "0"
                        val newUrl = parameterReplacer.setReplaceParametersMEISHU(
                            url, adPrice, sureAd.ad?.img?.width ?: 0, sureAd.ad?.img?.height ?: 0, 0,
                            clickInfo ?: AdParameterReplacer.ClickInfo()
                        )
                        MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                    }
                }
            }
            "iFLYTEK" -> {
                val sureAdUrls = sureAd.ad?.monitor?.click_urls
                if (sureAdUrls != null && sureAdUrls.isNotEmpty()) {
                    // Logs only the count at error level; the loop below runs regardless.
                    MyAdsLogUtil.e(
                        TAG,
                        "sureAd.ad.monitor.click_urls size " + sureAdUrls.size
                    )
                    for (url in sureAdUrls) {
                        val adPrice = data?.adPrice ?: "0"
                        // Passes 0 in the slot webLoadUrl fills with clickTime, followed by
                        // interactive, then click info.
                        val newUrl = parameterReplacer.setReplaceParameters(
                            url, adPrice, sureAd.ad?.img?.width ?: 0, sureAd.ad?.img?.height ?: 0,
                            0, interactive, clickInfo ?: AdParameterReplacer.ClickInfo()
                        )
                        MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Unregisters the shake listener if both it and the manager exist, then drops both so the next
     * initShakeSensor obtains fresh ones. The shake fields keep their values until initShakeSensor
     * resets them.
     */
    fun destroySensor() {
        if (shakeListener != null && sensorManager != null) {
            sensorManager!!.unregisterListener(shakeListener)
        }
        shakeListener = null
        sensorManager = null
    }


    /**
     * Hides the visible ad web view and its back view on the back key.
     *
     * @return true when the back key was consumed
     */
    fun handleKeyDown(
        keyCode: Int, event: KeyEvent?,
        adWebView: WebView?, adWebBackView: View?,
        cacheStartTimerCountDown: Long,
        onCountDownTimer: () -> Unit
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // only the back key is handled
            MyAdsLogUtil.i(TAG, "\u5904\u7406\u8fd4\u56de\u952e")
            // The key counts as handled only while the web view is shown; when it is hidden or
            // null, returning false leaves the back key to the caller.
            if (adWebView != null && adWebView.visibility == View.VISIBLE) {
                adWebView.visibility = View.GONE
                if (adWebBackView != null) {
                    adWebBackView.visibility = View.GONE
                }
                // Runs after both views are hidden, so the caller's action sees the closed state.
                onCountDownTimer.invoke()
                return true
            }
        }
        return false
    }

    // DeepLink report; MEISHU maps status -1 = dp_start, 0 = dp_fail, 1 = dp_succ, the others report only status 1
    fun handlerDeeplinkReport(status: Int, sureAd: MYAdsRequestResponse.SureAd?, data: MYAdsRequestResponse.Data?) {

        // Each platform branch catches and logs its own exceptions, so a failing replacer or
        // report does not escape; platforms with no branch, such as OPPO and iFLYTEK, send
        // nothing, and a null platform returns at once.
        if (sureAd == null) return
        when (sureAd.platform ?: return) {
            "MEISHU" -> {
                try {
                    // A missing monitor returns from the whole method silently, inside the try.
                    val imUrls = sureAd.ad?.monitor ?: return
                    // Any status other than -1, 0 or 1 returns without sending; for example status
                    // 2 sends nothing.
                    val urls = when (status) {
                        -1 -> imUrls.dp_start
                        0 -> imUrls.dp_fail
                        1 -> imUrls.dp_succ
                        else -> return
                    }
                    if (urls != null && urls.isNotEmpty()) {
                        for (url in urls) {
                            // MEISHU deeplink URLs use the ad's own price or "0", ad.image sizes,
                            // the current time in milliseconds and a blank ClickInfo; the data
                            // argument is not read in this branch.
                            val newUrl = parameterReplacer.setReplaceParametersMEISHU(
                                url,
                                sureAd.ad?.price ?: "0",
                                sureAd.ad?.image?.width ?: 0 ,
                                sureAd.ad?.image?.height ?: 0,
                                System.currentTimeMillis(),
                                AdParameterReplacer.ClickInfo()
                            )
                            MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                        }
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(TAG, "\u7f8e\u6570 DeepLink\u4e0a\u62a5\u5f02\u5e38: " + e.message)
                }
            }
            "CHENXING" -> {
                // Only the success status is reported for this platform; -1 and 0 return here.
                if (status != 1) return

                try {
                    val imUrls = sureAd.ad?.monitor?.dp_succ
                    if (imUrls == null || imUrls.isEmpty()) return

                    // Price order is the reverse of the click report: the ad's price, then
                    // data.adPrice, then an empty string, so the replacer never gets null.
                    // Example: ad.price null and data.adPrice "2" gives "2".
                    var adPrice = sureAd.ad?.price
                    if (adPrice == null) {
                        adPrice = data?.adPrice
                    }
                    if (adPrice == null) {
                        adPrice = ""
                    }
                    // A deeplink has no click position, so a blank ClickInfo is used, and
                    // interactive is not passed as it is in the click report.
                    val clickInfo = AdParameterReplacer.ClickInfo()
                    val width = sureAd.ad?.img?.width ?: 0
                    val height = sureAd.ad?.img?.height ?: 0

                    for (url in imUrls) {
                        val newUrl = parameterReplacer.setReplaceParametersChenxing(
                            url,
                            adPrice,
                            width,
                            height,
                            clickInfo
                        )
                        MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(TAG, "\u8fb0\u661f DeepLink dp_succ \u4e0a\u62a5\u5f02\u5e38: " + e.message)
                }
            }
            "DUOMENG" -> {
                // Same steps as CHENXING: success only, the dp_succ list, ad price then data price
                // then empty string.
                if (status != 1) return

                try {
                    val dmUrls = sureAd.ad?.monitor?.dp_succ
                    if (dmUrls == null || dmUrls.isEmpty()) return

                    var adPrice = sureAd.ad?.price
                    if (adPrice == null) {
                        adPrice = data?.adPrice
                    }
                    if (adPrice == null) {
                        adPrice = ""
                    }
                    val clickInfo = AdParameterReplacer.ClickInfo()
                    val width = sureAd.ad?.img?.width ?: 0
                    val height = sureAd.ad?.img?.height ?: 0

                    for (url in dmUrls) {
                        val newUrl = parameterReplacer.setReplaceParametersDuoMeng(
                            url,
                            adPrice,
                            width,
                            height,
                            clickInfo
                        )
                        MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(TAG, "\u591a\u76df DeepLink dp_succ \u4e0a\u62a5\u5f02\u5e38: " + e.message)
                }
            }
            "VIVO" -> {
                if (status != 1) return

                try {
                    // VIVO reads trackingList, not monitor.dp_succ, and sends entries with
                    // trackingEvent 21, using the ad's price or "0" and ad.image sizes.
                    val vivoAdUrls = sureAd.ad?.trackingList
                    if (vivoAdUrls == null || vivoAdUrls.isEmpty()) return

                    for (i in vivoAdUrls.indices) {
                        if (vivoAdUrls[i].trackingEvent == 21) { // vivo deeplink success event
                            for (url in vivoAdUrls[i].trackUrls) {
                                val newUrl = parameterReplacer.setReplaceParametersVivoExposure(
                                    url,
                                    sureAd.ad?.price ?: "0",
                                    sureAd.ad?.image?.width ?: 0,
                                    sureAd.ad?.image?.height ?: 0,
                                    AdParameterReplacer.ClickInfo()
                                )
                                MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                            }
                        }
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(TAG, "VIVO DeepLink\u4e0a\u62a5\u5f02\u5e38: " + e.message)
                }
            }
            "HONOR" -> {
                if (status != 1) return

                try {
                    val honorAdUrls = sureAd.ad?.trackingList
                    if (honorAdUrls == null || honorAdUrls.isEmpty()) return

                    for (i in honorAdUrls.indices) {
                        if (honorAdUrls[i].trackingEvent == 9) { // Honor deeplink success event
                            for (url in honorAdUrls[i].trackUrls) {
                                // HONOR takes the price from data or "0", as its click report
                                // does, but passes false for the flag the click report sets to
                                // true.
                                val adPrice = data?.adPrice ?: "0"
                                val newUrl = parameterReplacer.setReplaceParametersHonor(
                                    url,
                                    adPrice,
                                    sureAd.ad?.image?.width ?: 0,
                                    sureAd.ad?.image?.height ?: 0,
                                    false, AdParameterReplacer.ClickInfo()
                                )
                                MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                            }
                        }
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(TAG, "\u8363\u8000 DeepLink\u4e0a\u62a5\u5f02\u5e38: " + e.message)
                }
            }
            "JUGAO" -> {
                // JUGAO repeats the CHENXING steps with its own replacer method.
                if (status != 1) return

                try {
                    val jgUrls = sureAd.ad?.monitor?.dp_succ
                    if (jgUrls == null || jgUrls.isEmpty()) return

                    var adPrice = sureAd.ad?.price
                    if (adPrice == null) {
                        adPrice = data?.adPrice
                    }
                    if (adPrice == null) {
                        adPrice = ""
                    }
                    val clickInfo = AdParameterReplacer.ClickInfo()
                    val width = sureAd.ad?.img?.width ?: 0
                    val height = sureAd.ad?.img?.height ?: 0

                    for (url in jgUrls) {
                        val newUrl = parameterReplacer.setReplaceParametersJuGao(
                            url,
                            adPrice,
                            width,
                            height,
                            clickInfo
                        )
                        MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(TAG, "\u805a\u544a DeepLink dp_succ \u4e0a\u62a5\u5f02\u5e38: " + e.message)
                }
            }
            "WANGMAI" -> {
                // WANGMAI repeats the same steps as CHENXING and JUGAO with its own replacer
                // method.
                if (status != 1) return

                try {
                    val wmUrls = sureAd.ad?.monitor?.dp_succ
                    if (wmUrls == null || wmUrls.isEmpty()) return

                    var adPrice = sureAd.ad?.price
                    if (adPrice == null) {
                        adPrice = data?.adPrice
                    }
                    if (adPrice == null) {
                        adPrice = ""
                    }
                    val clickInfo = AdParameterReplacer.ClickInfo()
                    val width = sureAd.ad?.img?.width ?: 0
                    val height = sureAd.ad?.img?.height ?: 0

                    for (url in wmUrls) {
                        val newUrl = parameterReplacer.setReplaceParametersWangMai(
                            url,
                            adPrice,
                            width,
                            height,
                            clickInfo
                        )
                        MYAdsReportImpl[application]?.getiFLYTEK(newUrl)
                    }
                } catch (e: Exception) {
                    MyAdsLogUtil.e(TAG, "\u65fa\u8109 DeepLink dp_succ \u4e0a\u62a5\u5f02\u5e38: " + e.message)
                }

            }
        }
    }

    /**
     * Registers the accelerometer listener that detects a shake.
     */
    fun initShakeSensor(activity: Activity) {
        // reuse the SensorManager once obtained
        if (sensorManager == null) {
            // Obtained from the activity only when missing, so repeated calls reuse it until
            // destroySensor clears it.
            sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        // the listener is created only once
        if (shakeListener == null) {
            // Built once and kept, so every later init registers this same object, which reads and
            // writes this instance's shake fields.
            shakeListener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent?) {
                    // For TYPE_ACCELEROMETER, values[0], values[1] and values[2] are the x, y and
                    // z accelerations in m/s².
                    val values = event!!.values
                    val x = values[0]
                    val y = values[1]
                    val z = values[2]
                    lastAcceleration = currentAcceleration
                    // Magnitude of the acceleration vector; at rest it stays close to gravity,
                    // about 9.81, however the phone is held.
                    currentAcceleration = sqrt((x * x + y * y + z * z).toDouble()).toFloat()
                    val deltaAcceleration = currentAcceleration - lastAcceleration
                    // Example: from rest (both magnitudes 9.81, shakeValue 0), a reading of 15
                    // gives a change of 5.19 and shakeValue 5.19; if the next reading is also 15,
                    // the change is 0 and shakeValue decays to 4.67, so only rapid changes build
                    // it up.
                    shakeValue = shakeValue * 0.9f + deltaAcceleration

                    // Every event above the threshold enters this block; the two flags below let
                    // the impression and the landing callback each fire once.
                    if (shakeValue > MyAdConfig.getInstance().shakeSensitivity) {
                        MyAdsLogUtil.e(TAG, "摇一摇触发的逻辑 mExposured " + !hasExposured + " " + !isShaking)
                        if (!hasExposured) {
                            MyAdsLogUtil.e(TAG, "ad sdk 广告曝光上报 摇一摇exposure")
                            try {
                                // report the impression triggered by the shake
                                val maxApiBean = onGetMaxApiBean?.invoke()
                                val sureAd = onGetSureAd?.invoke()
                                // The impression goes out only when both callbacks return values
                                // and sc is non-empty; otherwise it is skipped without a log, yet
                                // hasExposured is still set below.
                                if (maxApiBean != null && sureAd != null && !TextUtils.isEmpty(sureAd.sc)) {
                                    MYAdsReportImpl[application]?.trackImpress(maxApiBean, sureAd.sc!!)
                                }
                            } catch (e: Exception) {
                                MyAdsLogUtil.e(TAG, "摇一摇曝光上报异常: " + e.message)
                            }
                            // Set after the try, so a report that throws also uses up the single
                            // attempt.
                            hasExposured = true
                        }
                        if (!isShaking) {
                            // Invoked before isShaking is set; if the callback throws, isShaking
                            // stays false and the next strong event invokes it again.
                            onWebLoadUrlCallback?.invoke(null)
                            isShaking = true
                            MyAdsLogUtil.e(TAG, "isShaking 设置为 :  $isShaking")
                        }
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                    // accuracy changes are not needed
                }
            }
        }

        // register the sensor listener
        sensorManager!!.registerListener(
            shakeListener, sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )

        // reset the shake state on every init
        isShaking = false
        // Clearing shakeValue keeps an earlier near-shake from carrying over; hasExposured is not
        // reset, so a second init can fire the landing callback again but not the impression.
        shakeValue = 0f
        // Starting both magnitudes at gravity avoids a first change of about 9.81 from 0, which
        // could push shakeValue over the threshold on the first event at rest.
        currentAcceleration = SensorManager.GRAVITY_EARTH
        lastAcceleration = SensorManager.GRAVITY_EARTH
    }


    /**
     * Builds the landing URL for a click and returns it, or null when there is no ad or no URL.
     * The caller supplies price, size and click time; null sizes and click time become 0, and a
     * null clickInfo becomes a blank ClickInfo.
     */
    fun webLoadUrl(
        interactive: Int,
        sureAd: MYAdsRequestResponse.SureAd?,
        data: MYAdsRequestResponse.Data?,
        adWebView: WebView?,
        clickInfo: AdParameterReplacer.ClickInfo?,
        width: Int?,
        height: Int?,
        clickTime: Long?,
        clickPrice: String?
    ): String? {
        if (sureAd == null) {
            MyAdsLogUtil.e(TAG, "webLoadUrl: sureAd is null")
            return null
        }

        var adLandingUrl: String?

        // 1. pick the raw URL by platform
        val platform = sureAd.platform
        // OPPO and VIVO carry the URL in targetUrl; every other platform, including unknown ones,
        // in landing.
        adLandingUrl =
            if (platform == "OPPO" || platform == "VIVO") {
                sureAd.ad?.targetUrl
            } else {
                sureAd.ad?.landing
            }

        // TextUtils.isEmpty treats null and "" alike, so both reach the null return below; this
        // check is what makes the !! in each branch hold.
        if (!TextUtils.isEmpty(adLandingUrl)) {
            // 2. replace the URL parameters by platform
            if (platform != null) {
                // Unknown platforms fall to the else branch and return the raw URL unchanged.
                // HONOR, VIVO and OPPO turn a null clickPrice into an empty string; the other
                // platforms pass it on as it is.
                when (platform) {
                    "WANGMAI" -> {
                        adLandingUrl = parameterReplacer.setReplaceParametersWangMai(
                            adLandingUrl!!,
                            clickPrice,
                            width ?: 0,
                            height ?: 0,
                            clickInfo ?: AdParameterReplacer.ClickInfo()
                        )
                    }
                    "JUGAO" -> {
                        adLandingUrl = parameterReplacer.setReplaceParametersJuGao(
                            adLandingUrl!!,
                            clickPrice,
                            width ?: 0, height ?: 0, clickInfo ?: AdParameterReplacer.ClickInfo(),
                            interactive
                        )
                    }
                    "HONOR" -> {
                        adLandingUrl = parameterReplacer.setReplaceParametersHonor(
                            adLandingUrl!!,
                            clickPrice ?: "",
                            width ?: 0,
                            height ?: 0,
                            false,
                            clickInfo ?: AdParameterReplacer.ClickInfo()
                        )
                    }
                    "VIVO" -> {
                        adLandingUrl = parameterReplacer.setReplaceParametersVivoExposure(
                            adLandingUrl!!,
                            clickPrice ?: "",
                            width ?: 0, height ?: 0,
                            clickInfo ?: AdParameterReplacer.ClickInfo()
                        )
                    }
                    "OPPO" -> {
                        // interactive 2 selects the variant that also takes price and click info;
                        // any other value fills the URL from the URL alone, as the OPPO click
                        // report does.
                        adLandingUrl = if (interactive == 2) {
                            parameterReplacer.setReplaceParametersOppoExposure1(
                                adLandingUrl!!,
                                clickPrice ?: "",
                                clickInfo ?: AdParameterReplacer.ClickInfo()
                            )
                        } else {
                            parameterReplacer.setReplaceParametersOppoExposure(adLandingUrl!!)
                        }
                    }
                    "DUOMENG" -> {
                        adLandingUrl = parameterReplacer.setReplaceParametersDuoMeng(
                            adLandingUrl!!,
                            clickPrice,
                            width ?: 0, height ?: 0, clickInfo ?: AdParameterReplacer.ClickInfo(),
                            interactive
                        )
                    }
                    "CHENXING" -> {
                        adLandingUrl = parameterReplacer.setReplaceParametersChenxing(
                            adLandingUrl!!,
                            clickPrice,
                            width ?: 0, height ?: 0, clickInfo ?: AdParameterReplacer.ClickInfo(),
                            interactive
                        )
                    }
                    "MEISHU" -> {
                        // MEISHU and iFLYTEK are the only branches that receive clickTime.
                        adLandingUrl = parameterReplacer.setReplaceParametersMEISHU(
                            adLandingUrl!!,
                            clickPrice,
                            width ?: 0, height ?: 0, clickTime ?: 0,
                            clickInfo ?: AdParameterReplacer.ClickInfo()
                        )
                    }
                    "iFLYTEK" -> {
                        adLandingUrl = parameterReplacer.setReplaceParameters(
                            adLandingUrl!!, clickPrice,
                            width ?: 0, height ?: 0, clickTime ?: 0,
                            interactive, clickInfo ?: AdParameterReplacer.ClickInfo()
                        )
                    }
                    else -> {
                    }
                }
            }

            // Returned for the caller to use; nothing is loaded or reported in this method.
            return adLandingUrl
        } else {
            MyAdsLogUtil.e(TAG, "webLoadUrl: landing is empty")
            return null
        }
    }

    companion object
}
