package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class FeedBackResponse {
    /** The feedback problem types. */
    private List<Dict> data;

    public List<Dict> getData() {
        return data;
    }

    public void setData(List<Dict> data) {
        this.data = data;
    }

    public static class Dict {
        private String dictLabel;
        private String dictValue;

        public String getDictLabel() {
            return dictLabel;
        }

        public void setDictLabel(String dictLabel) {
            this.dictLabel = dictLabel;
        }

        public String getDictValue() {
            return dictValue;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }
    }
}
