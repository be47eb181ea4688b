/*
 * Answers every password-change request with the fixed value 1, whatever the session, account or
 * passwords.
 */
package com.tutk.IOTC;

public final class ChangePasswordRejector implements AVAPIs.avChangePasswordRequestFn {
    @Override
    public final int change_password_request(int sid, String account, String oldPassword, String newPassword, String newCredential) {
        return 1;
    }
}
