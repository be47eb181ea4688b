package com.raldatro.lib_common_data.bean;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys: the devices a storage (VMS)
 * package can serve.
 */
public class VmsPkgDeviceListResp {
    private List<VmsPkgDeviceInfo> data;

    public List<VmsPkgDeviceInfo> getData() {
        return data;
    }

    public void setData(List<VmsPkgDeviceInfo> data) {
        this.data = data;
    }
}
