/*
 * Single-method callback with a bare int result, whose codes the calling code defines.
 */
package com.belvirex.androidmysdk.setting.bean.updateFirmware;

public interface UpdateFirmwareListener {
    void getResultData(int resultData);
}
