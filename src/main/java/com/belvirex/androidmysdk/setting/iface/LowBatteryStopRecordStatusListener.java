/*
 * Single-method callback whose bare int result carries the low-battery stop-record status.
 */
package com.belvirex.androidmysdk.setting.iface;

public interface LowBatteryStopRecordStatusListener {
    void getResultData(int resultData);
}
