/*
 * Maps a page of visit records: data is a list of Content days, each holding the Record operations
 * for its date, with error_code and nextStartRowKey beside it. Gson fills every level by
 * reflection from keys of the same names, so Record needs no setters. A missing list key leaves
 * null, not an empty list, at both the page and the day level.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class VisitRecordResponse {
    private List<Content> data;
    /**
     * error_code is a String, so it is compared as text; nothing here checks it before data is
     * read.
     */
    private String error_code;
    /**
     * Kept as the server's text; this class neither reads nor changes it.
     */
    private String nextStartRowKey;

    public List<Content> getData() {
        return data;
    }

    public void setData(List<Content> data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getNextStartRowKey() {
        return nextStartRowKey;
    }

    public void setNextStartRowKey(String nextStartRowKey) {
        this.nextStartRowKey = nextStartRowKey;
    }

    public static class Content {
        /**
         * Content.date and Record.date are separate keys, one on the day and one on each record.
         */
        private String date;
        private List<Record> records;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<Record> getRecords() {
            return records;
        }

        public void setRecords(List<Record> records) {
            this.records = records;
        }

        /** One operation on a device (VisitRecordHelper's types) by the owner or a guest. */
        public static class Record {
            private String date;
            /**
             * dateHour and dateWeek come from the server as ready Strings; nothing here derives
             * them from operationTime.
             */
            private String dateHour;
            private String dateWeek;
            private String id;
            private String deviceId;
            private String operationTime;
            /**
             * operationType is a String code and is not mapped to an enum here.
             */
            private String operationType;
            private String ownerAccount;
            private String ownerId;
            private String operatorId;
            private String operatorAccount;
            private String deviceAliasName;
            /**
             * userId is a key separate from ownerId and operatorId; no relation among them is
             * enforced here.
             */
            private String userId;

            public String getDate() {
                return date;
            }

            public String getDateHour() {
                return dateHour;
            }

            public String getDateWeek() {
                return dateWeek;
            }

            public String getId() {
                return id;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getOperationTime() {
                return operationTime;
            }

            public String getOperationType() {
                return operationType;
            }

            public String getOwnerAccount() {
                return ownerAccount;
            }

            public String getOwnerId() {
                return ownerId;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public String getOperatorAccount() {
                return operatorAccount;
            }

            public String getDeviceAliasName() {
                return deviceAliasName;
            }

            public String getUserId() {
                return userId;
            }
        }
    }

}
