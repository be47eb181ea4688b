package com.raldatro.lib_common_data.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. The answer's payload is in
 * body.
 */
public class BaseResponseV3<T0> {
    private String error_code;
    private T0 body;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public T0 getBody() {
        return body;
    }
}
