package com.raldatro.lib_common_data.bean.v3;

/**
 * A group's place in the order the user set (the group settings page's sort request), sent by
 * Gson; fields named as the JSON keys of the group list (sort, groupingId).
 */
public class GroupingSortInfo {
    private int sort;
    private int groupingId;

    public GroupingSortInfo(int sort, int groupingId) {
        this.sort = sort;
        this.groupingId = groupingId;
    }
}
