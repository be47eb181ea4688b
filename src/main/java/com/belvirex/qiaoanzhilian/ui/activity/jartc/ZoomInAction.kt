/*
 * Requests the zoom level one above currentZoomLevel through executeZoom.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

/** 放大 */
internal class ZoomInAction(
    private val activity: CameraSdCardPlaybackActivity,
) : () -> Unit {

    override fun invoke() {
        activity.executeZoom(activity.currentZoomLevel + 1, true)
    }
}
