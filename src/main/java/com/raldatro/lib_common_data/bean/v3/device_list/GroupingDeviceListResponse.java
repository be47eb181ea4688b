package com.raldatro.lib_common_data.bean.v3.device_list;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys: a page of a group's devices
 * and the row key the next page starts at.
 */
public class GroupingDeviceListResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String nextStartRowKey;
        private List<GroupingBean> rows;

        public String getNextStartRowKey() {
            return nextStartRowKey;
        }

        public void setNextStartRowKey(String nextStartRowKey) {
            this.nextStartRowKey = nextStartRowKey;
        }

        public List<GroupingBean> getRows() {
            return rows;
        }

        public void setRows(List<GroupingBean> rows) {
            this.rows = rows;
        }
    }
}
