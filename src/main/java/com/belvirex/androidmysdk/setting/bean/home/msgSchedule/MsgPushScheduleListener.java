/*
 * Callback that receives a non-null MsgPushScheduleResp holding the push flag and the weekly plan.
 */
package com.belvirex.androidmysdk.setting.bean.home.msgSchedule;


import org.jetbrains.annotations.NotNull;

public interface MsgPushScheduleListener {
    void getResultData(@NotNull MsgPushScheduleResp resultData);
}
