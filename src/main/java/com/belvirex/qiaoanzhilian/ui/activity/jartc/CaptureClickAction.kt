/*
 * Adapts the activity's capture call into a no-argument click callback.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

class CaptureClickAction(private val owner: CameraLivePlayerActivity) : ()->Unit {
    override operator fun invoke() {
        owner.capture()
    }
}
