package com.raldatro.lib_common_data.bean;

/**
 * EventBus event: cloud videos of a device (uid) were removed from its collection (eventIds).
 */
public class DeleteCloudVideoCollectEvent {
    private String eventIds;
    private String uid;

    public DeleteCloudVideoCollectEvent(String uid, String eventIds) {
        this.uid = uid;
        this.eventIds = eventIds;
    }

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
