package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. code: the one-time code the
 * account signs in to the IoT platform with.
 */
public class GetAuthCodeResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
