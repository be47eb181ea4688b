package com.raldatro.lib_common_data.bean.v3;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Server answer to a bind/unbind, parsed by Gson; fields named as the JSON keys. A refused bind
 * (e.g. E_006_021, bound to another account) tells in body_info who holds the device.
 */
public class DeviceBindUnbindResponse extends NewBaseHeader {
    private BodyInfo body_info;
    private String msg_id;
    private String owner_account;
    private String owner_user_id;

    public BodyInfo getBody_info() {
        return body_info;
    }

    public void setBody_info(BodyInfo body_info) {
        this.body_info = body_info;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getOwner_account() {
        return owner_account;
    }

    public void setOwner_account(String owner_account) {
        this.owner_account = owner_account;
    }

    public String getOwner_user_id() {
        return owner_user_id;
    }

    public void setOwner_user_id(String owner_user_id) {
        this.owner_user_id = owner_user_id;
    }

    /** The device's holder: the phone it is bound to, the owner's account and id, a pending share application. */
    public static class BodyInfo {
        private String bound_phone;
        private String owner_account;
        private String owner_user_id;
        private String msg_id;

        public String getBound_phone() {
            return bound_phone;
        }

        public String getOwner_account() {
            return owner_account;
        }

        public String getOwner_user_id() {
            return owner_user_id;
        }

        public String getMsg_id() {
            return msg_id;
        }
    }
}
