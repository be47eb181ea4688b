/*
 * Supports a playback time ruler. Two static helpers move a timestamp into the first recorded
 * segment that covers it or starts after it, and an instance drives a one-second tick. start
 * schedules a Timer whose ticks are posted to the main looper, pauseOrStart suppresses the
 * listener call without stopping the ticks, and destroy cancels the Timer.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeRuleUtil {

    private TimeRuleListener timeRuleListener;
    private boolean isPause = false;
    private Timer timer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TimeRuleUtil(Activity activity) {
    }

    /**
     * 查询当前时间是否在录像片段裡面，在直接返回时间戳。不存在录像区间就进行快进到下一个区间點。
     */
    public static long seekOrNext(List<AlarmRecordTimeBean> alarmRecordTimeBeanList, long currentTimeStamp) {
        // Walks the list in order and stops at the first non-null segment that settles the answer.
        // -1 means the list is null or empty, or the time lies past every segment checked. With
        // segments [10, 20) and [30, 40), time 15 stays 15, 25 jumps to 30 and 45 gives -1.
        boolean isOk = false;
        if (alarmRecordTimeBeanList == null || alarmRecordTimeBeanList.isEmpty()) {
            return -1;
        }
        // i tracks the list index, counting null entries too, so i + 1 names the following
        // element.
        int i = 0;
        for (AlarmRecordTimeBean model : alarmRecordTimeBeanList) {
            if (model == null) {
                i++;
                continue;
            }
            if (currentTimeStamp < model.startTime) {
                currentTimeStamp = model.startTime;
                isOk = true;
                break;
            }

            if (currentTimeStamp < model.endTime) {
                isOk = true;
                break;
            } else {
                // Past this segment's end, the next element's start is checked directly; on the
                // last element j is clamped to that element, whose start the time has already
                // passed.
                int j = i + 1;
                if (j >= alarmRecordTimeBeanList.size()) {
                    j = alarmRecordTimeBeanList.size() - 1;
                }

                if (currentTimeStamp < alarmRecordTimeBeanList.get(j).startTime) {
                    currentTimeStamp = alarmRecordTimeBeanList.get(j).startTime;
                    isOk = true;
                    break;
                }
            }

            i++;
        }

        if (isOk) {
            return currentTimeStamp;
        } else {
            return -1;
        }
    }

    /**
     * Same walk as seekOrNext, over PlaybackBean segments with startTime and endTime.
     */
    public static long seekOrNextGlobal(List<PlaybackBean> list,
                                        long currentTimeStamp) {
        boolean isOk = false;
        if (list == null || list.isEmpty()) {
            return -1;
        }
        int i = 0;
        for (PlaybackBean model : list) {
            if (model == null) {
                i++;
                continue;
            }
            if (currentTimeStamp < model.startTime) {
                currentTimeStamp = model.startTime;
                isOk = true;
                break;
            }

            if (currentTimeStamp < model.endTime) {
                isOk = true;
                break;
            } else {
                int j = i + 1;
                if (j >= list.size()) {
                    j = list.size() - 1;
                }
                if (currentTimeStamp < list.get(j).startTime) {
                    currentTimeStamp = list.get(j).startTime;
                    isOk = true;
                    break;
                }
            }
            i++;
        }

        if (isOk) {
            return currentTimeStamp;
        } else {
            return -1;
        }
    }

    /**
     * Whether a time of the day's ruler (seconds from midnight) lies past its end, the day's last
     * second: no recording of that day can play there.
     */
    public boolean validateIsEnd(long timeOfDay) {
        // For example, 86399 gives false and 86400 (24 × 3600) gives true.
        return timeOfDay >= 24 * 3600;
    }

    public void destroy() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void pauseOrStart(boolean isPause) {
        this.isPause = isPause;
    }

    /**
     * Each call makes a new Timer that fires at once and then every 1000 ms on the Timer's thread;
     * the body is posted to the main looper so the listener runs there.
     */
    public void start(TimeRuleListener timeRuleListener) {
        this.timeRuleListener = timeRuleListener;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the pause flag at tick time, so pausing skips callbacks but keeps
                        // the schedule; the listener used is the one passed to this start call.
                        if (!isPause) {
                            if (timeRuleListener != null) {
                                timeRuleListener.onTimeRuleScheduleListener();
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    public interface TimeRuleListener {
        void onTimeRuleScheduleListener();
    }
}
