package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class QueryGroupingListResponse {
    private String groupingList;

    public String getGroupingList() {
        return groupingList;
    }

    public void setGroupingList(String groupingList) {
        this.groupingList = groupingList;
    }

    public static class GroupingList {
        private String deviceCount;
        private int groupingId;
        private String groupingName;
        private int offlineGroupFlag;
        private String sort;

        public String getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(String deviceCount) {
            this.deviceCount = deviceCount;
        }

        public int getGroupingId() {
            return groupingId;
        }

        public void setGroupingId(int groupingId) {
            this.groupingId = groupingId;
        }

        public String getGroupingName() {
            return groupingName;
        }

        public void setGroupingName(String groupingName) {
            this.groupingName = groupingName;
        }

        public int getOfflineGroupFlag() {
            return offlineGroupFlag;
        }

        public void setOfflineGroupFlag(int offlineGroupFlag) {
            this.offlineGroupFlag = offlineGroupFlag;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
