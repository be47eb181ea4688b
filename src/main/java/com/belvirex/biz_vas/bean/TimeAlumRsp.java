package com.belvirex.biz_vas.bean;

import java.io.Serializable;

/**
 * The server's answer to creating a time album of a day's cloud events: the album, as one event
 * thumbnail. Parsed by Gson; fields named as the JSON keys.
 */
public class TimeAlumRsp implements Serializable {

    private String error_code;
    private CloudThumbnailListRsp.EventImageInfo eventImageInfo;

    public String getError_code() {
        return error_code;
    }

    public CloudThumbnailListRsp.EventImageInfo getEventImageInfo() {
        return eventImageInfo;
    }
}
