/*
 * Holds the platform's lock-user list as data: users, each with a list of unlock methods, plus a
 * total. Both nested classes have setters and, like the outer class, implement Serializable, so
 * all three must stay Serializable for a response to serialize. CollectionUtil searches these
 * lists: it keeps one method per type, finds a method or its index by type, and checks whether a
 * user name is taken.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean;

import java.io.Serializable;
import java.util.List;

/**
 * The platform's answer to the lock user list: each user (type 0 is the administrator, 1 an
 * ordinary user) with the unlock methods recorded for it (type 1 password, 2 fingerprint, 3 face,
 * 4 palm vein, 5 door card, 6 duress fingerprint).
 */
public class LockUserListResponse implements Serializable {
    /**
     * Null when absent; getList hands out this same list, not a copy.
     */
    private List<LockUserInfo> list;
    /**
     * Stored as sent and not derived from list, so the two can differ.
     */
    private int total;

    public List<LockUserInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class LockUserInfo implements Serializable {
        private long smartLockUserId;
        private int type;
        /**
         * CollectionUtil.findUserNameExist matches this with case-sensitive equality, so "Tom" and
         * "tom" count as different names, and a null name matches a null query.
         */
        private String userName;
        /**
         * A String here but an int in LockUserInfoResponse's user entry.
         */
        private String userNumber;
        private String userId;
        private String uid;
        private String createTime;
        private String updateTime;
        /**
         * CollectionUtil.getPrintInfoList drops null entries and keeps only the first entry of
         * each type in list order, so types [2, 2, 1] give the first type-2 entry and then the
         * type-1 entry; a null list gives an empty list.
         */
        private List<LockUserPrintInfo> smartLockFingerprintList;

        public long getSmartLockUserId() {
            return smartLockUserId;
        }

        public void setSmartLockUserId(long smartLockUserId) {
            this.smartLockUserId = smartLockUserId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns the stored list itself; edits through it change this user.
         */
        public List<LockUserPrintInfo> getSmartLockFingerprintList() {
            return smartLockFingerprintList;
        }

        public void setSmartLockFingerprintList(List<LockUserPrintInfo> smartLockFingerprintList) {
            this.smartLockFingerprintList = smartLockFingerprintList;
        }
    }

    /**
     * Nested in the outer class, not in LockUserInfo, so it is written
     * LockUserListResponse.LockUserPrintInfo.
     */
    public static class LockUserPrintInfo implements Serializable {
        private long smartLockFingerprintId;
        private long lockUserId;
        /**
         * The key CollectionUtil searches by: getLockUserInfo returns the first match or null, and
         * findLockUserInfo returns its index, or -1 when nothing matches or the list is null.
         */
        private int type;
        private int pwdId;
        private int fingerType;
        /**
         * Kept apart from the owning user's userName, and nothing here keeps the two in step.
         */
        private String userName;
        private String createTime;
        /**
         * Named lastModifyTime here, while the single-user response calls the same kind of field
         * updateTime.
         */
        private String lastModifyTime;

        public long getSmartLockFingerprintId() {
            return smartLockFingerprintId;
        }

        public void setSmartLockFingerprintId(long smartLockFingerprintId) {
            this.smartLockFingerprintId = smartLockFingerprintId;
        }

        public long getLockUserId() {
            return lockUserId;
        }

        public void setLockUserId(long lockUserId) {
            this.lockUserId = lockUserId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPwdId() {
            return pwdId;
        }

        public void setPwdId(int pwdId) {
            this.pwdId = pwdId;
        }

        public int getFingerType() {
            return fingerType;
        }

        public void setFingerType(int fingerType) {
            this.fingerType = fingerType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }
    }
}
