package com.belvirex.qiaoanzhilian.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.common.bean.base.TimePlanBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** How an added or edited period is checked against a weekly plan and turned into the plan sent to the device. */
public class TimePeriodSetActivityTest {

    private static TimePlanBean plan(String start, String end, Integer... days) {
        return new TimePlanBean(start, end, Arrays.asList(days));
    }

    private final TimePlanBean morning = plan("08:00", "12:00", 1, 3);
    private final TimePlanBean evening = plan("18:00", "22:00", 1, 2, 3, 4, 5, 6, 7);
    private final List<TimePlanBean> plans = Arrays.asList(morning, evening);

    @Test
    public void aPeriodOverlapsOnlyAnotherPeriodOfTheSameDay() {
        assertTrue(TimePeriodSetActivity.overlaps(plans, null, plan("11:00", "13:00", 3)));
        assertFalse(TimePeriodSetActivity.overlaps(plans, null, plan("11:00", "13:00", 2)));
        assertFalse(TimePeriodSetActivity.overlaps(plans, null, plan("12:00", "18:00", 1)));
        // an edited period is not checked against its old self
        assertFalse(TimePeriodSetActivity.overlaps(plans, morning, plan("09:00", "12:30", 1, 3)));
    }

    @Test
    public void theScheduleListsEachDaysPeriodsAndTheDaysThatHaveAny() {
        ScheduleBean added = TimePeriodSetActivity.buildSchedule(plans, null, plan("13:00", "14:00", 2));
        assertEquals(Arrays.asList("08:00-12:00", "18:00-22:00"), added.getWeek1());
        assertEquals(Arrays.asList("18:00-22:00", "13:00-14:00"), added.getWeek2());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), added.getWeek());

        ScheduleBean edited = TimePeriodSetActivity.buildSchedule(Collections.singletonList(morning), morning,
                plan("09:00", "10:00", 5));
        assertEquals(Collections.emptyList(), edited.getWeek1());
        assertEquals(Collections.singletonList("09:00-10:00"), edited.getWeek5());
        assertEquals(Collections.singletonList(5), edited.getWeek());
    }
}
