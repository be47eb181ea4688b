/*
 * Forwards a click on the location-tracking control to the activity's locationTracking.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View

class LocationTrackClickListener(val activity: CameraLivePlayerActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.locationTracking()
    }
}
