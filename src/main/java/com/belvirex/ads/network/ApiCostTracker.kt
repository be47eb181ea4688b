/*
 * Wraps an Observable so that each run logs, under the given tag, its elapsed time from
 * subscription until it terminates or is disposed.
 */
package com.belvirex.ads.network

import android.os.SystemClock
import com.belvirex.ads.utils.MyAdsLogUtil
import io.reactivex.Observable

object ApiCostTracker {

    @JvmStatic
    fun <T> track(tag: String, name: String, api: Observable<T>): Observable<T> {
        // The array lets the subscribe lambda store a start time that doFinally later reads.
        val startAt = longArrayOf(0L)
        return api
            .doOnSubscribe { startAt[0] = SystemClock.elapsedRealtime() }
            .doFinally {
                val cost = (SystemClock.elapsedRealtime() - startAt[0]).coerceAtLeast(0L)
                MyAdsLogUtil.d(
                    tag,
                    "[关键节点][API] " + name + " cost=" + cost + "ms"
                )
            }
    }
}
