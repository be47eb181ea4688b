/*
 * Answers every token request with 1 and writes nothing into the output array.
 */
package com.tutk.IOTC;

public final class TokenRequestAcceptor implements AVAPIs.avTokenRequestFn {

    public TokenRequestAcceptor() {
    }

    @Override
    public final int token_request(int sid, String username, String wl_del_app_random, String[] real_pwd) {
        return 1;
    }
}
