package com.belvirex.qiaoanzhilian.ui.activity.jartc

/** What the live screen does once the phone's network is back. */
interface NetworkListener {
    fun networkConnectionSucceeded()
}
