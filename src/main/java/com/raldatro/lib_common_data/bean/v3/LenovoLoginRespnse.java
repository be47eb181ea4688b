package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys: the session the app's server
 * opens for a Lenovo ID (user id, token, and the code for the IoT platform's sign-in).
 */
public class LenovoLoginRespnse {
    private String user_id;
    private String token;
    private String code;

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
