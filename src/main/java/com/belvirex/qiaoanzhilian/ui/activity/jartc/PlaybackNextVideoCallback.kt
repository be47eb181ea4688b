/*
 * Handles auto-continue: a next clip updates the timeline and starts playing, and no further clip
 * returns to live.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.qiaoanzhilian.ui.activity.helper.PlayNextVideoHelper

/**
 * 自动连播回调处理
 *
 * 找到下一个录像后更新时间轴并开始播放，无录像时回到直播
 */
internal class PlaybackNextVideoCallback(
    private val activity: CameraSdCardPlaybackActivity
) : PlayNextVideoHelper.OnNextPlayCallBack {
    override fun onPlayBack(position: Long) {
        activity.updateTimeRuleView(position)
        // position is an offset from the searched day's zero time. For example, zero 1000 plus
        // position 250 plays from 1250.
        val playTime = activity.binding.rlTimeAxis.getSearchDataZeroTime() + position
        activity.startPlayback(playTime, false)
    }

    override fun onTimeNoVideo() {
        activity.endPlaybackReturnToLive()
    }
}
