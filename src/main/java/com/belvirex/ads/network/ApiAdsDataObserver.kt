/*
 * Handles the single result of the ad fill request: it times the request from subscription, logs
 * the outcome and ad type, and on a valid winning ad records its source id and fills the shared
 * loaded bean through the report implementation. Slot 0 of reqStartAt is written in onSubscribe
 * and read in onNext or onError. Both onNext and onError complete the deferred with the same
 * myAdsLoadedBean, filled or not, so an awaiting caller always resumes. In API-only bidding mode
 * the listener is also called directly.
 */
package com.belvirex.ads.network

import android.os.SystemClock
import com.belvirex.ads.AdsStringBuilders
import com.belvirex.ads.bean.MYAdsApplyForBean
import com.belvirex.ads.bean.MYAdsLoadedBean
import com.belvirex.ads.bean.MYAdsRequestResponse
import com.belvirex.ads.bean.MyAdResult
import com.belvirex.ads.listener.MyAdLoadListener
import com.belvirex.ads.manager.AdStateManager
import com.belvirex.ads.utils.MyAdsLogFormat
import com.belvirex.ads.utils.MyAdsLogUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CompletableDeferred

/**
 * 广告填充请求（apiRequest）完成后的 Observer：负责打日志、fillLoadedBeanAndUpdateAdsMap、通知 listener、complete deferred。
 */
internal class ApiAdsDataObserver(
    private val reqStartAt: LongArray,
    private val isOnlyApiBidding: Boolean,
    private val listener: MyAdLoadListener?,
    private val deferred: CompletableDeferred<MYAdsLoadedBean>,
    private val myAdsLoadedBean: MYAdsLoadedBean,
    private val applyForList: MutableList<MYAdsApplyForBean>?,
    private val reportImpl: MYAdsReportImpl,
    private val startTime: Long,
    private val apiList: MutableList<MYAdsLoadedBean>
) : Observer<MYAdsRequestResponse> {

    override fun onSubscribe(d: Disposable) {
        // The start time goes into the caller's one-element array so that cost can be computed
        // later from the same slot.
        reqStartAt[0] = SystemClock.elapsedRealtime()
        MyAdsLogUtil.d("MYAdsReportImpl", "[关键节点][请求广告] apiRequest start")
    }

    override fun onNext(data: MYAdsRequestResponse) {
        // A negative difference is clamped to 0 ms.
        val cost = (SystemClock.elapsedRealtime() - reqStartAt[0]).coerceAtLeast(0L)
        var adTypeStr: String
        // If ad type formatting throws, the null-type label is used so the log line is still
        // written.
        try {
            adTypeStr = MyAdsLogFormat.adType(data?.data?.sureAd?.sourceIdType)
        } catch (e: Exception) {
            adTypeStr = MyAdsLogFormat.adType(null)
        }
        MyAdsLogUtil.d("MYAdsReportImpl", AdsStringBuilders.newStringBuilder("[关键节点][请求广告] apiRequest end - success: ").append(data != null).append(", cost=").append(cost).append("ms, adType: ").append(adTypeStr).toString())
        data?.let { response ->
            val requestServerTime = System.currentTimeMillis()
            val responseData = response.data
            val sureAd = responseData?.sureAd
            // The bean is filled only when error_code is "0", data and sureAd exist and sourceId
            // is non-blank. Otherwise it is completed below unchanged.
            if (response.error_code == "0"
                && responseData != null
                && sureAd != null
                && !sureAd.sourceId.isNullOrBlank()
            ) {
                val winningSureAd = sureAd
                val winningAdType = winningSureAd.sourceIdType
                // The winning source id is stored per ad type before the apply entry lookup, so it
                // is recorded even if no entry matches.
                AdStateManager.getInstance().setApiWinningSourceIdForAdType(
                    winningAdType,
                    winningSureAd.sourceId ?: ""
                )
                val winningSourceId = winningSureAd.sourceId
                // Only the first apply entry with the same sourceId is used. With no match, or a
                // blank sourceRequestId, neither fill nor normalize runs.
                val applyForBean = applyForList?.firstOrNull { it.sourceId == winningSourceId }
                val hasSourceRequestId = !applyForBean?.sourceRequestId.isNullOrBlank()
                if (applyForBean != null && hasSourceRequestId) {
                    reportImpl.fillLoadedBeanAndUpdateAdsMap(
                        myAdsLoadedBean,
                        response,
                        applyForBean,
                        startTime,
                        requestServerTime,
                        apiList
                    )
                    // Normalization runs after the bean has been filled from the response.
                    reportImpl.normalizeSureAdByPlatform(response)
                }
            }
            if (isOnlyApiBidding) {
                // The listener gets a new bean carrying only adType, not myAdsLoadedBean. This
                // happens whether or not the response passed the check above.
                val adsLoadedBean = MYAdsLoadedBean()
                try {
                    // Missing data or sureAd throws here, and the exception is swallowed, leaving
                    // adType at its default.
                    adsLoadedBean.adType = response.data.sureAd.sourceIdType
                } catch (e: Exception) {
                }
                listener?.onAdLoaded(adsLoadedBean)
            }
        }
        // The deferred is completed after the listener callback.
        deferred.complete(myAdsLoadedBean)
    }

    override fun onError(e: Throwable) {
        val cost = (SystemClock.elapsedRealtime() - reqStartAt[0]).coerceAtLeast(0L)
        MyAdsLogUtil.d("MYAdsReportImpl", "[关键节点][请求广告] apiRequest end - success: false, cost=" + cost + "ms, msg: " + e?.message)
        if (isOnlyApiBidding) {
            // The failure uses code -96, and "暂无广告" when the throwable has no message.
            listener?.onAdFailed(
                MYAdsLoadedBean(),
                MyAdResult(-96, e?.message ?: "暂无广告")
            )
        }
        // The awaiting caller receives the unfilled bean on error too.
        deferred.complete(myAdsLoadedBean)
    }

    /**
     * Completion has already been signalled from onNext or onError.
     */
    override fun onComplete() {
        // apiRequest 正常完成，无回调
    }
}
