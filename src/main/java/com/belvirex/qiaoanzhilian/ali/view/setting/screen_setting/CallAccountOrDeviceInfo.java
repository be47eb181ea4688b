package com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting;

import java.io.Serializable;

/**
 * One row of a video-call list: a user account, or a device (id, name and its owner), with
 * whether it is ticked and whether it may be removed. Serializable: the add-device screen hands its
 * list back in an Intent.
 */
public class CallAccountOrDeviceInfo implements Serializable {

    private String account;
    private String device_id;
    private String device_name;
    private String user_id;
    private boolean check;
    private boolean delete;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
