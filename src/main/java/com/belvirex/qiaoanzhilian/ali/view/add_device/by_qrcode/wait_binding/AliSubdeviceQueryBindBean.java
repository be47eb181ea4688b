package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.wait_binding;

import java.util.List;

/**
 * The IoT platform's answer to a subdevice query (/living/device/subdevice/query): a page of the
 * subdevices, each with whether it is bound (1) and its status (1 online). Parsed by Gson.
 */
public class AliSubdeviceQueryBindBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int bound;
        private int status;

        public int getBound() {
            return bound;
        }

        public int getStatus() {
            return status;
        }
    }
}
