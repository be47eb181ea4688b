package com.belvirex.lib_common_ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The week plan grid reads each period "HH:mm-HH:mm" as hours of the day. */
public class ScheduleViewTest {

    @Test
    public void readsPeriodsAndRunsAnEndBeforeTheStartToMidnight() {
        assertArrayEquals(new float[]{8f, 12.5f}, ScheduleView.parse("08:00-12:30"), 0.001f);
        assertArrayEquals(new float[]{22f, 24f}, ScheduleView.parse("22:00-06:00"), 0.001f);
        assertArrayEquals(new float[]{0f, 24f}, ScheduleView.parse("00:00-00:00"), 0.001f);
        assertNull(ScheduleView.parse("all day"));
    }
}
