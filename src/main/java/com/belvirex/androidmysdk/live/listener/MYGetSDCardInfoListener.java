/*
 * Callback receiving a device result code plus total and free SD card sizes.
 */
package com.belvirex.androidmysdk.live.listener;

public interface MYGetSDCardInfoListener {
    void onGetSDCardInfo(int deviceRet, long total, long free);
}
