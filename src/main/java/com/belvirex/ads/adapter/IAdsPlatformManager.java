package com.belvirex.ads.adapter;

import com.belvirex.ads.listener.AdsInitCallback;

/** Starts one ad network with its config and says through the callback whether it came up. */
public interface IAdsPlatformManager {
    void init(AdsPlatformConfig config, AdsInitCallback initCallback);

    String getPlatformType();
}
