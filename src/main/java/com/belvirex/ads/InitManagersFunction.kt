/*
 * Callback that takes two request ids, a value and a price, and ignores all of them.
 */
package com.belvirex.ads

/** No-op callback used in MYAdsManager.initManagers. */
internal object InitManagersFunction :
    (String, String, Int, String) -> Unit {
    override fun invoke(sourceRequestId: String, segmentRequestId: String, value: Int, adPrice: String) = Unit
}
