/*
 * Opens the device's message page on click, choosing the route by the device's algOpenStatus; a
 * null return marks a skipped click and Unit a handled one.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager
import com.belvirex.qiaoanzhilian.ali.router.Router
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper

class MessageClickListener(val activity:CameraLivePlayerActivity) : (View) -> Unit? {
    override fun invoke(v: View): Unit? {
        // Proceeds only when interruptOverClick returns true; otherwise nothing is opened.
        if (!CommonUiHelper.interruptOverClick()) {
            return null
        }

        // The !! below holds because null device info compares unequal to 1 and 3 and falls to the
        // Router branch.
        if(activity.mDeviceInfo?.algOpenStatus==1||activity.mDeviceInfo?.algOpenStatus==3){
            MixStacksManager.rout2MessagePage(activity.mDeviceInfo!!)
        }else{
            Router.toMsgListActivity(activity, activity.mDeviceInfo)
        }
        return Unit
    }
}
