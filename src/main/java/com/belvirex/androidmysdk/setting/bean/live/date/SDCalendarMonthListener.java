/*
 * Callback that receives a non-null CalendarMonthResp with the month's recording flags.
 */
package com.belvirex.androidmysdk.setting.bean.live.date;


import org.jetbrains.annotations.NotNull;

public interface SDCalendarMonthListener {
    void getResultData(@NotNull CalendarMonthResp resultData);
}
