package com.raldatro.lib_common_data.bean;

/**
 * A v2 server answer, parsed by Gson; fields named as the JSON keys. The payload comes under
 * "body_info" (most v2 calls) or "data".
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

    public void setBody_info(T0 body_info) {
        this.body_info = body_info;
    }

    /** Same as getBody_info. */
    public T0 getBodyInfo() {
        return body_info;
    }
}
