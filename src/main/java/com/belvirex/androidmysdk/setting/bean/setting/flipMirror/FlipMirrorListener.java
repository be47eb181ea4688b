/*
 * Callback with a single getResultData method that is handed a FlipMirrorEnum value marked as
 * non-null.
 */
package com.belvirex.androidmysdk.setting.bean.setting.flipMirror;

import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum;

import org.jetbrains.annotations.NotNull;

public interface FlipMirrorListener {
    void getResultData(@NotNull FlipMirrorEnum resultData);
}
