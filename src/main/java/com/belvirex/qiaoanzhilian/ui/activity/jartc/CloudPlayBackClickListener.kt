/*
 * Forwards a click on the cloud playback control to the activity's cloudClick.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View

class CloudPlayBackClickListener(private val activity: CameraLivePlayerActivity) : (View) -> Unit {
    override fun invoke(v: View) {
        activity.cloudClick()
    }
}
