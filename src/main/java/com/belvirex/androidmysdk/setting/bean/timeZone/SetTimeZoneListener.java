package com.belvirex.androidmysdk.setting.bean.timeZone;


import org.jetbrains.annotations.NotNull;

public interface SetTimeZoneListener {
    void getResultData(@NotNull TimeZoneResp resultData);
}
