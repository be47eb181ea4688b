/*
 * Four string fields filled from the keys "eventId", "param", "scenc" and "spmB". Each stays null
 * when its key is missing, and a renamed field would stop matching its key.
 */
package com.raldatro.lib_common_data.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class WebClsEvent {
    private String eventId;
    private String param;
    private String scenc;
    private String spmB;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getScenc() {
        return scenc;
    }

    public void setScenc(String scenc) {
        this.scenc = scenc;
    }

    public String getSpmB() {
        return spmB;
    }

    public void setSpmB(String spmB) {
        this.spmB = spmB;
    }
}
