package com.raldatro.lib_common_data.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class BaseResponseV2<T0> {
    private T0 body_info;
    private T0 data;

    public T0 getData() {
        return data;
    }

    public T0 getBody_info() {
        return body_info;
    }

    public T0 getBodyInfo() {
        return body_info;
    }

    public void setBody_info(T0 body_info) {
        this.body_info = body_info;
    }
}
