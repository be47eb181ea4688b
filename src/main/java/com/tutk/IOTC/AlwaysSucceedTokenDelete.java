/*
 * Token-delete callback whose handler ignores both arguments and always returns 1.
 */
package com.tutk.IOTC;

/**
 * 令牌删除回调，总是返回 1
 */
public final class AlwaysSucceedTokenDelete implements AVAPIs.avTokenDeleteFn {

    @Override
    public int token_delete(int session, String tokenJson) {
        return 1;
    }
}
