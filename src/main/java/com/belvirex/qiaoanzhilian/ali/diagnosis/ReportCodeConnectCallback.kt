package com.belvirex.qiaoanzhilian.ali.diagnosis

import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R

/**
 * The device's answer to the local connect command: once it took it, the screen waits for the
 * platform to start the diagnosis; otherwise the device could not be reached.
 */
class ReportCodeConnectCallback(private val activity: DiagnosticProcessActivity) : Function1<Boolean, Unit> {
    override fun invoke(connected: Boolean) {
        activity.loadingDialog.dismiss()
        if (connected) {
            activity.binding.status = DiagnosticProcessActivity.DIAGNOSIS_STATUS_WAITING
            activity.setRemoteTipsAndIllustrate()
        } else {
            ToastUtil.showShort(R.string.net_error_try_again_later)
        }
    }
}
