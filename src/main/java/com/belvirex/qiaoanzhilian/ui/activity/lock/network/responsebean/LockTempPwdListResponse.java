/*
 * Holds the platform's temporary-password list as plain data with no logic of its own: a list of
 * entries and a separate count of valid ones. The outer class has private fields and no setters,
 * so its values come only from whatever fills the fields directly, such as a JSON deserializer.
 * Each entry has setters, so screens can change it after parsing. Both classes implement
 * Serializable, so a whole response can go through Java serialization; the entry class must stay
 * Serializable too, or serializing the list fails.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean;

import java.io.Serializable;
import java.util.List;

/**
 * The platform's answer to the temporary-password list: each password with its validity
 * (effective/expired time, or a weekly "week" / monthly "month" schedule between start and end
 * time), its state (1 valid) and its share link; and the count of valid passwords.
 */
public class LockTempPwdListResponse implements Serializable {
    /**
     * Stays null when the response carries no list, so callers must check before iterating.
     */
    private List<LockTempPwdInfo> list;
    /**
     * Stored as sent and not derived from list, so it can differ from the number of entries whose
     * status marks them valid; 0 when absent.
     */
    private int effectTempPwdCount;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this response.
     */
    public List<LockTempPwdInfo> getList() {
        return list;
    }

    public int getEffectTempPwdCount() {
        return effectTempPwdCount;
    }

    public static class LockTempPwdInfo implements Serializable {
        /**
         * A long id for the entry, while tempwdLockId beside it is an int; keep the types when
         * mapping other data onto these fields.
         */
        private long smartLockTempwdId;
        private int tempwdLockId;
        private int type;
        private String tempwd;
        private int status;
        /**
         * Times are kept as text and nothing here parses or checks them; which of these fields are
         * set depends on the type.
         */
        private String effectiveTime;
        private String expiredTime;
        private String week;
        private String month;
        private String startTime;
        private String endTime;
        private String shareUrl;

        public long getSmartLockTempwdId() {
            return smartLockTempwdId;
        }

        /**
         * Setters change the entry in place, and anyone holding the same list sees the change.
         */
        public void setSmartLockTempwdId(long smartLockTempwdId) {
            this.smartLockTempwdId = smartLockTempwdId;
        }

        public int getTempwdLockId() {
            return tempwdLockId;
        }

        public void setTempwdLockId(int tempwdLockId) {
            this.tempwdLockId = tempwdLockId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTempwd() {
            return tempwd;
        }

        public void setTempwd(String tempwd) {
            this.tempwd = tempwd;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Null when the response has no link; nothing here builds or checks it.
         */
        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
