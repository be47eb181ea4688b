/*
 * Callback receiving the pir value and sensitivity value together, one call.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface GetPirResultListener {
    void onResult(int pirValue, int sensitivityValue);
}
