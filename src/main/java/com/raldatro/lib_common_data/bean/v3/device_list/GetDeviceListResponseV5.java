package com.raldatro.lib_common_data.bean.v3.device_list;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys: a page of the user's
 * devices (v5) and the row key the next page starts at.
 */
public class GetDeviceListResponseV5 {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int count;
        private String showAlgo;
        private String nextStartRowKey;
        private List<RowsBean> rows;

        public String getNextStartRowKey() {
            return nextStartRowKey;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getCount() {
            return count;
        }

        public String getShowAlgo() {
            return showAlgo;
        }
    }
}
