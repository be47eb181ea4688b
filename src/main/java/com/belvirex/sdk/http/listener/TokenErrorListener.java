package com.belvirex.sdk.http.listener;

/** Told when the server rejects the user's token (the user must sign in again). */
public interface TokenErrorListener {
    void onTokenError();
}
