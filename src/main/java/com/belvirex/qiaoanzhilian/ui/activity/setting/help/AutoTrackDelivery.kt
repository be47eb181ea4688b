/*
 * Holds a result code and its listener; calling invoke later passes that code to getResultData.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.help

import com.belvirex.androidmysdk.setting.bean.setting.autoTrack.AutoTrackListener

internal class AutoTrackDelivery(
    private val original: AutoTrackListener,
    private val code: Int
) : () -> Unit {
    override fun invoke() {
        original.getResultData(code)
    }
}
