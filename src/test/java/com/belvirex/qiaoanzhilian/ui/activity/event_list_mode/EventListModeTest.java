/*
 * Feeds raw alarm events to EventListMode and checks the flattened row list it builds for
 * EventListRecycleAdapter. Hour header objects and event objects are mixed in that list, and the
 * adapter reports a row type for each.
 */
package com.belvirex.qiaoanzhilian.ui.activity.event_list_mode;

import static org.junit.Assert.assertEquals;

import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListInfo;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The card's event list: newest hour first, each hour's header followed by its events, newest first. */
@RunWith(RobolectricTestRunner.class)
public class EventListModeTest {

    /**
     * Each event ends 20 units after it starts; only the start affects grouping and order.
     */
    private static AlarmRecordTimeBean event(long start) {
        AlarmRecordTimeBean bean = new AlarmRecordTimeBean();
        bean.setStartTime(start);
        bean.setEndTime(start + 20);
        return bean;
    }

    @Test
    public void eventsAreGroupedUnderTheirHourNewestFirst() {
        EventListRecycleAdapter adapter = new EventListRecycleAdapter(RuntimeEnvironment.getApplication());
        EventListMode mode = new EventListMode(adapter);
        // Read as seconds of the day, 33000 falls in hour 9 (33000 / 3600 ≈ 9.17). Both 50733 and
        // 52200 fall in hour 14 (about 14.09 and 14.5). They are passed oldest first, so any
        // newest-first order comes from the mode itself.
        mode.setEventListData(new ArrayList<>(Arrays.asList(event(33000), event(50733), event(52200))));

        List<String> rows = new ArrayList<>();
        // mShowList holds EventListInfo objects for headers and EventListInfo.VideoContent objects
        // for events. Each row is turned into its title or its begin time, so the order can be
        // compared as strings.
        for (Object item : mode.mShowList) {
            rows.add(item instanceof EventListInfo ? ((EventListInfo) item).getTimeTitle()
                    : String.valueOf(((EventListInfo.VideoContent) item).getBeginTime()));
        }
        // Expected order: hour 14 before hour 9, and within hour 14, 52200 before 50733.
        assertEquals(Arrays.asList("14:00", "52200", "50733", "09:00", "33000"), rows);
        assertEquals(5, adapter.getItemCount());
        assertEquals(EventListRecycleAdapter.TYPE_TITLE, adapter.getItemViewType(0)); // an hour's header fills a row
        // The row right after a header is an event row.
        assertEquals(EventListRecycleAdapter.TYPE_CONTENT, adapter.getItemViewType(1));
    }
}
