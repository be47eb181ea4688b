package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.live.iface.MYLiveServiceInterface

/**
 * Holds the live screen's PTZ status callback: the live service that drives the head and the step to
 * the next preset of a cruise. (The position reports themselves go to ui.player.widgets.tools.PtzStatusHelper.)
 */
class PTZStatusHelper(val callback: PTZStatusCallback) {

    interface PTZStatusCallback {
        fun getLiveService(): MYLiveServiceInterface?

        /** Moves on from preset curPreset; index is the position of the preset reached (-1: none). */
        fun changeToNextPreset(curPreset: Int, index: Int)
    }
}
