/*
 * Forwards a click on the voice reply-mode control to sendQuickReply.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View

class VoiceReplyModeClickListener(val activity: CameraLivePlayerActivity): (View) -> Unit {
    override fun invoke(it: View) {
        activity.sendQuickReply()
    }
}
