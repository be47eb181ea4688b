package com.belvirex.qiaoanzhilian.ui.player.widgets.listener

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

/**
 * What the player's control panels (PlayerControlPanel, SolidPlayerControlPanel) hand on to their
 * screen: each control's tap as an action the screen sets (null: the tap does nothing), and what
 * the panels ask of the screen.
 */
open class PlayerControlEventsListener {
    var onPtzClick: ((Boolean) -> Unit)? = null
    var onShowModeSwitch: (() -> Unit)? = null
    var onFourCameraClick: ((Boolean) -> Unit)? = null
    var onVolumeClick: ((Boolean) -> Unit)? = null
    var onMultipleClick: (() -> Unit)? = null
    var onMultipleOldClick: ((Boolean) -> Unit)? = null
    var onReplyClick: (() -> Unit)? = null
    var onCaptureClick: (() -> Unit)? = null
    var onFullScreenClick: ((Boolean) -> Unit)? = null
    var onSmallWindowClick: ((Boolean) -> Unit)? = null
    var onPlayOrPauseClick: (() -> Unit)? = null
    var onRecordClick: ((Boolean) -> Unit)? = null
    var onSoundClick: ((Boolean) -> Unit)? = null
    var onPrivacyMaskClick: ((Boolean) -> Unit)? = null

    /** The device picked in the four-picture view, whose quality the panel offers. */
    open val selectedFourPictureDeviceInfo: NewDeviceInfo? = null

    /** The screen's full-screen state: 0 when not full screen. */
    open fun getCurrentFullScreen(): Int = 0
}
