package com.belvirex.biz.msg_list;

import java.io.Serializable;
import java.util.List;

/**
 * One alarm event of a device on the Ali IoT platform, as the message list shows it: its id, type,
 * picture, time (local text and UTC text), the day it falls on (date: the day picked in the list's
 * calendar, datenew: the event's own day), the intelligent (AI) types detected, and the list's own
 * selection tick, which is not sent. Handed to the thumbnail screen as an intent extra.
 */
public class AliAlarmMessageInfo implements Serializable {
    private String eventId;
    private int eventType;
    private String eventPicUrl;
    private String eventTime;
    private String eventTimeUTC;
    private String date;
    private String datenew;
    private List<Integer> intelligentTypeList;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventPicUrl() {
        return eventPicUrl;
    }

    public void setEventPicUrl(String eventPicUrl) {
        this.eventPicUrl = eventPicUrl;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventTimeUTC() {
        return eventTimeUTC;
    }

    public void setEventTimeUTC(String eventTimeUTC) {
        this.eventTimeUTC = eventTimeUTC;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDatenew() {
        return datenew;
    }

    public void setDatenew(String datenew) {
        this.datenew = datenew;
    }

    public List<Integer> getIntelligentTypeList() {
        return intelligentTypeList;
    }

    public void setIntelligentTypeList(List<Integer> intelligentTypeList) {
        this.intelligentTypeList = intelligentTypeList;
    }

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
