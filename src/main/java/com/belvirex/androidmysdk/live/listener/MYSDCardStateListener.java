/*
 * Receives a device's SD-card state as an SDCardStatusEnum value.
 */
package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;

public interface MYSDCardStateListener {
    void getState(SDCardStatusEnum state);
}
