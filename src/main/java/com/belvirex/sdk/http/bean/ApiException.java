package com.belvirex.sdk.http.bean;

import java.io.IOException;

/**
 * A reply the server answered with a business error code; {@link #getData()} keeps the reply's JSON
 * so that a caller can read the fields that came with the error. An IOException, so that OkHttp and
 * Retrofit hand it to the caller as the call's failure on every path (Rx, callbacks, coroutines).
 */
public class ApiException extends IOException {
    private final String code;
    private final String data;

    public ApiException(String code, String message, String data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
