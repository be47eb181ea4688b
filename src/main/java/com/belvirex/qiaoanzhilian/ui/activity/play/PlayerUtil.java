package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.os.Environment;
import android.os.StatFs;

import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns the card's recordings and alarm records (seconds of the day) into the spans of the play
 * back time line, and tells how much storage is left for a recording.
 */
public final class PlayerUtil {

    private PlayerUtil() {
    }

    /** Free space of the phone's shared storage, in MB (recording needs more than 300). */
    public static long getAvailableSize() {
        File path = Environment.getExternalStorageDirectory();
        if (path == null || !path.exists()) {
            path = Environment.getDataDirectory();
        }
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    /** Sorts the spans by start time, in place. */
    public static void sortTimePartList(List<NewTimeRuleView.TimePart> list) {
        if (list != null) {
            Collections.sort(list, Comparator.comparingInt(NewTimeRuleView.TimePart::getStartTime));
        }
    }

    /**
     * Sorts the spans and joins those that overlap or touch (a gap of at most one second), so the
     * last span ends where the recordings end.
     */
    public static List<NewTimeRuleView.TimePart> getTimePartListMergeNew(List<NewTimeRuleView.TimePart> list) {
        List<NewTimeRuleView.TimePart> merged = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return merged;
        }
        List<NewTimeRuleView.TimePart> sorted = new ArrayList<>(list);
        sortTimePartList(sorted);
        NewTimeRuleView.TimePart current = null;
        for (NewTimeRuleView.TimePart part : sorted) {
            if (current != null && part.getStartTime() <= current.getEndTime() + 1) {
                current.setEndTime(Math.max(current.getEndTime(), part.getEndTime()));
            } else {
                current = new NewTimeRuleView.TimePart(part.getStartTime(), part.getEndTime());
                merged.add(current);
            }
        }
        return merged;
    }

    /** getTimePartListMergeNew for the older time line's spans. */
    public static List<TimeRuleView.TimePart> getTimePartListMerge(List<TimeRuleView.TimePart> list) {
        List<TimeRuleView.TimePart> merged = new ArrayList<>();
        for (NewTimeRuleView.TimePart part : getTimePartListMergeNew(new ArrayList<NewTimeRuleView.TimePart>(list == null ? new ArrayList<TimeRuleView.TimePart>() : list))) {
            TimeRuleView.TimePart joined = new TimeRuleView.TimePart();
            joined.startTime = part.getStartTime();
            joined.endTime = part.getEndTime();
            merged.add(joined);
        }
        return merged;
    }

    /** The recorded spans of the card's recordings, joined. */
    public static List<NewTimeRuleView.TimePart> getTimePartListByPlayBackVideoNew(List<PlaybackBean> videos) {
        List<NewTimeRuleView.TimePart> parts = new ArrayList<>();
        if (videos != null) {
            for (PlaybackBean video : videos) {
                if (video != null) {
                    parts.add(new NewTimeRuleView.TimePart((int) video.getStartTime(), (int) video.getEndTime()));
                }
            }
        }
        return getTimePartListMergeNew(parts);
    }

    /** The event spans of the alarm records, joined. */
    public static List<NewTimeRuleView.TimePart> getTimePartListRedByAlarmRecordListNew(List<AlarmRecordTimeBean> records) {
        List<NewTimeRuleView.TimePart> parts = new ArrayList<>();
        if (records != null) {
            for (AlarmRecordTimeBean record : records) {
                if (record != null) {
                    parts.add(new NewTimeRuleView.TimePart((int) record.getStartTime(), (int) record.getEndTime()));
                }
            }
        }
        return getTimePartListMergeNew(parts);
    }

    /** getTimePartListByPlayBackVideoNew for the older time line. */
    public static List<TimeRuleView.TimePart> getTimePartListByPlayBackVideo(List<PlaybackBean> videos) {
        return toTimeParts(getTimePartListByPlayBackVideoNew(videos));
    }

    /** getTimePartListRedByAlarmRecordListNew for the older time line. */
    public static List<TimeRuleView.TimePart> getTimePartListRedByAlarmRecordList(List<AlarmRecordTimeBean> records) {
        return toTimeParts(getTimePartListRedByAlarmRecordListNew(records));
    }

    private static List<TimeRuleView.TimePart> toTimeParts(List<NewTimeRuleView.TimePart> parts) {
        List<TimeRuleView.TimePart> out = new ArrayList<>();
        for (NewTimeRuleView.TimePart part : parts) {
            TimeRuleView.TimePart old = new TimeRuleView.TimePart();
            old.startTime = part.getStartTime();
            old.endTime = part.getEndTime();
            out.add(old);
        }
        return out;
    }

    /**
     * Adds the recordings of one packet of the card's answer (searchStartTime: the day's zero hour,
     * in seconds) to the list and returns the list with them.
     */
    public static List<PlaybackBean> getPlayBackVideo(List<PlaybackBean> list, byte[] data, long searchStartTime) {
        ArrayList<PlaybackBean> all = list == null ? new ArrayList<>() : new ArrayList<>(list);
        return com.belvirex.androidmysdk.util.PlayerUtil.getPlayBackVideo(all, data, searchStartTime);
    }

    /** Adds the detected events of one packet of the card's answer to the list and returns it. */
    public static List<AlarmRecordTimeBean> getDetectEventsList(List<AlarmRecordTimeBean> list, byte[] data,
                                                                long searchStartTime, String searchDate) {
        List<AlarmRecordTimeBean> all = list == null ? new ArrayList<>() : list;
        all.addAll(com.belvirex.androidmysdk.util.PlayerUtil.getDetectEventsList(data, searchStartTime, true, false));
        return all;
    }

    /** Sorts the recordings by start time, in place. */
    public static void sort(List<PlaybackBean> list) {
        if (list != null) {
            com.belvirex.androidmysdk.util.PlayerUtil.sort(list);
        }
    }

    /** Sorts the records by start time, in place. */
    public static void sortAlarmRecordBeanList(List<AlarmRecordTimeBean> list) {
        if (list != null) {
            com.belvirex.androidmysdk.util.PlayerUtil.sortAlarmRecordBeanList(list);
        }
    }

    /** The playback speeds as numbers: "1X", "2X", "16X" give 1, 2, 16; a speed without a number is left out. */
    public static List<Integer> toMultiples(List<String> speeds) {
        List<Integer> multiples = new ArrayList<>();
        if (speeds != null) {
            for (String speed : speeds) {
                String digits = speed == null ? "" : speed.replaceAll("[^0-9]", "");
                if (!digits.isEmpty()) {
                    multiples.add(Integer.parseInt(digits));
                }
            }
        }
        return multiples;
    }
}
