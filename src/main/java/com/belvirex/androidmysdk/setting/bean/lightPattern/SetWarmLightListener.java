/*
 * Callback that receives the result as a bare int.
 */
package com.belvirex.androidmysdk.setting.bean.lightPattern;

public interface SetWarmLightListener {
    void getResultData(int resultData);
}
