package com.belvirex.qiaoanzhilian.ali.original.bean;

/**
 * The phone's time zone as sent to a device under "TimeZoneInfo": the standard offset
 * ("GMT+08:00"), the start and end of daylight saving time this year (empty without it), and the
 * zone's name ("Area/City"), as TimeZoneClass names offset and name.
 */
public class TimeZoneInfo {
    private final String time;
    private final String summerStart;
    private final String summerEnd;
    private final String name;

    public TimeZoneInfo(String time, String summerStart, String summerEnd, String name) {
        this.time = time;
        this.summerStart = summerStart;
        this.summerEnd = summerEnd;
        this.name = name;
    }
}
