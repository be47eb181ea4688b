/*
 * Tracks the boundaries of recorded segments on a playback timeline and decides on each time tick
 * whether to stay put, jump to the next segment's start, or report that no further video exists.
 * Alarm events and playback records are both reduced to start/end Segment pairs, so one boundary
 * scan serves both modes. updateSegmentBoundary sets currentEndTime, nextStartTime and lastEvent,
 * and playNextInternal reads them, so a seek or list change should go through prepareSeek,
 * onSeekChange or onSeekChangeGlobal before ticks resume. Results reach the caller only through
 * OnNextPlayCallBack.
 */
package com.belvirex.qiaoanzhilian.ui.activity.helper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;

import java.util.ArrayList;
import java.util.List;

public class PlayNextVideoHelper implements DefaultLifecycleObserver {

    public static final String TAG = "PlayNextVideoHelper";

    /**
     * Compared against differences of the time argument, so it shares that argument's unit rather
     * than wall-clock time.
     */
    private static final long STALE_PLAYBACK_TIME_SEC = 30L;
    /**
     * Wall-clock window, read with System.currentTimeMillis, during which far-off ticks after
     * onManualSeek are dropped.
     */
    private static final long MANUAL_SEEK_SETTLING_MS = 4000L;

    public static final class Segment {
        public final long startTime;
        public final long endTime;

        public Segment(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * Last gun2Time accepted as having moved; each tick is compared against it with a tolerance
     * below 1.
     */
    private long mPreGun2Time;
    private long mPreTime;
    // own current segment end boundary, used to filter stale live callback
    private long currentEndTime;
    // next event's start time
    private long nextStartTime;
    // is last event
    private boolean lastEvent = false;
    // rule time right after a manual seek, stale playback callbacks are ignored
    private long manualSeekRuleTime = -1;
    // within this ms window after manual seek, stale playback callbacks are ignored
    private long manualSeekSettlingUntilMs = 0;

    private final OnNextPlayCallBack mOnNextPlayCallBack;

    public PlayNextVideoHelper(OnNextPlayCallBack callBack) {
        mOnNextPlayCallBack = callBack;
    }

    /**
     * Ticks inside the manual-seek window that lie past the stale limit from the seek target are
     * dropped first; then, if gun2Time has not moved and time is still before the current segment
     * end, nothing happens.
     */
    public void onTimeChange(boolean globalAll, List<AlarmRecordTimeBean> events, List<PlaybackBean> playbacks, long gun2Time, long time) {

        if (isStalePlaybackTime(time)) {
            return;
        }

        // A moved gun2Time is recorded and lets the tick through even while time is still inside
        // the current segment.
        if (!gunTimeNotGo(gun2Time)) {
            mPreGun2Time = gun2Time;
        } else {
            // already played, wait for end
            if (time < currentEndTime) {
                return;
            }
        }

        // t is 0 while still inside the current segment, -1 after the last segment, or the next
        // segment start; computing it may advance the stored boundary.
        long t = playNextForMode(globalAll, events, playbacks, time);
        handlePlayCallback(globalAll, events, playbacks, gun2Time, time, t);
    }

    private boolean gunTimeNotGo(long gun2Time) {
        return Math.abs(gun2Time - mPreGun2Time) < 1;
    }

    private void handlePlayCallback(boolean globalAll, List<AlarmRecordTimeBean> events, List<PlaybackBean> playbacks, long gun2Time, long time, long t) {
        // Only forward jumps are sent; a target at or before time means the stored boundary lags
        // the real position and must be rebuilt from time. A t of 0 matches no branch and does
        // nothing.
        if (t > 0 && t > time && couldSeek(time, t)) {
            mPreTime = time;
            mPreGun2Time = gun2Time;
            if (mOnNextPlayCallBack != null) {
                mOnNextPlayCallBack.onPlayBack(t);
            }
        } else if (t > 0 && t <= time) { // video end
            prepareNextSeek(globalAll, events, playbacks, gun2Time, time);
        } else if (t < 0) {
            if (mOnNextPlayCallBack != null) {
                mOnNextPlayCallBack.onTimeNoVideo();
            }
        }
    }

    /**
     * Returns false when no seek is pending or the settling window has lapsed, clearing the
     * pending target on lapse so later ticks return at the first check. Within the window a tick
     * more than 30 from the target is stale: target 1000 drops 1031 and 969 but keeps 1030.
     */
    private boolean isStalePlaybackTime(long time) {
        if (manualSeekRuleTime < 0) {
            return false;
        }
        if (System.currentTimeMillis() > manualSeekSettlingUntilMs) {
            manualSeekRuleTime = -1;
            return false;
        }
        return Math.abs(time - manualSeekRuleTime) > STALE_PLAYBACK_TIME_SEC;
    }

    private long playNextForMode(boolean globalAll, List<AlarmRecordTimeBean> events, List<PlaybackBean> playbacks, long time) {
        return globalAll ?
                playNextNewGlobal(playbacks, time)
                : playNextNew(events, time);
    }

    /**
     * Returns 0 before currentEndTime, -1 once past the end with lastEvent set, otherwise the
     * stored next start, after rebuilding the boundary around that start. With [100,200],
     * [300,400], end 200 and next 300: time 250 returns 300 and sets end 400 with lastEvent true;
     * a later time 400 returns -1.
     */
    private long playNextInternal(long time, List<Segment> eventList) {
        if (time < currentEndTime) {
            return 0;
        } else {
            if (lastEvent) {
                return -1;
            }
            long nextTime = nextStartTime;
            updateSegmentBoundary(eventList, nextTime);
            return nextTime;
        }
    }

    public long playNextNew(List<AlarmRecordTimeBean> eventList, long time) {
        return playNextInternal(time, toAlarmSegments(eventList));
    }

    public long playNextNewGlobal(List<PlaybackBean> eventList, long time) {
        return playNextInternal(time, toPlaybackSegments(eventList));
    }

    /**
     * Empty input clears everything. Before the first segment, end and next come from that
     * segment. Inside a segment or the gap after it, end is that segment's end and next the
     * following start; inside the last segment next is its own start and lastEvent is true, as it
     * is at or past the last end. The scan relies on segments sorted by start and not overlapping.
     */
    private void updateSegmentBoundary(List<Segment> eventList, long time) {
        if (eventList.isEmpty()) {
            currentEndTime = 0;
            nextStartTime = 0;
            lastEvent = false;
        } else {
            lastEvent = false;
            Segment current = eventList.get(0);
            if (time < current.startTime) {// before first segment
                currentEndTime = current.endTime;
                nextStartTime = current.startTime;
                // A single segment has no successor, so reaching its end must end playback.
                lastEvent = eventList.size() == 1;
                return;
            } else {  // in segment or between segments
                for (int i = 0; i < eventList.size(); i++) {
                    current = eventList.get(i);
                    Segment next = i + 1 < eventList.size() ?
                            eventList.get(i + 1) : current;
                    // Only true at the final index, where next falls back to current.
                    if (current == next) {
                        lastEvent = true;
                    }
                    if (time >= current.startTime && time < current.endTime) {// within current segment
                        currentEndTime = current.endTime;
                        nextStartTime = next.startTime;
                        return;
                    } else if (i + 1 < eventList.size()) {
                        if (time >= current.endTime && time < next.startTime) {// in gap between segments
                            currentEndTime = current.endTime;
                            nextStartTime = next.startTime;
                            return;
                        }
                    }
                }
                // at or after last segment end
                current = eventList.get(eventList.size() - 1);
                if (time >= current.endTime) {
                    lastEvent = true;
                    currentEndTime = current.endTime;
                    nextStartTime = current.startTime;
                }
            }
        }
    }

    /**
     * Reached when the target is not ahead of time, e.g. after a jump past a gap. With [100,200],
     * [300,400], [500,600], end 200, next 300 and time 450, the first pass returned 300;
     * rebuilding at 450 gives end 400 and next 500, so this pass plays 500. Inside a segment the
     * second pass returns 0 and nothing is sent.
     */
    private void prepareNextSeek(boolean globalAll, List<AlarmRecordTimeBean> events, List<PlaybackBean> playbacks, long gun2Time, long time) {
        prepareSeek(globalAll, events, playbacks, time);
        long t = playNextForMode(globalAll, events, playbacks, time);
        if (t > 0 && t > time && couldSeek(time, t)) {
            mPreTime = time;
            mPreGun2Time = gun2Time;
            if (mOnNextPlayCallBack != null) {
                mOnNextPlayCallBack.onPlayBack(t);
            }
        } else if (t < 0) {
            if (mOnNextPlayCallBack != null) {
                mOnNextPlayCallBack.onTimeNoVideo();
            }
        }
    }

    public void onSeekChangeGlobal(List<PlaybackBean> eventList, long time) {
        updateSegmentBoundary(toPlaybackSegments(eventList), time);
    }

    /**
     * Resynchronises at time and then asks for the next target, so it returns 0 inside a segment
     * and otherwise moves the stored boundary on to the segment it returns.
     */
    public long peekNextSegment(boolean globalAll, List<AlarmRecordTimeBean> events, List<PlaybackBean> playbacks, long time) {
        prepareSeek(globalAll, events, playbacks, time);
        return globalAll ?
                playNextNewGlobal(playbacks, time)
                : playNextNew(events, time);
    }

    public void onSeekChange(List<AlarmRecordTimeBean> eventList, long time) {
        updateSegmentBoundary(toAlarmSegments(eventList), time);
    }

    /**
     * Opens the settling window and zeroes the stored gun2Time, so the next gun2Time of magnitude
     * 1 or more counts as moved.
     */
    public void onManualSeek(long ruleTime) {
        manualSeekRuleTime = ruleTime;
        manualSeekSettlingUntilMs = System.currentTimeMillis() + MANUAL_SEEK_SETTLING_MS;
        mPreTime = 0;
        mPreGun2Time = 0;
    }

    public void onEventChange(List<AlarmRecordTimeBean> eventList, long time) {
        onSeekChange(eventList, time);
    }

    public long getSegmentEndTime() {
        return currentEndTime;
    }

    public void prepareSeek(boolean globalAll, List<AlarmRecordTimeBean> events, List<PlaybackBean> playbacks, long time) {
        if (globalAll) {
            onSeekChangeGlobal(playbacks, time);
        } else {
            onSeekChange(events, time);
        }
    }

    public void onTimeChange(List<AlarmRecordTimeBean> eventList, long gun2Time, long time) {
        onTimeChange(false, eventList, null, gun2Time, time);
    }

    public interface OnNextPlayCallBack {
        void onPlayBack(long nextTime);

        void onTimeNoVideo();
    }

    //判断是否可以做Seek
    private boolean couldSeek(long time, long t) {
        return t != time;
    }

    /**
     * 根据当前的时间轴判断是否可以Seek或者SeekNext;
     */
    public static long seekOrNextGlobal(List<PlaybackBean> eventList, long time) {
        // Returns time itself when it falls inside a bean, that bean's start when time precedes
        // it, the following bean's start when time sits in the gap after it, and -1 for a null or
        // empty list or a time at or past the last end. Null beans are skipped but still advance
        // i, keeping nextIndex on list positions. With [100,200], [300,400], time 250 gives 300
        // and 450 gives -1.
        if (eventList != null && !eventList.isEmpty()) {
            int i = 0;
            boolean isOriginOrNext = false;   //是否可以移动到下一个位置
            for (PlaybackBean alarmRecordTimeBean : eventList) {
                if (null != alarmRecordTimeBean) {
                    if (time < alarmRecordTimeBean.startTime) {
                        time = alarmRecordTimeBean.startTime;
                        isOriginOrNext = true;
                        break;
                    } else if (time < alarmRecordTimeBean.endTime) {
                        isOriginOrNext = true;
                        break;
                    }
                    int nextIndex = i + 1;
                    // At the last index the next bean is the current one, whose start time is
                    // already passed, so no jump results.
                    if (nextIndex >= eventList.size()) {
                        nextIndex = eventList.size() - 1;
                    }
                    PlaybackBean nextBean = eventList.get(nextIndex);
                    if (nextBean != null && time < nextBean.startTime) {
                        time = nextBean.startTime;
                        isOriginOrNext = true;
                        break;
                    }
                }
                i++;
            }
            if (isOriginOrNext) {
                return time;
            }
        }
        return -1;
    }

    /**
     * 根据当前的时间轴判断是否可以Seek或者SeekNext;
     */
    public static long seekOrNext(List<AlarmRecordTimeBean> eventList, long time) {
        // Same rules as seekOrNextGlobal, applied to alarm event beans.
        if (eventList != null && !eventList.isEmpty()) {
            int i = 0;
            boolean isOriginOrNext = false;   //是否可以移动到下一个位置
            for (AlarmRecordTimeBean alarmRecordTimeBean : eventList) {
                if (null != alarmRecordTimeBean) {
                    if (time < alarmRecordTimeBean.startTime) {
                        time = alarmRecordTimeBean.startTime;
                        isOriginOrNext = true;
                        break;
                    } else if (time < alarmRecordTimeBean.endTime) {
                        isOriginOrNext = true;
                        break;
                    }
                    int nextIndex = i + 1;
                    if (nextIndex >= eventList.size()) {
                        nextIndex = eventList.size() - 1;
                    }
                    AlarmRecordTimeBean nextBean = eventList.get(nextIndex);
                    if (nextBean != null && time < nextBean.startTime) {
                        time = nextBean.startTime;
                        isOriginOrNext = true;
                        break;
                    }
                }
                i++;
            }
            if (isOriginOrNext) {
                return time;
            }
        }
        return -1;
    }

    /**
     * Keeps input order without sorting; a null list gives an empty list, which
     * updateSegmentBoundary turns into a cleared boundary.
     */
    private static List<Segment> toAlarmSegments(List<AlarmRecordTimeBean> eventList) {
        List<Segment> segments = new ArrayList<>();
        if (eventList == null) {
            return segments;
        }
        for (AlarmRecordTimeBean bean : eventList) {
            if (bean != null) {
                segments.add(new Segment(bean.startTime, bean.endTime));
            }
        }
        return segments;
    }

    private static List<Segment> toPlaybackSegments(List<PlaybackBean> eventList) {
        List<Segment> segments = new ArrayList<>();
        if (eventList == null) {
            return segments;
        }
        for (PlaybackBean bean : eventList) {
            if (bean != null) {
                segments.add(new Segment(bean.startTime, bean.endTime));
            }
        }
        return segments;
    }

}
