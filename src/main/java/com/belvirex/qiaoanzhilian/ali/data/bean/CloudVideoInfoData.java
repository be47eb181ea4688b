package com.belvirex.qiaoanzhilian.ali.data.bean;

import java.io.Serializable;

/**
 * An Aliyun cloud file to play: its play url, file name, start time (as the cloud gives it) and
 * the list it came from ("cloudlist" or "msglist").
 */
public class CloudVideoInfoData implements Serializable {
    private final String url;
    private final String fileName;
    private final String beginTime;
    private final String from;

    public CloudVideoInfoData(String url, String fileName, String beginTime, String from) {
        this.url = url;
        this.fileName = fileName;
        this.beginTime = beginTime;
        this.from = from;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getFrom() {
        return from;
    }
}
