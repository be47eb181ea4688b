/*
 * Callback that is handed a plain int result, which can never be null.
 */
package com.belvirex.androidmysdk.setting.bean.setting.autoTrack;

public interface AutoTrackListener {
    void getResultData(int resultData);
}
