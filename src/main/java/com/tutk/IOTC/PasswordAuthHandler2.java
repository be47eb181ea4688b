/*
 * Supplies a password for authentication and always returns 0. When an account is given, it uses
 * the password of the owner thread's camera; otherwise it supplies an empty string.
 */
package com.tutk.IOTC;

import android.text.TextUtils;

public final class PasswordAuthHandler2 implements AVAPIs.avPasswordAuthFn {
    public final AudioSendThread owner;

    public PasswordAuthHandler2(AudioSendThread owner) {
        this.owner = owner;
    }

    @Override
    public final int password_auth(String account, String[] password) {
        // A null password array is left alone, since the answer is written into its first slot.
        if (!TextUtils.isEmpty(account) && password != null) {
            password[0] = AudioSendThread.getCamera(this.owner).getPassword();
        } else if (password != null) {
            password[0] = "";
        }

        return 0;
    }
}
