package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;

import java.util.ArrayList;

public interface MYGetMoveDetectListListener {
    /**
     * The motion events of the SD-card timeline.
     */
    void onGetRecordFilesList(int eventType, ArrayList<AlarmRecordTimeBean> alarmRecordTimeBeanList);
}
