/*
 * Forwards a click on the preset-position control to the activity's presetClick.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View

//预置位
class PresetClickListener(val activity: CameraLivePlayerActivity):(View)->Unit {
    override fun invoke(view: View) {
        activity.presetClick()
    }
}
