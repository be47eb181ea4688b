/*
 * Callback that is handed a plain int result through getResultData.
 */
package com.belvirex.androidmysdk.setting.bean.recStream;

public interface SetRecRedMarkListener {
    void getResultData(int resultData);
}
