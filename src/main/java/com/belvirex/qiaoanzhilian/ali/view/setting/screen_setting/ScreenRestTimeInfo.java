package com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting;

/**
 * One row of the screen rest time list: the title shown and whether it is the chosen time.
 */
public class ScreenRestTimeInfo {

    private String timeTitle;
    private boolean select;

    public ScreenRestTimeInfo(String timeTitle, boolean select) {
        this.timeTitle = timeTitle;
        this.select = select;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
