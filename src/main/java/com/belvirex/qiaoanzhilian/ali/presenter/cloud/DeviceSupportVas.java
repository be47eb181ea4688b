package com.belvirex.qiaoanzhilian.ali.presenter.cloud;

import java.util.List;

/**
 * The value-added services the user's devices support: each one's type ("cloud_storage",
 * "4g_flow", "ai_analysis", ...), vasType and whether it is supported. Parsed by Gson; fields named
 * as the JSON keys.
 */
public class DeviceSupportVas {
    private String error_code;
    private List<Vas> data;

    public String getError_code() {
        return error_code;
    }

    public List<Vas> getData() {
        return data;
    }

    public static class Vas {
        private String type;
        private String vasType;
        private boolean isSupport;

        public String getType() {
            return type;
        }

        public String getVasType() {
            return vasType;
        }

        public boolean isSupport() {
            return isSupport;
        }
    }
}
