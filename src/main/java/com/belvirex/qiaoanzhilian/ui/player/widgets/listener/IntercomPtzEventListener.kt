package com.belvirex.qiaoanzhilian.ui.player.widgets.listener

import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper

/**
 * What the intercom and PTZ panel (IntercomPtzControlPanel) hands on to its screen: talk, the
 * steering wheel, wipers, the zoom bar and video call, and what it asks of the screen.
 */
interface IntercomPtzEventListener {
    /** Talk opened or closed; pressed while the button is held; sound whether to listen. */
    fun onIntercom(openTalk: Boolean, pressed: Boolean, sound: Boolean)

    /** Whether talk is one way at a time (hold to talk). */
    fun isSingle(): Boolean

    fun isShowBanner(): Boolean

    fun getCanOpenIntercom(): Boolean

    fun getSoundIsOpen(): Boolean

    fun onSwitchClick()

    fun onUpdatePtz(direction: MYPtzControlEnum, helper: PtzHelper)

    fun onStopPtz(helper: PtzHelper)

    fun onWipersClick()

    fun onZoomSetViewShow(show: Boolean)

    fun onVideoCallClick()
}
