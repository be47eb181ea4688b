/*
 * Holds what the server sends for a doorbell's two keys: for each of left and right, the list of
 * accounts and the list of devices that key calls. Gson fills the four fields from JSON keys of
 * the same names. The getters and setters only read and write those fields, so the bean applies no
 * rules of its own.
 */
package com.raldatro.lib_common_data.bean.ali;

import java.io.Serializable;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys: the accounts and devices each
 * doorbell key (left, right) calls.
 */
public class ScreenBean implements Serializable {
    /**
     * A key missing from the JSON leaves its list null rather than empty, so each of the four
     * lists must be checked for null before use.
     */
    private List<CallAccount> left_call_account;
    private List<CallDevice> left_call_device;
    private List<CallAccount> right_call_account;
    private List<CallDevice> right_call_device;

    public List<CallAccount> getLeft_call_account() {
        return left_call_account;
    }

    /**
     * Each setter keeps the caller's list by reference without copying it, so later changes to
     * that list show through this bean.
     */
    public void setLeft_call_account(List<CallAccount> left_call_account) {
        this.left_call_account = left_call_account;
    }

    public List<CallDevice> getLeft_call_device() {
        return left_call_device;
    }

    public void setLeft_call_device(List<CallDevice> left_call_device) {
        this.left_call_device = left_call_device;
    }

    public List<CallAccount> getRight_call_account() {
        return right_call_account;
    }

    public void setRight_call_account(List<CallAccount> right_call_account) {
        this.right_call_account = right_call_account;
    }

    public List<CallDevice> getRight_call_device() {
        return right_call_device;
    }

    public void setRight_call_device(List<CallDevice> right_call_device) {
        this.right_call_device = right_call_device;
    }

    /** An account a doorbell key calls (the key's "call_account"). */
    public static class CallAccount implements Serializable {
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }

    /** A device a doorbell key calls (the key's "call_device"). */
    public static class CallDevice implements Serializable {
        /**
         * Both device fields are plain strings from the JSON; nothing here checks that the id is
         * present or unique within a list.
         */
        private String device_id;
        private String device_name;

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
    }
}
