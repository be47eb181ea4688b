/*
 * Callback delivering the non-null response to a zoom value write.
 */
package com.belvirex.androidmysdk.setting.bean.setting.zoom;

import org.jetbrains.annotations.NotNull;

public interface SetZoomValueListener {
    void getResultData(@NotNull SetZoomValueResp resultData);
}
