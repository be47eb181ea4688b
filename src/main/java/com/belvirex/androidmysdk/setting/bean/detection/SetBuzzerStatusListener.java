/*
 * Callback told only whether setting the buzzer status succeeded.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface SetBuzzerStatusListener {
    void onResult(boolean isSuccess);
}
