package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.live.listener.MYIntercomListener

/**
 * Result of opening or closing talk from the live screen's intercom panel. When opening talk
 * fails, the panel's talk state is reset and listening is restored; a failure to close is
 * ignored (talk is closed on the phone side anyway).
 */
class IntercomListener(
    private val pressed: Boolean,
    private val owner: CameraLivePlayerActivity,
    private val openTalk: Boolean
) : MYIntercomListener {
    override fun onResult(b: Boolean) {
        if (b || !openTalk) return
        owner.runOnUiThread {
            if (owner.isFinishing || owner.isDestroyed) return@runOnUiThread
            owner.binding.intercomPtzPanel.intercom = false
            // Listening was stopped for a pressed talk; it comes back since talk did not open.
            if (pressed) owner.openListening()
        }
    }
}
