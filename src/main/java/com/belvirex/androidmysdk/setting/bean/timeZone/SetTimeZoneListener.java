/*
 * Single-method callback for the time-zone reply; its parameter carries no nullability annotation.
 */
package com.belvirex.androidmysdk.setting.bean.timeZone;


public interface SetTimeZoneListener {
    void getResultData(TimeZoneResp resultData);
}
