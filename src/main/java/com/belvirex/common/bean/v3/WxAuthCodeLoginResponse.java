package com.belvirex.common.bean.v3;

/**
 * The body of the server's answer to a WeChat sign-in: the bound account's name, id and token and
 * the login code. Parsed by Gson; fields named as the JSON keys.
 */
public class WxAuthCodeLoginResponse {

    private String user_name;
    private String user_id;
    private String token;
    private String code;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }
}
