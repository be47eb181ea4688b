/*
 * Single-method callback handed a non-null NetworkInfo; the interface offers no failure callback.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

import com.belvirex.androidmysdk.setting.bean.NetworkInfo;

import org.jetbrains.annotations.NotNull;

public interface GetNetworkIntoListener {
    void onResult(@NotNull NetworkInfo networkInfo);
}
