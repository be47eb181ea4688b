package com.belvirex.calendar.datepicker;

/**
 * One day cell of the date pickers: its date ("yyyy-MM-dd"), the text shown, and its marks.
 */
public class DayInfo {

    private String date;
    private String name;
    private boolean today;
    private boolean enable = true;
    private boolean select;
    private boolean marked;
    private boolean bird;
    private boolean other;
    private int mode;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** The date without separators ("yyyyMMdd"). */
    public String getDatenew() {
        return date == null ? null : date.replace("-", "");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelected(boolean selected) {
        this.select = selected;
    }

    /** Whether the day has recordings (a marker). */
    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    /** Whether the day has bird events. */
    public boolean isBird() {
        return bird;
    }

    public void setBird(boolean bird) {
        this.bird = bird;
    }

    /** Whether the day has other events. */
    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
