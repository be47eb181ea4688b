package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/**
 * One entry of a delete request's "event_list": the message's ids, its date and where its media
 * is stored. Serialised by its getters under the JSON keys.
 */
public class EventDelInfo {
    private final String eid;
    private final String event_id;
    private final String event_date;
    private final String end_point;
    private final String bucket_name;

    public EventDelInfo(String eid, String event_id, String event_date, String end_point, String bucket_name) {
        this.eid = eid;
        this.event_id = event_id;
        this.event_date = event_date;
        this.end_point = end_point;
        this.bucket_name = bucket_name;
    }

    public String getEid() {
        return eid;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_date() {
        return event_date;
    }

    public String getEnd_point() {
        return end_point;
    }

    public String getBucket_name() {
        return bucket_name;
    }
}
