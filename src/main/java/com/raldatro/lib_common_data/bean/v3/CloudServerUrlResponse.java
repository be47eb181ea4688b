package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class CloudServerUrlResponse {
    private String policy_url;
    private String wx_agreement_url;

    public String getPolicy_url() {
        return policy_url;
    }

    public void setPolicy_url(String policy_url) {
        this.policy_url = policy_url;
    }

    public String getWx_agreement_url() {
        return wx_agreement_url;
    }

    public void setWx_agreement_url(String wx_agreement_url) {
        this.wx_agreement_url = wx_agreement_url;
    }
}
