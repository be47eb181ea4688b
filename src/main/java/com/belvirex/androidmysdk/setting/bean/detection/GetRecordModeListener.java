/*
 * Single-method callback handed a non-null RecordModeData; the interface offers no failure
 * callback.
 */
package com.belvirex.androidmysdk.setting.bean.detection;

import com.belvirex.androidmysdk.setting.bean.RecordModeData;

import org.jetbrains.annotations.NotNull;

public interface GetRecordModeListener {
    void onResult(@NotNull RecordModeData recordModeData);
}
