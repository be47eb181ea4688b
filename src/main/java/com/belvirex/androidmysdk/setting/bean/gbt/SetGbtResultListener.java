/*
 * Callback that receives only a bare int result, not a reply object.
 */
package com.belvirex.androidmysdk.setting.bean.gbt;

public interface SetGbtResultListener {
    void getResultData(int resultData);
}
