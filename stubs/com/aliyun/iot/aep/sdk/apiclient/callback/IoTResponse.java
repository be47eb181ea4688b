package com.aliyun.iot.aep.sdk.apiclient.callback;

/** Stand-in for the Aliyun IoT api-client's response (not served): a code, a message and the data. */
public class IoTResponse {
    private final int code;
    private final String message;
    private final Object data;

    public IoTResponse(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
