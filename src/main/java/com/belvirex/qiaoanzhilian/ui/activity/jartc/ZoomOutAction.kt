/*
 * Requests the zoom level one below currentZoomLevel through executeZoom.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

/** 缩小 */
internal class ZoomOutAction(
    private val activity: CameraSdCardPlaybackActivity,
) : () -> Unit {

    override fun invoke() {
        activity.executeZoom(activity.currentZoomLevel - 1, false)
    }
}
