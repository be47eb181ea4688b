package com.belvirex.qiaoanzhilian.ui.activity.announcement;

/**
 * The announcement file fetched from its URL: whether it is "open", the page to show and the
 * period ("yyyy-MM-dd HH:mm:ss", China time) in which it shows. Parsed by Gson; fields named as
 * the JSON keys.
 */
public class AnnouncementResponse {
    private String state;
    private String show_url;
    private String start_time;
    private String end_time;

    public String getState() {
        return state;
    }

    public String getShow_url() {
        return show_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
