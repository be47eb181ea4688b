package com.belvirex.qiaoanzhilian.ali.view.play;

import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;

import java.util.List;

/**
 * What the local-mode (LAN) player wrapper reports to its screen: live and card playback start,
 * ready and error, taps, and the day's recorded and alarm spans.
 */
public interface AliLocalPlayCallBack {
    void aliStartLocalLivePlay();

    void aliLocalLiveReady();

    void aliLocalPlayError();

    void aliStartPlayBack();

    void aliPlayBackReady();

    void onAliLocalSingleTapClick();

    void aliQueryRecordListEnd(List<TimeRuleView.TimePart> timePartList);

    void aliQueryAlarmRedListEnd(List<TimeRuleView.TimePart> timePartList);

    void aliQueryRecordListEndNew(List<NewTimeRuleView.TimePart> timePartList);

    void aliQueryAlarmRedListEndNew(List<NewTimeRuleView.TimePart> timePartList);
}
