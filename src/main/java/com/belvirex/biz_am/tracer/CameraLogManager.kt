package com.belvirex.biz_am.tracer

import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper

/** Holds the connect log of the live player on screen, so the player's events reach that log. */
object CameraLogManager {
    var cameraConnectLogHelper: CameraConnectLogHelper? = null
}
