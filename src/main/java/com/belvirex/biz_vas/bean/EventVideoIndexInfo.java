package com.belvirex.biz_vas.bean;

import java.io.Serializable;

/**
 * Where a cloud event's video plays (its playlist address) and how long it is. Parsed by Gson.
 */
public class EventVideoIndexInfo implements Serializable {

    private String play_url;
    /** Seconds, as text. */
    private String play_duration;

    public String getPlay_url() {
        return play_url;
    }

    public String getPlay_duration() {
        return play_duration;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setPlay_duration(String play_duration) {
        this.play_duration = play_duration;
    }
}
