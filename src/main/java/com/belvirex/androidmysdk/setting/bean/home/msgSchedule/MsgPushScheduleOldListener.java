/*
 * Callback for the single-period variant; it receives a non-null MsgPushScheduleOldResp.
 */
package com.belvirex.androidmysdk.setting.bean.home.msgSchedule;


import org.jetbrains.annotations.NotNull;

public interface MsgPushScheduleOldListener {
    void getResultData(@NotNull MsgPushScheduleOldResp resultData);
}
