/*
 * Each builder is a chain of String.replace calls over one URL: tokens the URL lacks are skipped,
 * and tokens no step names stay in the URL as written. Values come from the arguments (price,
 * request size, ClickInfo, timestamp), from the config's screen (adWidth, adHeight) and from the
 * application context (package, label, user agent, Wi-Fi address, network, carrier). Six of the
 * twelve public builders end in fillCommon, whose shared price token is AES-encrypted; the other
 * six put any price in as given. Nothing is kept between calls, so the builders can be called in
 * any order.
 */
package com.belvirex.ads.manager

import android.text.TextUtils
import android.text.format.Formatter
import android.net.wifi.WifiManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import com.belvirex.ads.bean.MyAdsConfig
import com.belvirex.ads.utils.BiddingImpl
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Fills the placeholder tokens of a platform's tracking, click and win-notice URLs with the
 * runtime values: the touch point of the click (ClickInfo), the ad size, the times and the
 * (encrypted) price. The token sets per platform are those of MYAdsInitManager's builders.
 */
class AdParameterReplacer(
    private val deviceInfoHelper: AdDeviceInfoHelper,
    private val config: MyAdsConfig
) {
    /**
     * Read from the helper on each use. When it is null, the context tokens get empty text, except
     * the Oppo network and carrier tokens, which stay unfilled.
     */
    private val context: Context? get() = deviceInfoHelper.application

    /** Where and when the finger went down and up on the ad. */
    data class ClickInfo(
        val downX: Float = 0f,
        val downY: Float = 0f,
        val upX: Float = 0f,
        val upY: Float = 0f,
        val downMillis: Long = 0L,
        val upMillis: Long = 0L
    )

    /**
     * Read from config.screen on every call, so a changed screen config shows up in the next URL.
     */
    private val adWidth get() = config.screen.adWidth
    /**
     * The height sent is the configured one less 100, e.g. 1920 gives 1820. The Honor, Oppo and
     * shared tokens all use it.
     */
    private val adHeight get() = config.screen.adHeight - 100

    /**
     * The timestamp is in milliseconds, and zero or less means now. With ts 5250, fillCommon puts
     * 5 in __TIMESTAMP__ (whole seconds, truncated) and 5250 in __TS__ and __UP_TS__.
     */
    fun setReplaceParameters(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        timestamp: Long,
        type: Int?,
        click: ClickInfo
    ): String {
        // type 1 fills the click coordinates, any other type fills fixed slide and sensor values
        var mUrl = if (type == 1) {
            // For a click, both slide tokens get 0. No step here or in fillCommon fills the
            // accelerometer and turn tokens, so they stay in the URL.
            url.replace("__SLD__", "0")
                .replace("__CLICK_SLD__", "0")
                .replace("__CLICK_DOWN_X__", click.downX.toString())
                .replace("__CLICK_DOWN_Y__", click.downY.toString())
                .replace("__CLICK_UP_X__", click.upX.toString())
                .replace("__CLICK_UP_Y__", click.upY.toString())
        } else {
            // Any other type, null included, gets 2 for the slide tokens and -999 for each motion
            // token. No step fills __CLICK_DOWN_X__ and its kin on this branch, since fillCommon's
            // __DOWN_X__ does not match inside them.
            url.replace("__SLD__", "2")
                .replace("__CLICK_SLD__", "2")
                .replace("__ACC_X__", "-999")
                .replace("__ACC_Y__", "-999")
                .replace("__ACC_Z__", "-999")
                .replace("__TURN_X__", "-999")
                .replace("__TURN_Y__", "-999")
                .replace("__TURN_Z__", "-999")
                .replace("__TURN_TIME__", "-999")
        }
        return fillCommon(mUrl, price, requestWidth, requestHeight, if (timestamp > 0) timestamp else System.currentTimeMillis(), click)
    }

    /**
     * Unlike setReplaceParameters, a zero timestamp is passed on as is, so __TIMESTAMP__ and
     * __TS__ then read 0. The event-second token truncates: upMillis 7900 gives 7.
     */
    fun setReplaceParametersMEISHU(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        timestamp: Long,
        click: ClickInfo
    ): String {
        val mUrl = url.replace("__M_SLD__", "0")
            .replace("__M_SLD2__", "0")
            .replace("__M_DOWN_TIME__", "" + click.downMillis)
            .replace("__M_UP_TIME__", "" + click.upMillis)
            .replace("__MS_EVENT_SEC__", "" + click.upMillis / 1000)
            .replace("__MS_EVENT_MSEC__", "" + click.upMillis)
        return fillCommon(mUrl, price, requestWidth, requestHeight, timestamp, click)
    }

    fun setReplaceParametersHonor(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        isExposure: Boolean,
        click: ClickInfo
    ): String {
        // A null price becomes empty text and goes in unencrypted. __WIDTH__ and __HEIGHT__ take
        // the configured ad size, not the request size, and __TIME__ the current milliseconds.
        val p = price ?: ""
        val mUrl = url.replace("__WIDTH__", "$adWidth")
            .replace("__HEIGHT__", "$adHeight")
            .replace("__DOWN_X__", "" + click.downX)
            .replace("__DOWN_Y__", "" + click.downY)
            .replace("__UP_X__", "" + click.upX)
            .replace("__UP_Y__", "" + click.upY)
            .replace("__TIME__", "" + System.currentTimeMillis())
            .replace("__WIN_PRICE__", p)
            .replace("__EXT_DATA__", "")
            .replace("__AUCTION_LOSS__", "")
        // Only the exposure fills "__EXT__"; otherwise the token stays in the URL.
        return if (isExposure) {
            // The text is a JSON object whose quotes carry backslashes. It is URL-encoded as
            // UTF-8, so braces, quotes and backslashes become percent escapes.
            mUrl.replace("__EXT__", URLEncoder.encode("{\\\"type\\\":1}", StandardCharsets.UTF_8.toString()))
        } else mUrl
    }

    /** interactive: how the user reached the ad (a click, a shake ...), as the click report gives it. */
    fun setReplaceParametersChenxing(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        click: ClickInfo,
        interactive: Int = 0
    ): String = fillCommon(url, price, requestWidth, requestHeight, System.currentTimeMillis(), click)

    /**
     * As with the Chenxing, JuGao and WangMai builders, only fillCommon's tokens are filled,
     * stamped with the current time.
     */
    fun setReplaceParametersDuoMeng(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        click: ClickInfo,
        interactive: Int = 0
    ): String = fillCommon(url, price, requestWidth, requestHeight, System.currentTimeMillis(), click)

    fun setReplaceParametersJuGao(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        click: ClickInfo,
        interactive: Int = 0
    ): String = fillCommon(url, price, requestWidth, requestHeight, System.currentTimeMillis(), click)

    fun setReplaceParametersWangMai(
        url: String,
        price: String?,
        requestWidth: Int,
        requestHeight: Int,
        click: ClickInfo,
        interactive: Int = 0
    ): String = fillCommon(url, price, requestWidth, requestHeight, System.currentTimeMillis(), click)

    /** The win notice always carries the fixed type "100". */
    fun setReplaceParametersWinnoticeurl(url: String): String = url.replace("__TYPE__", "100")

    /**
     * The price goes in exactly as given, without the encryption fillCommon applies.
     */
    fun setReplaceParametersWinnoticeurlMEISHU(url: String, price: String): String =
        url.replace("__MS_WIN_PRICE__", price)

    /** OPPO exposure: "$xx$" tokens; network type, carrier and brand are filled, touch data left empty. */
    fun setReplaceParametersOppoExposure(weburl: String): String {
        var weburls = weburl
        // With no context, the network and carrier tokens are left in place; the steps below run
        // anyway.
        context?.let {
            weburls = weburls.replace("\$nt\$", BiddingImpl.getNetworkStateOppo(it))
                .replace("\$ca\$", "" + BiddingImpl.getCarrier(it))
        }
        for (token in listOf("\$t\$", "\$dx\$", "\$dy\$", "\$ux\$", "\$uy\$", "\$itm\$", "\$xma\$", "\$yma\$", "\$zma\$")) {
            weburls = weburls.replace(token, "")
        }
        return weburls.replace("\$bd\$", "OPPO")
            .replace("\$acw\$", "$adWidth")
            .replace("\$ach\$", "$adHeight")
    }

    /** As setReplaceParametersOppoExposure, and "$br$" gets "0" and "$swp$" the price as given. */
    fun setReplaceParametersOppoExposure1(weburl: String, beBidPrice: String?, click: ClickInfo = ClickInfo()): String =
        setReplaceParametersOppoExposure(weburl).replace("\$br\$", "0").replace("\$swp\$", beBidPrice ?: "")

    /**
     * __IP__ is the device's Wi-Fi address in dotted form, or empty when there is no Wi-Fi
     * service. The price goes in as given, and __X__ and __Y__ take only the down point.
     */
    fun setReplaceParametersVivoExposure(
        weburl: String,
        price: String,
        requestWidth: Int,
        requestHeight: Int,
        click: ClickInfo
    ): String {
        // The reported box spans from (0,0) to (requestWidth, requestHeight).
        return weburl.replace("__TS__", "" + System.currentTimeMillis())
            .replace("__IP__", localIpAddress() ?: "")
            .replace("__WIN_PRICE__", price)
            .replace("__AD_LT_X__", "0")
            .replace("__AD_LT_Y__", "0")
            .replace("__AD_RB_X__", "" + requestWidth)
            .replace("__AD_RB_Y__", "" + requestHeight)
            .replace("__CLICKAREA__", "2")
            .replace("__X__", "" + click.downX)
            .replace("__Y__", "" + click.downY)
            .replace("__SLD__", "0")
    }

    /** The tokens every builder shares: app, sizes, times, touch point and the encrypted price. */
    private fun fillCommon(url: String, price: String?, requestWidth: Int, requestHeight: Int, ts: Long, click: ClickInfo): String {
        // A null or empty price gives an empty token. So does a failed encryption (null) or one on
        // a device below API 26 (empty).
        val enprice = if (TextUtils.isEmpty(price)) "" else encryptPrice(PRICE_KEY, price!!) ?: ""
        // __TIMESTAMP__ is in seconds, while __TS__ and __UP_TS__ carry the same milliseconds, so
        // the up time is the passed timestamp, not click.upMillis.
        return url.replace("__UA__", userAgent())
            .replace("__APP__", context?.packageName ?: "")
            .replace("__ANAME__", appName())
            .replace("__REQ_WIDTH__", "$requestWidth")
            .replace("__REQ_HEIGHT__", "$requestHeight")
            .replace("__WIDTH__", "$adWidth")
            .replace("__HEIGHT__", "$adHeight")
            .replace("__TIMESTAMP__", "" + (ts / 1000))
            .replace("__TS__", "$ts")
            .replace("__DOWN_X__", click.downX.toString())
            .replace("__DOWN_Y__", click.downY.toString())
            .replace("__UP_X__", click.upX.toString())
            .replace("__UP_Y__", click.upY.toString())
            .replace("__UP_TS__", "$ts")
            .replace("\${AUCTION_PRICE}", enprice)
    }

    /**
     * The http.agent property comes first. Only when it is empty is a WebView made to read its
     * agent, and any exception from that gives empty text.
     */
    private fun userAgent(): String {
        val agent = System.getProperty("http.agent")
        if (!agent.isNullOrEmpty()) return agent
        return try {
            context?.let { WebView(it).settings.userAgentString } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun appName(): String {
        val ctx = context ?: return ""
        return try {
            val pm: PackageManager = ctx.packageManager
            pm.getApplicationLabel(ctx.applicationInfo).toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Null when there is no Wi-Fi service. Otherwise the current connection's int address is
     * formatted as dotted text.
     */
    private fun localIpAddress(): String? {
        val wifi = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return null
        @Suppress("DEPRECATION")
        return Formatter.formatIpAddress(wifi.connectionInfo.ipAddress)
    }

    companion object {
        /**
         * Its UTF-8 bytes are the AES key, so their count must be 16, 24 or 32; otherwise every
         * encrypted price token comes out empty.
         */
        private const val PRICE_KEY = "YOUR_16_CHAR_KEY"

        /** AES/ECB of the price, URL-safe Base64 without padding; null when it cannot be made. */
        @JvmStatic
        fun encryptPrice(key: String, data: String): String? {
            return try {
                // With ECB, the same price under the same key always gives the same text.
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
                // java.util.Base64 exists only from API 26, so older devices get empty text rather
                // than null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String(Base64.getUrlEncoder().withoutPadding().encode(cipher.doFinal(data.toByteArray())))
                } else ""
            } catch (e: Exception) {
                null
            }
        }
    }
}
