package com.belvirex.qiaoanzhilian.ui.activity.jartc

/** The play modes PlayerViewModel.status takes on the live screen. */
object Magics {
    /** A cloud recording is playing. */
    const val MODE_STATUS_CLOUD_PLAYING = 2
}
