package com.belvirex.push.websocket;

/**
 * Which environment (test or production) the push web socket connects to.
 */
public final class WebSocketConfig {

    private static boolean sForTesting;

    private WebSocketConfig() {
    }

    public static void setEnvConfig(boolean isTesting) {
        sForTesting = isTesting;
    }
}
