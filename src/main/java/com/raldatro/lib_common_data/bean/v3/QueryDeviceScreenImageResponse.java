package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class QueryDeviceScreenImageResponse {
    /** The device's screen pictures (the defaults, then the user's uploads), the one in use selected. */
    private List<AuthInfo> auth_info;

    public List<AuthInfo> getAuth_info() {
        return auth_info;
    }

    public static class AuthInfo {
        private boolean select;
        private String url;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
