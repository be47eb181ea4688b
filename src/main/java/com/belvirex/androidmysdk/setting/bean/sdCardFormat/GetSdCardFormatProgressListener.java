/*
 * Callback that is handed a plain int result, which can never be null.
 */
package com.belvirex.androidmysdk.setting.bean.sdCardFormat;

public interface GetSdCardFormatProgressListener {
    void getResultData(int resultData);
}
