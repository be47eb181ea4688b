/*
 * Shows the activity's wipers dialog on click, and skips the call if it is already showing.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View

class WipersClickListener(private val activity: CameraLivePlayerActivity): (View) -> Unit {
    override fun invoke(v: View) {
        if (!activity.wipersDialog.isShowing) {
            activity.wipersDialog.show()
        }
    }
}
