/*
 * Token-delete callback that accepts every request by always returning 1.
 */
package com.tutk.IOTC;

/**
 * 令牌删除回调，总是返回 1
 */
public final class AllowAllTokenDelete implements AVAPIs.avTokenDeleteFn {

    @Override
    public int token_delete(int sessionHandle, String token) {
        return 1;
    }
}
