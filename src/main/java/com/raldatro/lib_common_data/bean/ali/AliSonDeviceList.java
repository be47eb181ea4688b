package com.raldatro.lib_common_data.bean.ali;

import java.util.List;

/**
 * The sub-devices (e.g. the cameras of a gateway) listed under an Ali-platform device, parsed by Gson.
 */
public class AliSonDeviceList {
    private List<data> data;

    public List<data> getData() {
        return data;
    }

    public void setData(List<data> data) {
        this.data = data;
    }

    public static class data {
        private String iotId;
        private String deviceName;
        private String productKey;
        private String nickName;

        public String getIotId() {
            return iotId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getProductKey() {
            return productKey;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
