/*
 * Returns 1 for every token request without reading its arguments or filling the token array.
 */
package com.tutk.IOTC;

public final class TokenRequestApprover implements AVAPIs.avTokenRequestFn {
    public TokenRequestApprover() {
    }

    @Override
    public final int token_request(int sid, String username, String del_app_identity, String[] token) {

        return 1;
    }
}
