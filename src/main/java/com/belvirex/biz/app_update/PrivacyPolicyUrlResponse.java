package com.belvirex.biz.app_update;

/**
 * The server's current privacy policy and user agreement addresses. Parsed by Gson; fields named
 * as the JSON keys.
 */
public class PrivacyPolicyUrlResponse {

    private String error_code;
    private String policy_url;
    private String agreement_url;

    public String getError_code() {
        return error_code;
    }

    public String getPolicy_url() {
        return policy_url;
    }

    public String getAgreement_url() {
        return agreement_url;
    }
}
