package com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean;

/**
 * The platform's answer to adding a temporary password: the password and its validity (type 1
 * once, 2 weekly, 3 monthly), with the business serial number the lock is told.
 */
public class LockAddNewTempPwdResponse {
    private AddNewTempPwdInfo data;

    public AddNewTempPwdInfo getData() {
        return data;
    }

    public static class AddNewTempPwdInfo {
        private String buzSn;
        private String tempwd;
        private int type;
        private String effectiveTime;
        private String expiredTime;
        private String startTime;
        private String endTime;
        private String week;
        private String month;

        public String getBuzSn() {
            return buzSn;
        }

        public String getTempwd() {
            return tempwd;
        }

        public int getType() {
            return type;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getWeek() {
            return week;
        }

        public String getMonth() {
            return month;
        }
    }
}
