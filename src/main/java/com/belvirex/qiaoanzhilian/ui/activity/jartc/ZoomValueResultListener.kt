/*
 * Supplies a SetZoomValueListener whose getResultData receives the zoom-set response and does
 * nothing with it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueListener
import com.belvirex.androidmysdk.setting.bean.setting.zoom.SetZoomValueResp

class ZoomValueResultListener : SetZoomValueListener {
    override fun getResultData(resp: SetZoomValueResp) {
    }
}
