/*
 * Helpers for ad requests: they copy response items into bean lists, join apply entries with
 * source info into load requests, and build request fields such as user agent, sequence number,
 * language tag and country code. Per-position config strings are kept in SharedPrefsManager under
 * keys prefixed with ads_config_info_. getApplyForList and getSourceInfoList produce the two lists
 * that getRequestList matches by source id.
 */
package com.belvirex.ads.utils

import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import com.belvirex.ads.MYAdsManager
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.ads.bean.MYAdsDeliveryResponse
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsSourceInfoBean
import com.belvirex.sdk.logger.LogUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AdsDataUtils {

    fun getApplyForList(applyForList: List<MYAdsApplyResponse.MYAdsApplyInfo>): List<MYAdsApplyForBean> {
        val list = ArrayList<MYAdsApplyForBean>()
        // On any exception, the beans copied so far are returned instead of an error.
        try {
            val size = applyForList.size
            for (i in 0 until size) {
                val item = applyForList[i]
                val bean = MYAdsApplyForBean()
                bean.sourceId = item.sourceId
                bean.segmentId = item.segmentId
                bean.sourceRequestId = item.sourceRequestId
                bean.segmentRequestId = item.segmentRequestId
                list.add(bean)
            }
        }catch (e: Exception){
            LogUtils.e("AdsDataUtils", "[关键节点] getApplyForList error: "+e.message)
        }
        return list
    }

    /**
     * 获取配置信息
     */
    @JvmStatic
    fun getAdsConfigInfoByPositionId(positionId: String?, primaryId: Int? = null):String {
        if (positionId.isNullOrBlank()) return ""
        // Reads what setAdsConfigInfoByPositionId saved under the same prefixed key, and a null or
        // blank stored value falls through to an empty string.
        val adsConfig = SharedPrefsManager.getString("ads_config_info_" + positionId, "")
        if (adsConfig!=null&&adsConfig.isNotBlank()){
            return adsConfig
        }
        return ""
    }

    @JvmStatic
    fun setAdsConfigInfoByPositionId(adsConfigInfo: String?, positionId: String?) {
        if (positionId.isNullOrBlank()) return
        SharedPrefsManager.putString("ads_config_info_" + positionId, adsConfigInfo)
    }

    fun getUserAgent(): String{
        var userAgent: String
        try {
            // If MYAdsManager holds no application, the !! throws and the JVM http.agent property
            // is used instead.
            userAgent = WebSettings.getDefaultUserAgent(MYAdsManager.instance.getApplication()!!.applicationContext);
        }catch (e: Exception){
            userAgent = System.getProperty("http.agent");
        }
        val sb = StringBuffer()
        for (i in 0 until userAgent.length) {
            val c = userAgent[i];
            if (c.code <= 31 || c.code >= 127) {
                sb.append(String.format("\\u%04x", c.code));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    fun getSeqno():String{
        // The result is the 17-digit millisecond timestamp followed by 13 random digits, each from
        // 0 to 9, because 0..12 runs 13 times, so 30 digits in all.
        var str = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(Date())
        for (i in 0..12) {
            str += (Math.random() * 10).toInt()
        }
        return str
    }

    fun getSourceInfoList(list: List<MYAdsDeliveryResponse.AdSourceInfo>): List<MYAdsSourceInfoBean>{
        val infoList = ArrayList<MYAdsSourceInfoBean>()
        for (i in list.indices) {
            val bean = MYAdsSourceInfoBean()
            bean.adSourceId = list[i].adSourceId
            bean.adSourcePrice = list[i].adSourcePrice
            bean.adSourcePositionId = list[i].adSourcePositionId
            bean.adSourceType = list[i].adSourceType
            bean.platformCode = list[i].platformCode
            bean.platformAppId = list[i].platformAppId
            infoList.add(bean)
        }
        return infoList
    }

    fun getLanguge():String {
        val language = Locale.getDefault().language
        // Only these five languages get a region tag, and every other language falls back to
        // en_US.
        return if ("zh".equals(language, ignoreCase = true)) {
                    "zh_CN"
                } else if ("ja".equals(language, ignoreCase = true)) {
                    "ja_JP"
                } else if ("vi".equals(language, ignoreCase = true)) {
                    "vi_VN"
                } else if ("de".equals(language, ignoreCase = true)) {
                    "de_DE"
                } else if ("ru".equals(language, ignoreCase = true)) {
                    "ru_RU"
                } else {
                    "en_US"
                }
    }

    fun getWebViewUserAgent(): String {
        try {
            // Any exception, such as MYAdsManager having no application, yields an empty string.
            return WebView(
                MYAdsManager.instance.getApplication()!!.applicationContext
            ).settings.userAgentString
        } catch (ignored: Exception) {
            return ""
        }
    }


    fun fetchCountryCode(callback: (String)->Unit) {
        val task = GetCountryCodeTask(object : GetCountryCodeTask.OnCountryCodeReceivedListener {
            override fun onCountryCodeReceived(countryCode: String?) {
                // GetCountryCodeTask delivers null after a failure, and those nulls are dropped
                // here; because onFailed does nothing, the callback is never called when the
                // lookup fails.
                if (countryCode!=null){
                    callback(countryCode)
                }
            }
            override fun onFailed(error: Exception?) {

            }
        })
        task.execute()
    }

    fun getRequestList(applyList: List<MYAdsApplyForBean>, adsSourceList: List<MYAdsSourceInfoBean>,timeOut: Int): List<MYAdsLoadedBean>{
        val list = ArrayList<MYAdsLoadedBean>()
        for (item in applyList) {
            // Entries without a source id or source request id cannot be matched, so they are
            // skipped.
            if (TextUtils.isEmpty(item.sourceId) || TextUtils.isEmpty(item.sourceRequestId)){
                continue
            }
            // The first source with the same id wins, and apply entries with no match are dropped.
            var sourceBean = adsSourceList.find { it.adSourceId == item.sourceId }
            if (sourceBean!=null){
                val loadedBean = MYAdsLoadedBean()
                loadedBean.sourceId = item.sourceId
                loadedBean.sourceRequestId = item.sourceRequestId
                loadedBean.segmentId = item.segmentId
                loadedBean.segmentRequestId = item.segmentRequestId
                loadedBean.posId = sourceBean.adSourcePositionId
                loadedBean.adSourceType = sourceBean.adSourceType
                loadedBean.timeOut = timeOut
                loadedBean.price = sourceBean.adSourcePrice
                loadedBean.sdkType = sourceBean.platformCode
                loadedBean.platformCode = sourceBean.platformCode
                // Source type 5 marks the request as bidding, and sdkType and platformCode both
                // take the source's platformCode.
                loadedBean.bidding = sourceBean.adSourceType == 5
                list.add(loadedBean)
            }
        }
        return list
    }

}
