/*
 * Observer for the applyFor request: it measures cost from subscription via slot 0 of reqStartAt,
 * logs the start and end, and passes the result to the listener. A response goes to
 * applyForSuccess. A null response or an error goes to applyForFailed with a reason. Completion is
 * ignored.
 */
package com.belvirex.ads.network

import android.os.SystemClock
import com.belvirex.ads.AdsStringBuilders
import com.belvirex.ads.bean.MYAdsApplyResponse
import com.belvirex.ads.listener.MyAdApplyListener
import com.belvirex.ads.utils.MyAdsLogUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * applyFor 请求的 Observer：记录耗时，成功回调 applyForSuccess，响应为空或出错时回调 applyForFailed。
 */
internal class ApplyForDataObserver(
    private val reqStartAt: LongArray,
    private val listener: MyAdApplyListener?
) : Observer<MYAdsApplyResponse> {

    override fun onSubscribe(d: Disposable) {
        reqStartAt[0] = SystemClock.elapsedRealtime()
        MyAdsLogUtil.d("MYAdsReportImpl", "[关键节点][请求广告] applyFor start")
    }

    override fun onNext(response: MYAdsApplyResponse) {
        // Time is measured from the value set in onSubscribe, and a negative difference is clamped
        // to 0 ms.
        val cost = (SystemClock.elapsedRealtime() - reqStartAt[0]).coerceAtLeast(0L)
        MyAdsLogUtil.d("MYAdsReportImpl", AdsStringBuilders.newStringBuilder("[关键节点][请求广告] applyFor end - success: ").append(response != null).append(", cost=").append(cost).append("ms").toString())
        // A null response counts as failure, and the success callback is skipped.
        if (response == null) {
            listener?.applyForFailed("response is null")
            return
        }
        listener?.applyForSuccess(response)
    }

    override fun onError(e: Throwable) {
        val cost = (SystemClock.elapsedRealtime() - reqStartAt[0]).coerceAtLeast(0L)
        MyAdsLogUtil.d("MYAdsReportImpl", "[关键节点][请求广告] applyFor end - success: false, cost=" + cost + "ms, msg: " + e?.message)
        // toString() turns a missing message into the text "null".
        listener?.applyForFailed(e?.message.toString())
    }

    override fun onComplete() {
    }
}
