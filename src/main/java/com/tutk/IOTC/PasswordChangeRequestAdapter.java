/*
 * Answers every AVAPIs password-change request with 1, whatever the session, account, passwords or
 * token passed.
 */
package com.tutk.IOTC;

public final class PasswordChangeRequestAdapter implements AVAPIs.avChangePasswordRequestFn {
    @Override // com.tutk.IOTC.AVAPIs.avChangePasswordRequestFn
    public final int change_password_request(int sessionId, String account, String oldPwd, String newPwd, String authToken) {
        return 1;
    }
}
