/*
 * Forwards a click on the cruise-setting control to the activity's cruiseSet.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View

//设置巡航
class CruiseSetClickListener(val activity: CameraLivePlayerActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.cruiseSet()
    }

}
