/*
 * Token authentication callback that ignores its first argument, writes the token of the upload
 * thread's camera into token[0] and always returns 0.
 */
package com.tutk.IOTC;

public final class TokenAuthHandler2 implements AVAPIs.avTokenAuthFn {
    public final FileUploadThread uploadThread;

    public TokenAuthHandler2(FileUploadThread fileUploadThread) {
        this.uploadThread = fileUploadThread;
    }

    @Override
    public final int token_auth(String str, String[] token) {
        token[0] = FileUploadThread.getCamera(this.uploadThread).getToken();
        return 0;
    }
}
