/*
 * Callback that receives a GbtDataResult, which the annotation marks as never null.
 */
package com.belvirex.androidmysdk.setting.bean.gbt;


import org.jetbrains.annotations.NotNull;

public interface GetGbtResultListener {
    void getResultData(@NotNull GbtDataResult resultData);
}
