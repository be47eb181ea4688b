package com.belvirex.common.bean.v2;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * A v2 package answer: the error header and the payload under "body_info".
 */
public class BaseResponseToVasListV2<T> extends NewBaseHeader {
    private T body_info;

    public T getBody_info() {
        return body_info;
    }

    public void setBody_info(T body_info) {
        this.body_info = body_info;
    }
}
