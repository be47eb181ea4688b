package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import java.util.List;

/**
 * Server answer bean of a device's alarm message page, parsed by Gson; fields named as the JSON
 * keys.
 */
public class MsgResponseData {
    private String error_code;
    private BodyInfo body_info;

    public String getError_code() {
        return error_code;
    }

    public BodyInfo getBody_info() {
        return body_info;
    }

    public static class BodyInfo {
        private List<DeviceWarnMsg> warn_msg_list;

        public List<DeviceWarnMsg> getWarn_msg_list() {
            return warn_msg_list;
        }
    }
}
