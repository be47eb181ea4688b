package com.belvirex.qiaoanzhilian.ali.local_mode.data;

import java.util.List;

/**
 * One page of the recordings a camera in local mode holds on its card for a time window, as it
 * answers (Gson): listInfo the recordings (start in seconds since the epoch, length in seconds),
 * endflag 1 on the last page, 0 when more follow.
 */
public class RecordListData {
    private int endflag;
    private List<ListInfoBean> listInfo;

    public int getEndflag() {
        return endflag;
    }

    public List<ListInfoBean> getListInfo() {
        return listInfo;
    }

    public static class ListInfoBean {
        private long startTime;
        private long recordeDuration;

        public long getStartTime() {
            return startTime;
        }

        public long getRecordeDuration() {
            return recordeDuration;
        }
    }
}
