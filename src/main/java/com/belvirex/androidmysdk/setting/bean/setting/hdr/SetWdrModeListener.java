/*
 * Callback that is handed a plain int result through getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.setting.hdr;

public interface SetWdrModeListener {
    void getResultData(int resultData);
}
