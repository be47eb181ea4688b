package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.belvirex.common.util.NetworkUtil

/** The network changes a local diagnosis listens to. */
internal fun newIntentFilter() = IntentFilter().apply {
    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    addAction("android.net.wifi.WIFI_STATE_CHANGED")
}

/**
 * A local diagnosis runs over this phone's Wi-Fi: when the Wi-Fi is lost while it waits or
 * diagnoses, it is interrupted.
 */
class EventBroadcastReceiver(private val activity: DiagnosticProcessActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val status = activity.binding.status
        if (!NetworkUtil.isWifiNetwork(activity) && !activity.remote &&
            status in DiagnosticProcessActivity.DIAGNOSIS_STATUS_WAITING..DiagnosticProcessActivity.DIAGNOSIS_STATUS_DIAGNOSTIC) {
            activity.disconnected = true
            if (!activity.diagnosticInterruptDialog.isShowing) activity.diagnosticInterruptDialog.show()
        }
    }
}
