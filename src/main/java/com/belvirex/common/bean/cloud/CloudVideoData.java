/*
 * Models the cloud video list in two levels: CloudVideoData is one day group holding a title and a
 * list of VideoContent, and each VideoContent holds one video's server fields plus two flags used
 * only by the list. Both classes are mutable beans with a getter and setter for each field, and
 * both are Serializable, so a whole group, list included, can be passed as one serialized object
 * as long as the list itself is serializable.
 */
package com.belvirex.common.bean.cloud;

import java.io.Serializable;
import java.util.List;

/**
 * A day group of the cloud video list: its header text and its videos (the list shows the header,
 * then the videos).
 */
public class CloudVideoData implements Serializable {

    private String timeTitle;
    /**
     * Null until set; the setter stores the caller's list itself, so adding to or removing from
     * that list later changes this group too.
     */
    private List<VideoContent> videoContentList;

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public List<VideoContent> getVideoContentList() {
        return videoContentList;
    }

    public void setVideoContentList(List<VideoContent> videoContentList) {
        this.videoContentList = videoContentList;
    }

    /**
     * One cloud video: the event, where its recording and thumbnail are stored (and their
     * encryption), its time, and the list's own state: first of a row (left), ticked (select).
     * csOpenFlag 0: cloud storage was not open when it was recorded.
     */
    public static class VideoContent implements Serializable {
        private String event_id;
        private String date;
        /**
         * Kept as text beside date and time; nothing here keeps the three consistent with one
         * another or parses them.
         */
        private String time_stamp;
        private String time;
        private String end_point;
        private String bucket_name;
        private String image_url;
        /**
         * Reads 0 when it was never set.
         */
        private int cloudType;
        private String aliDuration;
        private String flag;
        /**
         * Key, algorithm and tag are held as the text received; nothing here decrypts the
         * recording or checks these values.
         */
        private String enc_key;
        private String enc_alg;
        private String enc_tag;
        /**
         * An int that defaults to 0, so a video whose flag was never set reads as recorded while
         * cloud storage was not open.
         */
        private int csOpenFlag;

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getEnd_point() {
            return end_point;
        }

        public void setEnd_point(String end_point) {
            this.end_point = end_point;
        }

        public String getBucket_name() {
            return bucket_name;
        }

        public void setBucket_name(String bucket_name) {
            this.bucket_name = bucket_name;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getCloudType() {
            return cloudType;
        }

        public void setCloudType(int cloudType) {
            this.cloudType = cloudType;
        }

        /** The length (s) of a recording on the Ali cloud, from its begin and end times; not sent. */
        public String getAliDuration() {
            return aliDuration;
        }

        public void setAliDuration(String aliDuration) {
            this.aliDuration = aliDuration;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getEnc_key() {
            return enc_key;
        }

        public void setEnc_key(String enc_key) {
            this.enc_key = enc_key;
        }

        public String getEnc_alg() {
            return enc_alg;
        }

        public void setEnc_alg(String enc_alg) {
            this.enc_alg = enc_alg;
        }

        public String getEnc_tag() {
            return enc_tag;
        }

        public void setEnc_tag(String enc_tag) {
            this.enc_tag = enc_tag;
        }

        public int getCsOpenFlag() {
            return csOpenFlag;
        }

        public void setCsOpenFlag(int csOpenFlag) {
            this.csOpenFlag = csOpenFlag;
        }

        /**
         * Not transient, so left and select are serialized along with the server fields; both
         * start false and change only through their setters.
         */
        private boolean left;
        private boolean select;

        public boolean isLeft() {
            return left;
        }

        /**
         * Set item by item by whatever lays out the rows; nothing here makes sure each row has
         * exactly one left item.
         */
        public void setLeft(boolean left) {
            this.left = left;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
