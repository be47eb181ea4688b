/*
 * Edits one period of a weekly plan. A period is a TimePlanBean with start and end as "HH:mm" text
 * and weekdays numbered 1 to 7. onViewCreated reads the other periods and the edited one from the
 * intent, then fills two 24-hour pickers and seven weekday boxes; save() reads them back. The
 * static helpers others, overlaps and buildSchedule share one rule: the edited period is found by
 * its start and end text and left out before the new period is checked and added. Times are
 * compared as zero-padded strings, so text order is time order.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.basic.arch.mvp.AbstractSimpleActivity;
import com.belvirex.common.bean.base.TimePlanBean;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adds ("type" 1) or edits ("type" 2, the "TimePlanBean" extra) one period of a weekly plan: its
 * start, end and weekdays. Saving checks the period against the plan's other periods ("timeList")
 * and hands the whole new plan back as "set_plan_time" with result code 123.
 */
public class TimePeriodSetActivity extends AbstractSimpleActivity {
    /**
     * Result code the caller checks; the plan comes back under "set_plan_time" only with this
     * code, while the back button's finish() leaves the default cancelled result.
     */
    public static final int RESULT_PLAN_SET = 123;
    /**
     * The box at index i stands for weekday i + 1, both when the edited period's days are loaded
     * and when save() collects them.
     */
    private static final int[] WEEK_BOXES = {R.id.cb_week1, R.id.cb_week2, R.id.cb_week3, R.id.cb_week4,
            R.id.cb_week5, R.id.cb_week6, R.id.cb_week7};

    /**
     * Starts empty, so overlaps and buildSchedule have nothing to compare against when the intent
     * carries no "timeList".
     */
    private List<TimePlanBean> mPlans = new ArrayList<>();
    private TimePlanBean mEdited;
    private TimePicker mStart;
    private TimePicker mEnd;
    private final CheckBox[] mWeekBoxes = new CheckBox[7];

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_period_set;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated() {
        super.onViewCreated();
        Intent intent = getIntent();
        List<TimePlanBean> plans = (List<TimePlanBean>) intent.getSerializableExtra("timeList");
        if (plans != null) mPlans = plans;
        // A missing "type" counts as 1, so the screen adds a period unless it is told to edit one.
        if (intent.getIntExtra("type", 1) == 2) {
            mEdited = (TimePlanBean) intent.getSerializableExtra("TimePlanBean");
        }
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.choose_time_period);
        mStart = findViewById(R.id.tp_start);
        mEnd = findViewById(R.id.tp_end);
        mStart.setIs24HourView(true);
        mEnd.setIs24HourView(true);
        for (int i = 0; i < 7; i++) {
            mWeekBoxes[i] = findViewById(WEEK_BOXES[i]);
        }
        if (mEdited != null) {
            setTime(mStart, mEdited.getStartTime());
            setTime(mEnd, mEdited.getEndTime());
            for (int day : mEdited.getWeek()) {
                // Days outside 1 to 7 are skipped rather than indexing past the seven boxes.
                if (day >= 1 && day <= 7) mWeekBoxes[day - 1].setChecked(true);
            }
        }
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        findViewById(R.id.tx_save).setOnClickListener(v -> save());
    }

    private static void setTime(TimePicker picker, String hhmm) {
        // Text that is null or not exactly two colon-separated parts leaves the picker at its own
        // starting time.
        String[] parts = hhmm == null ? new String[0] : hhmm.split(":");
        if (parts.length == 2) {
            picker.setHour(Integer.parseInt(parts[0].trim()));
            picker.setMinute(Integer.parseInt(parts[1].trim()));
        }
    }

    private static String time(TimePicker picker) {
        // Zero padding with Locale.US keeps ASCII digits at a fixed width, so "09:05" sorts before
        // "10:00" just as the times do; the compareTo checks in save() and overlaps() rely on
        // this.
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }

    private void save() {
        List<Integer> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (mWeekBoxes[i].isChecked()) week.add(i + 1);
        }
        TimePlanBean result = new TimePlanBean(time(mStart), time(mEnd), week);
        // The end must be strictly later on the same day, so 23:00 to 01:00 and equal times are
        // both refused; the checks run in this order and only the first failure is shown.
        if (result.getEndTime().compareTo(result.getStartTime()) <= 0) {
            ToastUtil.showToast(getString(R.string.end_time_must_be_later));
        } else if (week.isEmpty()) {
            ToastUtil.showToast(getString(R.string.please_select_repeat_days));
        } else if (overlaps(mPlans, mEdited, result)) {
            ToastUtil.showToast(getString(R.string.time_period_overlaps));
        } else {
            setResult(RESULT_PLAN_SET, new Intent().putExtra("set_plan_time", buildSchedule(mPlans, mEdited, result)));
            finish();
        }
    }

    /** The plan's periods with the edited one (null when adding) left out. */
    private static List<TimePlanBean> others(List<TimePlanBean> plans, TimePlanBean edited) {
        List<TimePlanBean> others = new ArrayList<>();
        for (TimePlanBean plan : plans) {
            // A period matches the edited one by its start and end text alone; its weekdays are
            // not compared.
            boolean isEdited = edited != null && plan.getStartTime().equals(edited.getStartTime())
                    && plan.getEndTime().equals(edited.getEndTime());
            if (!isEdited) others.add(plan);
        }
        return others;
    }

    /** Whether result shares a weekday with another period and their spans ("HH:mm") overlap. */
    static boolean overlaps(List<TimePlanBean> plans, TimePlanBean edited, TimePlanBean result) {
        for (TimePlanBean plan : others(plans, edited)) {
            boolean sameDay = false;
            for (int day : result.getWeek()) {
                if (plan.getWeek().contains(day)) sameDay = true;
            }
            // Spans are half-open. 09:00-10:00 against 09:30-11:00 overlaps, since "09:00" <
            // "11:00" and "09:30" < "10:00". 09:00-10:00 against 10:00-11:00 does not, since
            // "10:00" < "10:00" is false, so touching periods are allowed.
            if (sameDay && result.getStartTime().compareTo(plan.getEndTime()) < 0
                    && plan.getStartTime().compareTo(result.getEndTime()) < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The plan after the change: for each weekday the "HH:mm-HH:mm" periods held on it, and the
     * weekdays that hold any.
     */
    static ScheduleBean buildSchedule(List<TimePlanBean> plans, TimePlanBean edited, TimePlanBean result) {
        List<TimePlanBean> all = others(plans, edited);
        // The new period goes last, so on each day it follows the kept periods in their plan
        // order.
        all.add(result);
        List<List<String>> days = new ArrayList<>();
        List<Integer> weeks = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            List<String> periods = new ArrayList<>();
            for (TimePlanBean plan : all) {
                String period = plan.getStartTime() + "-" + plan.getEndTime();
                // Example: kept 08:00-09:00 on days 1 and 3, plus a new 20:00-21:00 on day 1,
                // gives week1 [08:00-09:00, 20:00-21:00], week3 [08:00-09:00] and week [1, 3]; the
                // same span text twice on one day is listed once.
                if (plan.getWeek().contains(day) && !periods.contains(period)) periods.add(period);
            }
            if (!periods.isEmpty()) weeks.add(day);
            days.add(periods);
        }
        ScheduleBean schedule = new ScheduleBean();
        schedule.setWeek(weeks);
        schedule.setWeek1(days.get(0));
        schedule.setWeek2(days.get(1));
        schedule.setWeek3(days.get(2));
        schedule.setWeek4(days.get(3));
        schedule.setWeek5(days.get(4));
        schedule.setWeek6(days.get(5));
        schedule.setWeek7(days.get(6));
        return schedule;
    }
}
