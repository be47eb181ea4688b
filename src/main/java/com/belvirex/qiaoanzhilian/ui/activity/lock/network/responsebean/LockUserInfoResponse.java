/*
 * Holds one lock user's record as read-only data: getters only, no setters, and unlike
 * LockUserListResponse not Serializable. The user entry nests its own unlock-method type, separate
 * from LockUserListResponse.LockUserPrintInfo, so CollectionUtil's look-ups do not accept its
 * list. Field types also differ from the list response: userNumber is an int here and a String
 * there, and entries have updateTime where the list has lastModifyTime.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean;

import java.util.List;

/** The platform's record of one lock user with the unlock methods recorded for it. */
public class LockUserInfoResponse {
    /**
     * Null when the response has no user, so check it before reading fields.
     */
    private DeviceSmartLockUserDTO deviceSmartLockUser;

    public DeviceSmartLockUserDTO getDeviceSmartLockUser() {
        return deviceSmartLockUser;
    }

    public static class DeviceSmartLockUserDTO {
        private long smartLockUserId;
        private int type;
        private String userName;
        /**
         * An int here; the same field in LockUserListResponse.LockUserInfo is a String, so copying
         * between them needs a conversion.
         */
        private int userNumber;
        private String userId;
        private String uid;
        private String createTime;
        private String updateTime;
        private List<SmartLockFingerprintListDTO> smartLockFingerprintList;

        public long getSmartLockUserId() {
            return smartLockUserId;
        }

        public int getType() {
            return type;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserNumber() {
            return userNumber;
        }

        public String getUserId() {
            return userId;
        }

        public String getUid() {
            return uid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        /**
         * Returns the stored list, not a copy, and it is null when the response has none.
         */
        public List<SmartLockFingerprintListDTO> getSmartLockFingerprintList() {
            return smartLockFingerprintList;
        }

        /**
         * Written as LockUserInfoResponse.DeviceSmartLockUserDTO.SmartLockFingerprintListDTO
         * outside this file; it has no userName, unlike the list response's entries.
         */
        public static class SmartLockFingerprintListDTO {
                private long smartLockFingerprintId;
                private long lockUserId;
                private int type;
                private int pwdId;
                private int fingerType;
                private String createTime;
                private String updateTime;

                public long getSmartLockFingerprintId() {
                    return smartLockFingerprintId;
                }

                public long getLockUserId() {
                    return lockUserId;
                }

                public int getType() {
                    return type;
                }

                public int getPwdId() {
                    return pwdId;
                }

                public int getFingerType() {
                    return fingerType;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }
        }
    }
}
