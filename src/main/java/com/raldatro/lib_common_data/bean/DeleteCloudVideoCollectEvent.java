package com.raldatro.lib_common_data.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class DeleteCloudVideoCollectEvent {
    private String eventIds;
    private String uid;

    public String getEventIds() {
        return eventIds;
    }

    public void setEventIds(String eventIds) {
        this.eventIds = eventIds;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
