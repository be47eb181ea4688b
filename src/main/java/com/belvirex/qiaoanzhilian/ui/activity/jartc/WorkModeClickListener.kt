/*
 * Forwards a click on the work-mode control to the activity's workModeing.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View

class WorkModeClickListener(val activity: CameraLivePlayerActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.workModeing()
    }
}
