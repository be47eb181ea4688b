/*
 * JSON control request callback that ignores its arguments, leaves buf untouched and returns 0.
 */
package com.tutk.IOTC;

/**
 * JSON 控制请求回调
 * 不处理任何请求，总是返回 0
 */
public final class NoopJsonRequest implements AVAPIs.avJsonCtrlRequestFn {

    @Override
    public int json_request(int sessionHandle, String requestJson, String responseJson, String[] buf) {
        return 0;
    }
}
