package com.belvirex.qiaoanzhilian.ali.view.play;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;

import java.util.List;

/**
 * What an Aliyun player wrapper (AliPlayerWrapper) reports to its screen: the live, playback,
 * cloud and ball-lens players' states, first frames, taps, bit rate and the time-line spans it
 * found for the day.
 */
public interface PlayStateChangeCallback {
    void onLivePlayStateChange(LVPlayerState lvPlayerState);

    void onPlaybackStateChange(LVPlayerState lvPlayerState);

    void onCloudPLayStateChange(LVPlayerState lvPlayerState);

    void onBallLivePlayStateChange(LVPlayerState state);

    void onBallPlaybackStateChange(LVPlayerState state);

    void onLivePlayFirstFrame();

    void onPlayBackFirstFrame();

    void onPlayBackEnd();

    void onLiveOrPlayBackSingleTapClick();

    void onCloudSingleTapClick();

    void onBitRate(int bitRate);

    /** The device time of the live picture, in seconds. */
    void onLiveTimeStamp(long timeStamp);

    void startLivePlay();

    void startLiveError();

    void updateMainBg();

    /** The device's 4G data has run out: nothing plays until it is topped up. */
    void on4gDataRunsOut();

    void queryRecordListEnd(List<TimeRuleView.TimePart> timePartlist);

    void queryRecordListEndNew(List<NewTimeRuleView.TimePart> timePartlist);

    void queryAlarmRedListEnd(List<TimeRuleView.TimePart> list);

    void queryAlarmGunRedListEnd(List<TimeRuleView.TimePart> timePartList);

    void queryAlarmGunGreenListEnd(List<TimeRuleView.TimePart> timePartList);

    void queryAlarmRedListEndNew(List<NewTimeRuleView.TimePart> timePartList);

    void queryAlarmGunRedListEndNew(List<NewTimeRuleView.TimePart> timePartList);

    void queryAlarmGunGreenListEndNew(List<NewTimeRuleView.TimePart> timePartList);
}
