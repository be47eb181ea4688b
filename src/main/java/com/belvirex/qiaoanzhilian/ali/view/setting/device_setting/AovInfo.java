package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

/** One choice of the AOV interval list: its label ("15s") and whether it is the chosen one. */
public class AovInfo {

    private final String timeTitle;
    private boolean select;

    public AovInfo(String timeTitle, boolean select) {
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
