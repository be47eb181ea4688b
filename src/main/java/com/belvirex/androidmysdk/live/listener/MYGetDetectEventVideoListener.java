package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;

import java.util.ArrayList;

public interface MYGetDetectEventVideoListener {
    /**
     * The detected events of one type on the SD-card timeline.
     */
    void onGetDetectEventVideo(int eventType, ArrayList<AlarmRecordTimeBean> alarmRecordTimeBeanList);
}
