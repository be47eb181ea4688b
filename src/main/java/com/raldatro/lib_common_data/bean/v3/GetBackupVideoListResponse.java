/*
 * Models an answer listing backed-up video events: a list of event image entries plus a summary
 * with space figures and a show status. EventImageInfo says where each item's image is stored
 * (bucket, endpoint) and when it happened. EventImageTitle groups such entries under a day and
 * time heading with a show flag. No field of the response has the EventImageTitle type, so Gson
 * never fills it from this answer.
 */
package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class GetBackupVideoListResponse {
    /**
     * Left null, not empty, when the key is absent, so loops over it need a null check first.
     */
    private List<EventImageInfo> images;
    private CsBackupSumInfo sum_info;

    public List<EventImageInfo> getImages() {
        return images;
    }

    public void setImages(List<EventImageInfo> images) {
        this.images = images;
    }

    public CsBackupSumInfo getSum_info() {
        return sum_info;
    }

    public void setSum_info(CsBackupSumInfo sum_info) {
        this.sum_info = sum_info;
    }

    public static class CsBackupSumInfo {
        /**
         * The space figures are ints. A value with a fraction or beyond int range makes Gson fail
         * to parse the whole answer. An absent key simply reads as 0.
         */
        private int left_space_size;
        private int show_status;
        private int total_space_size;

        public int getLeft_space_size() {
            return left_space_size;
        }

        public void setLeft_space_size(int left_space_size) {
            this.left_space_size = left_space_size;
        }

        public int getShow_status() {
            return show_status;
        }

        public void setShow_status(int show_status) {
            this.show_status = show_status;
        }

        public int getTotal_space_size() {
            return total_space_size;
        }

        public void setTotal_space_size(int total_space_size) {
            this.total_space_size = total_space_size;
        }
    }

    /** Serializable: the backup list hands it to the cloud player as an intent extra. */
    public static class EventImageInfo implements java.io.Serializable {
        /**
         * Bucket and endpoint locate the stored image. Like date, time and time_slot, they are
         * strings copied verbatim from the JSON and are not checked here.
         */
        private String bucket_name;
        private String date;
        private String end_point;
        private String event_id;
        private String imageType;
        /**
         * False when the JSON omits it; setSelect lets a list mark entries. The class is
         * Serializable with its default form, so this flag travels with the object along with the
         * JSON fields.
         */
        private boolean select;
        private String time;
        private String time_slot;

        public String getBucket_name() {
            return bucket_name;
        }

        public void setBucket_name(String bucket_name) {
            this.bucket_name = bucket_name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEnd_point() {
            return end_point;
        }

        public void setEnd_point(String end_point) {
            this.end_point = end_point;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTime_slot() {
            return time_slot;
        }

        public void setTime_slot(String time_slot) {
            this.time_slot = time_slot;
        }
    }

    /**
     * Built in memory, not parsed from JSON. setList stores the given list by reference, so
     * entries changed through one title are the same objects seen everywhere else they are held.
     */
    public static class EventImageTitle {
        private String dayTitle;
        private List<EventImageInfo> list;
        private boolean show;
        private String timeTitle;

        public String getDayTitle() {
            return dayTitle;
        }

        public void setDayTitle(String dayTitle) {
            this.dayTitle = dayTitle;
        }

        public List<EventImageInfo> getList() {
            return list;
        }

        public void setList(List<EventImageInfo> list) {
            this.list = list;
        }

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getTimeTitle() {
            return timeTitle;
        }

        public void setTimeTitle(String timeTitle) {
            this.timeTitle = timeTitle;
        }
    }
}
