/*
 * Supplies a password for authentication. A null or empty username gets an empty string; otherwise
 * the camera auth key, reached through the stored session, goes into realPwd[0]. Nothing is
 * written when realPwd is null, and the result is always 0.
 */
package com.tutk.IOTC;

public final class PasswordAuthHandler implements AVAPIs.avPasswordAuthFn {
    public final FileUploadThread session;

    public PasswordAuthHandler(FileUploadThread session) {
        this.session = session;
    }

    @Override
    public final int password_auth(String username, String[] realPwd) {

        if (realPwd != null) {
            if (username == null || username.isEmpty()) {
                realPwd[0] = "";
            } else {
                realPwd[0] = FileUploadThread.getCamera(session).getAuthKey();
            }
        }
        return 0;
    }
}
