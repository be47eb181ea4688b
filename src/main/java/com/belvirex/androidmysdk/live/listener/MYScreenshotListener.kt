package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.MYScreenShotEnum

interface MYScreenshotListener {
    /**
     * The snapshot's result and, on SUCCESS, the paths of the saved pictures (one per lens).
     */
    fun onResult(result: MYScreenShotEnum, data: List<String>? = null)
}
