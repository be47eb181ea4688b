package com.belvirex.qiaoanzhilian.ui.activity.cloud.vas_open;

/**
 * How a v2 request proves the user: the "auth_mode" of its header. Package requests go with the
 * user's login token.
 */
public enum AuthMode {
    TOKEN("token");

    private final String value;

    AuthMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
