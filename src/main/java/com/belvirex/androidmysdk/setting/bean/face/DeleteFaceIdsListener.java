/*
 * Single-method callback handed a non-null DeleteFaceIdsResp listing deleted face_id values.
 */
package com.belvirex.androidmysdk.setting.bean.face;


import org.jetbrains.annotations.NotNull;

public interface DeleteFaceIdsListener {
    void getResultData(@NotNull DeleteFaceIdsResp resultData);
}
