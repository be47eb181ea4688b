/*
 * Feeds event lists to DetectEventHelper and checks what getCurrentSelectedEventList returns for a
 * given code. A later reply for one first-argument value replaces only that value's events, and
 * clearTimeRuleColor empties everything.
 */
package com.belvirex.qiaoanzhilian.ui.activity.helper;

import static org.junit.Assert.assertEquals;

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class DetectEventHelperTest {

    private static AlarmRecordTimeBean event(long start, long end) {
        AlarmRecordTimeBean bean = new AlarmRecordTimeBean();
        bean.setStartTime(start);
        bean.setEndTime(end);
        return bean;
    }

    @Test
    public void eventsAreKeptByTypeAndAReplyReplacesItsType() {
        DetectEventHelper helper = new DetectEventHelper();
        // Two calls with different first arguments, both made under the all-events code; their
        // events are kept side by side.
        helper.setBackDetectEventBg(1, GetEventType.allEventsCode, Arrays.asList(event(50, 60)), null, null);
        helper.setBackDetectEventBg(2, GetEventType.allEventsCode, Arrays.asList(event(10, 20)), null, null);

        // The combined list is ordered by start time, so event 10 comes before event 50 even
        // though it was added second.
        List<AlarmRecordTimeBean> all = helper.getCurrentSelectedEventList(GetEventType.allEventsCode);
        assertEquals(2, all.size());
        assertEquals(10, all.get(0).getStartTime());
        assertEquals(1, helper.getCurrentSelectedEventList(1).size());
        // A code no event was stored under gives an empty list.
        assertEquals(0, helper.getCurrentSelectedEventList(3).size());

        // A new list for first argument 1 replaces that group's single event: 1 event under 2 plus
        // 2 new ones makes 3.
        helper.setBackDetectEventBg(1, 1, Arrays.asList(event(70, 80), event(90, 95)), null, null);
        assertEquals(3, helper.mAllEventList.size());
        assertEquals(70, helper.getCurrentSelectedEventList(1).get(0).getStartTime());

        // After clearing, even the all-events code yields nothing.
        helper.clearTimeRuleColor();
        assertEquals(0, helper.getCurrentSelectedEventList(GetEventType.allEventsCode).size());
    }
}
