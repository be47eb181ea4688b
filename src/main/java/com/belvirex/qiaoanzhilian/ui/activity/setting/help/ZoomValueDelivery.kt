/*
 * Wraps a possibly null GetZoomValueListener as a function: invoking it with a response calls
 * getResultData, or does nothing when the listener is null.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueResp

internal class ZoomValueDelivery(
    private val listener: GetZoomValueListener?
) : (GetZoomValueResp) -> Unit {
    override fun invoke(resp: GetZoomValueResp) {
        listener?.getResultData(resp)
    }
}
