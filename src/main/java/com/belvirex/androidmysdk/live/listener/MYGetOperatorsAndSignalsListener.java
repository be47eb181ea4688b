/*
 * Receives a device's mobile network operator and its signal strength as a CSQ value.
 */
package com.belvirex.androidmysdk.live.listener;

import com.belvirex.androidmysdk.live.bean.Operators;

import org.jetbrains.annotations.NotNull;

public interface MYGetOperatorsAndSignalsListener {
    void onResult(@NotNull Operators operators, int signalCsq);
}
