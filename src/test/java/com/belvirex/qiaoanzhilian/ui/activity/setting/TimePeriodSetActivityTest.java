/*
 * Exercises TimePeriodSetActivity's static overlaps and buildSchedule helpers, then drives the
 * screen itself through its time pickers, day checkboxes and save button. The fixtures are a
 * morning plan on days 1 and 3 and an evening plan on all seven days. overlaps takes the existing
 * plans, the plan being edited (null when adding) and the candidate period. buildSchedule takes
 * the same three and returns the ScheduleBean that the screen hands back under set_plan_time.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.common.bean.base.TimePlanBean;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** How an added or edited period is checked against a weekly plan and turned into the plan sent to the device. */
@RunWith(RobolectricTestRunner.class)
public class TimePeriodSetActivityTest {

    /**
     * Days are numbers 1 to 7 that match the week lists, so day 2 lands in getWeek2.
     */
    private static TimePlanBean plan(String start, String end, Integer... days) {
        return new TimePlanBean(start, end, Arrays.asList(days));
    }

    private final TimePlanBean morning = plan("08:00", "12:00", 1, 3);
    private final TimePlanBean evening = plan("18:00", "22:00", 1, 2, 3, 4, 5, 6, 7);
    private final List<TimePlanBean> plans = Arrays.asList(morning, evening);

    @Test
    public void aPeriodOverlapsOnlyAnotherPeriodOfTheSameDay() {
        // 11:00-13:00 on day 3 crosses morning's 08:00-12:00 on day 3, while the same times on day
        // 2 meet only evening's 18:00-22:00, which they do not reach.
        assertTrue(TimePeriodSetActivity.overlaps(plans, null, plan("11:00", "13:00", 3)));
        assertFalse(TimePeriodSetActivity.overlaps(plans, null, plan("11:00", "13:00", 2)));
        // 12:00-18:00 on day 1 touches morning's end and evening's start but overlaps neither, so
        // shared edges are allowed.
        assertFalse(TimePeriodSetActivity.overlaps(plans, null, plan("12:00", "18:00", 1)));
        // an edited period is not checked against its old self
        assertFalse(TimePeriodSetActivity.overlaps(plans, morning, plan("09:00", "12:30", 1, 3)));
    }

    @Test
    public void theScheduleListsEachDaysPeriodsAndTheDaysThatHaveAny() {
        // Adding 13:00-14:00 on day 2 appends it after evening's entry in week2, and the day list
        // covers all seven days because evening runs every day.
        ScheduleBean added = TimePeriodSetActivity.buildSchedule(plans, null, plan("13:00", "14:00", 2));
        assertEquals(Arrays.asList("08:00-12:00", "18:00-22:00"), added.getWeek1());
        assertEquals(Arrays.asList("18:00-22:00", "13:00-14:00"), added.getWeek2());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), added.getWeek());

        // Editing replaces the old morning plan: day 1 is left empty and day 5 alone appears in
        // the day list.
        ScheduleBean edited = TimePeriodSetActivity.buildSchedule(Collections.singletonList(morning), morning,
                plan("09:00", "10:00", 5));
        assertEquals(Collections.emptyList(), edited.getWeek1());
        assertEquals(Collections.singletonList("09:00-10:00"), edited.getWeek5());
        assertEquals(Collections.singletonList(5), edited.getWeek());
    }

    @Test
    public void savingAPeriodHandsTheNewPlanBackAndAnOverlapIsRefused() {
        ToastUtil.init(RuntimeEnvironment.getApplication());
        // type 1 with a timeList of only morning means the new period is added next to morning.
        Intent intent = new Intent().putExtra("type", 1)
                .putExtra("timeList", (Serializable) new ArrayList<>(Collections.singletonList(morning)));
        TimePeriodSetActivity activity = Robolectric.buildActivity(TimePeriodSetActivity.class, intent).setup().get();
        TimePicker start = activity.findViewById(R.id.tp_start);
        TimePicker end = activity.findViewById(R.id.tp_end);
        start.setHour(11);
        start.setMinute(0);
        end.setHour(13);
        end.setMinute(0);
        ((CheckBox) activity.findViewById(R.id.cb_week1)).setChecked(true);
        // 11:00-13:00 on day 1 overlaps morning, so the save is refused and the screen stays open.
        activity.findViewById(R.id.tx_save).performClick();
        assertFalse(activity.isFinishing());

        ((CheckBox) activity.findViewById(R.id.cb_week1)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.cb_week2)).setChecked(true);
        // Moved to day 2, the same period fits, so the screen finishes with RESULT_PLAN_SET and
        // the schedule built from morning plus the new period.
        activity.findViewById(R.id.tx_save).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(TimePeriodSetActivity.RESULT_PLAN_SET, shadow.getResultCode());
        ScheduleBean plan = (ScheduleBean) shadow.getResultIntent().getSerializableExtra("set_plan_time");
        assertEquals(Collections.singletonList("11:00-13:00"), plan.getWeek2());
        // The existing morning period is kept alongside the new one.
        assertEquals(Collections.singletonList("08:00-12:00"), plan.getWeek1());
    }
}
