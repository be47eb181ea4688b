package com.belvirex.qiaoanzhilian.ali.view.add_device

import com.belvirex.common.AccountManager

/**
 * The apply-share dialog's answer on the scan interrupt page: on confirm this account asks the
 * device's owner (the bind relation's account) to share the scanned device; the result comes back
 * in the page's shareOperationCallback. The bind relation carries no owner user id, so it goes empty.
 */
class ApplyShareCallback(private val activity: ScanToAddDeviceInterruptActivity) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        val relation = activity.deviceBindRelation ?: return
        activity.mShareDevicePresenter?.applyShareDevice(
            relation.deviceId, AccountManager.getPhone(), "0", relation.bindUserAccount, ""
        )
    }
}
