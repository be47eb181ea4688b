package com.belvirex.biz_vas.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a cloud event's video: the main lens's video, the other lenses' videos
 * and whether the event is backed up (favourite). Parsed by Gson; fields named as the JSON keys.
 */
public class EventVideoRsp implements Serializable {

    private String error_code;
    private int backup_flag;
    private EventVideoIndexInfo index_info;
    private List<EventGunVideoIndexInfo> video_info;

    public String getError_code() {
        return error_code;
    }

    /** 1 when the event is backed up. */
    public int getBackup_flag() {
        return backup_flag;
    }

    public EventVideoIndexInfo getIndex_info() {
        return index_info;
    }

    public void setIndex_info(EventVideoIndexInfo index_info) {
        this.index_info = index_info;
    }

    public List<EventGunVideoIndexInfo> getVideo_info() {
        return video_info;
    }
}
