package com.belvirex.androidmysdk.listener;

/**
 * The phone's network came back, went away, or changed.
 */
public interface NetworkChangeListener {
    void netAvailable();

    void netLost();

    void netChange(boolean isConnected);
}
