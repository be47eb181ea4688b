package com.belvirex.ads.listener;

/** Told when the network comes, goes or changes. */
public interface NetworkChangeListener {
    void netAvailable();

    void netLost();

    void netChange(boolean isConnected);
}
