package com.belvirex.jp2p

import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.jp2p.camera.JaVideoMonitor

/** The RTC renderer the monitor shows, or null while it shows none or a TUTK one. */
fun MYVideoMonitor.getJaVideoMonitor(): JaVideoMonitor? = currentView as? JaVideoMonitor
