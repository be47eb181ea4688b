package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The Wi-Fi state changed: the diagnosis mode's LAN lists look for devices again. */
class WifiBroadcastReceiver(private val activity: DiagnosisModeIndexActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        activity.supportFragmentManager.fragments.forEach {
            when (it) {
                is UnboundDevicesFragment -> it.wifiChange()
                is BoundedDevicesFragment -> it.wifiChange()
            }
        }
    }
}
