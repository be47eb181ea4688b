package com.belvirex.ads.listener

/** Told whether an ad start (config, then loading) went through or failed, and why. */
interface MyAdStartListener {
    fun adStartSuccess()
    fun adStartFail(error: String)
}
