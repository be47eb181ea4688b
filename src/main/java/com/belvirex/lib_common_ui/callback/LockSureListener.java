package com.belvirex.lib_common_ui.callback;

/** Choices of the lock time pickers: a point in time, a period, or cancel. */
public interface LockSureListener {
    void sureClick(String type, String timeStr, long timeStamp);

    void sureDurationClick(String type, String timeStr, String fromTime, String toTime, int is0or30From, int is0or30To, long resultFrom, long resultTo);

    void cancelClick(String type);
}
