package com.belvirex.biz_vas.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's page of cloud event thumbnails of a device and day: the images, and the marker of
 * the next page. Parsed by Gson; fields named as the JSON keys.
 */
public class CloudThumbnailListRsp implements Serializable {

    private String error_code;
    private String marker;
    /** Whether the device's cloud service keeps backups ("1"). */
    private String support_backup;
    private String image_size;
    private List<EventImageInfo> image_info;

    public String getError_code() {
        return error_code;
    }

    /** Where the next page starts; empty on the last page. */
    public String getMarker() {
        return marker;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setSupport_backup(String support_backup) {
        this.support_backup = support_backup;
    }

    /** The day's thumbnail count. */
    public String getImage_size() {
        return image_size;
    }

    public void setImage_size(String image_size) {
        this.image_size = image_size;
    }

    public String getSupport_backup() {
        return support_backup;
    }

    public List<EventImageInfo> getImage_info() {
        return image_info;
    }

    public void setImage_info(List<EventImageInfo> image_info) {
        this.image_info = image_info;
    }

    /**
     * One event's thumbnail (event_type 0 motion, then the other detections), where it is stored
     * and how it is encrypted; the list's own state (delete mode, ticks) is not sent.
     */
    public static class EventImageInfo implements Serializable {
        private String event_id;
        private int event_type;
        private String title;
        private String date;
        private String time;
        private String time_slot;
        private String image_url;
        private String bucket_name;
        private String end_point;
        private int backup_flag;
        private int cloudType;
        private String aliDuration;
        /** "0" for an event whose video is not (yet) in the cloud. */
        private String flag;
        private String uid;
        private String enc_key;
        private String enc_alg;
        private String enc_tag;
        /** "001" for the day's time-album video rather than an event. */
        private String imageType;
        /** The list's own flag: the event's video may be downloaded now; not sent. */
        public transient boolean enableDownload;
        private transient boolean showDelete;
        private transient boolean deleteCheck;
        private transient boolean check;
        private transient boolean selected;

        public String getImageType() {
            return imageType;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public int getEvent_type() {
            return event_type;
        }

        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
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

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getBucket_name() {
            return bucket_name;
        }

        public void setBucket_name(String bucket_name) {
            this.bucket_name = bucket_name;
        }

        public String getEnd_point() {
            return end_point;
        }

        public void setEnd_point(String end_point) {
            this.end_point = end_point;
        }

        public int getBackup_flag() {
            return backup_flag;
        }

        public void setBackup_flag(int backup_flag) {
            this.backup_flag = backup_flag;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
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

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        /** Whether the list is in delete mode (a check box shows). */
        public boolean isShowDelete() {
            return showDelete;
        }

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }

        /** Whether the item is ticked for deletion. */
        public boolean isDeleteCheck() {
            return deleteCheck;
        }

        public void setDeleteCheck(boolean deleteCheck) {
            this.deleteCheck = deleteCheck;
        }

        /** Whether the item is ticked. */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /** Whether the item is the one playing. */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
