/*
 * Holds one flow card's details as plain Strings, each field matching its JSON key name exactly,
 * underscore included for flow_info; Gson sets them by reflection, and a key that is absent leaves
 * its field null.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class FlowCardInfo {
    private String channel;
    /**
     * Named charrier to match the server's key; renaming the field breaks the mapping.
     */
    private String charrier;
    private String flow_info;
    private String iccid;
    private String imei;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCharrier() {
        return charrier;
    }

    public void setCharrier(String charrier) {
        this.charrier = charrier;
    }

    public String getFlow_info() {
        return flow_info;
    }

    public void setFlow_info(String flow_info) {
        this.flow_info = flow_info;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
