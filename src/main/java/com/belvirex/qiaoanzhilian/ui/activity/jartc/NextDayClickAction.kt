/*
 * Advances the activity's date by one day, then reloads. The date is updated before setDayData is
 * called.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.utils.date.DateUtil

/** 「下一天」点击 */
internal class NextDayClickAction(
    private val activity: CameraSdCardPlaybackActivity,
) : () -> Unit {

    override fun invoke() {
        activity.mDate = DateUtil.getNextDay(activity.mDate)
        activity.setDayData()
    }
}
