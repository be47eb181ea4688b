package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.qiaoanzhilian.ui.player.widgets.listener.PlayerControlEventsListener

/**
 * Hands the live screen's control panel taps on to the screen: capture, the four-camera view,
 * the volume bar and the quick reply.
 */
class LivePlayerControlEventsListener(private val owner: CameraLivePlayerActivity) : PlayerControlEventsListener() {
    init {
        onCaptureClick = CaptureClickAction(owner)
        onFourCameraClick = FourCameraClickAction(owner)
        onVolumeClick = { owner.onVolumeClick(it) }
        onReplyClick = { owner.sendQuickReply() }
    }

    override fun getCurrentFullScreen(): Int = owner.binding.multiMonitor.currentFullScreen
}
