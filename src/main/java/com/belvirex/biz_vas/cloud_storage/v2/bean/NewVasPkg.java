package com.belvirex.biz_vas.cloud_storage.v2.bean;

/** A claimed value-added package: the subscription the device's service is opened with. */
public class NewVasPkg {
    private String subscribe_id;

    public String getSubscribe_id() {
        return subscribe_id;
    }
}
