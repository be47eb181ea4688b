package com.belvirex.qiaoanzhilian.ui.activity.helper;

import android.view.View;
import android.widget.ImageView;

import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a card playback's detection events by type and draws those of the selected type (or all)
 * in red on the time lines, only where a recording exists.
 */
public class DetectEventHelper {
    /** The events of every type, in the order they arrived. */
    public final ArrayList<AlarmRecordTimeBean> mAllEventList = new ArrayList<>();
    private final Map<Integer, List<AlarmRecordTimeBean>> mEventsByType = new HashMap<>();
    private final List<PlaybackBean> mAllBeanList = new ArrayList<>();

    /** The day's recordings: events are drawn only inside them. */
    public void setAllBeanList(List<PlaybackBean> list) {
        mAllBeanList.clear();
        if (list != null) mAllBeanList.addAll(list);
    }

    /** The events of one type, replacing the ones it had, then the time lines redrawn. */
    public void setBackDetectEventBg(int eventType, int selectedType, List<AlarmRecordTimeBean> events,
                                     NewTimeRuleView port, NewTimeRuleView land) {
        List<AlarmRecordTimeBean> old = mEventsByType.remove(eventType);
        if (old != null) mAllEventList.removeAll(old);
        List<AlarmRecordTimeBean> copy = new ArrayList<>();
        if (events != null) copy.addAll(events);
        mEventsByType.put(eventType, copy);
        mAllEventList.addAll(copy);
        redrawClippedDetections(selectedType, port, land);
    }

    public void replaceDetectEventBg(int eventType, int selectedType, List<AlarmRecordTimeBean> events,
                                     NewTimeRuleView port, NewTimeRuleView land) {
        setBackDetectEventBg(eventType, selectedType, events, port, land);
    }

    /** New events of one type added to the ones it had. */
    public void appendDetectEventBg(int eventType, int selectedType, List<AlarmRecordTimeBean> events,
                                    NewTimeRuleView port, NewTimeRuleView land) {
        List<AlarmRecordTimeBean> list = mEventsByType.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            mEventsByType.put(eventType, list);
        }
        if (events != null) {
            list.addAll(events);
            mAllEventList.addAll(events);
        }
        redrawClippedDetections(selectedType, port, land);
    }

    /** Draws the selected type's events, cut to the recorded spans. */
    public void redrawClippedDetections(int selectedType, NewTimeRuleView port, NewTimeRuleView land) {
        List<NewTimeRuleView.TimePart> parts = clip(PlayerUtil.getTimePartListRedByAlarmRecordListNew(
                getCurrentSelectedEventList(selectedType)));
        if (port != null) port.setTimePartRedList(parts);
        if (land != null) land.setTimePartRedList(parts);
    }

    /** Shows only the selected type on the time lines, and in the event list when it is shown. */
    public void filterEventByType(int selectedType, boolean isEventListMode, EventListMode eventListMode,
                                  NewTimeRuleView port, NewTimeRuleView land) {
        redrawClippedDetections(selectedType, port, land);
        if (isEventListMode && eventListMode != null) {
            eventListMode.setEventListData(getCurrentSelectedEventList(selectedType));
        }
    }

    /** The events of the selected type (every type for allEventsCode), earliest first. */
    public List<AlarmRecordTimeBean> getCurrentSelectedEventList(int selectedType) {
        List<AlarmRecordTimeBean> list = new ArrayList<>();
        if (selectedType == GetEventType.allEventsCode) {
            list.addAll(mAllEventList);
        } else if (mEventsByType.get(selectedType) != null) {
            list.addAll(mEventsByType.get(selectedType));
        }
        Collections.sort(list, (a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        return list;
    }

    /** Forgets the events; the time lines are cleared by the caller. */
    public void clearTimeRuleColor() {
        mEventsByType.clear();
        mAllEventList.clear();
    }

    /** The filter button: plain for all events, marked while one type is filtered. */
    public void setFilterBg(ImageView ivScreen, View layoutScreen, int selectedType) {
        ivScreen.setImageResource(selectedType == GetEventType.allEventsCode ? R.drawable.ic_screen : R.drawable.ic_screen2);
        layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
    }

    public void release() {
        clearTimeRuleColor();
        mAllBeanList.clear();
    }

    /** The parts of the event spans that lie inside a recording; all of them when none is known. */
    private List<NewTimeRuleView.TimePart> clip(List<NewTimeRuleView.TimePart> events) {
        if (mAllBeanList.isEmpty()) return events;
        List<NewTimeRuleView.TimePart> clipped = new ArrayList<>();
        for (NewTimeRuleView.TimePart record : PlayerUtil.getTimePartListByPlayBackVideoNew(mAllBeanList)) {
            for (NewTimeRuleView.TimePart event : events) {
                int start = Math.max(record.getStartTime(), event.getStartTime());
                int end = Math.min(record.getEndTime(), event.getEndTime());
                if (start < end) clipped.add(new NewTimeRuleView.TimePart(start, end));
            }
        }
        return PlayerUtil.getTimePartListMergeNew(clipped);
    }
}
