package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.PlaybackBean;

import java.util.ArrayList;

public interface MYGetRecordFilesListListener {
    /**
     * The SD-card recordings of the searched day; searchZeroTime is that day's midnight (ms).
     */
    void onGetRecordFilesList(ArrayList<PlaybackBean> playbackBeanList, long searchZeroTime);
}
