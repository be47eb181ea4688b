package com.belvirex.qiaoanzhilian.ali.view.play;

import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;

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

    void aliQueryRecordListEndNew(List<NewTimeRuleView.TimePart> timePartList);

    void aliQueryAlarmRedListEndNew(List<NewTimeRuleView.TimePart> timePartList);
}
