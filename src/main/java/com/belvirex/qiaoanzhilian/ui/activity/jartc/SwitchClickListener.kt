/*
 * Delegates to cameraSwitchHelper.switchClick, and yields null without acting when no helper is
 * set.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View

class SwitchClickListener(val activity: CameraLivePlayerActivity) : (View) -> Unit? {
    override fun invoke(v: View): Unit? {
        return activity.cameraSwitchHelper?.switchClick()
    }
}
