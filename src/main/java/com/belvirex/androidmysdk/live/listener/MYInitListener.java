package com.belvirex.androidmysdk.live.listener;

public interface MYInitListener {
    /**
     * The TUTK SDK's initialisation result code (0 is success).
     */
    void onResult(int result);
}
