package com.belvirex.biz_dm.local_connect;

/** Checks whether the phone can reach a camera directly and loads its local features; results go to LocalConnectionView. */
public interface LocalConnectionPresenter {
    void onCheckWifiSupport(boolean isTryConnect);

    void onGetLocalFeaturesAndProperties(boolean isRetry);
}
