/*
 * Callback that is handed a plain int result; as a primitive, it can never be null.
 */
package com.belvirex.androidmysdk.setting.bean.recStream;

public interface RecStreamListener {
    void getResultData(int resultData);
}
