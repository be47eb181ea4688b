/*
 * Moves the activity's date back one day, then reloads. The date is updated before setDayData is
 * called.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.utils.date.DateUtil

/** 「上一天」点击 */
internal class PreDayClickAction(
    private val activity: CameraSdCardPlaybackActivity,
) : () -> Unit {

    override fun invoke() {
        activity.mDate = DateUtil.getProDay(activity.mDate)
        activity.setDayData()
    }
}
