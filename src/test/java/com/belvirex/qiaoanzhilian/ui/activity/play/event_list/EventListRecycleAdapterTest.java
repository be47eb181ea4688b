/*
 * Checks EventListRecycleAdapter on a three-item list with an hour header at position 0 and events
 * at 1 and 2. It covers finding the event that contains a played time and keeping only one event
 * checked. load() fills the list and logs each onUpEventListPostionClick report as
 * position:begin-end in found; the other callbacks do nothing.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.event_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The card's event list: hour headers and events, the checked event, finding the event being played. */
@RunWith(RobolectricTestRunner.class)
public class EventListRecycleAdapterTest {

    /**
     * Builds an event from its begin and end times, in the same seconds as the played times passed
     * to the adapter.
     */
    private static EventListInfo.VideoContent event(long begin, long end) {
        EventListInfo.VideoContent content = new EventListInfo.VideoContent();
        content.setBeginTime(begin);
        content.setEndTime(end);
        return content;
    }

    /**
     * first spans 3600 to 3630 and second 3700 to 3760, leaving a gap from 3630 to 3700; JUnit
     * builds a new instance for each test, so none of this state carries over.
     */
    private final EventListInfo.VideoContent first = event(3600, 3630);
    private final EventListInfo.VideoContent second = event(3700, 3760);
    private final EventListRecycleAdapter adapter = new EventListRecycleAdapter(RuntimeEnvironment.getApplication());
    private final List<String> found = new ArrayList<>();

    private void load() {
        EventListInfo hour = new EventListInfo();
        hour.setTimeTitle("01:00");
        adapter.setItems(new ArrayList<>(Arrays.asList(hour, first, second)));
        adapter.setOnItemClickListener(new EventListRecycleAdapter.OnItemClickListener() {
            @Override
            public void onIsSelect() {
            }

            @Override
            public void onUpEventListPostionClick(int position, long currentTime, long endTime) {
                found.add(position + ":" + currentTime + "-" + endTime);
            }

            @Override
            public void onItemClick(View itemView, int position, long currentTimeS, long endTimeS, EventListInfo.VideoContent videoContent) {
            }
        });
    }

    @Test
    public void theEventHoldingThePlayedTimeIsFoundAgain() {
        load();
        adapter.setUpEventListPostion(3720);
        // 3720 lies inside second and reports position 2 with its bounds; 3650 falls in the gap
        // and reports nothing, so found holds a single entry.
        adapter.setUpEventListPostion(3650);
        assertEquals(Arrays.asList("2:3700-3760"), found);
    }

    @Test
    public void oneEventIsCheckedAtATime() {
        load();
        adapter.setPosition(1, false);
        // The event at 1 is checked first; checking 2 clears it, and unchecking 2 leaves neither
        // checked.
        adapter.updateCheckUI(2, true, false);
        assertFalse(first.isTure());
        assertTrue(second.isTure());
        adapter.updateCheckUI(2, false, false);
        assertFalse(second.isTure());
    }
}
