package com.belvirex.biz_vas.bean;

import java.io.Serializable;

/**
 * The video of one more lens of a multi-lens (gun and ball) camera's cloud event. Parsed by Gson.
 */
public class EventGunVideoIndexInfo implements Serializable {

    private String play_url;
    /** Seconds, as text. */
    private String play_duration;

    public String getPlay_url() {
        return play_url;
    }

    public String getPlay_duration() {
        return play_duration;
    }
}
