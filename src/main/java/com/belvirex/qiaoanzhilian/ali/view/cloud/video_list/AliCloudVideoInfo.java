/*
 * Holds one cloud recording as parsed from the service: raw begin and end times, numeric begin
 * times filled in by the presenter, file metadata, a time-slot label, and the selection and side
 * flags isSelect and isLeft. Identity rests only on fileName, which lets the presenter drop
 * duplicates and remove deleted entries. The natural order puts the newest begin time first. The
 * nested AliCoudVideoTimeShot holds a single time-slot label.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.video_list;

import com.belvirex.biz.msg_list.TimeUtil;

import java.io.Serializable;

public class AliCloudVideoInfo implements Comparable<AliCloudVideoInfo>, Serializable {

    public String beginTime;
    public String beginTimeUTC;


    /**
     * Filled by the presenter from beginTime through TimeUtil.timeToLong. It is not used by
     * compareTo, which parses the string again.
     */
    public long longBeginTime;
    public long longBeginTimeUTC;


    public String endTime;
    public String endTimeUTC;
    public String fileName;
    public int fileSize;
    public int recordType;
    public String snapshotUrl;
    public int streamType;
    /**
     * The parser never sets these flags, so they start as false.
     */
    public boolean isSelect;
    /**
     * Holds the hour label taken from the begin time in the device's local time zone.
     */
    public String time_slot;

    public String getTime_slot() {
        return time_slot;
    }

    public void setTime_slot(String time_slot) {
        this.time_slot = time_slot;
    }

    public boolean isLeft;


    public boolean isLeft() {
        return isLeft;
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginTimeUTC() {
        return beginTimeUTC;
    }

    public void setBeginTimeUTC(String beginTimeUTC) {
        this.beginTimeUTC = beginTimeUTC;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTimeUTC() {
        return endTimeUTC;
    }

    public void setEndTimeUTC(String endTimeUTC) {
        this.endTimeUTC = endTimeUTC;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public long getLongBeginTime() {
        return longBeginTime;
    }

    public void setLongBeginTime(long longBeginTime) {
        this.longBeginTime = longBeginTime;
    }

    public long getLongBeginTimeUTC() {
        return longBeginTimeUTC;
    }

    public void setLongBeginTimeUTC(long longBeginTimeUTC) {
        this.longBeginTimeUTC = longBeginTimeUTC;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AliCloudVideoInfo that = (AliCloudVideoInfo) o;

        // Times, sizes and flags are ignored, so two entries with the same file name are equal
        // even if other fields differ. A null fileName on this side would throw here.
        return fileName.equals(that.fileName);

    }

    // newest first
    @Override
    public int compareTo(AliCloudVideoInfo o) {
        // Both begin times are parsed on every comparison. For example, if this starts at 10:00
        // and o at 11:00, the result is 1, so o sorts ahead. Equal times return 0, and the stable
        // Collections.sort then keeps their existing order.
        if (TimeUtil.timeToLong(o.getBeginTime()) > TimeUtil.timeToLong(this.getBeginTime())) {
            return 1;
        } else if (TimeUtil.timeToLong(o.getBeginTime()) < TimeUtil.timeToLong(this.getBeginTime())) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Holds only a time-slot label, which is set in the constructor and can be changed through the
     * setter.
     */
    public static class AliCoudVideoTimeShot implements Serializable {
        public String time_slot;

        public AliCoudVideoTimeShot(String time_slot) {
            this.time_slot = time_slot;
        }

        public String getTime_slot() {
            return time_slot;
        }

        public void setTime_slot(String time_slot) {
            this.time_slot = time_slot;
        }
    }
}
