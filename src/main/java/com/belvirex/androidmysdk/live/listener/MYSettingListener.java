/*
 * Called with no data when a setting request succeeds.
 */
package com.belvirex.androidmysdk.live.listener;

public interface MYSettingListener {
    void onSuccess();
}
