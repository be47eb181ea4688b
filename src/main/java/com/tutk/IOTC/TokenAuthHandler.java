/*
 * Answers token authentication by writing the camera auth key, reached through the stored session,
 * into realPwd[0] and returning 0.
 */
package com.tutk.IOTC;

public final class TokenAuthHandler implements AVAPIs.avTokenAuthFn {
    public final AudioSendThread avSession;

    public TokenAuthHandler(AudioSendThread avSession) {
        this.avSession = avSession;
    }

    @Override
    public final int token_auth(String username, String[] realPwd) {
        realPwd[0] = AudioSendThread.getCamera(avSession).getAuthKey();
        return 0;
    }
}
