/*
 * Callback that receives the result as a bare int instead of a reply object.
 */
package com.belvirex.androidmysdk.setting.bean.ledStatus;

public interface LedStatusListener {
    void getResultData(int resultData);
}
