package com.belvirex.common.bean.user;

/**
 * The body of the server's sign-in answer: the account's id and tokens, its region and country,
 * the login code, and whether this is the account's first sign-in on this phone (1). Parsed by
 * Gson; fields named as the JSON keys.
 */
public class LoginBean {

    private String user_id;
    private String user_token;
    private String token;
    private String code;
    private String region;
    private String country;
    private int first_login_on_the_device;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getToken() {
        return token;
    }

    public String getCode() {
        return code;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public int getFirst_login_on_the_device() {
        return first_login_on_the_device;
    }
}
