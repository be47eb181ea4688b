package com.raldatro.lib_common_data.bean.ali;

import java.io.Serializable;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class ScreenBean implements Serializable {
    private List<Object> left_call_account;
    private List<Object> left_call_device;
    private List<Object> right_call_account;
    private List<Object> right_call_device;

    public List<Object> getLeft_call_account() {
        return left_call_account;
    }

    public void setLeft_call_account(List<Object> left_call_account) {
        this.left_call_account = left_call_account;
    }

    public List<Object> getLeft_call_device() {
        return left_call_device;
    }

    public void setLeft_call_device(List<Object> left_call_device) {
        this.left_call_device = left_call_device;
    }

    public List<Object> getRight_call_account() {
        return right_call_account;
    }

    public void setRight_call_account(List<Object> right_call_account) {
        this.right_call_account = right_call_account;
    }

    public List<Object> getRight_call_device() {
        return right_call_device;
    }

    public void setRight_call_device(List<Object> right_call_device) {
        this.right_call_device = right_call_device;
    }
}
