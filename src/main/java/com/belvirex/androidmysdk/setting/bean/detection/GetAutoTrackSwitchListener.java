/*
 * Single-method callback receiving the auto track switch status as an int.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

public interface GetAutoTrackSwitchListener {
    void onResult(int switchStatus);
}
