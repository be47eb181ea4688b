package com.raldatro.lib_common_data.bean;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys: the storage (VMS) packages a
 * device is bound to (data.records).
 */
public class DeviceVmsPkgListResp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<VmsPkgInfo> records;

        public List<VmsPkgInfo> getRecords() {
            return records;
        }
    }
}
