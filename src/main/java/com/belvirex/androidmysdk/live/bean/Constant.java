package com.belvirex.androidmysdk.live.bean;

/**
 * Live-view state shared across screens: TUTK_DISCONNECT_ALL_DEVICE is set when every TUTK
 * session was closed, so the next play reconnects instead of reusing a session; the next stop
 * clears it.
 */
public class Constant {
    public static boolean TUTK_DISCONNECT_ALL_DEVICE = false;
}
