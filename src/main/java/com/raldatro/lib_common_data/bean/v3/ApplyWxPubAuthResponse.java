package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class ApplyWxPubAuthResponse {
    private String qrticket;
    private String wxpub_deviceid;

    public String getQrticket() {
        return qrticket;
    }

    public void setQrticket(String qrticket) {
        this.qrticket = qrticket;
    }

    public String getWxpub_deviceid() {
        return wxpub_deviceid;
    }

    public void setWxpub_deviceid(String wxpub_deviceid) {
        this.wxpub_deviceid = wxpub_deviceid;
    }
}
