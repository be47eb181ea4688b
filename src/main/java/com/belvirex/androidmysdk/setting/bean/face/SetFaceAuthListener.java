/*
 * Single-method callback handed a non-null SetFaceAuthResp, which adds no fields.
 */
package com.belvirex.androidmysdk.setting.bean.face;


import org.jetbrains.annotations.NotNull;

public interface SetFaceAuthListener {
    void getResultData(@NotNull SetFaceAuthResp resultData);
}
