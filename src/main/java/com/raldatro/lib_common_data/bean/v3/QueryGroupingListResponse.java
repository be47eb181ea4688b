/*
 * Reads the user's device groups with Gson: groupingList has one entry per group, with its id,
 * name, device count, sort value and an offline-group flag. Every field except the name is an int.
 * Entries are Serializable, so a group can be passed whole through Java serialization.
 */
package com.raldatro.lib_common_data.bean.v3;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class QueryGroupingListResponse {
    /**
     * Null when the key is absent from the answer.
     */
    private List<GroupingList> groupingList;

    public List<GroupingList> getGroupingList() {
        return groupingList;
    }

    public void setGroupingList(List<GroupingList> groupingList) {
        this.groupingList = groupingList;
    }

    /**
     * Int fields read as 0 when their key is missing, so a group sent without groupingId cannot be
     * told apart from one whose id is 0.
     */
    public static class GroupingList implements Serializable {
        private int deviceCount;
        private int groupingId;
        private String groupingName;
        private int offlineGroupFlag;
        private int sort;

        public int getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(int deviceCount) {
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

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
