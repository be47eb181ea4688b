/*
 * Reports the outcome of a delete as one result per event, each pairing an event id with a result
 * string.
 */
package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class DeleteCloudVideoStorageResponse {
    /**
     * Null, not empty, when the answer has no eventResultList key, since Gson leaves fields with
     * no matching key at their defaults.
     */
    private List<EventResult> eventResultList;

    public List<EventResult> getEventResultList() {
        return eventResultList;
    }

    public void setEventResultList(List<EventResult> eventResultList) {
        this.eventResultList = eventResultList;
    }

    /**
     * Static, so Gson can build it without an outer instance. The result text is kept exactly as
     * sent and is not interpreted here.
     */
    public static class EventResult {
        private String event_id;
        private String result;

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
