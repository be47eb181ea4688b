package com.belvirex.qiaoanzhilian.ali.local_mode.data;

import java.util.List;

/**
 * One page of the alarms a camera in local mode recorded in a time window, as it answers (Gson):
 * stAlarm the alarms (start in seconds since the epoch), endflag 1 on the last page, 0 when more
 * follow.
 */
public class AlarmTimeListData {
    private int endflag;
    private List<AlarmTime> stAlarm;

    public int getEndflag() {
        return endflag;
    }

    public List<AlarmTime> getStAlarm() {
        return stAlarm;
    }

    public static class AlarmTime {
        private long startTime;

        public long getStartTime() {
            return startTime;
        }
    }
}
