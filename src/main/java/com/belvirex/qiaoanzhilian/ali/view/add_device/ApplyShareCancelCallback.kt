package com.belvirex.qiaoanzhilian.ali.view.add_device

import com.belvirex.basic.util.Check

/**
 * The cancel-application dialog's answer on the scan interrupt page: on confirm the pending
 * application (the bind relation's msgId) is withdrawn; nothing is sent without one.
 */
class ApplyShareCancelCallback(private val activity: ScanToAddDeviceInterruptActivity) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        val msgId = activity.deviceBindRelation?.msgId
        if (Check.isEmpty(msgId)) return
        activity.mShareDevicePresenter?.cancelApply(msgId)
    }
}
