package com.belvirex.qiaoanzhilian.ali.data.bean;

/**
 * The header row of one day of the visit records: its date and weekday.
 */
public class VisitRecordTitleItem extends QuickMultipleEntity {
    private String date;
    private String weekday;

    public VisitRecordTitleItem() {
        super(0);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }
}
