package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.PtzPosition

fun interface MYPtzPositionListener {
    /**
     * The pan/tilt position a device reported (null when it could not be read).
     */
    fun onResult(uid: String, status: Int, position: PtzPosition?)
}
