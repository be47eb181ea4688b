/*
 * Holds an announcement answer: whether it may be closed, an error code, the URL to show, a state,
 * a strength level and a version. All are strings parsed by Gson from keys of the same name.
 */
package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class NewAnnouncementResponse {
    /**
     * allowClose is text, not a boolean, so checks must compare the exact string the server sends.
     */
    private String allowClose;
    private String error_code;
    private String showUrl;
    private String state;
    /**
     * The strength level and version are strings too. Comparing versions as text orders "10"
     * before "9", so numeric order needs parsing.
     */
    private String strengthLevel;
    private String version;

    public String getAllowClose() {
        return allowClose;
    }

    public void setAllowClose(String allowClose) {
        this.allowClose = allowClose;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStrengthLevel() {
        return strengthLevel;
    }

    public void setStrengthLevel(String strengthLevel) {
        this.strengthLevel = strengthLevel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
