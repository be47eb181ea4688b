/*
 * Holds one answer of the device access progress query: the progress value, the message id, and
 * the owner's account and user id, along with whatever NewBaseHeader adds.
 */
package com.belvirex.biz_dm.bean;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class DeviceAccessProgress extends NewBaseHeader {
    private String msg_id;
    private String owner_account;
    private String owner_user_id;
    /**
     * Kept as a String, so any numeric meaning is left to whoever reads it; it is null when the
     * key is absent.
     */
    private String progress;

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

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
