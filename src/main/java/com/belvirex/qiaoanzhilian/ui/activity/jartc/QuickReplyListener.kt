package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyResp

/**
 * Hands the device's answer to a quick reply back to the live screen, on its UI thread, which
 * shows the success or failure toast.
 */
class QuickReplyListener(private val owner: CameraLivePlayerActivity) : SetQuickReplyListener {
    override fun getResultData(setQuickReplyResp: SetQuickReplyResp) {
        if (owner.isFinishing || owner.isDestroyed) return
        owner.runOnUiThread { owner.setQuickReplyStateResponse(setQuickReplyResp) }
    }
}
