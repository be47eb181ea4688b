package com.belvirex.myads.listener;

/**
 * Told when the phone is shaken while a shake-to-open ad shows.
 */
public interface AdSensorListener {
    void onShake();
}
