package com.belvirex.common.bean.base;

import java.io.Serializable;

/**
 * A video recorded or downloaded to the phone, as the local video list shows it: its file, the time
 * text and stamp, its thumbnail, size in KB, length and the list's selection tick.
 */
public class RecordBean implements Serializable {
    private final String filePath;
    private final String fileTime;
    private final String thumbPath;
    private final String deviceId;
    private final long sizeKb;
    private int duration;
    private final String fileName;
    private boolean select;
    /** When the file was made, for sorting the newest first. */
    public long timeStamp;

    public RecordBean(String filePath, String fileTime, String thumbPath, String deviceId, long sizeKb, int duration, String fileName) {
        this.filePath = filePath;
        this.fileTime = fileTime;
        this.thumbPath = thumbPath;
        this.deviceId = deviceId;
        this.sizeKb = sizeKb;
        this.duration = duration;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileTime() {
        return fileTime;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
