/*
 * Receives the shared MyConnectState singleton each time P2pHandler updates it, without the
 * channel.
 */
package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.MyConnectState;

import org.jetbrains.annotations.NotNull;

public interface MYConnectListener {
    void connectState(@NotNull MyConnectState myConnectState);
}
