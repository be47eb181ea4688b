/*
 * Callback reporting a connection state together with an integer error type.
 */
package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.MyConnectState;

import org.jetbrains.annotations.NotNull;

public interface ConnectSelfListener {
    void connectState(@NotNull MyConnectState p2PConnectState, int errorType);
}
