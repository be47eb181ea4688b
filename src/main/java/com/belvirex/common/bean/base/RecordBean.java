package com.belvirex.common.bean.base;

/**
 * A recorded video file listed for the user (the local videos page): its path and name, the time
 * shown, the time span it covers (when known), its size in KB, its type, its duration and whether
 * it is selected for deletion. timeStamp orders the list, newest first.
 */
public class RecordBean {
    private final String filePath;
    private final String fileTime;
    private final String startTime;
    private final String endTime;
    private final long size;
    private final int type;
    private final String fileName;
    private int duration;
    private boolean select;
    public long timeStamp;

    public RecordBean(String filePath, String fileTime, String startTime, String endTime, long size, int type, String fileName) {
        this.filePath = filePath;
        this.fileTime = fileTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.size = size;
        this.type = type;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDuration() {
        return duration;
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
