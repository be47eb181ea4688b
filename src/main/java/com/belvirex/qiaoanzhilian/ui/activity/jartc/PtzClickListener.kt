/*
 * Toggles the clicked view's selected state and shows or hides the PTZ through setPtzShow2 to
 * match it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View

class PtzClickListener(val activity: CameraLivePlayerActivity) : (View) -> Void? {
    override fun invoke(v: View): Void? {
        v.isSelected = !v.isSelected
        activity.binding.setPtzShow2(v.isSelected)
        return null
    }
}
