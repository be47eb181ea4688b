/*
 * Runs when a LAN scan ends: stops the refresh spinner, clears the scanning flag, and shows the
 * no-device state if the adapter list is empty.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis

class ScanEndCallback(private val fragment: UnboundDevicesFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.run {
            refreshLayout.isRefreshing = false
            scanning = false
            if (fragment.deviceAdapter.dataList.isNullOrEmpty()) {
                noDevice = true
            }
        }
    }
}
