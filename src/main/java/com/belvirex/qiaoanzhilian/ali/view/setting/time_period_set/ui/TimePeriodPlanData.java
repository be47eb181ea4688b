package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui;

/**
 * One cell of the weekly time-period grid: the hour slot ("09:00:00-10:00:00"), the weekday
 * (1..7), the hour shown as the row label, and whether the cell is chosen.
 */
public class TimePeriodPlanData {

    private final String timePeriod;
    private boolean select;
    private final int week;
    private final String row;

    public TimePeriodPlanData(String timePeriod, boolean select, int week, String row) {
        this.timePeriod = timePeriod;
        this.select = select;
        this.week = week;
        this.row = row;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    /** The hour slot, as save() hands it on: the same text as getTimePeriod(). */
    public String getTime() {
        return timePeriod;
    }

    public int getWeek() {
        return week;
    }

    public String getRow() {
        return row;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
