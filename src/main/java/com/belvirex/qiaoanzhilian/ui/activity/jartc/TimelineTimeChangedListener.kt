/*
 * Drives seeking from the time ruler. While dragging, it freezes the device-driven cursor, and on
 * release it seeks and restores cursor following.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView

internal class TimelineTimeChangedListener(
    private val activity: CameraSdCardPlaybackActivity,
) : NewTimeRuleView.OnTimeChangedListener {

    override fun beforeDayClick() {}

    override fun afterDayClick() {}

    override fun onTimeChanged(currTime: Long) {
        // Only the first change of a drag, when no seek is pending, cancels the previous seek.
        if (!activity.isTimelineDragging && !activity.playbackSeekPending) {
            activity.cancelPlaybackSeek()
        }
        activity.isTimelineDragging = true
        activity.binding.rlTimeAxis.playbackCursorFollowDevice = false
        activity.binding.rlTimeAxis.enableTimeCursor = false
        activity.binding.rlTimeAxis.setTimeCursorFirst(true)
        activity.binding.rlTimeAxis.updateTimeRuleView(currTime)
    }

    override fun onTimeChangeEnd(currTime: Long) {
        activity.onSeekTime(currTime)
        activity.isTimelineDragging = false
        // Cursor following is restored only if the time cursor is supported; otherwise it stays
        // off.
        if (activity.supportTimeCursor) {
            activity.binding.rlTimeAxis.enableTimeCursor = true
            activity.binding.rlTimeAxis.playbackCursorFollowDevice = true
        }
    }
}
