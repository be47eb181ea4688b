package com.belvirex.ads.manager

import android.app.Application

/** Screen size, density and OAID of this device, as the ad requests and reports send them. */
class AdDeviceInfoHelper(val application: Application?) {
    var screenWidth: Int = 0
        private set
    var screenHeight: Int = 0
        private set
    var density: Int = 0
        private set
    private var oaid: String = ""

    fun initWidthHeight() {
        val metrics = application?.resources?.displayMetrics ?: return
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        density = metrics.densityDpi
    }

    fun getOAID(): String = oaid

    /** No OAID provider runs here, so the OAID stays empty; the attempt is reported (result 0). */
    fun makeOAID(reportManager: AdReportManager) {
        val start = System.currentTimeMillis()
        reportManager.clsReportAdsOaid(if (oaid.isEmpty()) 0 else 1, System.currentTimeMillis() - start)
    }
}
